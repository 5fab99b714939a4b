/*
 * Shows approver rows in a RecyclerView: the constructor keeps the given list, onCreateViewHolder
 * inflates one approver_list row per holder, and onBindViewHolder copies the employee id, first
 * name and last name of the item at each position into that holder's three text views.
 */
package com.prirator.attendance.AddApprover;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirator.attendance.R;

import java.util.List;

public class MyApprover extends RecyclerView.Adapter<MyApprover.ViewHolder> {
    /**
     * Holds the caller's list itself, not a copy, so getItemCount and binding see its current
     * contents.
     */
    private List<approverlist> Approverlists;


    public MyApprover(List<approverlist> approverlists) {
        Approverlists = approverlists;
        // Calling size here means a null list fails at construction.
        Log.e("TAG", "MyApprover: "+approverlists.size() );
    }
    @NonNull
    @Override
    public MyApprover.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.e("TAG", "onCreateViewHolder: ");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.approver_list, parent, false);
        MyApprover.ViewHolder viewHolder = new MyApprover.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyApprover.ViewHolder holder, int position) {

        // RecyclerView passes positions below getItemCount, so this lookup stays in range.
        approverlist approverlistt = Approverlists.get(position);
        holder.emp_id.setText(approverlistt.getEmpid());
        holder.firstname.setText(approverlistt.getFirstname());
        holder.lastname.setText(approverlistt.getLastname());
    }

    @Override
    public int getItemCount() {
        return Approverlists.size();

    }


    /**
     * Looks up the three text views once per inflated row, so binding only has to set their text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView firstname,emp_id,lastname;
        View vv;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            firstname = (TextView) itemView.findViewById(R.id.firstname);
            emp_id = (TextView) itemView.findViewById(R.id.emp_id);
            lastname = (TextView) itemView.findViewById(R.id.lastname);

            vv=itemView;
        }
    }

}
