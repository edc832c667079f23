package com.drarevel.misrel_mostaabal.HomeWork.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import com.drarevel.misrel_mostaabal.HomeWork.Model.UploadDownloadModel.UploadDownloadModel;
import java.util.ArrayList;

// SKELETON
public class downloadscontroller extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public downloadscontroller(ArrayList<UploadDownloadModel> l, Context c) {}
    public interface interfacee { void click1(int position); void upload(int attachId); }
    public void setlistner(interfacee i) {}
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) { return null; }
    public void onBindViewHolder(RecyclerView.ViewHolder h, int p) {}
    public int getItemCount() { return 0; }
}
