/*
 * Shows the signed-in user's chat list and lets them start a new conversation with a teacher or a
 * staff member. onCreate applies the saved language before the layout is inflated. init then binds
 * the views, creates the Retrofit API, shows the progress dialog and calls assign, which loads
 * either the parent-with-child chat list or the user's own list, depending on the stored user
 * type. Each network callback hides the progress dialog and either binds the chat list or shows a
 * toast. The floating menu buttons fetch teachers or employees into a dialog, and the adapter
 * callbacks open InboxMessage with the chosen contact.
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
import android.util.Log;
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
import com.drarevel.misrel_mostaabal.Messages.Adapter.Teacher_Recycler;
import com.drarevel.misrel_mostaabal.Messages.Model.ChatsUsersModel;
import com.drarevel.misrel_mostaabal.Messages.Model.EmployeeModel;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the row-click listener for both dialog adapters: Teacher_Recycler calls ChooseTeacher
 * and Employee_Recycle calls ChooseEmployee with the tapped row position.
 */
public class ChatUsersStudent extends AppCompatActivity implements Teacher_Recycler.Teacher_click, Employee_Recycle.Employee_click {

    private MyAPI api;

    /**
     * StudentId and ParentId are set only for "Parent" users and feed the parent-with-child chat
     * query. StudentID is set for every user in assign and is the id GetTeacher sends: the child
     * id for a parent, the user's own id otherwise.
     */
    private String StudentId, ParentId,StudentID;

    //Shared
    private SharedPreference sharedPreference;
    /**
     * Built with this as a field initialiser, before onCreate; its first use is loadLanguage in
     * onCreate.
     */
    private SharedLang sharedLang = new SharedLang(this);

    //View Chat Users ===================
    private ChatUsersAdapter chatUsersAdapter;
    private Call<List<ChatsUsersModel>> chatUsersListCall;
    /**
     * Holds the body of whichever chat-list request succeeded; createRecycle binds this list to
     * the adapter.
     */
    private List<ChatsUsersModel> chatsUsersModelList;

    //Parent With student
    private Call<List<ChatsUsersModel>> getChatUsersWitStudentCall;

    //Widget ==========================
    private Toolbar toolbar;
    private TextView toolbarName;
    private RecyclerView ChatUsersRecycle;

    private Teacher_Recycler teacher_recycler;
    private Dialog dialog;
    private Button back;
    private RecyclerView childrec;
    /**
     * Keeps the last teacher response so ChooseTeacher can index the same list the dialog is
     * showing.
     */
    private TeacherModel teacherModel;

    //ProgressDialog
    private ProgressDialog progressDialog;

    //Menu
    private FloatingActionMenu NewMessage;
    private FloatingActionButton TeacherMessage , AdminMessage;

