/*
 * Hub for one student, used both by a student and by a parent viewing the child chosen in
 * ParentProfile; the stored user type decides the title and where back leads. After the language
 * and views are set, it asks the server for the unread message count and only then builds a
 * three-column grid of seventeen named items, passing the count to the adapter. A tapped item
 * reports its name to On_View_Click, which maps the name to the screen to open. Log out calls the
 * server and, on success, resets stored details and restarts at Home in a new task.
 */
package com.drarevel.misrel_mostaabal.Profile.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.drarevel.misrel_mostaabal.Absence.Activity.Absence;
import com.drarevel.misrel_mostaabal.Complaint_Suggestion.Activity.Complaint_Suggestion;
import com.drarevel.misrel_mostaabal.Gallery.Activity.Gallery;
import com.drarevel.misrel_mostaabal.Home.Activity.Home;
import com.drarevel.misrel_mostaabal.HomeWork.Activity.HomeWorkCategory;
import com.drarevel.misrel_mostaabal.LeavePermission.Activity.LeavePermission;
import com.drarevel.misrel_mostaabal.Messages.Activity.ChatUsersStudent;
import com.drarevel.misrel_mostaabal.Messages.Activity.StudentMessage;
import com.drarevel.misrel_mostaabal.PaperWork.Activity.PaperWork;
import com.drarevel.misrel_mostaabal.Profile.Adapter.Ch_Activities_Recycler;
import com.drarevel.misrel_mostaabal.Profile.Model.ChildActivityModel;
import com.drarevel.misrel_mostaabal.Profile.Model.LogOutModel;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Results.Activity.Results;
import com.drarevel.misrel_mostaabal.Retrofite.MyAPI;
import com.drarevel.misrel_mostaabal.Retrofite.RetrofitClient;
import com.drarevel.misrel_mostaabal.Setting.Setting;
import com.drarevel.misrel_mostaabal.StudentAccount.Activity.StudentAccount;
import com.drarevel.misrel_mostaabal.TableExam.Activity.TableExam;
import com.drarevel.misrel_mostaabal.TimeTable.Activity.LessonTableDetails;
import com.drarevel.misrel_mostaabal.TimeTable.Activity.TimeTable;
import com.drarevel.misrel_mostaabal.Utils.Info;
import com.drarevel.misrel_mostaabal.Utils.ProgressDialog;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;
import com.drarevel.misrel_mostaabal.Votes.Activity.Vote;
import com.drarevel.misrel_mostaabal.WeeklyPlan.Activity.WeeklyPlan;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Receives item clicks through the Click interface, registered through the adapter class's static
 * SetListner rather than on an adapter instance.
 */
