/*
 * Composes and posts a message to one recipient, with at most one attachment sent as Base64 text.
 * The recipient's id and name arrive as intent extras. The upload icon opens a dialog offering
 * image or file; each option checks storage permission and launches MaterialFilePicker with its
 * own request code. onActivityResult encodes the picked file with getStringFile and stores it and
 * its extension in shared fields. SendMessageMethod later reads those fields, together with the
 * subject and message boxes, to build a JSON body that it posts with Volley.
 */
package com.drarevel.misrel_mostaabal.Messages.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.nbsp.materialfilepicker.MaterialFilePicker;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Retrofite.MyAPI;
import com.drarevel.misrel_mostaabal.Retrofite.RetrofitClient;
import com.drarevel.misrel_mostaabal.Utils.Info;
import com.drarevel.misrel_mostaabal.Utils.ProgressDialog;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

public class SendMessage extends AppCompatActivity {

    /**
     ** Data Member
     */
    private int PICK_IMAGE_REQUEST = 1;
    private int PICK_FILE_REQUEST = 2;
    private Retrofit retrofit;
    private MyAPI api;
    private ProgressDialog progressDialog;
    private int TeacherId;
    private String TeacherName;
    /**
     * Hold the Base64 text of the last picked file or image. Each is copied into Attachment, which
     * is what gets sent.
     */
    private String FileEncodeBase64;
    private String ImageEncodeBase64;
    /**
     * Message and Attachment start empty, so the empty-send check in SendMessageMethod works
     * before any pick.
     */
    private String Message ="";
    private String Subject;
    /**
     * An empty string means no attachment. getStringFile returns "" on a read failure, so a failed
     * read also counts as no attachment.
     */
    private String Attachment ="";
    /**
     * Stays null until a file is picked. Android's JSONObject.put removes the key when the value
     * is null, so the body then carries no ContentType.
     */
    private String Extension;
    private Dialog UploadTypeDialog;
    private SharedPreference sharedPreference;
    private SharedLang sharedLang = new SharedLang(this);

    /**
     ** Widgets
     */

