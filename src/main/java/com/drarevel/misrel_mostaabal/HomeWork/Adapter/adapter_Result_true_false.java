package com.drarevel.misrel_mostaabal.HomeWork.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import com.drarevel.misrel_mostaabal.HomeWork.Model.*;
import java.util.ArrayList;

// SKELETON
public class adapter_Result_true_false extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public adapter_Result_true_false(Context c, ArrayList<TrueFalseModel> a, ArrayList<ChoiceModel> b, ArrayList<String> u, ArrayList<TFAnswerModel> d, ArrayList<Chiceanswer> e) {}
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) { return null; }
    public void onBindViewHolder(RecyclerView.ViewHolder h, int p) {}
    public int getItemCount() { return 0; }
}
