/*
 * Lists employees in a RecyclerView, one week_attendance_layout row per Emplist item, and opens
 * WeekListAtActivity with the tapped employee. The constructor keeps the given list, and
 * getItemCount, each bind and each tap read it by index. onBindViewHolder writes six text views:
 * first and last name, role, phone, appr_id and u_id. The ViewHolder also looks up
 * attendance-field views that binding leaves untouched. parseDay is a standalone helper that
 * reduces a date-time string to milliseconds that hold only day and month.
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

import androidx.recyclerview.widget.RecyclerView;

import com.prirator.attendance.EpUsers.Emplist;
import com.prirator.attendance.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyWeekAdapter extends RecyclerView.Adapter<MyWeekAdapter.ViewHolder>{

    private List<Emplist> EmpLists;

    public MyWeekAdapter(List<Emplist> EmpLists) {
        this.EmpLists = EmpLists;
        // Calling size() here makes a null list fail at construction.
        Log.e("TAG", "MyWeekAdapter: "+EmpLists.size() );
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("TAG", "onCreateViewHolder: " );
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.week_attendance_layout,parent,false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Emplist mylists = EmpLists.get(position);
        // Only these six views are written, and each one is rewritten on every bind, so a recycled
        // holder shows no text left from its previous employee.
        holder.firstname.setText(mylists.getFirstname());
        holder.lasttname.setText(mylists.getLastname());
        holder.role.setText(mylists.getRole());
        holder.phone.setText(mylists.getPhone());
        holder.apprid.setText(mylists.getAppr_id());
        holder.u_id.setText(mylists.getU_id());

        // Each bind installs a fresh listener that looks up the employee by the captured position
        // when tapped.
        holder.vv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle extras = new Bundle();
                // putSerializable requires Emplist to be Serializable.
                extras.putSerializable("Userdata", EmpLists.get(position));
                Intent intent = new Intent(view.getContext(), WeekListAtActivity.class);
                intent.putExtras(extras);
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return EmpLists.size();
    }

    /**
     * Caches the row's views on creation; vv is the whole row and receives the click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView id;
        public TextView emp_id;
        public TextView atten_date;
        public TextView signin_time;
        public TextView signout_time;
        public TextView working_hour;
        public TextView place;
        public TextView absence;
        public TextView overtime;
        public TextView latetime;
        public TextView earlyintime;
        public TextView earlyouttime;
        public TextView EmployeeName;
        public TextView firstname;
        public TextView lasttname;
        public TextView role;
        public TextView phone;
        public TextView apprid;
        public TextView u_id;
        View vv;

        public ViewHolder(View v) {
            super(v);
            id =  v.findViewById(R.id.id);
            emp_id =  v.findViewById(R.id.emp_id);
            atten_date =  v.findViewById(R.id.atten_date);
            signin_time =  v.findViewById(R.id.signin_time);
            signout_time =  v.findViewById(R.id.signout_time);
            working_hour =  v.findViewById(R.id.working_hour);
            place =  v.findViewById(R.id.place);
            absence =  v.findViewById(R.id.absence);
            overtime =  v.findViewById(R.id.overtime);
            latetime =  v.findViewById(R.id.latetime);
            earlyintime =  v.findViewById(R.id.earlyintime);
            earlyouttime =  v.findViewById(R.id.earlyouttime);
            EmployeeName =  v.findViewById(R.id.EmployeeName);
            firstname =  v.findViewById(R.id.firstname);
            // The field lasttname holds the view with id lastname.
            lasttname =  v.findViewById(R.id.lastname);
            role =  v.findViewById(R.id.role);
            phone =  v.findViewById(R.id.phone);
            apprid =  v.findViewById(R.id.apprid);
            u_id =  v.findViewById(R.id.u_id);
            vv = v;


        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss", reformats it as "dd MM" and parses that again, so only day and
     * month survive, and year and time take SimpleDateFormat's defaults.
     */
    public long parseDay(String datetime){
        Calendar cal=Calendar.getInstance();
        cal.roll(Calendar.DAY_OF_MONTH, -1);

        // The annotation only silences lint's warning about a SimpleDateFormat built without an
        // explicit Locale; the default locale is still used.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date=null;
        try {
            date = sdf.parse(datetime);
            //check yesterday
            if(date.before(cal.getTime())){
                @SuppressLint("SimpleDateFormat") SimpleDateFormat dayMonth = new SimpleDateFormat("dd MM");
                date = dayMonth.parse(dayMonth.format(date));
            }else{
                @SuppressLint("SimpleDateFormat") SimpleDateFormat dayMonth = new SimpleDateFormat("dd MM");
                date = dayMonth.parse(dayMonth.format(date));
            }
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date.getTime();
    }
}
