/*
 * Shows a student's messages as two tabs, received and sent, and lets the user start a new message
 * by picking a teacher or an employee from a dialog list. Startup runs onCreate, init, assign and
 * onClick in turn, which load the language, wire the toolbar and tabs, choose which student id to
 * use, then attach listeners to the two floating buttons. Each button fetches its recipient list
 * through Retrofit, keeps the response in a field, and opens a dialog whose list reports the
 * tapped position back to ChooseTeacher or ChooseEmployee. Those methods read the stored list and
 * start SendMessage, while ChooseMessage turns a tapped message's JSON into a MessageModel for
 * ShowMessageDetails.
 */
package com.drarevel.misrel_mostaabal.Messages.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.drarevel.misrel_mostaabal.Messages.Adapter.Employee_Recycle;
import com.drarevel.misrel_mostaabal.Messages.Adapter.MessageAdapter;
import com.drarevel.misrel_mostaabal.Messages.Adapter.Teacher_Recycler;
import com.drarevel.misrel_mostaabal.Messages.Fragment.ReceivedMessage;
import com.drarevel.misrel_mostaabal.Messages.Fragment.SentMessage;
import com.drarevel.misrel_mostaabal.Messages.Model.EmployeeModel;
import com.drarevel.misrel_mostaabal.Messages.Model.MessageModel;
import com.drarevel.misrel_mostaabal.Messages.Model.MessagedataItem;
import com.drarevel.misrel_mostaabal.Messages.Model.TeacherModel;
import com.drarevel.misrel_mostaabal.Messages.Model.TeachersDataItem;
import com.drarevel.misrel_mostaabal.Profile.Activity.StudentProfile;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Retrofite.MyAPI;
import com.drarevel.misrel_mostaabal.Retrofite.RetrofitClient;
import com.drarevel.misrel_mostaabal.Utils.ProgressDialog;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StudentMessage extends AppCompatActivity implements Teacher_Recycler.Teacher_click,Employee_Recycle.Employee_click,MessageAdapter.Message_click {
    private FloatingActionButton TeacherMessage, AdminMessage;
    private FloatingActionMenu NewMessage;
    private SharedPreference sharedPreference;
    private Retrofit retrofit;
    private String StudentID;
    private MyAPI api;
    private ProgressDialog progressDialog;
    /**
     * Built when the activity is constructed; onCreate calls loadLanguage before setContentView,
     * so whatever it applies is in place before the layout is inflated.
     */
    private SharedLang sharedLang = new SharedLang(this);
    //// toolbar
    private Toolbar toolbar;
    private TextView toolbarName;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    ////choose recipient
    private Button back;
    private Dialog dialog;
    private RecyclerView childrec;
    private Teacher_Recycler teacher_recycler;
    private Employee_Recycle employee_recycle;
    /**
     * Holds the last teacher response with status 200; ChooseTeacher indexes into it by row
     * position, so it must be the same list the dialog shows.
     */
    private TeacherModel teacherModel;
    /**
     * Replaced only when a non-empty employee list arrives; ChooseEmployee indexes into it by row
     * position.
     */
    private ArrayList<EmployeeModel>employeeModelList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_student_message);
        init();

    }


    private void init() {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        TeacherMessage = findViewById(R.id.TeacherMessage);
        AdminMessage = findViewById(R.id.AdminMessage);
        NewMessage = findViewById(R.id.menu);
        sharedPreference = new SharedPreference(StudentMessage.this);
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        progressDialog = new ProgressDialog(StudentMessage.this, getResources().getString(R.string.Waiting));
        viewPager = findViewById(R.id.viewpager);
        // The pager gets its adapter before setupWithViewPager, so the tabs are built from the
        // adapter's page titles.
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        assign();

    }

    private void assign() {
        toolbarName.setText(getResources().getString(R.string.Message));
        // The arrow follows reading direction; a language code other than "en" or "ar" leaves the
        // toolbar without a navigation icon, though the click listener is still set.
        if (sharedLang.getLangaugeCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        }else if (sharedLang.getLangaugeCode().equals("ar")){
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts StudentProfile as a new activity instead of finishing this one.
                Intent intent=new Intent(StudentMessage.this,StudentProfile.class);
                startActivity(intent);
            }
        });
        // A parent writes on behalf of a child, so the stored child id is used; every other user
        // type uses its own id. GetTeacher sends this id.
        if (sharedPreference.getUserType().equals("Parent")) {
            StudentID =sharedPreference.getChildId();
        } else {
            StudentID = sharedPreference.getUserId();
        }
        onClick();
    }

    private void onClick() {
        TeacherMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the floating menu with animation; the progress dialog stays up until one
                // of the request callbacks hides it.
                NewMessage.close(true);
                progressDialog.Show();
                GetTeacher();

            }
        });
        AdminMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewMessage.close(true);
                progressDialog.Show();
                GetEmployee();
            }
        });
    }

    /**
     * Runs asynchronously and hides the progress dialog in both callbacks. A successful reply
     * whose status is not 200, or whose teacher list is empty, ends with no dialog and no message.
     */
    private void GetTeacher() {
        api.GetAllTeacher(StudentID).enqueue(new Callback<TeacherModel>() {
            @Override
            public void onResponse(Call<TeacherModel> call, Response<TeacherModel> response) {
                progressDialog.Hide();
                if (response.isSuccessful()) {
                    if (response.body().getRequestStatus() == 200) {
                        // Stored before the size check, so a status-200 reply with no teachers
                        // still replaces the previous teacher data.
                        teacherModel=response.body();
                        if (response.body().getTeachersData().size() > 0) {
                            CreateDialog();
                            CreateRecycleTeacher(response.body().getTeachersData());

                        }
                    }
                } else {
                    Toast.makeText(StudentMessage.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TeacherModel> call, Throwable t) {
                progressDialog.Hide();
                // A timeout shows time_out, a ServerError shows err_try, and any other failure
                // shows try_again.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(StudentMessage.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(StudentMessage.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(StudentMessage.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    private void GetEmployee() {
        // Takes no id, and the body is the employee list itself with no status field to check; an
        // empty list opens nothing.
        api.GetEmployee().enqueue(new Callback<ArrayList<EmployeeModel>>() {
            @Override
            public void onResponse(Call<ArrayList<EmployeeModel>> call, Response<ArrayList<EmployeeModel>> response) {
                progressDialog.Hide();
                if (response.isSuccessful()) {
                    if (response.body().size() > 0) {
                        employeeModelList=response.body();
                        CreateDialog();
                        CreateRecycleEmployee(response.body());
                    }
                } else {
                    Toast.makeText(StudentMessage.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<EmployeeModel>> call, Throwable t) {
                progressDialog.Hide();
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(StudentMessage.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(StudentMessage.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(StudentMessage.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    /**
     * Creates a new dialog on every call and replaces the field. It must run before
     * CreateRecycleTeacher or CreateRecycleEmployee, because both look up the list view inside
     * this dialog.
     */
    private void CreateDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.child_dialog);
        back = dialog.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Registers this activity as the adapter's listener, so a tapped row reaches ChooseTeacher
     * with its position.
     */
    private void CreateRecycleTeacher(List<TeachersDataItem> teachersDataItemList) {
        childrec = dialog.findViewById(R.id.childrec);
        teacher_recycler = new Teacher_Recycler(teachersDataItemList, this);
        teacher_recycler.SetListner(this);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        childrec.setLayoutManager(linearLayoutManager);
        childrec.setItemAnimator(new DefaultItemAnimator());
        childrec.setAdapter(teacher_recycler);

    }

    /**
     * Same setup as the teacher list, but taps are reported to ChooseEmployee.
     */
    private void CreateRecycleEmployee(List<EmployeeModel> employeeModels) {
        childrec = dialog.findViewById(R.id.childrec);
        employee_recycle = new Employee_Recycle(employeeModels, this);
        employee_recycle.SetListner(this);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        childrec.setLayoutManager(linearLayoutManager);
        childrec.setItemAnimator(new DefaultItemAnimator());
        childrec.setAdapter(employee_recycle);

    }

    @Override
    public void ChooseTeacher(int pos) {
        Intent intent=new Intent(StudentMessage.this,SendMessage.class);
        intent.putExtra("TeacherId",teacherModel.getTeachersData().get(pos).getId());
        intent.putExtra("TeacherName",teacherModel.getTeachersData().get(pos).getName());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent=new Intent(StudentMessage.this,StudentProfile.class);
        startActivity(intent);
    }

    @Override
    public void ChooseEmployee(int pos) {
        Intent intent=new Intent(StudentMessage.this,SendMessage.class);
        intent.putExtra("TeacherId",employeeModelList.get(pos).getUserID());
        intent.putExtra("TeacherName",employeeModelList.get(pos).getName());
        startActivity(intent);
    }


    /**
     * The order of addFragment calls sets the tab order: position 0 is received messages and
     * position 1 is sent messages. The tab titles are fixed English strings.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ReceivedMessage(), "Received Message");
        adapter.addFragment(new SentMessage(), "Sent Message");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void ChooseMessage(JSONObject object) {
        Intent intent=new Intent(StudentMessage.this,ShowMessageDetails.class);
        Bundle bundle=new Bundle();
        MessageModel messageModel=new MessageModel();
        try {
            messageModel.setName(object.getString("name"));
            messageModel.setId(object.getInt("Id"));
            messageModel.setSubject(object.getString("Subject"));
            messageModel.setAttachment1(object.getString("Attachment1"));
            messageModel.setDate(object.getString("Date"));
            messageModel.setMessage1(object.getString("Message1"));
            ArrayList<MessagedataItem> messagedataItems=new ArrayList<>();
            // Copies each reply in "messagedata" in array order. For example, a message with two
            // replies yields a list of two MessagedataItem objects, and an empty array yields an
            // empty list.
            for (int i=0;i<object.getJSONArray("messagedata").length();i++){
                MessagedataItem get=new MessagedataItem();
                get.setReplayAttachment1(object.getJSONArray("messagedata").getJSONObject(i).getString("replayAttachment1"));
                get.setReplayMessage1(object.getJSONArray("messagedata").getJSONObject(i).getString("replayMessage1"));
                get.setReplayId(object.getJSONArray("messagedata").getJSONObject(i).getInt("replayId"));
                messagedataItems.add(get);
            }
            messageModel.setMessagedata(messagedataItems);
            // putSerializable only accepts a Serializable value, so this compiles only while
            // MessageModel stays Serializable; ShowMessageDetails reads it back under the
            // "MessageModel" key.
            bundle.putSerializable("MessageModel",messageModel);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(StudentMessage.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps two parallel lists, fragments and titles. addFragment appends to both, so index i in
     * each refers to the same page.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to getCount() minus 1, which matches the indexes filled by
            // addFragment.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
