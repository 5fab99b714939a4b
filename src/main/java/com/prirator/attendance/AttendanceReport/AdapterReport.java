/*
 * Shows attendance records in a RecyclerView, one row per Report. The constructor keeps the
 * caller's list by reference, so getItemCount and onBindViewHolder read whatever that list holds
 * when the RecyclerView asks. The activity builds a new list and a new adapter for each server
 * response rather than changing this one. Each row inflates report_page, and its ViewHolder finds
 * the eight TextViews once, so binding a recycled row only sets text.
 */
package com.prirator.attendance.AttendanceReport;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirator.attendance.R;

import java.util.List;

public class AdapterReport extends RecyclerView.Adapter<AdapterReport.ViewHolder> {

    private List <Report> Reports;

    public AdapterReport(List<Report> Reports) {
        this.Reports = Reports;
        Log.e("TAG", "AdapterReport: "+ Reports.size());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Log.e("TAG", "onCreateViewHolder: ");

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.report_page, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdapterReport.ViewHolder holder, int position) {

        // position runs from 0 to getItemCount() minus one, so this get stays in range while the
        // list is unchanged.
        final Report empReport = Reports.get(position);

        // Every value is shown as the raw string held in the Report, with no formatting; a
        // working_hour of "8" appears as "8".
        holder.id.setText(empReport.getId());
        holder.emp_id.setText(empReport.getEmp_id());
        holder.EmployeeName.setText(empReport.getFull_name());
        holder.atten_date.setText(empReport.getAtten_date());
        holder.signin_time.setText(empReport.getSignin_time());
        holder.signout_time.setText(empReport.getSignout_time());
        holder.working_hour.setText(empReport.getWorking_hour());
        holder.absence.setText(empReport.getAbsence());



    }

    @Override
    public int getItemCount() {
        return Reports.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View vv;
        TextView id,emp_id,EmployeeName,atten_date,signin_time,signout_time,working_hour,absence;

        /**
         * Each lookup happens once per inflated row, and later rebinds reuse these references
         * instead of searching the view tree again.
         */
        public ViewHolder(View view) {
            super(view);

            id = (TextView) view.findViewById(R.id.id);
            emp_id = (TextView) view.findViewById(R.id.emp_id);
            EmployeeName = (TextView) view.findViewById(R.id.EmployeeName);
            atten_date = (TextView) view.findViewById(R.id.atten_date);
            signin_time = (TextView) view.findViewById(R.id.signin_time);
            signout_time = (TextView) view.findViewById(R.id.signout_time);
            working_hour = (TextView) view.findViewById(R.id.working_hour);
            absence = (TextView) view.findViewById(R.id.absence);
            this.vv = view;

        }
    }
}
