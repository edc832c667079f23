/*
 * Visitor landing screen. On creation it applies the saved language, inflates the layout, shows a
 * progress dialog and fetches the school's information with Volley. When that succeeds, the
 * information is written to shared preferences and a Retrofit request for slider images follows,
 * whose results become captioned slides. The progress dialog therefore spans both requests and is
 * hidden by the Volley error handler or by either Retrofit callback. Six cards open section
 * screens, a menu button opens a popup leading to login, contact and settings, and the toolbar
 * arrow and back key both send the user to the device home screen.
 */
package com.drarevel.misrel_mostaabal.Visitor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.ListPopupWindow;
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
import com.drarevel.misrel_mostaabal.Contact_Us.Activity.ContactUS;
import com.drarevel.misrel_mostaabal.Home.model.SchoolInformations;
import com.drarevel.misrel_mostaabal.LogInPackage.Login;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Retrofite.MyAPI;
import com.drarevel.misrel_mostaabal.Retrofite.RetrofitClient;
import com.drarevel.misrel_mostaabal.Setting.Setting;
import com.drarevel.misrel_mostaabal.Utils.Info;
import com.drarevel.misrel_mostaabal.Utils.ProgressDialog;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;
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

public class HomeVisitor extends AppCompatActivity implements BaseSliderView.OnSliderClickListener{

    private Toolbar toolbar;
    private TextView toolbarName;
    private SliderLayout mDemoSlider;
    HashMap<String,String> file_maps;

    //CardView
    private CardView AboutUs,Activities,HonerWall,OurNews,Gallery,Events;

    /**
     * Image button that anchors the popup menu; its icon is set in assign and its click is wired
     * in onClick.
     */
    private ImageView Menu;

    private ProgressDialog progressDialog;
    private MyAPI myAPI;
    private Call<List<SliderModel>> sliderModelListCall;
    /**
     * Filled only by a 200 response to the slider call and read right after by getDataSlider; null
     * until then.
     */
    private List<SliderModel> sliderModelList;

    //Profile Details
    private SchoolInformations schoolInformations;
    SharedPreference sharedPreference;
    private RequestQueue requestQueue;

    //Id School
    private IdSchoolModel idSchoolModel;
    /**
     * One-element list carrying Info.school_id, sent as the body of the slider request; built once
     * in init and reused.
     */
    private List<IdSchoolModel> idSchoolModelList;

