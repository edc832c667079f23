/*
 * Parent hub: lists the parent's children from the server and opens feature screens from fixed
 * buttons. On start it clears any chosen child, shows a wait dialog and fetches the children;
 * tapping a child saves that child's details and opens StudentProfile for it. The calendar button
 * first fetches the school's events and passes their times to Calendar, and log out calls the
 * server and, on success, resets the stored user and child before returning to Home. Each request
 * hides the dialog on response or failure, and failures become a toast through ShowError.
 */
package com.drarevel.misrel_mostaabal.Profile.Activity;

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
import com.drarevel.misrel_mostaabal.Calendar.Activity.Calendar;
import com.drarevel.misrel_mostaabal.Calendar.Model.EventsModel;
import com.drarevel.misrel_mostaabal.Contact_Us.Activity.ContactUS;
import com.drarevel.misrel_mostaabal.Gallery.Activity.Gallery;
import com.drarevel.misrel_mostaabal.Home.Activity.Home;
import com.drarevel.misrel_mostaabal.Messages.Activity.ChatUsersParent;
import com.drarevel.misrel_mostaabal.Messages.Activity.ParentMessage;
import com.drarevel.misrel_mostaabal.Profile.Adapter.Children_Recycler;
import com.drarevel.misrel_mostaabal.Profile.Model.ChildrenModel;
import com.drarevel.misrel_mostaabal.Profile.Model.LogOutModel;
import com.drarevel.misrel_mostaabal.Profile.Model.StudentsItem;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Retrofite.MyAPI;
import com.drarevel.misrel_mostaabal.Retrofite.RetrofitClient;
import com.drarevel.misrel_mostaabal.Setting.Setting;
import com.drarevel.misrel_mostaabal.Utils.Info;
import com.drarevel.misrel_mostaabal.Utils.ProgressDialog;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;

import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Acts as the children adapter's click listener through ChooseChild and as the listener for its
 * own buttons through onClick.
 */
