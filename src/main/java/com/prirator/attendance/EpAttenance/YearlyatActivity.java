/*
 * Shows one employee's attendance for a chosen year and month as a list of matching records and a
 * pie chart of status counts. On creation it fills the year and month spinners and reads the
 * employee from the launching intent. It also fetches the financial year and splits its start and
 * end dates into month and year fields. Pressing the load button builds a "yyyy-MM" prefix from
 * the spinners into yearEditText, then sends two GET requests for the employee's attendance: one
 * fills the list and the other builds the chart. Both responses filter records by that prefix, so
 * the prefix must be written before either response is read.
 */
package com.prirator.attendance.EpAttenance;

import com.prirator.attendance.RequestHandler;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.prirator.attendance.Company.Financial;
import com.prirator.attendance.EpUsers.Emplist;
import com.prirator.attendance.R;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that listens for its own button clicks, date picks and chart slice selection; most
 * state lives in view fields that the network callbacks read when responses arrive.
 */
public class YearlyatActivity extends AppCompatActivity implements View.OnClickListener,DatePickerDialog.OnDateSetListener, OnChartValueSelectedListener {
    EditText yearEditText,yearMonth,Uid,total,presenthour,monthNumber;
    ImageView  noDataFound,submit;
    LinearLayout LinearColor, atten_heading;
    /**
     * current receives the picked "yyyy-MM-" text; name holds "first last" and is used as the
     * full_name prefix filter for list rows.
     */
    String current,f_date,f_year,t_year,t_date,name;
    TextView total_day,total_working,Working_day,presentDay;
    Button Btn;
    EditText from_date,to_date ,from_date_month,to_date_month,from_date_year,to_date_year,noofholiday;
    PieChart pieChart;
    CalendarView calendarView;
    private static final String TAG = "TAG";
    /**
     * Rebuilt on every list load; holds only rows that pass the month and name filters.
     */
    private List<Userslist> UsersLists;
    /**
     * Rebuilt on every chart load; holds each record that fell into one of the counted chart
     * categories.
     */
    private List<PieCountlist> PieCountLists;
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    private List<Financial> Financials;
    Spinner spinYear,spinner_monthyear;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be looked up after setContentView, or findViewById returns null for every id
        // below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yearlyat);
        yearMonth= findViewById(R.id.yearMonth);
        submit=findViewById(R.id.submit);
        Btn=findViewById(R.id.Btn);
        calendarView=findViewById(R.id.calendarView);
        pieChart = findViewById(R.id.barchart);
        total_day=findViewById(R.id.total_day);
        total_working=findViewById(R.id.total_working);
        Working_day=findViewById(R.id.Working_day);
        presentDay=findViewById(R.id.presentDay);
        presenthour=findViewById(R.id.presenthour);
        noDataFound=findViewById(R.id.noDataFound);
        LinearColor=findViewById(R.id.LinearColor);
        spinner_monthyear=findViewById(R.id.spinner_monthyear);
        yearEditText=findViewById(R.id.yearEditText);
        from_date= findViewById(R.id.from_date);
        to_date=findViewById(R.id.to_date);
        from_date_month=findViewById(R.id.from_date_month);
        to_date_month=findViewById(R.id.to_date_month);
        from_date_year=findViewById(R.id.from_date_year);
        to_date_year=findViewById(R.id.to_date_year);
        monthNumber=findViewById(R.id.monthNumber);

        submit.setOnClickListener(this);
        yearMonth.setOnClickListener(this);

