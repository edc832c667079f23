/*
 * Lists the current user's chat users fetched from the API, and lets the user pick an employee in
 * a dialog to open InboxMessage with them. A progress dialog is shown on creation and getChatUsers
 * runs; its callback hides the progress dialog and builds the list. The AdminMessage button
 * fetches employees, opens a dialog and fills its list. A row click comes back through
 * ChooseEmployee, which reads the stored employeeModelList by position. The toolbar arrow and the
 * back key both open ParentProfile.
 */
package com.drarevel.misrel_mostaabal.Messages.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.drarevel.misrel_mostaabal.Messages.Adapter.ChatUsersAdapter;
import com.drarevel.misrel_mostaabal.Messages.Adapter.Employee_Recycle;
import com.drarevel.misrel_mostaabal.Messages.Model.ChatsUsersModel;
import com.drarevel.misrel_mostaabal.Messages.Model.EmployeeModel;
import com.drarevel.misrel_mostaabal.Profile.Activity.ParentProfile;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Retrofite.MyAPI;
import com.drarevel.misrel_mostaabal.Retrofite.RetrofitClient;
import com.drarevel.misrel_mostaabal.Utils.ProgressDialog;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing Employee_Recycle.Employee_click lets the employee list in the dialog report the
 * chosen row back to ChooseEmployee.
 */
