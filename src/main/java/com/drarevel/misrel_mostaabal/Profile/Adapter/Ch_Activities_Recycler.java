/*
 * Feeds a RecyclerView of activity tiles, each showing an image and a name from a
 * ChildActivityModel list that is trimmed once, in the constructor, according to the user type
 * stored in SharedPreference. onCreateViewHolder inflates list_item_student_profile, and VHolder
 * looks up its views once, so onBindViewHolder only fills them. Taps go through the static Click
 * listener, so SetListner has to be called before any card is pressed, and every adapter instance
 * shares that one listener.
 */
package com.drarevel.misrel_mostaabal.Profile.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarevel.misrel_mostaabal.Profile.Model.ChildActivityModel;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class Ch_Activities_Recycler extends RecyclerView.Adapter<Ch_Activities_Recycler.VHolder> {

    Context context;
    ArrayList<ChildActivityModel> List;
    SharedPreference sharedPreference;
    String Count;
    public Ch_Activities_Recycler(ArrayList<ChildActivityModel> list, Context context, String count) {
        // The list is kept by reference, not copied, so the removal below shortens the caller's
        // list as well; it must hold at least one item or remove throws.
        List = list;
        this.context = context;
        Count = count;
        sharedPreference = new SharedPreference(context);

        // Parents don't see the first entry, everyone else doesn't see the last one
        if (sharedPreference.getUserType().equals("Parent")){
            List.remove(0);
        }else {
            List.remove(List.size()-1);
        }
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_student_profile, parent, false);
        return new VHolder(view);
    }

    public interface  Click{
        public void On_View_Click(String Name);
    }

    // held weakly: the static field must not keep a destroyed screen alive
    static WeakReference<Click> click;
    /**
     * Replaces the listener for every instance at once, since the field is static.
     */
    public static void SetListner(Click click1)
    {
        click = new WeakReference<>(click1);
    }



    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {

        final ChildActivityModel ch_act_model = List.get(position);

        holder.img.setImageResource(ch_act_model.getImage());
        holder.txt.setText(ch_act_model.getName());

    // Only the tile named exactly "Message" shows the unread badge with the Count passed in; the
    // else branch is needed because holders are recycled and a badge made visible in an earlier
    // bind would otherwise stay on another tile.
    if (ch_act_model.getName().equals("Message"))
    {
        holder.UnreadComment.setVisibility(View.VISIBLE);
        holder.UnreadComment.setText(Count +"");
    } else {
        holder.UnreadComment.setVisibility(View.GONE);
    }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.get().On_View_Click(ch_act_model.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return List.size();
    }

    public class VHolder extends RecyclerView.ViewHolder{

        TextView txt;
        ImageView img;
        CardView cardView;
        TextView UnreadComment;


        public VHolder(View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.act_img);
            txt=itemView.findViewById(R.id.act_name);
            cardView = itemView.findViewById(R.id.act_lin);
            UnreadComment = itemView.findViewById(R.id.UnreadComment);

        }
    }
}
