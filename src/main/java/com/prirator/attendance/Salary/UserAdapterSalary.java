/*
 * Shows salary employees as rows in a RecyclerView. Each Emplistsalary fills six text fields of an
 * inflated week_attendance_layout row, and tapping a row opens AdSalListActivity with that entry
 * attached under the key UserId. The list is held by reference, so getItemCount and
 * onBindViewHolder always read its current contents. A separate helper, parseDay, reduces a
 * timestamp string to the millisecond value of its day and month alone.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserAdapterSalary extends RecyclerView.Adapter<UserAdapterSalary.ViewHolder> {
    /**
     * Kept by reference, not copied, and indexed directly with RecyclerView positions.
     */
    private List<Emplistsalary> EmpListss;

    public UserAdapterSalary(List<Emplistsalary> empListss) {
        this.EmpListss = empListss;
        // size() is called on the argument, so the list must be non-null when the adapter is
        // built.
        Log.e("TAG", "MyWeekAdapter: " + empListss.size());

    }

    @NonNull
    @Override
    public UserAdapterSalary.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.e("TAG", "onCreateViewHolder: ");
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.week_attendance_layout, parent, false);
        UserAdapterSalary.ViewHolder vh = new UserAdapterSalary.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull UserAdapterSalary.ViewHolder holder, int position) {
        Emplistsalary emplistsalary = EmpListss.get(position);
        holder.firstname.setText(emplistsalary.getFirstname());
        holder.lasttname.setText(emplistsalary.getLastname());
        holder.role.setText(emplistsalary.getRole());
        holder.phone.setText(emplistsalary.getPhone());
        holder.apprid.setText(emplistsalary.getAppr_id());
        holder.u_id.setText(emplistsalary.getU_id());
        // The listener keeps the position of this bind and reads the entry from the list at tap
        // time. The entry goes through putSerializable, so Emplistsalary has to be Serializable
        // for this to compile.
        holder.vv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extra = new Bundle();
                extra.putSerializable("UserId", EmpListss.get(position));
                Intent intent = new Intent(v.getContext(), AdSalListActivity.class);
                intent.putExtras(extra);
                v.getContext().startActivity(intent);

            }
        });

    }


    @Override
    public int getItemCount() {
        return EmpListss.size();
    }

    /**
     * Parses a yyyy-MM-dd HH:mm:ss string, formats it as dd MM, and parses that back, which drops
     * the year and the time. The result is local midnight of that day and month in the epoch year,
     * SimpleDateFormat's default, as milliseconds.
     */
    public long parseDay(String date) {
        Calendar calendar = Calendar.getInstance();
        // roll changes only the day field, so on the first of a month this lands on the last day
        // of the same month, not the previous one.
        calendar.roll(Calendar.DATE, -1);


        Date mydateNotParsed = null;
        SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            mydateNotParsed = dd.parse(date);
            // Either branch applies the same dd MM round trip, so the comparison with the day-back
            // time does not change the result.
            if (mydateNotParsed.before(calendar.getTime())) {
                SimpleDateFormat ddd = new SimpleDateFormat("dd MM");
                mydateNotParsed = ddd.parse(ddd.format(mydateNotParsed));
            } else {
                SimpleDateFormat ddd = new SimpleDateFormat("dd MM");
                mydateNotParsed = ddd.parse(ddd.format(mydateNotParsed));
            }

        } catch (ParseException e) {
            e.printStackTrace();
            mydateNotParsed = null;
        }

        Date after = mydateNotParsed;

        return after.getTime();
    }

    /**
     * Only firstname, lasttname, role, phone, apprid and u_id are written by onBindViewHolder. The
     * other lookups are kept but not set here, and any id missing from the layout gives null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView id, emp_id, atten_date, signin_time, signout_time, working_hour, place, absence,
                overtime, latetime, earlyintime, earlyouttime, EmployeeName
                , firstname, lasttname, role, phone, apprid, u_id;

        View vv;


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
            EmployeeName = (TextView) view.findViewById(R.id.EmployeeName);
            //Emp Details
            firstname = (TextView) view.findViewById(R.id.firstname);
            lasttname = (TextView) view.findViewById(R.id.lastname);
            role = (TextView) view.findViewById(R.id.role);
            phone = (TextView) view.findViewById(R.id.phone);
            apprid = (TextView) view.findViewById(R.id.apprid);
            u_id = (TextView) view.findViewById(R.id.u_id);


            // The row root is kept so that the whole row, not a single field, takes the tap.
            vv = view;


        }
    }
}
