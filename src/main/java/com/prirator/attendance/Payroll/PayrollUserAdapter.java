/*
 * Lists employees as tappable rows and opens that employee's payroll list when a row is tapped.
 * Rows use week_attendance_layout, and onBindViewHolder fills six of them from an Emplistsalary:
 * first name, last name, role, phone, appr_id and u_id. A tap anywhere on the row passes the
 * Emplistsalary under the key Userdata to Payroll_salarylist_Activity. parseDay reduces a
 * timestamp string to just its day and month.
 */
package com.prirator.attendance.Payroll;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirator.attendance.R;
import com.prirator.attendance.Salary.Emplistsalary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PayrollUserAdapter extends RecyclerView.Adapter<PayrollUserAdapter.ViewHolder> {


    /**
     * The caller's list is kept, not copied, and it must not be null because the constructor reads
     * its size.
     */
    private List<Emplistsalary> EmpLists;

    public PayrollUserAdapter(List<Emplistsalary> EmpLists) {
        this.EmpLists  = EmpLists;
        Log.e("TAG", "PayrollUserAdapter: "+ EmpLists.size());
    }


    @Override
    public PayrollUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Log.e("TAG", "onCreateViewHolder: " );
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.week_attendance_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PayrollUserAdapter.ViewHolder holder, final int position) {
        // Only these six TextViews are set on each bind. The other views in the row keep whatever
        // the layout gives them.
        Emplistsalary Linkemp   = EmpLists.get(position);
        holder.firstname .setText(Linkemp  .getFirstname());
        holder.lasttname .setText(Linkemp  .getLastname());
        holder.role .setText(Linkemp  .getRole());
        holder.phone .setText(Linkemp  .getPhone());
        holder.apprid .setText(Linkemp  .getAppr_id());
        holder.u_id .setText(Linkemp  .getU_id());


        // The listener is set on the whole row view, so a tap anywhere in the row that no child
        // consumes opens the payroll list. The record is fetched at the position captured when the
        // row was bound.
        holder.vv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle=new Bundle();
                //Passing object of employee to bundle
                bundle.putSerializable("Userdata", EmpLists.get(position));

                // putSerializable takes a Serializable, so Emplistsalary must stay Serializable
                // for the bundle line to compile.
                Intent intent = new Intent(v.getContext(), Payroll_salarylist_Activity.class);
                intent.putExtras(bundle);
                v.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return EmpLists.size();
    }

    /**
     * Looks up every id once per inflated row. findViewById returns null for any id that
     * week_attendance_layout lacks, and onBindViewHolder reads only the six fields it uses.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView id, emp_id, atten_date, signin_time,signout_time,working_hour,place,absence,EmployeeName;
        public TextView overtime, latetime,earlyintime,earlyouttime,firstname,lasttname,role,phone,apprid,u_id;


        View vv;
        public ViewHolder(View itemView) {
            super(itemView);

            id= (TextView) itemView.findViewById(R.id.id);
            emp_id= (TextView) itemView.findViewById(R.id.emp_id);
            atten_date= (TextView) itemView.findViewById(R.id.atten_date);
            signin_time= (TextView) itemView.findViewById(R.id.signin_time);

            signout_time= (TextView) itemView.findViewById(R.id.signout_time);
            working_hour= (TextView) itemView.findViewById(R.id.working_hour);
            place= (TextView) itemView.findViewById(R.id.place);
            absence= (TextView) itemView.findViewById(R.id.absence);
            overtime= (TextView) itemView.findViewById(R.id.overtime);
            latetime= (TextView) itemView.findViewById(R.id.latetime);
            earlyintime= (TextView) itemView.findViewById(R.id.earlyintime);
            earlyouttime= (TextView) itemView.findViewById(R.id.earlyouttime);
            EmployeeName= (TextView) itemView.findViewById(R.id.EmployeeName);

            firstname= (TextView) itemView.findViewById(R.id.firstname);
            // The field lasttname is bound to R.id.lastname, and the two names differ in spelling.
            lasttname= (TextView) itemView.findViewById(R.id.lastname);
            role= (TextView) itemView.findViewById(R.id.role);
            phone= (TextView) itemView.findViewById(R.id.phone);
            apprid= (TextView) itemView.findViewById(R.id.apprid);
            u_id= (TextView) itemView.findViewById(R.id.u_id);

            this.vv = itemView;
        }

    }



    /**
     * Reduces a timestamp the same way as PayrollEmployeeAdapter. The input must match yyyy-MM-dd
     * HH:mm:ss, and parsing its dd MM text back gives that day and month in 1970 at local
     * midnight, returned as epoch milliseconds. For example, "2020-12-31 23:59:00" gives 31
     * December 1970.
     */
    public long parseDay(String input){
        //Calendar object
        Calendar calendar = Calendar.getInstance();
        //Rolls the day back by one
        calendar.roll(Calendar.DATE, -1);

        Date yesterDay;

        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date date = fmt.parse(input);
            if(date.before(calendar.getTime()))
            {
                SimpleDateFormat dateForm = new SimpleDateFormat("dd MM");
                yesterDay = dateForm.parse(dateForm.format(date));

            }
            else
            {
                SimpleDateFormat dateForm = new SimpleDateFormat("dd MM");
                yesterDay = dateForm.parse(dateForm.format(date));
            }

        } catch (ParseException e) {
            yesterDay = null;
            e.printStackTrace();

        }
        return yesterDay.getTime();
    }
}
