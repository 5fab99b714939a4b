/*
 * Binds a list of HolidayList records to the rows of a RecyclerView, with one inflated
 * holiday_listings row per record. onBindViewHolder copies the record's text fields into the row.
 * For the four type strings it recognises, it also colours the side strip and splits the start
 * date into month, weekday and day-of-month labels. A click on a row puts its record into an
 * Intent extra under "HolidayData" and opens HolidayDetailActivity, which reads the same key. The
 * list is held by reference, so its current size and order decide both getItemCount and which
 * record a click sends.
 */
package com.prirator.attendance.Holiday;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirator.attendance.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.threeten.bp.LocalDate;
import org.threeten.bp.Month;

public class HolidayAdapter extends RecyclerView.Adapter<HolidayAdapter.ViewHolder> {

    /**
     * Stored as passed to the constructor, not copied, and used directly for binding, counting and
     * the click lookup.
     */
    private List<HolidayList> HolidayLists;
public HolidayAdapter(List<HolidayList> HolidayLists){
    this.HolidayLists = HolidayLists;
    // The list must be non-null, because its size is read here at construction.
    Log.e("TAG", "MyRequestAdapter: "+HolidayLists.size());

}


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("TAG", "onCreateViewHolder: ");
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.holiday_listings, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }
    String date;
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // position indexes HolidayLists directly, so it must be below getItemCount.
        HolidayList holidayList = HolidayLists.get(position);
        holder.title_holiday.setText(holidayList.getHoliday_name());
        holder.from_date.setText(holidayList.getFrom_date());
        holder.to_date.setText(holidayList.getTo_date());
        holder.number_od_days.setText(holidayList.getNumber_of_days());
        holder.type.setText(holidayList.getType());
        date = holder.from_date.getText().toString().trim();

        // The branches below compare the type text just written into the row against exact
        // strings, case and spacing included; "Public holiday" with a lower-case h matches none of
        // them.
        String type = holder.type.getText().toString();


        // Each recognised type sets its own strip colour, and Saturday and Long week Holiday share
        // the same value.
        if (type.equals("Public Holiday")) {
            holder.linearline.setBackgroundColor(Color.parseColor("#E9967A"));
            String inputDateStr = holder.from_date.getText().toString();

            // The start date must be in yyyy-MM-dd form; it is parsed once for each of the three
            // output patterns, always with this same input format.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            // MMM and EEE follow the device's default locale, so a start date with month 03 shows
            // "Mar" on an English system and the equivalent abbreviation in other languages.
            SimpleDateFormat out = new SimpleDateFormat("MMM");
            Date dateobj = null;
            try {
                dateobj = inputFormat.parse(inputDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            String formattedMonth = out.format(dateobj);
            holder.monthname.setText(formattedMonth);


            SimpleDateFormat dayName = new SimpleDateFormat("EEE");

            Date dateobjDayMonth = null;
            try {
                dateobjDayMonth = inputFormat.parse(inputDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            String formattedDayMonth = dayName.format(dateobjDayMonth);
            holder.dayname.setText(formattedDayMonth);


            // "dd" keeps the leading zero, so day 7 is shown as "07".
            SimpleDateFormat formatterOut = new SimpleDateFormat("dd");

            Date dategetDay = null;
            try {
                dategetDay = inputFormat.parse(inputDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String formattedday = formatterOut.format(dategetDay);
            holder.daydate.setText(formattedday);
        }







        // Same three-label date split as the public holiday branch, but with a different strip
        // colour.
        if (type.equals("Saturday")) {
            holder.linearline.setBackgroundColor(Color.parseColor("#6A5ACD"));
            String inputDateStr = holder.from_date.getText().toString();

            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat out = new SimpleDateFormat("MMM");
            Date dateobj = null;
            try {
                dateobj = inputFormat.parse(inputDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            String formattedMonth = out.format(dateobj);
            holder.monthname.setText(formattedMonth);


            SimpleDateFormat dayName = new SimpleDateFormat("EEE");

            Date dateobjDayMonth = null;
            try {
                dateobjDayMonth = inputFormat.parse(inputDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            String formattedDayMonth = dayName.format(dateobjDayMonth);
            holder.dayname.setText(formattedDayMonth);


            SimpleDateFormat formatterOut = new SimpleDateFormat("dd");

            Date dategetDay = null;
            try {
                dategetDay = inputFormat.parse(inputDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String formattedday = formatterOut.format(dategetDay);
            holder.daydate.setText(formattedday);


        }


        // Sunday is the only type that hides LinearPanel.
        if (type.equals("Sunday")) {
            holder.linearline.setBackgroundColor(Color.parseColor("#F0E68C"));
            String inputDateStr = holder.from_date.getText().toString();

            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat out = new SimpleDateFormat("MMM");
            Date dateobj = null;
            try {
                dateobj = inputFormat.parse(inputDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            String formattedMonth = out.format(dateobj);
            holder.monthname.setText(formattedMonth);


            SimpleDateFormat dayName = new SimpleDateFormat("EEE");

            Date dateobjDayMonth = null;
            try {
                dateobjDayMonth = inputFormat.parse(inputDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            String formattedDayMonth = dayName.format(dateobjDayMonth);
            holder.dayname.setText(formattedDayMonth);


            SimpleDateFormat formatterOut = new SimpleDateFormat("dd");

            Date dategetDay = null;
            try {
                dategetDay = inputFormat.parse(inputDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String formattedday = formatterOut.format(dategetDay);
            holder.daydate.setText(formattedday);
            holder.LinearPanel.setVisibility(View.GONE);
        } else {
            holder.LinearPanel.setVisibility(View.VISIBLE);
        }

        // Long week Holiday gets the same strip colour and date split as Saturday.
        if (type.equals("Long week Holiday")) {
            holder.linearline.setBackgroundColor(Color.parseColor("#6A5ACD"));
            String inputDateStr = holder.from_date.getText().toString();

            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat out = new SimpleDateFormat("MMM");
            Date dateobj = null;
            try {
                dateobj = inputFormat.parse(inputDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            String formattedMonth = out.format(dateobj);
            holder.monthname.setText(formattedMonth);


            SimpleDateFormat dayName = new SimpleDateFormat("EEE");

            Date dateobjDayMonth = null;
            try {
                dateobjDayMonth = inputFormat.parse(inputDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            String formattedDayMonth = dayName.format(dateobjDayMonth);
            holder.dayname.setText(formattedDayMonth);


            SimpleDateFormat formatterOut = new SimpleDateFormat("dd");

            Date dategetDay = null;
            try {
                dategetDay = inputFormat.parse(inputDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String formattedday = formatterOut.format(dategetDay);
            holder.daydate.setText(formattedday);


        }

        // vv is the whole row, so a tap anywhere on it opens the detail screen.
        holder.vv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle=new Bundle();
                // HolidayList is Serializable, which lets it travel in the Bundle;
                // HolidayDetailActivity reads it back under the same "HolidayData" key.
                bundle.putSerializable("HolidayData",HolidayLists.get(position));
                Intent intent=new Intent(view.getContext(), HolidayDetailActivity.class);
                // The activity is started from the row view's context with FLAG_ACTIVITY_NEW_TASK
                // set.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                view.getContext().startActivity(intent);

            }
        });



    }

    /**
     * Parses an ISO yyyy-MM-dd string with ThreeTen's LocalDate and reads its day, month and year
     * into locals; input in any other form makes LocalDate.parse throw a DateTimeParseException.
     */
    public static void getDayMonthYear(String dateString) {


        LocalDate date = LocalDate.parse(dateString);
        int dayOfMonth = date.getDayOfMonth();
        Month month = date.getMonth();
        int year = date.getYear();

    }





    @Override
    public int getItemCount() {
        // The list's size is read on each call, so the count always reflects the list as it is
        // now.
        return HolidayLists.size();
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView dots;

        public TextView title_holiday;
        public TextView id;
        public TextView from_date;
        public TextView to_date;
        public TextView number_od_days;
        public TextView type;
        TextView monthname;
        TextView daydate;
        TextView dayname;
        public TextView years;
        LinearLayout linearline;
        View vv;

        RelativeLayout LinearPanel;

        public ViewHolder(View view) {
            super(view);
            title_holiday = (TextView) view.findViewById(R.id.title_holiday);

            from_date = (TextView) view.findViewById(R.id.from_date);
            to_date = (TextView) view.findViewById(R.id.to_date);
            number_od_days = (TextView) view.findViewById(R.id.number_of_days);
            type = (TextView) view.findViewById(R.id.type);
            monthname = (TextView) view.findViewById(R.id.monthname);
            daydate = (TextView) view.findViewById(R.id.daydate);
            dayname = (TextView) view.findViewById(R.id.dayname);


            linearline = (LinearLayout) view.findViewById(R.id.linearline);
            LinearPanel = (RelativeLayout) view.findViewById(R.id.LinearPanel);
            // The row root is kept as the click target.
            vv = view;
        }
    }
}
