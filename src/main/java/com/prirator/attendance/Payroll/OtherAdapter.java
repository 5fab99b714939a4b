/*
 * Binds a list of OtherList records into RecyclerView rows inflated from other_layout, one row per
 * list element. Each row shows the record's fields, cuts the creation timestamp down to its date
 * part and colours the less-or-more value by its sign. Its edit button opens OtherUpdateActivity
 * with the record passed as a serializable extra. parseDay is a standalone helper that reduces a
 * timestamp string to its day and month.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirator.attendance.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OtherAdapter extends RecyclerView.Adapter<OtherAdapter.ViewHolder> {

    /**
     * Only the list reference is stored, so later changes the caller makes to this list appear in
     * binding and in getItemCount.
     */
    private List<OtherList> OtherLists;

    public OtherAdapter(List<OtherList> OtherLists) {
        this.OtherLists = OtherLists;
        // Calls size() at once, so a null list throws here at construction.
        Log.e("TAG", "OtherAdapter: "+this.OtherLists.size() );
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.e("TAG", "onCreateViewHolder: ");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.other_layout, parent, false);
        return new ViewHolder(view);
    }



    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,  int position) {
        final OtherList otherList = OtherLists.get(position);
        holder.id.setText(otherList.getId());
        holder.emp_id.setText(otherList.getEmp_id());
        holder.remark.setText(otherList.getRemark());
        holder.pay1.setText(otherList.getPayment_1());
        holder.pay2.setText(otherList.getPayment_2());
        holder.month.setText(otherList.getCreate_date());
        holder.amount.setText(otherList.getAmount());
        holder.lessormore.setText(otherList.getLessormore());
        holder.totalAmount.setText(otherList.getTotal());
        // Reads back the text just set from getCreate_date(); it needs at least eight characters,
        // because shorter text makes the substring below throw.
        String strDate = holder.month.getText().toString();

        // drop the trailing time part of the creation date
        String cut = strDate.substring(0, strDate.length() - 8);
        holder.month.setText(cut);


        // Text starting with '-' gets one colour and anything else, including empty text, gets the
        // other; both branches set a colour because recycled rows keep the colour from their
        // previous binding.
        if (holder.lessormore.getText().toString().startsWith("-")){
            holder.lessormore.setTextColor(Color.parseColor("#ff4040"));
        }
        else {
            holder.lessormore.setTextColor(Color.parseColor("#90EE90"));
        }

        holder.edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();

                // Sends the element at the position captured when this row was bound; OtherList is
                // Serializable, which is what lets it travel in the Bundle under "OtherData".
                bundle.putSerializable("OtherData", OtherLists.get(position));

                Intent intent = new Intent(view.getContext(), OtherUpdateActivity.class);
                intent.putExtras(bundle);
                view.getContext().startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        return OtherLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView id, emp_id,remark,month,amount,pay1,pay2,lessormore,totalAmount;
        ImageView edit_btn;
        View vv;

        public ViewHolder(View view) {
            super(view);
            this.id = view.findViewById(R.id.id);
            this.emp_id = view.findViewById(R.id.emp_id);
            this.remark = view.findViewById(R.id.remark);
            this.month = view.findViewById(R.id.month);
            this.amount = view.findViewById(R.id.amount);
            this.pay1 = view.findViewById(R.id.pay1);
            this.pay2 = view.findViewById(R.id.pay2);
            this.edit_btn = view.findViewById(R.id.edit_btn);
            this.lessormore = view.findViewById(R.id.lessormore);
            this.totalAmount = view.findViewById(R.id.totalAmount);
            this.vv = view;
        }

    }


    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string, then formats and re-parses it with "dd MM", which
     * keeps only day and month, so the returned milliseconds fall in the default year 1970 in the
     * device time zone, with the time of day dropped.
     */
    public long parseDay(String dt) {
        Calendar yesterday = Calendar.getInstance();
        // roll moves the day of month without carrying into the month, so on the first of a month
        // this gives the last day of that same month.
        yesterday.roll(Calendar.DAY_OF_MONTH, -1);
        Date startDate = null;
        Date meDate = null;

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            meDate = dateFormat.parse(dt);
            if (meDate.before(yesterday.getTime())) {
                SimpleDateFormat df = new SimpleDateFormat("dd MM");
                startDate = df.parse(df.format(meDate));
            } else {
                dateFormat = new SimpleDateFormat("dd MM");
                startDate = dateFormat.parse(dateFormat.format(meDate));
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startDate.getTime();
    }

}
