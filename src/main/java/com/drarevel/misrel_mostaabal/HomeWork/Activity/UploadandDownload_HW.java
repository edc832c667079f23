/*
 * Lets a signed-in user list homework attachments for a date range and subject, download them, and
 * upload a .docx answer. On creation it asks for read storage permission. Once that is granted, it
 * fetches the subject list with Volley, fills the spinner, and wires the date pickers and the show
 * button. The show button calls getquest, whose Retrofit result fills a RecyclerView, and the
 * adapter calls back into download or upload with a row position or an attachment id. Upload keeps
 * the id in the static attach_id and opens a file picker with request code 10. onActivityResult
 * then hands the chosen file to SendFile, which posts it Base64-encoded.
 */
package com.drarevel.misrel_mostaabal.HomeWork.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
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
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.nbsp.materialfilepicker.MaterialFilePicker;
import com.drarevel.misrel_mostaabal.HomeWork.Adapter.downloadscontroller;
import com.drarevel.misrel_mostaabal.HomeWork.Model.UploadDownloadModel.UploadDownloadModel;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Retrofite.MyAPI;
import com.drarevel.misrel_mostaabal.Retrofite.RetrofitClient;
import com.drarevel.misrel_mostaabal.Utils.Info;
import com.drarevel.misrel_mostaabal.Utils.ProgressDialog;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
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

public class UploadandDownload_HW extends AppCompatActivity  implements downloadscontroller.interfacee {
    private TextView SelectSubject;
    private TextView subjectSelectedText;
    private Spinner SubjectSpinner;
    private TextView subjectSelectedValue;
    android.app.ProgressDialog progressDialog;
    ProgressDialog MyprogressDialog;
    /**
     * Index chosen in the subject spinner. It stays 0 until the user picks, and an index equal to
     * SubjectID.size() means the appended "all" entry.
     */
    int PositionSubject;
    private MyAPI api;
    private SharedPreference sharedPreference;

    RequestQueue requestQueue;

    private EditText DatePickerEditTo, DatePickerEditFrom;

    private LinearLayout ShowHomeWork;

    /**
     * Dates in month/day/year order for the request, set by the pickers. Both must be non-empty
     * before the show button queries.
     */
    private String ToStr = "" , FromStr = "";

    Toolbar toolbar;

    /**
     * Static so the attachment id chosen in upload is still there when onActivityResult hands the
     * picked file to SendFile.
     */
    public static int attach_id;

    /**
     * Subject ids, matched to SubjectName by index. SubjectName holds one extra trailing entry,
     * the "all" label, which has no id here.
     */
    private ArrayList<String> SubjectID;

    private ArrayList<String> SubjectName;
    Locale locale;

    /**
     * Built with this activity as context at field initialisation, before onCreate runs.
     */
    private SharedLang sharedLang = new SharedLang(this);


    RecyclerView recyclerView;
    downloadscontroller downloadscontroller;
    /**
     * Rows of the last successful query; download reads entries by the adapter position it
     * receives.
     */
    private List<UploadDownloadModel> uploadDownloadModelList ;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedLang.loadLanguage();
        setContentView(R.layout.uploadanddownload_hw);

        toolbar = findViewById(R.id.uploadanddownload_toolbar);
        setSupportActionBar(toolbar);




        sharedPreference = new SharedPreference(UploadandDownload_HW.this);

        DatePickerEditTo = findViewById(R.id.toDate);
        DatePickerEditFrom = findViewById(R.id.fromDate);
        ShowHomeWork = findViewById(R.id.ShowHomeWork);

        api = RetrofitClient.getInstance().create(MyAPI.class);

        MyprogressDialog = new ProgressDialog(UploadandDownload_HW.this, getResources().getString(R.string.Waiting));


        // Path is the data directory plus the school name and " Homeworks". The mkdirs result is
        // not checked; the existence test below only logs whether the folder is there.
        File direct = new File(Environment.getDataDirectory() + "/" + getResources().getString(R.string.SchoolName) + " Homeworks");

        direct.mkdirs();

        if (direct.exists()) Log.e("** IsCreated", "True");
        else Log.e("** IsCreated", "False");


