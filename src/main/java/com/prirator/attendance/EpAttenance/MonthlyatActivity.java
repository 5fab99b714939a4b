/*
 * Shows one employee's attendance for the current month. The employee arrives in the "Userdata"
 * extra, and its user id, written into the Uid field, is read back by every server call. onCreate
 * fills in the month's bounds and then queues two GETs on the same attendance endpoint through
 * RequestHandler: loadRecyclerviewData lists this month's records whose full_name starts with the
 * employee's name in a WeekAtAdapter, and loadPieDiagram counts this month's approved records by
 * absence code, plus pending ones, into a five-slice pie chart. Both replies arrive later on
 * Volley listeners, so the list and chart fill in after onCreate returns; swipe-to-refresh reloads
 * only the list.
 */
package com.prirator.attendance.EpAttenance;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.prirator.attendance.Appraisals.Starlist;
import com.prirator.attendance.AttendanceReport.Report;
import com.prirator.attendance.EpUsers.Emplist;
import com.prirator.attendance.Holiday.HolidayList;
import com.prirator.attendance.R;
import com.prirator.attendance.RequestHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.TemporalAdjusters;

public class MonthlyatActivity extends AppCompatActivity implements OnChartValueSelectedListener {
    TextView textView,textView1,textView2,lastdayofmonth,firstdayofmonth,total_day,total_working,Working_day,presentDay;
    /**
     * These EditTexts also act as state: Uid holds the user id that the request methods read back
     * at call time, and noofholiday supplies the holiday count used in onCreate.
     */
    EditText Uid, total, noofholiday,presenthour;
    /**
     * "yyyy-MM" prefix of today's month, used by loadRecyclerviewData to keep only records whose
     * atten_date starts with it.
     */
    String current;
    SwipeRefreshLayout swipeRefreshLayout;
    private static final String TAG = "TAG";
    private List<HolidayList> HolidayLists;
    private List<Report> Reports;
    /**
     * Replaced with a new list on each loadRecyclerviewData call and handed to a new WeekAtAdapter
     * once the response is parsed.
     */
    private List<Userslist> UsersLists;
    private List<PieCountlist> PieCountLists;
    private List<Countlist> CountLists;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private List<Starlist> Starlists;
    /**
     * sum is daysInMonth minus holidayCount; all three stay 0 if the holiday text does not parse
     * as an integer.
     */
    int sum,holidayCount,daysInMonth;
    PieChart pieChart;
    String name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthlyat);
        LocalDate today = LocalDate.now();
        // TemporalAdjusters move today to the first or last day of the same month, so for a 30-day
        // month the two strings end in -01 and -30.
        LocalDate lastDayOfMonth = today.with(TemporalAdjusters.lastDayOfMonth());
        LocalDate firstDayOfMonth = today.with(TemporalAdjusters.firstDayOfMonth());
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        String monthendDate = lastDayOfMonth.format(formatter);
        String monthstartDate = firstDayOfMonth.format(formatter);

        textView = (TextView) findViewById(R.id.textView);
        textView1 = (TextView) findViewById(R.id.textView1);
        textView2 = (TextView) findViewById(R.id.textView2);
        total = (EditText) findViewById(R.id.total);
        lastdayofmonth = (TextView) findViewById(R.id.lastdayofmonth);
        firstdayofmonth = (TextView) findViewById(R.id.firstdayofmonth);
        noofholiday = (EditText) findViewById(R.id.noofholiday);
        pieChart = findViewById(R.id.barchart);
        total_day = (TextView) findViewById(R.id.total_day);
        total_working = (TextView) findViewById(R.id.total_working);
        Working_day = (TextView) findViewById(R.id.Working_day);
        presentDay = (TextView) findViewById(R.id.presentDay);
        presenthour = (EditText) findViewById(R.id.presenthour);
        // Later in onCreate this text is replaced by the bare number of days in the month, and
        // that number is what ListReport reads as date_to.
        lastdayofmonth.setText(monthendDate);
        firstdayofmonth.setText(monthstartDate);
        Uid = (EditText) findViewById(R.id.Uid);
        Bundle bundle = getIntent().getExtras();
        // Requires the "Userdata" extra that MonthAdapter puts in; with no extras or a different
        // key, bundle or employee is null and the activity crashes.
        Emplist employee = (Emplist) bundle.getSerializable("Userdata");
        // Uid, name and current must be set before the two load calls below, because both read
        // them when they run.
        Uid.setText(employee.getU_id());
        setTitle(employee.getFirstname() + " " + employee.getLastname());
        name = employee.getFirstname() + " " + employee.getLastname();
        current = new SimpleDateFormat("yyyy-MM").format(new Date());


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // These calls only queue requests; the list and chart change when the responses arrive, in
        // either order.
        loadRecyclerviewData();
        loadPieDiagram();

        try{
            Calendar calendar = Calendar.getInstance();
            // getActualMaximum gives the real length of the current month, from 28 to 31.
            int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            lastdayofmonth.setText(String.valueOf(daysInMonth));
            this.daysInMonth = daysInMonth;
            // An empty or non-numeric holiday field throws NumberFormatException, which is caught
            // and ignored, so daysInMonth is kept but holidayCount and sum stay 0 and total keeps
            // its text. With 30 days and "4" entered, total shows 26.
            int holidayCount = Integer.valueOf(noofholiday.getText().toString());
            this.holidayCount = holidayCount;
            sum = this.daysInMonth - holidayCount;
            total.setText(String.valueOf(sum));
        } catch (NumberFormatException nfe) {

        }
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // setRefreshing(false) runs right after queuing the request, so the spinner stops
                // before the new data arrives.
                shuffle();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
    /**
     * Reloads only the record list; the pie chart is not rebuilt.
     */
    public void shuffle() {
        loadRecyclerviewData();
    }

    private void loadRecyclerviewData() {
        UsersLists = new ArrayList<>();
        // The id is read from the field at call time and appended to the path, so an empty field
        // requests the bare endpoint path.
        final String u_id = Uid.getText().toString().trim();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/server/api/Absent/attendance/" +u_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // The response must be a top-level JSON array, and each record must
                            // hold every field read below. One missing field throws JSONException,
                            // which abandons the whole response before the adapter is set, so the
                            // screen keeps its previous list.
                            JSONArray array = new JSONArray(response);
                            ArrayList<Report> arrayList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                //getting attendance record from json array
                                JSONObject jsonObject = array.getJSONObject(i);
                                Log.e(TAG, "onResponse: " + jsonObject.toString());
                                Userslist user = new Userslist(
                                        jsonObject.getString("id"),
                                        jsonObject.getString("emp_id"),
                                        jsonObject.getString("atten_date"),
                                        jsonObject.getString("signin_time"),
                                        jsonObject.getString("signout_time"),
                                        jsonObject.getString("working_hour"),
                                        jsonObject.getString("place"),
                                        jsonObject.getString("absence"),
                                        jsonObject.getString("overtime"),
                                        jsonObject.getString("late_time"),
                                        jsonObject.getString("full_name"),
                                        jsonObject.getString("early_in_time"),
                                        jsonObject.getString("early_out_time"),
                                        jsonObject.getString("siteappr")
                                );
                                // A record is kept when its date starts with this month's
                                // "yyyy-MM" and its full_name starts with "first last" from the
                                // employee. Because this is a prefix match, a longer full_name
                                // that begins with the same text also passes.
                                if (jsonObject.getString("atten_date").startsWith(current)&&
                                        jsonObject.getString("full_name").startsWith(name))
                                {
                                    UsersLists.add(user);
                                }
                            }
                            Log.e(TAG, "onResponse: " + "Size " + UsersLists.size());
                            // The layout manager and adapter are rebuilt on every successful
                            // response, so each refresh shows only the newly filtered list.
                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new WeekAtAdapter(UsersLists);
                            recyclerView.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        //adding our stringrequest to queue
        RequestHandler.getInstance(this.getApplicationContext()).addToRequestQueue(stringRequest);
    }
    /**
     * POSTs the user id and the two values currently in the firstdayofmonth and lastdayofmonth
     * fields. It expects a JSON object with "name", "days" and an "hours" array: days goes to
     * textView, name to textView1, and each hours entry overwrites textView2, so only the last
     * entry's "Hours" stays on screen.
     */
    private void ListReport() {
        final String date_to = lastdayofmonth.getText().toString().trim();
        final String date_from = firstdayofmonth.getText().toString().trim();
        final String u_id = Uid.getText().toString().trim();
        Reports = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://attendance.example/server/api/Absent/attreport",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            //converting response to json object
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e(TAG, "onResponse: " + response);
                            final String TAG_name = "name";
                            final String TAG_days = "days";
                            String name = jsonObject.getString(TAG_name);
                            String days = jsonObject.getString(TAG_days);
                            textView.setText(days);
                            textView1.setText(name);
                            JSONArray array = jsonObject.getJSONArray("hours");
                            for (int i = 0; i < array.length(); i++) {
                                //getting hours entry from json array
                                JSONObject jsonObject1 = array.getJSONObject(i);
                                Log.e(TAG, "onResponse: " + jsonObject1.toString());
                                String hours = jsonObject1.getString("Hours");
                                textView2.setText(hours);
                            }
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                }
                            }, 2000);
                        } catch (JSONException e) {
                            // A malformed reply is shown to the user as the exception's text in a
                            // short toast.
                            Toast.makeText(MonthlyatActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {

            // Volley calls getParams for the POST body, sending these as form fields. The values
            // come from the final locals captured when ListReport ran, not from the fields at send
            // time.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("u_id", u_id);
                params.put("date_from", date_from);
                params.put("date_to", date_to);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
    /**
     * Sends its own GET to the same attendance endpoint as loadRecyclerviewData. It filters by
     * emp_id, not full_name, and sorts each matching record into one of five lists whose sizes
     * become the pie slices. The lists are final locals so the anonymous listener can add to them,
     * and they start empty on each call.
     */
    private void loadPieDiagram() {
        PieCountLists = new ArrayList<>();
        final List<Absent> Absent_list = new ArrayList<Absent>();
        final List<Present> Present_list = new ArrayList<Present>();
        final List<Holiday> Holiday_list = new ArrayList<Holiday>();
        final List<PHoliday> PHoliday_list = new ArrayList<PHoliday>();
        final List<PendingRequest> Request_list = new ArrayList<PendingRequest>();
        final String u_id = Uid.getText().toString().trim();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/server/api/Absent/attendance/" +u_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                //getting attendance record from json array
                                JSONObject jsonObject = array.getJSONObject(i);
                                Log.e(TAG, "onResponse: " + jsonObject.toString());
                                PieCountlist user = new PieCountlist(
                                        jsonObject.getString("id"),
                                        jsonObject.getString("emp_id"),
                                        jsonObject.getString("atten_date"),
                                        jsonObject.getString("signin_time"),
                                        jsonObject.getString("signout_time"),
                                        jsonObject.getString("working_hour"),
                                        jsonObject.getString("place"),
                                        jsonObject.getString("absence"),
                                        jsonObject.getString("overtime"),
                                        jsonObject.getString("late_time"),
                                        jsonObject.getString("full_name"),
                                        jsonObject.getString("early_in_time"),
                                        jsonObject.getString("early_out_time"),
                                        jsonObject.getString("siteappr")
                                );
                                // This local prefix has a trailing dash ("yyyy-MM-") and hides the
                                // field current, which lacks the dash.
                                String current = new SimpleDateFormat("yyyy-MM-").format(new Date());
                                // Re-read from the field for each record and compared with the
                                // record's emp_id.
                                String u_id = Uid.getText().toString().trim();
                                // The chain stops at the first branch that matches, so a record is
                                // counted at most once. Approved "A" counts as absent, approved
                                // "H" or "S" as holiday, approved "P" as present, and approved
                                // "P/H" or "P/S" as the mixed list. Any "Pending" record from this
                                // month counts as pending whatever its absence code. Records of
                                // another employee or month, approved records with other codes,
                                // and other siteappr values are skipped but still redraw the chart
                                // below.
                                if ( jsonObject.getString("emp_id").equals(u_id) &&
                                        jsonObject.getString("atten_date").startsWith(current)
                                        &&jsonObject.getString("absence").equals("A") && jsonObject.getString("siteappr").equals("Approved")
                                ) {

                                    String title = jsonObject.getString("absence");
                                    Absent group = new Absent(title);
                                    Absent_list.add(group);
                                    PieCountLists.add(user);

                                } else  if ( jsonObject.getString("emp_id").equals(u_id) &&
                                        jsonObject.getString("atten_date").startsWith(current)
                                        &&jsonObject.getString("absence").equals("H") && jsonObject.getString("siteappr").equals("Approved")
                                ) {
                                    String title = jsonObject.getString("absence");
                                    Holiday group = new Holiday(title);
                                    Holiday_list.add(group);
                                    PieCountLists.add(user);
                                } else  if ( jsonObject.getString("emp_id").equals(u_id) &&
                                        jsonObject.getString("atten_date").startsWith(current)
                                        &&jsonObject.getString("absence").equals("S") && jsonObject.getString("siteappr").equals("Approved")
                                ) {
                                    String title = jsonObject.getString("absence");
                                    Holiday group = new Holiday(title);
                                    Holiday_list.add(group);
                                    PieCountLists.add(user);
                                } else  if ( jsonObject.getString("emp_id").equals(u_id) &&
                                        jsonObject.getString("atten_date").startsWith(current)
                                        &&jsonObject.getString("absence").equals("P") && jsonObject.getString("siteappr").equals("Approved")
                                ) {
                                    String title = jsonObject.getString("absence");
                                    Present group = new Present(title);
                                    Present_list.add(group);
                                    PieCountLists.add(user);
                                } else    if ( jsonObject.getString("emp_id").equals(u_id) &&
                                        jsonObject.getString("atten_date").startsWith(current)
                                        &&jsonObject.getString("absence").equals("P/H") && jsonObject.getString("siteappr").equals("Approved")
                                ) {
                                    String title = jsonObject.getString("absence");
                                    PHoliday group = new PHoliday(title);
                                    PHoliday_list.add(group);
                                    PieCountLists.add(user);
                                } else   if ( jsonObject.getString("emp_id").equals(u_id) &&
                                        jsonObject.getString("atten_date").startsWith(current)
                                        &&jsonObject.getString("absence").equals("P/S") && jsonObject.getString("siteappr").equals("Approved")
                                ) {
                                    String title = jsonObject.getString("absence");
                                    PHoliday group = new PHoliday(title);
                                    PHoliday_list.add(group);
                                    PieCountLists.add(user);
                                }
                                else   if ( jsonObject.getString("emp_id").equals(u_id) &&
                                        jsonObject.getString("atten_date").startsWith(current)
                                        &&  jsonObject.getString("siteappr").equals("Pending")
                                ) {
                                    String title = jsonObject.getString("siteappr");
                                    PendingRequest group = new PendingRequest(title);
                                    Request_list.add(group);
                                    PieCountLists.add(user);
                                }
                                // The chart is rebuilt inside the loop after every record, so only
                                // the last pass leaves the final counts. An empty array never
                                // enters the loop and leaves the chart without data.
                                final int A_list = Absent_list.size();
                                final int P_list = Present_list.size();
                                final int H_list = Holiday_list.size();
                                final int SH_list = PHoliday_list.size();
                                final int RQ_list = Request_list.size();

                                String eA_list = String.valueOf(A_list);
                                String eP_list = String.valueOf(P_list);
                                String eH_list = String.valueOf(H_list);
                                String eSH_list = String.valueOf(SH_list);
                                String eRQ_list = String.valueOf(RQ_list);
                                ArrayList<PieEntry> BarEntries = new ArrayList<>();
                                // Slices are added in a fixed order: absent, present, holiday,
                                // mixed, pending. With 2 absent and 18 present days, the first two
                                // slices hold 2 and 18. The String and float round trip keeps each
                                // count's value unchanged.
                                BarEntries.add(new PieEntry(Float.parseFloat(eA_list), 0));
                                BarEntries.add(new PieEntry(Float.parseFloat(eP_list), 1));
                                BarEntries.add(new PieEntry(Float.parseFloat(eH_list), 2));
                                BarEntries.add(new PieEntry(Float.parseFloat(eSH_list), 3));
                                BarEntries.add(new PieEntry(Float.parseFloat(eRQ_list), 4));
                                PieDataSet pieDataSet = new PieDataSet(BarEntries, "Present");
                                pieChart.getLegend().setEnabled(false);
                                pieChart.getDescription().setEnabled(false);
                                PieData pieData = new PieData(pieDataSet);
                                // Zero decimal places, so the counts show as whole numbers rather
                                // than values like 18.0.
                                pieData.setValueFormatter(new DefaultValueFormatter(0));
                                pieChart.setData(pieData);
                                pieChart.setDrawHoleEnabled(false);
                                // Colors are applied by index in the same order the five entries
                                // were added, so changing the entry order changes which color each
                                // category gets.
                                pieDataSet.setColors(Color.parseColor("#ff4040"),
                                        Color.parseColor("#90EE90")
                                        , Color.parseColor("#E6E7E9")
                                        , Color.parseColor("#87cefa")
                                        , Color.parseColor("#fcffa4"));
                                pieData.setValueTextSize(20f);
                                pieData.setValueTextColor(Color.DKGRAY);
                                pieChart.setOnChartValueSelectedListener(MonthlyatActivity.this);
                                // Because this runs on every loop pass, the animation restarts
                                // once per record in the response.
                                pieChart.animateXY(1400, 1400);
                                }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        //adding our stringrequest to queue
        RequestHandler.getInstance(this.getApplicationContext()).addToRequestQueue(stringRequest);
    }
    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }
    @Override
    public void onNothingSelected() {

    }
    /**
     * These five holders each wrap only a title string. loadPieDiagram uses their lists just for
     * size(), so only the number of instances added matters.
     */
    public static class PendingRequest {
        String pendinghtitle;
        public PendingRequest(String pendinghtitle) {
            this.pendinghtitle = pendinghtitle;
        }
    }
    public static class PHoliday {
        String phtitle;
        public PHoliday(String phtitle) {
            this.phtitle = phtitle;
        }
    }
    public static class Holiday {
        String htitle;
        public Holiday(String htitle) {
            this.htitle = htitle;
        }
    }
    public static class Present {
        String stitle;
        public Present(String stitle) {
            this.stitle = stitle;
        }
    }
    public static class Absent {
        String title;
        public Absent(String title) {
            this.title = title;
        }
    }
}
