/*
 * Shows the signed-in user's attendance for the current Monday-to-Sunday week, or a user list when
 * the user's role is an admin role. onCreateView works out the seven dates of the week and stores
 * them in day1..day7, and the response handlers later read these fields. Each time the fragment
 * starts, and on every swipe refresh, LoadAddEmployee fetches the user's record, using the Uid
 * kept in the "mypref" shared preferences. The role in that record chooses one branch. An admin
 * gets the user list in recyclerView. Anyone else gets this week's attendance rows in
 * recyclerView1 and a pie chart of status counts. Every request goes through the shared
 * RequestHandler queue, and each response updates the views and fields that belong to this
 * fragment.
 */
package com.prirator.attendance.EpAttenance;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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
import com.prirator.attendance.RequestHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the view references and per-load lists. Each load method replaces its own list before it
 * sends a request, so a refresh never adds to the results of an earlier load.
 */
public class WeekFragment extends Fragment {

    private static final String TAG = "TAG";
    /**
     * Collects every attendance row that loadPieDiagram counted in any pie slice. It gets a new
     * list on each call of that method.
     */
    private List<PieCountlist> PieCountLists;
    /**
     * Holds the week's attendance rows that loadRecyclerviewEmpData keeps. It is handed to the
     * WeekAtAdapter for recyclerView1.
     */
    private List<Userslist> UsersLists;
    /**
     * Holds the users parsed in the admin branch. It is handed to the MyWeekAdapter for
     * recyclerView.
     */
    private List<Emplist> EmpLists;
    private List<HolidayList> HolidayLists;
    private List<Countlist> CountLists;
    private List<Starlist> Starlists;
    /**
     * Shared by both loaders. It holds whichever adapter was created last; each RecyclerView keeps
     * its own reference once setAdapter has run.
     */
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView,recyclerView1;
    ListView listView;
    /**
     * rolecheck gets the role text from the server, and LoadAddEmployee reads that text back from
     * the view to choose the admin or employee branch.
     */
    EditText rolecheck,presenthour;
    /**
     * day1 to day7 hold "yyyy-MM-dd" strings for Monday through Sunday of the current week. They
     * are set in onCreateView and must hold values before any attendance response is filtered.
     */
    String value,day1,day2,day3,day4,day5,day6,day7;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout Linear,linearEmp,atten_heading,LinearColor;
    PieChart pieChart;
    TextView total_day,total_working,Working_day,presentDay;

