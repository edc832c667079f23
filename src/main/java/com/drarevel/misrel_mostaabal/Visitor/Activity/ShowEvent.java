/*
 * Lists a school's events: it posts the school key wrapped in a one-element list to the events
 * endpoint, shows a toast when the list comes back empty or the call fails, and otherwise fills a
 * vertical RecyclerView through EventsAdapter. The adapter reports a tapped row back through
 * clickShow, which opens ShowDetailsEvents with that event's id under the "Id" extra. The progress
 * dialog shown in assign is hidden by whichever request callback runs. The toolbar arrow and the
 * back key both start Home.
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
import com.drarevel.misrel_mostaabal.Visitor.Adapter.EventsAdapter;
import com.drarevel.misrel_mostaabal.Visitor.Model.EventsAdapter.EventsModel;
import com.drarevel.misrel_mostaabal.Visitor.Model.IdModel.IdSchoolModel;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implementing EventsAdapter.ShowEventsDetails lets the adapter call clickShow with the id of a
 * tapped event.
 */
public class ShowEvent extends AppCompatActivity implements EventsAdapter.ShowEventsDetails {
    private Retrofit retrofit;
    private RecyclerView EventsRecycle;
    private MyAPI api;
    private Toolbar toolbar;
    private TextView toolbarName;
    private ProgressDialog progressDialog;
    private Call<List<EventsModel>> EventsListCall;
    private SharedLang sharedLang = new SharedLang(this);
    private IdSchoolModel idSchoolModel;
    private List<IdSchoolModel> idSchoolModelList;
    private EventsAdapter eventsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_show_event);
        init();
    }

    private void init() {
        EventsRecycle = findViewById(R.id.EventsRecycle);
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        idSchoolModel = new IdSchoolModel();
        idSchoolModelList = new ArrayList<>();
        // The request is keyed by the shared Info.school_id value.
        idSchoolModel.setMschoolkey(Info.school_id);
        idSchoolModelList.add(idSchoolModel);
        // Enqueued before assign shows the dialog; Retrofit on Android delivers callbacks on the
        // main thread after onCreate returns, so Hide still comes after Show.
        getEvents();
        assign();
    }

    private void assign() {
        toolbarName.setText(getResources().getString(R.string.Events));
        // Only "en" and "ar" set a navigation icon; other language codes leave none.
        if (sharedLang.getLangaugeCode().equals("en")){
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        }else if (sharedLang.getLangaugeCode().equals("ar")){
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts Home with no intent flags; this screen is not finished here.
                Intent intent = new Intent(ShowEvent.this, Home.class);
                startActivity(intent);
            }
        });
        progressDialog.Show();
        getEvents();
    }

    private void getEvents() {
        // A fresh Call is built on every run, since a Retrofit Call can be enqueued only once.
        EventsListCall = api.getEvents(idSchoolModelList);
        EventsListCall.enqueue(new Callback<List<EventsModel>>() {
            @Override
            public void onResponse(Call<List<EventsModel>> call, Response<List<EventsModel>> response) {
                progressDialog.Hide();
                // Only an exact 200 with a body counts as success; other codes show the err_try
                // toast.
                if (response.code() == 200 && response.body() != null) {
                    // An empty list is a success with nothing to show: the toast appears and the
                    // RecyclerView is left without an adapter.
                    if (response.body().size() == 0){
                        Toast.makeText(ShowEvent.this, getResources().getString(R.string.emptyMessage), Toast.LENGTH_SHORT).show();
                    }else {
                        createRecycle(response.body());
                    }
                } else {
                    Toast.makeText(ShowEvent.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<EventsModel>> call, Throwable t) {
                progressDialog.Hide();
                // A timeout shows time_out; other failures show err_try or try_again depending on
                // the throwable's type.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(ShowEvent.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else {
                    if (t instanceof ServerError) {
                        Toast.makeText(ShowEvent.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ShowEvent.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    private void createRecycle(List<EventsModel> body) {
        // A new adapter and layout manager are set on every successful load, replacing any earlier
        // ones.
        eventsAdapter = new EventsAdapter(this, body);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        EventsRecycle.setLayoutManager(linearLayoutManager);
        EventsRecycle.setAdapter(eventsAdapter);
    }

    @Override
    public void clickShow(int Id) {
        Intent intent = new Intent(ShowEvent.this, ShowDetailsEvents.class);
        // The tapped row's id goes under the "Id" key, which ShowDetailsEvents reads with a
        // default of 0.
        intent.putExtra("Id",Id);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, then Home is started as a new activity.
        super.onBackPressed();
        startActivity(new Intent(ShowEvent.this, Home.class));
    }
}
