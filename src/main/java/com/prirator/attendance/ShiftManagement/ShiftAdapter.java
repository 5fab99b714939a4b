/*
 * Lists shifts in a RecyclerView using the shift_design row, showing start time, end time, id and
 * an active label. Tapping a row opens ShiftDetailActivity with that Shift under Shiftdata, the
 * key that activity reads back. The list is held by reference and read live for both the count and
 * the binding.
 */
package com.prirator.attendance.ShiftManagement;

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

public class ShiftAdapter extends RecyclerView.Adapter<ShiftAdapter.ViewHolder> {
    private List<Shift> Shifts;

    public ShiftAdapter(List<Shift> shifts) {
        // The list must be non-null, since size() is called on it here.
        this.Shifts = shifts;
        Log.e("TAG", "ShiftAdapter: " + shifts.size());

    }

    @NonNull
    @Override
    public ShiftAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.e("TAG", "onCreateViewHolder: ");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shift_design, parent, false);
        ShiftAdapter.ViewHolder vh = new ShiftAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ShiftAdapter.ViewHolder holder, int position) {
        Shift shifts = Shifts.get(position);
        holder.shiftstart.setText(shifts.getTime_from());
        holder.shiftend.setText(shifts.getTime_to());
        holder.id.setText(shifts.getId());
        holder.is_active.setText(shifts.getIs_active());
        // The raw value is read back from the view, so 0 becomes active and 1 becomes In active.
        // Any other value, including an empty one, stays as the server sent it.
        String getActive_text = holder.is_active.getText().toString();
        if (getActive_text.equals("0")) {
            holder.is_active.setText("active");
        }
        if (getActive_text.equals("1")) {
            holder.is_active.setText("In active");
        }
        // The listener keeps the position of this bind and fetches the Shift from the list when
        // the row is tapped.
        holder.vv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extra = new Bundle();
                extra.putSerializable("Shiftdata", Shifts.get(position));
                Intent intent = new Intent(v.getContext(), ShiftDetailActivity.class);
                intent.putExtras(extra);
                v.getContext().startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return Shifts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView shiftstart, shiftend, is_active,
                id;
        View vv;

        public ViewHolder(View view) {
            super(view);
            shiftstart = (TextView) view.findViewById(R.id.shiftstart);
            shiftend = (TextView) view.findViewById(R.id.shiftend);
            is_active = (TextView) view.findViewById(R.id.is_active);
            id = (TextView) view.findViewById(R.id.id);
            // The whole row is the tap target.
            vv = view;
        }
    }
}
