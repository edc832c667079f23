/*
 * Shows employee names as a simple list and reports a tapped row by its index through the
 * Employee_click callback. Unlike the other adapters here, it does not take the callback from the
 * context: the callback must be registered with SetListner before any name is tapped.
 */
package com.drarevel.misrel_mostaabal.Messages.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarevel.misrel_mostaabal.Messages.Model.EmployeeModel;
import com.drarevel.misrel_mostaabal.R;

import java.util.List;

public class Employee_Recycle extends RecyclerView.Adapter<Employee_Recycle.VHOLDer>{
    List<EmployeeModel> Employee_List;
    Context context;
    /**
     * Stays null until SetListner is called, so a tap before that throws NullPointerException.
     */
    Employee_click Employee_click;

    public Employee_Recycle(List<EmployeeModel> employee_list, Context context) {
        Employee_List = employee_list;
        this.context = context;
    }

    @Override
    public VHOLDer onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.childviewshape,parent
                ,false);
        return new VHOLDer(itemView);
    }
    public void SetListner(Employee_click employee_click){
        this.Employee_click=employee_click;
    }

    @Override
    public void onBindViewHolder( VHOLDer holder, final int Position) {
        holder.Name.setText(Employee_List.get(Position).getName());
        holder.Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback receives the bind-time index, not the EmployeeModel, so the
                // receiver must resolve the index against the same list.
                Employee_click.ChooseEmployee(Position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return Employee_List.size();
    }
    public class VHOLDer extends RecyclerView.ViewHolder{
        TextView Name ;

        public VHOLDer(View itemView) {
            super(itemView);
            Name= itemView.findViewById(R.id.childname);
        }
    }
    public interface Employee_click {
        void ChooseEmployee(int Possition);
    }
}
