/*
 * Shows the signed-in user's attendance for the current month, either as an admin view or as an
 * employee view. On each start it fetches the user's profile with Volley, keyed by the Uid stored
 * in the mypref preferences, and the role decides what follows. Roles starting with Admin load the
 * user list into a RecyclerView through MonthAdapter and hide the pie chart. Any other role loads
 * this month's attendance rows through WeekAtAdapter and builds a five-slice pie chart of approved
 * statuses and pending requests. Further loaders count present days, holiday-adjusted working days
 * and hours, and a working-hour figure, each writing straight into views bound in onCreateView,
 * which also sets the month key before onStart fires any request.
 */
package com.prirator.attendance.EpAttenance;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
 * A Fragment that is also the click listener for the two date-picker icons; each network loader
 * below builds a fresh list, queues a Volley StringRequest and fills views from the response.
 */
public class  MonthFragment extends Fragment implements View.OnClickListener {
    /**
     * Shared tag for the Log.e calls that dump each parsed record and each final list size.
     */
    private static final String TAG = "TAG";
    TextView Working_day;
    LinearLayout LinearColor;
    LinearLayout Linear;
    TextView presentDay, textView, total_working, total_day;
    ImageView startImage, endImage;
    /**
     * rolecheck holds the fetched role text that decides the admin or employee branch; presenthour
     * receives the working-hour figure from LoadStar, shortened by three characters.
     */
    EditText startdtEditText, enddtEditText, rolecheck, total, noofholiday, presenthour;
    TextView cDate;
    ListView listView;
    CalendarView calendarView;
    LinearLayout atten_heading;
    PieChart pieChart;
    Button saveBtn;
    /**
     * Each list below is replaced by a new ArrayList at the start of its loader, so a repeated
     * load starts from empty rather than appending to the previous result.
     */
    private List<Userslist> UsersLists;
    private List<HolidayList> HolidayLists;
    private List<Emplist> EmpLists;
    private List<Countlist> CountLists;
    private List<Starlist> Starlists;
    private List<PieCountlist> PieCountLists;

    /**
     * Month key set once in onCreateView; the list and present-day loaders keep only records whose
     * atten_date starts with it.
     */
    String current;
    //Recyclerview
    private RecyclerView recyclerView;
    /**
     * Replaced on every list load: WeekAtAdapter in the employee branch, MonthAdapter in the admin
     * branch.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Overwritten with today's year, month and day just before either date picker opens, so the
     * picker always starts on today.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    Calendar calendar;
    String value;

    public MonthFragment() {
        // Required empty public constructor
    }

    /**
     * Factory that returns a fragment with an empty argument bundle; param1 and param2 are not
     * stored anywhere.
     */
    public static MonthFragment newInstance(String param1, String param2) {
        MonthFragment fragment = new MonthFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * Binds every view field the loaders write to, sets the month key and wires the calendar and
     * date icons; no network request starts here, only in onStart, so all fields are bound before
     * any response arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_month, container, false);
        // Each lookup expects fragment_month to contain the id; a missing id leaves the field null
        // and fails at its first use in a response handler.
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        calendarView = (CalendarView) view.findViewById(R.id.calendarView);
        startdtEditText = (EditText) view.findViewById(R.id.startdtEditText);
        enddtEditText = (EditText) view.findViewById(R.id.enddtEditText);
        startImage = (ImageView) view.findViewById(R.id.startImage);
        endImage = (ImageView) view.findViewById(R.id.endImage);
        textView = (TextView) view.findViewById(R.id.textView);
        saveBtn = view.findViewById(R.id.saveBtn);
        rolecheck = view.findViewById(R.id.rolecheck);
        cDate = view.findViewById(R.id.cDate);
        atten_heading = (LinearLayout) view.findViewById(R.id.atten_heading);
        listView = (ListView) view.findViewById(R.id.listView);
        // Bound from the barchart id as a PieChart; it is filled only in the employee branch and
        // hidden in the admin branch.
        pieChart = view.findViewById(R.id.barchart);

        total_day = (TextView) view.findViewById(R.id.total_day);
        total_working = (TextView) view.findViewById(R.id.total_working);
        Working_day = (TextView) view.findViewById(R.id.Working_day);