    /**
     * Neither parameter is stored. The fragment gets an empty Bundle, so getArguments returns
     * non-null but holds no keys.
     */
    public static WeekFragment newInstance(String param1, String param2) {
        WeekFragment fragment = new WeekFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only defers to the superclass. The arguments check has an empty body, so nothing is read
     * from the Bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    /**
     * Binds the views, works out the week's dates and hooks up the swipe refresh. No data is
     * loaded here; onStart starts the first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.fragment_week, container, false);
        recyclerView = v.findViewById(R.id.recyclerview);
        recyclerView1 = v.findViewById(R.id.recyclerView1);
        listView = v.findViewById(R.id.listView);
        rolecheck = v.findViewById(R.id.rolecheck);
        linearEmp = v.findViewById(R.id.linearEmp);
        atten_heading = v.findViewById(R.id.atten_heading);
        pieChart = v.findViewById(R.id.barchart);
        Linear = v.findViewById(R.id.Linear);
        LinearColor = v.findViewById(R.id.LinearColor);

        total_day = v.findViewById(R.id.total_day);
        total_working = v.findViewById(R.id.total_working);
        Working_day = v.findViewById(R.id.Working_day);
        presentDay = v.findViewById(R.id.presentDay);
        presenthour = v.findViewById(R.id.presenthour);


        // This pattern yields strings such as "yyyy-MM-dd". The loaders compare these against the
        // server's atten_date values, so the two formats must agree.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // With Monday as the first day of the week, setting DAY_OF_WEEK to MONDAY moves back to
        // the Monday of the week that holds today. A Wednesday moves back two days, and a Sunday
        // moves back six days instead of forward to the next Monday.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);//Day of the week

        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);//set the first day of the week and here is Monday

        String []dayOfWeek = new String[7];//Store the 7 days data
        // Each pass formats the current date and then adds one day, so indexes 0 to 6 hold seven
        // consecutive dates from Monday to Sunday. The seven fields are assigned again on every
        // pass; after the seventh pass all of them hold dates.
        for(int i=0;i<7;i++){
            dayOfWeek[i] = df.format(calendar.getTime());
            calendar.add(Calendar.DATE,1);//+1 to the day
            Log.e(TAG, "onResponse: "+dayOfWeek[i] );

            day1 = dayOfWeek[0];
            day2 = dayOfWeek[1];
            day3 = dayOfWeek[2];
            day4 = dayOfWeek[3];
            day5 = dayOfWeek[4];
            day6 = dayOfWeek[5];
            day7 = dayOfWeek[6];
        }

        // Pulling down on this layout re-runs the whole load chain through shuffle.
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeToRefresh);

        swipeRefreshLayout.setOnRefreshListener(

                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // Sends the role request again. The role branch then sends its own list
                        // and chart requests.
                        shuffle();

                        // The spinner is stopped as soon as the request is queued, so it does not
                        // wait for any response to arrive.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

        return v;
    }

    /**
     * onStart runs each time the fragment becomes visible, so coming back to this screen fetches
     * the data again.
     */
    @Override
    public void onStart() {
        super.onStart();
        LoadAddEmployee();

    }
    /**
     * Returns the moment exactly seven days before now. The offset 7*24*60*60*1000 works out to
     * 604,800,000 ms, which still fits in an int before it is widened to long in the subtraction.
     */
    private Date getPreviousWeekDate() {
        Date today = new Date();
        Date endDateOfNewWeek = new Date(today.getTime() - 7 * 24 * 60 * 60 * 1000);
        return endDateOfNewWeek;
    }
    /**
     * Entry point for a refresh. It starts the same chain that onStart starts.
     */
    public void shuffle(){
        LoadAddEmployee();

    }
    /**
     * Employee branch. It fetches all attendance rows for Uid and keeps those whose atten_date
     * starts with one of day1..day7. A date followed by a time suffix therefore still matches.
     */
    private void loadRecyclerviewEmpData(){
        // The list is replaced before the request is sent. The adapter bound to recyclerView1 by
        // the previous load keeps the old list until a new response arrives.
        UsersLists = new ArrayList<>();
        SharedPreferences pref = getActivity().getSharedPreferences("mypref", 0);
        // If Uid was never stored this is null, and Java string concatenation then puts the
        // literal text "null" at the end of the URL.
        final String Uid = pref.getString("Uid", null);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://attendance-api.example/portal/api/Absent/attendance/"+ Uid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // The body must be a top-level JSON array. Any other shape throws
                            // JSONException, which is printed, and recyclerView1 keeps its earlier
                            // adapter.
                            JSONArray jsonArray = new JSONArray(response);

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject o = jsonArray.getJSONObject(i);
                                Log.e(TAG, "onResponse: "+o.toString() );
                                // getString throws if any of these keys is missing. That ends the
                                // loop for the whole response, so the adapter code below is
                                // skipped and no rows from this response are shown.
                                Userslist entity = new Userslist(
                                        o.getString("id"),
                                        o.getString("emp_id"),
                                        o.getString("atten_date"),
                                        o.getString("signin_time"),
                                        o.getString("signout_time"),
                                        o.getString("working_hour"),
                                        o.getString("place"),
                                        o.getString("absence"),
                                        o.getString("overtime"),
                                        o.getString("late_time"),
                                        o.getString("full_name"),
                                        o.getString("early_in_time"),
                                        o.getString("early_out_time"),
                                        o.getString("siteappr")
                                );
                                // The seven dates are all different, so this chain matches at most
                                // one branch and adds a row at most once. Rows dated outside the
                                // week are dropped.
                                if(o.getString("atten_date").startsWith(day1)){
                                    UsersLists.add(entity);
                                }else if(o.getString("atten_date").startsWith(day2)){
                                    UsersLists.add(entity);
                                }else if(o.getString("atten_date").startsWith(day3)){
                                    UsersLists.add(entity);
                                }else if(o.getString("atten_date").startsWith(day4)){
                                    UsersLists.add(entity);
                                }else if(o.getString("atten_date").startsWith(day5)){
                                    UsersLists.add(entity);
                                }else if(o.getString("atten_date").startsWith(day6)){
                                    UsersLists.add(entity);
                                }else if(o.getString("atten_date").startsWith(day7)){
                                    UsersLists.add(entity);
                                }

                            }
                            Log.e(TAG, "onResponse: Size "+UsersLists.size() );
                            // The layout manager and adapter are set only after the whole array
                            // has been parsed, so the list shows up in one step.
                            recyclerView1.setHasFixedSize(true);
                            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            recyclerView1.setLayoutManager(linearLayoutManager2);
                            // A new WeekAtAdapter wraps the new list. The shared adapter field now
                            // points at it.
                            adapter = new WeekAtAdapter(UsersLists);
                            recyclerView1.setAdapter(adapter);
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
        // Uses the application context for the queue singleton, while the other loaders pass the
        // activity.
        RequestHandler.getInstance(getActivity().getApplicationContext()).addToRequestQueue(stringRequest);
    }