public class ParentProfile extends AppCompatActivity implements Children_Recycler.Child_click, View.OnClickListener {
    private Toolbar toolbar;
    private TextView toolbarName;
    private RecyclerView childrec;
    /**
     * Set from the children response and read by ChooseChild, whose position indexes this same
     * list that the adapter shows.
     */
    private List<StudentsItem> studentsItems;
    private Children_Recycler children_recycler;
    private SharedPreference sharedPreference;
    private Retrofit retrofit;
    private MyAPI api;
    private ProgressDialog progressDialog;
    private SharedLang sharedLang = new SharedLang(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_parent_profile);
        init();
    }

    private void init() {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        childrec = findViewById(R.id.childrec);
        // All seven views share onClick below, which tells them apart by view id; any other view
        // given this listener would fall into the log-out branch.
        findViewById(R.id.ParentMessages).setOnClickListener(this);
        findViewById(R.id.ParentChats).setOnClickListener(this);
        findViewById(R.id.ParentCalendar).setOnClickListener(this);
        findViewById(R.id.ParentGallery).setOnClickListener(this);
        findViewById(R.id.ParentSetting).setOnClickListener(this);
        findViewById(R.id.ParentContactUs).setOnClickListener(this);
        findViewById(R.id.LogOut).setOnClickListener(this);
        sharedPreference = new SharedPreference(this);
        retrofit = RetrofitClient.getInstance();
        // api is created once here from RetrofitClient's instance and used for every request on
        // this screen.
        api = retrofit.create(MyAPI.class);
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));
        assign();
    }

    private void assign() {
        // The toolbar shows the parent's own stored name, not a child's.
        toolbarName.setText(sharedPreference.getName());
        if (sharedLang.getLangaugeCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ParentProfile.this, Home.class));
            }
        });
        // no child is chosen while the parent is on his own hub
        sharedPreference.Create_ChildSharedPreference("", "", "");
        // Shown before the request; both callbacks hide it.
        progressDialog.Show();
        GetChildren();
    }

    private void GetChildren() {
        api.GetChildren(sharedPreference.getUserId()).enqueue(new Callback<ChildrenModel>() {
            @Override
            public void onResponse(Call<ChildrenModel> call, Response<ChildrenModel> response) {
                progressDialog.Hide();
                // Only an HTTP success with request status 200 builds the list; any other result
                // leaves the screen without children and shows no message.
                if (response.isSuccessful()) {
                    if (response.body().getRequestStatus() == 200) {
                        studentsItems = response.body().getStudents();
                        CreateRecycleChildren(studentsItems);
                    }
                }
            }

            @Override
            public void onFailure(Call<ChildrenModel> call, Throwable t) {
                progressDialog.Hide();
                ShowError(t);
            }
        });
    }

    private void CreateRecycleChildren(List<StudentsItem> students) {
        children_recycler = new Children_Recycler(students, this);
        children_recycler.SetListner(this);
        childrec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        childrec.setItemAnimator(new DefaultItemAnimator());
        childrec.setAdapter(children_recycler);
    }

    @Override
    public void ChooseChild(int position) {
        // position comes from the adapter, which holds this same list, so both indexes agree.
        StudentsItem child = studentsItems.get(position);
        // the id as a whole number: the screens parse it as an int
        sharedPreference.SaveChildDetails(child.getAddress(), child.getName(), String.valueOf((int) child.getUserID()));
        // The child's details are saved before the activity starts, so StudentProfile shows this
        // child's name.
        startActivity(new Intent(this, StudentProfile.class));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each branch either builds an intent for the single startActivity at the end, or returns
        // after starting a request whose callback handles what follows.
        switch (v.getId()) {
            case R.id.ParentMessages:
                intent = new Intent(this, ParentMessage.class);
                break;
            case R.id.ParentChats:
                intent = new Intent(this, ChatUsersParent.class);
                break;
            case R.id.ParentCalendar:
                // Calendar is opened only from the events callback, once the times are parsed.
                progressDialog.Show();
                GetEvents();
                return;
            case R.id.ParentGallery:
                intent = new Intent(this, Gallery.class);
                // Gallery, Setting and ContactUS learn through the "type" extra that they were
                // opened from the parent's hub.
                intent.putExtra("type", "ProfileParent");
                break;
            case R.id.ParentSetting:
                intent = new Intent(this, Setting.class);
                intent.putExtra("type", "ProfileParent");
                break;
            case R.id.ParentContactUs:
                intent = new Intent(this, ContactUS.class);
                intent.putExtra("type", "ProfileParent");
                break;
            default:
                // Reached by the LogOut view, the only registered view with no case of its own.
                progressDialog.Show();
                LogOut(Info.school_id, sharedPreference.getUserId());
                return;
        }
        startActivity(intent);
    }

    // the calendar shows the school's events as dots: their times in milliseconds
    private void GetEvents() {
        // Events are requested in the saved language's code.
        api.GetEvents(sharedLang.getLangaugeCode()).enqueue(new Callback<EventsModel>() {
            @Override
            public void onResponse(Call<EventsModel> call, Response<EventsModel> response) {
                progressDialog.Hide();
                if (response.isSuccessful()) {
                    if (response.body().getRequestStatus() == 200) {
                        // Locale.ENGLISH keeps the AM/PM marker parsing the same whatever the
                        // device language; the device time zone applies.
                        SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.ENGLISH);
                        // One slot per event; a date that fails to parse leaves 0 in its slot and
                        // the loop goes on.
                        long[] data = new long[response.body().getEvents().size()];
                        for (int i = 0; i < data.length; i++) {
                            try {
                                data[i] = format.parse(response.body().getEvents().get(i).getEventDate()).getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        Intent intent = new Intent(ParentProfile.this, Calendar.class);
                        // The times go to Calendar as a long array under the key "data".
                        intent.putExtra("data", data);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<EventsModel> call, Throwable t) {
                progressDialog.Hide();
                ShowError(t);
            }
        });
    }

    // LOG OUT
    private void LogOut(int schoolKey, String userId) {
        api.LogOut(schoolKey, userId, sharedPreference.getToken()).enqueue(new Callback<LogOutModel>() {
            @Override
            public void onResponse(Call<LogOutModel> call, Response<LogOutModel> response) {
                progressDialog.Hide();
                if (response.isSuccessful()) {
                    if (response.body().getRequestStatus() == 200) {
                        // leave sharedPreferance to initial value
                        sharedPreference.SaveUserDetails("x", "x", "x", "x", "x", "x", "x", "x", "x");
                        // The chosen child is cleared too, so the next user starts with none.
                        sharedPreference.Create_ChildSharedPreference("", "", "");
                        // Home opens on top of the current stack; a request status other than 200
                        // shows a toast instead, and an HTTP error only hides the dialog.
                        startActivity(new Intent(ParentProfile.this, Home.class));
                    } else {
                        Toast.makeText(ParentProfile.this, getResources().getString(R.string.someThingerror), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<LogOutModel> call, Throwable t) {
                progressDialog.Hide();
                ShowError(t);
            }
        });
    }

    /**
     * Maps a timeout to time_out, a ServerError to err_try and anything else to try_again.
     */
    private void ShowError(Throwable t) {
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(ParentProfile.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
        } else if (t instanceof ServerError) {
            Toast.makeText(ParentProfile.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ParentProfile.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes this hub first, then Home is opened.
        startActivity(new Intent(this, Home.class));
    }
}
