/*
 * Shows one conversation between the current user and another user, loads its messages from the
 * server through Retrofit into a RecyclerView, and lets the user send new messages, reply to a
 * chosen message, attach a file or image, and download attachments. Startup runs onCreate, then
 * init, assign (which finds the dialog views), getData (which picks the plain or student-scoped
 * history endpoint) and onclick, which wires listeners onto those views. A picked file is read
 * into a base64 string and kept in Attachment and Extension, which both the send and reply
 * requests then read. Downloads that must first wait for storage permission park their URL and
 * file name in fields until the permission result arrives.
 */
package com.drarevel.misrel_mostaabal.Messages.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.nbsp.materialfilepicker.MaterialFilePicker;
import com.drarevel.misrel_mostaabal.Messages.Adapter.AttachmentCommentAdapter;
import com.drarevel.misrel_mostaabal.Messages.Adapter.AttachmentMessageAdapter;
import com.drarevel.misrel_mostaabal.Messages.Adapter.MainChatAdapter;
import com.drarevel.misrel_mostaabal.Messages.Model.ChatDetailaModel;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the callback target for attachment downloads from message and comment rows and for reply
 * clicks from chat rows, so adapters built with this activity can call back into it.
 */
public class InboxMessage extends AppCompatActivity implements AttachmentMessageAdapter.DownloadAttachment,
        AttachmentCommentAdapter.DownloadAttachmentComment, MainChatAdapter.SetReplay {

    private Intent intent;
    private Toolbar ChatToolbar;
    private RecyclerView MainChatRecycle;
    private TextView TextSendingName;
    private MyAPI api;
    /**
     * Kept in fields only to hold the in-flight history requests; each is created in its loader
     * and then enqueued.
     */
    private Call<List<ChatDetailaModel>> chatDetailsCall;
    private Call<List<ChatDetailaModel>> chatDetailsByStudentCall;
    private List<ChatDetailaModel> chatDetailsModelList;
    private MainChatAdapter mainChatAdapter;
    private SharedPreference sharedPreference;
    /**
     * Conversation ids from the launching intent; each falls back to 0 when its extra is missing.
     */
    private int CurrentId;
    private int AnotherId;
    /**
     * Only set when the user is a Parent with a selected child, parsed from the stored child id.
     */
    private int StudentId;
    private String SendingName;
    private ImageView UploadIcon;
    private EditText MessageEdit;
    private ImageView SendMessageIcon;
    private ProgressDialog progressDialog;
    private Dialog UploadTypeDialog;
    private Dialog ReplayDialog;
    private TextView UploadFileText;
    private TextView UploadImageText;
    private SharedLang sharedLang = new SharedLang(this);
    /**
     * Passed to the file picker as request codes and matched again in onActivityResult to tell an
     * image pick from a file pick.
     */
    private int PICK_IMAGE_REQUEST = 1;
    private int PICK_FILE_REQUEST = 2;
    private String Message;
    /**
     * Base64 text of the last picked image or file; it stays set after a message is sent and is
     * reused by whichever send or reply happens next.
     */
    private String Attachment;
    private String ImageEncodeBase64;
    private String FileEncodeBase64;
    /**
     * Text after the first dot in the picked file's name, sent as ContentType.
     */
    private String Extension;
    private EditText ReplayEdit;
    private ImageView UploadAttachmentReplay;
    private ImageView SendMessageIconReplay;
    /**
     * Id of the message being replied to, set by clickToReplay; stays 0 until a row is chosen.
     */
    private int MessageReplayedId = 0;
    /**
     * Saved only when a download has to wait for the storage permission (request code 300), so
     * onRequestPermissionsResult can repeat the same download.
     */
    private String DownloadUrl;
    private String DownloadFileName;
    private TextView TextMessageReplayShow;
    GestureDetector gestureDetector;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so whatever language setting it applies is already in place
        // when the layout is inflated.
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_inbox_message);
        init();
    }

    private void init() {
        ChatToolbar = findViewById(R.id.ChatToolbar);
        sharedPreference = new SharedPreference(this);
        api = RetrofitClient.getInstance().create(MyAPI.class);
        MainChatRecycle = findViewById(R.id.MainChatRecycle);
        TextSendingName = findViewById(R.id.TextSendingName);
        UploadIcon = findViewById(R.id.UploadAttachment);
        MessageEdit = findViewById(R.id.MessageEdit);
        SendMessageIcon = findViewById(R.id.SendMessageIcon);
        UploadTypeDialog = new Dialog(this);
        ReplayDialog = new Dialog(this);
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.Waiting));
        // The waiting dialog is shown before getData starts the history request and is hidden by
        // that request's callbacks on every outcome.
        progressDialog.Show();
        // assign must run before onclick, because onclick attaches listeners to the dialog views
        // that assign looks up; calling them the other way round would hit null views.
        assign();
        getData();
        onclick();
    }

    private void assign() {
        // The back arrow points left for English and right for Arabic; any other language code
        // keeps the toolbar's default icon.
        if (sharedLang.getLangaugeCode().equals("en")) {
            ChatToolbar.setNavigationIcon(R.drawable.left_arrow_app_color);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            ChatToolbar.setNavigationIcon(R.drawable.right_arrow_app_color);
        }
        // Both dialogs are built once here and only shown or hidden later, so their child views
        // can be looked up a single time.
        UploadTypeDialog.setContentView(R.layout.upload_type_dialog);
        UploadImageText = UploadTypeDialog.findViewById(R.id.UploadImageText);
        UploadFileText = UploadTypeDialog.findViewById(R.id.UploadFileText);

        ReplayDialog.setContentView(R.layout.replay_dialog);
        TextMessageReplayShow = ReplayDialog.findViewById(R.id.TextMessageReplayShow);
        UploadAttachmentReplay = ReplayDialog.findViewById(R.id.UploadAttachmentReplay);
        SendMessageIconReplay = ReplayDialog.findViewById(R.id.SendMessageIconReplay);
        ReplayEdit = ReplayDialog.findViewById(R.id.ReplayEdit);

    }

    private void getData() {
        intent = getIntent();
        CurrentId = intent.getIntExtra("CurrentUser", 0);
        AnotherId = intent.getIntExtra("AnotherUser", 0);
        SendingName = intent.getStringExtra("SendingName");
        TextSendingName.setText(SendingName);

        // A Parent with a selected child loads the history scoped to that student; the stored
        // child id must be numeric or parseInt throws. Everyone else, including a Parent with no
        // child selected, uses the plain two-user history.
        if (sharedPreference.getUserType().equals("Parent") && !sharedPreference.getChildId().isEmpty()) {
            StudentId = Integer.parseInt(sharedPreference.getChildId());
            getChatDetailsByStudent();
        } else {
            getChatDetails();
        }
    }

    private void onclick() {


        ChatToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent;
                // Back from the toolbar opens the parent list only for a Parent with no child
                // selected; a Parent viewing a child, a Student and any other type go to the
                // student list.
                if (sharedPreference.getUserType().equals("Parent") && sharedPreference.getChildId().isEmpty()) {
                    intent = new Intent(InboxMessage.this, ChatUsersParent.class);
                } else {
                    intent = new Intent(InboxMessage.this, ChatUsersStudent.class);
                }
                startActivity(intent);

            }
        });

        SendMessageIconReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.Show();
                hideChooseReplayDialog();
                // Sends the reply using the id saved by clickToReplay, converted to text by
                // concatenation; for example id 42 is passed as "42".
                ReplayToMessage("" + MessageReplayedId);
            }
        });

        UploadAttachmentReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseUploadTypeDialog();
            }
        });

        UploadFileText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the file picker at once if storage write permission is held, otherwise
                // asks for it with code 100 so the picker opens from onRequestPermissionsResult.
                // If the system says a rationale should be shown, nothing happens on this tap.
                if (ContextCompat.checkSelfPermission(InboxMessage.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            InboxMessage.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    } else {
                        ActivityCompat
                                .requestPermissions(
                                        InboxMessage.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        100);
                    }
                } else {
                    showFileChooser();
                }
            }
        });
        UploadImageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the file option but with request code 500, which leads to the image
                // picker once permission is granted.
                if (ContextCompat.checkSelfPermission(InboxMessage.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            InboxMessage.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    } else {
                        ActivityCompat
                                .requestPermissions(
                                        InboxMessage.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        500);
                    }
                } else {
                    showImageChooser();
                }
            }
        });

        UploadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseUploadTypeDialog();
            }
        });

        SendMessageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.Show();
                SendMessageMethod();
            }
        });

    }

    private void getChatDetails() {
        Log.e("** CurrentUser", "" + CurrentId);
        Log.e("** AnotherId", "" + AnotherId);
        // Fetches the whole two-user conversation; a successful response with a body replaces the
        // message list and rebuilds the list view, while an error status, empty body or network
        // failure only hides the waiting dialog and shows a toast.
        chatDetailsCall = api.getChatDetails(CurrentId, AnotherId);
        chatDetailsCall.enqueue(new retrofit2.Callback<List<ChatDetailaModel>>() {
            @Override
            public void onResponse(Call<List<ChatDetailaModel>> call, Response<List<ChatDetailaModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    progressDialog.Hide();

                    chatDetailsModelList = response.body();
                    Log.e("** Response", chatDetailsModelList.toString());
                    createRecycle();
                } else {
                    progressDialog.Hide();
                    Toast.makeText(InboxMessage.this,
                            getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<ChatDetailaModel>> call, Throwable t) {
                progressDialog.Hide();
                Log.e("** Error", t.getMessage());
                Toast.makeText(InboxMessage.this,
                        getResources().getString(R.string.someThingerror), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getChatDetailsByStudent() {
        // Same handling as getChatDetails, but the server is also given the selected child's id so
        // only that student's thread is returned.
        chatDetailsByStudentCall = api.getChatDetailsByStudent(CurrentId, AnotherId, StudentId);
        chatDetailsByStudentCall.enqueue(new retrofit2.Callback<List<ChatDetailaModel>>() {
            @Override
            public void onResponse(Call<List<ChatDetailaModel>> call, Response<List<ChatDetailaModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    progressDialog.Hide();
                    chatDetailsModelList = response.body();
                    createRecycle();
                } else {
                    progressDialog.Hide();
                    Toast.makeText(InboxMessage.this,
                            getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<ChatDetailaModel>> call, Throwable t) {
                progressDialog.Hide();
                Toast.makeText(InboxMessage.this,
                        getResources().getString(
                                R.string.someThingerror), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void createRecycle() {
        // Builds a new adapter over the latest list each time, so a second load replaces what is
        // shown instead of appending to it.
        mainChatAdapter = new MainChatAdapter(this, chatDetailsModelList);
        MainChatRecycle.setLayoutManager(new LinearLayoutManager(this));
        MainChatRecycle.setAdapter(mainChatAdapter);
    }

    @Override
    public void clickDownload(String url, String fileName) {
        // Row URLs are relative, so the stored domain is prefixed; for example a url of
        // "/files/a.pdf" becomes that domain followed by "/files/a.pdf".
        Download(sharedPreference.getPhotoDomain() + url, fileName);
    }

    @Override
    public void downloadCommentAttach(String url, String fileName) {
        Download(sharedPreference.getPhotoDomain() + url, fileName);
    }


    private void Download(String url, String fileName) {
        // Without storage write permission the download is parked and permission is requested with
        // code 300; if the system says a rationale should be shown, the download is dropped
        // silently.
        if (ContextCompat.checkSelfPermission(InboxMessage.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    InboxMessage.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            } else {
                DownloadUrl = url;
                DownloadFileName = fileName;
                ActivityCompat.requestPermissions(
                        InboxMessage.this,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        300);
            }
        } else {
            // Target path is the public Downloads folder, then a folder named after the SchoolName
            // string, then the given file name; for fileName "a.pdf" this ends in "/Download/"
            // followed by that folder name and "/a.pdf".
            String destination = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS) + "/" + getResources().getString(R.string.SchoolName) + "/";
            destination += fileName;
            Log.e("** Destination", destination);
            final Uri uri = Uri.parse("file://" + destination);
            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // Wi-Fi or mobile data are allowed, but not while roaming.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(false);

            request.setDescription("File Downloading");
            request.setTitle(getResources().getString(R.string.app_name));
            request.setVisibleInDownloadsUi(true);
            request.setDestinationUri(uri);
            long out = downloadManager.enqueue(request);
            // A receiver is registered per download; it reacts to the first download-complete
            // broadcast it gets, shows a toast and unregisters itself. The id returned by enqueue
            // is only logged, not compared.
            registerReceiver(new BroadcastReceiver() {
                @SuppressLint("WrongConstant")
                @Override
                public void onReceive(Context context, Intent intent) {
                    Toast.makeText(InboxMessage.this, getResources().getString(R.string.downloaded), Toast.LENGTH_SHORT).show();
                    context.unregisterReceiver(this);
                }
            }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            Log.e("** OUT", "" + out);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the chosen path in the "result_file_path" extra. Once a file is
        // chosen the upload icon is hidden, and nothing in this activity shows it again.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {
            UploadIcon.setVisibility(View.GONE);
            File imgFile = new File(data.getStringExtra("result_file_path"));
            String imgPath = imgFile.getAbsolutePath();
            // Takes the name after the last slash, then the text after its first dot;
            // "/sdcard/DCIM/pic.jpg" gives "pic.jpg" and "jpg", "a.b.pdf" gives "b.pdf", and a
            // name with no dot gives the whole name because indexOf returns -1.
            String imageName = imgPath.substring(imgPath.lastIndexOf("/") + 1, imgPath.length());
            ImageEncodeBase64 = getStringFile(imgFile);
            Attachment = ImageEncodeBase64;
            Extension = imageName.substring(imageName.indexOf('.') + 1);
            Log.e("** Extension", Extension);
        } else if (requestCode == PICK_FILE_REQUEST && resultCode == RESULT_OK) {
            UploadIcon.setVisibility(View.GONE);

            File File = new File(data.getStringExtra("result_file_path"));
            String FilePath = File.getAbsolutePath();
            String FileName = FilePath.substring(FilePath.lastIndexOf("/") + 1, FilePath.length());
            Log.e("** File", "" + FileName);
            FileEncodeBase64 = getStringFile(File);
            Attachment = FileEncodeBase64;
            Extension = FileName.substring(FileName.indexOf('.') + 1);
            Log.e("** FileBase64", FileEncodeBase64);
            Log.e("** Extension", Extension);
        }
    }

    private void SendMessageMethod() {
        Message = MessageEdit.getText().toString();
        // A new message needs text even when an attachment is picked; empty text only hides the
        // waiting dialog and shows a toast.
        if (Message.isEmpty()) {
            progressDialog.Hide();
            Toast.makeText(this, getResources().getText(R.string.pleaseEnterMess), Toast.LENGTH_SHORT).show();
        } else {
            RequestQueue queue = Volley.newRequestQueue(InboxMessage.this);
            String url = "https://api.school-portal.example/api/lastmessages/SendMessage";
            JSONObject object = new JSONObject();
            try {
                // The body differs by user type: a Parent with a selected child also sends
                // StudentUserId, while any type other than Parent or Student sends an empty
                // object. Attachment and ContentType are null when nothing was picked, and
                // JSONObject.put with a null value leaves those keys out.
                if (sharedPreference.getUserType().equals("Parent")) {
                    if (sharedPreference.getChildId().isEmpty()) {
                        object.put("SchoolId", String.valueOf(Info.school_id));
                        object.put("Subject", "");
                        object.put("Message", Message);
                        object.put("UserID", CurrentId);
                        object.put("ToId", AnotherId + "");
                        object.put("Attachment", Attachment);
                        object.put("ContentType", Extension);
                    } else {
                        String StudentId = sharedPreference.getChildId();
                        Log.e("** Go Here", " True");
                        object.put("SchoolId", String.valueOf(Info.school_id));
                        object.put("Subject", "");
                        object.put("Message", Message);
                        object.put("UserID", CurrentId);
                        object.put("ToId", AnotherId + "");
                        object.put("StudentUserId", StudentId);
                        object.put("Attachment", Attachment);
                        object.put("ContentType", Extension);
                    }
                } else if (sharedPreference.getUserType().equals("Student")) {
                    object.put("SchoolId", String.valueOf(Info.school_id));
                    object.put("Subject", "");
                    object.put("Message", Message);
                    object.put("UserID", CurrentId);
                    object.put("ToId", AnotherId + "");
                    object.put("Attachment", Attachment);
                    object.put("ContentType", Extension);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("** Object", object.toString());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, object,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            progressDialog.Hide();
                            Log.e("** Response", response.toString());
                            try {
                                // The server's "Response" field is shown as a toast, after which
                                // the contact list opens; a response missing that field throws
                                // JSONException before the navigation, so the user stays here.
                                Toast.makeText(InboxMessage.this, response.getString("Response"), Toast.LENGTH_SHORT).show();
                                Intent intent;
                                if (sharedPreference.getUserType().equals("Student")) {
                                    intent = new Intent(InboxMessage.this, ChatUsersStudent.class);
                                } else {
                                    intent = new Intent(InboxMessage.this, ChatUsersParent.class);
                                }
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.Hide();
                    Log.e("** error", error.toString());
                }
            });
            // A 50-second timeout with a retry count of -1, so Volley gives up after the first
            // attempt instead of resending a possibly large base64 body.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    50000,
                    -1, 0f));
            queue.add(jsonObjectRequest);
        }
    }

    private void ReplayToMessage(String MessageReplayedId) {
        Message = ReplayEdit.getText().toString();
        // Unlike a new message, a reply may have empty text as long as an attachment has been
        // picked.
        if (Message.isEmpty() && (Attachment == null || Attachment.isEmpty())) {
            progressDialog.Hide();
            Toast.makeText(this, getResources().getText(R.string.pleaseEnterMess), Toast.LENGTH_SHORT).show();
        } else {
            RequestQueue queue = Volley.newRequestQueue(InboxMessage.this);
            String url = "https://api.school-portal.example/api/lastmessages/Sendreplayonmessage";
            JSONObject object = new JSONObject();
            try {
                // Same branching as SendMessageMethod, but the body carries MessageId and the user
                // type in "type", and a Parent's child id goes under StudentId.
                if (sharedPreference.getUserType().equals("Parent")) {
                    if (sharedPreference.getChildId().isEmpty()) {
                        object.put("SchoolId", String.valueOf(Info.school_id));
                        object.put("Subject", "");
                        object.put("Message", Message);
                        object.put("UserID", CurrentId);
                        object.put("MessageId", MessageReplayedId);
                        object.put("Attachment", Attachment);
                        object.put("type", sharedPreference.getUserType());
                        object.put("ContentType", Extension);
                    } else {
                        String StudentId = sharedPreference.getChildId();
                        object.put("SchoolId", String.valueOf(Info.school_id));
                        object.put("Subject", "");
                        object.put("Message", Message);
                        object.put("UserID", CurrentId);
                        object.put("MessageId", MessageReplayedId);
                        object.put("StudentId", StudentId);
                        object.put("Attachment", Attachment);
                        object.put("type", sharedPreference.getUserType());
                        object.put("ContentType", Extension);
                    }
                } else if (sharedPreference.getUserType().equals("Student")) {
                    object.put("SchoolId", String.valueOf(Info.school_id));
                    object.put("Subject", "");
                    object.put("Message", Message);
                    object.put("UserID", CurrentId);
                    object.put("MessageId", MessageReplayedId);
                    object.put("Attachment", Attachment);
                    object.put("type", sharedPreference.getUserType());
                    object.put("ContentType", Extension);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, object,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            progressDialog.Hide();
                            Log.e("** Response", response.toString());
                            try {
                                Toast.makeText(InboxMessage.this, response.getString("Response"), Toast.LENGTH_SHORT).show();
                                Intent intent;
                                if (sharedPreference.getUserType().equals("Student")) {
                                    intent = new Intent(InboxMessage.this, ChatUsersStudent.class);
                                } else {
                                    intent = new Intent(InboxMessage.this, ChatUsersParent.class);
                                }
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("** Response", error.toString());
                    progressDialog.Hide();
                }
            });
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    50000,
                    -1, 0f));
            queue.add(jsonObjectRequest);
        }

    }

    private void showChooseUploadTypeDialog() {
        UploadTypeDialog.show();
    }

    private void showImageChooser() {
        // The type dialog is hidden before the picker starts so it is not left open when the user
        // returns from the picker.
        UploadTypeDialog.hide();

        new MaterialFilePicker()
                .withActivity(InboxMessage.this)
                .withRequestCode(PICK_IMAGE_REQUEST)
                .start();
    }

    private void showFileChooser() {
        UploadTypeDialog.hide();

        new MaterialFilePicker()
                .withActivity(InboxMessage.this)
                .withRequestCode(PICK_FILE_REQUEST)
                .start();
    }

    /**
     * Streams the file in 10 KB chunks through a Base64 encoder into memory, so the whole encoded
     * file is held as one string. Base64.DEFAULT inserts line breaks in the output. On a missing
     * file or read error the exception is logged and an empty string is returned.
     */
    public String getStringFile(File f) {
        InputStream inputStream = null;
        String encodedFile = "", lastVal;
        try {
            inputStream = new FileInputStream(f.getAbsolutePath());

            byte[] buffer = new byte[10240];
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            Base64OutputStream output64 = new Base64OutputStream(output, Base64.DEFAULT);

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                output64.write(buffer, 0, bytesRead);
            }
            // Closing the encoder writes its final bytes and padding, so it must happen before the
            // buffer is read into a string.
            output64.close();
            encodedFile = output.toString();
        } catch (FileNotFoundException e1) {
            Log.e("** Exception", e1.getMessage());
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The input stream is closed on every path, including when opening or reading it
                // failed.
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        lastVal = encodedFile;
        return lastVal;
    }

    private void showReplayDialog() {
        ReplayDialog.show();
    }

    private void hideChooseReplayDialog() {
        ReplayDialog.hide();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array, as when the request is cancelled, or a denial ends here without
        // running the waiting action.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        switch (requestCode) {
            case 100:
                showFileChooser();
                break;
            case 300:
                // Runs the download again with the URL and file name parked when permission was
                // requested.
                Download(DownloadUrl, DownloadFileName);
                break;
            case 500:
                showImageChooser();
                break;
        }
    }

    @Override
    public void clickToReplay(int MessageReplayedId, String MessageText) {
        TextMessageReplayShow.setText(MessageText);
        this.MessageReplayedId = MessageReplayedId;
        showReplayDialog();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the contact list is started with the same
        // Parent or Student routing as the toolbar arrow.
        super.onBackPressed();
        Intent intent;
        if (sharedPreference.getUserType().equals("Parent") && sharedPreference.getChildId().isEmpty()) {
            intent = new Intent(InboxMessage.this, ChatUsersParent.class);
        } else {
            intent = new Intent(InboxMessage.this, ChatUsersStudent.class);
        }
        startActivity(intent);
    }


}
