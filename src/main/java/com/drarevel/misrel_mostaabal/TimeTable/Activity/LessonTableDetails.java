/*
 * Shows a student's weekly lesson timetable as a grid built in code. onCreate applies the saved
 * language before inflating the layout, init wires the views and the Retrofit API, and assign
 * picks the student id (the child's for a Parent account, otherwise the user's own) before
 * starting the request. getTable fetches a list asynchronously and, on success, hands the first
 * element's session list to CreateTableRow, which appends one TableRow per day. The progress
 * dialog is shown before the request and hidden on every response and failure path.
 */
package com.drarevel.misrel_mostaabal.TimeTable.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.drarevel.misrel_mostaabal.Profile.Activity.StudentProfile;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Retrofite.MyAPI;
import com.drarevel.misrel_mostaabal.Retrofite.RetrofitClient;
import com.drarevel.misrel_mostaabal.TimeTable.Model.AllListSessionItem;
import com.drarevel.misrel_mostaabal.TimeTable.Model.LessonTableData;
import com.drarevel.misrel_mostaabal.Utils.ProgressDialog;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;

import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LessonTableDetails extends AppCompatActivity {

    private TextView toolbarName;
    private TableLayout tableLayout;
    private Toolbar toolbar;
    private SharedPreference sharedPreference;
    private MyAPI api;
    private Retrofit retrofit;
    private Call<List<LessonTableData>> lessonTableDetailsCall;

    private ProgressDialog progressDialog;

    private String StudentID;
    /**
     * Built with the activity as its context when the object is created; onCreate calls
     * loadLanguage on it.
     */
    private SharedLang sharedLang=new SharedLang(this);
    /**
     * Reused across loop passes: one params object is shared by the day cell and every session
     * cell of a row.
     */
    private TableRow.LayoutParams layoutParams;
    /**
     * Holds the row currently being filled; a new TableRow replaces it for each day.
     */
    private TableRow tableRow;

    /**
     * setBackground, used on every generated cell, exists from API 16 (Jelly Bean), the level
     * these methods are marked with.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the language setting is in place before the layout is
        // inflated.
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_lesson_table_details);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void init() {
        tableLayout=findViewById(R.id.TimeTableData);
        toolbar=findViewById(R.id.MainToolbar);
        toolbarName=findViewById(R.id.TextToolbar);
        sharedPreference=new SharedPreference(this);
        retrofit= RetrofitClient.getInstance();
        api=retrofit.create(MyAPI.class);
        progressDialog=new ProgressDialog(this,getResources().getString(R.string.Waiting));
        assign();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void assign() {
        toolbarName.setText(getResources().getString(R.string.lessontableDetails));
        // Arrow direction follows the language: left for "en", right for "ar"; for any other code
        // no icon is set, though the click listener below is still attached.
        if (sharedLang.getLangaugeCode().equals("en"))
        {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        }
        else if (sharedLang.getLangaugeCode().equals("ar"))
        {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts StudentProfile as a new activity; this screen is not finished.
                Intent intent=new Intent(getApplicationContext(),StudentProfile.class);
                startActivity(intent);
            }
        });

        if (sharedPreference.getUserType().equals("Parent"))
        {
            StudentID=sharedPreference.getChildId();
        }else {
            StudentID=sharedPreference.getUserId();
        }

        progressDialog.Show();

        getTable();
    }

    @SuppressWarnings("ConstantConditions")
    private void getTable() {

        // The Call is kept in a field; enqueue runs it off the main thread and delivers the
        // callbacks on it.
        lessonTableDetailsCall=api.getTableDetails(StudentID);

        lessonTableDetailsCall.enqueue(new Callback<List<LessonTableData>>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(Call<List<LessonTableData>> call, Response<List<LessonTableData>> response) {
               Log.e("** res",""+response.body());
               // Requires both a 2xx status and a non-null body; anything else falls to the error
               // toast.
               if (response.isSuccessful() && response.body()!=null)
               {
                   progressDialog.Hide();
                   // Only the first element of the returned list is read; if its session list is
                   // null the table stays empty and no message is shown.
                   if (response.body().get(0).getAllListSession()!=null)
                   {
                       CreateTableRow(response.body().get(0).getAllListSession());
                   }
               }
               else {
                   progressDialog.Hide();
                   Toast.makeText(LessonTableDetails.this,getResources().getString(R.string.err_try),Toast.LENGTH_SHORT).show();
               }

            }

            @Override
            public void onFailure(Call<List<LessonTableData>> call, Throwable t) {
                progressDialog.Hide();

                // Failures map to three messages: timeouts get time_out, a ServerError gets
                // err_try, and anything else gets try_again.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(LessonTableDetails.this,getResources().getString(R.string.time_out),Toast.LENGTH_SHORT).show();
                }
                else if (t instanceof ServerError) {
                    Toast.makeText(LessonTableDetails.this,getResources().getString(R.string.err_try),Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(LessonTableDetails.this,getResources().getString(R.string.try_again),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // One table row per day: the day name followed by a cell for each session
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void CreateTableRow(List<AllListSessionItem> allListSession) {

        // Each day becomes one row: a bold day-name cell, then one cell per session. A day with 3
        // sessions yields a row of 4 cells.
        for (int i=0;i<allListSession.size();i++)
        {
            TextView textView=new TextView(this);
            textView.setText(""+allListSession.get(i).getDayname());
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextSize(18);
            textView.setBackground(getResources().getDrawable(R.drawable.table_shape));
            textView.setPadding(20,10,20,10);
            layoutParams=new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.MATCH_PARENT);
            tableRow=new TableRow(this);
            tableRow.addView(textView,layoutParams);

                // Each session cell is a vertical LinearLayout stacking the time range above the
                // session name.
                for (int j=0;j<allListSession.get(i).getListSession().size();j++)
                {
                    LinearLayout linearLayout=new LinearLayout(this);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                    linearLayout.setOrientation(LinearLayout.VERTICAL);

                    TextView Time = new TextView(this);
                    // With from 8:00 and to 9:00 this reads " <from> 8:00  <to> 9:00  ", where the
                    // words come from the localized strings.
                    Time.setText(" "+getResources().getString(R.string.from)+" "+allListSession.get(i).getListSession().get(j).getFrom()+"  "+getResources().getString(R.string.to)+"  "+allListSession.get(i).getListSession().get(j).getTo()+"  ");
                    Time.setGravity(Gravity.CENTER);
                    Time.setTextColor(getResources().getColor(R.color.colorAccent));
                    Time.setTextSize(16);
                    Time.setBackground(getResources().getDrawable(R.drawable.table_shape));
                    Time.setPadding(20, 10, 20, 10);
                    linearLayout.addView(Time);

                    TextView textView2 = new TextView(this);
                    textView2.setText("" + allListSession.get(i).getListSession().get(j).getSessionName());
                    textView2.setGravity(Gravity.CENTER);
                    textView2.setTextSize(18);
                    textView2.setBackground(getResources().getDrawable(R.drawable.table_shape));
                    textView2.setPadding(20, 10, 20, 10);
                    linearLayout.addView(textView2);

                    // Added with the shared MATCH_PARENT params, so session cells fill the row
                    // height like the day cell.
                    tableRow.addView(linearLayout,layoutParams);
                }

            // The row joins the table only after all its session cells are added, so days appear
            // in list order.
            tableLayout.addView(tableRow);


        }

    }
}
