/*
 * Loads the weekly plan of one student from the server and shows it as a table built in code.
 * onCreate applies the saved language and inflates the layout, then init wires views and the API,
 * assign sets up the toolbar and picks the student id, and getWeeklyPlan makes the asynchronous
 * Retrofit call. On a non-empty result, getWeeklyPlanTable adds a header row and CreateTableRow
 * appends one row per plan entry. Each entry's last cell is an image that either downloads a PDF
 * through DownloadManager or opens the picture in a dialog. The cell, row and layout-parameter
 * fields are scratch references that each row overwrites.
 */
package com.drarevel.misrel_mostaabal.WeeklyPlan.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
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
import com.drarevel.misrel_mostaabal.Utils.ProgressDialog;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;
import com.drarevel.misrel_mostaabal.WeeklyPlan.Model.WeeklyPlanModel;
import com.squareup.picasso.Picasso;

import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class WeeklyPlan extends AppCompatActivity {

    /**
     * Built in the constructor so it exists before onCreate, which calls loadLanguage on it first.
     */
    private SharedLang sharedLang;
    private Toolbar toolbar;
    private TextView toolbarName;
    private Retrofit retrofit;
    private MyAPI api;
    private TableLayout tableLayout;
    private SharedPreference sharedPreference;
    private TableRow.LayoutParams layoutParams;
    private TableRow tableRow;
    /**
     * Header cells in getWeeklyPlanTable; CreateTableRow reassigns the first three for each data
     * row, while WeekPlan keeps pointing at the header cell because data rows use an ImageView in
     * that column.
     */
    TextView gradeName, EducationalStage, Date, WeekPlan;
    private ProgressDialog progressDialog;
    /**
     * Set in assign and read by getWeeklyPlan, so assign must run before the request is built.
     */
    private String StudentID;
    Call<List<WeeklyPlanModel>> weeklyPlanListCall;
    /**
     * Kept as a field so the close button's listener can reach the dialog made in showDialogImage.
     */
    Dialog dialog;

    public WeeklyPlan() {
        this.sharedLang = new SharedLang(this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever language it applies is already in place when the
        // layout is inflated.
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_weekly_plan);
        init();
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)

    private void init() {
        tableLayout = findViewById(R.id.WeeklyPlanTable);
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        sharedPreference = new SharedPreference(WeeklyPlan.this);
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        progressDialog = new ProgressDialog(WeeklyPlan.this, getResources().getString(R.string.Waiting));

        assign();
    }

    private void assign() {
        // Shown before the request; every branch of both callbacks in getWeeklyPlan hides it
        // again.
        progressDialog.Show();
        toolbarName.setText(getResources().getString(R.string.weeklyPlan));

        // Only "en" and "ar" get a navigation arrow, pointing against the reading direction; any
        // other code leaves the default icon.
        if (sharedLang.getLangaugeCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back starts StudentProfile as a new activity instead of finishing this
                // one.
                Intent intent = new Intent(WeeklyPlan.this, StudentProfile.class);
                startActivity(intent);
            }
        });

        // Parent accounts view the stored child's plan; every other user type views its own id.
        if (sharedPreference.getUserType().equals("Parent")) {
            StudentID = sharedPreference.getChildId();
        } else {
            StudentID = sharedPreference.getUserId();
        }
        getWeeklyPlan();
    }

    private void getWeeklyPlan() {

        weeklyPlanListCall = api.getWeeklyPlan(StudentID);
        // enqueue returns at once; Retrofit on Android delivers the callback on the main thread,
        // so the toasts and table building inside it can touch views directly.
        weeklyPlanListCall.enqueue(new Callback<List<WeeklyPlanModel>>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onResponse(Call<List<WeeklyPlanModel>> call, Response<List<WeeklyPlanModel>> response) {
                // Three outcomes: a successful body with entries builds the table, a successful
                // empty list shows the noPlan toast with no header row, and a null body or HTTP
                // error shows err_try.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        progressDialog.Hide();
                        if (response.body().size() > 0) {
                            getWeeklyPlanTable(response.body());
                        } else {
                            Toast.makeText(WeeklyPlan.this, getResources().getString(R.string.noPlan), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressDialog.Hide();
                        Toast.makeText(WeeklyPlan.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.Hide();
                    Toast.makeText(WeeklyPlan.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<WeeklyPlanModel>> call, Throwable t) {
                progressDialog.Hide();
                // A timeout shows time_out, a ServerError shows err_try, and any other failure
                // shows try_again.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(WeeklyPlan.this, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(WeeklyPlan.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(WeeklyPlan.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void getWeeklyPlanTable(List<WeeklyPlanModel> list) {
        // One WRAP_CONTENT parameter object shared by all four header cells.
        layoutParams = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);


        gradeName = new TextView(this);
        gradeName.setText(R.string.Grade);
        gradeName.setGravity(Gravity.CENTER);
        gradeName.setBackground(getResources().getDrawable(R.drawable.table_shape));
        gradeName.setTextColor(getResources().getColor(R.color.colorAccent));
        gradeName.setTypeface(Typeface.DEFAULT_BOLD);
        gradeName.setPadding(20, 10, 20, 10);
        gradeName.setTextSize(20);

        EducationalStage = new TextView(this);
        EducationalStage.setText(R.string.Educational_name);
        EducationalStage.setGravity(Gravity.CENTER);
        EducationalStage.setTextColor(getResources().getColor(R.color.colorAccent));
        EducationalStage.setTypeface(Typeface.DEFAULT_BOLD);
        EducationalStage.setBackground(getResources().getDrawable(R.drawable.table_shape));
        EducationalStage.setPadding(20, 10, 20, 10);
        EducationalStage.setTextSize(20);


        Date = new TextView(this);
        Date.setText(R.string.Date);
        Date.setGravity(Gravity.CENTER);
        Date.setTextColor(getResources().getColor(R.color.colorAccent));
        Date.setTypeface(Typeface.DEFAULT_BOLD);
        Date.setBackground(getResources().getDrawable(R.drawable.table_shape));
        Date.setPadding(20, 10, 20, 10);
        Date.setTextSize(20);


        WeekPlan = new TextView(this);
        WeekPlan.setText(R.string.week_plan);
        WeekPlan.setGravity(Gravity.CENTER);
        WeekPlan.setTextColor(getResources().getColor(R.color.colorAccent));
        WeekPlan.setTypeface(Typeface.DEFAULT_BOLD);
        WeekPlan.setBackground(getResources().getDrawable(R.drawable.table_shape));
        WeekPlan.setPadding(20, 10, 20, 10);
        WeekPlan.setTextSize(20);


        tableRow = new TableRow(this);

        tableRow.addView(gradeName, layoutParams);
        tableRow.addView(EducationalStage, layoutParams);
        tableRow.addView(Date, layoutParams);
        tableRow.addView(WeekPlan, layoutParams);

        // The header row is added before CreateTableRow runs, so it sits above every data row.
        tableLayout.addView(tableRow);
        CreateTableRow(list);
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void CreateTableRow(List<WeeklyPlanModel> list) {

        // One table row per model, in the order the server returned them.
        for (int i = 0; i < list.size(); i++) {

            gradeName = new TextView(this);
            String fileName = "";
            // The empty-string concatenation turns a null name into the text "null" instead of
            // throwing.
            gradeName.setText("" + list.get(i).getSubPhaseName());
            gradeName.setGravity(Gravity.CENTER);
            gradeName.setTextColor(getResources().getColor(R.color.colorAccent));
            gradeName.setTypeface(Typeface.DEFAULT_BOLD);
            gradeName.setTextSize(18);
            gradeName.setBackground(getResources().getDrawable(R.drawable.table_shape));
            gradeName.setPadding(20, 10, 20, 10);

            EducationalStage = new TextView(this);
            EducationalStage.setText("" + list.get(i).getPhaseName());
            EducationalStage.setGravity(Gravity.CENTER);
            EducationalStage.setTextColor(getResources().getColor(R.color.colorAccent));
            EducationalStage.setTypeface(Typeface.DEFAULT_BOLD);
            EducationalStage.setBackground(getResources().getDrawable(R.drawable.table_shape));
            EducationalStage.setPadding(20, 10, 20, 10);
            EducationalStage.setTextSize(18);


            Date = new TextView(this);
            Date.setText("" + list.get(i).getDate());
            Date.setGravity(Gravity.CENTER);
            Date.setTextColor(getResources().getColor(R.color.colorAccent));
            Date.setTypeface(Typeface.DEFAULT_BOLD);
            Date.setBackground(getResources().getDrawable(R.drawable.table_shape));
            Date.setPadding(20, 10, 20, 10);
            Date.setTextSize(18);

            // Image cell for the plan itself; the LinearLayout params set here are replaced when
            // addView is later called with layoutParams.
            final ImageView view = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.height = 55;
            params.weight = 55;
            view.setLayoutParams(params);

            // The path is logged and searched below, so this value is expected to be non-null.
            String img = list.get(i).getPlanes();
            Log.e("*** img",img);
            // A path counts as a PDF when ".pdf" appears anywhere in it; such entries show a
            // download icon instead of a preview.
            if (img.contains(".pdf")) {
                view.setImageResource(R.drawable.download);
                // local file name: the server path without slashes and the "Photos" folder
                fileName = img.replace("/","");
                // For example "/Photos/plan.pdf" becomes "Photosplan.pdf" after removing slashes
                // and then "plan.pdf" here.
                fileName = fileName.replace("Photos","");
                Log.e("** file name",fileName);
            } else {
                // Any non-PDF path is treated as an image on the photo domain, scaled to 100x100,
                // with the school logo shown if loading fails.
                Picasso.with(WeeklyPlan.this)
                        .load(sharedPreference.getPhotoDomain() + img)
                        .error(R.drawable.school_logo)
                        .resize(100, 100)
                        .into(view);
            }

            WeekPlan.setTypeface(Typeface.DEFAULT_BOLD);
            view.setBackground(getResources().getDrawable(R.drawable.table_shape));
            view.setPadding(20, 10, 20, 10);

            // Data rows use FILL_PARENT parameters, again shared by all four cells of the row.
            layoutParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT);

            // Final copies let the anonymous listener capture the values; fileName itself is
            // reassigned above and cannot be captured.
            final String finalImg = img;
            final String finalFileName = fileName;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Repeats the same ".pdf" test, so the click action always matches the icon
                    // chosen above.
                    if (finalImg.contains(".pdf")) {
                        Toast.makeText(WeeklyPlan.this, "downloading file ...", Toast.LENGTH_SHORT).show();
                        Download(sharedPreference.getPhotoDomain() + finalImg,finalFileName);
                    } else {
                        showDialogImage(sharedPreference.getPhotoDomain() + finalImg);
                    }
                }
            });

            tableRow = new TableRow(this);
            tableRow.addView(gradeName, layoutParams);
            tableRow.addView(EducationalStage, layoutParams);
            tableRow.addView(Date, layoutParams);
            tableRow.addView(view, layoutParams);
            tableLayout.addView(tableRow);
        }
    }

    /**
     * Saves a remote file under the public Downloads folder through the system DownloadManager,
     * once storage-write permission is held.
     */
    private void Download(String URL, String fileName) {

        if (ContextCompat.checkSelfPermission(WeeklyPlan.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // When permission is missing, this call only asks for it (request code 500), or does
            // nothing if a rationale is due; in neither case is a download started here.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(WeeklyPlan.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        500);
            }
        } else {
            // Target is Downloads/<SchoolName>/<fileName>; with "plan.pdf" that is
            // ".../Download/<SchoolName>/plan.pdf".
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +"/"+getResources().getString(R.string.SchoolName)+"/"+fileName;
            Log.e("** Destination",path);
            // setDestinationUri takes a file URI, so the plain path is prefixed with the file
            // scheme.
            final Uri destinationPath = Uri.parse("file://" + path);

            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(URL));
            // Either Wi-Fi or mobile data may be used, but roaming is excluded.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(false);
            request.setDescription("File Downloading");
            request.setTitle(getResources().getString(R.string.app_name));
            request.setVisibleInDownloadsUi(true);
            request.setDestinationUri(destinationPath);

            // enqueue returns the download's id; here it is only logged.
            long OUT = downloadManager.enqueue(request);

            // One-shot receiver for each tap: it toasts on the first ACTION_DOWNLOAD_COMPLETE
            // broadcast it gets, whatever download that is, then unregisters itself.
            BroadcastReceiver onComplete = new BroadcastReceiver() {
                @SuppressLint("WrongConstant")
                @Override
                public void onReceive(Context ctxt, Intent intent) {
                    Toast.makeText(WeeklyPlan.this, getResources().getString(R.string.downloaded), Toast.LENGTH_SHORT).show();
                    ctxt.unregisterReceiver(this);
                }
            };
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            Log.e("** OUT", "" + OUT);
        }
    }

    /**
     * Builds a new title-less dialog on each call and loads the full image into it, with the
     * school logo as the fallback.
     */
    private void showDialogImage(String finalImg) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_img);
        ImageView imageDialog = dialog.findViewById(R.id.imageDialog);
        ImageView close = dialog.findViewById(R.id.close);
        Picasso.with(WeeklyPlan.this)
                .load(finalImg)
                .error(R.drawable.school_logo)
                .into(imageDialog);
        dialog.show();
        // The close button hides the dialog; the next tap builds a fresh one and replaces the
        // field.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();
            }
        });
    }
}
