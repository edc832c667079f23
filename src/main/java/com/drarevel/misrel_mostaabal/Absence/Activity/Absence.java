/*
 * Shows a student's absences between two chosen dates as a table. On creation the language is
 * loaded, the views and the Retrofit API are bound, and both date pickers are set to today. A
 * listener is then put on the show button. A click reads both pickers into month-day-year strings
 * and calls GetAbsence, which sends the request asynchronously. Its callback hides the progress
 * dialog and then either rebuilds the table through CreateTable and SetAbsenceData or reports an
 * empty range or an error. The header and row helpers reuse the same view fields as scratch for
 * every row they build.
 */
package com.drarevel.misrel_mostaabal.Absence.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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
import com.drarevel.misrel_mostaabal.Absence.Model.AbsenceModel;
import com.drarevel.misrel_mostaabal.Absence.Model.AbsencesItem;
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

public class Absence extends AppCompatActivity {
    /**
     * tableRow, layoutParams, AbsenceDate and AbsenceReason are reassigned for every header and
     * data row built, so afterwards they hold only the last row's objects.
     */
    private TableRow tableRow;
    private TableRow.LayoutParams layoutParams;
    private android.widget.TableLayout AbsenceTable;
    private TextView AbsenceDate , AbsenceReason , toolbarName;
    private Button showAbsence;
    /**
     * DateFrom and DateTo hold the last range sent, while UserId is set once in assign.
     */
    private String DateFrom , DateTo , UserId;
    private Toolbar toolbar;
    private DatePicker FromDatePicker , ToDatePicker;
    private SharedPreference sharedPreference;
    private Retrofit retrofit;
    private MyAPI api;
    private ProgressDialog progressDialog;
    private List<AbsencesItem> absencesItemArrayList;
    /**
     * Built with this activity as a field initializer, before onCreate runs.
     */
    private SharedLang sharedLang = new SharedLang(this);
    private Calendar calendar;
    /**
     * Today's date as read in getDefaultDate; month is zero-based, as both Calendar and DatePicker
     * use it.
     */
    private int year , month , day;
    private LinearLayout AbsenceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and before any resource string is read in init and assign.
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_abcense);
        init();
    }

    private void init ()
    {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        showAbsence = findViewById(R.id.showAbsence);
        FromDatePicker = findViewById(R.id.FromDatePicker);
        ToDatePicker = findViewById(R.id.ToDatePicker);
        AbsenceTable = findViewById(R.id.AbsenceTable);
        AbsenceView = findViewById(R.id.AbsenceView);

        sharedPreference = new SharedPreference(this);
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));

        // assign uses the views, preferences and dialog bound above, so it must run last.
        assign();
    }

    private void assign ()
    {
        toolbarName.setText(getResources().getString(R.string.absence));
        // Only "en" and "ar" set an icon; any other language code leaves the navigation icon
        // unset.
        if (sharedLang.getLangaugeCode().equals("en"))
        {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        }
        else if (sharedLang.getLangaugeCode().equals("ar"))
        {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        // Going back starts a new StudentProfile instead of finishing this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent (Absence.this , StudentProfile.class);
                startActivity(intent);
            }
        });

        // A "Parent" account views its child's absences through the stored child id; every other
        // user type uses its own id.
        if (sharedPreference.getUserType().equals("Parent"))
        {
            UserId = sharedPreference.getChildId();
        }
        else {
            UserId = sharedPreference.getUserId();
        }
        // The pickers are set before the button listener exists, so each search starts from today
        // unless the user changes them.
        getDefaultDate();
        OnClick();
    }
    private void SetDefaultDate ()
    {
        // The null listener means date changes are only read when the button is clicked.
        FromDatePicker.init(year , month , day , null);
        ToDatePicker.init(year , month , day , null);
    }
    /**
     * Reads today's date in the default time zone into year, month and day, then hands them to
     * SetDefaultDate; the fields must be filled before that call.
     */
    private void getDefaultDate(){
        calendar = Calendar.getInstance();

        year  = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day   = calendar.get(Calendar.DAY_OF_MONTH);
        SetDefaultDate();
    }

    private void OnClick ()
    {
        showAbsence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is hidden again in both onResponse and onFailure of the request
                // started below.
                progressDialog.Show();

                Integer FromYear = FromDatePicker.getYear();
                Integer FromMonth = FromDatePicker.getMonth();
                Integer FromDay = FromDatePicker.getDayOfMonth();
                // Picker months run 0 to 11, hence the +1, and no zero padding is added; picker
                // month 2 with day 9 gives "3-9-" followed by the year.
                DateFrom = String.valueOf(FromMonth + 1) + "-" + FromDay + "-" + FromYear;

                Integer ToYear = ToDatePicker.getYear();
                Integer ToMonth = ToDatePicker.getMonth();
                Integer ToDay = ToDatePicker.getDayOfMonth();
                DateTo = String.valueOf(ToMonth + 1) + "-" + ToDay + "-" + ToYear;

                GetAbsence(UserId , DateFrom , DateTo);
            }
        });
    }
    /**
     * Sends the absence request for id between from and to, and handles the answer on the
     * callback.
     */
    private void GetAbsence (String id , String from , String to)
    {
        // An empty stored id falls back to an "id" extra in the starting intent, when one is
        // present.
        if (id.equals("") && getIntent().getStringExtra("id") != null)
        {
            id = getIntent().getStringExtra("id");
        }
        api.GetAbsence(id , from , to).enqueue(new Callback<AbsenceModel>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(Call<AbsenceModel> call, Response<AbsenceModel> response) {
                // The dialog is hidden first, so no branch below leaves it showing.
                progressDialog.Hide();
                if (response.isSuccessful())
                {
                    absencesItemArrayList = response.body().getAbsences();
                    // Both branches clear the old table, so a new search never appends to the
                    // previous rows.
                    if (absencesItemArrayList.size() > 0)
                    {
                        AbsenceTable.removeAllViews();
                        CreateTable(absencesItemArrayList);
                    }
                    else{
                        AbsenceTable.removeAllViews();
                        // The message text is fixed here rather than read from resources, so it is
                        // the same in every language.
                        Snackbar snack = Snackbar.make(AbsenceView , "No Absence in This Range", Snackbar.LENGTH_LONG);
                        View view = snack.getView();
                        view.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        TextView tv = view.findViewById(R.id.snackbar_text);
                        tv.setTextColor(Color.WHITE);
                        snack.show();
                    }
                }
                else {
                    // A non-2xx HTTP status only shows a toast; the old table stays as it was.
                    Toast.makeText(Absence.this, getResources().getString(R.string.err_try) , Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AbsenceModel> call, Throwable t) {
                progressDialog.Hide();
                // Timeouts and Volley ServerError each get their own message; any other throwable
                // gets the generic retry text.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(Absence.this, getResources().getString(R.string.time_out) , Toast.LENGTH_SHORT).show();
                }
                else if (t instanceof ServerError)
                {
                    Toast.makeText(Absence.this, getResources().getString(R.string.err_try) , Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(Absence.this, getResources().getString(R.string.try_again) , Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Adds a header row with the Date and Reason labels, styled like the data rows, then appends
     * one row per item through SetAbsenceData; callers clear the table first.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void CreateTable(List<AbsencesItem> list)
    {
        // Both cells fill their row, and the same params object is shared by the two cells of this
        // row.
        layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,TableRow.LayoutParams.FILL_PARENT);

        AbsenceDate = new TextView(this);
        AbsenceDate.setText(getResources().getString(R.string.Date));
        AbsenceDate.setGravity(Gravity.CENTER);
        AbsenceDate.setTextColor(getResources().getColor(R.color.black));
        AbsenceDate.setBackground(getResources().getDrawable(R.drawable.table_shape));
        AbsenceDate.setPadding(50, 20, 50, 20);

        AbsenceReason = new TextView(this);
        AbsenceReason.setText(getResources().getString(R.string.Reason));
        AbsenceReason.setGravity(Gravity.CENTER);
        AbsenceReason.setTextColor(getResources().getColor(R.color.black));
        AbsenceReason.setBackground(getResources().getDrawable(R.drawable.table_shape));
        AbsenceReason.setPadding(50, 20, 50, 20);

        tableRow = new TableRow(this); // create a new object for the table row
        tableRow.addView(AbsenceDate,layoutParams);  // add text view 1
        tableRow.addView(AbsenceReason,layoutParams); // add text view 2
        AbsenceTable.addView(tableRow); // finally you add that row in the table layout

        SetAbsenceData(list);
    }
    /**
     * Builds one two-cell row per item in list order. Each row gets new TextViews, since a view
     * can sit in only one parent.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void SetAbsenceData(List<AbsencesItem> list)
    {
        for (int i = 0; i < list.size(); i++) {
            layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,TableRow.LayoutParams.FILL_PARENT);

            AbsenceDate = new TextView(this);
            // Keeps only the text before the first 'T', so a value of a date, then 'T', then a
            // time shows just the date part.
            AbsenceDate.setText(list.get(i).getAbsenceDate().substring(0 , list.get(i).getAbsenceDate().indexOf('T')));
            AbsenceDate.setGravity(Gravity.CENTER);
            AbsenceDate.setTextColor(getResources().getColor(R.color.black));
            AbsenceDate.setBackground(getResources().getDrawable(R.drawable.table_shape));
            AbsenceDate.setPadding(50, 20, 50, 20);

            AbsenceReason = new TextView(this);
            // Notes are shown exactly as received.
            AbsenceReason.setText(list.get(i).getNotes());
            AbsenceReason.setGravity(Gravity.CENTER);
            AbsenceReason.setTextColor(getResources().getColor(R.color.black));
            AbsenceReason.setBackground(getResources().getDrawable(R.drawable.table_shape));
            AbsenceReason.setPadding(50, 20, 50, 20);

            tableRow = new TableRow(this); // create a new object for the table row
            tableRow.addView(AbsenceDate,layoutParams);  // add text view 1
            tableRow.addView(AbsenceReason,layoutParams); // add text view 2
            AbsenceTable.addView(tableRow); // finally you add that row in the table layout
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and then StudentProfile is started afresh, the same target
        // as the toolbar's back arrow.
        super.onBackPressed();
        Intent intent = new Intent(Absence.this , StudentProfile.class);
        startActivity(intent);
    }
}
