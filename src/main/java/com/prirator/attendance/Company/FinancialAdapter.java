/*
 * Shows Financial records in a RecyclerView using the financial_year row layout, and opens
 * UpdateFinancialYearActivity for the tapped row. onCreateViewHolder inflates a row and caches its
 * four TextViews. onBindViewHolder copies the id, dates and status into them, turns the status
 * code into a label and sets a click listener that hands the record over as a Serializable extra.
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

public class FinancialAdapter  extends RecyclerView.Adapter<FinancialAdapter.ViewHolder> {
    private List<Financial> Financials;

    public FinancialAdapter(List<Financial> financials) {
        this.Financials = financials;
        // Calling size() here means a null list throws at construction rather than on the first
        // bind.
        Log.e("TAG", "DeductionAdapter: "+financials.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView id;
        public TextView startDate;
        public TextView endDate;
        public TextView status;

        /**
         * Row root, used as the click target for the whole item.
         */
        View vv;

        public ViewHolder(View v) {
            super(v);

            id = (TextView) v.findViewById(R.id.id);
            startDate = (TextView) v.findViewById(R.id.startDate);
            endDate = (TextView) v.findViewById(R.id.endDate);
            status = (TextView) v.findViewById(R.id.status);

            vv=v;
        }
    }

    @Override
    public FinancialAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("TAG", "onCreateViewHolder: ");
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.financial_year, parent, false);
        FinancialAdapter.ViewHolder holder = new FinancialAdapter.ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final FinancialAdapter.ViewHolder holder, final int position) {
        final Financial financial = Financials.get(position);



        holder.id.setText(financial.getId());
        holder.startDate.setText(financial.getFrom_date());
        holder.endDate.setText(financial.getTo_date());
        holder.status.setText(financial.getStatus());

        // Here "1" maps to active and "0" to In active, the reverse of the deduction and late-time
        // rows. Other codes stay as received.
        String s = holder.status.getText().toString();
        if (s.equals("1")) {
            holder.status.setText("active");
        }else if (s.equals("0")) {
            holder.status.setText("In active");
        }


        holder.vv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                // Sent under the key "Financial", the same key UpdateFinancialYearActivity reads
                // in onCreate. The position is the one captured when this row was bound.
                bundle.putSerializable("Financial", Financials.get(position));
                Intent i=new Intent(view.getContext(), UpdateFinancialYearActivity.class);

                i.putExtras(bundle);

                view.getContext().startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return Financials.size();
    }

}