        // Picks the back arrow direction by language: "en" gets the left arrow, "ar" the right
        // one, and any other code keeps the toolbar default.
        if (sharedLang.getLangaugeCode().equals("en")){
            toolbar.setNavigationIcon(R.drawable.left_arrow);

        }else if (sharedLang.getLangaugeCode().equals("ar")){
            toolbar.setNavigationIcon(R.drawable.right_arrow);

        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Below API 23, or with the permission already granted, setup runs now. Otherwise the
        // request with code 100 defers it, and onRequestPermissionsResult recreates the activity
        // once granted. The spinner and subject views are looked up only in this branch, so
        // OnClick and GetSubject must not run before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ActivityCompat.checkSelfPermission(UploadandDownload_HW.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            requestPermissions(new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE }, 100);
        }
        else
        {
            SubjectSpinner = findViewById(R.id.SubjectSpinner);
            SelectSubject = findViewById(R.id.SelectSubject);
            // The dialog opened here is closed by either GetSubject callback.
            MyprogressDialog.Show();

            subjectSelectedText = findViewById(R.id.subjectSelectedText);
            subjectSelectedValue = findViewById(R.id.subjectSelectedValue);

            GetSubject();

            OnClick();
        }

    }

    private void OnClick() {


        SubjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes SubjectName, which backs the spinner adapter, so it is in
                // range there. The same index may be one past the end of SubjectID.
                PositionSubject = position;
                subjectSelectedValue.setText(SubjectName.get(PositionSubject));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        DatePickerEditFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both pickers open at today's date.
                final Calendar cldr = Calendar.getInstance();
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);
                DatePickerDialog dialog = new DatePickerDialog(UploadandDownload_HW.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Shown as day/month/year while FromStr keeps month/day/year. DatePicker
                        // months are zero-based, hence the +1. For example, day 9 with month index
                        // 2 shows "9/3/..." and stores "3/9/...".
                        DatePickerEditFrom.setText(dayOfMonth + "/" + (month + 1) + "/" + year);

                        FromStr = (month+1) + "/" + dayOfMonth + "/" + year;
                    }
                }, year, month, day);
                dialog.show();
            }
        });

        DatePickerEditTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar cldr = Calendar.getInstance();
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);
                DatePickerDialog dialog = new DatePickerDialog(UploadandDownload_HW.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Same split as the From field: the text shows day first, while ToStr
                        // stores month first for the request.
                        DatePickerEditTo.setText(dayOfMonth + "/" + (month + 1) + "/" + year);

                        ToStr = (month+1) + "/" + dayOfMonth + "/" + year;
                    }
                }, year, month, day);
                dialog.show();
            }
        });

        ShowHomeWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FromStr.isEmpty() || ToStr.isEmpty())
                    Toast.makeText(UploadandDownload_HW.this, getResources().getString(R.string.fillAllfield), Toast.LENGTH_SHORT).show();
                else {

                    // Example: with three subjects, SubjectName has four entries. Picking the
                    // fourth sets PositionSubject to 3, which is not below 3, so getquest gets an
                    // empty subject id. The same happens when no subjects loaded, since 0 < 0
                    // fails.
                    if (PositionSubject < SubjectID.size())
                    {
                        MyprogressDialog.Show();

                        getquest(SubjectID.get(PositionSubject));

                    }
                    else
                    {
                        MyprogressDialog.Show();
                        getquest("");
                    }
                }
            }
        });
    }

    /**
     * Queries homework for the stored user, FromStr, ToStr, the school id and the given subject
     * id, then binds the rows. The stored user id must be a numeric string, because parseInt
     * throws otherwise.
     */
    public void getquest(String SubjectId) {

        int userid = Integer.parseInt(sharedPreference.getUserId());

        api.UploadDownloadExam(userid + "", FromStr, ToStr, String.valueOf(Info.school_id), SubjectId).enqueue(new Callback<List<UploadDownloadModel>>() {
            @Override
            public void onResponse(Call<List<UploadDownloadModel>> call, Response<List<UploadDownloadModel>> response) {

                // A successful response with a null body also takes the else branch and shows
                // err_try.
                if (response.isSuccessful() && response.body() != null){

                    if (response.body() != null) {
                        // An empty list still shows NoHm and then binds an empty adapter, which
                        // clears the earlier rows.
                        if (response.body().size()==0)
                        {
                            Toast.makeText(UploadandDownload_HW.this, getResources().getString(R.string.NoHm), Toast.LENGTH_SHORT).show();
                        }

                        MyprogressDialog.Hide();

                        // Kept so download can map a row position back to its attachment.
                        uploadDownloadModelList = response.body();


                        recyclerView=findViewById(R.id.choice_rec);

                        downloadscontroller = new downloadscontroller((ArrayList<UploadDownloadModel>) response.body(),UploadandDownload_HW.this);

                        LinearLayoutManager layoutManager = new LinearLayoutManager(UploadandDownload_HW.this, LinearLayoutManager.VERTICAL,false);
                        recyclerView.setLayoutManager(layoutManager);
                        // Registers this activity so adapter rows call download and upload here.
                        downloadscontroller.setlistner(UploadandDownload_HW.this);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(downloadscontroller);


                    }
                }
                else
                {
                    MyprogressDialog.Hide();
                    Toast.makeText(UploadandDownload_HW.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<UploadDownloadModel>> call, Throwable t) {
                // Network or conversion failures hide the dialog and show try_again.
                MyprogressDialog.Hide();
                Toast.makeText(UploadandDownload_HW.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void download(int position) {

        // The URL is the stored photo domain followed by the attachment path minus its first two
        // characters. It is built before the permission check, so the path must be non-null and at
        // least two characters long.
        final String  url = sharedPreference.getPhotoDomain() + uploadDownloadModelList.get(position).getAttachment().substring(2);


        // Without write permission, the request with code 500 is made only when no rationale is
        // due. onRequestPermissionsResult reacts only to code 100, so after the grant the download
        // starts on a later tap.
        if (ContextCompat.checkSelfPermission(UploadandDownload_HW.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
        {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(UploadandDownload_HW.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                ActivityCompat.requestPermissions(UploadandDownload_HW.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        500);
            }
        }
        else

        {

            // The local name is the attachment path from its eleventh character on. It is placed
            // in a folder named after the school inside the public Downloads directory.
            String fileName = uploadDownloadModelList.get(position).getAttachment().substring(10);
            String dest = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +"/"+ getResources().getString(R.string.SchoolName) + "/" + fileName ;
            Uri uri = Uri.parse("file://" + dest);


            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);


            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

            // Wi-Fi or mobile data are allowed, but roaming is not.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(false);

            request.setDescription("File Downloading");
            request.setTitle(getResources().getString(R.string.app_name));

            request.setVisibleInDownloadsUi(true);

            request.setDestinationUri(uri);

            // DownloadManager does the transfer in the background, and this method returns right
            // away.
            manager.enqueue(request);

            // Shows the downloaded toast when a download-complete broadcast arrives. A new
            // receiver is registered on each call of this branch.
            BroadcastReceiver onComplete = new BroadcastReceiver() {
                @Override
                @SuppressLint("WrongConstant")
                public void onReceive(Context context, Intent intent) {
                    Toast.makeText(UploadandDownload_HW.this, getResources().getString(R.string.downloaded), Toast.LENGTH_SHORT).show();
                }
            };

            registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    @Override
    public void upload(int attachId) {


        // Same write-permission gate as download, with the same code 500 and the same need to tap
        // again after granting.
        if (ContextCompat.checkSelfPermission(UploadandDownload_HW.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
        {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(UploadandDownload_HW.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                ActivityCompat.requestPermissions(UploadandDownload_HW.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        500);
            }
        }
        else
        {
            // Stored before the picker starts, because the id is needed only when the picked file
            // comes back.
            attach_id = attachId;


            // Request code 10 is what onActivityResult matches to recognise the picked file.
            new MaterialFilePicker()
                    .withActivity(UploadandDownload_HW.this)
                    .withRequestCode(10)
                    .start();


        }

    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Code 100 is the read permission asked for in onCreate.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            // onCreate again, now with the permission: it loads the subjects and sets the listeners
            recreate();
        }
        else if (requestCode == 100 && grantResults.length > 0)
        {
            // On denial, asks again only while the system says a rationale is due. After a
            // permanent denial nothing more happens, and the subject views stay unset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE }, 100);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 10 && resultCode == RESULT_OK) {

            // The picker returns the chosen path under "result_file_path".
            File f = new File(data.getStringExtra("result_file_path"));
            String contnet = f.getAbsolutePath();


            // Keeps the text after the last slash: ".../Docs/answer.docx" gives "answer.docx".
            String name = contnet.substring(contnet.lastIndexOf("/")+1, contnet.length());

            // Accepts any name containing ".docx": "answer.docx" is sent, while "answer.pdf" only
            // shows the toast.
            if(name.contains(".docx"))
            {
                SendFile(f);
            }
            else
            {
                Toast.makeText(this, "You Must Select '.docx' Extention", Toast.LENGTH_SHORT).show();
            }


        }
    }


    /**
     * Reads the whole file into memory, Base64-encodes it, and posts it as JSON with the school
     * id, user id and attach_id. It then shows the server's "Response" text or an error toast. The
     * stored user id must be numeric.
     */
    public void SendFile(File f){

        int id = Integer.parseInt(sharedPreference.getUserId());

        requestQueue = Volley.newRequestQueue(UploadandDownload_HW.this);

        JSONObject parms=new JSONObject();
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(f);

            // The array is sized from the file length, so the file must fit in an int-sized buffer
            // held in memory.
            byte[] fileBytes = new byte[(int) f.length()];

            fileInputStream.read(fileBytes);

            // Base64.DEFAULT inserts line breaks. A 3000-byte file becomes 4000 Base64 characters
            // plus those breaks.
            String str = new String(Base64.encode(fileBytes, Base64.DEFAULT));


            parms.put("SchoolId", Info.school_id);
            parms.put("UserId", id);
            parms.put("Src", str);
            parms.put("AttachmentId", attach_id);




        } catch (IOException e) {
            // A read or JSON failure is only printed; the request below is still posted with
            // whatever fields were added.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                "https://api.school-portal.example/api/Exam/PostAttachments",
                parms,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // Expects a "Response" string; a reply without it only prints the JSON
                            // error.
                            String res = response.getString("Response");

                            Toast.makeText(UploadandDownload_HW.this, res+"", Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }



                    }
                },new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                // Compares exact classes, so subclasses of these errors fall through to the
                // generic try_again message.
                if (error.getClass().equals(TimeoutError.class)) {
                    Toast.makeText(UploadandDownload_HW.this, getResources().getString(R.string.time_out), Toast.LENGTH_LONG).show();
                } else if (error.getClass().equals(ServerError.class)) {
                    Toast.makeText(UploadandDownload_HW.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(UploadandDownload_HW.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }
        });

        requestQueue.add(jsonObjectRequest);
    }


    /**
     * Resets the two lists, then fetches the user's subjects in the current language and fills the
     * spinner. The stored user id must be numeric.
     */
    public void GetSubject () {

        SubjectID = new ArrayList<>();

        SubjectName = new ArrayList<>();

        int id = Integer.parseInt(sharedPreference.getUserId());

        requestQueue = Volley.newRequestQueue(UploadandDownload_HW.this);

        // The path carries the language code and the user id. The reply is read for Message and
        // Subjects.
        String Url= "SchoolSevices/api/"+sharedLang.getLangaugeCode()+"/SchoolKey/74/User/"+id+"/Subjects";

        JsonObjectRequest res = new JsonObjectRequest(Request.Method.GET,
                "https://api.school-portal.example/" + Url,
                null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Hidden on every response before parsing, so a later parse error still closes the
                // dialog.
                MyprogressDialog.Hide();
                try {
                    String Message = response.getString("Message");

                    // Any other Message leaves the spinner empty and shows no toast.
                    if (Message.equals("Successful-Inquery")) {


                        JSONArray Array = response.getJSONArray("Subjects");

                        if (Array.length() > 0) {

                            for (int i = 0; i < Array.length(); i++) {

                                JSONObject Object = (JSONObject) Array.get(i);

                                // Ids are read as numbers and truncated to int text, so 12.0
                                // becomes "12".
                                SubjectID.add((int) Object.getDouble("Id") + "");

                                String SubjectN = Object.getString("Name");

                                SubjectName.add(SubjectN);
                            }
                            // The "all" label is appended after the loop, so its index equals the
                            // number of ids.
                            SubjectName.add(getResources().getString(R.string.all));
                            setSubjectSpinner(SubjectName);
                        } else {

                            // With no subjects, the picker and its labels are hidden, and later
                            // queries go out with an empty subject id.
                            SubjectSpinner.setVisibility(View.GONE);

                            SelectSubject.setVisibility(View.GONE);
                            subjectSelectedValue.setVisibility(View.GONE);
                            subjectSelectedText.setVisibility(View.GONE);
                            Toast.makeText(UploadandDownload_HW.this,getResources().getString(R.string.NoHm),Toast.LENGTH_SHORT).show();




                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(UploadandDownload_HW.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyprogressDialog.Hide();
                Toast.makeText(UploadandDownload_HW.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
            }
        });

        requestQueue.add(res);
    }

    private void setSubjectSpinner(ArrayList<String> arrayListName) {

        // Uses the platform's simple spinner layouts for the closed view and the drop-down list.
        ArrayAdapter<String> subjectAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListName);
        subjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SubjectSpinner.setAdapter(subjectAdapter);
    }

}
