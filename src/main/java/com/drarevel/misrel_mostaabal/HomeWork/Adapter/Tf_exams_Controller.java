package com.drarevel.misrel_mostaabal.HomeWork.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import com.drarevel.misrel_mostaabal.HomeWork.Model.TF_exams_model;
import java.util.ArrayList;

// SKELETON
public class Tf_exams_Controller extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Tf_exams_Controller(ArrayList<TF_exams_model> l, Context c) {}
    public interface Clickk { void Title_Click(int position); }
    public void SetListner(Clickk c) {}
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) { return null; }
    public void onBindViewHolder(RecyclerView.ViewHolder h, int p) {}
    public int getItemCount() { return 0; }
}
