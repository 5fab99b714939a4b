/*
 * Binds a list of Deduction records into rows of the deducation layout inside a RecyclerView, and
 * opens DeducationActivity for the tapped row. The adapter keeps the caller's list and reads it
 * directly in getItemCount and in each bind. onCreateViewHolder inflates a row and caches its
 * TextViews in a ViewHolder. onBindViewHolder fills those views, turns the active flag into a
 * label and attaches a click listener that passes the record on as a Serializable extra.
 */
package com.prirator.attendance.Company;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirator.attendance.R;

import java.util.List;

public class DeductionAdapter  extends RecyclerView.Adapter<DeductionAdapter.ViewHolder> {
    /**
     * The caller's list reference is stored as given, so the positions RecyclerView passes in
     * index straight into it.
     */
    private List<Deduction> Deductions;

    public DeductionAdapter(List<Deduction> deductions) {
        this.Deductions = deductions;
        // Calling size() here means a null list throws when the adapter is built, not on the first
        // bind.
        Log.e("TAG", "DeductionAdapter: "+deductions.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView deduction_id;
        public TextView deductiontime;
        public TextView deduction_isactive;
        public TextView latetime_id;
        public TextView latetime;
        public TextView latetime_isactive;

        /**
         * Root view of the row, kept so onBindViewHolder can make the whole row clickable.
         */
        View vv;

        public ViewHolder(View v) {
            super(v);

            deduction_id = (TextView) v.findViewById(R.id.deduction_id);
            deductiontime = (TextView) v.findViewById(R.id.deductiontime);
            deduction_isactive = (TextView) v.findViewById(R.id.deduction_isactive);
            latetime_id = (TextView) v.findViewById(R.id.latetime_id);
            latetime = (TextView) v.findViewById(R.id.latetime);
            latetime_isactive = (TextView) v.findViewById(R.id.latetime_isactive);
            vv=v;
        }
    }

    @Override
    public DeductionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("TAG", "onCreateViewHolder: ");
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.deducation, parent, false);
        DeductionAdapter.ViewHolder holder = new DeductionAdapter.ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final DeductionAdapter.ViewHolder holder, final int position) {
        final Deduction deduction = Deductions.get(position);



        holder.deduction_id.setText(deduction.getId());
        holder.deductiontime.setText(deduction.getD_hours());
        holder.deduction_isactive.setText(deduction.getIs_active());

        // The flag is read back from the view after setText, so "0" is shown as active and "1" as
        // In active. Any other value stays as received.
        String s = holder.deduction_isactive.getText().toString();
        if (s.equals("0")) {
            holder.deduction_isactive.setText("active");
        }else if (s.equals("1")) {
            holder.deduction_isactive.setText("In active");
        }


        holder.vv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                // The record is fetched again by the position captured at bind time and sent under
                // the key "Deducation", which the receiving screen must use to read it.
                bundle.putSerializable("Deducation", Deductions.get(position));
                Intent i=new Intent(view.getContext(), DeducationActivity.class);

                i.putExtras(bundle);

                view.getContext().startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return Deductions.size();
    }

}
