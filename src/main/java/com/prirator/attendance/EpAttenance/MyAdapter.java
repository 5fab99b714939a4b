/*
 * Shows one attendance record per RecyclerView row, filling each row's text views from a Userslist
 * item and opening OneDayAttendanceActivity with that record when the row is tapped.
 * onCreateViewHolder inflates users_item, and ViewHolder looks up the row's views once.
 * onBindViewHolder then writes text and colours in a fixed order, because the pending check
 * rewrites the absence text that the later colour checks read. The list given to the constructor
 * is kept by reference and read again on each bind, count and tap. parseDay is a separate helper
 * that turns a date-time string into milliseconds that carry only its day and month.
 */
package com.prirator.attendance.EpAttenance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirator.attendance.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>{

    /**
     * Backing rows, where adapter position i shows element i; getItemCount, binding and the tap
     * handler all index into this same list.
     */
    private List<Userslist> UsersLists;

    public MyAdapter(List<Userslist> usersLists) {
        UsersLists = usersLists;
        // Calling size() here makes a null list fail at construction rather than at first layout.
        Log.e("TAG", "MyAdapter: "+usersLists.size() );
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("TAG", "onCreateViewHolder: " );
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed so the
        // layout params from users_item are applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.users_item,parent,false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every field is written on each bind, because a recycled holder still shows whatever the
        // row it last displayed held.
        Userslist mylists = UsersLists.get(position);
        holder.id.setText(mylists.getId());
        holder.emp_id.setText(mylists.getEmp_id());
        holder.atten_date.setText(mylists.getAtten_date());
        holder.signin_time.setText(mylists.getSignin_time());
        holder.signout_time.setText(mylists.getSignout_time());
        holder.working_hour.setText(mylists.getWorking_hour());
        holder.place.setText(mylists.getPlace());
        holder.absence.setText(mylists.getAbsence());
        holder.overtime.setText(mylists.getOvertime());
        holder.latetime.setText(mylists.getLatetime());
        holder.earlyintime.setText(mylists.getEarly_in_time());
        holder. earlyouttime.setText(mylists.getEarly_out_time());
        holder.EmployeeName.setText(mylists.getFullname());
        holder.siteappr.setText(mylists.getSiteappr());

        // A new listener replaces the previous one on each bind; it reads the list at the position
        // captured here when the tap happens.
        holder.vv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle extras = new Bundle();
                // putSerializable only accepts a Serializable value, so Userslist has to stay
                // Serializable for this line to compile.
                extras.putSerializable("AttendanceData", UsersLists.get(position));
                Intent intent = new Intent(view.getContext(), OneDayAttendanceActivity.class);
                intent.putExtras(extras);
                view.getContext().startActivity(intent);
            }
        });

        // This compares against the text just set from getSiteappr, so the match is exact and
        // case-sensitive. A pending row shows zero times and red "Pending" hours, and its absence
        // text is blanked, which sends it to the last colour branch below.
        if (holder.siteappr.getText().toString().equals("Pending"))
        {
            holder.signin_time.setText("00:00:00");
            holder.signout_time.setText("00:00:00");
            holder.absence.setText("");
            holder.working_hour.setText("Pending");
            holder.working_hour.setTextColor(Color.RED);
            // Rows are recycled, so a row that isn't pending resets this colour and the red text
            // below.
            holder.Linearempname.setBackgroundColor(Color.parseColor("#fcffa4"));
        }
        else
        {
            // Copying place's colour list undoes the red left on a recycled pending row.
            holder.working_hour.setTextColor(holder.place.getTextColors());
            holder.Linearempname.setBackgroundColor(Color.TRANSPARENT);
        }

        // This is read after the pending block, so a pending row gives "" here rather than the
        // record's absence value.
        String absence = holder.absence.getText().toString();
        // Only exact "P" and "A" values are coloured; any other value clears the backgrounds the
        // recycled view had.
        if (absence.equals("P"))
        {
            holder.EmployeeName.setBackgroundColor(Color.parseColor("#90EE90"));
            holder.atten_date.setBackgroundColor(Color.parseColor("#90EE90"));
            holder.working_hour.setBackgroundColor(Color.parseColor("#90EE90"));
            holder.absence.setBackgroundColor(Color.parseColor("#90EE90"));
            holder.signout_time.setBackgroundColor(Color.parseColor("#90EE90"));
            holder.signin_time.setBackgroundColor(Color.parseColor("#90EE90"));
            holder.Linearempname.setBackgroundColor(Color.parseColor("#90EE90"));

        }
        if (absence.equals("A"))
        {
            holder.EmployeeName.setBackgroundColor(Color.parseColor("#ff4040"));
            holder.atten_date.setBackgroundColor(Color.parseColor("#ff4040"));
            holder.working_hour.setBackgroundColor(Color.parseColor("#ff4040"));
            holder.absence.setBackgroundColor(Color.parseColor("#ff4040"));
            holder.signout_time.setBackgroundColor(Color.parseColor("#ff4040"));
            holder.signin_time.setBackgroundColor(Color.parseColor("#ff4040"));
            holder.Linearempname.setBackgroundColor(Color.parseColor("#ff4040"));

        }
        // Linearempname is not reset here: a pending row keeps the yellow set above, and any other
        // row already has it transparent from the else branch.
        if (!absence.equals("P") && !absence.equals("A"))
        {
            holder.EmployeeName.setBackgroundColor(Color.TRANSPARENT);
            holder.atten_date.setBackgroundColor(Color.TRANSPARENT);
            holder.working_hour.setBackgroundColor(Color.TRANSPARENT);
            holder.absence.setBackgroundColor(Color.TRANSPARENT);
            holder.signout_time.setBackgroundColor(Color.TRANSPARENT);
            holder.signin_time.setBackgroundColor(Color.TRANSPARENT);
        }


    }

    @Override
    public int getItemCount() {
        return UsersLists.size();
    }

    /**
     * Holds one row's views, looked up once per inflated row so binding needs no findViewById; vv
     * is the whole row and takes the tap listener.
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
        public TextView siteappr;
        LinearLayout Linearempname;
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
            siteappr = (TextView) v.findViewById(R.id.siteappr);
            Linearempname = (LinearLayout) v.findViewById(R.id.Linearempname);
            Calendar mycal = Calendar.getInstance();
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
            String datee = dateFormat.format(mycal.getTime());
            vv = v;


        }
    }

    /**
     * Parses datetime as "yyyy-MM-dd HH:mm:ss", formats the result as "dd MM" and parses that
     * back, so year and time fall back to SimpleDateFormat's defaults. Two inputs with the same
     * day and month but different years or times therefore return the same value.
     */
    public long parseDay(String datetime){
        Calendar cal=Calendar.getInstance();
        // roll changes the day without carrying into the month, so on the first of a month this
        // gives the last day of that same month.
        cal.roll(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date=null;
        try {
            date = sdf.parse(datetime);
            //check yesterday
            if(date.before(cal.getTime())){
                SimpleDateFormat dayMonth = new SimpleDateFormat("dd MM");
                date = dayMonth.parse(dayMonth.format(date));
            }else{
                SimpleDateFormat dayMonth = new SimpleDateFormat("dd MM");
                date = dayMonth.parse(dayMonth.format(date));
            }
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date.getTime();
    }
}
