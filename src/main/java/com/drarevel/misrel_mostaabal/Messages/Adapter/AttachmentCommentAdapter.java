/*
 * Lists the file attachments of one comment as cards that show only the file name, and reports a
 * tapped card to the hosting context so it can download the file. Each row reads the stored path
 * from its MessagefiledataItem and cuts out the name after the last slash for display. On click it
 * passes that path minus its first two characters, plus the same name, through
 * DownloadAttachmentComment.
 */
package com.drarevel.misrel_mostaabal.Messages.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarevel.misrel_mostaabal.Messages.Model.MessagefiledataItem;
import com.drarevel.misrel_mostaabal.R;

import java.util.List;

public class AttachmentCommentAdapter extends RecyclerView.Adapter<AttachmentCommentAdapter.dataHolder> {

    private List<MessagefiledataItem> messagefiledataItemList;
    private Context mContext;
    private DownloadAttachmentComment downloadAttachmentComment;

    public AttachmentCommentAdapter(Context mContext, List<MessagefiledataItem> messagefiledataItemList) {
        this.mContext = mContext;
        this.messagefiledataItemList = messagefiledataItemList;
        // The context passed in must implement DownloadAttachmentComment, otherwise this cast
        // throws ClassCastException when the adapter is built.
        downloadAttachmentComment = (DownloadAttachmentComment) mContext;

    }

    @NonNull
    @Override
    public dataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.attachment_comment_list_item, parent, false);
        return new dataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull dataHolder holder, final int position) {
        final String Attachment = messagefiledataItemList.get(position).getFiledata();
        // When the path has no slash, lastIndexOf returns -1, so the substring starts at 0 and the
        // whole string is shown.
        holder.TextAttachment.setText(Attachment.substring(Attachment.lastIndexOf('/')+1));
        holder.CardAttachmentComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For a stored value "ab/dir/report.pdf" this passes "/dir/report.pdf" as the URL
                // and "report.pdf" as the name; a value shorter than two characters throws
                // StringIndexOutOfBoundsException on click.
                downloadAttachmentComment.downloadCommentAttach(Attachment.substring(2),Attachment.substring(Attachment.lastIndexOf('/')+1));
            }
        });
    }

    @Override
    public int getItemCount() {
        return messagefiledataItemList.size();
    }

    class dataHolder extends RecyclerView.ViewHolder {
        TextView TextAttachment;
        CardView CardAttachmentComment;

        public dataHolder(@NonNull View view) {
            super(view);
            TextAttachment = view.findViewById(R.id.TextAttachment);
            CardAttachmentComment = view.findViewById(R.id.CardAttachmentComment);
        }
    }

    public interface DownloadAttachmentComment{
        public void downloadCommentAttach(String Url,String fileName);
    }
}
