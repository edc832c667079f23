/*
 * Home screen that loads the school's record and then its slider images, and routes every tile,
 * popup entry and bottom-bar button to another screen. onCreate applies the saved language,
 * inflates the layout, then runs init, which wires views, builds the slider request body, shows
 * the progress dialog and calls assign and onClick. assign starts a chain: a Volley GET for the
 * school information, whose success saves it to shared preferences and only then starts the
 * Retrofit slider call, whose 200 response builds one slide per item. The progress dialog is
 * hidden only by the chain's failure paths or by the slider call's completion.
 */
package com.drarevel.misrel_mostaabal.Home.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.luseen.spacenavigation.SpaceItem;
import com.luseen.spacenavigation.SpaceNavigationView;
import com.luseen.spacenavigation.SpaceOnClickListener;
import com.drarevel.misrel_mostaabal.Contact_Us.Activity.ContactUS;
import com.drarevel.misrel_mostaabal.Gallery.Activity.Gallery;
import com.drarevel.misrel_mostaabal.Home.adapter.NewsAdapter;
import com.drarevel.misrel_mostaabal.Home.model.SchoolInformations;
import com.drarevel.misrel_mostaabal.LogInPackage.Login;
import com.drarevel.misrel_mostaabal.Profile.Activity.ParentProfile;
import com.drarevel.misrel_mostaabal.Profile.Activity.StudentProfile;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Retrofite.MyAPI;
import com.drarevel.misrel_mostaabal.Retrofite.RetrofitClient;
import com.drarevel.misrel_mostaabal.Setting.Setting;
import com.drarevel.misrel_mostaabal.Utils.Info;
import com.drarevel.misrel_mostaabal.Utils.ProgressDialog;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;
import com.drarevel.misrel_mostaabal.Visitor.Activity.ShowAboutUs;
import com.drarevel.misrel_mostaabal.Visitor.Activity.ShowActivities;
import com.drarevel.misrel_mostaabal.Visitor.Activity.ShowEvent;
import com.drarevel.misrel_mostaabal.Visitor.Activity.ShowHonerWall;
import com.drarevel.misrel_mostaabal.Visitor.Activity.ShowNews;
import com.drarevel.misrel_mostaabal.Visitor.Adapter.ListPopupWindowAdapter;
import com.drarevel.misrel_mostaabal.Visitor.Model.IdModel.IdSchoolModel;
import com.drarevel.misrel_mostaabal.Visitor.Model.ListPopupItem;
import com.drarevel.misrel_mostaabal.Visitor.Model.SliderModel.SliderModel;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class Home extends AppCompatActivity implements NewsAdapter.ShowNews, BaseSliderView.OnSliderClickListener {
    private Toolbar toolbar;
    private ImageView Menu;
    private TextView toolbarName;
    private RequestQueue requestQueue;
    private SchoolInformations schoolInformations;
    private Retrofit retrofit;
    private MyAPI api;
    private Call<List<SliderModel>> sliderModelListCall;
    private List<SliderModel> sliderModelList;
    private List<IdSchoolModel> idSchoolModelList;
    private IdSchoolModel idSchoolModel;
    private SliderLayout mDemoSlider;
    HashMap<String, String> file_maps;
    private CardView AboutUs, Activities, HonerWall, OurNews, Gallery, Events;
    private RecyclerView home_recyclerView;
    private NewsAdapter newsAdapter;
    private ProgressDialog progressDialog;
    private SharedPreference sharedPreference;
    /**
     * Built with the activity reference at construction time, before onCreate, so it can be used
     * as the first step of onCreate.
     */
    private SharedLang sharedLang = new SharedLang(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever language it applies is in effect when the layout
        // is inflated.
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_home);
        init();
        // The saved state is passed on so the bottom bar can restore its own state after a
        // configuration change.
        set_Bottom_Nav(savedInstanceState);
    }

    private void init() {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        home_recyclerView = findViewById(R.id.home_recyclerView);
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));
        sharedPreference = new SharedPreference(this);

        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        mDemoSlider = findViewById(R.id.slider);

        AboutUs = findViewById(R.id.AboutUs);
        Activities = findViewById(R.id.Activities);
        HonerWall = findViewById(R.id.HonerWall);
        OurNews = findViewById(R.id.OurNews);
        Gallery = findViewById(R.id.Gallery);
        Events = findViewById(R.id.Events);
        Menu = findViewById(R.id.Menu);


        // The slider request body is a one-element list holding only the school key from
        // Info.school_id; getSlider sends this list as it is.
        file_maps = new HashMap<>();
        idSchoolModel = new IdSchoolModel();
        idSchoolModelList = new ArrayList<>();
        idSchoolModel.setMschoolkey(Info.school_id);
        idSchoolModelList.add(idSchoolModel);

        // The dialog is shown here and again in assign; on success it stays up through both
        // network calls and is hidden in getSlider's callback.
        progressDialog.Show();
        assign();
        // Listeners are attached after assign has only started the network request, so tiles and
        // the menu work while data is still loading.
        onClick();
    }

    private void assign() {
        toolbarName.setText(getResources().getString(R.string.SchoolName));
        // Only "en" and "ar" set a navigation icon, with the arrow mirrored for right-to-left
        // Arabic; any other code leaves the toolbar without one, although the click listener below
        // is still attached.
        if (sharedLang.getLangaugeCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the launcher's home screen in a new task instead of finishing, so the app
                // goes to the background and this activity stays alive.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
            }
        });

        progressDialog.Show();
        // Starts the request chain; the slider is requested only after this call succeeds and the
        // school data has been saved.
        getSchoolInformation();
        // Runs right after the request is queued, not after it finishes, so it logs whatever user
        // id is already in preferences.
        Log.e("** UserId", sharedPreference.getUserId());
    }


    private void onClick() {

        AboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, ShowAboutUs.class);
                startActivity(intent);
            }
        });
        Activities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, ShowActivities.class);
                startActivity(intent);
            }
        });
        HonerWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, ShowHonerWall.class);
                startActivity(intent);
            }
        });
        OurNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, ShowNews.class);
                startActivity(intent);
            }
        });
        Gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tile opens its own screen with a plain intent carrying no extras, so the
                // target screens must get any ids they need elsewhere.
                Intent intent = new Intent(Home.this, Gallery.class);
                startActivity(intent);
            }
        });
        Events.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, ShowEvent.class);
                startActivity(intent);
            }
        });
        Menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showListPopupWindow(v);
            }
        });
    }

    private void showListPopupWindow(View anchorView) {
        // The order of these three entries sets the positions tested in the click listener below:
        // 0 is Login, 1 is Contact Us, 2 is Setting. Reordering the list without changing the
        // checks opens the wrong screen.
        final List<ListPopupItem> items = new ArrayList<>();
        items.add(new ListPopupItem(getResources().getString(R.string.Login), R.drawable.logout));
        items.add(new ListPopupItem(getResources().getString(R.string.ContactUs), R.drawable.connect_with_us));
        items.add(new ListPopupItem(getResources().getString(R.string.Setting), R.drawable.settings));

        final ListPopupWindow listPopupWindow = createListPopupWindow(anchorView, -1, items);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
                // Dismissed before navigating so the popup does not stay anchored over this screen
                // when the user returns.
                listPopupWindow.dismiss();
                if (i == 0) {
                    Intent intent = new Intent(Home.this, Login.class);
                    startActivity(intent);
                } else if (i == 1) {
                    Intent intent = new Intent(Home.this, ContactUS.class);
                    startActivity(intent);
                } else if (i == 2) {
                    Intent intent = new Intent(Home.this, Setting.class);
                    startActivity(intent);
                }
            }
        });
        listPopupWindow.show();
    }

    private ListPopupWindow createListPopupWindow(View anchor, int padding, List<ListPopupItem> items) {
        // Width is a fixed 600 pixels, not density-independent units, so the popup looks narrower
        // on denser screens; the anchor makes it drop down from the menu icon.
        ListPopupWindow popup = new ListPopupWindow(this);
        ListPopupWindowAdapter adapter = new ListPopupWindowAdapter(items);
        popup.setAnchorView(anchor);
        popup.setWidth(600);
        popup.setAdapter(adapter);
        return popup;
    }


    private void getSchoolInformation() {
        requestQueue = Volley.newRequestQueue(this);
        // The school key is part of the URL path here, while the slider call takes its key from
        // Info.school_id.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "https://api.schoolhost.example/SchoolSevices/api/SchoolKey/74/GetSchoolInformations", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A fresh object is built on every response; each field is read with a JSON getter
                // that throws when the key is missing, which lands in the catch below.
                schoolInformations = new SchoolInformations();
                try {

                    JSONObject jsonObject = response.getJSONObject("SchoolInformations");
                    schoolInformations.setDataSource(jsonObject.getString("DataSource"));
                    schoolInformations.setDomainName(jsonObject.getString("DomainName"));
                    schoolInformations.setId(jsonObject.getInt("Id"));
                    schoolInformations.setInitialCatalog(jsonObject.getString("InitialCatalog"));
                    schoolInformations.setPassword(jsonObject.getString("Password"));
                    schoolInformations.setSchoolKey(jsonObject.getString("SchoolKey"));
                    schoolInformations.setUser(jsonObject.getString("User"));
                    schoolInformations.setSchoolName(jsonObject.getString("SchoolName"));
//               Save Information To Shared Preference
                    sharedPreference.Create_SchoolSharedPreference(schoolInformations.getDataSource(), schoolInformations.getDomainName(), schoolInformations.getId() + "",
                            schoolInformations.getInitialCatalog(), schoolInformations.getPassword(),
                            schoolInformations.getSchoolKey(), schoolInformations.getUser(),
                            schoolInformations.getSchoolName());

                    // Chained here so the slider request starts only after the school record has
                    // been written to preferences; getDataSlider later reads the photo domain from
                    // the same preferences.
                    getSlider();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any missing key ends the chain: the dialog is hidden, an error toast appears
                    // and no slider is loaded.
                    progressDialog.Hide();
                    Toast.makeText(Home.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.Hide();
                // Compares exact classes, so only a plain ServerError (an HTTP 5xx response) shows
                // the retry message; every other Volley error, including client errors and
                // no-connection errors, shows the time-out message.
                if (error.getClass().equals(ServerError.class)) {
                    Toast.makeText(Home.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(Home.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();

                }
            }
        });
        // Each call creates a new request queue, so calling this more than once makes more than
        // one queue.
        requestQueue.add(jsonObjectRequest);

    }

    private void getSlider() {
        // Sends the one-element key list built in init as the request body; the callbacks below
        // run on the main thread, so they can update views directly.
        sliderModelListCall = api.getSlider(idSchoolModelList);
        sliderModelListCall.enqueue(new Callback<List<SliderModel>>() {
            @Override
            public void onResponse(Call<List<SliderModel>> call, retrofit2.Response<List<SliderModel>> response) {
                // Hidden before the status check so that every response, good or bad, closes the
                // dialog started in init.
                progressDialog.Hide();
                // Only an exact 200 is treated as success; any other code, such as 201 or 204,
                // takes the error branch.
                if (response.code() == 200) {
                    // A 200 with an empty JSON body can leave this null, in which case
                    // getDataSlider would throw on size().
                    sliderModelList = response.body();

                    getDataSlider();

                } else {
                    Log.e("** ResponseCode", "" + response.code());
                    Toast.makeText(Home.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<SliderModel>> call, Throwable t) {
                progressDialog.Hide();
                // Socket time-outs get the time-out message; other failures, such as no connection
                // or a body that cannot be parsed, end in the generic try-again message.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(Home.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();

                } else if (t instanceof ServerError) {
                    Toast.makeText(Home.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(Home.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }


    private void CreateSlider() {
        // Called only after every slide has been added: accordion page transition, indicator
        // centred at the bottom, captions animated, 4000 ms per slide.
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        mDemoSlider.setDuration(4000);
    }

    private void getDataSlider() {
        String ImageURL = "";
        // Each server path is turned into a URL that can be fetched: spaces and brackets are
        // percent-encoded and the leading two characters are cut off. For example "~/Img/My Pic
        // (1).jpg" becomes "Img/My%20Pic%20%281%29.jpg", which is then appended to the photo
        // domain. A null photo, or one shorter than two characters, throws here and stops the
        // loop.
        for (int i = 0; i < sliderModelList.size(); i++) {
            // replaceAll takes a regular expression, but a single space matches literally, so it
            // behaves like replace.
            String imagePath = sliderModelList.get(i).getPhoto().replaceAll(" ", "%20");
            imagePath = imagePath.replace("(", "%28");
            imagePath = imagePath.replace(")", "%29");
            // drop the leading "~/" of the server-relative path
            imagePath = imagePath.substring(2);
            // Assumes the stored photo domain ends with a slash, since the cut path starts
            // directly with its first folder name.
            ImageURL = sharedPreference.getPhotoDomain() + imagePath;
            Log.e("** ImageUrl", ImageURL);
            Log.e("** Index", "" + i);

            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .description(sliderModelList.get(i).getName())
                    .image(ImageURL)

                    .setScaleType(BaseSliderView.ScaleType.Fit);
            // Each slide gets its own bundle, carrying the item name under "extra" for use in
            // slider click handling.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("extra", sliderModelList.get(i).getName());


            // Slides are added in the order the server returns them; the slider shows them in that
            // order.
            mDemoSlider.addSlider(textSliderView);


        }
        CreateSlider();

    }


    public void set_Bottom_Nav(Bundle savedInstanceState) {
        SpaceNavigationView spaceNavigationView = findViewById(R.id.space);
        // Must be called before any items are added, so the bar can restore its selected state
        // from the saved bundle.
        spaceNavigationView.initWithSaveInstanceState(savedInstanceState);
        // Items are indexed in the order added: 0 is Contact Us and 1 is Profile, matching the
        // index checks in the listener below.
        spaceNavigationView.addSpaceItem(new SpaceItem(getResources().getString(R.string.contact_us), R.drawable.connect_with_us));
        spaceNavigationView.addSpaceItem(new SpaceItem(getResources().getString(R.string.profile), R.drawable.profile24));
        if (sharedLang.getLangaugeCode().equals("ar")) {
            // With Arabic selected, the bar shows only the item labels and no icons.
            spaceNavigationView.showTextOnly();
        }
        spaceNavigationView.setSpaceOnClickListener(new SpaceOnClickListener() {
            @Override
            public void onCentreButtonClick() {
                Intent intent = new Intent(Home.this, Login.class);
                startActivity(intent);
            }

            @Override
            public void onItemClick(int itemIndex, String itemName) {
                if (itemIndex == 1) {
                    // Profile needs a login; without one the user only gets a toast and stays on
                    // this screen.
                    if (sharedPreference.IsLogin()) {
                        Log.e("** UserType", sharedPreference.getUserType());
                        if (sharedPreference.getUserType().equals("Parent")) {
                            // For parents, the stored child selection is reset to three empty
                            // values before ParentProfile opens, so no earlier child carries over.
                            sharedPreference.Create_ChildSharedPreference("", "", "");
                            Intent intent = new Intent(Home.this, ParentProfile.class);
                            startActivity(intent);

                        } else {
                            Intent intent = new Intent(Home.this, StudentProfile.class);
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(Home.this, getResources().getString(R.string.MustLogin), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Intent intent = new Intent(Home.this, ContactUS.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemReselected(int itemIndex, String itemName) {
                // Tapping Contact Us again opens it again; tapping Profile again does nothing.
                if (itemIndex != 1) {
                    Intent intent = new Intent(Home.this, ContactUS.class);
                    startActivity(intent);
                }
            }
        });

        spaceNavigationView.setCentreButtonColor(
                getResources().getColor(R.color.colorAccent));
        spaceNavigationView.setCentreButtonIcon(R.drawable.acclogin24);
    }

    @Override
    public void clickNews(int newsId) {

    }


    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onBackPressed() {
        // The default back behaviour runs first, which finishes this activity, and then the
        // launcher's home screen is brought up in a new task.
        super.onBackPressed();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }
}
