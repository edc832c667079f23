/*
 * Shows the user's messages in two tabs, received and sent, and lets them start a new message to a
 * staff member. onCreate loads the language and sets the layout. init then wires the views, the
 * Retrofit API and the pager with its tabs, assign sets up the toolbar and the student id, and
 * onClick attaches the admin button. Tapping that button fetches the employee list and shows it in
 * a dialog, and a chosen row opens SendMessage with that employee's id and name. A message passed
 * back through the MessageAdapter click interface is parsed from JSON into a MessageModel and sent
 * to ShowMessageDetails.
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
import android.util.Log;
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
import com.drarevel.misrel_mostaabal.Messages.Fragment.ReceivedMessage;
import com.drarevel.misrel_mostaabal.Messages.Fragment.SentMessage;
import com.drarevel.misrel_mostaabal.Messages.Model.EmployeeModel;
import com.drarevel.misrel_mostaabal.Messages.Model.MessageModel;
import com.drarevel.misrel_mostaabal.Messages.Model.MessagedataItem;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements both adapters' click interfaces, so Employee_Recycle and MessageAdapter call back
 * into ChooseEmployee and ChooseMessage here.
 */
public class ParentMessage extends AppCompatActivity implements Employee_Recycle.Employee_click,MessageAdapter.Message_click{

    /**
     ** Widgets
     */

    private Toolbar toolbar;
    private TextView toolbarName;
    private RecyclerView childrec;
    private FloatingActionButton AdminMessage;
    private FloatingActionMenu NewMessage;

    /**
     ** Data Member
     */
    private ArrayList<EmployeeModel> employeeModelList;
    private Employee_Recycle employee_recycle;
    private Retrofit retrofit;
    private MyAPI api;
    private ProgressDialog progressDialog;
    /**
     * Recreated on every successful, non-empty fetch. CreateRecycleEmployee looks its RecyclerView
     * up inside this dialog, so CreateDialog must run first.
     */
    private Dialog dialog ;
    private Button back;

