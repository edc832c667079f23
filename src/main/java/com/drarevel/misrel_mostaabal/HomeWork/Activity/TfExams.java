/*
 * Lets the user pick a subject and a date range, lists the matching right-or-wrong exams, and
 * opens one when its row is tapped. onCreate builds the toolbar and views, then GetSubject loads
 * the subject list over Volley to fill the spinner while a progress dialog blocks the screen.
 * OnCLick wires up the spinner, the two date pickers that write FromStr and ToStr, and the show
 * button, which calls SendReq once both dates are set. SendReq fetches exams through Retrofit,
 * keeps the raw list in rightWrongModelList and builds display rows in Titles in the same order,
 * so Title_Click can index the raw list with the adapter position.
 */
package com.drarevel.misrel_mostaabal.HomeWork.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.drarevel.misrel_mostaabal.HomeWork.Adapter.Tf_exams_Controller;
import com.drarevel.misrel_mostaabal.HomeWork.Model.RightWrongModel;
import com.drarevel.misrel_mostaabal.HomeWork.Model.TF_exams_model;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Retrofite.MyAPI;
import com.drarevel.misrel_mostaabal.Retrofite.RetrofitClient;
import com.drarevel.misrel_mostaabal.Utils.Info;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Receives row clicks from the list adapter through the Clickk interface; the listener is
 * registered in SendReq with SetListner.
 */
public class TfExams extends AppCompatActivity implements Tf_exams_Controller.Clickk {