    /**
     * Constructed with this while the activity object itself is being created, before onCreate; it
     * is first used in onCreate.
     */
    private SharedLang sharedLang=new SharedLang(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever language it applies is already in place when the
        // layout and its strings are inflated.
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_home_visitor);
        init();
    }

    private void init(){
        toolbar=findViewById(R.id.MainToolbar);
        toolbarName=findViewById(R.id.TextToolbar);
        mDemoSlider=findViewById(R.id.slider);

        AboutUs=findViewById(R.id.AboutUs);
        Activities=findViewById(R.id.Activities);
        HonerWall=findViewById(R.id.HonerWall);
        OurNews=findViewById(R.id.OurNews);
        Gallery=findViewById(R.id.Gallery);
        Events=findViewById(R.id.Events);
        Menu=findViewById(R.id.Menu);

        file_maps=new HashMap<>();
        // The shared Retrofit instance from RetrofitClient is turned into the MyAPI interface that
        // getSlider calls.
        myAPI=RetrofitClient.getInstance().create(MyAPI.class);

        //Id School
        idSchoolModel=new IdSchoolModel();
        idSchoolModelList=new ArrayList<>();
        // The key is set here, before getSchoolInformation starts the chain that ends in getSlider
        // sending this list.
        idSchoolModel.setMschoolkey(Info.school_id);
        idSchoolModelList.add(idSchoolModel);

        sharedPreference=new SharedPreference(this);
        progressDialog=new ProgressDialog(this,getResources().getString(R.string.Waiting));
        // Shown before the first request; it stays up until the Volley error handler or a Retrofit
        // slider callback hides it.
        progressDialog.Show();
        getSchoolInformation();

        // The request above is asynchronous, so these run at once and the screen is labelled and
        // clickable while data is still loading.
        assign();
        onClick();


    }
    private void assign(){
        toolbarName.setText(getResources().getString(R.string.SchoolName));
        //Toolbar
        if(sharedLang.getLangaugeCode().equals("en")){
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        }else if(sharedLang.getLangaugeCode().equals("ar")){
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brings up the launcher's home screen; this activity is not finished, so it stays
                // in its task in the background.
                Intent intent=new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        //Image Button
        Menu.setImageResource(R.drawable.menu);
    }
    private void onClick(){
        AboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HomeVisitor.this,ShowAboutUs.class);
                startActivity(intent);
            }
        });
        Activities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HomeVisitor.this,ShowActivities.class);
                startActivity(intent);
            }
        });
        HonerWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HomeVisitor.this,ShowHonerWall.class);
                startActivity(intent);
            }
        });
        OurNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HomeVisitor.this,ShowNews.class);
                startActivity(intent);
            }
        });
        Gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Qualified in full because inside this class the simple name Gallery resolves to
                // the CardView field, not the activity class.
                Intent intent=new Intent(HomeVisitor.this, com.drarevel.misrel_mostaabal.Gallery.Activity.Gallery.class);
                startActivity(intent);
            }
        });
        Events.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HomeVisitor.this,ShowEvent.class);
                startActivity(intent);
            }
        });

        //ImageButton
        Menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showListPopupWindow(v);
            }
        });
    }

    private void showListPopupWindow(View v){
        List<ListPopupItem> items = new ArrayList<>();
        // Item order fixes the positions the click listener tests: Login is 0, ContactUS is 1,
        // Setting is 2; reordering the list means reordering those branches.
        items.add(new ListPopupItem(getResources().getString(R.string.Login),R.drawable.logout));
        items.add(new ListPopupItem(getResources().getString(R.string.ContactUs),R.drawable.connect_with_us));
        items.add(new ListPopupItem(getResources().getString(R.string.Setting),R.drawable.settings));
        final ListPopupWindow listPopupWindow = createListPopupWindow(v, -1, items);

        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Dismissed before launching, so the popup is not left open over this screen when
                // the user comes back.
                listPopupWindow.dismiss();
                if(position==0){
                    Intent I=new Intent(HomeVisitor.this, Login.class);
                    startActivity(I);
                }else if(position==1){
                    Intent I=new Intent(HomeVisitor.this, ContactUS.class);
                    startActivity(I);
                }else if(position==2) {
                    Intent I = new Intent(HomeVisitor.this, Setting.class);
                    startActivity(I);
                }
            }
        });
        listPopupWindow.show();
    }
    private ListPopupWindow createListPopupWindow(View anchor, int startIndex, List<ListPopupItem> items) {
        ListPopupWindow popupWindow = new ListPopupWindow(HomeVisitor.this);
        ListPopupWindowAdapter adapter = new ListPopupWindowAdapter(items);
        popupWindow.setAnchorView(anchor);
        // setWidth takes pixels, so the popup's physical width changes with screen density.
        popupWindow.setWidth(600);
        popupWindow.setAdapter(adapter);
        return popupWindow;
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    /**
     * Requests the information about the School from the web service
     * by its key, using the Volley library
     */
    private void getSchoolInformation(){
        requestQueue= Volley.newRequestQueue(this);
        // A GET with no body; Volley delivers both listeners on the main thread, so they can touch
        // the dialog and views directly.
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.GET,"https://epi2.school-services.example/SchoolSevices/api/SchoolKey/74/GetSchoolInformations", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                schoolInformations=new SchoolInformations();
                try {
                    // getString and getInt throw JSONException when a key is missing or has the
                    // wrong type; the catch below then skips both the save and getSlider.
                    JSONObject jsonObject=response.getJSONObject("SchoolInformations");
                    schoolInformations.setDataSource(jsonObject.getString("DataSource"));
                    schoolInformations.setDomainName(jsonObject.getString("DomainName"));
                    schoolInformations.setId(jsonObject.getInt("Id"));
                    schoolInformations.setInitialCatalog(jsonObject.getString("InitialCatalog"));
                    schoolInformations.setPassword(jsonObject.getString("Password"));
                    schoolInformations.setSchoolKey(jsonObject.getString("SchoolKey"));
                    schoolInformations.setUser(jsonObject.getString("User"));
                    schoolInformations.setSchoolName(jsonObject.getString("SchoolName"));

                    // The int Id is turned into a String with +"" because the values are stored as
                    // strings, passed in this method's parameter order.
                    sharedPreference.Create_SchoolSharedPreference(schoolInformations.getDataSource(),schoolInformations.getDomainName(),schoolInformations.getId()+"",
                            schoolInformations.getInitialCatalog(),schoolInformations.getPassword(),schoolInformations.getSchoolKey(),
                            schoolInformations.getUser(),schoolInformations.getSchoolName());
                    // Slider loading is chained here so it starts only after the school record is
                    // saved, since getDataSlider builds image URLs from
                    // sharedPreference.getPhotoDomain().
                    getSlider();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.Hide();
                // Exact class match: only a ServerError itself shows err_try; every other error,
                // including timeouts, no-connection and parse failures, shows the time_out
                // message.
                if(error.getClass().equals(ServerError.class)){
                    Toast.makeText(HomeVisitor.this,getResources().getString(R.string.err_try),Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(HomeVisitor.this,getResources().getString(R.string.time_out),Toast.LENGTH_SHORT).show();
                }
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Call Slider web service By Retrofit for get all images
     */
    private void getSlider(){
        sliderModelListCall=myAPI.getSlider(idSchoolModelList);
        sliderModelListCall.enqueue(new retrofit2.Callback<List<SliderModel>>() {
            @Override
            public void onResponse(Call<List<SliderModel>> call, retrofit2.Response<List<SliderModel>> response) {
                progressDialog.Hide();
                // Only status 200 loads slides; any other code, including other 2xx codes, is just
                // logged and the slider stays empty.
                if(response.code()==200){
                    sliderModelList = response.body();
                    getDataSlider();
                }else{
                    Log.e("** ResponseCode", response.code()+ "");
                }
            }
            @Override
            public void onFailure(Call<List<SliderModel>> call, Throwable t) {
                //Anything went wrong either we don't have Internet connection or the is some server error
                progressDialog.Hide();
                // Failures are split by exception type: a SocketTimeoutException shows time_out, a
                // ServerError shows err_try, and anything else shows try_again.
                if (t instanceof SocketTimeoutException){
                    //connectivity Issue
                    Toast.makeText(HomeVisitor.this,getResources().getString(R.string.time_out),Toast.LENGTH_SHORT).show();
                }else if(t instanceof ServerError){
                    //Server Error
                    Toast.makeText(HomeVisitor.this,getResources().getString(R.string.err_try),Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(HomeVisitor.this,getResources().getString(R.string.try_again),Toast.LENGTH_SHORT).show();
                    //Some Other Issues
                }
            }
        });
    }

    /**
     * Create sliderLayout
     */
    private void CreateSlider(){
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays 4000 ms before the automatic change to the next one.
        mDemoSlider.setDuration(4000);
    }

    /**
     * Edit data needed to images than add its to slider
     */
    private void getDataSlider(){
        for (int i = 0; i < sliderModelList.size(); i++) {
            // Spaces, "(" and ")" are percent-encoded, then the first two characters are cut; e.g.
            // "ab/pic (1).png" becomes "ab/pic%20%281%29.png" and then "/pic%20%281%29.png". A
            // photo string shorter than two characters makes substring throw.
            String photo = sliderModelList.get(i).getPhoto().replaceAll(" ","%20").replace("(","%28").replace(")","%29").substring(2);
            // The photo domain is joined to the trimmed path with no separator added between them.
            String ImageUrl = sharedPreference.getPhotoDomain() + photo;

            Log.e("** ImageUrl",ImageUrl);
            Log.e("** Index",i+"");

            TextSliderView textSliderView=new TextSliderView(this);
            textSliderView.description(sliderModelList.get(i).getName()).image(ImageUrl).setScaleType(BaseSliderView.ScaleType.Fit);
            // A fresh Bundle per slide carries that slide's name under the key "extra".
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("extra",sliderModelList.get(i).getName());
            mDemoSlider.addSlider(textSliderView);
        }
        // Presentation settings are applied once, after all slides are added; with an empty list
        // no slides are added but the settings are still applied.
        CreateSlider();
    }

    /**
     * After the default back action, sends the user to the device home screen
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This is the same home-screen intent the toolbar arrow sends, started after the default
        // back action has run.
        Intent intent=new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
