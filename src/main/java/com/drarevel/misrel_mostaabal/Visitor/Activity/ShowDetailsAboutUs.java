/*
 * Shows one about-us entry's name, paragraph and photo. The entry id comes from the "Id" extra and
 * is sent with Info.school_id as a one-element list to MyAPI.getAboutUsDetails. assign runs before
 * getData, so the toolbar is ready and the waiting dialog is up before the request is queued, and
 * both callbacks hide it. setData renders a 200 response with a body in Arabic or English. Picasso
 * fetches the photo from the stored photo domain. The toolbar arrow and the back key lead back to
 * ShowAboutUs.
 */
package com.drarevel.misrel_mostaabal.Visitor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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
import com.drarevel.misrel_mostaabal.Visitor.Model.AboutUsModel.AboutUsDetailsModel;
import com.drarevel.misrel_mostaabal.Visitor.Model.IdModel.SchoolIdDetailsIdModel;
import com.squareup.picasso.Picasso;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ShowDetailsAboutUs extends AppCompatActivity {


    private Retrofit retrofit;
    private MyAPI api;
    /**
     * Overwritten by each getAboutUSDetails call.
     */
    private Call<List<AboutUsDetailsModel>> AboutUsDetailsModelCallList;
    private ProgressDialog progressDialog;
    private TextView AboutUsName, toolbarName, AboutUsDescription;
    private ImageView AboutUsImage;
    private SchoolIdDetailsIdModel schoolIdDetailsIdModel;
    private List<SchoolIdDetailsIdModel> schoolIdDetailsIdModelList;
    /**
     * The entry id from the intent, or 0 if the extra is absent.
     */
    private int AboutUsId;
    private Toolbar toolbar;
    /**
     * Constructed with this during field initialization and first used in onCreate, where
     * loadLanguage precedes setContentView.
     */
    private SharedLang sharedLang = new SharedLang(this);
    private SharedPreference sharedPreference;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_show_details_about_us);
        init();
    }

    private void init() {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        AboutUsName = findViewById(R.id.AboutUsName);
        AboutUsDescription = findViewById(R.id.AboutUsDescription);
        AboutUsImage = findViewById(R.id.AboutUsImage);
        progressDialog = new ProgressDialog(ShowDetailsAboutUs.this, getResources().getString(R.string.Waiting));
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        // setData needs this for the photo domain, so it must exist before any response arrives.
        sharedPreference = new SharedPreference(this);

        // assign shows the dialog, so it has to run before getData starts the request.
        assign();
        getData();

    }

    private void getData() {
        // A missing extra yields 0, which is still sent to the server.
        AboutUsId = getIntent().getIntExtra("Id", 0);
        schoolIdDetailsIdModel = new SchoolIdDetailsIdModel();
        schoolIdDetailsIdModel.setId(AboutUsId);
        schoolIdDetailsIdModel.setMschoolKey(Info.school_id);
        schoolIdDetailsIdModelList = new ArrayList<>();
        schoolIdDetailsIdModelList.add(schoolIdDetailsIdModel);
        getAboutUSDetails();
    }

    private void assign() {
        toolbarName.setText(getResources().getString(R.string.Details));
        // Arrow direction follows the language: left for "en", right for "ar", and unchanged for
        // any other code.
        if (sharedLang.getLangaugeCode().equals("en"))
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        else if (sharedLang.getLangaugeCode().equals("ar"))
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With CLEAR_TOP and SINGLE_TOP, an existing ShowAboutUs in this task receives the
                // intent and everything above it is finished; otherwise a new one starts.
                Intent intent = new Intent(ShowDetailsAboutUs.this, ShowAboutUs.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        // Shown here and hidden in whichever callback runs.
        progressDialog.Show();
    }


    private void getAboutUSDetails() {
        AboutUsDetailsModelCallList = api.getAboutUsDetails(schoolIdDetailsIdModelList);
        AboutUsDetailsModelCallList.enqueue(new Callback<List<AboutUsDetailsModel>>() {
            @Override
            public void onResponse(Call<List<AboutUsDetailsModel>> call, Response<List<AboutUsDetailsModel>> response) {
                progressDialog.Hide();
                // Non-200 codes and a null body both show err_try; a 200 list is passed on without
                // checking its size.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        setData(response.body());
                    } else {
                        Toast.makeText(ShowDetailsAboutUs.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ShowDetailsAboutUs.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<AboutUsDetailsModel>> call, Throwable t) {
                progressDialog.Hide();
                // SocketTimeoutException gets the timeout text, ServerError the generic error, and
                // anything else try_again.
                if (t instanceof SocketTimeoutException)
                    Toast.makeText(ShowDetailsAboutUs.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                else if (t instanceof ServerError)
                    Toast.makeText(ShowDetailsAboutUs.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();

                else
                    Toast.makeText(ShowDetailsAboutUs.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Uses body.get(0) only, so the list must not be empty.
     */
    private void setData(List<AboutUsDetailsModel> body) {
        // The Arabic fields are used only for "ar"; every other code gets getParagraphe and
        // getName.
        if (sharedLang.getLangaugeCode().equals("ar")) {
            // Parsed twice so that entity-escaped HTML renders: "&lt;i&gt;x&lt;/i&gt;" first
            // becomes the text "<i>x</i>", which the outer call shows as an italic x.
            AboutUsDescription.setText(Html.fromHtml("" + Html.fromHtml(body.get(0).getParagrapheAr())));
            AboutUsName.setText(Html.fromHtml(Html.fromHtml(body.get(0).getNameAr()).toString()));
        } else {
            AboutUsDescription.setText(Html.fromHtml("" + Html.fromHtml(body.get(0).getParagraphe())));
            AboutUsName.setText(Html.fromHtml(Html.fromHtml(body.get(0).getName()).toString()));
        }

        // substring(2) removes the first two characters, so "xxlogo.png" becomes "logo.png"; it
        // throws if the value has fewer than two.
        String path = body.get(0).getPhoto().substring(2);
        String url = sharedPreference.getPhotoDomain() + path;
        // Picasso loads the image asynchronously into AboutUsImage.
        Picasso.with(this).load(url).into(AboutUsImage);
    }

    @Override
    public void onBackPressed() {
        // super finishes the current screen, then ShowAboutUs is started with the clear-top flags.
        super.onBackPressed();
        Intent i = new Intent(ShowDetailsAboutUs.this, ShowAboutUs.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);

    }
}
