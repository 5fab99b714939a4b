/*
 * Shows one attendance record per row, colours the row by its absence code, marks late sign-ins
 * and opens the record's one-day detail screen on tap. The ViewHolder constructor reads the
 * sign-in and late-time settings from the "mypref" preferences and adds them into the adapter
 * field date3. onBindViewHolder then compares each row's sign-in time against that shared value.
 * Binding first copies the Userslist fields into the views and derives the weekday from the date.
 * It then applies colour rules in a fixed order, and later steps overwrite earlier ones.
 */
package com.prirator.attendance.EpAttenance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirator.attendance.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Adapter over a caller-supplied list of Userslist records; it keeps that list by reference and
 * neither copies nor reorders it.
 */
public class WeekAtAdapter extends RecyclerView.Adapter<WeekAtAdapter.ViewHolder>  {
    /**
     * SigninTimeK and LateTimeK hold the raw preference strings, and date3 holds their sum as
     * "HH:mm:ss". All three are written inside ViewHolder's constructor, which as an inner class
     * reaches these fields, so the most recently created holder sets the threshold every row is
     * checked against. date3 stays null until a holder parses a sign-in time.
     */
    String SigninTimeK,LateTimeK,date3;
    /**
     * Static, so one reference is shared by every adapter instance and reassigned each time a
     * ViewHolder is created.
     */
    private static SharedPreferences sharedpreferences;

    private List<Userslist> UsersLists;


