/*
 * Shows an employee's salary head entries from EmpAddiList rows, one addi_list layout per entry.
 * Binding copies every field to its TextView, then rewrites the status code as a word and colors
 * the row panel by whether the entry is an addition or a deduction.
 */
package com.prirator.attendance.Salary;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirator.attendance.R;

import java.util.List;

public class EmpAddiAdapter extends RecyclerView.Adapter<EmpAddiAdapter.ViewHolder> {

    private List<EmpAddiList> empAddiLists;

    public EmpAddiAdapter(List<EmpAddiList> empAddiLists) {
        this.empAddiLists = empAddiLists;
        Log.e("TAG", "EmpAddiAdapter: "+empAddiLists.size() );
    }

    @NonNull
    @Override
    public EmpAddiAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Log.e("TAG", "onCreateViewHolder: " );
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.addi_list,parent,false);
        return new EmpAddiAdapter.ViewHolder(view);    }

    @Override
    public void onBindViewHolder(@NonNull EmpAddiAdapter.ViewHolder holder, int position) {

        // Each bind first writes the raw values, including the status code, before the display
        // fixes below.
        EmpAddiList empAddiList = empAddiLists.get(position);
        holder.id.setText(empAddiList.getId());
        holder.emp_id.setText(empAddiList.getEmp_id());
        holder.salary_id.setText(empAddiList.getSalary_id());
        holder.head_id.setText(empAddiList.getHead_id());
        holder.head_name.setText(empAddiList.getHead_name());
        holder.h_value.setText(empAddiList.getH_value());
        holder.add.setText(empAddiList.getAd());
        holder.status.setText(empAddiList.getStatus());

        // The status is read back after being set: exactly "0" shows "InActive", and any other
        // value, empty included, shows "Active".
        final String active = holder.status.getText().toString();

         if (active.equals("0")){
             holder.status.setText("InActive");
        }else {
             holder.status.setText("Active");
         }

         // Only "Addition" and "Deduction" set a panel color; for any other value no color is set
         // here.
         final String add = holder.add.getText().toString();

         if (add.equals("Addition")){
             holder.LinearPanel.setBackgroundColor(Color.parseColor("#90EE90"));

         }else if (add.equals("Deduction")){
             holder.LinearPanel.setBackgroundColor(Color.parseColor("#ff4040"));

         }

         holder.vv.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {

             }
         });


    }

    @Override
    public int getItemCount() {
        return empAddiLists.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView id,emp_id,salary_id,head_id,head_name,h_value,status,add;
        LinearLayout LinearPanel;

        /**
         * vv is the whole row view; LinearPanel is the part that gets the color.
         */
        View vv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            id = itemView.findViewById(R.id.id);
            emp_id = itemView.findViewById(R.id.emp_id);
            salary_id = itemView.findViewById(R.id.salary_id);
            head_id = itemView.findViewById(R.id.head_id);
            head_name = itemView.findViewById(R.id.head_name);
            h_value = itemView.findViewById(R.id.h_value);
            status = itemView.findViewById(R.id.status);
            add = itemView.findViewById(R.id.add);
            LinearPanel = itemView.findViewById(R.id.LinearPanel);
            vv=itemView;
        }
    }
}
