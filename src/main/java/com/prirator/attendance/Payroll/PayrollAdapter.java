/*
 * Binds a list of PayrollList records to rows of the payroll_sal_list layout in a RecyclerView and
 * opens the edit or salary-slip screen for a row. The adapter keeps the caller's list by
 * reference, so getItemCount and each bind read the list as it is at that moment. onBindViewHolder
 * copies a record's fields into the row, then reformats payment 2, the salary figure, the colour
 * of the less-or-more amount and the month name. Both row buttons pass the record to the next
 * activity under the "PayData" key. parseDay is a separate date helper that the adapter's own
 * methods do not call.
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

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PayrollAdapter extends RecyclerView.Adapter<PayrollAdapter.ViewHolder> {

    private List<PayrollList> PayrollLists;
    /**
     * Holds a row's views, looked up once per inflated row, so rebinding a recycled row does not
     * search its layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView pay_id;
        public TextView emp_id;
        public TextView basicsalary;
        public TextView salaryot;
        public TextView payment1;
        public TextView payment2;
        public TextView totalpay;
        public TextView Lessormore;
        public TextView type_id;
        public TextView year;
        public TextView month;
        View rootView;
        ImageView edit_btn,View_btn;
        TableLayout Linear;

        public ViewHolder(View view) {
            super(view);
            pay_id=(TextView) view.findViewById(R.id.pay_id);
            emp_id=(TextView) view.findViewById(R.id.emp_id);
            basicsalary=(TextView) view.findViewById(R.id.basicsalary);
            salaryot=(TextView) view.findViewById(R.id.salaryot);
            payment1=(TextView)view.findViewById(R.id.payment1);
            payment2=(TextView) view.findViewById(R.id.payment2);
            totalpay=(TextView) view.findViewById(R.id.totalpay);
            Lessormore=(TextView) view.findViewById(R.id.Lessormore);
            type_id=(TextView) view.findViewById(R.id.type_id);
            month=(TextView)view.findViewById(R.id.month);
            year=(TextView)view.findViewById(R.id.year);
            edit_btn = (ImageView) view.findViewById(R.id.edit_btn);
            View_btn = (ImageView) view.findViewById(R.id.View_btn);
            Linear = (TableLayout) view.findViewById(R.id.Linear);
            this.rootView = view;
        }
    }
    /**
     * The list must not be null, because its size is read at once for the log line.
     */
    public PayrollAdapter(List<PayrollList> mPayrollLists) {
        this.PayrollLists = mPayrollLists;
        Log.e("TAG", "PayrollAdapter: "+PayrollLists.size() );

    }
    @Override
    public PayrollAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("TAG", "onCreateViewHolder: " );
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.payroll_sal_list, parent, false);
        return new PayrollAdapter.ViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(PayrollAdapter.ViewHolder holder, final int posi) {
        // posi is the position at bind time. The click listeners below capture it and fetch
        // whatever record sits at that index when clicked.
        final PayrollList joinPayrollLists = PayrollLists.get(posi);

        holder.pay_id.setText(joinPayrollLists.getPay_id());
        holder.emp_id.setText(joinPayrollLists.getEmp_id());
        holder.type_id.setText(joinPayrollLists.getType_id());
        holder.basicsalary.setText(joinPayrollLists.getBasic());
        holder.salaryot.setText(joinPayrollLists.getSalary());
        holder.month.setText(joinPayrollLists.getMonth());
        holder.payment1.setText(joinPayrollLists.getPayment1());
        holder.payment2.setText(joinPayrollLists.getPayment2());
        holder.totalpay.setText(joinPayrollLists.getTotal_pay());
        holder.Lessormore.setText(joinPayrollLists.getLess_or_more());
        holder.year.setText(joinPayrollLists.getYear());

        // An empty payment 2 is shown as "  0  ", padded with spaces, instead of a blank cell.
        if(holder.payment2.getText().toString().equals("")){
            holder.payment2.setText("  0  ");
        }
        if(holder.Lessormore.getText().toString().equals("0")){
            holder.Lessormore.setText("0");
        }

        // A salary that isn't a number (a payment saved without one) is shown as it is
        try {
            // Rounds a decimal salary to a whole number for display, so "1234.56" becomes 1235 and
            // "99.5" becomes 100, since Math.round takes halves up.
            int salaryIntValue=Math.round(Float.parseFloat(holder.salaryot.getText().toString()));
            holder.salaryot.setText(String.valueOf(salaryIntValue));
        } catch (NumberFormatException e) {
        }

        // Only a leading minus sign counts as negative and turns the text red. Zero, an empty text
        // and positive values all get light green.
        if(holder.Lessormore.getText().toString().startsWith("-")){
            holder.Lessormore.setTextColor(Color.parseColor("#ff4040"));
        } else {
            holder.Lessormore.setTextColor(Color.parseColor("#90EE90"));
        }

        // Full English month names are shortened to three letters, and any other text, such as
        // "03", is left unchanged.
        String monthName =holder.month.getText().toString();

        if(monthName.equals("January")){
            holder.month.setText("Jan");
        }else if(monthName.equals("February")){
            holder.month.setText("Feb");
        }else if(monthName.equals("March")){
            holder.month.setText("Mar");
        }else if(monthName.equals("April")){
            holder.month.setText("Apr");
        }else if(monthName.equals("May")){
            holder.month.setText("May");
        }else if(monthName.equals("June")){
            holder.month.setText("Jun");
        }else if(monthName.equals("July")){
            holder.month.setText("Jul");
        }
        else if(monthName.equals("August")){
            holder.month.setText("Aug");
        }
        else if(monthName.equals("September")){
            holder.month.setText("Sep");
        }
        else if(monthName.equals("October")){
            holder.month.setText("Oct");
        }
        else if(monthName.equals("November")){
            holder.month.setText("Nov");
        }
        else if(monthName.equals("December")){
            holder.month.setText("Dec");
        }

        // Opens Update_Payroll_Salary_Activity with the record. The cast needs the record to be
        // Serializable, or the click throws ClassCastException.
        holder.edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("PayData", (Serializable) PayrollLists.get(posi));
                Intent intent = new Intent(v.getContext(), Update_Payroll_Salary_Activity.class);
                intent.putExtras(bundle);
                v.getContext().startActivity(intent);
            }
        });
        // Hands the record to View_SalarySlip_Activity the same way as the edit button, under the
        // same "PayData" key.
        holder.View_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("PayData", (Serializable) PayrollLists.get(posi));
                Intent intent = new Intent(v.getContext(), View_SalarySlip_Activity.class);
                intent.putExtras(bundle);
                v.getContext().startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        return PayrollLists.size();
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string, formats it as day and month only, and parses that
     * back. The returned milliseconds keep the day and month but lose the year and time of day.
     * The year falls back to SimpleDateFormat's default epoch year, and the time falls back to
     * midnight in the default time zone.
     */
    public long parseDay(String dateString) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.roll(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = inFormat.parse(dateString);
            if (date.before(yesterday.getTime())) {
                SimpleDateFormat outFormat = new SimpleDateFormat("dd MM");
                date = outFormat.parse(outFormat.format(date));

            } else {
                SimpleDateFormat outFormat = new SimpleDateFormat("dd MM");
                date = outFormat.parse(outFormat.format(date));
            }
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        // The result is milliseconds since the epoch, taken from the day-and-month Date built
        // above.
        return date.getTime();
    }
}