    //All Employee
    private Employee_Recycle employee_recycle;
    /**
     * Set from the employee response and indexed by position in ChooseEmployee.
     */
    private ArrayList<EmployeeModel>employeeModelList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout and its strings inflate in the saved language.
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_chat_users);
        init();
    }

    private void init() {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        ChatUsersRecycle = findViewById(R.id.ChatUsersRecycle);
        api = RetrofitClient.getInstance().create(MyAPI.class);
        sharedPreference = new SharedPreference(this);
        TeacherMessage = findViewById(R.id.TeacherMessage);
        AdminMessage = findViewById(R.id.AdminMessage);
        NewMessage = findViewById(R.id.menu);

        progressDialog = new ProgressDialog(this,getResources().getString(R.string.Waiting));
        // Hidden again by the callback of the chat-list request that assign starts.
        progressDialog.Show();


        // assign sets StudentID, which GetTeacher reads when the teacher button is tapped.
        assign();
        onClick();

    }

    private void onClick() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens StudentProfile as a new activity instead of finishing this one.
                Intent intent = new Intent(ChatUsersStudent.this, StudentProfile.class);
                startActivity(intent);
            }
        });


        TeacherMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the floating menu with animation and shows progress; GetTeacher's
                // callbacks hide it on both success and failure.
                NewMessage.close(true);
                progressDialog.Show();
                GetTeacher();

            }
        });

       AdminMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the teacher button, but it loads the employee list instead.
                NewMessage.close(true);
                progressDialog.Show();
               GetEmployee();

            }
        });


    }

    private void assign() {
        toolbarName.setText(getResources().getString(R.string.Message));
        // The arrow follows reading direction: left for "en" and right for "ar". Any other code
        // sets no navigation icon here.
        if (sharedLang.getLangaugeCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }

        //If Parent
        if (sharedPreference.getUserType().equals("Parent")) {
            StudentId = sharedPreference.getChildId();
            ParentId = sharedPreference.getUserId();
            getChatsUserWithStudent();
        } else {
            getChatUsers();
        }


        // Example: a parent with stored child id "12" gets StudentID "12"; a student with user id
        // "30" gets StudentID "30".
        if (sharedPreference.getUserType().equals("Parent"))
            StudentID = sharedPreference.getChildId();
        else
            StudentID = sharedPreference.getUserId();

    }

    private void getChatUsers() {
        // Enqueued asynchronously; Retrofit on Android delivers callbacks on the main thread, so
        // the UI is updated directly in them.
        chatUsersListCall = api.getChatUsers(sharedPreference.getUserId());
        chatUsersListCall.enqueue(new Callback<List<ChatsUsersModel>>() {
            @Override
            public void onResponse(Call<List<ChatsUsersModel>> call, Response<List<ChatsUsersModel>> response) {
                // A successful status with a null body is treated as an error and shows err_try.
                // Network or parse failures reach onFailure and show someThingerror.
                if (response.isSuccessful() && response.body() != null) {
                    progressDialog.Hide();
                    chatsUsersModelList = response.body();
                    createRecycle();
                } else {
                    progressDialog.Hide();
                    Toast.makeText(ChatUsersStudent.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<List<ChatsUsersModel>> call, Throwable t) {
                progressDialog.Hide();
                Toast.makeText(ChatUsersStudent.this, getResources().getString(R.string.someThingerror), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getChatsUserWithStudent() {
        // Same response handling as getChatUsers, but the query is keyed by both the parent and
        // the child id.
        getChatUsersWitStudentCall = api.getChatUsersWitStudent(ParentId, StudentId);
        getChatUsersWitStudentCall.enqueue(new Callback<List<ChatsUsersModel>>() {
            @Override
            public void onResponse(Call<List<ChatsUsersModel>> call, Response<List<ChatsUsersModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    progressDialog.Hide();
                    chatsUsersModelList = response.body();
                    createRecycle();
                } else {
                    progressDialog.Hide();
                    Toast.makeText(ChatUsersStudent.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<ChatsUsersModel>> call, Throwable t) {
                progressDialog.Hide();
                Toast.makeText(ChatUsersStudent.this, getResources().getString(R.string.someThingerror), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void createRecycle() {
        // A new adapter and layout manager are created on each call, so the list is rebuilt from
        // chatsUsersModelList.
        chatUsersAdapter = new ChatUsersAdapter(this, chatsUsersModelList);
        ChatUsersRecycle.setLayoutManager(new LinearLayoutManager(this));
        ChatUsersRecycle.setAdapter(chatUsersAdapter);
    }

    private void GetTeacher() {
        api.GetAllTeacher(StudentID).enqueue(new Callback<TeacherModel>() {
            @Override
            public void onResponse(Call<TeacherModel> call, Response<TeacherModel> response) {
                progressDialog.Hide();
                // Success needs both a 2xx HTTP status and a requestStatus of 200 inside the body.
                // A successful response with an empty teacher list opens no dialog and shows no
                // toast.
                if (response.isSuccessful() && response.body().getRequestStatus() == 200) {
                    teacherModel = response.body();
                    if (response.body().getTeachersData().size() > 0) {
                        // CreateDialog must run first, because CreateRecycleTeacher looks up its
                        // RecyclerView inside the dialog this creates.
                        CreateDialog();
                        CreateRecycleTeacher(response.body().getTeachersData());
                    }

                } else {
                    Toast.makeText(ChatUsersStudent.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<TeacherModel> call, Throwable t) {
                progressDialog.Hide();
                // The message depends on the throwable type: a timeout shows time_out, ServerError
                // shows err_try, and anything else shows try_again.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(ChatUsersStudent.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(ChatUsersStudent.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ChatUsersStudent.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void GetEmployee(){
        api.GetEmployee().enqueue(new Callback<ArrayList<EmployeeModel>>() {
            @Override
            public void onResponse(Call<ArrayList<EmployeeModel>> call, Response<ArrayList<EmployeeModel>> response) {
                progressDialog.Hide();
                // A successful but empty list shows nothing; only an unsuccessful status shows the
                // err_try toast.
                if (response.isSuccessful() && response.body().size() > 0) {
                    employeeModelList = response.body();
                    // Same order as the teacher flow: the dialog must exist before the employee
                    // list is bound into it.
                    CreateDialog();
                    CreateRecycleEmployee(response.body());

                } else if (!response.isSuccessful()) {
                    Toast.makeText(ChatUsersStudent.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<EmployeeModel>> call, Throwable t) {
                progressDialog.Hide();
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(ChatUsersStudent.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(ChatUsersStudent.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ChatUsersStudent.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
                
            }
        });
    }

    private void CreateDialog() {
        // Each call builds a new Dialog and overwrites the field. The back button's listener
        // dismisses the dialog currently held in that field.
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

    private void CreateRecycleTeacher(List<TeachersDataItem> teachersDataItemList) {
        // The RecyclerView comes from the dialog's layout, not the activity's, so this works only
        // after CreateDialog has set the dialog's content view.
        childrec = dialog.findViewById(R.id.childrec);
         teacher_recycler = new Teacher_Recycler(teachersDataItemList, this);
        teacher_recycler.SetListner(this);
        // Vertical, non-reversed list; the item animator animates row changes.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        childrec.setLayoutManager(linearLayoutManager);
        childrec.setItemAnimator(new DefaultItemAnimator());
        childrec.setAdapter(teacher_recycler);
    }

    private void CreateRecycleEmployee(List<EmployeeModel> employeeModelList){
        childrec = dialog.findViewById(R.id.childrec);
        // The adapter is given this activity as its click listener, so taps reach ChooseEmployee.
        employee_recycle = new Employee_Recycle(employeeModelList, this);
        employee_recycle.SetListner(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        childrec.setLayoutManager(linearLayoutManager);
        childrec.setItemAnimator(new DefaultItemAnimator());
        childrec.setAdapter(employee_recycle);



    }

    @Override
    public void ChooseTeacher(int position) {
        // Logs the stored user id at error level before opening the conversation.
        Log.e("** UserId", sharedPreference.getUserId());
        Intent intent = new Intent(this, InboxMessage.class);
        // The stored user id string is parsed to an int for CurrentUser. AnotherUser and
        // SendingName come from the teacher at the tapped position in teacherModel, the same
        // response the dialog was built from.
        intent.putExtra("CurrentUser", Integer.parseInt(sharedPreference.getUserId()));
        intent.putExtra("AnotherUser", teacherModel.getTeachersData().get(position).getId());
        intent.putExtra("SendingName", teacherModel.getTeachersData().get(position).getName());

        startActivity(intent);

    }

    @Override
    public void ChooseEmployee(int position) {
        Intent intent = new Intent(this, InboxMessage.class);
        intent.putExtra("CurrentUser", Integer.parseInt(sharedPreference.getUserId()));
        // The employee's id comes from getUserID, while teachers use getId; both are sent under
        // the same AnotherUser key to InboxMessage.
        intent.putExtra("AnotherUser",employeeModelList.get(position).getUserID());
        intent.putExtra("SendingName", employeeModelList.get(position).getName());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then StudentProfile is started explicitly, so
        // leaving this screen with back opens the student profile.
        super.onBackPressed();
        Intent intent = new Intent(this, StudentProfile.class);
        startActivity(intent);
    }
}
