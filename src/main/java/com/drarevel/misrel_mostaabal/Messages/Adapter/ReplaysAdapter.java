/*
 * Shows a list of reply items, each with an optional text card holding the message and date and an
 * optional attachment card holding a file name. Tapping the attachment card builds a full URL from
 * the stored photo domain and the item's attachment path and passes it to Download. Download
 * queues the file with the system DownloadManager into a per-school folder under public Downloads.
 * Without storage permission it keeps the link and name in the pending fields and asks for
 * permission instead, and DownloadPending later resumes that download.
 */
package com.drarevel.misrel_mostaabal.Messages.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.drarevel.misrel_mostaabal.Messages.Model.MessagedataItem;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;

import java.io.File;
import java.util.List;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class ReplaysAdapter extends RecyclerView.Adapter<ReplaysAdapter.VHOLDer> {

    List<MessagedataItem> replayContentList;
    Context mContext;
    SharedPreference sharedPreference;
    /**
     * Link and file name kept between a failed permission check in Download and the later
     * DownloadPending call; only one pending download is held, so a second tap before the answer
     * replaces the first.
     */
    String PendingLink, PendingName;


    public ReplaysAdapter(Context context, List<MessagedataItem> replayContentList) {
        this.replayContentList = replayContentList;
        mContext = context;
        sharedPreference = new SharedPreference(context);
    }

    @NonNull
    @Override
    public VHOLDer onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_replay, parent, false);

        return new VHOLDer(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final VHOLDer holder, final int position) {

        if (replayContentList.size() == 0) {

            holder.ReplayAttachmentCard.setVisibility(View.GONE);
            holder.ReplayCard.setVisibility(View.GONE);

        } else {

            // An empty message hides the text card; getReplayMessage1 must not return null here,
            // because isEmpty is called on it directly.
            if (replayContentList.get(position).getReplayMessage1().isEmpty()) {

                holder.ReplayCard.setVisibility(View.GONE);

            } else {

                // Visibility is set in both branches because view holders are recycled; without
                // the explicit VISIBLE, a card hidden for an earlier item would stay hidden when
                // the holder is reused.
                holder.ReplayCard.setVisibility(View.VISIBLE);
                holder.MessageReplayContent.setText(replayContentList.get(position).getReplayMessage1());
                holder.DateReplay.setText(replayContentList.get(position).getReplayDate());

            }

            // A real null and the literal text "null" both count as no attachment.
            if (replayContentList.get(position).getReplayAttachment1() == null || replayContentList.get(position).getReplayAttachment1().equals("null")) {

                holder.ReplayAttachmentCard.setVisibility(View.GONE);

            } else {

                if (!replayContentList.get(position).getReplayAttachment1().isEmpty()) {

                    holder.ReplayAttachmentCard.setVisibility(View.VISIBLE);
                    // Only the part after the last '/' is shown, e.g. "docs/replies/report.pdf"
                    // shows "report.pdf"; a path with no '/' gives lastIndexOf -1, so the whole
                    // string is shown.
                    holder.AttachmentNameReplay.setText(replayContentList.get(position).getReplayAttachment1().substring(replayContentList.get(position).getReplayAttachment1().lastIndexOf('/') + 1));

                } else {

                    holder.ReplayAttachmentCard.setVisibility(View.GONE);

                }
            }

        }

        // Set on every bind, the listener captures this bind's position and re-reads the item when
        // tapped; the card only takes taps while visible, that is when the attachment is non-null,
        // not "null" and non-empty.
        holder.ReplayAttachmentCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The stored path carries a two-character prefix that is dropped before joining with the domain
                Download(sharedPreference.getPhotoDomain() + replayContentList.get(position).getReplayAttachment1().substring(2), replayContentList.get(position).getReplayAttachment1().substring(replayContentList.get(position).getReplayAttachment1().lastIndexOf('/') + 1));

            }
        });

    }

    /**
     * Either starts the download at once or, lacking write permission, parks link and name in the
     * pending fields and requests the permission with request code 500.
     */
    private void Download(String link, String name) {

        if (ContextCompat.checkSelfPermission(mContext, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            PendingLink = link;
            PendingName = name;
            // mContext is cast to Activity here and in the request below, so an adapter built with
            // a non-Activity context throws ClassCastException at this point.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, WRITE_EXTERNAL_STORAGE)) {

                Toast.makeText(mContext, mContext.getResources().getString(R.string.storagePermission), Toast.LENGTH_SHORT).show();

            }
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{WRITE_EXTERNAL_STORAGE}, 500);

        } else {


            // The target path is the public Downloads folder, then the SchoolName string, then
            // name, so two attachments with the same file name map to the same path.
            String destination = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS) +
                    "/" + mContext.getResources().getString(R.string.SchoolName) + "/";
            destination += name;
            Log.e("** Destination", destination);
            final Uri uri = Uri.parse("file://" + destination);

            File file_check = new File(destination);

            // Removes an earlier copy with the same name before the new download is queued for
            // this path; the result of delete is not checked.
            if (file_check.exists()) {

                file_check.delete();

            }


            DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link));

            //Setting the network types that are allowed to download
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(false);

            //Set Description of the Download file
            request.setDescription("File Downloading");

            //Set Title that will show on notification bar
            request.setTitle(mContext.getResources().getString(R.string.app_name));

            //set Location that you want to save the file
            request.setVisibleInDownloadsUi(true);
            request.setDestinationUri(uri);

            //Enqueue the download Request
            final long out = manager.enqueue(request);
            // Each download registers its own receiver, which ignores completions of other
            // download IDs and unregisters itself only when its own ID completes.
            mContext.registerReceiver(new BroadcastReceiver() {
                @SuppressLint("WrongConstant")
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == out) {
                        context.unregisterReceiver(this);
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.downloaded), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            Log.e("** OUT", out + "");
        }

    }

    // Downloads the attachment whose tap asked for the storage permission, once it is granted
    public void DownloadPending(boolean granted) {
        if (granted && PendingLink != null) {
            Download(PendingLink, PendingName);
        }
        // PendingLink is cleared whether or not permission was granted, so a later call without a
        // new tap downloads nothing.
        PendingLink = null;
    }

    @Override
    public int getItemCount() {
        return replayContentList.size();
    }

    /**
     * Holds the two cards and three text views of one list_item_replay row, looked up once when
     * the row is inflated.
     */
    public class VHOLDer extends RecyclerView.ViewHolder {

        TextView MessageReplayContent, DateReplay, AttachmentNameReplay;
        CardView ReplayCard, ReplayAttachmentCard;

        public VHOLDer(View itemView) {
            super(itemView);

            MessageReplayContent = itemView.findViewById(R.id.ReplayContent);
            DateReplay = itemView.findViewById(R.id.ReplayDate);
            AttachmentNameReplay = itemView.findViewById(R.id.AttachmentNameReplay);
            ReplayCard = itemView.findViewById(R.id.CardReplay);
            ReplayAttachmentCard = itemView.findViewById(R.id.AttachmentReplayCard);

        }
    }
}
