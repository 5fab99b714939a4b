/*
 * Shows a list of Salary_Head items in a RecyclerView, one head_list row each, turning the raw
 * status code into the labels "Active" and "InActive". Tapping a row serializes that item into a
 * Bundle under "SalaryHead" and starts HeadDetailActivity, which reads it back under the same key.
 */
package com.prirator.attendance.Salary;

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

import java.util.List;

public class HeadAdapter extends RecyclerView.Adapter<HeadAdapter.ViewHolder> {
    /**
     * The adapter keeps the caller's list itself, so later changes to that list show up only after
     * the adapter is notified.
     */
    private List<Salary_Head> salary_Heads;


    public HeadAdapter(List<Salary_Head> salary_Heads) {
        this.salary_Heads = salary_Heads;
        // The count is logged once at construction, and a null list throws a NullPointerException
        // here.
        Log.e("TAG", "headAdapter: "+salary_Heads.size() );
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.e("TAG", "onCreateViewHolder: ");

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_list, parent, false);

          ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;


    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        final Salary_Head salary_head = salary_Heads.get(position);
        holder.title.setText(salary_head.getHead_name());
        holder.id.setText(salary_head.getId());
        holder.add.setText(salary_head.getAdd());
        holder.status.setText(salary_head.getStatus());

        // Only the exact string "0" becomes InActive. Any other value, such as "1", "" or "2",
        // shows Active.
        if(holder.status.getText().toString().equals("0")){
            holder.status.setText("InActive");
        }
        else {
            holder.status.setText("Active");
        }
        // addition_id is set only for "Addition" or "Deduction". For any other value, a recycled
        // row keeps the text it showed for its previous item.
        String addition =holder.add.getText().toString();
        if(addition.equals("Addition")){
            holder.addition_id.setText(addition);
        }
        else if (addition.equals("Deduction")){
            holder.addition_id.setText(addition);
        }

        holder.vv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The item is read again at the position captured when the row was bound and sent
                // under "SalaryHead", the key HeadDetailActivity reads.
                bundle.putSerializable("SalaryHead", salary_Heads.get(position));
                Intent intent = new Intent(view.getContext(), HeadDetailActivity.class);
                intent.putExtras(bundle);
                view.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return salary_Heads.size();
    }

    /**
     * Looks up the row's TextViews once per inflated view, so binding only sets their text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title,id,addition_id,add,status ;
        View vv;

        public ViewHolder(@NonNull View vv) {
            super(vv);
            id = (TextView) vv.findViewById(R.id.id);
            title = (TextView) vv.findViewById(R.id.title);
            addition_id =(TextView)vv.findViewById(R.id.addition_id);
            status = (TextView) vv.findViewById(R.id.status);
            add = (TextView) vv.findViewById(R.id.add);
            this.vv =vv;
        }
    }
}
