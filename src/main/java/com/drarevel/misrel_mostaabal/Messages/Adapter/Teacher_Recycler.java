/*
 * Lists teachers by name in childviewshape rows and reports a tap on a name through the
 * Teacher_click callback installed by SetListner. The callback receives only the adapter position,
 * not the item itself.
 */
package com.drarevel.misrel_mostaabal.Messages.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarevel.misrel_mostaabal.Messages.Model.TeachersDataItem;
import com.drarevel.misrel_mostaabal.R;

import java.util.List;

public class Teacher_Recycler extends RecyclerView.Adapter<Teacher_Recycler.VHOLDer> {

    /**
     * Called when a teacher name is tapped; position indexes Teacher_List as it was when that row
     * was bound.
     */
    public interface Teacher_click {

        public void ChooseTeacher(int position);
    }

    Teacher_click Teacher_click;
    List<TeachersDataItem> Teacher_List;
    Context context;


    public Teacher_Recycler(List<TeachersDataItem> teacher_List, Context context) {
        Teacher_List = teacher_List;
        this.context = context;
    }

    @Override
    public VHOLDer onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.childviewshape, parent, false);

        VHOLDer vh = new VHOLDer(view);

        return vh;
    }

    /**
     * Must be called before any name is tapped, since the click handler calls Teacher_click
     * without a null check.
     */
    public void SetListner(Teacher_click teacher_click) {
        this.Teacher_click = teacher_click;
    }

    @Override
    public void onBindViewHolder(VHOLDer holder, final int position) {

        holder.Name.setText(Teacher_List.get(position).getName());
        holder.Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the position captured at bind time rather than asking the holder for its
                // current position.
                Teacher_click.ChooseTeacher(position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return Teacher_List.size();
    }

    public class VHOLDer extends RecyclerView.ViewHolder {

        TextView Name;

        public VHOLDer(View itemView) {
            super(itemView);

            Name = itemView.findViewById(R.id.childname);


        }
    }
}
