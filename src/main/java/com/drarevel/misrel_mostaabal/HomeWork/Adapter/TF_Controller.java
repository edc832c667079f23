/*
 * Lists true/false questions, one row each with the question text and a radio group, and records
 * the pupil's choice per row in selectedAnswers. The constructor sizes that list to the questions,
 * and each row's listener writes into the slot of its own position, so callers read answers by
 * question index.
 */
package com.drarevel.misrel_mostaabal.HomeWork.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drarevel.misrel_mostaabal.HomeWork.Model.TrueFalseModel;
import com.drarevel.misrel_mostaabal.R;

import java.util.ArrayList;

public class TF_Controller extends RecyclerView.Adapter<TF_Controller.VHolder> {

    ArrayList<TrueFalseModel> List;
    Context context;
    // One entry per question, in question order: the pupil's choice, "True" or "False" ("" while unanswered)
    public ArrayList<String> selectedAnswers = new ArrayList<>();

    /**
     * The question list must not grow after construction: selectedAnswers keeps the starting size,
     * so binding a later row would make set throw IndexOutOfBoundsException.
     */
    public TF_Controller(ArrayList<TrueFalseModel> list, Context context) {
        List = list;
        this.context = context;
        for (int i = 0; i < list.size(); i++) {
            selectedAnswers.add("");
        }
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_true_false, parent, false);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, final int position) {
        // Each holder stays with its row and is never recycled, so a button checked on one
        // question is not shown on another.
        holder.setIsRecyclable(false);
        holder.Question.setText(List.get(position).getQuest_body());

        holder.Choices.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than TrueChoice is stored as "False", including -1 if the
                // group is cleared; position is the one captured when this row was bound.
                selectedAnswers.set(position, checkedId == R.id.TrueChoice ? "True" : "False");
            }
        });
    }

    @Override
    public int getItemCount() {
        return List.size();
    }

    public class VHolder extends RecyclerView.ViewHolder {

        TextView Question;
        RadioGroup Choices;

        public VHolder(View itemView) {
            super(itemView);
            Question = itemView.findViewById(R.id.Question);
            Choices = itemView.findViewById(R.id.Choices);
        }
    }
}