    private ImageView UploadIcon;
    private Toolbar toolbar;
    private TextView toolbarName , TextTeacherName ,UploadImageText ,UploadFileText ,FileNameChoose ,ImageNameChoose;
    private ImageView SendArrow;
    private EditText MessageText ,SubjectEditText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is loaded before inflation, and assign later chooses the toolbar and send
        // icons by its code.
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_send_message);
        init();
    }

    private void init(){
        UploadIcon = findViewById(R.id.UploadIcon);
        FileNameChoose = findViewById(R.id.FileNameChoose);
        ImageNameChoose = findViewById(R.id.ImageNameChoose);
        TextTeacherName = findViewById(R.id.TextTeacherName);
        toolbar = findViewById(R.id.MainToolbar);
        SendArrow =findViewById(R.id.SendArrow);
        toolbarName = findViewById(R.id.TextToolbar);
        SubjectEditText = findViewById(R.id.Subject);

        sharedPreference = new SharedPreference(this);
        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);
        progressDialog = new ProgressDialog(this ,getResources().getString(R.string.Waiting));
        // Created here, but its content is set in assign before its text views are looked up.
        // onClick needs those views, so init, assign and onClick must run in that order.
        UploadTypeDialog = new Dialog(this);
        MessageText = findViewById(R.id.Message);

        assign();
    }

    private void assign(){
        UploadTypeDialog.setContentView(R.layout.upload_type_dialog);
        UploadImageText = UploadTypeDialog.findViewById(R.id.UploadImageText);
        UploadFileText = UploadTypeDialog.findViewById(R.id.UploadFileText);
        // If the extras are missing, TeacherId falls back to 0 and TeacherName stays null, which
        // leaves the name header empty.
        if(getIntent() != null){
            if (getIntent().getStringExtra("TeacherName") != null){
                TeacherName = getIntent().getStringExtra("TeacherName");
            }
            TeacherId = getIntent().getIntExtra("TeacherId" ,0);
        }
        TextTeacherName.setText(TeacherName);
        toolbarName.setText(getResources().getString(R.string.sendMess));
        // Both the back arrow and the send icon are mirrored for "ar". Other codes keep the layout
        // defaults.
        if (sharedLang.getLangaugeCode().equals("en") ){
            toolbar.setNavigationIcon(R.drawable.left_arrow);
            SendArrow.setImageResource(R.drawable.send);
        }else if (sharedLang.getLangaugeCode().equals("ar")){
            toolbar.setNavigationIcon(R.drawable.right_arrow);
            SendArrow.setImageResource(R.drawable.send_ar);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // A Student without a child id, or a Parent with a child id, returns to
                // StudentMessage. Everyone else returns to ParentMessage.
                if (sharedPreference.getChildId().isEmpty() && sharedPreference.getUserType().equals("Student")){
                    intent = new Intent(SendMessage.this,StudentMessage.class);
                }
                else if (!sharedPreference.getChildId().isEmpty() && sharedPreference.getUserType().equals("Parent")) {
                    intent = new Intent(SendMessage.this, StudentMessage.class);
                }else{
                    intent = new Intent(SendMessage.this , ParentMessage.class);
                }
                startActivity(intent);
            }
        });
        onClick();
    }

    private void onClick(){
        UploadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseUploadTypeDialog();
            }
        });
        UploadFileText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If permission is granted, the chooser opens at once. If it is not granted, a
                // request is made with code 100, which onRequestPermissionsResult turns into the
                // file chooser. When a rationale is reported instead, this tap does nothing.
                if (ContextCompat.checkSelfPermission(SendMessage.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(SendMessage.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    } else {
                        ActivityCompat.requestPermissions(SendMessage.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    }
                } else {
                    showFileChooser();
                }
            }
        });
        UploadImageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(SendMessage.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(SendMessage.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    } else {
                        // The same flow as the file option, but with code 500, which
                        // onRequestPermissionsResult turns into the image chooser.
                        ActivityCompat.requestPermissions(SendMessage.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 500);
                    }
                } else {
                    showImageChooser();
                }
            }
        });
        SendArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every path through SendMessageMethod hides this dialog again: the empty check,
                // the response listener and the error listener.
                progressDialog.Show();
                    SendMessageMethod();
            }
        });
    }

    private void SendMessageMethod(){

        Subject = SubjectEditText.getText().toString();

        Message = MessageText.getText().toString();

        // Sending is refused only when both the message text and the attachment are empty; the
        // subject may be empty.
        if (Message.isEmpty() && Attachment.isEmpty()){
            progressDialog.Hide();
            Toast.makeText(this,getResources().getText(R.string.pleaseEnterMess),Toast.LENGTH_SHORT).show();
        }else{
            // A new Volley queue is created for every send.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            JSONObject jsonObject = new JSONObject();
            try {
                // A Parent with a stored child id also sends StudentId. A Parent without one and a
                // Student send the same fields. Any other user type posts an empty body. To is
                // sent as text, so TeacherId 15 becomes "15".
                if (sharedPreference.getUserType().equals("Parent")){
                    if (sharedPreference.getChildId().isEmpty()){
                        String userId = sharedPreference.getUserId();
                        jsonObject.put("SchoolId",String.valueOf(Info.school_id));
                        jsonObject.put("Subject",Subject);
                        jsonObject.put("Message",Message);
                        jsonObject.put("From",userId);
                        jsonObject.put("To",TeacherId+"");
                        jsonObject.put("Attachment",Attachment);
                        jsonObject.put("ContentType",Extension);

                    }else {
                        String userId = sharedPreference.getUserId();
                        String childId = sharedPreference.getChildId();
                        jsonObject.put("SchoolId",String.valueOf(Info.school_id));
                        jsonObject.put("Subject",Subject);
                        jsonObject.put("Message",Message);
                        jsonObject.put("From",userId);
                        jsonObject.put("To",TeacherId+"");
                        jsonObject.put("StudentId",childId);
                        jsonObject.put("Attachment",Attachment);
                        jsonObject.put("ContentType",Extension);
                    }
                }else if(sharedPreference.getUserType().equals("Student")){
                    String userId = sharedPreference.getUserId();
                    jsonObject.put("SchoolId",String.valueOf(Info.school_id));
                    jsonObject.put("Subject",Subject);
                    jsonObject.put("Message",Message);
                    jsonObject.put("From",userId);
                    jsonObject.put("To",TeacherId+"");
                    jsonObject.put("Attachment",Attachment);
                    jsonObject.put("ContentType",Extension);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://school-messaging.example/SchoolSevices/api/SendMessage", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    progressDialog.Hide();
                    Log.e("** Response",response.toString());
                    try {
                        // Success is decided by the RequestStatus field in the body, not by the
                        // HTTP status. On success the app always opens StudentMessage; otherwise
                        // it shows the server's Response text. A missing key is only logged.
                        if (response.getInt("RequestStatus") == 200){
                            Toast.makeText(SendMessage.this,getResources().getString(R.string.messageSent),Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(SendMessage.this , StudentMessage.class);
                            startActivity(intent);
                        }else{
                            Toast.makeText(SendMessage.this ,response.getString("Response"),Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors only hide the progress dialog; no message is shown.
                    progressDialog.Hide();
                }
            });
            // Sets a 50000 ms timeout. The negative retry count means Volley gives up after the
            // first failure, and the backoff multiplier is 0.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, -1, 0));
            requestQueue.add(jsonObjectRequest);
        }
    }

    private void showChooseUploadTypeDialog(){
        UploadTypeDialog.show();
    }

    private void showImageChooser() {
        // Hides the choice dialog before the picker takes over the screen.
        UploadTypeDialog.hide();
        new MaterialFilePicker()
                .withActivity(this)
                .withRequestCode(PICK_IMAGE_REQUEST)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both branches require RESULT_OK, so a cancelled pick changes nothing. Hiding the upload
        // icon after a pick removes the way to choose a second attachment.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {
            UploadIcon.setVisibility(View.GONE);
            File file = new File(data.getStringExtra("result_file_path"));
            String path = file.getAbsolutePath();
            // Takes the text after the last slash, for example "/sdcard/Download/a.jpg" becomes
            // "a.jpg".
            String fileName = path.substring(path.lastIndexOf("/")+1,path.length());
            ImageEncodeBase64 = getStringFile(file);
            Attachment = ImageEncodeBase64;
            ImageNameChoose.setVisibility(View.VISIBLE);
            // Takes everything after the first dot, so "a.jpg" gives "jpg" and "report.final.pdf"
            // gives "final.pdf". A name with no dot gives the whole name.
            Extension = fileName.substring(fileName.indexOf(".")+1);
            ImageNameChoose.setText(fileName);
            Log.e("** Extension",Extension);
        }else if (requestCode == PICK_FILE_REQUEST && resultCode == RESULT_OK) {
            UploadIcon.setVisibility(View.GONE);
            File file = new File(data.getStringExtra("result_file_path"));
            String path = file.getAbsolutePath();
            String fileName = path.substring(path.lastIndexOf("/")+1,path.length());
            Log.e("** File",""+fileName);
            FileEncodeBase64 = getStringFile(file);
            Attachment = FileEncodeBase64;
            FileNameChoose.setVisibility(View.VISIBLE);
            Extension = fileName.substring(fileName.indexOf(".")+1);
            FileNameChoose.setText(fileName);
            Log.e("** FileBase64",FileEncodeBase64);
            Log.e("** Extension",Extension);
        }
    }

    private void showFileChooser() {
        UploadTypeDialog.hide();
        new MaterialFilePicker()
                .withActivity(SendMessage.this)
                .withRequestCode(PICK_FILE_REQUEST)
                .start();
    }

    public String getStringFile(File f) {
        // Reads the file in 10240-byte chunks through a Base64OutputStream. Base64.DEFAULT inserts
        // line breaks into the output. A missing file or an I/O error returns "" because
        // encodedFile is assigned only after both streams close.
        InputStream inputStream = null;
        String encodedFile= "", lastVal;
        try {
            inputStream = new FileInputStream(f.getAbsolutePath());

            byte[] buffer = new byte[10240];
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            Base64OutputStream output64 = new Base64OutputStream(output, Base64.DEFAULT);

            // Encode the file to Base64 chunk by chunk
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                output64.write(buffer, 0, bytesRead);
            }
            inputStream.close();
            // Closing the Base64 stream writes the final partial group and its padding; reading
            // output before this would drop the tail.
            output64.close();
            encodedFile =  output.toString();
        }
        catch (FileNotFoundException e1 ) {
            Log.e("** Exception" , e1.getMessage());
            e1.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        lastVal = encodedFile;
        Log.e("** encode",lastVal);
        return lastVal;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denied request or an empty result, such as a cancelled dialog, does nothing.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Codes 100 and 500 match the file and image requests made in onClick.
        switch (requestCode) {
            case 100:
                showFileChooser();
                break;

            case 500:
                showImageChooser();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first; then the same rule as the toolbar chooses
        // StudentMessage or ParentMessage.
        super.onBackPressed();
        Intent intent;
        if (sharedPreference.getChildId().isEmpty() && sharedPreference.getUserType().equals("Student")){
            intent = new Intent(SendMessage.this,StudentMessage.class);
        }
        else if (!sharedPreference.getChildId().isEmpty() && sharedPreference.getUserType().equals("Parent")) {
            intent = new Intent(SendMessage.this, StudentMessage.class);
        }else{
            intent = new Intent(SendMessage.this , ParentMessage.class);
        }
        startActivity(intent);
    }
}
