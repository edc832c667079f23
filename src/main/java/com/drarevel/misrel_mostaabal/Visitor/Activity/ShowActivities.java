/*
 * Lists a school's activities and opens one when tapped. onCreate loads the saved language,
 * inflates the layout and calls init. init wires the views and API client, then builds a
 * one-element request list holding Info.school_id. That list is posted through
 * MyAPI.getActivities. The callback hides the waiting dialog and either shows an empty or error
 * message or hands the rows to a vertical RecyclerView. The adapter calls back into clickShow,
 * which opens ShowActivitiesDetails with the tapped id, while the toolbar arrow and the back key
 * both start Home.
 */
package com.drarevel.misrel_mostaabal.Visitor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.drarevel.misrel_mostaabal.Home.Activity.Home;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Retrofite.MyAPI;
import com.drarevel.misrel_mostaabal.Retrofite.RetrofitClient;
import com.drarevel.misrel_mostaabal.Utils.Info;
import com.drarevel.misrel_mostaabal.Utils.ProgressDialog;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Visitor.Adapter.ActivitiesAdapter;
import com.drarevel.misrel_mostaabal.Visitor.Model.ActivitiesModel.ActivitiesModel;
import com.drarevel.misrel_mostaabal.Visitor.Model.IdModel.IdSchoolModel;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements the adapter's ShowActivitiesDetails callback so that row taps come back to clickShow.
 */
public class ShowActivities extends AppCompatActivity implements ActivitiesAdapter.ShowActivitiesDetails {

    private Retrofit retrofit;
    private MyAPI api;
    /**
     * Holds only the latest request; each getActivities call replaces it.
     */
    private Call<List<ActivitiesModel>> ActivitiesListCall;
    private ProgressDialog progressDialog;
    private RecyclerView ActivitiesRecycle;
    private Toolbar toolbar;
    private TextView toolbarName;
    /**
     * Created with this during field initialization but first used in onCreate, where loadLanguage
     * runs before setContentView so that whatever it applies is in place when the layout inflates.
     */
    private SharedLang sharedLang = new SharedLang(this);

    private IdSchoolModel idSchoolModel;
    /**
     * Request body: the API takes a list, which here always holds one IdSchoolModel keyed by
     * Info.school_id.
     */
    private List<IdSchoolModel> idSchoolModelList;
    private ActivitiesAdapter activitiesAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_show_activities);
        init();
    }

    private void init() {
        ActivitiesRecycle = findViewById(R.id.ActivitiesRecycle);
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        progressDialog = new ProgressDialog(ShowActivities.this, getResources().getString(R.string.Waiting));
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        // The body must be built before any request, since getActivities reads idSchoolModelList
        // directly.
        idSchoolModel = new IdSchoolModel();
        idSchoolModelList = new ArrayList<>();
        idSchoolModel.setMschoolkey(Info.school_id);
        idSchoolModelList.add(idSchoolModel);
        getActivities();

        assign();
    }

    private void assign() {
        toolbarName.setText(getResources().getString(R.string.Activities));
        // The arrow follows reading direction: "en" gets a left arrow and "ar" a right one, while
        // any other code leaves the icon the layout set.
        if (sharedLang.getLangaugeCode().equals("en"))
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        else if (sharedLang.getLangaugeCode().equals("ar"))
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts Home without flags and does not finish this screen.
                Intent intent = new Intent(ShowActivities.this, Home.class);
                startActivity(intent);
            }
        });
        // Shown before the request so that each callback path can hide it.
        progressDialog.Show();
        getActivities();
    }

    private void getActivities() {
        // enqueue runs the call in the background and delivers both callbacks on the main thread,
        // so Toasts and view changes below are allowed.
        ActivitiesListCall = api.getActivities(idSchoolModelList);
        ActivitiesListCall.enqueue(new Callback<List<ActivitiesModel>>() {
            @Override
            public void onResponse(Call<List<ActivitiesModel>> call, Response<List<ActivitiesModel>> response) {
                // Hidden first so that every outcome below clears the dialog.
                progressDialog.Hide();
                // Only HTTP 200 counts as success; any other code, including other 2xx codes,
                // shows the generic error text.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        // An empty list is a valid answer and gets the empty-state message instead
                        // of an empty RecyclerView.
                        if (response.body().size() == 0)
                            Toast.makeText(ShowActivities.this, getResources().getString(R.string.emptyMessage), Toast.LENGTH_SHORT).show();
                        else {
                            createRecycle(response.body());
                        }
                    } else {
                        Toast.makeText(ShowActivities.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ShowActivities.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<ActivitiesModel>> call, Throwable t) {
                progressDialog.Hide();
                // Timeouts get their own message, ServerError is checked next, and every other
                // failure falls through to try_again.
                if (t instanceof SocketTimeoutException)
                    Toast.makeText(ShowActivities.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                else if (t instanceof ServerError)
                    Toast.makeText(ShowActivities.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();

                else
                    Toast.makeText(ShowActivities.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void createRecycle(List<ActivitiesModel> activitiesModels) {
        // Each call sets a new adapter and layout manager, replacing any earlier list; passing
        // this makes row taps reach clickShow.
        activitiesAdapter = new ActivitiesAdapter(ShowActivities.this, activitiesModels);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ShowActivities.this);
        ActivitiesRecycle.setLayoutManager(linearLayoutManager);
        ActivitiesRecycle.setAdapter(activitiesAdapter);
    }

    @Override
    public void clickShow(int Id) {
        Intent intent = new Intent(ShowActivities.this, ShowActivitiesDetails.class);
        intent.putExtra("Id", Id);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first, then Home is started in its place.
        super.onBackPressed();
        Intent i = new Intent(ShowActivities.this, Home.class);
        startActivity(i);

    }
}
