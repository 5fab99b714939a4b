/*
 * Shows one employee's attendance for the current Monday-to-Sunday week as a scrollable list of
 * that week's records and a pie chart that counts them by status. The employee arrives as a
 * serialized Emplist in the launching Intent, and its id is written into the Uid field, which both
 * loaders read to build the same GET request. onCreate queues the list request, then computes the
 * seven week dates into day1 to day7, then queues the chart request. Both response callbacks
 * filter the returned records against those seven shared date fields. The list matches dates by
 * prefix and full_name against the displayed name, while the chart matches emp_id and atten_date
 * exactly and sorts records into five status buckets. Pulling to refresh reloads only the list.
 */
package com.prirator.attendance.EpAttenance;

import com.prirator.attendance.RequestHandler;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.prirator.attendance.EpUsers.Emplist;
import com.prirator.attendance.Holiday.HolidayList;
import com.prirator.attendance.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnChartValueSelectedListener so it can register itself on the pie chart; both
 * callbacks at the end are empty, so a tapped slice triggers no action of its own.
 */
public class WeekListAtActivity extends AppCompatActivity implements OnChartValueSelectedListener {
    /**
     * Target of the list loader; every successful response gives it a fresh layout manager and a
     * new WeekAtAdapter.
     */
    private RecyclerView recyclerView;
    ListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    PieChart pieChart;
    TextView total_day,total_working,Working_day,presentDay;
    private RecyclerView.Adapter adapter;
    /**
     * Replaced by a new list at the start of each list load and handed to the new adapter, so a
     * refresh never mixes in records from the previous response.
     */
    private List<Userslist> UsersLists;
    /**
     * Uid holds the employee id from the Intent and is where both requests read the id from; Name
     * only displays the full name, while filtering uses the name field instead.
     */
    EditText presenthour,Uid,Name;
    private List<HolidayList> HolidayLists;
    /**
     * Replaced at the start of each chart load and filled with every record that lands in one of
     * the five chart buckets.
     */
    private List<PieCountlist> PieCountLists;
    private List<Starlist> Starlists;
    private List<Countlist> CountLists;
    private static final String TAG = "TAG";
    /**
     * First name, one space, last name, as also set as the title; the list keeps a record only
     * when its full_name starts with exactly this text, so a server name with other spacing or
     * order is dropped.
     */
    String name;
    /**
     * The seven yyyy-MM-dd dates of the current week, Monday first; they stay null until the week
     * loop in onCreate has run and are read by both response callbacks.
     */
    String day1,day2,day3,day4,day5,day6,day7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_list_at);
        listView = (ListView)findViewById(R.id.listView);
        pieChart = findViewById(R.id.barchart);
        total_day = (TextView)findViewById(R.id.total_day);
        total_working = (TextView)findViewById(R.id.total_working);
        Working_day = (TextView)findViewById(R.id.Working_day);
        presentDay = (TextView)findViewById(R.id.presentDay);
        presenthour = (EditText) findViewById(R.id.presenthour);
        Uid = (EditText) findViewById(R.id.Uid);
        Name = (EditText) findViewById(R.id.Name);
        // The activity needs an Intent extra "Userdata" holding a serializable Emplist; without
        // any extras, bundle is null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        Emplist userdata = (Emplist) bundle.getSerializable("Userdata");
        Uid.setText(userdata.getU_id());
        setTitle(userdata.getFirstname() +" " +userdata.getLastname());
        name = userdata.getFirstname() +" " +userdata.getLastname();
        Name.setText(name);
        // The list and refresh views are bound before any load starts, because the list callback
        // and the refresh listener use them.
        recyclerView = findViewById(R.id.recyclerview);
        swipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        // The request is only queued here; its callback reads day1 to day7, which are assigned
        // below, so the filtering depends on those fields being set by the time the response is
        // handled.
        loadRecyclerviewData();
        // dates of the current week, starting on Monday
        String sf = "yyyy-MM-dd";
        // Default-locale formatter; its yyyy-MM-dd output is what atten_date must start with for
        // the list and must equal for the chart.
        SimpleDateFormat format = new SimpleDateFormat(sf);
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // With Monday as first day of the week, setting DAY_OF_WEEK to MONDAY moves the calendar
        // to this week's Monday: on a Thursday it goes back three days, and on a Sunday back six
        // days rather than forward one.
        calendar.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
        String[] dates = new String[7];
        // Each pass formats the current day and then advances one day, so dates[0] is Monday and
        // dates[6] the following Sunday.
        for (int i = 0; i < 7; i++) {
            dates[i] = format.format(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
            Log.e(TAG, "onResponse: " + dates[i]);
            // These copies run on every pass, so slots not yet filled are copied as null; only
            // after the seventh pass do all seven fields hold dates.
            day1 = dates[0];
            day2 = dates[1];
            day3 = dates[2];
            day4 = dates[3];
            day5 = dates[4];
            day6 = dates[5];
            day7 = dates[6];
        }
        // Queued after the dates exist; it sends a second request to the same URL rather than
        // reusing the list response.
        loadPieDiagram();
        // A pull gesture reloads only the list; the chart keeps the counts from its single load in
        // onCreate.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                shuffle();
                // The spinner is turned off right after the request is queued, not when the
                // response arrives, because the load runs asynchronously.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Entry point used by the refresh listener; it only re-runs the list load.
     */
    public void shuffle() {
        loadRecyclerviewData();
    }
    /**
     * Fetches all attendance records for the id in Uid, keeps this week's records whose full_name
     * matches, and installs them in the RecyclerView through a new WeekAtAdapter.
     */
    private void loadRecyclerviewData() {
        UsersLists = new ArrayList<>();
        // Trimmed so spaces around the field text do not reach the URL; Uri.encode then escapes
        // the id so characters such as '/' or spaces stay inside one path segment.
        String UID = Uid.getText().toString().trim();
            String url =  "https://attendance.example/portal/api/Absent/attendance/"+Uri.encode(UID);
            StringRequest stringRequest = new StringRequest(Request.Method.GET,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The body must be a top-level JSON array; an object or malformed
                                // text throws JSONException, which skips the adapter setup and
                                // leaves the previous list on screen.
                                JSONArray array = new JSONArray(response);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    Log.e(TAG, "onResponse: "+object.toString());
                                    // All fourteen keys must be present in every object; getString
                                    // throws JSONException on a missing key, which ends the whole
                                    // parse, so no record of that response is shown.
                                    Userslist users = new Userslist(object.getString("id"),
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
                                            object.getString("siteappr"));
                                    // startsWith lets an atten_date with a time suffix, such as
                                    // "yyyy-MM-dd 09:15", still match its day. The seven dates
                                    // differ, so a record satisfies at most one branch and is
                                    // added at most once. Every dayN must be non-null here, since
                                    // startsWith throws NullPointerException on a null argument.
                                    if (object.getString("atten_date").startsWith(day1) && object.getString("full_name").startsWith(name)){
                                        UsersLists.add(users);
                                    }else if(object.getString("atten_date").startsWith(day2)&& object.getString("full_name").startsWith(name)) {
                                        UsersLists.add(users);
                                    }else if(object.getString("atten_date").startsWith(day3)&& object.getString("full_name").startsWith(name)) {
                                        UsersLists.add(users);
                                    }else if(object.getString("atten_date").startsWith(day4)&& object.getString("full_name").startsWith(name)) {
                                        UsersLists.add(users);
                                    }else if(object.getString("atten_date").startsWith(day5)&& object.getString("full_name").startsWith(name)) {
                                        UsersLists.add(users);
                                    }else if(object.getString("atten_date").startsWith(day6)&& object.getString("full_name").startsWith(name)) {
                                        UsersLists.add(users);
                                    }else if(object.getString("atten_date").startsWith(day7)&& object.getString("full_name").startsWith(name)) {
                                        UsersLists.add(users);
                                    }
                                }
                                    // Size after filtering, e.g. 5 when a response of 40 records
                                    // holds five matching records for this week.
                                    Log.e(TAG, "onResponse: Size "+UsersLists.size() );
                                // Layout manager and adapter are recreated on every successful
                                // load, so each refresh resets the list to the new records;
                                // setHasFixedSize says item changes do not resize the RecyclerView
                                // itself.
                                recyclerView.setHasFixedSize(true);
                                LinearLayoutManager LayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                                recyclerView.setLayoutManager(LayoutManager);
                                adapter = new WeekAtAdapter(UsersLists);
                                recyclerView.setAdapter(adapter);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        // Network and server errors are ignored: nothing is shown, and the current
                        // list stays as it was.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }
            );
            // Volley runs the request asynchronously through the shared queue, so the callbacks
            // above run later, not during this call.
            RequestHandler.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Fetches the same records as the list, counts this week's records for the id in Uid into five
     * status buckets, and draws the counts as a five-slice pie.
     */
    private void loadPieDiagram() {
        PieCountLists = new ArrayList<>();
        // Local bucket lists recreated on each load; only their sizes reach the chart, as slice
        // values.
        List<Absent> absents = new ArrayList<>();
        List<Present> presents = new ArrayList<>();
        List<Holiday> holiday = new ArrayList<>();
        List<PHoliday> pHoliday = new ArrayList<>();
        List<PendingRequest> pendingRequest = new ArrayList<>();
        // The same trimmed id that goes into the URL must also equal each record's emp_id exactly
        // for the record to be counted.
        String UID = Uid.getText().toString().trim();
            String url =  "https://attendance.example/portal/api/Absent/attendance/"+Uri.encode(UID);
            StringRequest stringRequest = new StringRequest(Request.Method.GET,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONArray array = new JSONArray(response);
                                // The chart code at the end of this loop body runs once per
                                // record, so the pie is redrawn with running totals and the last
                                // pass leaves the full counts on screen. With an empty array the
                                // body never runs and setData is never called.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    Log.e(TAG, "onResponse: "+object.toString());
                                    // Built for every record but added to PieCountLists only when
                                    // a bucket below accepts it; a missing key throws and ends the
                                    // loop, leaving the chart from the last completed pass.
                                    PieCountlist users = new PieCountlist(object.getString("id"),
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
                                            object.getString("siteappr"));
                                    new SimpleDateFormat("yyyy-MM-").format(new Date());
                                    // One if/else chain per week day follows, seven in all. Each
                                    // compares atten_date with equals, so unlike the list, a date
                                    // with a time suffix matches no day. Within a chain, approved
                                    // records go by absence code: A to absents, H to holiday, P to
                                    // presents, and P/H or P/S to pHoliday.
                                    if (object.getString("emp_id").equals(UID) && object.getString("atten_date").equals(day1)&& object.getString("absence").equals("A")&& object.getString("siteappr").equals("Approved")){
                                        String title = object.getString("absence");
                                        absents.add(new Absent(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day1)&&object.getString("absence").equals("H")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        holiday.add(new Holiday(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day1)&&object.getString("absence").equals("P")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        presents.add(new Present(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day1)&&object.getString("absence").equals("P/H")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        pHoliday.add(new PHoliday(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day1)&&object.getString("absence").equals("P/S")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        pHoliday.add(new PHoliday(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("siteappr").equals("Pending") && object.getString("atten_date").equals(day1)) {
                                        String title = object.getString("siteappr");
                                        pendingRequest.add(new PendingRequest(title));
                                        PieCountLists.add(users);
                                    }
                                    // The same tests against day2; because the seven dates differ,
                                    // at most one of the seven chains can match a record, so no
                                    // record is counted twice.
                                    if (object.getString("emp_id").equals(UID) && object.getString("atten_date").equals(day2)&& object.getString("absence").equals("A")&& object.getString("siteappr").equals("Approved")){
                                        String title = object.getString("absence");
                                        absents.add(new Absent(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day2)&&object.getString("absence").equals("H")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        holiday.add(new Holiday(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day2)&&object.getString("absence").equals("P")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        presents.add(new Present(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day2)&&object.getString("absence").equals("P/H")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        pHoliday.add(new PHoliday(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day2)&&object.getString("absence").equals("P/S")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        pHoliday.add(new PHoliday(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("siteappr").equals("Pending") && object.getString("atten_date").equals(day2)) {
                                        String title = object.getString("siteappr");
                                        pendingRequest.add(new PendingRequest(title));
                                        PieCountLists.add(users);
                                    }
                                    if (object.getString("emp_id").equals(UID) && object.getString("atten_date").equals(day3)&& object.getString("absence").equals("A")&& object.getString("siteappr").equals("Approved")){
                                        String title = object.getString("absence");
                                        absents.add(new Absent(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day3)&&object.getString("absence").equals("H")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        holiday.add(new Holiday(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day3)&&object.getString("absence").equals("P")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        presents.add(new Present(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day3)&&object.getString("absence").equals("P/H")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        pHoliday.add(new PHoliday(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day3)&&object.getString("absence").equals("P/S")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        pHoliday.add(new PHoliday(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("siteappr").equals("Pending") && object.getString("atten_date").equals(day3)) {
                                        String title = object.getString("siteappr");
                                        pendingRequest.add(new PendingRequest(title));
                                        PieCountLists.add(users);
                                    }
                                    if (object.getString("emp_id").equals(UID) && object.getString("atten_date").equals(day4)&& object.getString("absence").equals("A")&& object.getString("siteappr").equals("Approved")){
                                        String title = object.getString("absence");
                                        absents.add(new Absent(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day4)&&object.getString("absence").equals("H")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        holiday.add(new Holiday(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day4)&&object.getString("absence").equals("P")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        presents.add(new Present(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day4)&&object.getString("absence").equals("P/H")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        pHoliday.add(new PHoliday(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day4)&&object.getString("absence").equals("P/S")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        pHoliday.add(new PHoliday(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("siteappr").equals("Pending") && object.getString("atten_date").equals(day4)) {
                                        String title = object.getString("siteappr");
                                        pendingRequest.add(new PendingRequest(title));
                                        PieCountLists.add(users);
                                    }
                                    if (object.getString("emp_id").equals(UID) && object.getString("atten_date").equals(day5)&& object.getString("absence").equals("A")&& object.getString("siteappr").equals("Approved")){
                                        String title = object.getString("absence");
                                        absents.add(new Absent(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day5)&&object.getString("absence").equals("H")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        holiday.add(new Holiday(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day5)&&object.getString("absence").equals("P")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        presents.add(new Present(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day5)&&object.getString("absence").equals("P/H")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        pHoliday.add(new PHoliday(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day5)&&object.getString("absence").equals("P/S")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        pHoliday.add(new PHoliday(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("siteappr").equals("Pending") && object.getString("atten_date").equals(day5)) {
                                        String title = object.getString("siteappr");
                                        pendingRequest.add(new PendingRequest(title));
                                        PieCountLists.add(users);
                                    }
                                    if (object.getString("emp_id").equals(UID) && object.getString("atten_date").equals(day6)&& object.getString("absence").equals("A")&& object.getString("siteappr").equals("Approved")){
                                        String title = object.getString("absence");
                                        absents.add(new Absent(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day6)&&object.getString("absence").equals("H")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        holiday.add(new Holiday(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day6)&&object.getString("absence").equals("P")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        presents.add(new Present(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day6)&&object.getString("absence").equals("P/H")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        pHoliday.add(new PHoliday(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day6)&&object.getString("absence").equals("P/S")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        pHoliday.add(new PHoliday(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("siteappr").equals("Pending") && object.getString("atten_date").equals(day6)) {
                                        String title = object.getString("siteappr");
                                        pendingRequest.add(new PendingRequest(title));
                                        PieCountLists.add(users);
                                    }
                                    // Last chain, against day7, the Sunday of the week.
                                    if (object.getString("emp_id").equals(UID) && object.getString("atten_date").equals(day7)&& object.getString("absence").equals("A")&& object.getString("siteappr").equals("Approved")){
                                        String title = object.getString("absence");
                                        absents.add(new Absent(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day7)&&object.getString("absence").equals("H")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        holiday.add(new Holiday(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day7)&&object.getString("absence").equals("P")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        presents.add(new Present(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day7)&&object.getString("absence").equals("P/H")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        pHoliday.add(new PHoliday(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("atten_date").equals(day7)&&object.getString("absence").equals("P/S")&& object.getString("siteappr").equals("Approved")) {
                                        String title = object.getString("absence");
                                        pHoliday.add(new PHoliday(title));
                                        PieCountLists.add(users);
                                    }else if(object.getString("emp_id").equals(UID)&& object.getString("siteappr").equals("Pending") && object.getString("atten_date").equals(day7)) {
                                        String title = object.getString("siteappr");
                                        pendingRequest.add(new PendingRequest(title));
                                        PieCountLists.add(users);
                                    }
                                    // Counts as they stand after this record; e.g. after three
                                    // records, two approved P and one Pending, the values are 0,
                                    // 2, 0, 0 and 1.
                                    int absent = absents.size();
                                    int present = presents.size();
                                    int holi = holiday.size();
                                    int phol = pHoliday.size();
                                    int pend = pendingRequest.size();
                                    // Converting to text and back with Float.parseFloat gives the
                                    // same number as a float, e.g. 2 becomes "2" and then 2.0.
                                    String absentText = String.valueOf(absent);
                                    String presentText = String.valueOf(present);
                                    String holis = String.valueOf(holi);
                                    String phols = String.valueOf(phol);
                                    String pends = String.valueOf(pend);
                                    ArrayList<PieEntry>yVale = new ArrayList<>();
                                    // Entry order fixes slice order and must stay aligned with the
                                    // color list below: absent, present, holiday, P/H plus P/S,
                                    // pending. A zero count gives its slice no angle.
                                    yVale.add(new PieEntry(Float.parseFloat(absentText),0));
                                    yVale.add(new PieEntry(Float.parseFloat(presentText),1));
                                    yVale.add(new PieEntry(Float.parseFloat(holis),2));
                                    yVale.add(new PieEntry(Float.parseFloat(phols),3));
                                    yVale.add(new PieEntry(Float.parseFloat(pends),4));
                                    // The "Present" label belongs to the whole data set and is not
                                    // displayed, because the legend is disabled on the next line.
                                    PieDataSet PieDataSet = new PieDataSet(yVale,"Present");
                                    pieChart.getLegend().setEnabled(false);
                                    pieChart.getDescription().setEnabled(false);
                                    PieData PieData = new PieData(PieDataSet);
                                    // Zero decimal places, so a slice value of 2.0 is printed as
                                    // "2".
                                    PieData.setValueFormatter(new DefaultValueFormatter(0));
                                    pieChart.setData(PieData);
                                    // Draws a full pie instead of a ring.
                                    pieChart.setDrawHoleEnabled(false);
                                    // Colors are matched to entries by index, so the first color
                                    // goes to the absent count and the fifth to pending.
                                    PieDataSet.setColors(Color.parseColor("#ff4040"),Color.parseColor("#90EE90"),Color.parseColor("#E6E7E9"),Color.parseColor("#87cefa"),Color.parseColor("#fcffa4"));
                                    PieData.setValueTextSize(20f);
                                    PieData.setValueTextColor(Color.DKGRAY);
                                    // Sends slice taps to onValueSelected and onNothingSelected
                                    // below.
                                    pieChart.setOnChartValueSelectedListener(WeekListAtActivity.this);
                                    // Animates both axes over 1400 ms; since this runs for every
                                    // record, the animation starts again on each pass.
                                    pieChart.animateXY(1400, 1400);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        // Errors are ignored, so the chart stays empty or unchanged.
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    }
            );
                // The request goes into the same shared queue as the list request, so the two
                // responses may arrive in either order; they share only day1 to day7, name and the
                // Uid text.
                RequestHandler.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
        }
    /**
     * Wraps the siteappr text of one pending record; the chart uses only how many of these exist.
     */
    public static class PendingRequest {
        String pendinghtitle;
        public PendingRequest(String pendinghtitle) {
            this.pendinghtitle = pendinghtitle;
        }
    }
    /**
     * Wraps the absence code of one approved P/H or P/S record, so both codes feed the same count.
     */
    public static class PHoliday  {
        String phtitle;
        public PHoliday(String phtitle) {
            this.phtitle = phtitle;
        }
    }
    /**
     * Wraps the absence code of one approved H record.
     */
    public static class Holiday {
        String htitle;
        public Holiday(String htitle) {
            this.htitle = htitle;
        }
    }
    /**
     * Wraps the absence code of one approved P record.
     */
    public static class Present{
        String stitle;
        public Present(String stitle) {
            this.stitle = stitle;
        }
    }
    /**
     * Wraps the absence code of one approved A record.
     */
    public static class Absent {
        String title;
        public Absent(String title) {
            this.title = title;
        }
    }

    /**
     * Called by the chart when a slice is tapped; the body is empty, so nothing else happens in
     * the activity.
     */
    @Override
    public void onValueSelected(Entry entry, Highlight h) {

    }
    /**
     * Called when a tap clears the chart selection; also empty.
     */
    @Override
    public void onNothingSelected() {

    }
}