    /**
     * Display rows for the adapter, rebuilt from scratch on each successful exam response.
     */
    ArrayList<TF_exams_model> Titles;
    private EditText DatePickerEditTo, DatePickerEditFrom;
    private LinearLayout ShowHomeWork;
    SharedPreference sharedPreference;
    RecyclerView recyclerView;
    Tf_exams_Controller tf_exams_controller;
    private MyAPI api;
    private Retrofit retrofit;
    Toolbar toolbar;
    private Spinner SubjectSpinner;
    private TextView SelectSubject;
    /**
     * Parallel lists filled by GetSubject; SubjectName gets one extra trailing entry for all
     * subjects, so it is one longer than SubjectID whenever subjects exist.
     */
    ArrayList<String> SubjectID, SubjectName;
    RequestQueue requestQueue;
    /**
     * Index of the spinner selection; it stays 0 until the spinner reports a selection.
     */
    int PositionSubject;
    ProgressDialog progressDialog;
    private TextView subjectSelectedText, subjectSelectedValue;
    private SharedLang sharedLang = new SharedLang(this);
    /**
     * Request-format dates (month/day/year); an empty value blocks the show button.
     */
    private String ToStr = "", FromStr = "";
    /**
     * Raw exam objects from the last response, in the same order as Titles.
     */
    private List<RightWrongModel> rightWrongModelList;
    Locale locale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_exams);
        // Shown at once and dismissed by either GetSubject callback, so the screen stays blocked
        // until the subject list arrives or fails.
        progressDialog = new ProgressDialog(this, R.style.Theme_AppCompat_DayNight_Dialog);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        DatePickerEditTo = findViewById(R.id.toDate);
        DatePickerEditFrom = findViewById(R.id.fromDate);
        ShowHomeWork = findViewById(R.id.ShowHomeWork);
        sharedPreference = new SharedPreference(TfExams.this);
        toolbar = findViewById(R.id.tfexams_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.homework));
        toolbar.setTitleTextColor(Color.WHITE);
        // The arrow direction follows the reading direction; language codes other than en or ar
        // keep the toolbar's default navigation icon.
        if (sharedLang.getLangaugeCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow and the back key both return to the category screen with these same
                // flags.
                Intent intent = new Intent(TfExams.this, HomeWorkCategory.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }
        });
        SubjectSpinner = findViewById(R.id.SubjectSpinner);
        SelectSubject = findViewById(R.id.SelectSubject);
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        subjectSelectedText = findViewById(R.id.subjectSelectedText);
        subjectSelectedValue = findViewById(R.id.subjectSelectedValue);
        //GetSubject REQ
        GetSubject();
        //OnClick
        OnCLick();
    }

    private void OnCLick() {

        //Spinner listner
        SubjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With three subjects, positions 0 to 2 are real subjects and position 3 is the
                // appended all entry, which SubjectName covers but SubjectID does not.
                PositionSubject = position;
                subjectSelectedValue.setText(SubjectName.get(PositionSubject));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //From Date Picker
        DatePickerEditFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date each time, not on the last picked value.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day


                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(TfExams.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // set day of month , month and year value in the edit text
                                DatePickerEditFrom.setText(dayOfMonth + "/"
                                        + (monthOfYear + 1) + "/" + year);
                                // The field text is day/month/year while the request value is
                                // month/day/year; with monthOfYear 2 and dayOfMonth 5 the field
                                // shows 5/3/year and FromStr becomes 3/5/year. monthOfYear is
                                // zero-based, hence the plus one.
                                FromStr = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

            }
        });
        DatePickerEditTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day


                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(TfExams.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // set day of month , month and year value in the edit text
                                DatePickerEditTo.setText(dayOfMonth + "/"
                                        + (monthOfYear + 1) + "/" + year);
                                // Same swap as FromStr: the field shows the day first, while ToStr
                                // stores the month first.
                                ToStr = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();


            }
        });

        ShowHomeWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dates must be picked; the subject is optional.
                if (FromStr.isEmpty() || ToStr.isEmpty()) {
                    Toast.makeText(TfExams.this, getResources().getString(R.string.fillAllfield), Toast.LENGTH_SHORT).show();
                } else {
                    // An index past the end of SubjectID means the all entry was chosen, so an
                    // empty subject id is sent; with three subjects, position 3 fails 3 < 3 and
                    // takes the else branch.
                    if (PositionSubject < SubjectID.size()) {
                        // The dialog is shown again here and dismissed in every branch of the
                        // SendReq callbacks.
                        progressDialog.show();
                        SendReq(SubjectID.get(PositionSubject));
                    } else {
                        progressDialog.show();
                        SendReq("");
                    }

                }

            }
        });
    }

    /**
     * Sends the stored dates, the saved user id, the school id from Info and the given subject id;
     * Retrofit on Android delivers the callback on the main thread, so it can touch views
     * directly.
     */
    public void SendReq(String SubjectId) {
        Log.e("** UserId", sharedPreference.getUserId());
        Log.e("** FromStr", FromStr);
        Log.e("** TO", ToStr);
        Log.e("** ToStr", sharedPreference.getUserId());
        Log.e("** UserId", sharedPreference.getUserId());
        Log.e("** SubjectId", SubjectId);
        api.GetRightWrongExam(sharedPreference.getUserId(),
                FromStr,
                ToStr,
                String.valueOf(Info.school_id),
                SubjectId

        ).enqueue(new Callback<List<RightWrongModel>>() {
            @Override
            public void onResponse(Call<List<RightWrongModel>> call, Response<List<RightWrongModel>> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    // A fresh list per response means earlier results vanish even when this
                    // response is empty.
                    Titles = new ArrayList<>();
                    rightWrongModelList = response.body();
                    // An empty list only adds a toast; the code below still runs, so the list is
                    // reset to empty.
                    if (response.body().size() > 0) {
                        for (int i = 0; i < response.body().size(); i++) {
                            TF_exams_model tf_exams_model = new TF_exams_model();
                            tf_exams_model.setExam_title(response.body().get(i).getTitle());
                            // Each date string must be at least ten characters long, since
                            // substring(0, 10) keeps only its first ten characters and throws
                            // StringIndexOutOfBoundsException on a shorter string.
                            tf_exams_model.setReceivedDate(response.body().get(i).getDeadlineForExamination().substring(0, 10));
                            tf_exams_model.setWriteDate(response.body().get(i).getWriteDate().substring(0, 10));
                            Titles.add(tf_exams_model);
                        }
                    } else {
                        Toast.makeText(TfExams.this, getResources().getString(R.string.NoHm), Toast.LENGTH_SHORT).show();
                    }

                    // The adapter and layout manager are recreated on every response, so an empty
                    // Titles clears the rows shown before.
                    recyclerView = findViewById(R.id.tf_exams_recycler);
                    tf_exams_controller = new Tf_exams_Controller(Titles, TfExams.this);
                    tf_exams_controller.SetListner(TfExams.this);
                    RecyclerView.LayoutManager leLayoutManager = new LinearLayoutManager(TfExams.this, LinearLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(leLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(tf_exams_controller);
                    progressDialog.dismiss();

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(TfExams.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<RightWrongModel>> call, Throwable t) {
                progressDialog.dismiss();
                // The toast text depends on the failure's type: a socket timeout gets the time-out
                // message, a ServerError the generic error, and anything else a retry prompt.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(TfExams.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(TfExams.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TfExams.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    @Override
    public void Title_Click(int position) {
        Intent intent = new Intent(TfExams.this, Trueorfalse.class);
        // position comes from the adapter over Titles, and since Titles was built from
        // rightWrongModelList in the same order, it picks the same exam here.
        intent.putExtra("RightWrongModel", rightWrongModelList.get(position));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first; the category screen is then started with the same
        // flags as the toolbar arrow.
        super.onBackPressed();
        Intent intent = new Intent(TfExams.this, HomeWorkCategory.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);


    }

    public void GetSubject() {
        SubjectID = new ArrayList<String>();
        SubjectName = new ArrayList<String>();
        // The stored user id must be numeric text, because Integer.parseInt throws
        // NumberFormatException otherwise, before any request is built.
        int UserId = Integer.parseInt(sharedPreference.getUserId());

        // A new Volley queue is created on each call.
        requestQueue = Volley.newRequestQueue(this);
        // The path embeds the current language code and the parsed user id.
        String url = "SchoolSevices/api/" + sharedLang.getLangaugeCode() + "/SchoolKey/74/User/" +
                UserId + "/Subjects";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, "https://api.school.example/" + url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                progressDialog.dismiss();
                try {
                    // Any other Message value leaves the lists empty and the spinner without an
                    // adapter; only the progress dialog is dismissed.
                    if (response.getString("Message").equals("Successful-Inquery")) {
                        JSONArray jsonArray = response.getJSONArray("Subjects");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                // Id is read as a double and cast, so 12 or 12.0 both become the
                                // string "12".
                                SubjectID.add("" + (int) jsonObject.getDouble("Id"));
                                SubjectName.add(jsonObject.getString("Name"));

                            }
                            // Appended after the loop, so the all entry is always last and has no
                            // matching SubjectID index.
                            SubjectName.add(getResources().getString(R.string.all));
                            setSubjectSpinner(SubjectName);
                        } else {
                            // With no subjects every subject control is hidden; PositionSubject
                            // stays 0 and SubjectID is empty, so the show button falls to the
                            // branch that sends an empty subject id.
                            SubjectSpinner.setVisibility(View.GONE);
                            SelectSubject.setVisibility(View.GONE);
                            subjectSelectedValue.setVisibility(View.GONE);
                            subjectSelectedText.setVisibility(View.GONE);
                            Toast.makeText(TfExams.this, getResources().getString(R.string.NoHm), Toast.LENGTH_SHORT).show();

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing key or a wrong type anywhere in the parse lands here, and subjects
                    // added before the failure stay in both lists.
                    Toast.makeText(TfExams.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }


        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(TfExams.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(request);

    }

    /**
     * Binds the names to the spinner with the platform's stock item and drop-down layouts; the
     * list passed in is the same SubjectName instance the selection listener reads.
     */
    private void setSubjectSpinner(ArrayList<String> SubjectName) {

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, SubjectName);
        adapter
                .setDropDownViewResource(
                        android.R.layout.simple_spinner_dropdown_item);
        SubjectSpinner.setAdapter(adapter);


    }

}
