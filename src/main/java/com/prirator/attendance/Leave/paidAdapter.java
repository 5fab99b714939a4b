/*
 * Lists paid leave entries, one paid_layout row per PaidLeaveList, showing id, leave name,
 * employee id, number of days and employee first name. Binding only copies these fields into text
 * views, with no network call or calculation. Tapping a row opens PaidLeaveDetailActivity with
 * that entry under the "PaidLeave" extra.
 */
package com.prirator.attendance.Leave;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirator.attendance.R;

import java.io.Serializable;
import java.util.List;

public class paidAdapter extends RecyclerView.Adapter<paidAdapter.ViewHolder> {
    /**
     * Backing list, held by reference and read by position for binding, clicks and the item count.
     */
    private List<PaidLeaveList> PaidLeaveLists;

    public paidAdapter(List<PaidLeaveList> PaidLeaveLists) {
        this.PaidLeaveLists = PaidLeaveLists;
        Log.e("TAG", "paidAdapter: "+PaidLeaveLists.size() );
    }

    @Override
    public paidAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("TAG", "onCreateViewHolder: ");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_layout,parent,false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final PaidLeaveList paidLeaveList = PaidLeaveLists.get(position);
        holder.id.setText(paidLeaveList.getId());
        holder.leave_name.setText(paidLeaveList.getLeave_name());
        holder.emp_id.setText(paidLeaveList.getEmp_id());
        // The day count comes from getLeaveday and is shown in number_of_days.
        holder.number_of_days.setText(paidLeaveList.getLeaveday());
        holder.EmployeeName.setText(paidLeaveList.getFirstname());
        holder.vv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The position captured when the row was bound picks the element; the cast needs
                // PaidLeaveList to be Serializable, or the tap throws ClassCastException.
                bundle.putSerializable("PaidLeave",(Serializable)PaidLeaveLists.get(position));
                Intent intent = new Intent(view.getContext(), PaidLeaveDetailActivity.class);
                intent.putExtras(bundle);
                view.getContext().startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        return PaidLeaveLists.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView id,emp_id,EmployeeName,leave_name,number_of_days;
        /**
         * The whole inflated row, used as the click target, so a tap anywhere on the row opens the
         * detail screen.
         */
        View vv;
        public ViewHolder(View v) {
            super(v);
            id =(TextView)v.findViewById(R.id.id);
            emp_id =(TextView)v.findViewById(R.id.emp_id);
            EmployeeName =(TextView)v.findViewById(R.id.EmployeeName);
            leave_name =(TextView)v.findViewById(R.id.leave_name);
            number_of_days =(TextView)v.findViewById(R.id.number_of_days);
            vv = v;
        }
    }
}
