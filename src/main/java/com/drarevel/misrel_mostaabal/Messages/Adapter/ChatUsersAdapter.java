/*
 * Lists chat conversations, one card per ChatsUsersModel showing the other party's name and the
 * read text, and opens InboxMessage when a card is tapped. Binding fills the text views and then
 * installs a click listener through the private onClick helper. That listener copies the current
 * user, the other user's ID and the display name into Intent extras before it starts InboxMessage.
 */
package com.drarevel.misrel_mostaabal.Messages.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarevel.misrel_mostaabal.Messages.Activity.InboxMessage;
import com.drarevel.misrel_mostaabal.Messages.Model.ChatsUsersModel;
import com.drarevel.misrel_mostaabal.R;

import java.util.List;

public class ChatUsersAdapter extends RecyclerView.Adapter<ChatUsersAdapter.dataHolder> {
    private List<ChatsUsersModel> chatsUsersModelList;
    private Context mContext;

    public ChatUsersAdapter(Context mContext, List<ChatsUsersModel> chatsUsersModelList) {
        this.chatsUsersModelList = chatsUsersModelList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public dataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.chat_users_list_item, parent, false);
        return new dataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatUsersAdapter.dataHolder holder, int position) {
        holder.SenderName.setText(chatsUsersModelList.get(position).getName());
        holder.UnreadMessage.setText(chatsUsersModelList.get(position).getRead());
        // The listener is reinstalled on every bind and replaces the one left from the row this
        // holder showed before, so a recycled card opens the conversation it currently shows.
        onClick(holder, position);
    }

    @Override
    public int getItemCount() {
        return chatsUsersModelList.size();
    }

    class dataHolder extends RecyclerView.ViewHolder {
        TextView SenderName;
        ImageView ChatBotsImage;
        TextView UnreadMessage;
        CardView CardMessageUser;

        public dataHolder(@NonNull View view) {
            super(view);
            SenderName = view.findViewById(R.id.SenderName);
            ChatBotsImage = view.findViewById(R.id.ChatBotsImage);
            UnreadMessage = view.findViewById(R.id.UnreadMessage);
            CardMessageUser = view.findViewById(R.id.CardMessageUser);
        }
    }

    /**
     * Position is the adapter index at bind time, but the list is read again on click, so the
     * extras come from whatever item sits at that index when the card is tapped.
     */
    private void onClick(final dataHolder holder, final int Position) {
        holder.CardMessageUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, InboxMessage.class);
                // The extra keys "CurrentUser", "AnotherUser" and "SendingName" must match the
                // names the started activity looks up.
                intent.putExtra("CurrentUser",chatsUsersModelList.get(Position).getCuruser());
                intent.putExtra("AnotherUser",chatsUsersModelList.get(Position).getAntherUserID());
                intent.putExtra("SendingName",chatsUsersModelList.get(Position).getName());
                mContext.startActivity(intent);
            }
        });
    }
}
