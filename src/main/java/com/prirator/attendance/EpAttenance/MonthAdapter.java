/*
 * Lists employees as rows built from week_attendance_layout, each showing first and last name,
 * role, phone, appraisal id and user id. Tapping a row puts that employee in a Bundle under the
 * key "Userdata" and starts MonthlyatActivity, which reads the employee back under the same key.
 * ViewHolder looks up its TextViews once when a row is created, and onBindViewHolder only writes
 * text into them. parseDay is a standalone helper that turns a "yyyy-MM-dd HH:mm:ss" string into
 * milliseconds for its day and month alone.
 */
package com.prirator.attendance.EpAttenance;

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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.ViewHolder> {
    /**
     * Kept as the caller's list, not a copy; getItemCount and each bind read it directly, so the
     * row count follows its current size.
     */
    private List<Emplist> EmpLists;
    public MonthAdapter(List<Emplist> EmpLists) {
        this.EmpLists = EmpLists;
        // size() is called here, so a null list fails in the constructor rather than later.
        Log.e("TAG", "MonthAdapter: "+ EmpLists.size() );
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("TAG", "onCreateViewHolder: " );
        View view1;
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving RecyclerView to attach it.
        view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.week_attendance_layout, parent, false);
        return new ViewHolder(view1);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Emplist emplist = EmpLists.get(position);

        holder.firstname.setText(emplist.getFirstname());
        holder.lasttname.setText(emplist.getLastname());
        holder.role.setText(emplist.getRole());
        holder.phone.setText(emplist.getPhone());
        holder.apprid.setText(emplist.getAppr_id());
        holder.u_id.setText(emplist.getU_id());
        holder.vv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The item is looked up again by the position captured at bind time;
                // putSerializable compiles only because Emplist is Serializable.
                bundle.putSerializable("Userdata", EmpLists.get(position));
                Intent intent = new Intent(v.getContext(), MonthlyatActivity.class);
                intent.putExtras(bundle);
                v.getContext().startActivity(intent);
            }
        });

    }
    @Override
    public int getItemCount() {
        return EmpLists.size();
    }





    /**
     * The parsed date is formatted as "dd MM" and parsed back in both branches, which drops year
     * and time; fields missing from that pattern default to the epoch year. So "2021-03-15
     * 08:30:00" becomes "15 03" and then midnight of 15 March 1970 in the default time zone,
     * returned as milliseconds.
     */
    public long parseDay(String string_date) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf1, sdf2;

        // roll changes only the day field and never carries into the month, so on the 1st the
        // calendar moves to the last day of the same month, not the previous month.
        c.roll(Calendar.DATE, -1); //Rolls the day back by one within the current month

        Date d = null;
        try {
            d = sdf.parse(string_date);
            if (d.before(c.getTime())) {
                sdf1 = new SimpleDateFormat("dd MM");
                string_date = sdf1.format(d);
                d = sdf1.parse(string_date);
            }
            else{
                sdf2 = new SimpleDateFormat("dd MM");
                string_date = sdf2.format(d);
                d = sdf2.parse(string_date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            d = null;
        }

        return d.getTime();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * findViewById returns null for any id the inflated layout lacks; onBindViewHolder writes
         * only to the second group, so only those must exist in week_attendance_layout.
         */
        public TextView id, emp_id, atten_date, signin_time, signout_time, working_hour, place, absence, overtime, latetime, earlyintime, earlyouttime, EmployeeName;
        public TextView firstname, lasttname, role, phone, apprid, u_id;

        /**
         * The row's root view, used as the click target for the whole row.
         */
        View vv;
        public ViewHolder(View vv) {
            super(vv);
            id    = (TextView)vv.findViewById(R.id.id);
            emp_id     = (TextView)vv.findViewById(R.id.emp_id);
            atten_date   = (TextView)vv.findViewById(R.id.atten_date);
            signin_time     = (TextView)vv.findViewById(R.id.signin_time);
            signout_time    = (TextView)vv.findViewById(R.id.signout_time);
            working_hour      = (TextView)vv.findViewById(R.id.working_hour);
            place    = (TextView)vv.findViewById(R.id.place);
            absence     = (TextView)vv.findViewById(R.id.absence);
            overtime   = (TextView)vv.findViewById(R.id.overtime);
            latetime     = (TextView)vv.findViewById(R.id.latetime);
            earlyintime    = (TextView)vv.findViewById(R.id.earlyintime);
            earlyouttime      = (TextView)vv.findViewById(R.id.earlyouttime);
            EmployeeName    = (TextView)vv.findViewById(R.id.EmployeeName);

            firstname    = (TextView)vv.findViewById(R.id.firstname);
            lasttname     = (TextView)vv.findViewById(R.id.lastname);
            role    = (TextView)vv.findViewById(R.id.role);
            phone     = (TextView)vv.findViewById(R.id.phone);
            apprid   = (TextView)vv.findViewById(R.id.apprid);
            u_id    = (TextView)vv.findViewById(R.id.u_id);

            this.vv = vv;
        }
    }
}
