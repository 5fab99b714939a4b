/*
 * Lists employees, one row per Emplist, showing name, role, phone and two id values, and opens
 * YearlyatActivity for the tapped employee. The adapter keeps the caller's list, and
 * onCreateViewHolder inflates week_attendance_layout. The holder looks up its views once.
 * onBindViewHolder fills six of them and attaches a click listener that passes the Emplist at that
 * position as the "Userdata" extra.
 */
package com.prirator.attendance.EpAttenance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirator.attendance.EpUsers.Emplist;
import com.prirator.attendance.R;

import java.util.List;

public class YearAdapter extends RecyclerView.Adapter<YearAdapter.ViewHolder>  {
    private List<Emplist> EmpLists;


    /**
     * Keeps the given list by reference; the list must be non-null, because its size is logged
     * here.
     */
    public YearAdapter(List<Emplist> empLists) {
        this.EmpLists = empLists;
        Log.e("TAG", "MonthAdapter: "+empLists.size() );


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.e("TAG", "onCreateViewHolder: " );
        // Inflated without attaching to the parent, since RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.week_attendance_layout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        // Each bind sets the six employee fields from the record at this position.
        Emplist epdata= EmpLists.get(position);

        viewHolder.firstname.setText(epdata.getFirstname());
        viewHolder.lasttname.setText(epdata.getLastname());
        viewHolder.role.setText(epdata.getRole());
        viewHolder.phone.setText(epdata.getPhone());
        viewHolder.apprid.setText(epdata.getAppr_id());
        viewHolder.u_id.setText(epdata.getU_id());



        // A new listener is created on each bind and captures this position. YearlyatActivity
        // receives the Emplist under "Userdata" as a Serializable extra.
        viewHolder.vv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle extras = new Bundle();

                extras.putSerializable("Userdata", EmpLists.get(position));
                Intent intent = new Intent(view.getContext(), YearlyatActivity.class);
                intent.putExtras(extras);
                view.getContext().startActivity(intent);

            }
        });

    }


    @Override
    public int getItemCount() {

        // One row per employee.
        return EmpLists.size();
    }

    /**
     * Holder that resolves all its row views once at creation, so binding only needs to set text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView id,emp_id,atten_date,signin_time,signout_time,working_hour,place,absence,overtime,latetime,earlyintime,earlyouttime,EmployeeName,firstname,lasttname,role,phone,apprid,u_id;

        View vv;

        public ViewHolder(View v) {
            super(v);

            id = (TextView) v.findViewById(R.id.id);
            emp_id = (TextView) v.findViewById(R.id.emp_id);
            atten_date = (TextView) v.findViewById(R.id.atten_date);
            signin_time = (TextView) v.findViewById(R.id.signin_time);
            signout_time = (TextView) v.findViewById(R.id.signout_time);
            working_hour = (TextView) v.findViewById(R.id.working_hour);
            place = (TextView) v.findViewById(R.id.place);
            absence = (TextView) v.findViewById(R.id.absence);
            overtime = (TextView) v.findViewById(R.id.overtime);
            latetime = (TextView) v.findViewById(R.id.latetime);
            earlyintime = (TextView) v.findViewById(R.id.earlyintime);
            earlyouttime = (TextView) v.findViewById(R.id.earlyouttime);
            EmployeeName = (TextView) v.findViewById(R.id.EmployeeName);
            firstname = (TextView) v.findViewById(R.id.firstname);
            lasttname = (TextView) v.findViewById(R.id.lastname);
            role = (TextView) v.findViewById(R.id.role);
            phone = (TextView) v.findViewById(R.id.phone);
            apprid = (TextView) v.findViewById(R.id.apprid);
            u_id = (TextView) v.findViewById(R.id.u_id);
            // The whole row is kept as the tap target for the listener set in onBindViewHolder.
            this.vv = v;

        }
    }

}
