/*
 * Lets a student, or a parent on a child's behalf, pick a date range and see that user's leave
 * permissions in a two-column table. onCreate loads the language and inflates the layout. init
 * then finds the views and builds the API, and assign picks the user id, sets both pickers to
 * today and wires the button. A click formats both dates and calls GetLeavePermission, whose
 * callback clears the table and refills it through CreateTable and SetLeavePermissionData.
 */
package com.drarevel.misrel_mostaabal.LeavePermission.Activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.drarevel.misrel_mostaabal.LeavePermission.Model.LeavePermissionModel;
import com.drarevel.misrel_mostaabal.LeavePermission.Model.LeavePermissionsItem;
import com.drarevel.misrel_mostaabal.Profile.Activity.StudentProfile;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Retrofite.MyAPI;
import com.drarevel.misrel_mostaabal.Retrofite.RetrofitClient;
import com.drarevel.misrel_mostaabal.Utils.ProgressDialog;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;

import java.net.SocketTimeoutException;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LeavePermission extends AppCompatActivity{

    /**
     * Built with this during field initialization, before onCreate runs; its language is loaded in
     * onCreate ahead of setContentView, so the layout and strings are read after that load.
     */
    private SharedLang sharedLang = new SharedLang(this);
    private List<LeavePermissionsItem> LeavePermissionsItem;
    private Toolbar toolbar;
    private TextView toolbarName;
    private LinearLayout LeavePermissionView;
    private Button showLeavePermission;
    private DatePicker ToDatePicker;
    private DatePicker FromDatePicker;

    private int year;
    private int month;
    private int day;

    /**
     * Chosen once in assign: the child's id for a Parent user, the user's own id otherwise.
     */
    private String UserId;
    private String DateFrom,DateTo;

    private Calendar calendar;
    private TableLayout LeavePermissionTable;

    private TableRow tableRow;
    private TableRow.LayoutParams layoutParams;

    private TextView LeavePermissionReason,LeavePermissionDate;

    private Retrofit retrofit;
    private MyAPI api ;
    private SharedPreference sharedPreference ;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_leave_permission);
        init();
    }

    /**
     * Must run after setContentView because it looks up views in the inflated layout. It must also
     * create sharedPreference, api and progressDialog before assign, which reads the preference
     * and wires the click that uses the other two.
     */
    private void init() {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        showLeavePermission = findViewById(R.id.showLeavePermission);
        FromDatePicker = findViewById(R.id.FromDatePicker);
        ToDatePicker = findViewById(R.id.ToDatePicker);
        LeavePermissionTable = findViewById(R.id.LeavePermissionTable);
        LeavePermissionView = findViewById(R.id.LeavePermissionView);
        sharedPreference = new SharedPreference(this);
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        progressDialog =  new ProgressDialog(this,getResources().getString(R.string.Waiting));
        assign();
    }

    private void assign() {
        toolbarName.setText(getResources().getString(R.string.leavepermission));
        // English gets the left arrow and Arabic the right arrow; any other language code leaves
        // the navigation icon unset.
        if(sharedLang.getLangaugeCode().equals("en")){
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")){
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        // Opens StudentProfile as a new activity; this one is not finished, so it stays on the
        // back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent studentProfile = new Intent(LeavePermission.this, StudentProfile.class);
                startActivity(studentProfile);
            }
        });
        Log.e("** test", "ttt");
        Log.e("** TypeTest",sharedPreference.getUserType() );
        // For a Parent the stored child id replaces the user id, so the search covers the child;
        // any other user type uses its own id.
        if(sharedPreference.getUserType().equals("Parent")){
            Log.e("** test", "ttt");
            UserId = sharedPreference.getChildId();
        } else {
            UserId = sharedPreference.getUserId();
        }
        Log.e("** UserIDTest", UserId);
        getDefaultDate();
        OnClick();
    }

    /**
     * With a null listener the pickers report no changes; their values are read only when the
     * button is clicked.
     */
    private void SetDefaultDate(){
        FromDatePicker.init(year, month, day ,null);
        ToDatePicker.init(year, month, day ,null);
    }

    /**
     * Must run before SetDefaultDate, which reads year, month and day. The month stays zero-based
     * because DatePicker.init uses the same base.
     */
    private void getDefaultDate() {
        calendar = Calendar.getInstance();
        year  = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day   = calendar.get(Calendar.DAY_OF_MONTH);
        SetDefaultDate();
    }

    private void OnClick() {
        showLeavePermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shown here is hidden again in both onResponse and onFailure.
                progressDialog.Show();
                Integer _year =     FromDatePicker.getYear();
                Integer _month =    FromDatePicker.getMonth();
                Integer _day =      FromDatePicker.getDayOfMonth();
                // DatePicker months are zero-based, so one is added, and nothing is zero-padded:
                // month index 2 and day 5 give the text 3-5- followed by the year.
                DateFrom= (_month+1)+"-"+_day+"-"+_year;
                _year =    ToDatePicker.getYear();
                _month =  ToDatePicker.getMonth();
                _day =    ToDatePicker.getDayOfMonth();
                DateTo = (_month+1)+"-"+_day+"-"+_year;
                GetLeavePermission(UserId,DateFrom,DateTo);
            }
        });
    }

    private void GetLeavePermission(String userID, String dateFrom, String dateTo) {
        // An empty stored id falls back to the id extra of the launching Intent; a non-empty id is
        // never replaced.
        if (userID.equals("") && getIntent().getStringExtra("id") != null) {
            userID = getIntent().getStringExtra("id");
        }
        Log.e("** UserIDTest", userID);
        Log.e("** dateFromTest", dateFrom);
        Log.e("** dateToTest", dateTo);
        // The call runs asynchronously, and Retrofit on Android delivers the callbacks on the main
        // thread, so they can change views directly.
        api.GetLeavePermission(userID,dateFrom,dateTo).enqueue(new Callback<LeavePermissionModel>() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(Call<LeavePermissionModel> call, Response<LeavePermissionModel> response) {
                progressDialog.Hide();
                // isSuccessful is checked first so body() is not read on an error response. Any
                // status other than 200, or an unsuccessful reply, only hides the dialog and
                // leaves the table as it was.
                if(response.isSuccessful() && response.body().getRequestStatus() == 200){
                    if(response.body().getLeavePermissions().size()>0){
                        LeavePermissionsItem = response.body().getLeavePermissions();
                        // Clearing first keeps repeated searches from stacking a second header and
                        // the old rows under the new ones.
                        LeavePermissionTable.removeAllViews();
                        CreateTable(LeavePermissionsItem);
                    } else {
                        // An empty range keeps the previous table on screen and only shows this
                        // message, which is fixed English text rather than a string resource.
                        Snackbar snackbar = Snackbar.make(LeavePermissionView, "No Leave Permission in This Range", Snackbar.LENGTH_LONG);
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        snackbar.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<LeavePermissionModel> call, Throwable t) {
                progressDialog.Hide();
                // Timeouts, Volley ServerError failures and everything else each get their own
                // message; the dialog is hidden first in all three cases.
                if(t instanceof SocketTimeoutException){
                    Toast.makeText(LeavePermission.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError){
                    Toast.makeText(LeavePermission.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LeavePermission.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * View.setBackground needs API 16, which is why this method and SetLeavePermissionData carry
     * the Jelly Bean annotation. It builds the Date and Reason header row, then appends one row
     * per item, so the caller must clear the table first.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void CreateTable(List<LeavePermissionsItem> array) {
        layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);

        LeavePermissionDate = new TextView(this);
        LeavePermissionDate.setText( getResources().getString(R.string.Date));
        LeavePermissionDate.setGravity(Gravity.CENTER);
        LeavePermissionDate.setTextColor(getResources().getColor(R.color.black));
        LeavePermissionDate.setBackground(getResources().getDrawable(R.drawable.table_shape));
        LeavePermissionDate.setPadding(50,20,50,20);

        LeavePermissionReason = new TextView(this);
        LeavePermissionReason.setText( getResources().getString(R.string.Reason));
        LeavePermissionReason.setGravity(Gravity.CENTER);
        LeavePermissionReason.setTextColor(getResources().getColor(R.color.black));
        LeavePermissionReason.setBackground(getResources().getDrawable(R.drawable.table_shape));
        LeavePermissionReason.setPadding(50,20,50,20);

        tableRow = new TableRow(this);
        tableRow.addView(LeavePermissionDate, layoutParams);
        tableRow.addView(LeavePermissionReason, layoutParams);
        LeavePermissionTable.addView(tableRow);
        SetLeavePermissionData(array);
    }

    /**
     * Adds rows in list order, one per item. Each row gets new TextViews because a view can have
     * only one parent.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void SetLeavePermissionData(List<LeavePermissionsItem> array) {
        for (int i = 0; i <array.size() ; i++) {
            layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);

            // Every PerDate must contain a 'T'; otherwise indexOf returns -1 and substring(0, -1)
            // throws inside the callback.
            LeavePermissionDate = new TextView(this);
            // show only the date part, dropping the time after 'T'
            LeavePermissionDate.setText( array.get(i).getPerDate().substring(0,array.get(i).getPerDate().indexOf('T')) );
            LeavePermissionDate.setGravity(Gravity.CENTER);
            LeavePermissionDate.setTextColor(getResources().getColor(R.color.black));
            LeavePermissionDate.setBackground(getResources().getDrawable(R.drawable.table_shape));
            LeavePermissionDate.setPadding(50,20,50,20);

            LeavePermissionReason = new TextView(this);
            LeavePermissionReason.setText( array.get(i).getReasone());
            LeavePermissionReason.setGravity(Gravity.CENTER);
            LeavePermissionReason.setTextColor(getResources().getColor(R.color.black));
            LeavePermissionReason.setBackground(getResources().getDrawable(R.drawable.table_shape));
            LeavePermissionReason.setPadding(50,20,50,20);

            tableRow = new TableRow(this);
            tableRow.addView(LeavePermissionDate, layoutParams);
            tableRow.addView(LeavePermissionReason, layoutParams);
            LeavePermissionTable.addView(tableRow);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling closes this activity, and StudentProfile is then started again
        // as a new activity.
        super.onBackPressed();
        Intent intent = new Intent(this, StudentProfile.class);
        startActivity(intent);
    }
}
