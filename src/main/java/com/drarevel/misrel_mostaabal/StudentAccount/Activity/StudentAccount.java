/*
 * Shows a student's account statement for one chosen year as a table with running totals. onCreate
 * applies the stored language, and init then finds views, builds the API client and calls assign.
 * assign picks the student id, shows the progress dialog and calls GetYear, whose callback fills
 * the year spinner. Pressing the show button runs GetData, which reads the chosen year, clears the
 * table and calls getAccountStatementTable. That method adds a header row, fetches the entries for
 * StudentID and StudentYear, fills the totals card and passes the entries to CreateTableRow, which
 * appends one row per entry.
 */
package com.drarevel.misrel_mostaabal.StudentAccount.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.drarevel.misrel_mostaabal.Retrofite.MyAPI;
import com.drarevel.misrel_mostaabal.Retrofite.RetrofitClient;
import com.drarevel.misrel_mostaabal.StudentAccount.Model.AccountStudentModel;
import com.drarevel.misrel_mostaabal.StudentAccount.Model.QuedApiItem;
import com.drarevel.misrel_mostaabal.StudentAccount.Model.YearsModel;
import com.drarevel.misrel_mostaabal.Utils.ProgressDialog;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;

import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StudentAccount extends AppCompatActivity {

    private TableLayout tableLayout ;
    private TableRow tableRow ;
    private TableRow.LayoutParams layoutParams ;
    /**
     * Reused as scratch cells: each table build replaces them with new TextViews, so they hold
     * only the most recently created cells.
     */
    private TextView quednum,recptnum,dateofqued,credit,depit,note,quedtype ,
            TotalDepit , TotalCredit,TotalBalance ;


    private Toolbar toolbar ;
    private TextView toolbarName ;

    private Spinner yearSpinner ;

    private LinearLayout showBtn ;

    private ProgressDialog progressDialog ;

    private Retrofit retrofit ;
    private MyAPI api ;

    /**
     * StudentID is set once in assign and sent with both requests. StudentYear first gets the
     * first year returned by GetYear, and GetData later replaces it with the spinner's selection.
     */
    private String StudentYear , StudentID  ;
    private SharedPreference sharedPreference ;

    private SharedLang sharedLang = new SharedLang(this);
    private CardView CardTotal ;


    /**
     * View.setBackground, used for every table cell, needs API 16, which is why this annotation
     * appears on each method on the path to it.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before setContentView so the inflated layout and string lookups use the stored
        // language.
        sharedLang.loadLanguage();

        setContentView(R.layout.activity_student_account);

        init();
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void init(){

        tableLayout = findViewById(R.id.acc_statment_table);

        TotalDepit = findViewById(R.id.toltaldepit);
        TotalCredit = findViewById(R.id.toltalcredit);
        TotalBalance = findViewById(R.id.totalbalance);

        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);

        CardTotal = findViewById(R.id.CardTotal);

        yearSpinner = findViewById(R.id.YearSpinner);

        showBtn =  findViewById(R.id.ShowAccountStatement);

        sharedPreference = new SharedPreference(this);
        retrofit = RetrofitClient.getInstance();
        // The API proxy must exist before assign runs, because assign immediately starts GetYear.
        api = retrofit.create(MyAPI.class);

        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));

        assign();

    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void assign(){

        toolbarName.setText(getResources().getString(R.string.financial));

        if(sharedLang.getLangaugeCode().equals("en")){
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        }else if(sharedLang.getLangaugeCode().equals("ar")){
            toolbar.setNavigationIcon(R.drawable.right_arrow);

        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent backtoMainMole = new Intent(StudentAccount.this, StudentProfile.class);
                startActivity(backtoMainMole);

            }
        });


        // A "Parent" user views their selected child, so the child id is sent; any other user type
        // sends its own id. This must happen before GetYear, which reads StudentID.
        if(sharedPreference.getUserType().equals("Parent")){
            StudentID = sharedPreference.getChildId();
        }else {
            StudentID = sharedPreference.getUserId();
        }

        // The dialog stays up until GetYear's callback hides it.
        progressDialog.Show();

        GetYear();

        // The button is live while the year request is still pending; a press before any years
        // arrive finds no selection, and GetData shows noYear.
        OnClick();

    }


    private void OnClick(){


        showBtn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {


                // GetData shows the dialog again on its own path, and hides it itself when there
                // is no selection.
                progressDialog.Show();

                GetData();


            }
        });

    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void GetData(){

        // Null when the spinner has no adapter or an empty one, for example after GetYear found no
        // years or failed.
        if(yearSpinner.getSelectedItem()!= null){

            progressDialog.Show();

            StudentYear = yearSpinner.getSelectedItem().toString();
            // Removes the previous header and rows so that switching years replaces the table
            // rather than stacking a second one under it.
            tableLayout.removeAllViews();

            getAccountStatementTable();

        }else {
            progressDialog.Hide();
            Toast.makeText(this, getResources().getString(R.string.noYear), Toast.LENGTH_SHORT).show();
        }

    }

    private void GetYear() {

        // The "Accounts" argument is sent as is. Retrofit delivers these callbacks on the Android
        // main thread, so they can touch views directly.
        api.GetStudentYear(StudentID,"Accounts").enqueue(new Callback<YearsModel>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(Call<YearsModel> call, Response<YearsModel> response) {

                if (response.isSuccessful()) {

                    // Hidden before the status checks, so every HTTP-successful reply dismisses
                    // the dialog whatever its request status.
                    progressDialog.Hide();

                    if (response.body().getRequestStatus() == 200) {

                        if(response.body().getStudentYears().size() > 0){

                            // Keeps the first year as the default. The spinner also starts on
                            // position 0, so this value and the shown selection agree until the
                            // user picks another year.
                            StudentYear = response.body().getStudentYears().get(0);

                            setYearSpinner(response.body().getStudentYears());

                            Log.e("** ResponseYear", StudentYear);

                        }else {
                            progressDialog.Hide();
                            Toast.makeText(StudentAccount.this, getResources().getString(R.string.noAvaliable), Toast.LENGTH_SHORT).show();
                        }

                    }else {
                        // HTTP succeeded, but the body's request status is not 200.
                        Toast.makeText(StudentAccount.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                    }

                }else {
                    progressDialog.Hide();
                    Toast.makeText(StudentAccount.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<YearsModel> call, Throwable t) {

                progressDialog.Hide();

                // Timeouts get the time_out message, ServerError instances get err_try, and every
                // other failure gets try_again.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(StudentAccount.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(StudentAccount.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(StudentAccount.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }

            }
        });


    }


    private void setYearSpinner(List<String> response){

        // A raw ArrayAdapter shows each year string as its text in both the closed spinner and the
        // drop-down list.
        ArrayAdapter dataAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item,
                response);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(dataAdapter);

    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void getAccountStatementTable() {

        // One LayoutParams object is shared by all seven header cells.
        layoutParams = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);

        // Header row
        quednum = new TextView(this);
        // Header cells use text size 20, while data cells use 18. The seven columns must stay in
        // the same order as the cells in CreateTableRow, or values will sit under the wrong
        // headings.
        quednum.setText(R.string.QuedNum);
        quednum.setGravity(Gravity.CENTER);
        quednum.setBackground(getResources().getDrawable(R.drawable.table_shape));
        quednum.setTextColor(getResources().getColor(R.color.colorAccent));
        quednum.setTypeface(Typeface.DEFAULT_BOLD);
        quednum.setPadding(20, 10, 20, 10);
        quednum.setTextSize(20);


        recptnum = new TextView(this);
        recptnum.setText(R.string.QuedSanadNum);
        recptnum.setGravity(Gravity.CENTER);
        recptnum.setTextColor(getResources().getColor(R.color.colorAccent));
        recptnum.setTypeface(Typeface.DEFAULT_BOLD);
        recptnum.setBackground(getResources().getDrawable(R.drawable.table_shape));
        recptnum.setPadding(20, 10, 20, 10);
        recptnum.setTextSize(20);



        dateofqued = new TextView(this);
        dateofqued.setText(R.string.QuedPostDate);
        dateofqued.setGravity(Gravity.CENTER);
        dateofqued.setTextColor(getResources().getColor(R.color.colorAccent));
        dateofqued.setTypeface(Typeface.DEFAULT_BOLD);
        dateofqued.setBackground(getResources().getDrawable(R.drawable.table_shape));
        dateofqued.setPadding(20, 10, 20, 10);
        dateofqued.setTextSize(20);


        credit = new TextView(this);
        credit.setText(R.string.QuedAmountC);
        credit.setGravity(Gravity.CENTER);
        credit.setTextColor(getResources().getColor(R.color.colorAccent));
        credit.setTypeface(Typeface.DEFAULT_BOLD);
        credit.setBackground(getResources().getDrawable(R.drawable.table_shape));
        credit.setPadding(20, 10, 20, 10);
        credit.setTextSize(20);


        depit = new TextView(this);
        depit.setText(R.string.QuedAmountD);
        depit.setGravity(Gravity.CENTER);
        depit.setTextColor(getResources().getColor(R.color.colorAccent));
        depit.setTypeface(Typeface.DEFAULT_BOLD);
        depit.setBackground(getResources().getDrawable(R.drawable.table_shape));
        depit.setPadding(20, 10, 20, 10);
        depit.setTextSize(20);


        note = new TextView(this);
        note.setText(R.string.QuedDiscr);
        note.setGravity(Gravity.CENTER);
        note.setTextColor(getResources().getColor(R.color.colorAccent));
        note.setTypeface(Typeface.DEFAULT_BOLD);
        note.setBackground(getResources().getDrawable(R.drawable.table_shape));
        note.setPadding(20, 10, 20, 10);
        note.setTextSize(20);



        quedtype = new TextView(this);
        quedtype.setText(R.string.Quedtype);
        quedtype.setGravity(Gravity.CENTER);
        quedtype.setTextColor(getResources().getColor(R.color.colorAccent));
        quedtype.setTypeface(Typeface.DEFAULT_BOLD);
        quedtype.setBackground(getResources().getDrawable(R.drawable.table_shape));
        quedtype.setPadding(20, 10, 20, 10);
        quedtype.setTextSize(20);


        tableRow = new TableRow(this);

        tableRow.addView(quednum, layoutParams);
        tableRow.addView(recptnum, layoutParams);
        tableRow.addView(dateofqued, layoutParams);
        tableRow.addView(credit, layoutParams);
        tableRow.addView(depit, layoutParams);
        tableRow.addView(note, layoutParams);
        tableRow.addView(quedtype, layoutParams);

        // The header is added synchronously, before the request, so it stays visible even when the
        // request fails.
        tableLayout.addView(tableRow);


        // Sends the StudentYear that GetData just read from the spinner.
        api.GetQuedYear(StudentID,StudentYear).enqueue(new Callback<AccountStudentModel>() {
            @Override
            public void onResponse(Call<AccountStudentModel> call, Response<AccountStudentModel> response) {

                // Hidden first, so the dialog closes on every reply, whatever its status.
                progressDialog.Hide();

                if(response.isSuccessful()){
                    if(response.body().getRequestStatus() == 200){


                        // The totals card is shown only for a status 200 reply.
                        CardTotal.setVisibility(View.VISIBLE);

                        // Label, three spaces, then the value: a label "Debit" and a total of 150
                        // give "Debit   150". The balance line below uses four spaces.
                        TotalDepit.setText(getResources().getString(R.string.TotalQuedAmountD) + "   "+ response.body().getQuedes().getTotalQuedAmountD() );

                        TotalCredit.setText(getResources().getString(R.string.credittotal)+ "   " + response.body().getQuedes().getTotalQuedAmountC());

                        TotalBalance.setText(getResources().getString(R.string.balanace) + "    "+ response.body().getQuedes().getTotal());


                        // Appended after the header row added earlier.
                        CreateTableRow(response.body().getQuedes().getQuedApi());


                    }else {
                        Toast.makeText(StudentAccount.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(StudentAccount.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<AccountStudentModel> call, Throwable t) {

                progressDialog.Hide();

                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(StudentAccount.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(StudentAccount.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(StudentAccount.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }

            }
        });




    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void CreateTableRow(List<QuedApiItem> quedApi) {

        Log.e("** List", quedApi.toString());

        // Adds one row per entry, in list order; an empty list leaves only the header.
        for (int i = 0; i < quedApi.size(); i++) {

            quednum = new TextView(this);
            // Concatenating with "" turns the value into text: 12 becomes "12", and a null value
            // becomes "null".
            quednum.setText( quedApi.get(i).getQuedNum()+"");
            quednum.setGravity(Gravity.CENTER);
            quednum.setTextColor(getResources().getColor(R.color.colorAccent));
            quednum.setTypeface(Typeface.DEFAULT_BOLD);
            quednum.setTextSize(18);
            quednum.setBackground(getResources().getDrawable(R.drawable.table_shape));
            quednum.setPadding(20, 10, 20, 10);


            recptnum = new TextView(this);
            recptnum.setText( quedApi.get(i).getQuedSanadNum()+"");
            recptnum.setGravity(Gravity.CENTER);
            recptnum.setTextColor(getResources().getColor(R.color.colorAccent));
            recptnum.setTypeface(Typeface.DEFAULT_BOLD);
            recptnum.setBackground(getResources().getDrawable(R.drawable.table_shape));
            recptnum.setPadding(20, 10, 20, 10);
            recptnum.setTextSize(18);

            dateofqued = new TextView(this);
            dateofqued.setText( quedApi.get(i).getQuedPostDate() +"");
            // The number columns are centred, the date, amounts and description are aligned to
            // START, and the type column to END.
            dateofqued.setGravity(Gravity.START);
            dateofqued.setTextColor(getResources().getColor(R.color.colorAccent));
            dateofqued.setTypeface(Typeface.DEFAULT_BOLD);
            dateofqued.setBackground(getResources().getDrawable(R.drawable.table_shape));
            dateofqued.setPadding(20,10,20,10);
            dateofqued.setTextSize(18);

            credit = new TextView(this);
            credit.setText( quedApi.get(i).getQuedAmountC()+"");
            credit.setGravity(Gravity.START);
            credit.setTextColor(getResources().getColor(R.color.colorAccent));
            credit.setTypeface(Typeface.DEFAULT_BOLD);
            credit.setBackground(getResources().getDrawable(R.drawable.table_shape));
            credit.setPadding(20,10,20,10);
            credit.setTextSize(18);

            depit = new TextView(this);
            depit.setText( quedApi.get(i).getQuedAmountD()+"");
            depit.setGravity(Gravity.START);
            depit.setTextColor(getResources().getColor(R.color.colorAccent));
            depit.setTypeface(Typeface.DEFAULT_BOLD);
            depit.setBackground( getResources().getDrawable(R.drawable.table_shape)  );
            depit.setPadding(20,10,20,10);
            depit.setTextSize(18);

            note = new TextView(this);
            // Passed without concatenation, so this cell shows the description exactly as
            // returned.
            note.setText( quedApi.get(i).getQuedDiscr());
            note.setGravity(Gravity.START);
            note.setTextColor(getResources().getColor(R.color.colorAccent));
            note.setTypeface(Typeface.DEFAULT_BOLD);
            note.setBackground(getResources().getDrawable(R.drawable.table_shape));
            note.setPadding(20,10,20,10);
            note.setTextSize(18);


            quedtype = new TextView(this);
            quedtype.setText( quedApi.get(i).getQuedSanadKind() +"");
            quedtype.setGravity(Gravity.END);
            quedtype.setTextColor(getResources().getColor(R.color.colorAccent));
            quedtype.setTypeface(Typeface.DEFAULT_BOLD);
            quedtype.setBackground(getResources().getDrawable(R.drawable.table_shape));
            quedtype.setPadding(20,10,20,10);
            quedtype.setTextSize(18);


            // A fresh LayoutParams for each row, shared by that row's seven cells.
            layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);


            tableRow = new TableRow(this);

            tableRow.addView(quednum, layoutParams);
            tableRow.addView(recptnum, layoutParams);
            tableRow.addView(dateofqued, layoutParams);
            tableRow.addView(credit, layoutParams);
            tableRow.addView(depit, layoutParams);
            tableRow.addView(note, layoutParams);
            tableRow.addView(quedtype, layoutParams);

            // Each completed row is added below the rows already in the table.
            tableLayout.addView(tableRow);
        }
    }


}
