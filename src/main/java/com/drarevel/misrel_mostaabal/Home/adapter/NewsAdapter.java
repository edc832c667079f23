package com.drarevel.misrel_mostaabal.Home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import com.drarevel.misrel_mostaabal.Home.model.NewsModel;

// SKELETON
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public NewsAdapter(Context c, NewsModel m) {}
    public interface ShowNews { void clickNews(int id); }
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) { return null; }
    public void onBindViewHolder(RecyclerView.ViewHolder h, int p) {}
    public int getItemCount() { return 0; }
}