public class StudentProfile extends AppCompatActivity implements Ch_Activities_Recycler.Click {
    private Toolbar toolbar;
    private TextView toolbarName;
    private RecyclerView ProfileRecycle;
    /**
     * The log-out control is an image in the layout, not one of the grid items.
     */
    private ImageView LogOut;
    private Ch_Activities_Recycler ch_activities_recycler;
    private SharedPreference sharedPreference;
    private Retrofit retrofit;
    private MyAPI api;
    private ProgressDialog progressDialog;
    private SharedLang sharedLang = new SharedLang(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_student_profile);
        init();
    }

    private void init() {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        ProfileRecycle = findViewById(R.id.ProfileRecycle);
        LogOut = findViewById(R.id.LogOut);
        sharedPreference = new SharedPreference(this);
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));
        assign();
    }

    private void assign() {
        // the student's own name, or the child that the parent chose
        if (sharedPreference.getUserType().equals("Parent")) {
            toolbarName.setText(sharedPreference.getChildName());
        } else {
            toolbarName.setText(sharedPreference.getName());
        }
        if (sharedLang.getLangaugeCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoBack();
            }
        });
        LogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown only for log out; the unread-count request runs without it.
                progressDialog.Show();
                LogOut(Info.school_id, sharedPreference.getUserId());
            }
        });
        // The grid is built only inside this request's callbacks, so it stays empty until the
        // server answers or the call fails.
        GetUnreadCount();
    }

    // the items' listener is held weakly: the hub on screen registers itself again
    @Override
    protected void onResume() {
        super.onResume();
        // Also called from CreateRecycle, so whichever instance last resumed or built the grid is
        // the one notified.
        Ch_Activities_Recycler.SetListner(this);
    }

    // the unread messages' count is shown on the "Message" item
    private void GetUnreadCount() {
        api.GetUnreadMessCount(sharedPreference.getUserId()).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    // The count becomes text by concatenation; for example 3 becomes "3", and a
                    // null body becomes "null".
                    CreateRecycle(response.body() + "");
                } else {
                    Toast.makeText(StudentProfile.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                    // A failed response still builds the grid, with "0" as the count.
                    CreateRecycle("0");
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(StudentProfile.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(StudentProfile.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(StudentProfile.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
                // Each failure path builds the grid with "0" after its toast.
                CreateRecycle("0");
            }
        });
    }

    // the first item is the student's only, the last the parent's only (the adapter drops one of them)
    private void CreateRecycle(String count) {
        // Seventeen names that double as the case labels in On_View_Click; renaming one here
        // without its case sends it to the default branch.
        String[] names = {"Homework", "Absence", "Leave Permission", "Results", "Account", "Exams Table",
                "Lessons Table", "Lessons Table Details", "Weekly Plan", "Paper Work", "Vote", "Message", "Chats",
                "Edit Profile", "Gallery", "Settings", "Complaints and Suggestions"};
        ArrayList<ChildActivityModel> list = new ArrayList<>();
        for (String name : names) {
            ChildActivityModel model = new ChildActivityModel();
            model.setName(name);
            // Every item uses the same school logo image.
            model.setImage(R.drawable.school_logo);
            list.add(model);
        }
        // The adapter gets the count as text, either as received or "0".
        ch_activities_recycler = new Ch_Activities_Recycler(list, this, count);
        Ch_Activities_Recycler.SetListner(this);
        // Three items per row.
        ProfileRecycle.setLayoutManager(new GridLayoutManager(this, 3));
        ProfileRecycle.setItemAnimator(new DefaultItemAnimator());
        ProfileRecycle.setAdapter(ch_activities_recycler);
    }

    @Override
    public void On_View_Click(String Name) {
        Intent intent;
        switch (Name) {
            case "Homework":
                intent = new Intent(this, HomeWorkCategory.class);
                break;
            case "Absence":
                intent = new Intent(this, Absence.class);
                break;
            case "Leave Permission":
                intent = new Intent(this, LeavePermission.class);
                break;
            case "Results":
                intent = new Intent(this, Results.class);
                break;
            case "Account":
                intent = new Intent(this, StudentAccount.class);
                break;
            case "Exams Table":
                intent = new Intent(this, TableExam.class);
                break;
            case "Lessons Table":
                intent = new Intent(this, TimeTable.class);
                break;
            case "Lessons Table Details":
                intent = new Intent(this, LessonTableDetails.class);
                break;
            case "Weekly Plan":
                intent = new Intent(this, WeeklyPlan.class);
                break;
            case "Paper Work":
                intent = new Intent(this, PaperWork.class);
                break;
            case "Vote":
                intent = new Intent(this, Vote.class);
                break;
            case "Message":
                intent = new Intent(this, StudentMessage.class);
                break;
            case "Chats":
                intent = new Intent(this, ChatUsersStudent.class);
                break;
            case "Edit Profile":
                intent = new Intent(this, EditProfile.class);
                break;
            case "Gallery":
                intent = new Intent(this, Gallery.class);
                // Gallery is told it came from this hub; the parent hub passes "ProfileParent"
                // instead.
                intent.putExtra("type", "ProfileStudent");
                break;
            case "Settings":
                // Unlike the parent hub, Setting gets no "type" extra here.
                intent = new Intent(this, Setting.class);
                break;
            default:
                intent = new Intent(this, Complaint_Suggestion.class);
                break;
        }
        startActivity(intent);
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
                        // The chosen child is cleared as well.
                        sharedPreference.Create_ChildSharedPreference("", "", "");
                        // NEW_TASK with CLEAR_TASK replaces the whole back stack with Home, so
                        // back cannot return to this signed-out hub.
                        startActivity(new Intent(StudentProfile.this, Home.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    } else {
                        Toast.makeText(StudentProfile.this, getResources().getString(R.string.someThingerror), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An HTTP error gets its own toast here, while ParentProfile only hides the
                    // dialog.
                    Toast.makeText(StudentProfile.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LogOutModel> call, Throwable t) {
                progressDialog.Hide();
                // Same timeout, server and other-error mapping as the unread-count request.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(StudentProfile.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(StudentProfile.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(StudentProfile.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // a parent goes back to the children, a student to the home screen
    private void GoBack() {
        if (sharedPreference.getUserType().equals("Parent")) {
            // CLEAR_TOP closes the screens above an existing ParentProfile in the stack instead of
            // stacking another copy over them.
            startActivity(new Intent(this, ParentProfile.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            startActivity(new Intent(this, Home.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this hub before GoBack opens the target.
        super.onBackPressed();
        GoBack();
    }
}
