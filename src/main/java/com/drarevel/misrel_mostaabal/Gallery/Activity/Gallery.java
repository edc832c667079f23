/*
 * Activity that fetches the photo gallery through Retrofit and shows each photo as a swipeable
 * page. onCreate applies the saved language before inflating the layout. init then wires the
 * views, the progress dialog and the API, and assign sets up the toolbar, shows the dialog and
 * starts GetPhoto. The enqueued call's callbacks hide the dialog and then either turn each photo
 * path into a full URL for ImageAdapter or show a toast. The "type" intent extra decides whether
 * the toolbar arrow and the back button lead to ParentProfile, StudentProfile or Home.
 */
package com.drarevel.misrel_mostaabal.Gallery.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.drarevel.misrel_mostaabal.Gallery.Adapter.ImageAdapter;
import com.drarevel.misrel_mostaabal.Gallery.Model.GalleryModel;
import com.drarevel.misrel_mostaabal.Home.Activity.Home;
import com.drarevel.misrel_mostaabal.Profile.Activity.ParentProfile;
import com.drarevel.misrel_mostaabal.Profile.Activity.StudentProfile;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Retrofite.MyAPI;
import com.drarevel.misrel_mostaabal.Retrofite.RetrofitClient;
import com.drarevel.misrel_mostaabal.Utils.ProgressDialog;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class Gallery extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView toolbarName;
    private ViewPager mViewPager;
    private ImageAdapter imageAdapter;
    private ArrayList<String> Img_List ;

    private SharedPreference sharedPreference;
    private SharedLang sharedLang;

    private MyAPI api;
    private Retrofit retrofit;
    private ProgressDialog progressDialog;

    /**
     * Created in the constructor so the object already exists when onCreate calls loadLanguage on
     * it.
     */
    public Gallery(){
        sharedLang = new SharedLang(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever it configures is in place before the layout and
        // its strings are inflated.
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_gallery);
        init();
    }

    private void init(){
        //===============================> Toolbar <==========================================
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        //====================> Progress Dialog <===========================================
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));
        // The MyAPI proxy is built from the Retrofit instance that RetrofitClient returns, and
        // GetPhoto issues its request through it.
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);

        mViewPager = findViewById(R.id.viewPageAndroid);

        sharedPreference = new SharedPreference(this);
        // assign comes last because it uses the toolbar, the title view, the dialog and the API
        // that the lines above set.
        assign();
    }

    private void assign(){
        toolbarName.setText(getResources().getString(R.string.Gallery));

        // The arrow follows the language code: "en" gets the left arrow and "ar" the right arrow.
        // Any other code leaves whatever navigation icon the layout itself set.
        if(sharedLang.getLangaugeCode().equals("en"))
            toolbar.setNavigationIcon(R.drawable.left_arrow);

        else  if(sharedLang.getLangaugeCode().equals("ar"))
            toolbar.setNavigationIcon(R.drawable.right_arrow);


        if(getIntent().getStringExtra("type") != null){
            Log.e("** Type",getIntent().getStringExtra("type"));
        }else{
            Log.e("** Type","Null");
        }

        // The arrow's target comes from the "type" extra: "ProfileParent" opens ParentProfile, any
        // other non-null value opens StudentProfile, and no extra opens Home.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getIntent().getStringExtra("type") != null){
                    if(getIntent().getStringExtra("type").equals("ProfileParent")){
                        Intent intent = new Intent(Gallery.this, ParentProfile.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(Gallery.this, StudentProfile.class);
                        startActivity(intent);

                    }

                }else{
                    Intent intent = new Intent(Gallery.this, Home.class);
                    startActivity(intent);

                }
            }
        });

        // The dialog is shown before the request starts, and each callback hides it as its first
        // step, so it closes on both success and failure.
        progressDialog.Show();
        GetPhoto();
    }

    private void GetPhoto(){
            // enqueue runs the request in the background, and Retrofit on Android delivers both
            // callbacks on the main thread, which is why they can update views and show toasts
            // directly.
            api.GetGallery().enqueue(new Callback<GalleryModel>() {
                @Override
                public void onResponse(Call<GalleryModel> call, Response<GalleryModel> response) {
                    progressDialog.Hide();
                        // There are two failure layers: a non-2xx response or an empty body shows
                        // err_try, and so does a readable body whose RequestStatus is anything
                        // other than 200.
                        if(response.isSuccessful() && response.body() != null){
                            if(response.body().getRequestStatus() == 200){
                                // The list is presized to the photo count, because exactly one URL
                                // is added per photo.
                                Img_List = new ArrayList<>(response.body().getPhotoGallery().size());

                                for(int i =0; i< response.body().getPhotoGallery().size(); i++){
                                    // Drop the two-character prefix of the stored path and prepend the photo domain
                                    String url = response.body().getPhotoGallery().get(i).getPhoto();
                                    // Dropping the first two characters turns a stored path such
                                    // as "..pics/1.jpg" into "pics/1.jpg", which is then appended
                                    // to the photo domain. A null path or one shorter than two
                                    // characters throws here.
                                    String subSt = url.substring(2,url.length());
                                    String endUrl = sharedPreference.getPhotoDomain()+subSt;
                                    Img_List.add(endUrl);
                                }

                                // A new adapter is built from the complete list once per
                                // successful response, so the pager shows every photo at once.
                                imageAdapter = new ImageAdapter(Img_List, Gallery.this);
                                mViewPager.setAdapter(imageAdapter);
                            }else
                                Toast.makeText(Gallery.this,getResources().getString(R.string.err_try),Toast.LENGTH_SHORT).show();
                        }else
                            Toast.makeText(Gallery.this,getResources().getString(R.string.err_try),Toast.LENGTH_SHORT).show();

                }


                @Override
                public void onFailure(Call<GalleryModel> call, Throwable t) {
                progressDialog.Hide();
                    // Errors are mapped to messages: a timeout shows time_out, a ServerError shows
                    // err_try, and any other throwable shows try_again.
                    if (t instanceof SocketTimeoutException)
                        Toast.makeText(Gallery.this,getResources().getString(R.string.time_out),Toast.LENGTH_SHORT).show();
                    else if (t instanceof ServerError)
                        Toast.makeText(Gallery.this,getResources().getString(R.string.err_try),Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(Gallery.this,getResources().getString(R.string.try_again),Toast.LENGTH_SHORT).show();

                }
            });
    }
    /**
     * super finishes this screen first, and then the same "type" rule as the toolbar arrow picks
     * which screen to start.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(getIntent().getStringExtra("type") != null){
            if(getIntent().getStringExtra("type").equals("ProfileParent")){
                Intent intent = new Intent(this, ParentProfile.class);
                startActivity(intent);
            }else{
                Intent intent = new Intent(this, StudentProfile.class);
                startActivity(intent);

            }

        }else{
            Intent intent = new Intent(this, Home.class);
            startActivity(intent);
        }
    }
}
