/*
 * Lists the names of a StudentsItem list, one childviewshape row per entry, and reports a tapped
 * row by its position through a Child_click listener set with SetListner. Here the listener is
 * held per instance and strongly, and the list is used as given without trimming.
 */
package com.drarevel.misrel_mostaabal.Profile.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarevel.misrel_mostaabal.Profile.Model.StudentsItem;
import com.drarevel.misrel_mostaabal.R;

import java.util.List;

public class Children_Recycler extends RecyclerView.Adapter<Children_Recycler.VHOLDer> {


    List<StudentsItem> Child_List;
    Context context;

    public Children_Recycler(List<StudentsItem> child_List, Context context) {
        Child_List = child_List;
        this.context = context;
    }

    @NonNull
    @Override
    public VHOLDer onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.childviewshape, parent, false);
        return new VHOLDer(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHOLDer holder, final int position) {
        holder.Name.setText(Child_List.get(position).getName());


        // The position is captured at bind time, so the value passed to ChooseChild indexes the
        // list as it was when this row was bound; SetListner must have run before a name is
        // tapped.
        holder.Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                child_click.ChooseChild(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return Child_List.size();
    }

    public class VHOLDer extends RecyclerView.ViewHolder {

        TextView Name;
        public VHOLDer(View itemView) {
            super(itemView);
            Name=itemView.findViewById(R.id.childname);


        }
    }


    public interface Child_click{
        public void ChooseChild(int position);
    }

    Child_click child_click;

    public void SetListner(Child_click child_click1) {
        this.child_click=child_click1;
    }
}
