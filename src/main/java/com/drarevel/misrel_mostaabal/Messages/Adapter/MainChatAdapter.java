/*
 * Builds the main chat thread: each row shows a message's text, a nested list of its file
 * attachments and a nested list of its comments, and tapping the text asks the hosting context to
 * start a reply. Data flows down three levels, from ChatDetailaModel rows to
 * AttachmentMessageAdapter and CommentAdapter, then from each comment to AttachmentCommentAdapter,
 * and every level uses the same context. This class casts that context to SetReplay, and the child
 * adapters cast it to DownloadAttachment and DownloadAttachmentComment, so it must implement all
 * three interfaces.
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

import com.drarevel.misrel_mostaabal.Messages.Model.ChatDetailaModel;
import com.drarevel.misrel_mostaabal.Messages.Model.CommentesItem;
import com.drarevel.misrel_mostaabal.Messages.Model.MessagefiledataItem;
import com.drarevel.misrel_mostaabal.R;

import java.util.List;

public class MainChatAdapter extends RecyclerView.Adapter<MainChatAdapter.dataHolder> {

    private List<ChatDetailaModel> ChatDetailsModelList;
    private Context mContext;
    private SetReplay setReplay;

    public MainChatAdapter(Context mContext, List<ChatDetailaModel> ChatDetailsModelList) {
        this.ChatDetailsModelList = ChatDetailsModelList;
        this.mContext = mContext;
        setReplay = (SetReplay) mContext;
    }

    @NonNull
    @Override
    public dataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.main_chat_adapter_list_item, parent, false);
        return new dataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final dataHolder holder, final int position) {
        holder.TextMessage.setText(ChatDetailsModelList.get(position).getMessage1());
        holder.TextMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the message's id and text for the index captured at bind time, reading the
                // list again when the click happens.
                setReplay.clickToReplay(ChatDetailsModelList.get(position).getId(), ChatDetailsModelList.get(position).getMessage1());
            }
        });
        // Both child lists get new adapters on every bind, so a recycled holder shows only the
        // current message's attachments and comments.
        setAttachmentRecycle(ChatDetailsModelList.get(position).getMessagefiledata(), holder);
        setCommentRecycle(ChatDetailsModelList.get(position).getCommentes(), holder);
    }

    @Override
    public int getItemCount() {
        return ChatDetailsModelList.size();
    }

    class dataHolder extends RecyclerView.ViewHolder {
        TextView TextMessage;
        RecyclerView MessageAttachmentRecycle;
        RecyclerView CommentRecycle;

        public dataHolder(@NonNull View view) {
            super(view);
            TextMessage = view.findViewById(R.id.TextMessage);
            MessageAttachmentRecycle = view.findViewById(R.id.MessageAttachmentRecycle);
            CommentRecycle = view.findViewById(R.id.CommentRecycle);
        }
    }

    /**
     * Each call allocates a new CommentAdapter and a vertical LinearLayoutManager for this row.
     */
    private void setCommentRecycle(List<CommentesItem> commentes, dataHolder holder) {
        CommentAdapter adapter = new CommentAdapter(commentes, mContext);
        holder.CommentRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        holder.CommentRecycle.setAdapter(adapter);
    }

    private void setAttachmentRecycle(List<MessagefiledataItem> messagefiledataItemList, dataHolder holder) {
        AttachmentMessageAdapter adapter = new AttachmentMessageAdapter(mContext, messagefiledataItemList);
        holder.MessageAttachmentRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        holder.MessageAttachmentRecycle.setAdapter(adapter);
    }

    /**
     * Implemented by the hosting context, which receives the message ID and its text when the
     * message is tapped.
     */
    public interface SetReplay {
        public void clickToReplay(int ID, String Massegge);
    }
}
