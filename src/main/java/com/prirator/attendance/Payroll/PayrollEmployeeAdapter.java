/*
 * Shows payroll records as rows of a RecyclerView list and opens an edit screen or a salary slip
 * screen for a tapped row. The constructor takes a list of PayrollList records. onCreateViewHolder
 * inflates one payroll_user_list row whose ViewHolder looks up its views once. onBindViewHolder
 * copies a record's fields into those views and then rewrites some of the texts for display. Both
 * row buttons pass the whole record, which is Serializable, under the key PayData to the activity
 * they start. parseDay reduces a timestamp string to just its day and month.
 */
package com.prirator.attendance.Payroll;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirator.attendance.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PayrollEmployeeAdapter extends RecyclerView.Adapter<PayrollEmployeeAdapter.ViewHolder> {


    /**
     * The caller's list itself is held, not a copy, and binding and getItemCount read it directly,
     * so changes the caller makes show up only after the adapter is notified.
     */
    private List<PayrollList> PayrollLists;

    public PayrollEmployeeAdapter(List<PayrollList> PayrollLists) {
        this.PayrollLists  = PayrollLists;
        // The list must not be null, because its size is read here at once.
        Log.e("TAG", "PayrollEmployeeAdapter: "+ PayrollLists.size());
    }


    @Override
    public PayrollEmployeeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Log.e("TAG", "onCreateViewHolder: " );
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the row
        // still takes the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payroll_user_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PayrollEmployeeAdapter.ViewHolder holder, final int position) {
        // Every field is copied into its TextView first. The display rules below then read the
        // TextViews back, so they work on the text as set rather than on the record.
        PayrollList PayrollLists1   = PayrollLists.get(position);
        holder.pay_id .setText(PayrollLists1  .getPay_id());
        holder.emp_id .setText(PayrollLists1  .getEmp_id());
        holder.type_id .setText(PayrollLists1  .getType_id());
        holder.basicsalary .setText(PayrollLists1  .getBasic());
        holder.salaryot.setText(PayrollLists1  .getSalary());
        holder.month .setText(PayrollLists1  .getMonth());
        holder.payment1 .setText(PayrollLists1  .getPayment1());
        holder.payment2 .setText(PayrollLists1  .getPayment2());
        holder.totalpay.setText(PayrollLists1  .getTotal_pay());
        holder.Lessormore .setText(PayrollLists1  .getLess_or_more());
        holder.year .setText(PayrollLists1  .getYear());

        // An empty second payment is replaced by a zero with two spaces on each side, so that
        // column never shows blank.
        if(holder.payment2.getText().toString().equals("")){
            holder.payment2.setText("  0  ");
        }
        if(holder.Lessormore.getText().toString().equals("0")){
            holder.Lessormore.setText("0");
        }


            // A salary text that parses as a float is shown rounded; an empty, null or non-numeric
            // value is shown as it is. Math.round rounds half up, so "1234.5" shows as "1235" and
            // "-2.5" shows as "-2".
            try {
                int value = Math.round(Float.parseFloat(holder.salaryot.getText().toString()));
                holder.salaryot.setText(String.valueOf(value));
            } catch (NumberFormatException e) {
            }

        // Only a leading minus picks red. Any other text, including "0" or an empty value, is
        // shown light green, so "-350" is red and "350" is green.
        if (holder.Lessormore.getText().toString().startsWith("-")){holder.Lessormore.setTextColor(Color.parseColor("#ff4040")); }
        else {
            holder.Lessormore.setTextColor(Color.parseColor("#90EE90"));}


        // Only full English month names in this exact case are shortened to three letters. For
        // example, "September" becomes "Sep", while "september", "09" or an already short "Sep"
        // stay as they are.
        String Month = holder.month.getText().toString();

        if (Month.equals("January")){
            holder.month.setText("Jan");
        }else if (Month.equals("February")){ holder.month.setText("Feb");
        }else if (Month.equals("March")){  holder.month.setText("Mar");
        }else if (Month.equals("April")){  holder.month.setText("Apr");
        }else if (Month.equals("May")){    holder.month.setText("May");
        }else if (Month.equals("June")){   holder.month.setText("Jun");
        }else if (Month.equals("July")){   holder.month.setText("Jul");
        }else if (Month.equals("August")){ holder.month.setText("Aug");
        }else if (Month.equals("September")){ holder.month.setText("Sep");
        }else if (Month.equals("October")){ holder.month.setText("Oct");
        }else if (Month.equals("November")){ holder.month.setText("Nov");
        }else if (Month.equals("December")){ holder.month.setText("Dec");
        }


        // The listener keeps the position given at bind time and fetches the record at that index
        // when the button is tapped.
        holder.edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle=new Bundle();
                //Passing the payroll record to bundle
                bundle.putSerializable("PayData", PayrollLists.get(position));

                Intent intent = new Intent(v.getContext(), Update_Payroll_Salary_Activity.class);
                intent.putExtras(bundle);
                v.getContext().startActivity(intent);

            }
        });
        // Works like the edit button with the same PayData key, but opens the salary slip screen
        // instead.
        holder.View_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle=new Bundle();
                //Passing the payroll record to bundle
                bundle.putSerializable("PayData", PayrollLists.get(position));

                Intent intent = new Intent(v.getContext(), View_SalarySlip_Activity.class);
                intent.putExtras(bundle);
                v.getContext().startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the held list's size on each call, so an empty list gives no rows.
        return PayrollLists.size();
    }

    /**
     * Each view is found once per inflated row and reused when the row is recycled, so
     * onBindViewHolder must set every shown text each time or values from the previous record
     * remain.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView pay_id ,emp_id,basicsalary,salaryot,payment1,payment2;
        public TextView totalpay, Lessormore,type_id,year,month;


        ImageView edit_btn,View_btn;
        View vv;
        TableLayout Linear;
        public ViewHolder(View itemView) {
            super(itemView);

            pay_id= (TextView) itemView.findViewById(R.id.pay_id);
            emp_id= (TextView) itemView.findViewById(R.id.emp_id);
            basicsalary= (TextView) itemView.findViewById(R.id.basicsalary);

            salaryot= (TextView) itemView.findViewById(R.id.salaryot);
            payment1= (TextView) itemView.findViewById(R.id.payment1);
            payment2= (TextView) itemView.findViewById(R.id.payment2);
            totalpay= (TextView) itemView.findViewById(R.id.totalpay);
            Lessormore= (TextView) itemView.findViewById(R.id.Lessormore);
            type_id= (TextView) itemView.findViewById(R.id.type_id);
            year= (TextView) itemView.findViewById(R.id.year);
            month= (TextView) itemView.findViewById(R.id.month);
            edit_btn = (ImageView) itemView.findViewById(R.id.edit_btn);
            View_btn = (ImageView) itemView.findViewById(R.id.View_btn);
            Linear=(TableLayout)itemView.findViewById(R.id.Linear);
            this.vv = itemView;
        }

    }




    /**
     * Parses input as yyyy-MM-dd HH:mm:ss, formats it as dd MM and parses that back, which drops
     * the year and the time, then returns epoch milliseconds. For example, "2021-03-15 10:20:30"
     * becomes "15 03", which parses as 15 March 1970 at midnight in the default time zone. A
     * ParseException is caught and its stack trace printed.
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
            // The threshold is the current time rolled back one day. Because roll leaves the month
            // unchanged, on the 1st the threshold wraps to the last day of the same month. Both
            // branches reduce the date in the same way.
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
