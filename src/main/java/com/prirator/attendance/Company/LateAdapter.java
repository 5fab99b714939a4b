/*
 * Lists LateList grace-time records in a RecyclerView using the latetime row layout, and opens
 * LatetimeActivity for the tapped row. Each bind fills the id, gross time and active flag, sets
 * the row click listener and then relabels the flag text. The list passed to the constructor is
 * read directly for both the item count and each bind.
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

public class LateAdapter  extends RecyclerView.Adapter<LateAdapter.ViewHolder> {
    private List<LateList> LateLists;

    public LateAdapter(List<LateList> lateLists) {
        this.LateLists = lateLists;
        // Calling size() here means a null list throws at construction.
        Log.e("TAG", "LateAdapter: "+lateLists.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        public TextView latetime_id;
        public TextView latetime;
        public TextView latetime_isactive;

        /**
         * Row root, used to make the whole item clickable.
         */
        View vv;

        public ViewHolder(View v) {
            super(v);


            latetime_id = (TextView) v.findViewById(R.id.latetime_id);
            latetime = (TextView) v.findViewById(R.id.latetime);
            latetime_isactive = (TextView) v.findViewById(R.id.latetime_isactive);
            vv=v;
        }
    }

    @Override
    public LateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("TAG", "onCreateViewHolder: ");
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.latetime, parent, false);
        LateAdapter.ViewHolder holder = new LateAdapter.ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final LateAdapter.ViewHolder holder, final int position) {
        final LateList lateList = LateLists.get(position);



        holder.latetime_id.setText(lateList.getId());
        holder.latetime.setText(lateList.getGross_time());
        holder.latetime_isactive.setText(lateList.getIs_active());

        holder.vv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                // The key "LateTime" must match the one LatetimeActivity reads from its extras.
                // The position is the one captured when this row was bound.
                bundle.putSerializable("LateTime", LateLists.get(position));
                Intent i=new Intent(view.getContext(), LatetimeActivity.class);

                i.putExtras(bundle);

                view.getContext().startActivity(i);
            }
        });

        // This step runs after the listener is set and only changes the label: "0" shows as
        // active, "1" as In active, and anything else is left unchanged. The record sent on click
        // still carries the raw code.
        String s = holder.latetime_isactive.getText().toString();
        if (s.equals("0")) {
            holder.latetime_isactive.setText("active");
        }else if (s.equals("1")) {
            holder.latetime_isactive.setText("In active");
        }

    }

    @Override
    public int getItemCount() {
        return LateLists.size();
    }

}
