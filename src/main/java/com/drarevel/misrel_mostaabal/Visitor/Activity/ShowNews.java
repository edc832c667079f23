/*
 * Shows the news list: assign sets up the toolbar, shows the progress dialog and then calls
 * GetNews, which sends no school key. The reply passes three checks, HTTP success with a body, the
 * body's own requestStatus equal to 200, and a non-empty news list, each with its own toast on
 * failure, before a vertical RecyclerView is filled by a NewsAdapter given the whole NewsModel.
 * Taps come back through clickNews, which opens ShowNewsDetails with the news id.
 */
package com.drarevel.misrel_mostaabal.Visitor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.drarevel.misrel_mostaabal.Home.Activity.Home;
import com.drarevel.misrel_mostaabal.Home.adapter.NewsAdapter;
import com.drarevel.misrel_mostaabal.Home.model.NewsModel;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Retrofite.MyAPI;
import com.drarevel.misrel_mostaabal.Retrofite.RetrofitClient;
import com.drarevel.misrel_mostaabal.Utils.ProgressDialog;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implementing NewsAdapter.ShowNews lets the adapter report a tapped item's id through clickNews.
 */
public class ShowNews extends AppCompatActivity implements NewsAdapter.ShowNews {
    private Retrofit retrofit;
    private MyAPI api;
    private Toolbar toolbar;
    private TextView toolbarName;
    private ProgressDialog progressDialog;
    private NewsAdapter newsAdapter;
    private SharedLang sharedLang = new SharedLang(this);
    private RecyclerView home_recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_show_news);
        init();
    }

    private void init() {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        home_recyclerView = findViewById(R.id.home_recyclerView);
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        // Here the request starts from inside assign, after the dialog is already shown.
        assign();
    }

    private void assign() {
        toolbarName.setText(getResources().getString(R.string.OurNews));
        // Only "en" and "ar" set a navigation icon; other codes leave none.
        if (sharedLang.getLangaugeCode().equals("en")){
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        }else if (sharedLang.getLangaugeCode().equals("ar")){
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShowNews.this, Home.class);
                startActivity(intent);
            }
        });
        progressDialog.Show();
        getNewsSchool();
    }


    private void getNewsSchool() {

        api.GetNews().enqueue(new Callback<NewsModel>() {
            @Override
            public void onResponse(Call<NewsModel> call, Response<NewsModel> response) {
                progressDialog.Hide();
                // isSuccessful accepts any 2xx code, so a 201 with a body also moves on to the
                // requestStatus check.
                if (response.isSuccessful() && response.body() != null){
                    // The body carries its own status: a 2xx reply whose requestStatus is not 200
                    // shows the someThingerror toast instead of err_try.
                    if (response.body().getRequestStatus() == 200){
                        if (response.body().getNews().size()==0){
                            Toast.makeText(ShowNews.this, getResources().getString(R.string.emptyMessage), Toast.LENGTH_SHORT).show();
                        }else {
                            // The adapter receives the whole NewsModel rather than just the news
                            // list it contains.
                            newsAdapter = new NewsAdapter(ShowNews.this,response.body());
                            // VERTICAL with reverseLayout false puts the first item at the top.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(ShowNews.this,
                                    LinearLayoutManager.VERTICAL, false);
                            home_recyclerView.setLayoutManager(layoutManager);
                            // DefaultItemAnimator animates rows as they are added, removed or
                            // changed.
                            home_recyclerView.setItemAnimator(new DefaultItemAnimator());
                            home_recyclerView.setAdapter(newsAdapter);
                        }
                    }else {
                        Toast.makeText(ShowNews.this, getResources().getString(R.string.someThingerror), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(ShowNews.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<NewsModel> call, Throwable t) {
                progressDialog.Hide();
                // A timeout shows time_out; other failures show err_try or try_again depending on
                // the throwable's type.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(ShowNews.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else {
                    if (t instanceof ServerError) {
                        Toast.makeText(ShowNews.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ShowNews.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void clickNews(int newsId) {
        Intent intent = new Intent(ShowNews.this, ShowNewsDetails.class);
        // The id is passed under the "Id" key for ShowNewsDetails to read.
        intent.putExtra("Id",newsId);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, then Home is started as a new activity.
        super.onBackPressed();
        startActivity(new Intent(ShowNews.this, Home.class));
    }
}
