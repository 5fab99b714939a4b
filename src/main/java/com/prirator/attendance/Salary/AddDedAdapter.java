/*
 * Binds a list of AddSalHeadList items into rows inflated from added_salary_layout, one row per
 * item. The constructor keeps the caller's list itself rather than a copy, and the item count is
 * read from it on each call. Each row puts the item's id in the addition_id view and its head name
 * in deduction_id.
 */
package com.prirator.attendance.Salary;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirator.attendance.R;

import java.util.List;

public class AddDedAdapter extends RecyclerView.Adapter<AddDedAdapter.ViewHolder> {
    private List<AddSalHeadList> addSalHeadLists;

    public AddDedAdapter(List<AddSalHeadList> addSalHeadLists) {
        this.addSalHeadLists = addSalHeadLists;
    }

    @Override
    public AddDedAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.e("TAG", "onCreateViewHolder: ");
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.added_salary_layout,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddDedAdapter.ViewHolder holder, int position) {
        AddSalHeadList addSalHeadList= addSalHeadLists.get(position);
        holder.addition_id.setText(addSalHeadList.getId());
        holder.deduction_id.setText(addSalHeadList.getHead_name());
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this call throw.
        return addSalHeadLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View vv;
        public TextView addition_id;
        public TextView deduction_id;

        /**
         * Looks up both text views once for each inflated row; vv keeps the row's root view.
         */
        public ViewHolder( View v) {
            super(v);
            addition_id=(TextView)v.findViewById(R.id.addition_id);
            deduction_id=(TextView)v.findViewById(R.id.deduction_id);
            vv=v;

        }

    }
}