        presentDay = (TextView) view.findViewById(R.id.presentDay);
        presenthour = (EditText) view.findViewById(R.id.presenthour);
        Linear = (LinearLayout) view.findViewById(R.id.Linear);
        LinearColor = (LinearLayout) view.findViewById(R.id.LinearColor);

        // Formats today in the default time zone as four-digit year, dash, two-digit month, so the
        // prefix match against atten_date compares year and month only.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
        current = df.format(new Date());

        startImage.setOnClickListener(this);
        endImage.setOnClickListener(this);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Picking a day shows a toast with the chosen date and opens WeeklyatActivity for that
        // single day.
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                String date = "Selected date Day: " + dayOfMonth + " Month : " + (month + 1) + " Year " + year;
                Toast.makeText(getContext(), date, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getActivity(), WeeklyatActivity.class);
                // CalendarView months are zero-based, hence month + 1; %02d pads month and day to
                // two digits, so month index 0 with day 7 is sent as the year followed by -01-07
                // under the extra key product_name.
                intent.putExtra("product_name", String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
                startActivity(intent);
            }

        });
        return view;
    }

    /**
     * Runs on every start, including a return from WeeklyatActivity, so the role lookup and the
     * loads it triggers run again each time the fragment becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        LoadAddEmployee();
    }

    /**
     * Employee branch list: fetches the user's attendance records and shows those of the current
     * month through WeekAtAdapter. The URL ends with the stored Uid; if Uid is absent, string
     * concatenation appends the text null.
     */
    private void loadRecyclerviewData() {
        // The dialog is dismissed in both the success and the error listener, so it stays up only
        // while the request is in flight.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading Data...");
        progressDialog.show();
        UsersLists = new ArrayList<>();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String tempId = sharedPreferences.getString("Uid", null);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/portal/api/Absent/attendance/" + tempId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();

                        try {
                            // This endpoint answers with a bare top-level JSON array; any other
                            // body throws JSONException and leaves the RecyclerView with its
                            // previous adapter.
                            JSONArray array = new JSONArray(response);

                            for (int i = 0; i < array.length(); i++) {

                                //getting attendance object from json array
                                JSONObject jsonObject = array.getJSONObject(i);
                                Log.e(TAG, "onResponse: " + jsonObject.toString());
                                // getString throws JSONException when any of these fourteen keys
                                // is missing, which ends the loop and skips the adapter setup
                                // below, so one malformed record stops the whole list from being
                                // shown.
                                Userslist userslist = new Userslist(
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

                                // only records of the current month
                                if (jsonObject.getString("atten_date").startsWith(current)) {
                                    UsersLists.add(userslist);
                                }

                            }
                            Log.e(TAG, "onResponse: Size " + UsersLists.size());

                            // Layout manager and adapter are created after the loop, so the
                            // adapter receives the complete filtered list in one step; each
                            // response replaces whatever adapter was set before.
                            recyclerView.setHasFixedSize(true);
                            //creating recyclerview layoutmanager
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            //creating recyclerview adapter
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
                        progressDialog.dismiss();
                        // A detached fragment has no context for the toast, so the error path
                        // stops right after dismissing the dialog.
                        if (getActivity() == null) return;
                        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

        //adding the string request to request queue
        RequestHandler.getInstance(getActivity().getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Admin branch list: fetches the user list keyed by the stored Uid and shows every entry
     * through MonthAdapter in the same RecyclerView the employee branch uses.
     */
    private void loadRecyclerviewAdminData() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading Data...");
        progressDialog.show();
        EmpLists = new ArrayList<>();

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String tempId = sharedPreferences.getString("Uid", null);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/portal/api/authentication/userlist/" + tempId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();

                        try {
                            JSONObject object = new JSONObject(response);
                            // Here the body is an object whose users key holds the array, unlike
                            // the bare array returned by the attendance endpoint.
                            JSONArray array = object.getJSONArray("users");
                            for (int i = 0; i < array.length(); i++) {

                                JSONObject jsonObject = array.getJSONObject(i);
                                Log.e(TAG, "onResponse: " + jsonObject.toString());
                                // Each entry must carry all six keys, otherwise the JSONException
                                // handler ends parsing before the adapter is set.
                                Emplist emplist = new Emplist(
                                        jsonObject.getString("first_name"),
                                        jsonObject.getString("last_name"),
                                        jsonObject.getString("role"),
                                        jsonObject.getString("phone"),
                                        jsonObject.getString("appr_id"),
                                        jsonObject.getString("u_id")
                                );
                                // No month or role filter applies here; every returned user is
                                // added.
                                EmpLists.add(emplist);
                            }
                            Log.e(TAG, "onResponse: Size " + EmpLists.size());
                            recyclerView.setHasFixedSize(true);
                            //creating recyclerview layoutmanager
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            //creating recyclerview adapter
                            adapter = new MonthAdapter(EmpLists);
                            recyclerView.setAdapter(adapter);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        if (getActivity() == null) return;
                        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

        //adding the string request to request queue
        RequestHandler.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * Shared handler for both icons; the identity check on the clicked view picks which EditText
     * receives the chosen date.
     */
    @Override
    public void onClick(View view) {

        if (view == startImage) {

            // The picker opens on today's date, read fresh on each tap, not on whatever the field
            // already shows.
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);


            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {


                            // monthOfYear is zero-based, hence the + 1; the text is day-month-year
                            // with no zero padding, so day 7 of month index 0 appears as 7-1
                            // followed by the year.
                            startdtEditText.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        }

        // Same flow as the start icon, but the chosen date goes into enddtEditText; the two fields
        // are filled independently of each other.
        if (view == endImage) {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            enddtEditText.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        }
    }

    /**
     * Role lookup that drives the whole screen: fetches the single user record for the stored Uid
     * and picks the admin or employee branch from its role.
     */
    private void LoadAddEmployee() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String tempId = sharedPreferences.getString("Uid", null);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/portal/api/authentication/user/" + tempId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response can arrive after the fragment has detached; returning early
                        // avoids the getActivity calls made by the loaders started below.
                        if (getActivity() == null) return;

                        try {
                            JSONObject obj = new JSONObject(response);

                            // users is a single object here, not an array; a missing users or role
                            // key lands in the catch and neither branch runs.
                            JSONObject dataobj = obj.getJSONObject("users");

                            String role = dataobj.getString("role").toString();

                            // The role passes through the rolecheck EditText and is read back
                            // trimmed, so leading or trailing spaces from the server do not affect
                            // the match.
                            rolecheck.setText(role);
                            // startsWith means any role beginning with Admin, such as
                            // Administrator, takes the admin branch; every other value, including
                            // an empty role, takes the employee branch.
                            if (rolecheck.getText().toString().trim().startsWith("Admin")) {

                                // Admins see only the user list; the pie chart and its colour key
                                // are removed from the layout with GONE.
                                loadRecyclerviewAdminData();
                                pieChart.setVisibility(View.GONE);
                                LinearColor.setVisibility(View.GONE);
                            } else {
                                // Employees get two separate requests to the same attendance
                                // endpoint, one for the list and one for the chart, each with its
                                // own progress dialog; their responses may arrive in either order.
                                loadRecyclerviewData();
                                loadPieDiagram();
                                atten_heading.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() == null) return;
                        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }) {
        };
        RequestHandler.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    // Present Day
    private void loadData() {
        // Counts this month's present days for the current user and writes the count into
        // presentDay. A record counts when atten_date starts with the month key, emp_id equals the
        // stored Uid and absence is exactly P, P/H or P/S; the else-if chain adds each record at
        // most once. Example: 20 P records, 2 P/H and 1 A give 22.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading Data...");
        progressDialog.show();
        CountLists = new ArrayList<>();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // Declared final so the listener can compare each record's emp_id with it; a null Uid
        // matches no record, since equals with null returns false.
        final String tempId = sharedPreferences.getString("Uid", null);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/portal/api/Absent/attendance/" + tempId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();

                        try {
                            JSONArray array = new JSONArray(response);

                            for (int i = 0; i < array.length(); i++) {

                                //getting attendance object from json array
                                JSONObject jsonObject = array.getJSONObject(i);
                                Log.e(TAG, "onResponse: " + jsonObject.toString());
                                Countlist countlist = new Countlist(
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

                                if (jsonObject.getString("atten_date").startsWith(current)) {
                                    if (jsonObject.getString("emp_id").equals(tempId)) {

                                        if (jsonObject.getString("absence").equals("P")) {
                                            CountLists.add(countlist);
                                        } else if (jsonObject.getString("absence").equals("P/H")) {
                                            CountLists.add(countlist);
                                        } else if (jsonObject.getString("absence").equals("P/S")) {
                                            CountLists.add(countlist);
                                        }
                                    }
                                }
                                // The label is rewritten after every record, so once the loop ends
                                // it shows the full count; with an empty array it keeps its
                                // previous text.
                                String counght = String.valueOf(CountLists.size());
                                presentDay.setText(counght);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        if (getActivity() == null) return;
                        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

        //adding the string request to request queue
        RequestHandler.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    //HOliday Date count
    private void loadUpcomingEvents() {
        // Derives this month's total days, working days and working hours from the holiday list
        // and writes them into total_day, Working_day and total_working.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading Data...");
        progressDialog.show();
        HolidayLists = new ArrayList<>();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        sharedPreferences.getString("Uid", null);
        // The holiday list is shared by all users: the URL carries no user id.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/portal/api/Holiday/holiday/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();

                        try {
                            JSONObject object = new JSONObject(response);
                            // Holidays sit under the data key of a top-level object.
                            JSONArray array = object.getJSONArray("data");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                Log.e(TAG, "List" + jsonObject.toString());
                                HolidayList holidayList = new HolidayList(
                                        jsonObject.getString("id"),
                                        jsonObject.getString("holiday_name"),
                                        jsonObject.getString("from_date"),
                                        jsonObject.getString("to_date"),
                                        jsonObject.getString("number_of_days"),
                                        jsonObject.getString("year"),
                                        jsonObject.getString("type")

                                );

                                // The trailing dash in the pattern ties the prefix to year and
                                // month against from_date; only a holiday's start date decides
                                // whether it counts, and each match counts as one entry whatever
                                // number_of_days holds.
                                String currentDate = new SimpleDateFormat("yyyy-MM-").format(new Date());
                                String additemDate = jsonObject.getString("from_date");
                                jsonObject.getString("type");
                                if (additemDate.startsWith(currentDate)) {
                                    HolidayLists.add(holidayList);
                                }

                                // Recomputed after every entry, so the three labels settle on the
                                // final holiday count when the loop ends.
                                int holidayCount = HolidayLists.size();

                                // getActualMaximum gives the length of the current month, from 28
                                // to 31. Example: a 31-day month with 2 matching holidays gives 29
                                // working days and 232 working hours.
                                int daysInMonth = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
                                String total_days = String.valueOf(daysInMonth);
                                total_day.setText(total_days);
                                // working days are the month's days minus the holidays, 8 hours each
                                int workingDays = daysInMonth - holidayCount;
                                String month_day = String.valueOf(workingDays);
                                int working = workingDays * 8;
                                String working_hh = String.valueOf(working);
                                total_working.setText(working_hh);
                                Working_day.setText(month_day);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the dialog is hidden and the three labels keep whatever
                        // values they had before.
                        progressDialog.hide();
                    }
                });
        //adding the string request to request queue
        RequestHandler.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    //Star
    private void LoadStar() {
        // Reads the month star list, shows the current user's working_hour in presenthour
        // shortened by three characters, and adds that user's matching rows to Starlists.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading Data...");
        progressDialog.show();
        Starlists = new ArrayList<>();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String tempId = sharedPreferences.getString("Uid", null);
        // This URL is not keyed by user; the user's own row is picked out by comparing emp_id
        // below.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/portal/api/Absent/monthstar/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(response);
                            Log.e(TAG, "onResponse: " + response);
                            JSONArray array = object.getJSONArray("data");

                            // The index starts at 3, so the first three entries of data are not
                            // examined; an array of three or fewer entries runs no iterations.
                            for (int i = 3; i < array.length(); i++) {

                                //getting star object from json array
                                JSONObject jsonObject = array.getJSONObject(i);
                                Log.e(TAG, "onResponse: " + jsonObject.toString());
                                // All four keys are required per entry; a missing one ends the
                                // loop through the JSONException handler.
                                Starlist starlist = new Starlist(
                                        jsonObject.getString("full_name"),
                                        jsonObject.getString("emp_id"),
                                        jsonObject.getString("working_hour"),
                                        jsonObject.getString("image")

                                );
                                if (jsonObject.getString("emp_id").equals(tempId)) {
                                    // When several rows match, each one overwrites the field and
                                    // the last one stays.
                                    String working_hour = jsonObject.getString("working_hour");
                                    presenthour.setText(working_hour);
                                    // drop the last three characters of the working hour
                                    int len = presenthour.getText().length();
                                    // delete on the Editable removes the tail in place; for a
                                    // 7-character value, deleting from 4 to 7 keeps the first four
                                    // characters.
                                    if (len > 0) {
                                        presenthour.getText().delete(len - 3, len);
                                    }
                                    Starlists.add(starlist);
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
                        progressDialog.dismiss();
                        if (getActivity() == null) return;
                        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

        //adding the string request to request queue
        RequestHandler.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    //Pie Diagram
    private void loadPieDiagram() {
        // Builds the employee pie chart for this month from approved attendance statuses plus
        // pending requests. Every record goes through one else-if chain and is counted in at most
        // one of five holder lists, whose sizes become the five slices.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading Data...");
        progressDialog.show();
        PieCountLists = new ArrayList<>();
        // These local lists start empty on each call, so counts never carry over from an earlier
        // load.
        List<Absent> absentList = new ArrayList<>();
        List<Present> presentList = new ArrayList<>();
        List<Holiday> holidayList = new ArrayList<>();
        List<PHoliday> pHolidayList = new ArrayList<>();
        List<PendingRequest> pendingList = new ArrayList<>();

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String tempId = sharedPreferences.getString("Uid", null);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/portal/api/Absent/attendance/" + tempId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();

                        try {
                            JSONArray array = new JSONArray(response);

                            for (int i = 0; i < array.length(); i++) {
                                //getting attendance object from json array
                                JSONObject jsonObject = array.getJSONObject(i);
                                Log.e(TAG, "onResponse: " + jsonObject.toString());
                                PieCountlist pieCountlist = new PieCountlist(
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

                                // Month prefix with a trailing dash; records outside this month,
                                // or belonging to another emp_id, fall through every branch and
                                // are not counted.
                                String dateStr = new SimpleDateFormat("yyyy-MM-").format(new Date());

                                // The first matching branch wins, so order matters: P/H and P/S
                                // share a list, any absence starting with A counts as absent, and
                                // H and S both feed the holiday slice. The approved branches come
                                // first, so a record reaches the pending branch only when siteappr
                                // is Pending, whatever its absence code; other siteappr values are
                                // skipped.
                                if (jsonObject.getString("emp_id").equals(tempId) && jsonObject.getString("atten_date").startsWith(dateStr) && jsonObject.getString("absence").equals("P/H") && jsonObject.getString("siteappr").equals("Approved")) {

                                    String absence = jsonObject.getString("absence");
                                    pHolidayList.add(new PHoliday(absence));
                                    PieCountLists.add(pieCountlist);

                                } else if (jsonObject.getString("emp_id").equals(tempId) && jsonObject.getString("atten_date").startsWith(dateStr) && jsonObject.getString("absence").equals("P/S") && jsonObject.getString("siteappr").equals("Approved")) {

                                    String absence = jsonObject.getString("absence");
                                    pHolidayList.add(new PHoliday(absence));
                                    PieCountLists.add(pieCountlist);

                                } else if (jsonObject.getString("emp_id").equals(tempId) && jsonObject.getString("atten_date").startsWith(dateStr) && jsonObject.getString("absence").startsWith("A") && jsonObject.getString("siteappr").equals("Approved")) {
                                    String absence = jsonObject.getString("absence");
                                    absentList.add(new Absent(absence));
                                    PieCountLists.add(pieCountlist);

                                } else if (jsonObject.getString("emp_id").equals(tempId) && jsonObject.getString("atten_date").startsWith(dateStr) && jsonObject.getString("absence").equals("P") && jsonObject.getString("siteappr").equals("Approved")) {
                                    String absence = jsonObject.getString("absence");
                                    presentList.add(new Present(absence));
                                    PieCountLists.add(pieCountlist);

                                } else if (jsonObject.getString("emp_id").equals(tempId) && jsonObject.getString("atten_date").startsWith(dateStr) && jsonObject.getString("absence").equals("H") && jsonObject.getString("siteappr").equals("Approved")) {

                                    String absence = jsonObject.getString("absence");
                                    holidayList.add(new Holiday(absence));
                                    PieCountLists.add(pieCountlist);

                                } else if (jsonObject.getString("emp_id").equals(tempId) && jsonObject.getString("atten_date").startsWith(dateStr) && jsonObject.getString("absence").equals("S") && jsonObject.getString("siteappr").equals("Approved")) {

                                    String absence = jsonObject.getString("absence");
                                    holidayList.add(new Holiday(absence));
                                    PieCountLists.add(pieCountlist);

                                } else if (jsonObject.getString("emp_id").equals(tempId) && jsonObject.getString("atten_date").startsWith(dateStr) && jsonObject.getString("siteappr").equals("Pending")) {
                                    String absence = jsonObject.getString("siteappr");
                                    pendingList.add(new PendingRequest(absence));
                                    PieCountLists.add(pieCountlist);

                                }

                                // Slice values are recalculated after each record, so the chart
                                // ends up showing totals over the whole array. Example: 3 A, 18 P,
                                // 2 H or S, 1 P/H and 1 pending record give slices of 3, 18, 2, 1
                                // and 1.
                                int absentCount = absentList.size();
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
                                // The second PieEntry argument is the entry's data object, here
                                // the slice index 0 to 4; slice order is absent, present, holiday,
                                // P/H or P/S, pending.
                                entries.add(new PieEntry(Float.parseFloat(absentText), 0));
                                entries.add(new PieEntry(Float.parseFloat(presentText), 1));
                                entries.add(new PieEntry(Float.parseFloat(holidayText), 2));
                                entries.add(new PieEntry(Float.parseFloat(pHolidayText), 3));
                                entries.add(new PieEntry(Float.parseFloat(pendingText), 4));

                                PieDataSet pedataSet = new PieDataSet(entries, "Present");
                                PieData piedata = new PieData(pedataSet);
                                // Zero decimal places, so the counts print as whole numbers.
                                piedata.setValueFormatter(new DefaultValueFormatter(0));
                                pieChart.setData(piedata);
                                pieChart.getLegend().setEnabled(false);
                                pieChart.getDescription().setEnabled(false);
                                pieChart.setDrawHoleEnabled(false);

                                // The five colours are applied to the entries in the same order in
                                // which they were added, so reordering either list changes which
                                // colour marks which status.
                                pedataSet.setColors(Color.parseColor("#ff4040"), Color.parseColor("#90EE90"), Color.parseColor("#E6E7E9"), Color.parseColor("#87cefa"), Color.parseColor("#fcffa4"));

                                pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                                    @Override
                                    public void onValueSelected(Entry e, Highlight h) {

                                    }

                                    @Override
                                    public void onNothingSelected() {

                                    }
                                });

                                piedata.setValueTextSize(20f);
                                piedata.setValueTextColor(Color.DKGRAY);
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
                        progressDialog.dismiss();
                        if (getActivity() == null) return;
                        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
        //adding the string request to request queue
        RequestHandler.getInstance(getActivity().getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * One instance is added per approved record whose absence starts with A; loadPieDiagram reads
     * only the size of that list, and title keeps the absence code.
     */
    public static class Absent {
        String title;

        public Absent(String title) {
            this.title = title;
        }
    }

    /**
     * One per approved P record; the size of the list gives the present slice.
     */
    public static class Present {
        String stitle;

        public Present(String stitle) {
            this.stitle = stitle;
        }
    }

    /**
     * One per approved H or S record; both codes share this holder and the holiday slice.
     */
    public static class Holiday {
        String htitle;

        public Holiday(String htitle) {
            this.htitle = htitle;
        }
    }

    /**
     * One per approved P/H or P/S record, feeding the fourth slice.
     */
    public static class PHoliday {
        String phtitle;

        public PHoliday(String phtitle) {
            this.phtitle = phtitle;
        }
    }

    /**
     * One per record whose siteappr is Pending; it stores that siteappr text rather than the
     * absence code.
     */
    public static class PendingRequest {
        String pendinghtitle;

        public PendingRequest(String pendinghtitle) {
            this.pendinghtitle = pendinghtitle;
        }
    }
}
