/*
 * Shows one activity's name, description and photo. The id arrives in the "Id" intent extra, and
 * getData pairs it with Info.school_id in a one-element list posted through
 * MyAPI.getActivitiesDetails. init calls assign before getData, so the toolbar is set and the
 * waiting dialog is visible before the request is queued, and each callback hides it. On success
 * setData picks Arabic or English fields by language code, renders them as HTML, and has Picasso
 * load the photo from a URL built on the stored photo domain. The toolbar arrow and the back key
 * both return to ShowActivities.
 */
package com.drarevel.misrel_mostaabal.Visitor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Retrofite.MyAPI;
import com.drarevel.misrel_mostaabal.Retrofite.RetrofitClient;
import com.drarevel.misrel_mostaabal.Utils.Info;
import com.drarevel.misrel_mostaabal.Utils.ProgressDialog;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;
import com.drarevel.misrel_mostaabal.Visitor.Model.ActivitiesModel.ActivitiesDetailsModel;
import com.drarevel.misrel_mostaabal.Visitor.Model.IdModel.SchoolIdDetailsIdModel;
import com.squareup.picasso.Picasso;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ShowActivitiesDetails extends AppCompatActivity {


    private Retrofit retrofit;
    private MyAPI api;
    /**
     * Replaced on each request; only the latest call is kept.
     */
    private Call<List<ActivitiesDetailsModel>> ActivitiesDetailsModelCallList;
    private ProgressDialog progressDialog;
    private TextView ActivityName, toolbarName, ActivityDescription;
    private ImageView ActivityImage;
    private SchoolIdDetailsIdModel schoolIdDetailsIdModel;
    private List<SchoolIdDetailsIdModel> schoolIdDetailsIdModelList;
    /**
     * Read from the intent; 0 when the extra is missing.
     */
    private int ActivityId;
    private Toolbar toolbar;
    /**
     * Constructed with this at field initialization but read only from onCreate on, after the
     * activity is attached.
     */
    private SharedLang sharedLang = new SharedLang(this);
    private SharedPreference sharedPreference;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_show_activities_details);
        init();
    }

    private void init() {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        ActivityName = findViewById(R.id.AboutUsName);
        ActivityDescription = findViewById(R.id.AboutUsDescription);
        ActivityImage = findViewById(R.id.AboutUsImage);
        progressDialog = new ProgressDialog(ShowActivitiesDetails.this, getResources().getString(R.string.Waiting));
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        sharedPreference = new SharedPreference(this);

        // Order matters: assign shows the dialog, then getData enqueues the request whose
        // callbacks hide it.
        assign();
        getData();

    }

    private void getData() {
        // getIntExtra returns 0 if "Id" was not supplied, and that 0 is sent as is.
        ActivityId = getIntent().getIntExtra("Id", 0);
        schoolIdDetailsIdModel = new SchoolIdDetailsIdModel();
        schoolIdDetailsIdModel.setId(ActivityId);
        // The activity id and the school key travel in one model, and the API takes a list of such
        // models.
        schoolIdDetailsIdModel.setMschoolKey(Info.school_id);
        schoolIdDetailsIdModelList = new ArrayList<>();
        schoolIdDetailsIdModelList.add(schoolIdDetailsIdModel);
        getActivitiesDetails();
    }

    private void assign() {
        toolbarName.setText(getResources().getString(R.string.Details));
        if (sharedLang.getLangaugeCode().equals("en"))
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        else if (sharedLang.getLangaugeCode().equals("ar"))
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With CLEAR_TOP and SINGLE_TOP, an existing ShowActivities in this task is reused
                // and the activities above it are finished; if none exists, a new one starts.
                Intent intent = new Intent(ShowActivitiesDetails.this, ShowActivities.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        progressDialog.Show();
    }


    private void getActivitiesDetails() {
        // Callbacks arrive on the main thread, so the view and Toast calls below are allowed.
        ActivitiesDetailsModelCallList = api.getActivitiesDetails(schoolIdDetailsIdModelList);
        ActivitiesDetailsModelCallList.enqueue(new Callback<List<ActivitiesDetailsModel>>() {
            @Override
            public void onResponse(Call<List<ActivitiesDetailsModel>> call, Response<List<ActivitiesDetailsModel>> response) {
                progressDialog.Hide();
                // Only status 200 with a non-null body reaches setData; the list's size is not
                // checked here.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        setData(response.body());
                    } else {
                        Toast.makeText(ShowActivitiesDetails.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ShowActivitiesDetails.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<ActivitiesDetailsModel>> call, Throwable t) {
                progressDialog.Hide();
                // String.valueOf keeps the log call working when getMessage returns null, logging
                // the text "null" instead.
                Log.e("** Error", String.valueOf(t.getMessage()));
                if (t instanceof SocketTimeoutException)
                    Toast.makeText(ShowActivitiesDetails.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                else if (t instanceof ServerError)
                    Toast.makeText(ShowActivitiesDetails.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();

                else
                    Toast.makeText(ShowActivitiesDetails.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Reads only the first element, so the list must hold at least one or get(0) throws.
     */
    private void setData(List<ActivitiesDetailsModel> body) {
        // Only "ar" selects the Arabic fields; every other code, not just "en", uses the EN ones.
        if (sharedLang.getLangaugeCode().equals("ar")) {
            // The text is decoded twice. The inner fromHtml turns escaped markup into real tags,
            // and the outer one renders them: "&lt;b&gt;Hi&lt;/b&gt;" becomes the text
            // "<b>Hi</b>", then a bold Hi. Joining with "" or calling toString drops the first
            // pass's spans, so only the text is parsed again.
            ActivityDescription.setText(Html.fromHtml("" + Html.fromHtml(body.get(0).getDetailes())));
            ActivityName.setText(Html.fromHtml(Html.fromHtml(body.get(0).getActivityname()).toString()));
        } else {
            ActivityDescription.setText(Html.fromHtml("" + Html.fromHtml(body.get(0).getDetailesEN())));
            ActivityName.setText(Html.fromHtml(Html.fromHtml(body.get(0).getActivitynameEN()).toString()));
        }

        // Drops the first two characters of the stored photo path before appending it to the
        // domain, so "xxpic.jpg" becomes "pic.jpg"; a value shorter than two characters throws.
        String path = body.get(0).getPhoto().substring(2);
        String url = sharedPreference.getPhotoDomain() + path;
        // Picasso fetches the image asynchronously and fills ActivityImage when it arrives.
        Picasso.with(this).load(url).into(ActivityImage);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, then ShowActivities is brought forward with the same flags
        // as the toolbar arrow uses.
        super.onBackPressed();
        Intent i = new Intent(ShowActivitiesDetails.this, ShowActivities.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);

    }
}
