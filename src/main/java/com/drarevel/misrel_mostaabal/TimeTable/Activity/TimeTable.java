/*
 * Lets the user pick a semester and shows that semester's timetable as a single image. init finds
 * the views and gets the Retrofit client, and assign fills the two-item semester spinner, chooses
 * the student id (the child's for a Parent account, otherwise the user's own) and attaches the
 * click handlers. Each press of the ShowTable button maps the spinner position to a term value,
 * shows the progress dialog and requests the table. On status 200 the picture path is turned into
 * a full URL and loaded with Picasso; other statuses show a not-found toast.
 */
package com.drarevel.misrel_mostaabal.TimeTable.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.drarevel.misrel_mostaabal.TimeTable.Model.TableModel;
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

public class TimeTable extends AppCompatActivity {

    private TextView toolbarName;
    private Spinner semesterSpinner;
    private ImageView tableImage;
    private Toolbar toolbar;
    /**
     * Holds two entries in a fixed order, and GetData relies on that order: index 0 is the first
     * semester, index 1 the second.
     */
    private ArrayList<String> semesterList;
    private Button ShowTable;

    private SharedPreference sharedPreference;
    private SharedLang sharedLang=new SharedLang(this);
    private Retrofit retrofit;
    private MyAPI api;

    /**
     * Set to "First" or "Second" by GetData before each request and sent with the student id; it
     * is null until the first press.
     */
    private String Type;
    private ProgressDialog progressDialog;
    private String StudentId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_time_table);
        init();
    }

    private void init() {

        toolbar=findViewById(R.id.MainToolbar);
        toolbarName=findViewById(R.id.TextToolbar);
        tableImage=findViewById(R.id.TableImage);
        semesterSpinner=findViewById(R.id.SemesterSpinner);
        ShowTable=findViewById(R.id.ShowTable);
        semesterList=new ArrayList<>();
        progressDialog=new ProgressDialog(this,getResources().getString(R.string.Waiting));
        sharedPreference=new SharedPreference(this);

        retrofit=RetrofitClient.getInstance();

        assign();
    }

    private void assign() {
        Log.e("** time","yes");
        toolbarName.setText(getResources().getString(R.string.lessontable));
        if (sharedLang.getLangaugeCode().equals("en"))
        {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        }
        else if (sharedLang.getLangaugeCode().equals("ar"))
        {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }

        // The order of these two adds fixes the positions that GetData maps to "First" and
        // "Second".
        semesterList.add(getResources().getString(R.string.firstSemester));
        semesterList.add(getResources().getString(R.string.secondSemester));

        if (sharedPreference.getUserType().equals("Parent"))
        {
            StudentId=sharedPreference.getChildId();
        }else {
            StudentId=sharedPreference.getUserId();
        }

        setSemesterSpinner(semesterList);
        onClick();
    }

    private void onClick() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),StudentProfile.class);
                startActivity(intent);
            }
        });

        ShowTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetData();
            }
        });
    }

    private void GetData() {
        // Position 0 maps to "First" and 1 to "Second"; any other position leaves Type as it was
        // after the previous press.
        if (semesterSpinner.getSelectedItemPosition()==0)
        {
            Type="First";
        }
        else if (semesterSpinner.getSelectedItemPosition()==1)
        {
            Type="Second";
        }
            // Shown on every press; onResponse hides it before any status check, and onFailure
            // hides it too.
            progressDialog.Show();
            getTable();

    }

    private void setSemesterSpinner(ArrayList<String> semesterList) {
        Log.e("** size",""+semesterList.size());

            // The adapter wraps semesterList directly, so the spinner shows the two localized
            // semester names.
            ArrayAdapter<String> semisterAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, semesterList);
            semisterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            semesterSpinner.setAdapter(semisterAdapter);
    }

    private void getTable() {

        // A fresh API proxy is created from the shared Retrofit instance on every request.
        api=retrofit.create(MyAPI.class);

        api.GetTable(StudentId,Type).enqueue(new Callback<TableModel>() {
            @Override
            public void onResponse(Call<TableModel> call, Response<TableModel> response) {
                // Hidden first so that every response path, including a non-2xx one, closes the
                // dialog.
                progressDialog.Hide();
                // A non-2xx response only closes the dialog: no toast is shown and the image is
                // left unchanged.
                if (response.isSuccessful())
                {
                    // RequestStatus comes from the body and is separate from the HTTP code; any
                    // value other than 200 shows TableNotfound.
                    if (response.body().getRequestStatus()==200)
                    {
                        Log.e("** res",response.body().toString());


                                // The picture path is relative; its first two characters are dropped before joining it to the photo domain
                                String Image = response.body().getLesson().getTablePic();
                                // For example "xy/t.png" becomes "/t.png"; a path shorter than two
                                // characters makes substring throw.
                                Image = Image.substring(2, Image.length());
                                String FinalImage = sharedPreference.getPhotoDomain() + Image;
                                Log.e("** url image", FinalImage);
                                // Picasso loads the image asynchronously into tableImage and shows
                                // the school_logo drawable if the load fails.
                                Picasso.with(TimeTable.this).load(FinalImage).error(R.drawable.school_logo).into(tableImage);

                    }
                    else {
                        Toast.makeText(TimeTable.this,getResources().getString(R.string.TableNotfound),Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<TableModel> call, Throwable t) {

            progressDialog.Hide();
                // Same mapping as the lesson screen: timeouts get time_out, a ServerError gets
                // err_try, and anything else gets try_again.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(TimeTable.this,getResources().getString(R.string.time_out),Toast.LENGTH_SHORT).show();
                }
                else if (t instanceof ServerError) {
                    Toast.makeText(TimeTable.this,getResources().getString(R.string.err_try),Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(TimeTable.this,getResources().getString(R.string.try_again),Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
