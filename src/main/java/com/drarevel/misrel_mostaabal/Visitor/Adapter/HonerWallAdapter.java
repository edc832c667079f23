/*
 * Binds a list of HonerWallModel entries to honer_wall_list_item rows, each showing phase,
 * sub-phase and student name as plain text. It has no click handling, language switch or image
 * loading.
 */
package com.drarevel.misrel_mostaabal.Visitor.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Visitor.Model.HonerWallModel.HonerWallModel;

import java.util.List;

public class HonerWallAdapter extends RecyclerView.Adapter<HonerWallAdapter.dataHolder>
{
    Context mContext;
    List<HonerWallModel> honerWallModelList;

    /**
     * The list is kept by reference and read on every bind and count, so changes to it appear only
     * after the adapter is notified.
     */
    public HonerWallAdapter(Context context,List<HonerWallModel> honerWallModels)
    {
        this.mContext = context;
        this.honerWallModelList = honerWallModels;
    }

    @NonNull
    @Override
    public dataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.honer_wall_list_item,parent,false);
        return new dataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull dataHolder holder, int position)
    {
        // Texts are set as returned by the model, whatever the app language; a null value leaves
        // that TextView empty.
        holder.Phase.setText(honerWallModelList.get(position).getPhaseName());
        holder.SubPhase.setText(honerWallModelList.get(position).getSubPhaseName());
        holder.StudentName.setText(honerWallModelList.get(position).getStuname());
    }

    @Override
    public int getItemCount()
    {
        return honerWallModelList.size();
    }

    /**
     * The three TextViews are looked up once per holder, so binding reuses them without calling
     * findViewById again.
     */
    public class dataHolder extends RecyclerView.ViewHolder
    {
        TextView Phase,SubPhase,StudentName;
        public dataHolder(@NonNull View itemView)
        {
            super(itemView);
            StudentName = itemView.findViewById(R.id.StudentName);
            Phase = itemView.findViewById(R.id.Phase);
            SubPhase = itemView.findViewById(R.id.SubPhase);
        }
    }
}