    /**
     * Admin branch. It fetches the user list for Uid and shows every entry in recyclerView,
     * without filtering by date.
     */
    private void loadRecyclerviewData() {
        EmpLists = new ArrayList<>();
        SharedPreferences pref = getActivity().getSharedPreferences("mypref", 0);
        final String Uid = pref.getString("Uid", null);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://attendance-api.example/portal/api/authentication/userlist/"+Uid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Unlike the attendance endpoint, this response is an object whose
                            // "users" key holds the array.
                            JSONObject obj = new JSONObject(response);
                            JSONArray jsonArray = obj.getJSONArray("users");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject o = jsonArray.getJSONObject(i);
                                Log.e(TAG, "onResponse: "+o.toString() );
                                // All six keys are required. A missing key on any user throws,
                                // which aborts the loop before the adapter is set.
                                Emplist entity = new Emplist(
                                        o.getString("first_name"),
                                        o.getString("last_name"),
                                        o.getString("role"),
                                        o.getString("phone"),
                                        o.getString("appr_id"),
                                        o.getString("u_id")

                                );

                                // Every user in the array is added in server order.
                                EmpLists.add(entity);

                            }
                            Log.e(TAG, "onResponse: Size "+EmpLists.size() );
                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            // Replaces the shared adapter field with a MyWeekAdapter over
                            // EmpLists.
                            adapter = new MyWeekAdapter(EmpLists);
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
        RequestHandler.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }
    /**
     * Fetches the current user's record and uses its role to pick which loaders run. This is the
     * only place where the admin and employee branches are chosen.
     */
    private void LoadAddEmployee(){
        SharedPreferences pref = getActivity().getSharedPreferences("mypref", 0);
        final String Uid = pref.getString("Uid", null);
        StringRequest stringRequest;
        stringRequest = new StringRequest(Request.Method.GET, "https://attendance-api.example/portal/api/authentication/user/"+Uid, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response can arrive after the fragment has been detached. Stopping
                        // here keeps the loaders below from calling getActivity, which would then
                        // return null when they read shared preferences.
                        if (getActivity() == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Here "users" is a single object, not an array as in the user-list
                            // response.
                            JSONObject dataobj = jsonObject.getJSONObject("users");
                            String Role = dataobj.getString("role").toString();
                            // The role is written to the EditText first, and the branch below
                            // reads it back from there.
                            rolecheck.setText(Role);

                            // The check trims whitespace and is case-sensitive. "Admin" and
                            // "Administrator" both take the admin branch, but "admin" does not.
                            if (rolecheck.getText().toString().trim().startsWith("Admin")) {
                                // In the admin branch the personal summary, the colour key and the
                                // chart are hidden before the user list loads.
                                Linear.setVisibility(View.GONE);
                                LinearColor.setVisibility(View.GONE);
                                pieChart.setVisibility(View.GONE);
                                loadRecyclerviewData();
                            } else {
                                // In the employee branch two separate requests go to the same
                                // attendance endpoint, one for the row list and one for the chart.
                                // They can finish in either order.
                                linearEmp.setVisibility(View.VISIBLE);
                                loadRecyclerviewEmpData();
                                atten_heading.setVisibility(View.VISIBLE);
                                loadPieDiagram();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error is shown only while the fragment is still attached to an
                        // activity.
                        if (getActivity() == null) return;
                        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }) {
        };

        RequestHandler.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }
    /**
     * Counts this week's attendance rows for the user into five statuses and draws them as a pie
     * chart. Only the sizes of the five local lists matter; their element objects just mark one
     * counted row.
     */
    private void loadPieDiagram() {
        PieCountLists = new ArrayList<>();
        List<Absent> absentlist = new ArrayList<>();
        List<Present> presentlist = new ArrayList<>();
        List<Holiday> Holidaylist = new ArrayList<>();
        List<PHoliday> PHolidaylist = new ArrayList<>();
        List<PendingRequest> PendingRequestlist = new ArrayList<>();

        // Uid is compared with each row's emp_id below, as well as being used in the URL.
        SharedPreferences pref =getActivity().getSharedPreferences("mypref", 0);
        final String Uid = pref.getString("Uid", null);


        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://attendance-api.example/portal/api/Absent/attendance/"+ Uid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // The body must be a top-level JSON array, as in
                            // loadRecyclerviewEmpData.
                            JSONArray jsonArray = new JSONArray(response);

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject o = jsonArray.getJSONObject(i);
                                Log.e(TAG, "onResponse: "+o.toString() );
                                // Building the entity reads all fourteen keys, so a row that lacks
                                // any one of them throws before it can be counted.
                                PieCountlist entity = new PieCountlist(
                                        o.getString("id"),
                                        o.getString("emp_id"),
                                        o.getString("atten_date"),
                                        o.getString("signin_time"),
                                        o.getString("signout_time"),
                                        o.getString("working_hour"),
                                        o.getString("place"),
                                        o.getString("absence"),
                                        o.getString("overtime"),
                                        o.getString("late_time"),
                                        o.getString("full_name"),
                                        o.getString("early_in_time"),
                                        o.getString("early_out_time"),
                                        o.getString("siteappr")
                                );
                                Date date = new Date();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-");
                                String currentDate = sdf.format(date);

                                // This block handles day1. Unlike the list loader, this test uses
                                // an exact equals on atten_date, so a date with a time suffix is
                                // never counted. Approved rows are sorted by absence code A, H, P,
                                // P/H and P/S. Rows whose siteappr is "Pending" count as pending
                                // whatever their absence code. For example, an Approved "P" row on
                                // day1 adds one to presentlist and one to PieCountLists.
                                if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day1))&& o.getString("absence").equals("A")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    absentlist.add(new Absent(strabsent));
                                    PieCountLists.add(entity);
                                } else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day1))&& o.getString("absence").equals("H")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    Holidaylist.add(new Holiday(strabsent));
                                    PieCountLists.add(entity);
                                } else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day1))&& o.getString("absence").equals("P")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    presentlist.add(new Present(strabsent));
                                    PieCountLists.add(entity);
                                }else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day1))&& o.getString("absence").equals("P/H")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    PHolidaylist.add(new PHoliday(strabsent));
                                    PieCountLists.add(entity);
                                }else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day1))&& o.getString("absence").equals("P/S")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    PHolidaylist.add(new PHoliday(strabsent));
                                    PieCountLists.add(entity);
                                }else if (o.getString("emp_id").equals(Uid)&& o.getString("siteappr").equals("Pending")&& (o.getString("atten_date").equals(day1))) {
                                    String strreq = o.getString("siteappr");
                                    PendingRequestlist.add(new PendingRequest(strreq));
                                    PieCountLists.add(entity);
                                }

                                // Same classification for day2. Each row's atten_date equals at
                                // most one of the seven distinct dates, so only one of the seven
                                // blocks can count a given row.
                                if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day2))&& o.getString("absence").equals("A")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    absentlist.add(new Absent(strabsent));
                                    PieCountLists.add(entity);
                                } else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day2))&& o.getString("absence").equals("H")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    Holidaylist.add(new Holiday(strabsent));
                                    PieCountLists.add(entity);
                                } else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day2))&& o.getString("absence").equals("P")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    presentlist.add(new Present(strabsent));
                                    PieCountLists.add(entity);
                                }else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day2))&& o.getString("absence").equals("P/H")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    PHolidaylist.add(new PHoliday(strabsent));
                                    PieCountLists.add(entity);
                                }else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day2))&& o.getString("absence").equals("P/S")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    PHolidaylist.add(new PHoliday(strabsent));
                                    PieCountLists.add(entity);
                                }else if (o.getString("emp_id").equals(Uid)&& o.getString("siteappr").equals("Pending")&& (o.getString("atten_date").equals(day2))) {
                                    String strreq = o.getString("siteappr");
                                    PendingRequestlist.add(new PendingRequest(strreq));
                                    PieCountLists.add(entity);
                                }


                                // Same classification for day3.
                                if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day3))&& o.getString("absence").equals("A")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    absentlist.add(new Absent(strabsent));
                                    PieCountLists.add(entity);
                                } else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day3))&& o.getString("absence").equals("H")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    Holidaylist.add(new Holiday(strabsent));
                                    PieCountLists.add(entity);
                                } else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day3))&& o.getString("absence").equals("P")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    presentlist.add(new Present(strabsent));
                                    PieCountLists.add(entity);
                                }else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day3))&& o.getString("absence").equals("P/H")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    PHolidaylist.add(new PHoliday(strabsent));
                                    PieCountLists.add(entity);
                                }else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day3))&& o.getString("absence").equals("P/S")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    PHolidaylist.add(new PHoliday(strabsent));
                                    PieCountLists.add(entity);
                                }else if (o.getString("emp_id").equals(Uid)&& o.getString("siteappr").equals("Pending")&& (o.getString("atten_date").equals(day3))) {
                                    String strreq = o.getString("siteappr");
                                    PendingRequestlist.add(new PendingRequest(strreq));
                                    PieCountLists.add(entity);
                                }
                                // Same classification for day4.
                                if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day4))&& o.getString("absence").equals("A")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    absentlist.add(new Absent(strabsent));
                                    PieCountLists.add(entity);
                                } else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day4))&& o.getString("absence").equals("H")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    Holidaylist.add(new Holiday(strabsent));
                                    PieCountLists.add(entity);
                                } else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day4))&& o.getString("absence").equals("P")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    presentlist.add(new Present(strabsent));
                                    PieCountLists.add(entity);
                                }else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day4))&& o.getString("absence").equals("P/H")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    PHolidaylist.add(new PHoliday(strabsent));
                                    PieCountLists.add(entity);
                                }else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day4))&& o.getString("absence").equals("P/S")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    PHolidaylist.add(new PHoliday(strabsent));
                                    PieCountLists.add(entity);
                                }else if (o.getString("emp_id").equals(Uid)&& o.getString("siteappr").equals("Pending")&& (o.getString("atten_date").equals(day4))) {
                                    String strreq = o.getString("siteappr");
                                    PendingRequestlist.add(new PendingRequest(strreq));
                                    PieCountLists.add(entity);
                                }
                                // Same classification for day5.
                                if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day5))&& o.getString("absence").equals("A")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    absentlist.add(new Absent(strabsent));
                                    PieCountLists.add(entity);
                                } else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day5))&& o.getString("absence").equals("H")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    Holidaylist.add(new Holiday(strabsent));
                                    PieCountLists.add(entity);
                                } else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day5))&& o.getString("absence").equals("P")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    presentlist.add(new Present(strabsent));
                                    PieCountLists.add(entity);
                                }else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day5))&& o.getString("absence").equals("P/H")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    PHolidaylist.add(new PHoliday(strabsent));
                                    PieCountLists.add(entity);
                                }else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day5))&& o.getString("absence").equals("P/S")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    PHolidaylist.add(new PHoliday(strabsent));
                                    PieCountLists.add(entity);
                                }else if (o.getString("emp_id").equals(Uid)&& o.getString("siteappr").equals("Pending")&& (o.getString("atten_date").equals(day5))) {
                                    String strreq = o.getString("siteappr");
                                    PendingRequestlist.add(new PendingRequest(strreq));
                                    PieCountLists.add(entity);
                                }
                                // Same classification for day6.
                                if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day6))&& o.getString("absence").equals("A")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    absentlist.add(new Absent(strabsent));
                                    PieCountLists.add(entity);
                                } else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day6))&& o.getString("absence").equals("H")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    Holidaylist.add(new Holiday(strabsent));
                                    PieCountLists.add(entity);
                                } else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day6))&& o.getString("absence").equals("P")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    presentlist.add(new Present(strabsent));
                                    PieCountLists.add(entity);
                                }else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day6))&& o.getString("absence").equals("P/H")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    PHolidaylist.add(new PHoliday(strabsent));
                                    PieCountLists.add(entity);
                                }else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day6))&& o.getString("absence").equals("P/S")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    PHolidaylist.add(new PHoliday(strabsent));
                                    PieCountLists.add(entity);
                                }else if (o.getString("emp_id").equals(Uid)&& o.getString("siteappr").equals("Pending")&& (o.getString("atten_date").equals(day6))) {
                                    String strreq = o.getString("siteappr");
                                    PendingRequestlist.add(new PendingRequest(strreq));
                                    PieCountLists.add(entity);
                                }
                                // Same classification for day7, the Sunday.
                                if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day7))&& o.getString("absence").equals("A")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    absentlist.add(new Absent(strabsent));
                                    PieCountLists.add(entity);
                                } else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day7))&& o.getString("absence").equals("H")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    Holidaylist.add(new Holiday(strabsent));
                                    PieCountLists.add(entity);
                                } else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day7))&& o.getString("absence").equals("P")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    presentlist.add(new Present(strabsent));
                                    PieCountLists.add(entity);
                                }else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day7))&& o.getString("absence").equals("P/H")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    PHolidaylist.add(new PHoliday(strabsent));
                                    PieCountLists.add(entity);
                                }else if (o.getString("emp_id").equals(Uid) && (o.getString("atten_date").equals(day7))&& o.getString("absence").equals("P/S")&& o.getString("siteappr").equals("Approved")) {
                                    String strabsent = o.getString("absence");
                                    PHolidaylist.add(new PHoliday(strabsent));
                                    PieCountLists.add(entity);
                                }else if (o.getString("emp_id").equals(Uid)&& o.getString("siteappr").equals("Pending")&& (o.getString("atten_date").equals(day7))) {
                                    String strreq = o.getString("siteappr");
                                    PendingRequestlist.add(new PendingRequest(strreq));
                                    PieCountLists.add(entity);
                                }
                                // These counts are taken inside the row loop, so the chart is
                                // rebuilt after each row with the running totals. After the last
                                // row it shows the whole week. An empty array skips the loop, and
                                // the chart never receives data from this call.
                                final int absentCount = absentlist.size();
                                final int presentCount = presentlist.size();
                                final int HolidayCount = Holidaylist.size();
                                final int PHolidayCount = PHolidaylist.size();
                                final int PendingRequestCount = PendingRequestlist.size();
                                // Each count is turned into a string and parsed back as a float,
                                // which gives the same whole number. For example, 3 becomes "3"
                                // and then 3.0f.
                                final String absentcount =String.valueOf(absentCount);
                                final String presentcount =String.valueOf(presentCount);
                                final String Holidaycount =String.valueOf(HolidayCount);
                                final String PHolidaycount =String.valueOf(PHolidayCount);
                                final String PendingRequestcount =String.valueOf(PendingRequestCount);

                                ArrayList<PieEntry> yValues = new ArrayList<>();
                                // The second argument is stored as the entry's data object, not
                                // shown as a label. Entries are in the fixed order absent,
                                // present, holiday, P/H-and-P/S, pending, and the colours below
                                // depend on that order.
                                yValues.add(new PieEntry(Float.parseFloat(absentcount), 0));
                                yValues.add(new PieEntry(Float.parseFloat(presentcount), 1));
                                yValues.add(new PieEntry(Float.parseFloat(Holidaycount), 2));
                                yValues.add(new PieEntry(Float.parseFloat(PHolidaycount), 3));
                                yValues.add(new PieEntry(Float.parseFloat(PendingRequestcount), 4));
                                // The label "Present" names the whole data set. The legend is
                                // disabled, so it never shows.
                                PieDataSet dataSet = new PieDataSet(yValues, "Present");
                                pieChart.getLegend().setEnabled(false);
                                pieChart.getDescription().setEnabled(false);
                                PieData data = new PieData(dataSet);
                                // Zero decimal places, so a slice value of 3.0 is drawn as "3".
                                data.setValueFormatter(new DefaultValueFormatter(0));
                                pieChart.setData(data);
                                pieChart.setDrawHoleEnabled(false);
                                // Colours are matched to entries by position, so the first colour
                                // goes to absent and the fifth to pending. Reordering either list
                                // changes which status gets which colour.
                                dataSet.setColors(Color.parseColor("#ff4040"),Color.parseColor("#90EE90"),Color.parseColor("#E6E7E9"),Color.parseColor("#87cefa"),Color.parseColor("#fcffa4"));
                                data.setValueTextSize(20f);
                                data.setValueTextColor(Color.DKGRAY);
                                // Both callbacks are empty, so tapping a slice has no effect.
                                pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                                    @Override
                                    public void onValueSelected(Entry e, Highlight h) {

                                    }

                                    @Override
                                    public void onNothingSelected() {

                                    }
                                });
                                // Starts a 1400 ms animation on both axes. Because this runs once
                                // per row, the animation starts again each time the chart is
                                // rebuilt.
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
        // Volley delivers the response on the main thread, so the chart can be updated directly in
        // the listener.
        RequestHandler.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * Holds one absence code. Only the number of these objects is used, as the absent slice.
     */
    public static class Absent {
        String title;

        public Absent(String title){
            this.title = title;
        }
    }
    /**
     * Holds one present code. The number of these objects becomes the present slice.
     */
    public static class Present {
        String stitle;

        public Present(String stitle){
            this.stitle = stitle;
        }
    }
    /**
     * Holds one holiday code. The number of these objects becomes the holiday slice.
     */
    public static class Holiday {
        String htitle;

        public Holiday(String htitle){
            this.htitle = htitle;
        }
    }
    /**
     * Holds a "P/H" or "P/S" code. Both kinds are counted together in one slice.
     */
    public static class PHoliday {
        String phtitle;

        public PHoliday(String phtitle){
            this.phtitle = phtitle;
        }
    }
    /**
     * Holds the siteappr value of a pending row. The number of these objects becomes the pending
     * slice.
     */
    public static class PendingRequest {
        String pendinghtitle;

        public PendingRequest(String pendinghtitle){
            this.pendinghtitle = pendinghtitle;
        }
    }

}
