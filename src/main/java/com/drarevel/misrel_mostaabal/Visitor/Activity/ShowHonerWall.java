/*
 * Shows the school's HonerWall entries in a two-column grid: it posts the school key from
 * Info.school_id, wrapped in a one-element list, to the getHonerWall endpoint and hands a
 * non-empty reply to HonerWallAdapter. An empty list, a non-200 status or a failed call shows a
 * toast instead, and each callback first hides the progress dialog that assign shows. Unlike the
 * events list, entries here have no tap callback into the activity. The toolbar arrow and the back
 * key both start Home.
 */
package com.drarevel.misrel_mostaabal.Visitor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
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
import com.drarevel.misrel_mostaabal.Visitor.Adapter.HonerWallAdapter;
import com.drarevel.misrel_mostaabal.Visitor.Model.HonerWallModel.HonerWallModel;
import com.drarevel.misrel_mostaabal.Visitor.Model.IdModel.IdSchoolModel;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ShowHonerWall extends AppCompatActivity {
    private Retrofit retrofit;
    private RecyclerView HonerWallRecycle;
    private MyAPI api;
    private Toolbar toolbar;
    private TextView toolbarName;
    private ProgressDialog progressDialog;
    private Call<List<HonerWallModel>> honerListCall;
    private SharedLang sharedLang = new SharedLang(this);
    private IdSchoolModel idSchoolModel;
    private List<IdSchoolModel> idSchoolModelList;
    private HonerWallAdapter honerWallAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_show_honer_wall);
        init();

    }

    private void init() {
        HonerWallRecycle = findViewById(R.id.HonerWallRecycle);
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        idSchoolModel = new IdSchoolModel();
        idSchoolModelList = new ArrayList<>();
        // The key is copied from the shared Info.school_id value when the screen is created.
        idSchoolModel.setMschoolkey(Info.school_id);
        idSchoolModelList.add(idSchoolModel);
        // Enqueued before assign shows the dialog; the response callback runs later on the main
        // thread, after onCreate returns, so Hide follows Show.
        getHonerWall();
        assign();
    }

    private void assign() {
        toolbarName.setText(getResources().getString(R.string.HonerWall));
        // Only "en" and "ar" choose an arrow; any other language code leaves the toolbar without a
        // navigation icon.
        if (sharedLang.getLangaugeCode().equals("en")){
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        }else if (sharedLang.getLangaugeCode().equals("ar")){
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts Home with no flags, and this screen stays in the stack beneath it.
                Intent intent = new Intent(ShowHonerWall.this, Home.class);
                startActivity(intent);
            }
        });
        // Shown here and hidden by whichever callback of getHonerWall fires.
        progressDialog.Show();
    }

    private void getHonerWall() {
        // A new Call is created per request because a Retrofit Call can be enqueued only once.
        honerListCall = api.getHonerWall(idSchoolModelList);
        honerListCall.enqueue(new Callback<List<HonerWallModel>>() {
            @Override
            public void onResponse(Call<List<HonerWallModel>> call, Response<List<HonerWallModel>> response) {
                // Closed first so every response, successful or not, dismisses the dialog.
                progressDialog.Hide();
                // Requires exactly 200 and a parsed body; anything else shows the err_try toast.
                if (response.code() == 200 && response.body() != null) {
                    // An empty list shows emptyMessage and never builds the adapter, so the grid
                    // stays blank.
                    if (response.body().size() == 0){
                        Toast.makeText(ShowHonerWall.this, getResources().getString(R.string.emptyMessage), Toast.LENGTH_SHORT).show();
                    }else {
                        createRecycle(response.body());
                    }
                } else {
                    Toast.makeText(ShowHonerWall.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<HonerWallModel>> call, Throwable t) {
                progressDialog.Hide();
                // A timeout shows time_out; other failures show err_try or try_again by the
                // throwable's type.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(ShowHonerWall.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else {
                    if (t instanceof ServerError) {
                        Toast.makeText(ShowHonerWall.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ShowHonerWall.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void createRecycle(List<HonerWallModel> body) {
        honerWallAdapter = new HonerWallAdapter(this, body);
        // Two columns: with 5 entries the grid lays out rows of 2, 2 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        HonerWallRecycle.setLayoutManager(gridLayoutManager);
        HonerWallRecycle.setAdapter(honerWallAdapter);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, then a new Home is started.
        super.onBackPressed();
        startActivity(new Intent(ShowHonerWall.this, Home.class));
    }
}