public class ChatUsersParent extends AppCompatActivity implements Employee_Recycle.Employee_click{
    private Toolbar toolbar;
    private TextView toolbarName;
    private SharedLang sharedLang = new SharedLang(this); // to change language each class.
    private RecyclerView ChatUsersRecycle;
    private ChatUsersAdapter chatUsersAdapter;
    private List<ChatsUsersModel> chatsUsersModelList;
    private FloatingActionButton AdminMessage,TeacherMessage;
    private FloatingActionMenu NewMessage;
    private SharedPreference sharedPreference;
    private MyAPI api;
    private Call<List<ChatsUsersModel>> getChatUsersWitStudentCall;
    private Call<List<ChatsUsersModel>> chatUsersListCall;
    private ProgressDialog progressDialog;
    private Employee_Recycle employee_recycle;
    /**
     * Holds the last employee list received, and ChooseEmployee indexes into it by row position,
     * so it must be the same list the dialog's adapter shows.
     */
    private ArrayList<EmployeeModel> employeeModelList;
    /**
     * CreateDialog builds this and CreateRecycleEmployee looks up its list view in it, so both use
     * the dialog from the same tap; each admin tap replaces it.
     */
    private Dialog dialog;
    private RecyclerView childrec;
    private Button back;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is applied before setContentView, so the layout is inflated afterwards.
        sharedLang.loadLanguage();   // get language ..
        setContentView(R.layout.activity_chat_users);
        init();
    }

    private void init() {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        ChatUsersRecycle = findViewById(R.id.ChatUsersRecycle);
        api = RetrofitClient.getInstance().create(MyAPI.class);
        sharedPreference = new SharedPreference(this);
        AdminMessage = findViewById(R.id.AdminMessage);
        NewMessage = findViewById(R.id.menu);
        TeacherMessage = findViewById(R.id.TeacherMessage);
        // The progress dialog is shown before any request starts, and each branch of every
        // callback below hides it again.
        progressDialog = new ProgressDialog(this,getResources().getString(R.string.Waiting));
        progressDialog.Show();

        // The chat-list request is asynchronous, and Retrofit delivers its callback later on the
        // main thread, so onClick has wired the buttons by then.
        assign();
        onClick();
    }

    private void assign() {
        // Only the admin button stays in the floating menu.
        TeacherMessage.setVisibility(View.GONE);
        // set name on toolbar
        toolbarName.setText(getResources().getString(R.string.Message));
        // change icon on toolbar navigation
        if (sharedLang.getLangaugeCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }

        getChatUsers();
    }

    private void getChatUsers() {
        chatUsersListCall = api.getChatUsers(sharedPreference.getUserId());
        chatUsersListCall.enqueue(new Callback<List<ChatsUsersModel>>() {
            @Override
            public void onResponse(Call<List<ChatsUsersModel>> call, Response<List<ChatsUsersModel>> response) {
                // An empty list passes this check and gives an empty list view; only a null body
                // or a non-success status shows err_try.
                if (response.isSuccessful() && response.body() != null){
                    progressDialog.Hide();
                    chatsUsersModelList = response.body();
                    createRecycle();
                } else {
                    progressDialog.Hide();
                    Toast.makeText(ChatUsersParent.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<ChatsUsersModel>> call, Throwable t) {
                // Every failure type, including a timeout, gets the same someThingerror message
                // here.
                progressDialog.Hide();
                Toast.makeText(ChatUsersParent.this, getResources().getString(R.string.someThingerror), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void createRecycle() {
        // A new adapter is built on each successful load and is given the response list.
        chatUsersAdapter = new ChatUsersAdapter(this,chatsUsersModelList);
        ChatUsersRecycle.setLayoutManager(new LinearLayoutManager(this));
        ChatUsersRecycle.setAdapter(chatUsersAdapter);
    }

    private void onClick() {

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This starts ParentProfile without finishing this screen.
                Intent intent = new Intent(ChatUsersParent.this, ParentProfile.class);
                startActivity(intent);
            }
        });


        AdminMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The floating menu is closed before the wait dialog covers the screen.
                NewMessage.close(true);
                progressDialog.Show();
                GetEmployee();
            }
        });
    }

    private void GetEmployee(){
        api.GetEmployee().enqueue(new Callback<ArrayList<EmployeeModel>>() {
            @Override
            public void onResponse(Call<ArrayList<EmployeeModel>> call, Response<ArrayList<EmployeeModel>> response) {
                // The progress dialog is hidden before any check, so every response outcome clears
                // it.
                progressDialog.Hide();
                if (response.isSuccessful()){
                    // Only a non-empty list opens the dialog; an empty one shows nothing, with no
                    // dialog and no toast.
                    if (response.body().size() > 0){
                        employeeModelList = response.body();
                        // CreateDialog must run first, because CreateRecycleEmployee finds its
                        // list view inside dialog; in the other order the first tap would find no
                        // dialog.
                        CreateDialog();
                        CreateRecycleEmployee(response.body());
                    }
                } else {
                    Toast.makeText(ChatUsersParent.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ArrayList<EmployeeModel>> call, Throwable t) {
                progressDialog.Hide();
                // The failure types are tested in order: a timeout gets time_out, a ServerError
                // gets err_try, and anything else gets try_again.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(ChatUsersParent.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(ChatUsersParent.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ChatUsersParent.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void CreateDialog(){
        // A new untitled dialog is built on each tap and uses the child_dialog layout, and its
        // back button only dismisses it.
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

    private void CreateRecycleEmployee(List<EmployeeModel> employeeModelList) {
        // childrec comes from the dialog's content, not from the activity layout.
        childrec = dialog.findViewById(R.id.childrec);
        employee_recycle = new Employee_Recycle(employeeModelList, ChatUsersParent.this);
        // Registering this activity routes row clicks to ChooseEmployee.
        employee_recycle.SetListner(this);
        RecyclerView.LayoutManager Manager = new LinearLayoutManager(ChatUsersParent.this, LinearLayoutManager.VERTICAL, false);
        childrec.setLayoutManager(Manager);
        childrec.setItemAnimator(new DefaultItemAnimator());
        childrec.setAdapter(employee_recycle);
    }

    @Override
    public void ChooseEmployee(int repID) {
        Intent intent = new Intent(ChatUsersParent.this,InboxMessage.class);
        // The stored user id must be numeric text, or parseInt throws and the screen does not
        // open.
        intent.putExtra("CurrentUser",Integer.parseInt(sharedPreference.getUserId()));
        // repID is used as a list position: for example, repID 2 picks the third employee, whose
        // id and name go to InboxMessage.
        intent.putExtra("AnotherUser",employeeModelList.get(repID).getUserID());
        intent.putExtra("SendingName",employeeModelList.get(repID).getName());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed closes this screen, and then ParentProfile is started as a new
        // screen.
        super.onBackPressed();
        startActivity(new Intent(ChatUsersParent.this, ParentProfile.class));
    }
}
