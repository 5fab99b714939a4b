/*
 * Shows attendance for the signed-in user, whose id is read as "Uid" from the "mypref"
 * preferences. When the view is created, the user's role is fetched. A role starting with Admin
 * loads a list of users; any other role loads financial-year bounds and shows the personal
 * attendance section. Pressing the load button builds a yyyy-MM prefix from the year and month
 * spinners into yearEditText, then sends two separate requests for the same attendance feed: one
 * fills a list with the matching records, the other counts approved and pending entries into a
 * five-slice pie chart. All requests go through the shared RequestHandler queue, and their
 * callbacks read and update the bound views, which hold most of the fragment's state.
 */
package com.prirator.attendance.EpAttenance;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.PieChart;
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
import com.prirator.attendance.EpUsers.FragmentDateYearPicker;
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
 * Fragment that receives date picks through onDateSet and clicks from both the picker icon and the
 * load button through onClick. The request callbacks below read their filter values back out of
 * the bound EditText views rather than out of plain fields.
 */
public class YearFragment extends Fragment implements DatePickerDialog.OnDateSetListener, View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Shared by both list loaders, so the field holds whichever adapter was created last, while
     * each RecyclerView keeps the adapter it was given.
     */
    private RecyclerView.Adapter adapter;
    private static final String TAG = "TAG";
    /**
     * Records of the selected month, replaced by a new list on every load so results from an
     * earlier month never remain.
     */
    private List<Userslist> UsersLists;
    /**
     * Users for the admin list, rebuilt on each admin load and shown in recyclerView.
     */
    private List<Emplist> EmpLists;

    /**
     * Differs from recyclerView only by letter case: this one shows the user's own attendance
     * records, the other shows the admin user list.
     */
    private RecyclerView recyclerview;

    LinearLayout atten_heading, LinearAttend;
    ImageView noDataFound;

    PieChart pieChart;
    String f_date, t_date, f_year, t_year;

    TextView total_day, total_working, Working_day, presentDay;
    EditText presenthour;

    LinearLayout Linear, LinearColor;
    /**
     * Holds the yyyy-MM prefix, for example 2024-03, that both the record list and the pie chart
     * match against each record's atten_date.
     */
    EditText yearEditText;
    /**
     * Two-digit month written by the month spinner listener and read when the prefix is built.
     */
    EditText monthNumber;
    EditText yearMonth;
    String current;
    Button Btn;
    ImageView submit;
    EditText from_date, to_date;
    EditText from_date_month, to_date_month;
    EditText from_date_year, to_date_year;
    /**
     * Keeps the role string returned by the server; its text decides which layout branch
     * LoadAddEmployee takes.
     */
    EditText rolecheck;
    TextView datesel;
    Spinner spinYear, spinner_monthyear;
    EditText startdtEditText, enddtEditText;
    /**
     * Records that fell into one of the pie chart's five categories for the selected month.
     */
    private List<PieCountlist> PieCountLists;
    private List<Financial> Financials;


    public YearFragment() {
        // Required empty public constructor
    }


    public static YearFragment newInstance(String param1, String param2) {
        YearFragment fragment = new YearFragment();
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
        View view = inflater.inflate(R.layout.fragment_year, container, false);
        // The two RecyclerViews are bound separately because the role decides which one is
        // visible.
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        LinearAttend = view.findViewById(R.id.LinearAttend);
        atten_heading = view.findViewById(R.id.atten_heading);
        noDataFound = view.findViewById(R.id.noDataFound);

        pieChart = view.findViewById(R.id.barchart);
        total_day = view.findViewById(R.id.total_day);
        total_working = view.findViewById(R.id.total_working);
        Working_day = view.findViewById(R.id.Working_day);
        presentDay = view.findViewById(R.id.presentDay);
        presenthour = view.findViewById(R.id.presenthour);
        Linear = view.findViewById(R.id.Linear);
        LinearColor = view.findViewById(R.id.LinearColor);
        yearEditText = view.findViewById(R.id.yearEditText);
        yearMonth = view.findViewById(R.id.yearMonth);

        spinner_monthyear = view.findViewById(R.id.spinner_monthyear);

        submit = view.findViewById(R.id.submit);
        Btn = view.findViewById(R.id.Btn);

        from_date = view.findViewById(R.id.from_date);
        to_date = view.findViewById(R.id.to_date);

        from_date_month = view.findViewById(R.id.from_date_month);
        to_date_month = view.findViewById(R.id.to_date_month);

        from_date_year = view.findViewById(R.id.from_date_year);
        to_date_year = view.findViewById(R.id.to_date_year);

        monthNumber = view.findViewById(R.id.monthNumber);

        submit.setOnClickListener(this);
        Btn.setOnClickListener(this);
        rolecheck = view.findViewById(R.id.rolecheck);
        // Starts the role request before the spinners are set up; its response is delivered later
        // on the main thread, after onCreateView has returned and all views below are bound.
        LoadAddEmployee();

        ArrayList<String> years = new ArrayList<String>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Years run upward from 2000 to the device's current year, so in 2024 the list has 25
        // entries, and the spinner starts on its first item, 2000.
        for (int i = 2000; i <= thisYear; i++) {
            years.add(Integer.toString(i));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, years);
        spinYear = (Spinner) view. findViewById(R.id.yearspin);
        spinYear.setAdapter(adapter);
        String[] item = new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        ArrayAdapter<String> month_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, item);
        month_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_monthyear.setAdapter(month_adapter);
        spinner_monthyear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String date = new SimpleDateFormat("yyyy").format(new Date());

                // Position i maps to the zero-padded month i + 1, so March at position 2 writes
                // 03. A Spinner also reports its initial selection, which leaves monthNumber at 01
                // before the user picks anything.
                if (i == 0) {
                    monthNumber.setText("01");
                }
                if (i == 1) {
                    monthNumber.setText("02");
                }
                if (i == 2) {
                    monthNumber.setText("03");
                }
                if (i == 3) {
                    monthNumber.setText("04");
                }
                if (i == 4) {
                    monthNumber.setText("05");
                }
                if (i == 5) {
                    monthNumber.setText("06");
                }
                if (i == 6) {
                    monthNumber.setText("07");
                }
                if (i == 7) {
                    monthNumber.setText("08");
                }
                if (i == 8) {
                    monthNumber.setText("09");
                }
                if (i == 9) {
                    monthNumber.setText("10");
                }
                if (i == 10) {
                    monthNumber.setText("11");
                }
                if (i == 11) {
                    monthNumber.setText("12");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months and Calendar.MONTH are both zero-based, so the month is passed through
        // unchanged. For example, year 2024 and month 2 format as 2024-03-, with the trailing dash
        // kept by the pattern.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-");
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        String formatted = format1.format(cal.getTime());
        yearMonth.setText(formatted);
        // current always mirrors yearMonth after a pick.
        current = yearMonth.getText().toString();
    }

    /**
     * Builds the month prefix from the spinners, requests every attendance record for the user and
     * keeps only those whose date begins with the prefix, then shows them in recyclerview through
     * a WeekAtAdapter.
     */
    private void loadRecyclerviewData() {
        UsersLists = new ArrayList<>();
        SharedPreferences shared =
                this.getActivity().
                        getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // getString returns null when no Uid was stored, and string concatenation then puts the
        // text null at the end of the request URL.
        String Uid = shared.getString("Uid", null);
        String f_date = from_date_month.getText().toString();
        String t_date = spinYear.getSelectedItem().toString() ;

        String result11 = monthNumber.getText().toString();

        // With 2024 selected in spinYear and 03 in monthNumber this writes 2024-03. The value is
        // written before the request is queued, so both this method's response and
        // loadPieDiagram's response read the new prefix.
        yearEditText.setText(t_date + "-" + result11);

        if (TextUtils.isEmpty(yearEditText.getText().toString().trim())) {
            yearEditText.setError("select month is required");
            yearEditText.requestFocus();
            return;
        }

        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                "https://attendance.example/app/api/Absent/attendance/" + Uid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                //getting the user from the response
                                JSONObject obj = jsonArray.getJSONObject(i);
                                Log.e(TAG, "onResponse: " + obj.toString());
                                Userslist Users = new Userslist(
                                        obj.getString("id"),
                                        obj.getString("emp_id"),
                                        obj.getString("atten_date"),
                                        obj.getString("signin_time"),
                                        obj.getString("signout_time"),
                                        obj.getString("working_hour"),
                                        obj.getString("place"),
                                        obj.getString("absence"),
                                        obj.getString("overtime"),
                                        obj.getString("late_time"),
                                        obj.getString("full_name"),
                                        obj.getString("early_in_time"),
                                        obj.getString("early_out_time"),
                                        obj.getString("siteappr")
                                );
                                final String selectdatef = yearEditText.getText().toString();
                                // A prefix match on the yyyy-MM text keeps every day of that
                                // month, for example 2024-03-15 matches 2024-03, while 2024-04-01
                                // does not.
                                if (obj.getString("atten_date").startsWith(selectdatef)) {
                                    atten_heading.setVisibility(View.VISIBLE);
                                    pieChart.setVisibility(View.VISIBLE);
                                    LinearColor.setVisibility(View.VISIBLE);
                                    noDataFound.setVisibility(View.GONE);
                                    UsersLists.add(Users);
                                }
                                // This is checked after each record, so the no-data image stays up
                                // until the first match is found. An empty response array never
                                // enters the loop and leaves the visibility as it was.
                                if (UsersLists.size() == 0) {
                                    noDataFound.setVisibility(View.VISIBLE);
                                    pieChart.setVisibility(View.GONE);
                                    LinearColor.setVisibility(View.GONE);
                                    atten_heading.setVisibility(View.GONE);
                                }
                            }
                            Log.e(TAG, "onResponse: Size " + UsersLists.size());
                            // A new layout manager and adapter are attached on every successful
                            // response, replacing whatever the list showed before.
                            recyclerview.setHasFixedSize(true);
                            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            recyclerview.setLayoutManager(layoutManager);
                            adapter = new WeekAtAdapter(UsersLists);
                            recyclerview.setAdapter(adapter);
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
     * Fetches the user list for the admin role. The response must be an object whose users array
     * holds first_name, last_name, role, phone, appr_id and u_id, and the result is shown in
     * recyclerView through a YearAdapter.
     */
    private void loadRecyclerviewAdminData() {
        EmpLists = new ArrayList<>();
        SharedPreferences shared =
                this.getActivity().
                        getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String Uid = shared.getString("Uid", null);

        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                "https://attendance.example/app/api/authentication/userlist/" + Uid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonResponse

                                    = new JSONObject(response);
                            // getJSONArray throws when users is absent or not an array, which
                            // skips the whole list update.
                            JSONArray jsonArray = jsonResponse.getJSONArray("users");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                //getting the user from the response
                                JSONObject obj = jsonArray.getJSONObject(i);
                                Log.e(TAG, "onResponse: " + obj.toString());
                                Emplist Users = new Emplist(
                                        obj.getString("first_name"),
                                        obj.getString("last_name"),
                                        obj.getString("role"),
                                        obj.getString("phone"),
                                        obj.getString("appr_id"),
                                        obj.getString("u_id")
                                );
                                EmpLists.add(Users);

                            }


                            Log.e(TAG, "onResponse: Size " + EmpLists.size());
                            recyclerView.setHasFixedSize(true);
                            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new YearAdapter(EmpLists);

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

    //rolecheck
    private void LoadAddEmployee() {
        // Asks the server for the signed-in user's record and branches on its role: an Admin role
        // loads the user list and hides the chart and personal list, while any other role loads
        // the financial-year bounds and shows the personal attendance area.
        SharedPreferences shared =
                this.getActivity().
                        getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String Uid = shared.getString("Uid", null);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/app/api/authentication/user/" + Uid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response can arrive after the fragment has left its activity, and
                        // the views and getActivity calls below need an attached fragment.
                        if (getActivity() == null) return;
                        try {
                            JSONObject jsonResponse

                                    = new JSONObject(response);
                            // The user record sits under the users key as a single object, unlike
                            // the users array of the admin list endpoint.
                            JSONObject user = jsonResponse.getJSONObject("users");
                            String rol = user.getString("role").toString();
                            rolecheck.setText(rol);

                            // The role is trimmed and prefix-matched, so Admin and any role
                            // beginning with Admin both take the admin branch. Letter case must
                            // match exactly.
                            if (rolecheck.getText().toString().trim().startsWith("Admin")) {
                                // The request is only queued here; the visibility changes below
                                // take effect at once, and the list fills in when its response
                                // arrives.
                                loadRecyclerviewAdminData();
                                LinearColor.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                pieChart.setVisibility(View.GONE);
                                recyclerview.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.GONE);
                            } else {
                                // Fills the from/to date fields with the financial-year bounds,
                                // while the personal list area is made visible straight away.
                                loadRecyclerviewData2();
                                recyclerView.setVisibility(View.GONE);
                                recyclerview.setVisibility(View.VISIBLE);
                                LinearAttend.setVisibility(View.VISIBLE);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                }, 300);

                            }
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same attachment guard as the success path, since getContext is used for the
                // Toast.
                if (getActivity() == null) return;
                // VolleyError messages can be null, in which case the Toast shows an empty or null
                // text.
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                //displaying the error in toast if occurrs

            }
        }) {
        };

        RequestHandler.getInstance(getActivity()).addToRequestQueue(stringRequest);

        //adding the string request to request queue
    }

    /**
     * Clicks are told apart by comparing the view against the bound fields, so this listener
     * serves only the picker icon and the load button.
     */
    @Override
    public void onClick(View view) {
        if (view == submit) {
            FragmentDateYearPicker dialog = new FragmentDateYearPicker();
            // Registering this fragment as the target lets the picker dialog send its result back
            // to this fragment.
            dialog.setTargetFragment(YearFragment.this, 0);
            dialog.show(getFragmentManager(), "DATE PICK");

        }

        if (view == Btn) {
            // Both loaders send their own request to the same endpoint. loadRecyclerviewData must
            // run first because it writes the yyyy-MM prefix that loadPieDiagram's response reads,
            // and the two responses may arrive in either order.
            loadRecyclerviewData();
            loadPieDiagram();
        }


    }

    /**
     * Requests the same attendance feed as the record list and sorts the user's records for the
     * selected month into five counts: absent, present, holiday, paid holiday and pending. It then
     * redraws the pie chart from those counts.
     */
    private void loadPieDiagram() {
        PieCountLists = new ArrayList<>();
        // These lists use the nested classes of MonthFragment, not the like-named classes declared
        // in this file; only their sizes are used.
        List<MonthFragment.Absent> absentList = new ArrayList<>();
        List<MonthFragment.Present> presentList = new ArrayList<>();
        List<MonthFragment.Holiday> holidayList = new ArrayList<>();
        List<MonthFragment.PHoliday> pHolidayList = new ArrayList<>();
        List<MonthFragment.PendingRequest> pendingList = new ArrayList<>();
        SharedPreferences shared =
                this.getActivity().
                        getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String Uid = shared.getString("Uid", null);
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                "https://attendance.example/app/api/Absent/attendance/" + Uid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                //getting the user from the response
                                JSONObject obj = jsonArray.getJSONObject(i);
                                PieCountlist Users = new PieCountlist(
                                        obj.getString("id"),
                                        obj.getString("emp_id"),
                                        obj.getString("atten_date"),
                                        obj.getString("signin_time"),
                                        obj.getString("signout_time"),
                                        obj.getString("working_hour"),
                                        obj.getString("place"),
                                        obj.getString("absence"),
                                        obj.getString("overtime"),
                                        obj.getString("late_time"),
                                        obj.getString("full_name"),
                                        obj.getString("early_in_time"),
                                        obj.getString("early_out_time"),
                                        obj.getString("siteappr")
                                );
                                // The prefix is read when the response is handled, so it reflects
                                // yearEditText at that moment, not at the moment the button was
                                // pressed.
                                final String selectdatef = yearEditText.getText().toString();
                                // Every branch requires the record to belong to this Uid and fall
                                // in the selected month. The first six also require siteappr
                                // Approved, and the first branch that matches wins. P/H and P/S
                                // both count as paid holiday.
                                if (obj.getString("emp_id").equals(Uid) && obj.getString("atten_date").startsWith(selectdatef) && obj.getString("absence").equals("P/H") && obj.getString("siteappr").equals("Approved")) {
                                    String title = obj.getString("absence");
                                    pHolidayList.add(new MonthFragment.PHoliday(title));
                                    PieCountLists.add(Users);

                                } else if (obj.getString("emp_id").equals(Uid) && obj.getString("atten_date").startsWith(selectdatef) && obj.getString("absence").equals("P/S") && obj.getString("siteappr").equals("Approved")) {
                                    String title = obj.getString("absence");
                                    pHolidayList.add(new MonthFragment.PHoliday(title));
                                    PieCountLists.add(Users);
                                } else if (obj.getString("emp_id").equals(Uid) && obj.getString("atten_date").startsWith(selectdatef) && obj.getString("absence").startsWith("A") && obj.getString("siteappr").equals("Approved")) {
                                    String title = obj.getString("absence");
                                    absentList.add(new MonthFragment.Absent(title));
                                    PieCountLists.add(Users);

                                } else if (obj.getString("emp_id").equals(Uid) && obj.getString("atten_date").startsWith(selectdatef) && obj.getString("absence").equals("P") && obj.getString("siteappr").equals("Approved")) {
                                    String title = obj.getString("absence");
                                    presentList.add(new MonthFragment.Present(title));
                                    PieCountLists.add(Users);

                                } else if (obj.getString("emp_id").equals(Uid) && obj.getString("atten_date").startsWith(selectdatef) && obj.getString("absence").equals("H") && obj.getString("siteappr").equals("Approved")) {
                                    String title = obj.getString("absence");
                                    holidayList.add(new MonthFragment.Holiday(title));
                                    PieCountLists.add(Users);
                                } else if (obj.getString("emp_id").equals(Uid) && obj.getString("atten_date").startsWith(selectdatef) && obj.getString("absence").equals("S") && obj.getString("siteappr").equals("Approved")) {

                                    String title = obj.getString("absence");
                                    holidayList.add(new MonthFragment.Holiday(title));
                                    PieCountLists.add(Users);

                                } else if (obj.getString("emp_id").equals(Uid) && obj.getString("atten_date").startsWith(selectdatef) && obj.getString("siteappr").equals("Pending")) {

                                    // Reached only when no approved branch matched, so any absence
                                    // value with a Pending status counts here. For example, a
                                    // Pending H record is skipped by the H branch and counted as
                                    // pending. A record that is neither Approved nor Pending, or
                                    // that belongs to another month or user, is counted nowhere.
                                    String title = obj.getString("siteappr");

                                    pendingList.add(new MonthFragment.PendingRequest(title));

                                    PieCountLists.add(Users);

                                }

                                // The chart is rebuilt from the running counts after each record
                                int absentCount = absentList.size();
                                // Worked example: approved P, approved A and pending H in the
                                // selected month give absent 1, present 1, holiday 0, paid holiday
                                // 0 and pending 1.
                                int presentCount = presentList.size();
                                int holidayCount = holidayList.size();
                                int pHolidayCount = pHolidayList.size();
                                int pendingCount = pendingList.size();

                                String absentText = String.valueOf(absentCount);
                                String presentText = String.valueOf(presentCount);
                                String holidayText = String.valueOf(holidayCount);
                                String pHolidayText = String.valueOf(pHolidayCount);
                                String pendingText = String.valueOf(pendingCount);

                                ArrayList<PieEntry> entries = new ArrayList<>();
                                // Entry order fixes the slice order: absent, present, holiday,
                                // paid holiday, pending. The second argument is only the entry's
                                // attached data object, and converting the count to text and back
                                // yields the same float.
                                entries.add(new PieEntry(Float.parseFloat(absentText), 0));
                                entries.add(new PieEntry(Float.parseFloat(presentText), 1));
                                entries.add(new PieEntry(Float.parseFloat(holidayText), 2));
                                entries.add(new PieEntry(Float.parseFloat(pHolidayText), 3));
                                entries.add(new PieEntry(Float.parseFloat(pendingText), 4));
                                // The data set label is never shown, because the legend and
                                // description are turned off below.
                                PieDataSet pieDataSet = new PieDataSet(entries, "Present");
                                PieData pieData = new PieData(pieDataSet);
                                // Zero decimal places, so the slices show whole counts such as 3
                                // rather than 3.0.
                                pieData.setValueFormatter(new DefaultValueFormatter(0));
                                pieChart.setData(pieData);
                                Legend legend = pieChart.getLegend();
                                legend.setEnabled(false);
                                pieChart.getDescription().setEnabled(false);
                                pieChart.setDrawHoleEnabled(false);
                                // Colours are applied to the entries in order, the first colour to
                                // the absent slice and the last to the pending slice.
                                pieDataSet.setColors(Color.parseColor("#ff4040"), Color.parseColor("#90EE90"), Color.parseColor("#E6E7E9"), Color.parseColor("#87cefa"), Color.parseColor("#fcffa4"));

                                // Selection callbacks are registered but do nothing, so tapping a
                                // slice has no effect beyond the chart's own highlighting.
                                pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                                    @Override
                                    public void onValueSelected(Entry e, Highlight h) {

                                    }

                                    @Override
                                    public void onNothingSelected() {

                                    }
                                });
                                pieData.setValueTextSize(20f);
                                pieData.setValueTextColor(Color.DKGRAY);
                                // The 1400 ms animation restarts on every pass through the loop,
                                // so only the pass for the last record remains visible. An empty
                                // response array never draws the chart and leaves its previous
                                // data in place.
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
     * Fetches the financial-year periods and writes each period's from_date and to_date into the
     * date fields, then splits each into month and year fields. The loop overwrites the fields on
     * every record, so the last period in the data array is what remains shown.
     */
    private void loadRecyclerviewData2() {
        SharedPreferences shared =
                this.getActivity().
                        getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String Uid = shared.getString("Uid", null);

        Financials = new ArrayList<>();

        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                "https://attendance.example/app/api/Financialyear_controller/financial",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonResponse

                                    = new JSONObject(response);
                            // The response must be an object holding a data array whose entries
                            // carry id, from_date, to_date and status.
                            JSONArray jsonArray = jsonResponse.getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                Log.e(TAG, "onResponse: " + obj.toString());
                                Financial Users = new Financial(
                                        obj.getString("id"),
                                        obj.getString("from_date"),
                                        obj.getString("to_date"),
                                        obj.getString("status")
                                );

                                String fdt = obj.getString("from_date");

                                String th = obj.getString("to_date");


                                // Both dates are written before the trimming below, which edits
                                // the text held in these same fields.
                                from_date.setText(fdt);
                                to_date.setText(th);
                                Financials.add(Users);

                                // Strip the trailing "-dd" to split out month and year
                                int len5 = from_date.getText().length();
                                if (len5 > 0) {
                                    // With from_date 2023-04-01, deleting the last three
                                    // characters leaves 2023-04, the month field gets 04, and the
                                    // year field trims again to 2023. Each delete needs at least
                                    // three characters in its field, which a yyyy-MM-dd value
                                    // provides.
                                    from_date.getText().delete(len5 - 3, len5);
                                    String fedit_text = from_date.getText().toString();
                                    from_date_month.setText(fedit_text.substring(fedit_text.length() - 2), TextView.BufferType.EDITABLE);
                                    from_date_year.setText(fedit_text);
                                    int len6 = from_date_year.getText().length();
                                    if (len6 > 0) {
                                        from_date_year.getText().delete(len6 - 3, len6);
                                    }
                                    int len7 = to_date.getText().length();
                                    if (len7 > 0) {
                                        // to_date goes through the same steps, so 2024-03-31
                                        // yields month 03 and year 2024.
                                        to_date.getText().delete(len7 - 3, len7);
                                        String toedit_text = to_date.getText().toString();
                                        to_date_month.setText(toedit_text.substring(toedit_text.length() - 2), TextView.BufferType.EDITABLE);
                                        to_date_year.setText(toedit_text);

                                        int len8 = to_date_year.getText().length();
                                        if (len8 > 0) {
                                            to_date_year.getText().delete(len8 - 3, len8);
                                        }

                                    }
                                }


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
        RequestHandler.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * Each of these nested classes wraps one status title string. Instances only ever stand for
     * one counted record, so a list's size is the count for that category.
     */
    public static class PHoliday {
        String phtitle;

        public PHoliday(String phtitle) {
            this.phtitle = phtitle;
        }
    }

    public static class PendingRequest {
        String pendinghtitle;

        public PendingRequest(String pendinghtitle) {
            this.pendinghtitle = pendinghtitle;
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
