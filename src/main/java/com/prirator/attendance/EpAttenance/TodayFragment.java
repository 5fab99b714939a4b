/*
 * Shows today's attendance records and, for admins, a pie chart of today's attendance counts.
 * onStart fetches the stored user's role. If the role starts with "Admin" it loads the admin list
 * and the pie chart and turns on swipe-to-refresh; otherwise it loads the plain list and hides the
 * chart. Every load reads the user id from the "mypref" preferences and sends a Volley GET through
 * RequestHandler. Each response keeps only records whose atten_date equals the device's current
 * date. The view fields bound in onCreateView must exist before any response arrives.
 */
package com.prirator.attendance.EpAttenance;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.prirator.attendance.R;
import com.prirator.attendance.RequestHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodayFragment extends Fragment {
    private static final String TAG = "TAG";
    PieChart pieChart;
    /**
     * Both are made visible only in the admin branch; the non-admin branch hides LinearColor.
     */
    LinearLayout LinearColor,atten_heading;

    private RecyclerView recyclerView;
    /**
     * Each list load replaces this with a new list before sending its request, and the adapter
     * built in that request's response wraps the new list.
     */
    private List<Userslist> UsersLists;
    /**
     * Filled by loadPieDiagram with today's classified records; nothing in this class reads it
     * back.
     */
    private List<PieCountlist> PieCountLists;
    private RecyclerView.Adapter adapter;
    /**
     * rolecheck receives the role text from the user request, and its trimmed text decides between
     * the admin and employee branches.
     */
    EditText currentDate,rolecheck;
    /**
     * Gets a refresh listener only in the admin branch, so for other roles the gesture triggers no
     * reload.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    public TodayFragment() {
        // Required empty public constructor
    }
    /**
     * Both parameters are ignored and the arguments bundle stays empty, which is why onCreate
     * finds nothing to read.
     */
    public static TodayFragment newInstance(String param1, String param2) {
        TodayFragment fragment = new TodayFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_today, container, false);
        // These views are used later by the network callbacks, so they must be bound here before
        // onStart sends its first request.
        pieChart = view.findViewById(R.id.barchart);
        LinearColor = view.findViewById(R.id.LinearColor);
        recyclerView = view.findViewById(R.id.recyclerview);
        currentDate = view.findViewById(R.id.currentDate);
        rolecheck = view.findViewById(R.id.rolecheck);
        atten_heading = view.findViewById(R.id.atten_heading);
        swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        return view;
    }

    /**
     * Called by the swipe refresh; it reloads only the admin list, not the pie chart.
     */
    public void shuffle(){
        loadRecyclerviewAdminData();
    }
    /**
     * Runs each time the fragment becomes visible again, so the role request and the loads it
     * triggers repeat on every return to this screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        LoadAddEmployee();
    }

    /**
     * Employee path: fetches the user's attendance records, keeps today's, and shows them with
     * MyAdapter.
     */
    private void loadRecyclerviewData() {
        UsersLists = new ArrayList<Userslist>();
        SharedPreferences preferences = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // If no "Uid" was stored, tempId is null and the URL ends with the text "null".
        String tempId = preferences.getString("Uid",null);
        String URL = "https://attendance.example/api/Absent/attendance/"+tempId;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = new JSONArray(response);
                            for (int i=0; i<jsonArray.length(); i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Userslist GetUserslist = new Userslist(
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

                                // Uses the device's default locale and time zone, so "today" is
                                // the phone's calendar date, not the server's.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                String Date = simpleDateFormat.format(new Date());
                                // Only an exact text match counts: an atten_date with a time part
                                // appended would not equal the yyyy-MM-dd string, and that record
                                // would be dropped.
                                if (jsonObject.getString("atten_date").equals(Date) ) {
                                    UsersLists.add(GetUserslist);
                                }
                            }
                            Log.e(TAG, "onResponse: Size "+ UsersLists.size() );
                            // A new layout manager and adapter are built on every response, so
                            // each reload replaces the displayed list instead of adding to it.
                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new MyAdapter(UsersLists);
                            recyclerView.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {
                    // A failed request is ignored, so the list already on screen stays as it was.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        RequestHandler.getInstance(getActivity().getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Admin path: the same request, filter and steps as loadRecyclerviewData, except that rows are
     * bound by AdminTodayAdapter.
     */
    private void loadRecyclerviewAdminData() {
        UsersLists = new ArrayList<Userslist>();
        SharedPreferences preferences = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String tempId = preferences.getString("Uid",null);
        String URL = "https://attendance.example/api/Absent/attendance/"+tempId;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = new JSONArray(response);
                            for (int i=0; i<jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Userslist GetUserslist = new Userslist(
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
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                String Date = simpleDateFormat.format(new Date());
                                if (jsonObject.getString("atten_date").equals(Date) ){
                                    UsersLists.add(GetUserslist);
                                }
                            }
                            Log.e(TAG, "onResponse: Size "+ UsersLists.size() );
                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new AdminTodayAdapter(UsersLists);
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
        RequestHandler.getInstance(getActivity().getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Fetches the stored user's record and branches on its role; this is the entry point for all
     * the other loads.
     */
    private void LoadAddEmployee() {
        SharedPreferences preferences = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String tempId =  preferences.getString("Uid",null);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/api/authentication/user/"+tempId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response may arrive after the fragment is detached; without this
                        // check getActivity-based calls in the branches would fail.
                        if (getActivity() == null) return;
                        try {
                            JSONObject object = new JSONObject(response);
                            // The response is expected as an object with a "users" object holding
                            // "role"; a different shape throws and is only logged.
                            JSONObject usersObject = object.getJSONObject("users");
                            String value = usersObject.getString("role").toString();
                            rolecheck.setText(value);
                            // A prefix test: "Admin" and "Administrator" both take this branch,
                            // while a role like "admin" in lowercase does not.
                            if (rolecheck.getText().toString().trim().startsWith("Admin")){
                                loadRecyclerviewAdminData();
                                loadPieDiagram();
                                atten_heading.setVisibility(View.VISIBLE);
                                LinearColor.setVisibility(View.VISIBLE);
                                // setOnRefreshListener replaces any earlier listener, so repeated
                                // onStart calls leave just one.
                                swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                    @Override
                                    public void onRefresh() {
                                        shuffle();
                                        // The spinner is cleared right after the request is
                                        // queued, before the new data arrives.
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                            }else {
                                loadRecyclerviewData();
                                // Only the chart and colour legend are hidden here; atten_heading
                                // keeps whatever visibility the layout gave it.
                                pieChart.setVisibility(View.GONE);
                                LinearColor.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                },    new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same detach guard as the success path; getContext would be null after detach.
                if (getActivity() == null) return;
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }){
        };

        // This call passes the activity itself, while the list and chart loaders pass the
        // application context.
        RequestHandler.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }
/*... Work with PieDiagram ...*/
    private void loadPieDiagram() {
        // Each call starts with a new list and new per-category lists, so counts never carry over
        // between loads.
        PieCountLists = new ArrayList<>();
        List <Absent> absentList = new ArrayList<>();
        List <Present> presentList = new ArrayList<>();
        List <Holiday> holidayList = new ArrayList<>();
        List <Pending> pendingList = new ArrayList<>();
        List <PHoliday> pHolidayList = new ArrayList<>();
        SharedPreferences preferences = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String tempId =  preferences.getString("Uid",null);
        String URL = "https://attendance.example/api/Absent/attendance/"+tempId;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = new JSONArray(response);
                            for (int i=0; i<jsonArray.length(); i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                PieCountlist GetPieCountlist = new PieCountlist(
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
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                String Date = simpleDateFormat.format(new Date());
                                // The checks are made in order, and the first match wins. A record
                                // counts in a category only if it is dated today, its absence code
                                // matches, and siteappr is "Approved".
                                if (jsonObject.getString("atten_date").equals(Date) && jsonObject.getString("absence").equals("A")&& jsonObject.getString("siteappr").equals("Approved")){
                                    String title = jsonObject.getString("absence");
                                    absentList.add(new Absent(title));
                                    PieCountLists.add(GetPieCountlist);
                                }else if(jsonObject.getString("atten_date").equals(Date)&& jsonObject.getString("absence").equals("P")&& jsonObject.getString("siteappr").equals("Approved")){
                                    String title = jsonObject.getString("absence");
                                    presentList.add(new Present(title));
                                    PieCountLists.add(GetPieCountlist);
                                }else if(jsonObject.getString("atten_date").equals(Date)&& jsonObject.getString("absence").equals("H")&& jsonObject.getString("siteappr").equals("Approved")) {
                                    String title = jsonObject.getString("absence");
                                    holidayList.add(new Holiday(title));
                                    PieCountLists.add(GetPieCountlist);
                                }else if(jsonObject.getString("atten_date").equals(Date)&& jsonObject.getString("absence").equals("S")&& jsonObject.getString("siteappr").equals("Approved")) {
                                    String title = jsonObject.getString("absence");
                                    holidayList.add(new Holiday(title));
                                    PieCountLists.add(GetPieCountlist);
                                }else if(jsonObject.getString("atten_date").equals(Date)&& jsonObject.getString("absence").equals("P/H")&& jsonObject.getString("siteappr").equals("Approved")) {
                                    String title = jsonObject.getString("absence");
                                    pHolidayList.add(new PHoliday(title));
                                    PieCountLists.add(GetPieCountlist);
                                }else if(jsonObject.getString("atten_date").equals(Date)&& jsonObject.getString("absence").equals("P/S")&& jsonObject.getString("siteappr").equals("Approved")) {
                                    String title = jsonObject.getString("absence");
                                    pHolidayList.add(new PHoliday(title));
                                    PieCountLists.add(GetPieCountlist);
                                }else if (jsonObject.getString("siteappr").equals("Pending") && jsonObject.getString("atten_date").equals(Date)){
                                    String title = jsonObject.getString("siteappr");
                                    pendingList.add(new Pending(title));
                                    PieCountLists.add(GetPieCountlist);
                                }
                                // The counts are read and the chart is rebuilt inside the loop,
                                // once per record. The chart shown after the last record reflects
                                // the full totals. For an empty array the chart data is never set.
                                int absentNumber = absentList.size();
                                int presentNumber = presentList.size();
                                int holidayNumber = holidayList.size();
                                int pendingNumber = pendingList.size();
                                int pholiday = pHolidayList.size();
                                String string1 = String.valueOf(absentNumber);
                                String string2 = String.valueOf(presentNumber);
                                String string3 = String.valueOf(holidayNumber);
                                String string4 = String.valueOf(pendingNumber);
                                String string5 = String.valueOf(pholiday);

/*................All About PieChart....................*/
                                ArrayList<PieEntry> entries = new ArrayList<>();
                                // Slice order is fixed: absent, present, holiday, pending,
                                // present-holiday. For example, 1 approved A, 3 approved P and 2
                                // pending give values 1, 3, 0, 2, 0.
                                entries.add(new PieEntry(Float.parseFloat(string1), 0));// absent
                                entries.add(new PieEntry(Float.parseFloat(string2), 1));// present
                                entries.add(new PieEntry(Float.parseFloat(string3), 2));// holiday & off
                                entries.add(new PieEntry(Float.parseFloat(string4), 3));// pending
                                entries.add(new PieEntry(Float.parseFloat(string5), 4));// pholiday & off
                                PieDataSet dataSet = new PieDataSet(entries, "");
                                pieChart.getLegend().setEnabled(false);
                                PieData data = new PieData(dataSet);
                                // Zero decimal places, so a count of 3 is labelled "3" rather than
                                // "3.0".
                                data.setValueFormatter(new DefaultValueFormatter(0));
                                pieChart.setData(data);
                                pieChart.getDescription().setEnabled(false);
                                pieChart.setDrawHoleEnabled(false);
                                // The colours are applied to the entries by position, so
                                // reordering the entries above changes which colour each category
                                // gets.
                                dataSet.setColors(Color.parseColor("#ff4040"), Color.parseColor("#90EE90"),Color.parseColor("#E6E7E9"), Color.parseColor("#fcffa4"),Color.parseColor("#87cefa"));

                                // Selecting a slice or clearing the selection does nothing.
                                pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                                    @Override
                                    public void onValueSelected(Entry e, Highlight h) {

                                    }

                                    @Override
                                    public void onNothingSelected() {

                                    }
                                });
                                data.setValueTextSize(20f);
                                data.setValueTextColor(Color.DKGRAY);
                                // Animates 1400 ms on both axes, and it restarts on every loop
                                // pass.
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
        RequestHandler.getInstance(getActivity().getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Holds a single title string, like the category holder classes below.
     */
    public static class PSHoliday{
        String pshtitle;
        public PSHoliday(String pshtitle) {
            this.pshtitle = pshtitle;
        }
    }
    /**
     * Counts "P/H" and "P/S" records for the chart. Only the number of instances matters, not the
     * stored title.
     */
    public static class PHoliday{
        String phtitle;
        public PHoliday(String phtitle) {
            this.phtitle = phtitle;
        }
    }
    /**
     * Its title is the siteappr value "Pending", not the absence code used by the other holders.
     */
    public static class Pending{
        String ptitle;
        public Pending(String ptitle) {
            this.ptitle = ptitle;
        }
    }
    /**
     * Counts both "H" and "S" records for the chart.
     */
    public static class Holiday{
        String htitle;
        public Holiday(String htitle) {
            this.htitle = htitle;
        }
    }
    public static class Present{
        String stitle;
        public Present(String stitle) {
            this.stitle = stitle;
        }
    }
    public static class Absent{
        String title;
        public Absent(String title) {
            this.title = title;
        }
    }
}