        Btn.setOnClickListener(this);
        Uid=findViewById(R.id.Uid);
        atten_heading=findViewById(R.id.atten_heading);
        //year spinner from 2000 to the current year
        List<String> years = new ArrayList<String>();
        // The range runs from 2000 to the device's current year, both inclusive, so the spinner
        // has thisYear - 2000 + 1 entries and starts on "2000".
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 2000; i <= thisYear; i++) {
            years.add(Integer.toString(i));
        }
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, years);
        spinYear = findViewById(R.id.yearspin);
        spinYear.setAdapter(yearAdapter);

        // Runs before the intent is read and does not depend on the user; it fills the
        // financial-year fields asynchronously.
        loadRecyclerviewData2();

        //show the user's name as the title
        Emplist userData = (Emplist) getIntent().getExtras().getSerializable("Userdata");
        // userData comes from the "Userdata" serializable extra; if the intent carries no extras,
        // getExtras() returns null and onCreate throws.
        Uid.setText(userData.getU_id());
        setTitle(userData.getFirstname() + " " + userData.getLastname());
        // The same "first last" string is later matched with startsWith against each record's
        // full_name, so a record whose name starts with this text also passes.
        name=userData.getFirstname() + " " + userData.getLastname();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        //month spinner from January to December

        final String[] months_array = {"January", "February", "March", "April", "May", "June", "July",
                "August", "September", "October", "November", "December"};
        // The adapter gets the application context, so the dropdown is styled with the application
        // theme rather than the activity theme.
        ArrayAdapter<String> monthsItem = new ArrayAdapter<String>(getApplicationContext(),
                android.R.layout.simple_spinner_dropdown_item, months_array);
        monthsItem.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_monthyear.setAdapter(monthsItem);
        // The month spinner stores its choice as a two-digit month string in monthNumber. Android
        // also reports the initial selection on layout, so monthNumber normally starts as "01".
        spinner_monthyear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                String year = new SimpleDateFormat("yyyy").format(new Date());
                // The spinner position is zero-based, so the month number is position + 1,
                // zero-padded; for example, position 9 (October) sets "10".
                if (position == 0) {
                    monthNumber.setText("01");
                }
                if (position == 1) {
                    monthNumber.setText("02");
                }
                if (position == 2) {
                    monthNumber.setText("03");
                }
                if (position == 3) {
                    monthNumber.setText("04");
                }
                if (position == 4) {
                    monthNumber.setText("05");
                }
                if (position == 5) {
                    monthNumber.setText("06");
                }
                if (position == 6) {
                    monthNumber.setText("07");
                }
                if (position == 7) {
                    monthNumber.setText("08");
                }
                if (position == 8) {
                    monthNumber.setText("09");
                }
                if (position == 9) {
                    monthNumber.setText("10");
                }
                if (position == 10) {
                    monthNumber.setText("11");
                }
                if (position == 11) {
                    monthNumber.setText("12");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    @Override
    public void onClick(View v) {
        // The submit image opens a date picker. Only the year and month of the chosen date are
        // kept, in yearMonth and current.
        if (v == submit) {
            final Calendar myCalendar = Calendar.getInstance();

            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {

                    // The picked values are written into the calendar created for this click, so
                    // each dialog starts fresh from today.
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // The pattern ends with a hyphen and has no day field, so a day in March gives
                    // the year followed by "-03-".
                    String myFormat = "yyyy-MM-";
                    SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat, Locale.getDefault());
                    yearMonth.setText(dateFormat.format(myCalendar.getTime()));
                    current=yearMonth.getText().toString();
                }

            };

            // The dialog opens on today's date, taken from myCalendar before any pick changes it.
            new DatePickerDialog(YearlyatActivity.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }

        // loadRecyclerviewData must run first because it writes the "yyyy-MM" prefix into
        // yearEditText synchronously, and loadPieDiagram's response reads that field later.
        if(v==Btn){
            loadRecyclerviewData();
            loadPieDiagram();
        }
    }

    /**
     * Uses the same "yyyy-MM-" formatting as the listener in onClick and also copies the result
     * into current.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar mCurrentDate = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-");

        mCurrentDate.set(Calendar.YEAR, year);
        mCurrentDate.set(Calendar.MONTH, monthOfYear);
        mCurrentDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        String selectedDate = sdf.format(mCurrentDate.getTime());

        yearMonth.setText(selectedDate);
        current =yearMonth.getText().toString();
    }

    /**
     * Fetches every attendance record for the uid in the Uid field and keeps only those whose
     * atten_date starts with the chosen "yyyy-MM" and whose full_name starts with name. It then
     * shows the kept rows in the RecyclerView.
     */
    private void loadRecyclerviewData() {
        UsersLists = new ArrayList<>();

        // Reads the selected spinner text, which is the first entry, "2000", until the user
        // changes it.
        String date=spinYear.getSelectedItem().toString();
        String fm=from_date_month.getText().toString();
        String fmonth=monthNumber.getText().toString();

        // Joins year and month into the filter prefix; for example, year YYYY with the third month
        // gives "YYYY-03".
        yearEditText.setText(date+"-"+fmonth);
        if (TextUtils.isEmpty(yearEditText.getText().toString().trim())) {
            yearEditText.setError("select month is required");
            yearEditText.requestFocus();
            return;
        }
        String Uid_data=Uid.getText().toString().trim();

        // The uid is appended to the path unencoded. The response must be a top-level JSON array;
        // filtering happens on the device, not the server.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://attendance.example/app/api/Absent/attendance/"+Uid_data,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // A non-array body throws JSONException, which is only printed, so the
                            // list and visibility states stay as they were.
                            JSONArray jsonArray = new JSONArray(response);
                            for(int i = 0; i < jsonArray.length();i++){
                                // Every record must contain all fourteen keys. One missing key
                                // makes getString throw, which stops the loop and skips the
                                // adapter update for the whole response.
                                JSONObject object = jsonArray.getJSONObject(i);
                                Log.e(TAG, "onResponse: "+object.toString());
                                Userslist userslist = new Userslist(object.getString("id"),
                                        object.getString("emp_id"),
                                        object.getString("atten_date"),
                                        object.getString("signin_time"),
                                        object.getString("signout_time"),
                                        object.getString("working_hour"),
                                        object.getString("place"),
                                        object.getString("absence"),
                                        object.getString("overtime"),
                                        object.getString("late_time"),
                                        object.getString("full_name"),
                                        object.getString("early_in_time"),
                                        object.getString("early_out_time"),
                                        object.getString("siteappr")
                                );
                                // The prefix is re-read for each record from the field that
                                // loadRecyclerviewData set before sending the request.
                                String yearmonth = yearEditText.getText().toString();
                                // A match turns on the heading, legend row and chart and hides the
                                // no-data image before the row is added.
                                if (object.getString("atten_date").startsWith(yearmonth)&&object.getString("full_name").startsWith(name)){
                                    atten_heading.setVisibility(View.VISIBLE);
                                    LinearColor.setVisibility(View.VISIBLE);
                                    noDataFound.setVisibility(View.GONE);
                                    pieChart.setVisibility(View.VISIBLE);
                                    UsersLists.add(userslist);
                                }
                                // This check runs inside the loop after each record, so the
                                // no-data state shows until the first match. With an empty array
                                // the loop never runs and visibility is left unchanged.
                                if (UsersLists.size() == 0){
                                    noDataFound.setVisibility(View.VISIBLE);
                                    pieChart.setVisibility(View.GONE);
                                    LinearColor.setVisibility(View.GONE);
                                    atten_heading.setVisibility(View.GONE);
                                }
                            }
                            Log.e(TAG, "onResponse: Size " +UsersLists.size());

                            // The layout manager and a new adapter are set on every response, so
                            // each load replaces the previous list.
                            recyclerView.setHasFixedSize(true);

                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(mLayoutManager);
                            adapter = new WeekAtAdapter(UsersLists);
                            recyclerView.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // no server response (e.g. no network): nothing to show
                if (error.networkResponse == null) {
                    return;
                }
                try {
                    // The error body is decoded as UTF-8 JSON and its "message" is toasted. A body
                    // that is not JSON or lacks "message" is ignored silently.
                    String errorBody = new String(error.networkResponse.data,"utf-8");
                    JSONObject object = new JSONObject(errorBody);
                    Toast.makeText(getApplicationContext(),object.getString("message"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                } catch (UnsupportedEncodingException e) {
                }

            }
        });

        // Volley delivers both listeners on the main thread, so the callbacks may touch views
        // directly.
        RequestHandler.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }
    /**
     * Requests the same attendance endpoint again and counts records matching the uid and the
     * "yyyy-MM" prefix into five categories. It then draws those counts as a pie chart.
     */
    private void loadPieDiagram() {

        PieCountLists = new ArrayList<>();

        // Each list acts only as a counter; the chart uses just its size.
        List<MonthlyatActivity.Absent> absents = new ArrayList<>();
        List<MonthlyatActivity.Present> present = new ArrayList<>();
        List<MonthlyatActivity.Holiday> holidays = new ArrayList<>();
        List<MonthlyatActivity.PHoliday> pholidays = new ArrayList<>();
        List<MonthlyatActivity.PendingRequest> pendingRequests = new ArrayList<>();

        // This outer uid is not used in the response callback, which reads the Uid field again
        // when the response arrives.
        String Uid_data=Uid.getText().toString().trim();

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://attendance.example/app/api/Absent/attendance/"+Uid_data,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONArray jsonArray = new JSONArray(response);
                            for(int i = 0; i < jsonArray.length();i++){
                                JSONObject object = jsonArray.getJSONObject(i);

                                PieCountlist pieCountlist = new PieCountlist(
                                        object.getString("id"),
                                        object.getString("emp_id"),
                                        object.getString("atten_date"),
                                        object.getString("signin_time"),
                                        object.getString("signout_time"),
                                        object.getString("working_hour"),
                                        object.getString("place"),
                                        object.getString("absence"),
                                        object.getString("overtime"),
                                        object.getString("late_time"),
                                        object.getString("full_name"),
                                        object.getString("early_in_time"),
                                        object.getString("early_out_time"),
                                        object.getString("siteappr")

                                );

                                // Despite the variable name, this holds the "yyyy-MM" prefix set
                                // by loadRecyclerviewData, so the chart counts one month.
                                String year = yearEditText.getText().toString();
                                String Uid_data=Uid.getText().toString().trim();
                                // The else-if chain puts each record in at most one category.
                                // Approved "A" is absent, "P" is present, "H" and "S" are holiday,
                                // and "P/H" and "P/S" are partial holiday.
                                if (object.getString("emp_id").equals(Uid_data)&& object.getString("atten_date").startsWith(year)&& object.getString("absence").equals("A")&& object.getString("siteappr").equals("Approved")){
                                    String absent = object.getString("absence");
                                    absents.add(new MonthlyatActivity.Absent(absent));

                                    PieCountLists.add(pieCountlist);

                                }
                                else if (object.getString("emp_id").equals(Uid_data)&& object.getString("atten_date").startsWith(year)&& object.getString("absence").equals("H")&& object.getString("siteappr").equals("Approved") ){
                                    // "H" records are added to the same holiday list as "S"
                                    // records, so both share one slice.
                                    String holiday = object.getString("absence");
                                    holidays.add(new MonthlyatActivity.Holiday(holiday));

                                    PieCountLists.add(pieCountlist);

                                }else if (object.getString("emp_id").equals(Uid_data)&& object.getString("atten_date").startsWith(year)&& object.getString("absence").equals("S")&& object.getString("siteappr").equals("Approved")){
                                    // "S" is counted with "H" in the holiday slice.
                                    String sholiday = object.getString("absence");
                                    holidays.add(new MonthlyatActivity.Holiday(sholiday));

                                    PieCountLists.add(pieCountlist);

                                }else if (object.getString("emp_id").equals(Uid_data)&& object.getString("atten_date").startsWith(year)&& object.getString("absence").equals("P")&& object.getString("siteappr").equals("Approved")){
                                    String presentt = object.getString("absence");
                                    present.add(new MonthlyatActivity.Present(presentt));
                                    PieCountLists.add(pieCountlist);

                                }else if (object.getString("emp_id").equals(Uid_data)&& object.getString("atten_date").startsWith(year)&& object.getString("absence").equals("P/H")&& object.getString("siteappr").equals("Approved")){
                                    String pholiday = object.getString("absence");
                                    // "P/H" and "P/S" share the partial-holiday slice.
                                    pholidays.add(new MonthlyatActivity.PHoliday(pholiday));
                                    PieCountLists.add(pieCountlist);

                                }else if (object.getString("emp_id").equals(Uid_data)&& object.getString("atten_date").startsWith(year)&& object.getString("absence").equals("P/S")&& object.getString("siteappr").equals("Approved")){
                                    String psholiday = object.getString("absence");
                                    pholidays.add(new MonthlyatActivity.PHoliday(psholiday));
                                    PieCountLists.add(pieCountlist);

                                }else if (object.getString("emp_id").equals(Uid_data)&& object.getString("atten_date").startsWith(year)&& object.getString("siteappr").equals("Pending")){
                                    // Any record still Pending counts here whatever its absence
                                    // code. Approved records with other codes, and records with
                                    // other siteappr values, are not counted anywhere.
                                    String pending = object.getString("siteappr");
                                    pendingRequests.add(new MonthlyatActivity.PendingRequest(pending));

                                    PieCountLists.add(pieCountlist);

                                }



                                // The counts and the chart are rebuilt after every record, so the
                                // chart drawn after the last record shows the totals. An empty
                                // array leaves the chart untouched.
                                int countAbsent = absents.size();
                                int countPresent = present.size();
                                int countHoliday = holidays.size();
                                int countPHoliday = pholidays.size();
                                int countPendingRequest = pendingRequests.size();

                                String strAbsent = String.valueOf(countAbsent);
                                String strPresent = String.valueOf(countPresent);
                                String strHoliday = String.valueOf(countHoliday);
                                String strPHoliday = String.valueOf(countPHoliday);
                                String strPending = String.valueOf(countPendingRequest);

                                // Slice order is fixed as absent, present, holiday, partial
                                // holiday, pending; the colors set below pair with the slices in
                                // this same order.
                                ArrayList<PieEntry> pieEntries = new ArrayList<>();
                                // The int count goes through String and back to float; for
                                // example, 3 absences give a slice value of 3.0.
                                pieEntries.add(new PieEntry(Float.parseFloat(strAbsent),0));
                                pieEntries.add(new PieEntry(Float.parseFloat(strPresent),1));
                                pieEntries.add(new PieEntry(Float.parseFloat(strHoliday),2));
                                pieEntries.add(new PieEntry(Float.parseFloat(strPHoliday),3));
                                pieEntries.add(new PieEntry(Float.parseFloat(strPending),4));
                                // The dataset label is not displayed, because the legend and
                                // description are disabled below.
                                final PieDataSet pieDataSet = new PieDataSet(pieEntries,"Present");

                                Legend legend = pieChart.getLegend();
                                legend.setEnabled(false);

                                Description description = pieChart.getDescription();
                                description.setEnabled(false);

                                PieData pieData = new PieData(pieDataSet);
                                // Zero decimal places, so a slice value of 3.0 is printed as "3".
                                pieData.setValueFormatter(new DefaultValueFormatter(0));
                                pieChart.setData(pieData);
                                pieChart.setDrawHoleEnabled(false);
                                // Five colors for five entries, applied to the slices in order.
                                pieDataSet.setColors(Color.parseColor("#ff4040"),Color.parseColor("#90EE90"),Color.parseColor("#E6E7E9"),Color.parseColor("#87cefa"), Color.parseColor("#fcffa4"));

                                pieData.setValueTextSize(20f);
                                pieData.setValueTextColor(Color.DKGRAY);
                                // Slice taps reach this activity's onValueSelected, which does
                                // nothing.
                                pieChart.setOnChartValueSelectedListener(YearlyatActivity.this);
                                pieChart.animateXY(1400, 1400);

                            }
                        } catch (JSONException e) {
                            // Parse errors are only printed, so the chart keeps whatever data it
                            // last received.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            // Request errors are ignored, leaving the chart as it was.
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        });

        RequestHandler.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Holder for one attendance code string; Present, Holiday, PHoliday and PendingRequest below
     * follow the same one-field shape.
     */
    public static class Absent {
        String title;

        public Absent(String title) {
            this.title = title;
        }

    }
    public  static  class Present{
        String stitle;

        public Present(String stitle) {
            this.stitle = stitle;
        }
    }
    public  static  class Holiday{
        String htitle;

        public Holiday(String htitle) {
            this.htitle = htitle;
        }
    }
    public  static  class PHoliday{
        String phtitle;

        public PHoliday(String phtitle) {
            this.phtitle = phtitle;
        }
    }
    public  static  class PendingRequest{
        String pendinghtitle;

        public PendingRequest(String pendinghtitle) {
            this.pendinghtitle = pendinghtitle;
        }
    }


    /**
     * Required by OnChartValueSelectedListener; selecting a slice has no effect.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    /**
     * Required by the same listener; clearing a selection has no effect.
     */
    @Override
    public void onNothingSelected() {

    }


    //loads the financial year and shows its from and to dates
    private void loadRecyclerviewData2() {
        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String value = sharedPreferences.getString("Uid",null);

        Financials = new ArrayList<>();

        // Expects a JSON object whose "data" field is an array of financial-year records, each
        // with id, from_date, to_date and status.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://attendance.example/app/api/Financialyear_controller/financial",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            for(int i = 0; i < jsonArray.length();i++){
                                JSONObject object = jsonArray.getJSONObject(i);
                                Log.e(TAG, "onResponse: "+object.toString());
                                Financial financial = new Financial(
                                        object.getString("id"),
                                        object.getString("from_date"),
                                        object.getString("to_date"),
                                        object.getString("status")
                                );

                                // The date fields are overwritten for each record, so the last
                                // record in "data" decides what is shown.
                                String fromData=object.getString("from_date");
                                String toData=object.getString("to_date");
                                from_date.setText(fromData);
                                to_date.setText(toData);


                                Financials.add(financial);

                                //strip the day part and split into month and year

                                int length= from_date. getText() . length();
                                // The from_date text must have at least three characters, because
                                // deleting from length - 3 with a shorter text throws.
                                if (length > 0) {
                                    // Removes the last three characters, the "-dd" day part; for
                                    // example, "YYYY-04-01" becomes "YYYY-04".
                                    from_date. getText() .delete(length - 3, length);
                                    String from=from_date.getText().toString();

                                    // The last two characters of "YYYY-04" give the month "04";
                                    // EDITABLE makes the text an Editable like the other fields.
                                    String resultfrom = from.substring(from.length()-2);
                                    from_date_month.setText(resultfrom, TextView.BufferType.EDITABLE);
                                    // The year field first receives "YYYY-04", and deleting its
                                    // last three characters leaves "YYYY".
                                    from_date_year.setText(from);

                                    int lengthf = from_date_year. getText() . length();
                                    if (lengthf > 0) {
                                        from_date_year. getText() .delete(lengthf - 3, lengthf);
                                    }

                                    // The to_date split is nested inside the from_date branch, so
                                    // it runs only when from_date is non-empty. It trims to_date
                                    // the same way into its month and year fields.
                                    int lengtht= to_date. getText() . length();
                                    if (lengtht > 0) {
                                        to_date. getText() .delete(lengtht - 3, lengtht);
                                        String to=to_date.getText().toString();

                                        String resultto = to.substring(to.length()-2);
                                        to_date_month.setText(resultto, TextView.BufferType.EDITABLE);
                                        to_date_year.setText(to);

                                        int lengthto = to_date_year. getText() . length();
                                        if (lengthto > 0) {
                                            to_date_year. getText() .delete(lengthto - 3, lengthto);
                                        }
                                    }
                                }

                            }


                        } catch (JSONException e) {
                            // A malformed response is only printed, so the financial-year fields
                            // may remain empty or be partly filled.
                            e.printStackTrace();
                        }

                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // The financial-year request is queued during onCreate, and its response fills the fields
        // asynchronously.
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }


}