    /**
     * The list must be non-null, because its size() is called here for the log.
     */
    public WeekAtAdapter(List<Userslist> empLists) {
        this.UsersLists = empLists;
        Log.e("TAG", "WeekAtAdapter: "+empLists.size() );


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.e("TAG", "onCreateViewHolder: " );
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.week_at_list, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        // Fields are copied straight into the views first, because every later step reads the
        // date, absence code and site approval back from the views rather than from userdata.
        Userslist userdata= UsersLists.get(position);
        viewHolder.id.setText(userdata.getId());
        viewHolder.emp_id.setText(userdata.getEmp_id());
        viewHolder.atten_date.setText(userdata.getAtten_date());
        viewHolder.signin_time.setText(userdata.getSignin_time());
        viewHolder.signout_time.setText(userdata.getSignout_time());
        viewHolder.working_hour.setText(userdata.getWorking_hour());
        viewHolder.place.setText(userdata.getPlace());
        viewHolder.absence.setText(userdata.getAbsence());
        viewHolder.overtime.setText(userdata.getOvertime());
        viewHolder.latetime.setText(userdata.getLatetime());
        viewHolder.earlyintime.setText(userdata.getEarly_in_time());
        viewHolder.earlyouttime.setText(userdata.getEarly_out_time());
        viewHolder.EmployeeName.setText(userdata.getFullname());
        viewHolder.siteappr.setText(userdata.getSiteappr());

        // Calculating the day name from date
        String date1 = viewHolder.atten_date.getText().toString().trim();
        // getDayName1 needs the date text in yyyy-MM-dd form; any other text makes it throw during
        // binding.
        viewHolder.dayname.setText(getDayName1(date1));

        // Colour the row according to the absence code.
        String Abs = viewHolder.absence.getText().toString();
        // Codes match exactly and case-sensitively. Each branch sets the same seven backgrounds
        // (name strip, day, date, sign-in, sign-out, working hours, absence) and the text colour
        // of five of those views; "A" is the only code with white text.
        if (Abs.equals("A")) {
            viewHolder.absence.setTextColor(Color.WHITE);
            viewHolder.dayname.setTextColor(Color.WHITE);
            viewHolder.atten_date.setTextColor(Color.WHITE);
            viewHolder.signin_time.setTextColor(Color.WHITE);
            viewHolder.signout_time.setTextColor(Color.WHITE);
            viewHolder.Linearempname.setBackgroundColor(Color.parseColor("#ff4040"));
            viewHolder.dayname.setBackgroundColor(Color.parseColor("#ff4040"));
            viewHolder.atten_date.setBackgroundColor(Color.parseColor("#ff4040"));
            viewHolder.signin_time.setBackgroundColor(Color.parseColor("#ff4040"));
            viewHolder.signout_time.setBackgroundColor(Color.parseColor("#ff4040"));
            viewHolder.working_hour.setBackgroundColor(Color.parseColor("#ff4040"));
            viewHolder.absence.setBackgroundColor(Color.parseColor("#ff4040"));
        }
        if (Abs.equals("P")) {
            viewHolder.absence.setTextColor(Color.BLACK);
            viewHolder.dayname.setTextColor(Color.BLACK);
            viewHolder.atten_date.setTextColor(Color.BLACK);
            viewHolder.signin_time.setTextColor(Color.BLACK);
            viewHolder.signout_time.setTextColor(Color.BLACK);
            viewHolder.Linearempname.setBackgroundColor(Color.parseColor("#90EE90"));
            viewHolder.dayname.setBackgroundColor(Color.parseColor("#90EE90"));
            viewHolder.atten_date.setBackgroundColor(Color.parseColor("#90EE90"));
            viewHolder.signin_time.setBackgroundColor(Color.parseColor("#90EE90"));
            viewHolder.signout_time.setBackgroundColor(Color.parseColor("#90EE90"));
            viewHolder.working_hour.setBackgroundColor(Color.parseColor("#90EE90"));
            viewHolder.absence.setBackgroundColor(Color.parseColor("#90EE90"));
        }
        // P/H and P/S share one colour, as do H and S further down.
        if (Abs.equals("P/H")) {
            viewHolder.absence.setTextColor(Color.BLACK);
            viewHolder.dayname.setTextColor(Color.BLACK);
            viewHolder.atten_date.setTextColor(Color.BLACK);
            viewHolder.signin_time.setTextColor(Color.BLACK);
            viewHolder.signout_time.setTextColor(Color.BLACK);
            viewHolder.Linearempname.setBackgroundColor(Color.parseColor("#87cefa"));
            viewHolder.dayname.setBackgroundColor(Color.parseColor("#87cefa"));
            viewHolder.atten_date.setBackgroundColor(Color.parseColor("#87cefa"));
            viewHolder.signin_time.setBackgroundColor(Color.parseColor("#87cefa"));
            viewHolder.signout_time.setBackgroundColor(Color.parseColor("#87cefa"));
            viewHolder.working_hour.setBackgroundColor(Color.parseColor("#87cefa"));
            viewHolder.absence.setBackgroundColor(Color.parseColor("#87cefa"));
        }
        if (Abs.equals("P/S")) {
            viewHolder.absence.setTextColor(Color.BLACK);
            viewHolder.dayname.setTextColor(Color.BLACK);
            viewHolder.atten_date.setTextColor(Color.BLACK);
            viewHolder.signin_time.setTextColor(Color.BLACK);
            viewHolder.signout_time.setTextColor(Color.BLACK);
            viewHolder.Linearempname.setBackgroundColor(Color.parseColor("#87cefa"));
            viewHolder.dayname.setBackgroundColor(Color.parseColor("#87cefa"));
            viewHolder.atten_date.setBackgroundColor(Color.parseColor("#87cefa"));
            viewHolder.signin_time.setBackgroundColor(Color.parseColor("#87cefa"));
            viewHolder.signout_time.setBackgroundColor(Color.parseColor("#87cefa"));
            viewHolder.working_hour.setBackgroundColor(Color.parseColor("#87cefa"));
            viewHolder.absence.setBackgroundColor(Color.parseColor("#87cefa"));
        }
        if (Abs.equals("H")){
            viewHolder.absence.setTextColor(Color.BLACK);
            viewHolder.dayname.setTextColor(Color.BLACK);
            viewHolder.atten_date.setTextColor(Color.BLACK);
            viewHolder.signin_time.setTextColor(Color.BLACK);
            viewHolder.signout_time.setTextColor(Color.BLACK);
            viewHolder.Linearempname.setBackgroundColor(Color.parseColor("#D3D3D3"));
            viewHolder.dayname.setBackgroundColor(Color.parseColor("#D3D3D3"));
            viewHolder.atten_date.setBackgroundColor(Color.parseColor("#D3D3D3"));
            viewHolder.signin_time.setBackgroundColor(Color.parseColor("#D3D3D3"));
            viewHolder.signout_time.setBackgroundColor(Color.parseColor("#D3D3D3"));
            viewHolder.working_hour.setBackgroundColor(Color.parseColor("#D3D3D3"));
            viewHolder.absence.setBackgroundColor(Color.parseColor("#D3D3D3"));
        }
        if (Abs.equals("S")){
            viewHolder.absence.setTextColor(Color.BLACK);
            viewHolder.dayname.setTextColor(Color.BLACK);
            viewHolder.atten_date.setTextColor(Color.BLACK);
            viewHolder.signin_time.setTextColor(Color.BLACK);
            viewHolder.signout_time.setTextColor(Color.BLACK);
            viewHolder.Linearempname.setBackgroundColor(Color.parseColor("#D3D3D3"));
            viewHolder.dayname.setBackgroundColor(Color.parseColor("#D3D3D3"));
            viewHolder.atten_date.setBackgroundColor(Color.parseColor("#D3D3D3"));
            viewHolder.signin_time.setBackgroundColor(Color.parseColor("#D3D3D3"));
            viewHolder.signout_time.setBackgroundColor(Color.parseColor("#D3D3D3"));
            viewHolder.working_hour.setBackgroundColor(Color.parseColor("#D3D3D3"));
            viewHolder.absence.setBackgroundColor(Color.parseColor("#D3D3D3"));
        }
        // Site approval still pending.
        if (viewHolder.siteappr.getText().toString().equals("Pending")){
            // Pending overrides whatever the absence branch set: times show as zeros and working
            // hours shows "Pending" in red. Clearing the absence text also means the late check
            // further down, which reads that text, never marks a pending row.
            viewHolder.signin_time.setText("00:00:00");
            viewHolder.signout_time.setText("00:00:00");
            viewHolder.absence.setText("");
            viewHolder.working_hour.setText("Pending");
            viewHolder.working_hour.setTextColor(Color.RED);
            viewHolder.Linearempname.setBackgroundColor(Color.parseColor("#fcffa4"));
            viewHolder.dayname.setBackgroundColor(Color.parseColor("#fcffa4"));
            viewHolder.atten_date.setBackgroundColor(Color.parseColor("#fcffa4"));
            viewHolder.signin_time.setBackgroundColor(Color.parseColor("#fcffa4"));
            viewHolder.signout_time.setBackgroundColor(Color.parseColor("#fcffa4"));
            viewHolder.working_hour.setBackgroundColor(Color.parseColor("#fcffa4"));
            viewHolder.absence.setBackgroundColor(Color.parseColor("#fcffa4"));

        } else {
            // Non-pending rows take working_hour's text colour from place, whose colour is never
            // changed here, so a recycled row that showed red "Pending" gets its usual colour
            // back.
            viewHolder.working_hour.setTextColor(viewHolder.place.getTextColors());
        }
        // Runs after the Pending step and tests the saved Abs rather than the cleared text, so an
        // "L" row with a pending site approval ends with the L background but keeps the Pending
        // texts.
        if (Abs.equals("L")) {
            viewHolder.absence.setTextColor(Color.BLACK);
            viewHolder.dayname.setTextColor(Color.BLACK);
            viewHolder.atten_date.setTextColor(Color.BLACK);
            viewHolder.signin_time.setTextColor(Color.BLACK);
            viewHolder.signout_time.setTextColor(Color.BLACK);
            viewHolder.Linearempname.setBackgroundColor(Color.parseColor("#FFB350"));
            viewHolder.dayname.setBackgroundColor(Color.parseColor("#FFB350"));
            viewHolder.atten_date.setBackgroundColor(Color.parseColor("#FFB350"));
            viewHolder.signin_time.setBackgroundColor(Color.parseColor("#FFB350"));
            viewHolder.signout_time.setBackgroundColor(Color.parseColor("#FFB350"));
            viewHolder.working_hour.setBackgroundColor(Color.parseColor("#FFB350"));
            viewHolder.absence.setBackgroundColor(Color.parseColor("#FFB350"));
        }

        // Mark sign-ins later than date3.
        if (viewHolder.absence.getText().toString().equals("P")){
            // Compares "HH:mm:ss" strings with compareTo, which orders zero-padded 24-hour times
            // the same way as the clock. With date3 "09:15:00", a sign-in of "09:20:00" is greater
            // and gets the border, while "09:15:00" itself compares equal and does not.
            if (date3 != null && viewHolder.signin_time.getText().toString().compareTo(date3)>0){
                viewHolder.signin_time.setBackgroundResource(R.drawable.lateremarkborder);
            }

        }


        // The listener is rebuilt on every bind and captures this bind's position. A tap sends the
        // record at that index to OneDayAttendanceActivity as a Serializable extra named
        // "AttendanceData".
        viewHolder.vv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle extras = new Bundle();

                extras.putSerializable("AttendanceData", UsersLists.get(position));
                Intent intent = new Intent(view.getContext(), OneDayAttendanceActivity.class);
                intent.putExtras(extras);
                view.getContext().startActivity(intent);

            }
        });

    }


    @Override
    public int getItemCount() {
        // One row per record in the list.
        return UsersLists.size();
    }


    /**
     * Returns the English weekday name for a yyyy-MM-dd string, using the default calendar and
     * time zone. An unparseable string is only logged by the catch, which leaves d1 null, so
     * requireNonNull then throws NullPointerException.
     */
    public String getDayName1(String Datedate){
        String day="";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date d1 = null;
        try {
            d1 = simpleDateFormat.parse(Datedate);

        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        Objects.requireNonNull(d1);
        calendar.setTime(d1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index i-1 lines up with the
        // array: 1 gives "Sunday" and 7 gives "Saturday".
        int i = calendar.get(Calendar.DAY_OF_WEEK);
        String week[]={"Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};
        day=week[i-1];
        return day;
    }

    /**
     * A non-static inner holder, so its constructor can write the adapter's SigninTimeK, LateTimeK
     * and date3.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView id, emp_id, atten_date, signin_time, signout_time, working_hour, place, absence, overtime, latetime, earlyintime, earlyouttime, EmployeeName,dayname,siteappr;

        /**
         * Views showing the stored sign-in time, the late time and their sum date3.
         */
        public TextView Sign_in_key, Late_Time_key, presents,textviewdate3;
        /**
         * The whole row view, used as the tap target.
         */
        View vv;
        LinearLayout Linearempname;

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
            dayname=(TextView) v.findViewById(R.id.dayname);
            Linearempname=(LinearLayout) v.findViewById(R.id.Linearempname);
            siteappr = (TextView) v.findViewById(R.id.siteappr);



            Calendar cal = Calendar.getInstance();
            DateFormat.getDateInstance(DateFormat.FULL).format(cal.getTime());

            Sign_in_key = (TextView) v.findViewById(R.id.Sign_In_key);
            Late_Time_key = (TextView) v.findViewById(R.id.Late_Time_key);
            textviewdate3=(TextView) v.findViewById(R.id.textviewdate3);

            // Read on every holder creation, so a change to these keys reaches rows whose holders
            // are created afterwards.
            sharedpreferences = v.getContext().getSharedPreferences("mypref",
                    v.getContext().MODE_PRIVATE);
            LateTimeK = sharedpreferences.getString("LateKey", "");
            SigninTimeK = sharedpreferences.getString("SigninKey", "");

            Late_Time_key.setText(LateTimeK);
            Sign_in_key.setText(SigninTimeK);

            // Read back from the views just set, so these equal the preference values.
            String strDate1=Sign_in_key.getText().toString(); // In 24H
            String strDate2=Late_Time_key.getText().toString(); // In 24H

            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
            // Parsing and formatting in UTC turns each time into a plain millisecond offset from
            // midnight. Adding two of them and formatting the sum therefore gives clock arithmetic
            // with no zone shift.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date d1 = null;
            try {
                d1 = simpleDateFormat.parse(strDate1);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Date d2 = null;
            try {
                d2 = simpleDateFormat.parse(strDate2);
            } catch (ParseException e) {
                e.printStackTrace();
            }



            // date3 = sign-in time plus late time (none without a sign-in time; a missing late time adds nothing)
            if (d1 != null) {
                // Example: sign-in "09:00:00" is 32,400,000 ms and late time "00:15:00" is 900,000
                // ms; the sum of 33,300,000 ms formats as "09:15:00". HH shows only the hour of
                // the day, so sums past midnight wrap: "23:00:00" plus "02:00:00" gives
                // "01:00:00".
                long duration = d1.getTime() + (d2 == null ? 0 : d2.getTime());
                date3=simpleDateFormat.format(new Date(duration));
                textviewdate3.setText(date3);
            }

            // Stored so onBindViewHolder can attach its click listener to the whole row.
            this.vv = v;

        }
    }


}
