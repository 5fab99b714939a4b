/*
 * Lists users for an admin, one row per Emplist, and opens ReportActivity for the tapped user.
 * Rows inflate week_attendance_layout, and onBindViewHolder fills six user fields. It also
 * attaches a click listener that passes the selected Emplist to the next screen in a Bundle under
 * "Userdata". The list is held by reference from AttendanceReportActivity, which creates this
 * adapter after loading users. parseDay turns a timestamp string into milliseconds for its day and
 * month alone.
 */
package com.prirator.attendance.AttendanceReport;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirator.attendance.EpUsers.Emplist;
import com.prirator.attendance.R;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AdapterUserlistReport extends RecyclerView.Adapter<AdapterUserlistReport.ViewHolder> {

    private List<Emplist> EmpLists;

    public AdapterUserlistReport(List<Emplist> EmpLists) {
        this.EmpLists = EmpLists;
        Log.e("TAG", "MonthAdapter: " + EmpLists.size());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Log.e("TAG", "onCreateViewHolder: ");

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.week_attendance_layout, parent, false);

        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final Emplist clientList = EmpLists.get(position);
        holder.firstname.setText(clientList.getFirstname());
        holder.lasttname.setText(clientList.getLastname());
        holder.role.setText(clientList.getRole());
        holder.phone.setText(clientList.getPhone());
        holder.apprid.setText(clientList.getAppr_id());
        holder.u_id.setText(clientList.getU_id());

        // The listener sits on the row's root view, so a tap anywhere on the row opens the report;
        // it captures this bind's position and reads EmpLists at tap time.
        holder.vv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle= new Bundle();
                // The cast needs Emplist to implement Serializable, or it throws
                // ClassCastException when the row is tapped; the receiving screen reads the object
                // back with the same "Userdata" key.
                bundle.putSerializable("Userdata", (Serializable) EmpLists.get(position));
                // The tapped view's context starts the activity, so the adapter keeps no reference
                // to an activity.
                Intent i=new Intent(v.getContext(), ReportActivity.class);
                i.putExtras(bundle);
                v.getContext().startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return EmpLists.size();
    }

    /**
     * Input must match "yyyy-MM-dd HH:mm:ss". The date is formatted as "dd MM" and parsed back,
     * dropping year and time: a stamp on the 15th of the 7th month at 09:30 becomes "15 07".
     * SimpleDateFormat parses that with its default year of 1970 at local midnight, and the method
     * returns that instant in milliseconds.
     */
    public long parseDay(String dt) {
        Date newdt = null;

        Calendar previousRow = Calendar.getInstance();
        // roll changes only the day of month and wraps within the month instead of moving to the
        // previous one; on the 1st it gives the last day of the same month.
        previousRow.roll(Calendar.DAY_OF_MONTH, -1);

        SimpleDateFormat cmpFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startdate = cmpFormat.parse(dt);

            if(startdate.before(previousRow.getTime())){
                SimpleDateFormat formatter = new SimpleDateFormat("dd MM");
                String dateString = formatter.format(startdate);
                newdt = formatter.parse(dateString);

            }else{
                SimpleDateFormat formatter = new SimpleDateFormat("dd MM");
                String dateString = formatter.format(startdate);
                newdt = formatter.parse(dateString);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return newdt.getTime();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View vv;
        public TextView id,emp_id,atten_date,signin_time,signout_time,working_hour,place,absence,overtime,latetime,earlyintime,earlyouttime,EmployeeName,firstname,lasttname,role,phone,apprid,u_id;

        public ViewHolder(View view) {
            super(view);

            id = (TextView) view.findViewById(R.id.id);
            emp_id = (TextView) view.findViewById(R.id.emp_id);
            atten_date = (TextView) view.findViewById(R.id.atten_date);
            signin_time = (TextView) view.findViewById(R.id.signin_time);
            signout_time = (TextView) view.findViewById(R.id.signout_time);
            working_hour = (TextView) view.findViewById(R.id.working_hour);
            place = (TextView) view.findViewById(R.id.place);
            absence = (TextView) view.findViewById(R.id.absence);
            overtime = (TextView) view.findViewById(R.id.overtime);
            latetime = (TextView) view.findViewById(R.id.latetime);
            earlyintime = (TextView) view.findViewById(R.id.earlyintime);
            earlyouttime = (TextView) view.findViewById(R.id.earlyouttime);
            EmployeeName= view.findViewById(R.id.EmployeeName);

            firstname= view.findViewById(R.id.firstname);
            lasttname= view.findViewById(R.id.lastname);
            role= view.findViewById(R.id.role);
            phone= view.findViewById(R.id.phone);
            apprid= view.findViewById(R.id.apprid);
            u_id= view.findViewById(R.id.u_id);




            this.vv = view;

        }
    }
}
