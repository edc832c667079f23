/*
 * Lists true/false questions with their right answers and the degree earned for each, one row per
 * question in a RecyclerView. Rows pair a question and an answer record by the same index, so the
 * answer list must have at least as many entries as the question list.
 */
package com.drarevel.misrel_mostaabal.HomeWork.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarevel.misrel_mostaabal.HomeWork.Model.Chiceanswer;
import com.drarevel.misrel_mostaabal.HomeWork.Model.ChoiceModel;
import com.drarevel.misrel_mostaabal.HomeWork.Model.TFAnswerModel;
import com.drarevel.misrel_mostaabal.HomeWork.Model.TrueFalseModel;
import com.drarevel.misrel_mostaabal.R;

import java.util.ArrayList;

public class adapter_Result_true_false extends RecyclerView.Adapter<adapter_Result_true_false.VHolder> {

    Context context;
    ArrayList<TrueFalseModel> Questions;
    ArrayList<TFAnswerModel> Answers;

    /**
     * Stores the question and answer lists as given, without copying them.
     */
    public adapter_Result_true_false(Context context, ArrayList<TrueFalseModel> questions, ArrayList<ChoiceModel> choiceAnswers,
                                     ArrayList<String> userAnswers, ArrayList<TFAnswerModel> answers, ArrayList<Chiceanswer> chiceanswers) {
        this.context = context;
        Questions = questions;
        Answers = answers;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_result_true_false, parent, false);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {
        holder.Question.setText(Questions.get(position).getQuest_body());
        // Shows the expected answer taken from the question itself, not from the answer record.
        holder.RightAnswer.setText(Questions.get(position).getQuest_answer());
        // Prefixes the degree with the localized degree string and a space; a degree of 3 shows as
        // that label followed by " 3".
        holder.Degree.setText(context.getResources().getString(R.string.degree) + " " + Answers.get(position).getDegree());
    }

    @Override
    public int getItemCount() {
        // The row count follows the questions only.
        return Questions.size();
    }

    public class VHolder extends RecyclerView.ViewHolder {

        TextView Question, RightAnswer, Degree;

        public VHolder(View itemView) {
            super(itemView);
            Question = itemView.findViewById(R.id.ResultQuestion);
            RightAnswer = itemView.findViewById(R.id.ResultAnswer);
            Degree = itemView.findViewById(R.id.ResultDegree);
        }
    }
}
