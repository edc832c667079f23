/*
 * Shows one news item fetched from the server. onCreate applies the saved language and inflates
 * the layout, then init binds the views, builds the Retrofit API and calls assign and then
 * getData. assign sets up the toolbar and opens the waiting dialog. getData wraps the intent's id
 * and the school key into a request list, and getNewsDetails posts it asynchronously. On success
 * setData fills the title, description and image from the first returned element. Every callback
 * closes the dialog, and back navigation from the toolbar or the device button starts ShowNews
 * with CLEAR_TOP and SINGLE_TOP.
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
import com.drarevel.misrel_mostaabal.Visitor.Model.IdModel.SchoolIdDetailsIdModel;
import com.drarevel.misrel_mostaabal.Visitor.Model.NewsDetails.NewsDetailsModel;
import com.squareup.picasso.Picasso;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ShowNewsDetails extends AppCompatActivity
{
    private TextView EventName,EventDescription;
    private ImageView EventImage;
    private MyAPI api;
    private Retrofit retrofit;
    private ProgressDialog progressDialog;
    private Toolbar toolbar;
    private TextView toolbarName;
    /**
     * Built at field initialisation with the activity as context; its language code decides the
     * layout direction, the toolbar arrow and which model fields setData shows.
     */
    private SharedLang sharedLang = new SharedLang(ShowNewsDetails.this);
    private SharedPreference sharedPreference;
    private Call<List<NewsDetailsModel>> newsDetailsModelCallList;
    private int NewsId;
    private SchoolIdDetailsIdModel schoolIdDetailsIdModel;
    private List<SchoolIdDetailsIdModel> schoolIdDetailsIdModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the language is applied before the layout is inflated.
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_show_event_details);

        init();
    }

    private void init()
    {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);

        EventName = findViewById(R.id.EventName);
        EventDescription = findViewById(R.id.EventDescription);
        EventImage = findViewById(R.id.EventImage);

        progressDialog = new ProgressDialog(this,getResources().getString(R.string.Waiting));

        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);

        sharedPreference = new SharedPreference(ShowNewsDetails.this);

        // assign must run before getData because it opens the dialog that the request callbacks
        // later close, and it needs the toolbar views bound just above.
        assign();
        getData();
    }

    private void getData()
    {
        // A missing "Id" extra yields 0, and that value is still sent to the server.
        NewsId = getIntent().getIntExtra("Id",0);
        schoolIdDetailsIdModel = new SchoolIdDetailsIdModel();
        schoolIdDetailsIdModel.setId(NewsId);
        schoolIdDetailsIdModel.setMschoolKey(Info.school_id);

        // The API takes a list, so the single id and school-key pair is wrapped in a one-element
        // list.
        schoolIdDetailsIdModelList = new ArrayList<>();
        schoolIdDetailsIdModelList.add(schoolIdDetailsIdModel);

        getNewsDetails();
    }

    private void assign()
    {
        toolbarName.setText(getResources().getString(R.string.Details));
        // Only "en" and "ar" set a navigation icon: a left arrow for English and a right arrow for
        // Arabic. Any other code leaves the toolbar without an icon, although the click listener
        // below is still attached.
        if(sharedLang.getLangaugeCode().equals("en"))
        {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        }
        else  if(sharedLang.getLangaugeCode().equals("ar"))
        {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(ShowNewsDetails.this,ShowNews.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        // Opened here and closed by Hide in both onResponse and onFailure, so it stays visible
        // until the request ends either way.
        progressDialog.Show();
    }



    private void getNewsDetails()
    {
        // enqueue runs the call asynchronously, and Retrofit on Android delivers both callbacks on
        // the main thread, so they can update views directly.
        newsDetailsModelCallList = api.getNewsDetails(schoolIdDetailsIdModelList);

        newsDetailsModelCallList.enqueue(new Callback<List<NewsDetailsModel>>() {
            @Override
            public void onResponse(Call<List<NewsDetailsModel>> call, Response<List<NewsDetailsModel>> response)
            {
                progressDialog.Hide();

                // Any status other than 200, or a null body, shows the generic error toast and
                // leaves the views unfilled.
                if (response.code() == 200 && response.body() != null)
                {

                    setData(response.body());

                }
                else
                {
                    Toast.makeText(ShowNewsDetails.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<NewsDetailsModel>> call, Throwable t)
            {
                progressDialog.Hide();
                // A timeout gets its own message, ServerError gets the generic error text, and any
                // other throwable gets the try-again text.
                if(t instanceof SocketTimeoutException)
                {
                    Toast.makeText(ShowNewsDetails.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                }
                else if (t instanceof ServerError)
                {
                    Toast.makeText(ShowNewsDetails.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(ShowNewsDetails.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Reads only the first element of the list, so an empty list throws IndexOutOfBoundsException.
     * Arabic fields are used only for code "ar"; any other code shows the English fields.
     */
    private void setData(List<NewsDetailsModel> newsDetailsModels)
    {
        if (sharedLang.getLangaugeCode().equals("ar"))
        {
            // The text is parsed twice. The first pass turns HTML entities into plain characters,
            // and the second parses that result as markup, so a value stored escaped, such as
            // "&lt;b&gt;Hi&lt;/b&gt;", is shown as bold "Hi".
            EventDescription.setText(Html.fromHtml(String.valueOf(Html.fromHtml(newsDetailsModels.get(0).getDescriptionAr()))));
            EventName.setText(Html.fromHtml(Html.fromHtml(newsDetailsModels.get(0).getNameAr()).toString()));
        }
        else
        {
            EventDescription.setText(Html.fromHtml(String.valueOf(Html.fromHtml(newsDetailsModels.get(0).getDescription()))));
            EventName.setText(Html.fromHtml(Html.fromHtml(newsDetailsModels.get(0).getName()).toString()));

        }

        // Drops the first two characters of the stored photo path before appending it to the photo
        // domain, so "ab/x.jpg" becomes "/x.jpg". A path shorter than two characters throws
        // StringIndexOutOfBoundsException, and a null photo throws NullPointerException.
        String sub_image = newsDetailsModels.get(0).getPhoto().substring(2);
        String image_path = sharedPreference.getPhotoDomain()+sub_image;

        Picasso.with(ShowNewsDetails.this).load(image_path).into(EventImage);

    }

    @Override
    public void onBackPressed()
    {
        // super finishes this activity, then ShowNews is started with CLEAR_TOP and SINGLE_TOP. An
        // existing ShowNews instance in the task is therefore reused and everything above it is
        // cleared, instead of a new copy being stacked.
        super.onBackPressed();
        startActivity(new Intent(ShowNewsDetails.this, ShowNews.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
