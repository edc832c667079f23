package com.drarevel.misrel_mostaabal.Messages.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarevel.misrel_mostaabal.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists messages from a raw JSONArray and shows a badge with the number of unread replies.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.VHOLDer>{

    private JSONArray messageModelList;
    private Context mContext;
    private Message_click message_click;


    public MessageAdapter(Context mContext, JSONArray messageModelList) {
        this.messageModelList = messageModelList;
        this.mContext = mContext;
        // The context must implement Message_click, or this cast throws ClassCastException at
        // construction.
        message_click = (Message_click) mContext;
    }

    @NonNull
    @Override
    public VHOLDer onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_messages,parent
                ,false);
        return new VHOLDer(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VHOLDer holder, final int position) {
        // A missing "name", "Subject", "messagedata" or "replayread" throws JSONException. The
        // rest of this row then keeps whatever the recycled holder last showed.
        try {
            holder.Name.setText(messageModelList.getJSONObject(position).getString("name"));
            holder.Title.setText(messageModelList.getJSONObject(position).getString("Subject"));
            // y counts "messagedata" entries whose "replayread" is exactly "False",
            // case-sensitive. Example: False, True, False gives a badge of "2".
            int y =0;
            for(int x =0;x<messageModelList.getJSONObject(position).getJSONArray("messagedata").length();x++){
                if(messageModelList.getJSONObject(position).getJSONArray("messagedata").getJSONObject(x)
                        .getString("replayread")
                        .equals("False")){
                    y++;
                }
            }if(y>0){
                holder.UnreadComment.setVisibility(View.VISIBLE);
                holder.UnreadComment.setText(y+"");
            }else {
                holder.UnreadComment.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        holder.MessageCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Passes the whole JSON object of the row. The cast fails if that entry is not
                    // a JSONObject.
                    message_click.ChooseMessage((JSONObject) messageModelList.get(position));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return messageModelList.length();
    }


    public interface Message_click{
        void ChooseMessage(JSONObject message);
    }

    public class VHOLDer extends RecyclerView.ViewHolder{
        TextView Name,Title,UnreadComment;
        CardView MessageCard;

        public VHOLDer(View itemView) {
            super(itemView);
            Name= itemView.findViewById(R.id.Name);
            Title= itemView.findViewById(R.id.Title);
            MessageCard= itemView.findViewById(R.id.MessageCard);
            UnreadComment= itemView.findViewById(R.id.UnreadComment);

        }
    }
}
