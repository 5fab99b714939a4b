/*
 * Shows a list of Slip_Head entries as pay_roll_head_list rows. Each row displays the head's id,
 * type, name and value. The value is also copied into an addition or a deduction column, chosen by
 * the type text. The adapter keeps the caller's list, not a copy, and reads its size on each
 * getItemCount.
 */
package com.prirator.attendance.Payroll;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirator.attendance.R;

import java.util.List;

public class SalaryslipAdapter extends RecyclerView.Adapter<SalaryslipAdapter.ViewHolder> {
    private List<Slip_Head> slipHeads;

    /**
     * The size is logged at once, so a null list throws NullPointerException here.
     */
    public SalaryslipAdapter(List<Slip_Head> slipHeads) {
        this.slipHeads = slipHeads;
        Log.e("TAG", "SalaryslipAdapter: " + slipHeads.size());
    }

    @Override
    public SalaryslipAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("TAG", "onCreateViewHolder: ");
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_roll_head_list, parent, false);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(SalaryslipAdapter.ViewHolder holder, int position) {
        // RecyclerView only asks for positions from 0 to getItemCount() - 1.
        final Slip_Head slipHead = slipHeads.get(position);
        holder.id.setText(slipHead.getHead_id());
        holder.ad.setText(slipHead.getAd());
        holder.head_name.setText(slipHead.getHead_name());
        holder.h_value.setText(slipHead.getH_value());
        // The type is read back from the view: a null getAd() becomes "" after setText, so it
        // matches neither branch instead of throwing.
        String temp = holder.ad.getText().toString();

        // Both columns are cleared first, as row views are recycled; then an exact, case-sensitive
        // match writes one of them, and any other type leaves both empty.
        holder.addition_text.setText("");
        holder.deduction_text.setText("");
        if (temp.equals("Addition")) {
            holder.addition_text.setText(slipHead.getH_value());

        } else if (temp.equals("Deduction")) {
            holder.deduction_text.setText(slipHead.getH_value());

        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
         @Override
            public void onClick(View v) {
         }
        });
    }

    @Override
    public int getItemCount() {
        return slipHeads.size();
    }


    /**
     * Caches the row's views once per inflated row, so binding skips repeated lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView id, ad, head_name, h_value;
        public TextView addition_text, deduction_text;
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.id = (TextView) itemView.findViewById(R.id.id);
            this.ad = (TextView) itemView.findViewById(R.id.ad);
            this.head_name = (TextView) itemView.findViewById(R.id.head_name);
            this.h_value = (TextView) itemView.findViewById(R.id.h_value);
            this.addition_text = (TextView) itemView.findViewById(R.id.addition_text);
            this.deduction_text = (TextView) itemView.findViewById(R.id.deduction_text);
            this.rootView = itemView;
        }
    }
}
