/*
 * Shows the school's contact details and social links fetched from the server. onCreate applies
 * the language and runs init, which finds the views and builds the API. assign then sets up the
 * toolbar and starts the request behind a progress dialog. A reply with RequestStatus 200 goes to
 * SetDate, which fills the text fields in the current language and hands the model to SetAction to
 * wire the four icons. Back and up both go to ParentProfile when the "type" extra is
 * ProfileParent, or to Home when it is absent.
 */
package com.drarevel.misrel_mostaabal.Contact_Us.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.drarevel.misrel_mostaabal.Contact_Us.model.ContactUsModel;
import com.drarevel.misrel_mostaabal.Home.Activity.Home;
import com.drarevel.misrel_mostaabal.Profile.Activity.ParentProfile;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Retrofite.MyAPI;
import com.drarevel.misrel_mostaabal.Retrofite.RetrofitClient;
import com.drarevel.misrel_mostaabal.Utils.ProgressDialog;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ContactUS extends AppCompatActivity {
private TextView toolbarName;
private Toolbar toolbar;
private SharedLang sharedLang=new SharedLang(this);
private ProgressDialog progressDialog;
    private TextView SchoolName,SchoolGovernorate,SchoolDepartment,SchoolMobile;
    /**
     * This holds the body of the last successful response.
     */
    private ContactUsModel contactUsModel;
    private ImageView FacebookIcon,InstgramIcon,TwitterIcon,GoogleIcon;
    private  Retrofit retrofit;
    private  MyAPI api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_contact_us);
        init();
    }

    private void init() {
        toolbar=findViewById(R.id.MainToolbar);
        toolbarName=findViewById(R.id.TextToolbar);
        progressDialog=new ProgressDialog(this,getResources().getString(R.string.Waiting));
        SchoolName=findViewById(R.id.SchoolName);
        SchoolGovernorate=findViewById(R.id.SchoolGovernorate);
        SchoolDepartment=findViewById(R.id.SchoolDepartment);
        SchoolMobile=findViewById(R.id.SchoolModbile);
        FacebookIcon=findViewById(R.id.FacebookIcon);
        InstgramIcon=findViewById(R.id.InstgramIcon);
        TwitterIcon=findViewById(R.id.TwitterIcon);
        GoogleIcon=findViewById(R.id.GoogleIcon);
        retrofit=RetrofitClient.getInstance();
        api=retrofit.create(MyAPI.class);
        assign();
    }

    private void assign() {
        toolbarName.setText(getResources().getString(R.string.ContactUs));
        if (sharedLang.getLangaugeCode().equals("en")){
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        }else if (sharedLang.getLangaugeCode().equals("ar")){
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The destination depends on the "type" extra. ProfileParent opens ParentProfile,
                // a missing extra opens Home, and any other value starts nothing.
                if (getIntent().getStringExtra("type")!=null) {
                    if (getIntent().getStringExtra("type").equals("ProfileParent")) {
                        Intent intent = new Intent(ContactUS.this, ParentProfile.class);
                        startActivity(intent);
                    }
                }else{
                    Intent intent = new Intent(ContactUS.this, Home.class);
                    startActivity(intent);
                }
            }
        });
        // The dialog opens before the fetch, and each callback hides it whatever the result.
        progressDialog.Show();
        GetContactUs();
    }

    private void GetContactUs() {
        api.GetContactUs().enqueue(new retrofit2.Callback<ContactUsModel>() {
            @Override
            public void onResponse(Call<ContactUsModel> call, Response<ContactUsModel> response) {
                progressDialog.Hide();
                // The null check means an empty body gets err_try instead of being read.
                if (response.isSuccessful() && response.body()!=null){
                    contactUsModel=response.body();
                    // A well-formed reply with a status other than 200 shows someThingerror rather
                    // than err_try.
                    if (contactUsModel.getRequestStatus()==200){
                        SetDate(contactUsModel);
                    }else{
                        Toast.makeText(ContactUS.this, getResources().getString(R.string.someThingerror),Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(ContactUS.this, getResources().getString(R.string.err_try),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ContactUsModel> call, Throwable t) {
                progressDialog.Hide();
                // A timeout gets time_out, and failures in the last branch get try_again.
                if (t instanceof SocketTimeoutException){
                    Toast.makeText(ContactUS.this, getResources().getString(R.string.time_out),Toast.LENGTH_SHORT).show();
                }else if (t instanceof ServerError){
                    Toast.makeText(ContactUS.this, getResources().getString(R.string.err_try),Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(ContactUS.this, getResources().getString(R.string.try_again),Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    private void SetDate(ContactUsModel contactUsModel) {
        // Only the first mobile number is shown.
        SchoolMobile.setText(contactUsModel.getContactUsData().getMobile1());
    // Only "en" selects the English fields. Every other code, including "ar", uses the default
    // ones.
    if (sharedLang.getLangaugeCode().equals("en")){
            SchoolGovernorate.setText(contactUsModel.getContactUsData().getGovernrateen());
            SchoolDepartment.setText(contactUsModel.getContactUsData().getEdaraen());
        }else{
            SchoolGovernorate.setText(contactUsModel.getContactUsData().getGovernrate());
            SchoolDepartment.setText(contactUsModel.getContactUsData().getEdara());
        }
    // The school name comes from a string resource, not from the response.
    SchoolName.setText(getResources().getString(R.string.SchoolName));
SetAction(contactUsModel);

    }

    private void SetAction(final ContactUsModel contactUsModel) {
        // The outer try only covers registering the listeners. Problems with a link at tap time
        // are caught inside each listener.
        try {


        // Each listener reads its link from the captured model when the icon is tapped, not when
        // the listener is registered.
        GoogleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If building or starting the intent throws, for example when no app can open
                    // the link, the catch shows a toast instead of crashing.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(contactUsModel.getContactUsData().getWebsite()));
                    startActivity(intent);
                }catch (Exception e){
                    Toast.makeText(ContactUS.this,"No Link Now ..",Toast.LENGTH_SHORT).show();
                }
            }
        });
        FacebookIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(contactUsModel.getContactUsData().getFacebook()));
                    startActivity(intent);
                }catch (Exception e){
                    Toast.makeText(ContactUS.this,"No Link Now ..",Toast.LENGTH_SHORT).show();
                }
            }
        });
        InstgramIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(contactUsModel.getContactUsData().getInstagram()));
                    startActivity(intent);
                }catch (Exception e){
                    Toast.makeText(ContactUS.this,"No Link Now ..",Toast.LENGTH_SHORT).show();
                }
            }
        });
        TwitterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(contactUsModel.getContactUsData().getTwitter()));
                    startActivity(intent);
                }catch (Exception e){
                    Toast.makeText(ContactUS.this,"No Link Now ..",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }catch (Exception e){
            Toast.makeText(ContactUS.this,"No Link Now ..",Toast.LENGTH_SHORT).show();
    }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity before the next screen starts. The same "type" rule as the
        // toolbar picks ParentProfile or Home.
        super.onBackPressed();
        if (getIntent().getStringExtra("type")!=null) {
            if (getIntent().getStringExtra("type").equals("ProfileParent")) {
                startActivity(new Intent(ContactUS.this, ParentProfile.class));
            }

        }else{
            startActivity(new Intent(ContactUS.this, Home.class));
        }
    }
}
