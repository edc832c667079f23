/*
 * Shows one message received through the intent extra "MessageModel": sender, subject, date, body,
 * its replies in a list, and an attachment card when there is an attachment. onCreate applies the
 * language, then init finds the views and reads the model, assign fills them and builds the
 * replies list, and onClick wires the toolbar and the card. Tapping the card downloads the
 * attachment through the system DownloadManager into the public Downloads folder, asking for
 * storage permission first when needed and resuming from the permission callback. Going back
 * finishes the screen and opens the message list that matches the user.
 */
package com.drarevel.misrel_mostaabal.Messages.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drarevel.misrel_mostaabal.Messages.Adapter.ReplaysAdapter;
import com.drarevel.misrel_mostaabal.Messages.Model.MessageModel;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;

public class ShowMessageDetails extends AppCompatActivity {

    /**
     ** Widgets
     */
    private Toolbar toolbar;
    private TextView toolbarName, TextName, TextSubject, TextDate, TextMessageContent, AttachmentName;
    private CardView AttachmentCard;
    private RecyclerView ReplaysRecycle;

    /**
     ** Data Member
     */
    private MessageModel messageModel;
    private ReplaysAdapter replaysAdapter;
    private SharedPreference sharedPreference;
    private SharedLang sharedLang = new SharedLang(this);
    /**
     * Hold the attachment's url and name while storage permission is being asked for, so the
     * callback can start the same download.
     */
    private String PendingUrl, PendingFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_show_message_details);
        init();
    }

    private void init() {
        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        TextName = findViewById(R.id.TextName);
        TextSubject = findViewById(R.id.TextSubject);
        TextDate = findViewById(R.id.TextDate);
        TextMessageContent = findViewById(R.id.TextMessageContent);
        AttachmentCard = findViewById(R.id.AttachmentCard);
        AttachmentName = findViewById(R.id.AttachmentName);
        ReplaysRecycle = findViewById(R.id.ReplaysRecycle);
        sharedPreference = new SharedPreference(this);
        // The model must be present; assign reads it straight away with no null check.
        messageModel = (MessageModel) getIntent().getSerializableExtra("MessageModel");
        assign();
    }

    private void assign() {
        toolbarName.setText(getResources().getString(R.string.Message));
        if (sharedLang.getLangaugeCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }
        TextName.setText(messageModel.getName());
        TextSubject.setText(messageModel.getSubject());
        TextDate.setText(messageModel.getDate());
        TextMessageContent.setText(messageModel.getMessage1());
        // No attachment means null, the text "null" or an empty value; the card is then hidden, so
        // its click listener cannot fire.
        if (messageModel.getAttachment1() == null || messageModel.getAttachment1().equals("null") || messageModel.getAttachment1().isEmpty()) {
            AttachmentCard.setVisibility(View.GONE);
        } else {
            // Keeps what follows the last '/'; with no '/' lastIndexOf gives -1 and the whole
            // value is shown.
            AttachmentName.setText(messageModel.getAttachment1().substring(messageModel.getAttachment1().lastIndexOf('/') + 1));
        }
        createRecycleReplays();
        onClick();
    }

    private void createRecycleReplays() {
        // Replies come from the same model, so the adapter can only be built after the model is
        // read.
        replaysAdapter = new ReplaysAdapter(this, messageModel.getMessagedata());
        ReplaysRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ReplaysRecycle.setItemAnimator(new DefaultItemAnimator());
        ReplaysRecycle.setAdapter(replaysAdapter);
    }

    private void onClick() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        AttachmentCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Attachment = messageModel.getAttachment1();
                // Drops the first two characters of the stored path and appends the rest to the
                // domain; for example "ab/files/doc.pdf" gives domain + "/files/doc.pdf" and the
                // file name "doc.pdf".
                Download(sharedPreference.getPhotoDomain() + Attachment.substring(2), Attachment.substring(Attachment.lastIndexOf('/') + 1));
            }
        });
    }

    private void Download(String url, String fileName) {
        // Without the permission nothing is downloaded here; url and name are remembered, the
        // permission is requested with code 500, and the result handler calls Download again.
        if (ContextCompat.checkSelfPermission(ShowMessageDetails.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            PendingUrl = url;
            PendingFileName = fileName;
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    ShowMessageDetails.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The toast explains the request only when the platform reports it was turned down
                // before; the request itself is made either way.
                Toast.makeText(ShowMessageDetails.this, getResources().getString(R.string.storagePermission), Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(ShowMessageDetails.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 500);
        } else {
            // Saves under the Downloads folder, in a subfolder named by the SchoolName string,
            // with the attachment's own file name.
            String destination = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS) + "/" + getResources().getString(R.string.SchoolName) + "/";
            destination += fileName;
            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // Allows Wi-Fi or mobile data but not roaming, and keeps the download listed in the
            // system Downloads UI.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(false);
            request.setDescription("File Downloading");
            request.setTitle(getResources().getString(R.string.app_name));
            request.setVisibleInDownloadsUi(true);
            request.setDestinationUri(Uri.parse("file://" + destination));
            final long id = downloadManager.enqueue(request);
            // A new receiver is registered for each download; it unregisters itself and shows the
            // downloaded toast only when the completion broadcast carries this download's id,
            // ignoring other downloads.
            registerReceiver(new BroadcastReceiver() {
                @SuppressLint("WrongConstant")
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == id) {
                        context.unregisterReceiver(this);
                        Toast.makeText(ShowMessageDetails.this, getResources().getString(R.string.downloaded), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Counts as granted only for code 500 with a first result of PERMISSION_GRANTED; an empty
        // result array counts as denied.
        boolean granted = requestCode == 500 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (granted && PendingUrl != null) {
            // Now passes the permission check, so the remembered download starts.
            Download(PendingUrl, PendingFileName);
        }
        // Cleared on every result, granted or not, so a later grant cannot start this download
        // again.
        PendingUrl = null;
        // The replies adapter is told the outcome on every permission result as well, whatever
        // asked for it.
        replaysAdapter.DownloadPending(granted);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent;
        // A parent with no chosen child goes to ParentMessage; a student, or a parent viewing a
        // child, goes to StudentMessage. super has already finished this screen.
        if (sharedPreference.getUserType().equals("Parent") && sharedPreference.getChildId().isEmpty()) {
            intent = new Intent(ShowMessageDetails.this, ParentMessage.class);
        } else {
            intent = new Intent(ShowMessageDetails.this, StudentMessage.class);
        }
        startActivity(intent);
    }
}
