/*
 * Shows one event's details: it reads the event id passed under the "Id" extra, posts it with the
 * school key as a one-element list to the events-details endpoint, and fills the name, description
 * and picture from the first item returned. onCreate runs loadLanguage before inflating the
 * layout, then init binds the views, builds the API and calls assign, which sets up the toolbar
 * and shows the progress dialog, before getData starts the request. Each network outcome hides
 * that dialog; a usable reply is rendered and every other outcome shows a toast.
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
import com.drarevel.misrel_mostaabal.Visitor.Model.EventsAdapter.EventsDetailsModel;
import com.drarevel.misrel_mostaabal.Visitor.Model.IdModel.SchoolIdDetailsIdModel;
import com.squareup.picasso.Picasso;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ShowDetailsEvents extends AppCompatActivity {
    private Retrofit retrofit;
    private MyAPI api;
    private SharedPreference sharedPreference;
    private Toolbar toolbar;
    private TextView toolbarName,EventName,EventDescription;
    private ProgressDialog progressDialog;
    private Call<List<EventsDetailsModel>> EventsDetailsModelCallList;
    /**
     * Built with the activity during construction, before onCreate; onCreate calls loadLanguage on
     * it first, and assign and setData later read its language code.
     */
    private SharedLang sharedLang = new SharedLang(this);
    private int EventId;
    private SchoolIdDetailsIdModel schoolIdDetailsIdModel;
    private List<SchoolIdDetailsIdModel> schoolIdDetailsIdModelList;
    private ImageView EventImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever language it loads is in place when the layout
        // and its strings are inflated.
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_show_details_events);
        init();
    }

    private void init() {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        EventName = findViewById(R.id.AboutUsName);
        EventDescription = findViewById(R.id.AboutUsDescription);
        EventImage = findViewById(R.id.AboutUsImage);
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        sharedPreference = new SharedPreference(this);
        // assign has to run before getData: it shows the progress dialog that the request
        // callbacks later hide.
        assign();
        getData();

    }

    private void getData() {
        // Falls back to 0 when the launching intent carries no "Id" extra; ShowEvent.clickShow is
        // the launcher that sets it.
        EventId = getIntent().getIntExtra("Id",0);
        schoolIdDetailsIdModel = new SchoolIdDetailsIdModel();
        schoolIdDetailsIdModel.setId(EventId);
        schoolIdDetailsIdModel.setMschoolKey(Info.school_id);
        // The endpoint takes a list, so the single id and school-key pair is wrapped in a
        // one-element list.
        schoolIdDetailsIdModelList = new ArrayList<>();
        schoolIdDetailsIdModelList.add(schoolIdDetailsIdModel);
        getEventsDetails();
    }

    private void assign() {
        toolbarName.setText(getResources().getString(R.string.Details));
        // Only "en" and "ar" set an icon; any other language code leaves the toolbar without a
        // navigation icon.
        if (sharedLang.getLangaugeCode().equals("en")){
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        }else if (sharedLang.getLangaugeCode().equals("ar")){
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP with SINGLE_TOP returns to an existing ShowEvent in the task,
                // finishing activities above it and handing the intent to that instance rather
                // than creating a new list screen.
                Intent intent = new Intent(ShowDetailsEvents.this, ShowEvent.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        progressDialog.Show();
    }

    private void getEventsDetails() {
        EventsDetailsModelCallList = api.getEventsDetails(schoolIdDetailsIdModelList);
        EventsDetailsModelCallList.enqueue(new Callback<List<EventsDetailsModel>>() {
            @Override
            public void onResponse(Call<List<EventsDetailsModel>> call, Response<List<EventsDetailsModel>> response) {
                // Hidden before the status check so the dialog closes on every response, error
                // codes included.
                progressDialog.Hide();
                // Only HTTP 200 with a parsed body is rendered; any other code, even another 2xx
                // such as 201, takes the toast branch.
                if (response.code() == 200 && response.body() != null) {
                    setData(response.body());
                } else {
                    Toast.makeText(ShowDetailsEvents.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<EventsDetailsModel>> call, Throwable t) {
                progressDialog.Hide();
                final String errorMsg = t.getMessage();
                Log.e("** Error", String.valueOf(errorMsg));
                // Timeouts get their own message; otherwise the throwable's type picks between the
                // generic error text and the try-again text.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(ShowDetailsEvents.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else {
                    if (t instanceof ServerError) {
                        Toast.makeText(ShowDetailsEvents.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ShowDetailsEvents.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void setData(List<EventsDetailsModel> body) {
        // Arabic uses the Ar fields; every other language code, not just "en", falls to the
        // default fields.
        if (sharedLang.getLangaugeCode().equals("ar")){
            // The inner fromHtml turns the stored HTML into text and the outer one parses that
            // text again, so markup that arrives entity-escaped, such as &lt;b&gt;, ends up
            // rendered as bold instead of shown as tags.
            EventDescription.setText(Html.fromHtml(String.valueOf(Html.fromHtml(body.get(0).getDescriptionAr()))));
            EventName.setText(Html.fromHtml(Html.fromHtml(body.get(0).getNameAr()).toString()));
        }else {
            EventDescription.setText(Html.fromHtml(String.valueOf(Html.fromHtml(body.get(0).getDescription()))));
            EventName.setText(Html.fromHtml(Html.fromHtml(body.get(0).getName()).toString()));
        }

        // Only the first element of the response is read; a null attachment leaves the image view
        // as the layout defines it.
        String Image = body.get(0).getAttachment();
        if (Image!=null){
            // drop the two-character prefix of the stored path before joining it with the photo domain
            Image = Image.substring(2);
            // For example an attachment of "xy/files/a.png" becomes "/files/a.png" and is appended
            // to the photo domain kept in SharedPreference.
            String ImageUrl = sharedPreference.getPhotoDomain() + Image;
            // Picasso fetches the picture in the background and sets it on the view when loaded.
            Picasso.with(this).load(ImageUrl).into(EventImage);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, then ShowEvent is started with the same flags as the toolbar
        // arrow, so both exits lead back to the existing list.
        super.onBackPressed();
        startActivity(new Intent(ShowDetailsEvents.this,ShowEvent.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
