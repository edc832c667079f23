/*
 * Shows a student's paper-work entries as a two-column table of notes and attachments, and
 * downloads an attachment when its icon is tapped. onCreate loads the language, inflates the
 * layout and runs init, which wires the views and the Retrofit API and then calls assign. assign
 * chooses the student ID and starts getPaperWork. A successful, non-empty reply goes to
 * getPaperWorkTable, which adds a header row and hands the list to CreateTableRow for one row per
 * entry. Icon taps go through downloadAttachment, which only downloads once storage write
 * permission is granted and otherwise asks for it.
 */
package com.drarevel.misrel_mostaabal.PaperWork.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.drarevel.misrel_mostaabal.PaperWork.Model.PaperWorkModel;
import com.drarevel.misrel_mostaabal.Profile.Activity.StudentProfile;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Retrofite.MyAPI;
import com.drarevel.misrel_mostaabal.Retrofite.RetrofitClient;
import com.drarevel.misrel_mostaabal.Utils.ProgressDialog;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;
import com.drarevel.misrel_mostaabal.WeeklyPlan.Model.WeeklyPlanModel;

import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PaperWork extends AppCompatActivity {
    private MyAPI api;
    private SharedPreference sharedPreference;
    private Retrofit retrofit;
    private ProgressDialog progressDialog;

    private Toolbar toolbar;
    private TextView toolbarName;
    private TableLayout tableLayout;
    /**
     * Scratch fields that are overwritten for every row built, so after the table is built they
     * refer to the last row and its layout parameters.
     */
    private TableRow tableRow;
    private TableRow.LayoutParams layoutParams;
    /**
     * Rewritten for the header and for each data row, so they end up holding the last cells added.
     */
    TextView Attachment, Description;
    /**
     * Built at field initialisation with the activity itself, so it exists before onCreate calls
     * loadLanguage.
     */
    private SharedLang sharedLang = new SharedLang(this);
    Call<List<WeeklyPlanModel>> weeklyPlanListCall;
    Call<List<PaperWorkModel>> paperWorkListCall;
    /**
     * Set in assign before getPaperWork reads it, so that order must be kept.
     */
    private String StudentID;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever it applies is already in place when the layout
        // is inflated.
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_paper_work);
        init();
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void init() {
        tableLayout = findViewById(R.id.PaperWorkTable);
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        sharedPreference = new SharedPreference(this);
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        // Shown in assign and hidden in every branch of both request callbacks.
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));
        assign();
    }

    private void assign() {
        // Shown before the request is sent; the callbacks are the only place that hide it.
        progressDialog.Show();
        toolbarName.setText(getResources().getString(R.string.workPaper));

        // Only "en" and "ar" are matched; any other language code leaves the toolbar's default
        // navigation icon.
        if (sharedLang.getLangaugeCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain intent with no flags, unlike the back path in EditProfile, so
                // StudentProfile is started as a new activity rather than brought forward.
                Intent intent = new Intent(PaperWork.this, StudentProfile.class);
                startActivity(intent);
            }
        });



        // A Parent user sees the selected child's work, so the child ID is used; every other user
        // type uses its own user ID.
        if (sharedPreference.getUserType().equals("Parent")){
            StudentID =sharedPreference.getChildId();
        }else{
            StudentID =sharedPreference.getUserId();
        }

        getPaperWork();
    }

    private void getPaperWork() {
        // Kept in a field; the request is enqueued and its result handled on the callback below.
        paperWorkListCall = api.getPaperWork(StudentID);
        paperWorkListCall.enqueue(new Callback<List<PaperWorkModel>>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(Call<List<PaperWorkModel>> call, final Response<List<PaperWorkModel>> response) {
                // Retrofit on Android delivers these callbacks on the main thread, so toasts and
                // view changes can be made here directly.
                if (response.isSuccessful()) {
                    progressDialog.Hide();
                    // A null body and an empty list lead to the same empty-list message; only a
                    // list with at least one entry builds a table.
                    if (response.body() != null) {
                        if (response.body().size() > 0) {
                            getPaperWorkTable(response.body());
                        } else {
                            Toast.makeText(PaperWork.this, PaperWork.this.getResources().getString(R.string.emptyMessage), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PaperWork.this, PaperWork.this.getResources().getString(R.string.emptyMessage), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx HTTP status lands here and gets the generic error toast.
                    progressDialog.Hide();
                    Toast.makeText(PaperWork.this, PaperWork.this.getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<List<PaperWorkModel>> call, Throwable t) {
                progressDialog.Hide();
                // Timeouts get their own message; a ServerError gets the error text, and any other
                // failure asks the user to try again.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(PaperWork.this, PaperWork.this.getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(PaperWork.this, PaperWork.this.getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PaperWork.this, PaperWork.this.getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Appends a bold header row and then the data rows to the existing table, without clearing it
     * first, so a second call would stack another header and set of rows.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void getPaperWorkTable(final List<PaperWorkModel> list) {
        // Header cells wrap their content; the data rows later use match-parent parameters.
        layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        Description = new TextView(this);
        Description.setText(R.string.Description);
        Description.setGravity(Gravity.CENTER);
        // View.setBackground needs API 16, which is why these methods carry the JELLY_BEAN
        // annotation.
        Description.setBackground(getResources().getDrawable(R.drawable.table_shape));
        Description.setTextColor(getResources().getColor(R.color.colorAccent));
        Description.setTypeface(Typeface.DEFAULT_BOLD);
        Description.setPadding(20, 10, 20, 10);
        Description.setTextSize(20);

        Attachment = new TextView(this);
        Attachment.setText(R.string.attachment);
        Attachment.setGravity(Gravity.CENTER);
        Attachment.setTextColor(getResources().getColor(R.color.colorAccent));
        Attachment.setTypeface(Typeface.DEFAULT_BOLD);
        Attachment.setBackground(getResources().getDrawable(R.drawable.table_shape));
        Attachment.setPadding(20, 10, 20, 10);
        Attachment.setTextSize(20);



        // The header row is added before CreateTableRow, so it always sits above the data rows.
        tableRow = new TableRow(this);
        tableRow.addView(Description, layoutParams);
        tableRow.addView(Attachment, layoutParams);
        tableLayout.addView(tableRow);
        CreateTableRow(list);
    }

    /**
     * For each entry, builds a row with a notes cell and a cell holding the attachment name next
     * to a download icon.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void CreateTableRow(final List<PaperWorkModel> list) {
        for (int i = 0; i < list.size(); i++) {
            Description = new TextView(this);
            // Concatenating with an empty string turns a null note into the text "null" instead of
            // throwing.
            Description.setText(list.get(i).getNotes() + "");
            Description.setGravity(Gravity.CENTER);
            Description.setTextSize(16);
            Description.setBackground(getResources().getDrawable(R.drawable.table_shape));
            Description.setPadding(20, 10, 20, 10);




            // Groups the attachment name and its icon into a single table cell.
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setBackground(getResources().getDrawable(R.drawable.table_shape));



            Attachment = new TextView(this);
            // Drops the first ten characters of the attachment path for display, so a value such
            // as "abcdefghijreport.pdf" shows as "report.pdf"; a path shorter than ten characters
            // throws StringIndexOutOfBoundsException and stops the table build.
            Attachment.setText(list.get(i).getAttach().substring(10) +"");
            Attachment.setGravity(Gravity.CENTER);
            Attachment.setPadding(20, 20, 20, 20);
            Attachment.setTextSize(16);
            Attachment.setLinksClickable(true);


            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.download32);
            imageView.setPadding(20, 20, 20, 20);

            linearLayout.addView(Attachment);
            linearLayout.addView(imageView);

            // Copied into a final local because the anonymous click listener can only capture
            // effectively final variables.
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("** Attacment", list.get(finalI).getAttach()+"");
                    // Passes the full stored path, not the shortened display name.
                    downloadAttachment(list.get(finalI).getAttach());
                }
            });

            // Data cells match the parent, so both cells of a row stretch to the row's full size.
            layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);


            tableRow = new TableRow(this);
            tableRow.addView(Description, layoutParams);
            tableRow.addView(linearLayout, layoutParams);

            tableLayout.addView(tableRow);

        }
    }


    /**
     * Builds the download URL from the stored domain and the attachment path, then either queues a
     * DownloadManager job or requests storage permission.
     */
    private void downloadAttachment(String attach) {
        String shared = sharedPreference.getPhotoDomain();

        String url;
        // A leading ".." is dropped before the domain is prepended, so "../files/a.pdf" becomes
        // the domain followed by "/files/a.pdf".
        if (attach.startsWith("..")) {
             url = shared + attach.substring(2);
        } else {
             url = shared + attach;
        }


        // Without write permission nothing is downloaded, so the user must tap the icon again
        // after granting it.
        if (ContextCompat.checkSelfPermission(PaperWork.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // When Android says a rationale should be shown, no request is made at all and the tap
            // has no effect.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(PaperWork.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(PaperWork.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 500);
            }
        }
        else
        {

            // Uses the same ten-character cut as the displayed name, so the saved file name
            // matches what the row shows.
            String filename = attach.substring(10);
            // The file goes under the public Downloads folder, inside a subfolder named after the
            // SchoolName string.
            String destination = (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS))+ "/" +(getResources().getString(R.string.SchoolName))+"/"+filename;
            Uri destinationUri = Uri.parse("file://" + destination);

            DownloadManager downloadManager;
            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // Allows Wi-Fi or mobile data but not roaming.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(false);
            request.setDescription("File Downloading");
            request.setTitle(getResources().getString(R.string.app_name));
            request.setVisibleInDownloadsUi(true);
            request.setDestinationUri(destinationUri);



            downloadManager.enqueue(request);


            // Unregisters itself on the first download-complete broadcast it receives, so each tap
            // adds one receiver that fires only once.
            BroadcastReceiver onComplete = new BroadcastReceiver() {
                @SuppressLint("WrongConstant")
                @Override
                public void onReceive(Context context, Intent intent) {
                    Toast.makeText(PaperWork.this, getResources().getString(R.string.downloaded), Toast.LENGTH_SHORT).show();
                    context.unregisterReceiver(this);
                }
            };
            // Registered after the job is queued; it listens for every download-complete broadcast
            // and does not check the download ID.
            registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        }
    }

    /**
     * Acts only when the write request (code 500) comes back refused on Android 6.0 or later, and
     * then asks for read access under code 100. A granted result does nothing here, so the
     * download is not retried automatically.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Ask for read access when write access was just refused
        if ((requestCode == 500 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
        }
    }





}
