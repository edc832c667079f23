/*
 * Shows an exam timetable image for a chosen semester. init finds the views and builds the
 * Retrofit API, then assign sets the toolbar, fills the semester spinner and picks the student id
 * from stored preferences before the button handler is attached. A button tap maps the spinner
 * position to a semester word, shows the progress dialog and sends an asynchronous request; the
 * reply either loads an image through Picasso or shows a toast, and every callback path hides the
 * dialog first.
 */
package com.drarevel.misrel_mostaabal.TableExam.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.drarevel.misrel_mostaabal.Profile.Activity.StudentProfile;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Retrofite.MyAPI;
import com.drarevel.misrel_mostaabal.Retrofite.RetrofitClient;
import com.drarevel.misrel_mostaabal.TableExam.Model.TableExamModel;
import com.drarevel.misrel_mostaabal.Utils.ProgressDialog;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;
import com.squareup.picasso.Picasso;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TableExam extends AppCompatActivity {

    private Retrofit retrofit;
    private MyAPI api;
    private Toolbar toolbar;
    private TextView toolbarName;
    private ProgressDialog progressDialog;

    private ImageView tableImage;
    private Spinner semesterSpinner;
    private ArrayList<String> semesterList;
    private Button ShowTable;

    private String StudentId, Type;
    private SharedPreference sharedPreference;

    /**
     * Built when the activity object is created, before onCreate runs, and first used by
     * loadLanguage there.
     */
    private SharedLang sharedLang = new SharedLang(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Language is loaded before the layout is set and any strings are read, so both come after
        // whatever it applies.
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_table_exam);
        init();
    }

    private void init() {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        tableImage = findViewById(R.id.TableImage);
        semesterSpinner = findViewById(R.id.SemesterSpinner);
        ShowTable = findViewById(R.id.ShowTable);
        semesterList = new ArrayList<>();
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));
        sharedPreference = new SharedPreference(this);
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        assign();
    }

    private void assign() {

        toolbarName.setText(getResources().getString(R.string.examsTable));
        // Only en and ar get an arrow chosen here; any other code keeps the toolbar's default
        // navigation icon.
        if (sharedLang.getLangaugeCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the profile screen without finishing this one, so this activity stays on
                // the back stack.
                Intent intent = new Intent(TableExam.this, StudentProfile.class);
                startActivity(intent);
            }
        });
        // The order matters: GetData reads position 0 as first and position 1 as second.
        semesterList.add(getResources().getString(R.string.firstSemester));
        semesterList.add(getResources().getString(R.string.secondSemester));
        // A Parent account uses the stored child id and any other type its own user id; the value
        // is read once here, so later preference changes are seen only when the activity is
        // created again.
        if (sharedPreference.getUserType().equals("Parent")) {
            StudentId = sharedPreference.getChildId();
        } else {
            StudentId = sharedPreference.getUserId();
        }
        setSemesterSpinner(semesterList);
        onClick();
    }

    /**
     * sets the click handler of the show table button
     */

    private void onClick() {

        ShowTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetData();
            }
        });

    }

    private void GetData() {
        // A spinner with items selects position 0 by default, so Type is set on the first tap; any
        // other position would keep the previous Type.
        if (semesterSpinner.getSelectedItemPosition() == 0) {
            Type = "first";
        } else if (semesterSpinner.getSelectedItemPosition() == 1) {
            Type = "second";

        }
        progressDialog.Show();
        getTable();
    }

    private void setSemesterSpinner(ArrayList<String> semesterList) {
        ArrayAdapter<String> ad = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, semesterList);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        semesterSpinner.setAdapter(ad);
    }

    private void getTable() {
        // The call is queued, not run here; Retrofit delivers onResponse or onFailure back on the
        // main thread, where the views below can be touched.
        Call<TableExamModel> getTableExam = api.getTableExam(StudentId, Type);
        getTableExam.enqueue(new Callback<TableExamModel>() {
            @Override
            public void onResponse(Call<TableExamModel> call, Response<TableExamModel> response) {
                progressDialog.Hide();
                if (response.isSuccessful()) {
                    // An HTTP success can still carry a non-200 status in the body, which is
                    // treated as no timetable.
                    if (response.body().getRequestStatus() == 200) {  //request successfully
                        tableImage.setVisibility(View.VISIBLE);
                        String url = response.body().getMessage();
                        // The message is used as a relative address: its first two characters are
                        // dropped before the photo domain is prefixed, so a ten-character message
                        // contributes its last eight. It needs at least two characters.
                        String finalUrl = url.substring(2, url.length());
                        String fullURL = sharedPreference.getPhotoDomain() + finalUrl;
                        // Picasso loads asynchronously into the image view and puts the school
                        // logo there if loading fails.
                        Picasso.with(TableExam.this)
                                .load(fullURL)
                                .error(R.drawable.school_logo)
                                .into(tableImage);

                    } else {
                        tableImage.setVisibility(View.GONE);
                        Toast.makeText(TableExam.this, getResources().getString(R.string.TableNotfound), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(TableExam.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TableExamModel> call, Throwable t) {
                progressDialog.Hide();
                // Only a timeout gets its own message; other failures show the err_try or
                // try_again text.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(TableExam.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();

                } else if (t instanceof ServerError) {
                    Toast.makeText(TableExam.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(TableExam.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();

                }

            }
        });

    }

}
