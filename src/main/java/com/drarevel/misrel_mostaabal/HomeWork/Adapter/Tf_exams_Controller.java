/*
 * Shows a list of exams in a RecyclerView, one card per item with its title, write date and
 * received date. Taps on a card are forwarded by position to a Clickk listener. That listener is
 * set after construction through SetListner, so it must be set before the user can tap a card.
 */
package com.drarevel.misrel_mostaabal.HomeWork.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarevel.misrel_mostaabal.HomeWork.Model.TF_exams_model;
import com.drarevel.misrel_mostaabal.R;

import java.util.ArrayList;

public class Tf_exams_Controller extends RecyclerView.Adapter<Tf_exams_Controller.VHolder> {

    /**
     * Holds the caller's list itself rather than a copy, so later changes to it show once the
     * adapter is notified.
     */
    ArrayList<TF_exams_model> List;
    Context context;
    Clickk clickk;

    public Tf_exams_Controller(ArrayList<TF_exams_model> list, Context context) {
        List = list;
        this.context = context;
    }

    public interface Clickk {
        /**
         * Receives the index of the tapped item in the list.
         */
        void Title_Click(int position);
    }

    public void SetListner(Clickk clickk) {
        this.clickk = clickk;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_tf_exams, parent, false);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, final int position) {
        holder.Title.setText(List.get(position).getExam_title());
        holder.WriteDate.setText(List.get(position).getWriteDate());
        holder.ReceivedDate.setText(List.get(position).getReceivedDate());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when the card was bound, not the holder's current
                // adapter position.
                clickk.Title_Click(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return List.size();
    }

    public class VHolder extends RecyclerView.ViewHolder {

        TextView Title, WriteDate, ReceivedDate;
        CardView cardView;

        public VHolder(View itemView) {
            super(itemView);
            Title = itemView.findViewById(R.id.exam_title);
            WriteDate = itemView.findViewById(R.id.exam_writedate);
            ReceivedDate = itemView.findViewById(R.id.exam_receiveddate);
            cardView = itemView.findViewById(R.id.exam_card);
        }
    }
}
