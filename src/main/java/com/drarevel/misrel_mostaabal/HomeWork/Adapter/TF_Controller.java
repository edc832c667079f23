package com.drarevel.misrel_mostaabal.HomeWork.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import com.drarevel.misrel_mostaabal.HomeWork.Model.TrueFalseModel;
import java.util.ArrayList;

// SKELETON
public class TF_Controller extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<String> selectedAnswers = new ArrayList<>();
    public TF_Controller(ArrayList<TrueFalseModel> l, Context c) {}
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) { return null; }
    public void onBindViewHolder(RecyclerView.ViewHolder h, int p) {}
    public int getItemCount() { return 0; }
}