    private SharedPreference sharedPreference;
    /**
     * Set in assign: the stored child id for a Parent, the user's own id for any other type.
     */
    private String StudentID;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Built as a field initializer with this activity as its context, so it already exists when
     * onCreate calls loadLanguage.
     */
    private SharedLang sharedLang = new SharedLang(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is inflated and before assign reads getLangaugeCode.
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_parent_message);
        init();
    }

    private void init(){
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        AdminMessage = findViewById(R.id.AdminMessage);
        NewMessage=findViewById(R.id.menu);

        sharedPreference = new SharedPreference(this);
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);

        progressDialog= new ProgressDialog(this ,getResources().getString(R.string.Waiting));

        viewPager = findViewById(R.id.viewpager);
        // The adapter is attached before setupWithViewPager, because the tabs take their titles
        // from the adapter's getPageTitle.
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        assign();
    }

    private void assign(){
        toolbarName.setText(getResources().getString(R.string.Message));
        // The arrow follows reading direction: left for "en", right for "ar". Any other code
        // leaves the toolbar without a navigation icon.
        if (sharedLang.getLangaugeCode().equals("en") ){
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        }else if (sharedLang.getLangaugeCode().equals("ar")){
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Only a Student with an empty stored child id returns to StudentProfile. Every
                // other case, including any Parent, opens ParentProfile.
                if (sharedPreference.getChildId().isEmpty() && sharedPreference.getUserType().equals("Student")){
                    intent = new Intent(ParentMessage.this,StudentProfile.class);
                }else {
                    intent = new Intent(ParentMessage.this, ParentProfile.class);
                }
                startActivity(intent);
            }
        });
        // A Parent writes on behalf of the selected child, so the child id is used; every other
        // user type uses its own id.
        if (sharedPreference.getUserType().equals("Parent")){
            StudentID =sharedPreference.getChildId();
        }else{
            StudentID=sharedPreference.getUserId();
        }
        onClick();
    }

    private void onClick(){
        AdminMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the floating menu with animation before the progress dialog covers the
                // screen.
                NewMessage.close(true);
                progressDialog.Show();
                GetEmployee();
            }
        });

    }

    private void GetEmployee(){
        // The call is asynchronous. The progress dialog shown by the click is hidden on both the
        // response path and the failure path.
        api.GetEmployee().enqueue(new retrofit2.Callback<ArrayList<EmployeeModel>>() {
            @Override
            public void onResponse(Call<ArrayList<EmployeeModel>> call, Response<ArrayList<EmployeeModel>> response) {
                progressDialog.Hide();
                if (response.isSuccessful()){
                    // An empty list only hides the progress, with no dialog and no message.
                    if (response.body().size() > 0){
                        employeeModelList = response.body();
                        // The dialog must exist before the recycler is built, because the
                        // RecyclerView lives in the dialog's layout.
                        CreateDialog();
                        CreateRecycleEmployee(response.body());
                    }
                }else {
                    Toast.makeText(ParentMessage.this,getResources().getString(R.string.err_try),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<EmployeeModel>> call, Throwable t) {
                progressDialog.Hide();
                // Failures map to toasts: a timeout shows time_out, a ServerError shows err_try,
                // and anything else shows try_again.
                if (t instanceof SocketTimeoutException)
                    Toast.makeText(ParentMessage.this,getResources().getString(R.string.time_out),Toast.LENGTH_SHORT).show();
                else if (t instanceof ServerError)
                    Toast.makeText(ParentMessage.this,getResources().getString(R.string.err_try),Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(ParentMessage.this,getResources().getString(R.string.try_again),Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void CreateDialog(){
        dialog = new Dialog(this);
        // Android requires requestWindowFeature to be called before setContentView, so this order
        // must stay.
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

    private void CreateRecycleEmployee(List<EmployeeModel> employeeModels){
        childrec = dialog.findViewById(R.id.childrec);
        // The adapter gets the same list stored in employeeModelList. SetListner routes row taps
        // to ChooseEmployee with the row position.
        employee_recycle = new Employee_Recycle(employeeModels,this);
        employee_recycle.SetListner(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);

        childrec.setLayoutManager(linearLayoutManager);
        childrec.setItemAnimator(new DefaultItemAnimator());
        childrec.setAdapter(employee_recycle);

    }

    @Override
    public void ChooseEmployee(int position) {
        Intent intent = new Intent(this,SendMessage.class);
        intent.putExtra("TeacherId",employeeModelList.get(position).getUserID());
        intent.putExtra("TeacherName",employeeModelList.get(position).getName());
        startActivity(intent);
    }

    private void setupViewPager(ViewPager viewPager) {
        // The order of addFragment calls fixes the tab order: index 0 is Received Message, index 1
        // is Sent Message.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ReceivedMessage(), "Received Message");
        adapter.addFragment(new SentMessage(), "Sent Message");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void ChooseMessage(JSONObject Message) {
        Intent intent = new Intent(ParentMessage.this,ShowMessageDetails.class);
        Bundle bundle = new Bundle();

        MessageModel messageModel = new MessageModel();

        try {
            messageModel.setName(Message.getString("name"));
            Log.e("** NAME",Message.getString("name"));
            messageModel.setId(Message.getInt("Id"));
            messageModel.setSubject(Message.getString("Subject"));
            messageModel.setAttachment1(Message.getString("Attachment1"));
            Log.e("** ATTACHMENT",Message.getString("Attachment1"));
            messageModel.setDate(Message.getString("Date"));
            messageModel.setMessage1(Message.getString("Message1"));

            ArrayList<MessagedataItem> messagedataItemArrayList = new ArrayList<>();
            // Each entry of messagedata becomes one MessagedataItem in order. An empty array
            // yields an empty list, and the message still opens.
            for (int i = 0 ; i < Message.getJSONArray("messagedata").length() ; i++){
                MessagedataItem messagedataItem = new MessagedataItem();
                messagedataItem.setReplayAttachment1(Message.getJSONArray("messagedata").getJSONObject(i).getString("replayAttachment1"));
                messagedataItem.setReplayMessage1(Message.getJSONArray("messagedata").getJSONObject(i).getString("replayMessage1"));
                messagedataItem.setReplayId(Message.getJSONArray("messagedata").getJSONObject(i).getInt("replayId"));
                messagedataItemArrayList.add(messagedataItem);
            }

            messageModel.setMessagedata(messagedataItemArrayList);
            bundle.putSerializable("MessageModel",messageModel);

            intent.putExtras(bundle);
            startActivity(intent);

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(ParentMessage.this,getResources().getString(R.string.err_try),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps two parallel lists that addFragment always grows together, so position i maps to
     * fragment i and title i.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent;
        if (sharedPreference.getChildId().isEmpty() && sharedPreference.getUserType().equals("Student")){
            intent = new Intent(ParentMessage.this,StudentProfile.class);
        }else {
            intent = new Intent(ParentMessage.this, ParentProfile.class);
        }
        startActivity(intent);
    }
}
