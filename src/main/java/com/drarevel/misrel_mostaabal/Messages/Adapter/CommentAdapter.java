/*
 * Shows the comments under a chat message, each as its text plus a nested vertical list of that
 * comment's attachments. Every bind builds a fresh AttachmentCommentAdapter for the comment's
 * MessagefiledataItem list. The context given here must therefore also implement
 * AttachmentCommentAdapter.DownloadAttachmentComment.
 */
package com.drarevel.misrel_mostaabal.Messages.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarevel.misrel_mostaabal.Messages.Model.CommentesItem;
import com.drarevel.misrel_mostaabal.Messages.Model.MessagefiledataItem;
import com.drarevel.misrel_mostaabal.R;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.dataHolder> {
    private List<CommentesItem> commentsItemList;
    private Context mContext;

    /**
     * Takes the list first and the context second, the reverse of the other adapters in this
     * package.
     */
    public CommentAdapter(List<CommentesItem> commentsItemList, Context mContext) {
        this.commentsItemList = commentsItemList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public dataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.comment_list_item, parent, false);
        return new dataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentAdapter.dataHolder holder, int position) {
        holder.TextMessage.setText(commentsItemList.get(position).getMessage());
        // The nested list is rebuilt on each bind, so a recycled holder never keeps the previous
        // comment's attachments.
        createAttachmentCommentRecycle(commentsItemList.get(position).getMessagefiledata(), holder);
    }

    @Override
    public int getItemCount() {
        return commentsItemList.size();
    }

    class dataHolder extends RecyclerView.ViewHolder {
        TextView TextMessage;
        RecyclerView CommentAttachmentRecycle;

        public dataHolder(@NonNull View view) {
            super(view);
            TextMessage = view.findViewById(R.id.TextMessage);
            CommentAttachmentRecycle = view.findViewById(R.id.CommentAttachmentRecycle);
        }
    }

    /**
     * Creates a new adapter and LinearLayoutManager on each call, and the default
     * LinearLayoutManager lays the attachments out vertically. An empty list gives an empty nested
     * list, while a null list makes the nested adapter's getItemCount throw NullPointerException.
     */
    private void createAttachmentCommentRecycle(List<MessagefiledataItem> messagefiledataItemList, dataHolder holder) {
        AttachmentCommentAdapter adapter = new AttachmentCommentAdapter(mContext, messagefiledataItemList);
        holder.CommentAttachmentRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        holder.CommentAttachmentRecycle.setAdapter(adapter);
    }
}
