/*
 * Shows the school's "About Us" entries. On creation it applies the saved language, sends the
 * school key to the about-us web service with Retrofit and, on a non-empty 200 response, lists the
 * entries in a RecyclerView through AboutUsAdapter. The adapter calls back into clickShow with an
 * entry id, which opens ShowDetailsAboutUs. The toolbar arrow and back key both lead to the Home
 * activity, and progress and errors are reported with a dialog and short toasts.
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
import com.drarevel.misrel_mostaabal.Visitor.Adapter.AboutUsAdapter;
import com.drarevel.misrel_mostaabal.Visitor.Model.AboutUsModel.AboutUsModel;
import com.drarevel.misrel_mostaabal.Visitor.Model.IdModel.IdSchoolModel;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ShowAboutUs extends AppCompatActivity implements AboutUsAdapter.ShowAboutUsDetails{

    private Toolbar toolbar;
    private TextView toolbarName;
    private RecyclerView AboutUsRecycle;
    private Call<List<AboutUsModel>> aboutUsListCall;
    private ProgressDialog progressDialog;
    private Retrofit retrofit;
    private MyAPI api;
    private AboutUsAdapter aboutUsAdapter;

    private IdSchoolModel idSchoolModel;
    /**
     * One-element list carrying Info.school_id, used as the request body in getAboutUs.
     */
    private List<IdSchoolModel> idSchoolModelList;

    private SharedLang sharedLang=new SharedLang(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the chosen language is in place when the layout is
        // inflated.
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_show_about_us);
        init();
    }
    private void init(){
        AboutUsRecycle=findViewById(R.id.AboutUsRecycle);
        toolbar=findViewById(R.id.MainToolbar);
        toolbarName=findViewById(R.id.TextToolbar);

        progressDialog=new ProgressDialog(this,getResources().getString(R.string.Waiting));
        retrofit= RetrofitClient.getInstance();
        // The shared Retrofit instance is kept in a field and used here to build the MyAPI
        // interface for getAboutUs.
        api=retrofit.create(MyAPI.class);

        idSchoolModel=new IdSchoolModel();
        idSchoolModelList=new ArrayList<>();
        idSchoolModel.setMschoolkey(Info.school_id);
        idSchoolModelList.add(idSchoolModel);

        // getAboutUs runs before assign shows the dialog, yet Show still comes before Hide:
        // enqueue returns at once, and Retrofit posts its callbacks to the main thread, which runs
        // them only after onCreate returns.
        getAboutUs();
        assign();
    }
    private void assign(){
        toolbarName.setText(getResources().getString(R.string.AboutUS));

        //Toolbar
        if(sharedLang.getLangaugeCode().equals("en")){
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        }else if(sharedLang.getLangaugeCode().equals("ar")){
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Home without finishing this screen.
                Intent I=new Intent(ShowAboutUs.this, Home.class);
                startActivity(I);
            }
        });

        //ProgressDialog
        progressDialog.Show();
    }

    /**
     * Call About US web service By Retrofit for get AboutUs
     */
    private void getAboutUs(){
        aboutUsListCall=api.getAboutUs(idSchoolModelList);
        aboutUsListCall.enqueue(new Callback<List<AboutUsModel>>() {
            @Override
            public void onResponse(Call<List<AboutUsModel>> call, Response<List<AboutUsModel>> response) {
                progressDialog.Hide();
                // A 200 with a null body shows err_try, an empty list shows emptyMessage, and only
                // a non-empty list reaches the adapter; any other status shows err_try.
                if(response.code()==200){
                    if (response.body()==null){
                        //body has a problem
                        Toast.makeText(ShowAboutUs.this,getResources().getString(R.string.err_try),Toast.LENGTH_SHORT).show();
                    }else if(response.body().size()==0){
                        Toast.makeText(ShowAboutUs.this,getResources().getString(R.string.emptyMessage),Toast.LENGTH_SHORT).show();
                    }else{
                        //send this list to adapter to show it
                        createRecycle(response.body());

                    }
                }else{
                    Toast.makeText(ShowAboutUs.this,getResources().getString(R.string.err_try),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<AboutUsModel>> call, Throwable t) {
                progressDialog.Hide();
                // Split by exception type: a SocketTimeoutException shows time_out, a ServerError
                // shows err_try, and anything else shows try_again.
                if (t instanceof SocketTimeoutException){
                    //connectivity Issue
                    Toast.makeText(ShowAboutUs.this,getResources().getString(R.string.time_out),Toast.LENGTH_SHORT).show();
                }else if(t instanceof ServerError){
                    //Server Error
                    Toast.makeText(ShowAboutUs.this,getResources().getString(R.string.err_try),Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(ShowAboutUs.this,getResources().getString(R.string.try_again),Toast.LENGTH_SHORT).show();
                    //Some Other Issues
                }
            }
        });
    }

    /**
     * Create Recycle and show the elements of About US
     */
    private void createRecycle(List<AboutUsModel> data){
        // A new adapter and layout manager are made on each call; getAboutUs calls this once per
        // successful non-empty response.
        aboutUsAdapter=new AboutUsAdapter(this,data);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(ShowAboutUs.this);
        AboutUsRecycle.setLayoutManager(linearLayoutManager);
        AboutUsRecycle.setAdapter(aboutUsAdapter);
    }

    @Override
    public void clickShow(int id) {
        Intent I=new Intent(this, ShowDetailsAboutUs.class);
        I.putExtra("Id",id);
        startActivity(I);
    }

    @Override
    public void onBackPressed() {
        // The default action finishes this screen first, then Home is started, so back leads to
        // Home rather than to the screen below this one.
        super.onBackPressed();
        startActivity(new Intent(this,Home.class));
    }
}
