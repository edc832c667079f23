/*
 * Shows a student's exam results for a chosen academic year and semester as a table with summed
 * totals. On creation it binds views, fills the semester spinner with four fixed entries, and
 * fetches the student's years from the server to fill the year spinner. Tapping ShowResult turns
 * the semester position into a type string, reads the selected year and requests the results. A
 * non-empty reply rebuilds the table: a header row from CreateTable, then one row per subject from
 * SetResult, which also fills the totals card. The fields StudentID, Type and StudentYear carry
 * state between these steps, and GetResult reads all three.
 */
package com.drarevel.misrel_mostaabal.Results.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.drarevel.misrel_mostaabal.Profile.Activity.StudentProfile;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Results.Model.ResultModel;
import com.drarevel.misrel_mostaabal.Results.Model.StudentResultItem;
import com.drarevel.misrel_mostaabal.Retrofite.MyAPI;
import com.drarevel.misrel_mostaabal.Retrofite.RetrofitClient;
import com.drarevel.misrel_mostaabal.StudentAccount.Model.YearsModel;
import com.drarevel.misrel_mostaabal.Utils.ProgressDialog;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class Results extends AppCompatActivity {

    private TableLayout ResultTable;
    private Toolbar toolbar;
    private TextView toolbarName;
    private LinearLayout ShowResult;
    private ProgressDialog progressDialog;
    private ArrayList<String> semesterData;
    private Spinner semesterSpinner, yearSpinner;
    private MyAPI api;
    /**
     * Scratch fields that each table-building pass overwrites with a new row and new layout
     * params. No earlier row is kept in them.
     */
    private TableRow tableRow;
    private TableRow.LayoutParams layoutParams;
    private Retrofit retrofit;
    /**
     * The two total fields are bound once in init. The other three are reused scratch cells that
     * CreateTable and SetResult replace for every row.
     */
    private TextView totalDegreeText, totalHighText, subjectText, fullMarkText, degreeText;
    private CardView TotalCard;
    private SharedPreference sharedPreference;
    /**
     * StudentID is set in assign. Type and StudentYear are set in GetData (StudentYear also in
     * GetYear) before GetResult sends all three.
     */
    private String StudentID, Type, StudentYear;
    private SharedLang sharedLang = new SharedLang(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so whatever language setting it loads is in place when the
        // layout and its strings are resolved.
        sharedLang.loadLanguage();

        setContentView(R.layout.activity_results);

        //Main Method
        init();

    }


    /**
     * Binds the views and builds the helpers. It must finish before assign, which uses every one
     * of them.
     */
    private void init() {
        ResultTable = findViewById(R.id.ResultTable);
        ShowResult = findViewById(R.id.ShowResult);
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        totalDegreeText = findViewById(R.id.TotalDegree);
        totalHighText = findViewById(R.id.TotalHigh);
        semesterSpinner = findViewById(R.id.SemesterSpinner);
        yearSpinner = findViewById(R.id.YearSpinner);
        TotalCard = findViewById(R.id.TotalCard);

        semesterData = new ArrayList<>();

        sharedPreference = new SharedPreference(this);
        // The API interface is created from the shared Retrofit instance. Both network calls in
        // this activity go through it.
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));

        assign();
    }

    private void assign() {

        toolbarName.setText(getResources().getString(R.string.result));

        // Picks the back arrow's direction from the language code. For any code other than "en" or
        // "ar", no icon is set here.
        if (sharedLang.getLangaugeCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }

        // Back navigation starts StudentProfile as a new activity. This activity is not finished
        // here.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Results.this, StudentProfile.class);
                startActivity(intent);
            }
        });

        // A parent account views the selected child's results. Any other account type uses its own
        // user id.
        if (sharedPreference.getUserType().equals("Parent")) {
            StudentID = sharedPreference.getChildId();

        } else {
            StudentID = sharedPreference.getUserId();

        }
        // An empty id is replaced by the launching intent's "id" extra, but only when that extra
        // exists. Otherwise the id stays empty.
        if (StudentID.equals("") && getIntent().getStringExtra("id") != null) {
            StudentID = getIntent().getStringExtra("id");
        }

        // The order matters because GetData maps positions 0 to 3 to "First", "First2", "Second"
        // and "Second2" in this order.
        semesterData.add(getResources().getString(R.string.firstSemester));
        semesterData.add(getResources().getString(R.string.first2Semester));
        semesterData.add(getResources().getString(R.string.secondSemester));
        semesterData.add(getResources().getString(R.string.second2Semester));

        setSemesterSpinner(semesterData);
        // The dialog shown here is hidden by either GetYear callback.
        progressDialog.Show();
        GetYear();

        // The listener is set while the year request may still be running. A tap before years
        // arrive reaches GetData's null-selection branch.
        OnClick();

    }

    private void OnClick() {
        ShowResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.Show();
                GetData();

            }
        });
    }

    private void GetData() {

        // Translates the selected position into the type sent to the server. For example, position
        // 2 (the third string added in assign) gives "Second". A position with no branch would
        // leave Type at its previous value.
        if (semesterSpinner.getSelectedItemPosition() == 0) {
            Type = "First";
        } else if (semesterSpinner.getSelectedItemPosition() == 1) {
            Type = "First2";
        } else if (semesterSpinner.getSelectedItemPosition() == 2) {
            Type = "Second";
        } else if (semesterSpinner.getSelectedItemPosition() == 3) {
            Type = "Second2";
        }

        // The selected item is null when the year spinner has no items, for example after GetYear
        // failed or returned an empty list.
        if (yearSpinner.getSelectedItem() != null) {
            progressDialog.Show();
            StudentYear = yearSpinner.getSelectedItem().toString();
            GetResult();

        } else {
            progressDialog.Hide();
            Toast.makeText(this, getResources().getString(R.string.noYear), Toast.LENGTH_SHORT).show();
        }
    }

    private void GetResult() {

        // The results request runs asynchronously. Its callbacks run later and are the only place
        // the dialog is hidden after a tap.
        api.GetResult(StudentID, StudentYear, Type).enqueue(new Callback<ResultModel>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onResponse(Call<ResultModel> call, Response<ResultModel> response) {
                progressDialog.Hide();
                if (response.isSuccessful()) {
                    // The body carries its own status code, separate from the HTTP success that
                    // was checked above.
                    if (response.body().getRequestStatus() == 200) {

                        if (response.body().getStudentResult().size() > 0) {
                            TotalCard.setVisibility(View.VISIBLE);
                            // Clearing before CreateTable keeps repeated taps from stacking
                            // headers and rows from earlier queries.
                            ResultTable.removeAllViews();
                            CreateTable();
                            SetResult(response.body().getStudentResult());

                        } else {
                            // An empty result also clears the table and hides the totals, so
                            // figures from an earlier query are not left on screen.
                            ResultTable.removeAllViews();
                            TotalCard.setVisibility(View.GONE);
                            Toast.makeText(Results.this, getResources().getString(R.string.noResult), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Results.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Results.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResultModel> call, Throwable t) {
                progressDialog.Hide();
                // Maps the failure type to a message: a timeout gets its own text, a Volley
                // ServerError gets the generic error, and anything else gets the retry text.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(Results.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(Results.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Results.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Appends one row per item below the header, with cells in the order subject, full mark,
     * degree. It sums the numeric values as it goes. For example, degrees "45" and "38.5" with
     * highs "50" and "50" give totalDegree 83.5 and totalHigh 100.0.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void SetResult(List<StudentResultItem> studentResult) {

        double totalDegree = 0, totalHigh = 0;

        for (int i = 0; i < studentResult.size(); i++) {
            // New params per row, since a row's children each take their own params object.
            layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            subjectText = new TextView(this);
            subjectText.setText(studentResult.get(i).getSubject());
            subjectText.setGravity(Gravity.CENTER);
            // Body cells share the header's shape and padding, but use black text at size 18
            // instead of bold accent text at size 20.
            subjectText.setBackground(getResources().getDrawable(R.drawable.table_shape));
            subjectText.setTextColor(getResources().getColor(R.color.black));
            subjectText.setPadding(20, 10, 20, 10);
            subjectText.setTextSize(18);

            fullMarkText = new TextView(this);
            fullMarkText.setText(studentResult.get(i).getHigh());
            fullMarkText.setGravity(Gravity.CENTER);
            fullMarkText.setTextColor(getResources().getColor(R.color.black));
            fullMarkText.setBackground(getResources().getDrawable(R.drawable.table_shape));
            fullMarkText.setPadding(20, 10, 20, 10);
            fullMarkText.setTextSize(18);

            degreeText = new TextView(this);
            degreeText.setText(studentResult.get(i).getDegree());
            degreeText.setGravity(Gravity.CENTER);
            degreeText.setTextColor(getResources().getColor(R.color.black));
            degreeText.setBackground(getResources().getDrawable(R.drawable.table_shape));
            degreeText.setPadding(20, 10, 20, 10);
            degreeText.setTextSize(18);

            // Both strings must parse as numbers. Otherwise Double.parseDouble throws
            // NumberFormatException, and nothing in this method catches it.
            totalDegree += Double.parseDouble(studentResult.get(i).getDegree());
            totalHigh += Double.parseDouble(studentResult.get(i).getHigh());

            tableRow = new TableRow(this);
            tableRow.addView(subjectText, layoutParams);
            tableRow.addView(fullMarkText, layoutParams);
            tableRow.addView(degreeText, layoutParams);

            ResultTable.addView(tableRow);
        }

        // Concatenating with "" uses Double's string form, so a total of 100 shows as "100.0".
        totalHighText.setText(totalHigh + "");
        totalDegreeText.setText(totalDegree + "");


    }

    /**
     * Binds the given labels to the semester spinner with the platform's standard item and
     * dropdown layouts.
     */
    private void setSemesterSpinner(ArrayList<String> semesterData) {

        ArrayAdapter<String> semesterAdapter = new ArrayAdapter<>(Results.this, android.R.layout.simple_spinner_item, semesterData);
        semesterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        semesterSpinner.setAdapter(semesterAdapter);
    }


    private void GetYear() {
        // Requests the student's year list with the fixed second argument "Accounts". The dialog
        // hidden in these callbacks is the one shown in assign.
        api.GetStudentYear(StudentID, "Accounts").enqueue(new Callback<YearsModel>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(Call<YearsModel> call, Response<YearsModel> response) {
                progressDialog.Hide();
                if (response.isSuccessful()) {
                    if (response.body().getRequestStatus() == 200) {
                        // An empty list shows no message and leaves the year spinner without
                        // items, so a later tap shows the noYear message.
                        if (response.body().getStudentYears().size() > 0) {
                            setYearSpinner(response.body().getStudentYears());
                            // Presets StudentYear to the first year, which matches the spinner's
                            // initial selection. GetData overwrites it from the spinner before
                            // each request.
                            StudentYear = response.body().getStudentYears().get(0);
                        }
                    } else {
                        Toast.makeText(Results.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(Results.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<YearsModel> call, Throwable t) {
                progressDialog.Hide();
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(Results.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(Results.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Results.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Fills the year spinner with the server's year strings, in the order received.
     */
    private void setYearSpinner(List<String> studentYears) {
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(Results.this, android.R.layout.simple_spinner_item, studentYears);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(yearAdapter);
    }

    /**
     * Builds the bold header row. Its column order must match the cells added by SetResult, so a
     * column change needs edits in both methods.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void CreateTable() {
        layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        subjectText = new TextView(this);
        subjectText.setText(R.string.subjectName);
        subjectText.setGravity(Gravity.CENTER);
        subjectText.setBackground(getResources().getDrawable(R.drawable.table_shape));
        subjectText.setTextColor(getResources().getColor(R.color.colorAccent));
        subjectText.setTypeface(Typeface.DEFAULT_BOLD);
        subjectText.setPadding(20, 10, 20, 10);
        subjectText.setTextSize(20);


        fullMarkText = new TextView(this);
        fullMarkText.setText(R.string.fullMark);
        fullMarkText.setGravity(Gravity.CENTER);
        fullMarkText.setTextColor(getResources().getColor(R.color.colorAccent));
        fullMarkText.setTypeface(Typeface.DEFAULT_BOLD);
        fullMarkText.setBackground(getResources().getDrawable(R.drawable.table_shape));
        fullMarkText.setPadding(20, 10, 20, 10);
        fullMarkText.setTextSize(20);

        degreeText = new TextView(this);
        degreeText.setText(R.string.degree);
        degreeText.setGravity(Gravity.CENTER);
        degreeText.setTextColor(getResources().getColor(R.color.colorAccent));
        degreeText.setTypeface(Typeface.DEFAULT_BOLD);
        degreeText.setBackground(getResources().getDrawable(R.drawable.table_shape));
        degreeText.setPadding(20, 10, 20, 10);
        degreeText.setTextSize(20);

        tableRow = new TableRow(this);
        tableRow.addView(subjectText, layoutParams);
        tableRow.addView(fullMarkText, layoutParams);
        tableRow.addView(degreeText, layoutParams);

        // The header is added right after the table is cleared, so it always lands as the first
        // row.
        ResultTable.addView(tableRow);
    }

}
