/*
 * Shows a ranking of employees by working hours for one month, fetched as JSON from the monthstar
 * endpoint with the month number appended to the URL. Each loader sends its own GET for that URL
 * and uses a different part of the reply: the ranking loaders fill the three panel slots from the
 * first three entries of the "data" array, the list loaders give the entries from index 3 onward
 * to a StarAdapter, and the hour loaders copy the root's "total_working_hour" into total_working.
 * On start, the three loaders that read currentmonumber run for the current month. After that, the
 * arrows step the yyyy-MM text held in month_name_swipe, write the new month name and number, and
 * call the three loaders that read monthNumber; pull-to-refresh calls those same three through
 * shuffle. Only the monthNumber-based ranking and list loaders switch between the data views and
 * noDataFoundImage.
 */
package com.prirator.attendance.Appraisals;

import com.prirator.attendance.RequestHandler;

import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.prirator.attendance.EpAttenance.Userslist;
import com.prirator.attendance.Holiday.HolidayList;
import com.prirator.attendance.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Star_Ep_Month_Fragment extends Fragment {
    private static final String TAG = "TAG";
    private List<Userslist> UsersLists;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private List<HolidayList> HolidayLists;
    private List<Starlist> Starlists;

    SwipeRefreshLayout swipeRefreshLayout;
    int counterA,counterB,sum,numnberofmonth;
    ImageView noDataFoundImage,leftswipe,rightswipe;
    TextView EmployeeName1,EmployeeName2,EmployeeName3;
    TextView empid1,empid2,empid3;
    EditText total_hr1,total_hr2,total_hr3;
    TextView total_day,total_working,presentDay,Working_day,currentmonumber,month_name_swipe,month_name_textview,monthNumber,ranksecond,rankthird,rankfirst;
    EditText presenthour;
    String current;
    LinearLayout Linear, rankingpanel;

    CircleImageView Profile,Profile2,Profile3;

    /**
     * Returns a new fragment with an empty arguments Bundle attached.
     */
    public static Star_Ep_Month_Fragment newInstance(String param1, String param2) {
        Star_Ep_Month_Fragment fragment = new Star_Ep_Month_Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the fragment
     * after a configuration change or process death.
     */
    public Star_Ep_Month_Fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * Inflates the layout and binds every view field. It then sets the month labels to the current
     * month, wires the two arrows and the refresh gesture, and starts the three initial requests.
     * The requests finish after this returns, so the views show layout defaults until each reply
     * arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_star__ep__month_, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
        Profile = (CircleImageView) v.findViewById(R.id.Profile);
        Profile2 = (CircleImageView)v.findViewById(R.id.Profile2);
        Profile3 = (CircleImageView)v.findViewById(R.id.Profile3);
        EmployeeName1 = (TextView)v.findViewById(R.id.EmployeeName1);
        EmployeeName2 = (TextView)v.findViewById(R.id.EmployeeName2);
        EmployeeName3 = (TextView)v.findViewById(R.id.EmployeeName3);
        empid1 = (TextView)v.findViewById(R.id.empid1);
        empid2 = (TextView)v.findViewById(R.id.empid2);
        empid3 = (TextView)v.findViewById(R.id.empid3);
        total_hr1 = (EditText)v.findViewById(R.id.working_hour1);
        total_hr2 = (EditText)v.findViewById(R.id.working_hour2);
        total_hr3 = (EditText)v.findViewById(R.id.working_hour3);
        total_day = (TextView)v.findViewById(R.id.total_day);
        total_working = (TextView)v.findViewById(R.id.total_working);
        Working_day = (TextView)v.findViewById(R.id.Working_day);
        presentDay = (TextView)v.findViewById(R.id.presentDay);
        presenthour = (EditText) v.findViewById(R.id.presenthour);
        currentmonumber = (TextView)v.findViewById(R.id.currentmonumber);
        month_name_swipe = (TextView)v.findViewById(R.id.month_name_swipe);
        month_name_textview = (TextView)v.findViewById(R.id.month_name_textview);
        monthNumber = (TextView)v.findViewById(R.id.monthNumber);
        leftswipe = (ImageView)v.findViewById(R.id.leftswipe);
        rightswipe = (ImageView)v.findViewById(R.id.rightwsipe);
        rankingpanel = (LinearLayout)v.findViewById(R.id.rankingpanel);
        Linear = (LinearLayout)v.findViewById(R.id.Linear);
        noDataFoundImage = (ImageView)v.findViewById(R.id.noDataFoundImage);


        // Uses the default locale and time zone, so current reads like "2024-03". month_name_swipe
        // holds the selected month as text and is the only state the arrows step from.
        DateFormat df = new SimpleDateFormat("yyyy-MM");
        Date date = new Date();
        current = df.format(date);
        month_name_swipe.setText(current);

        DateFormat df1 = new SimpleDateFormat("M");
        Date date1 = new Date();
        String mm = df1.format(date1);
        // currentmonumber holds the current month without a leading zero, e.g. "3" for March. The
        // initial loaders read their month from it; monthNumber, which the arrows and the refresh
        // read, starts at the same month.
        currentmonumber.setText(mm);
        monthNumber.setText(mm);

        SimpleDateFormat monthNameFormat = new SimpleDateFormat("MMMM");
        Date sdfdate = null;
        try {
            // Parses the text just formatted back into a Date (the first day of that month) so
            // that the "MMMM" pattern can give the full month name, such as "March" in an English
            // locale.
            sdfdate = df.parse(current);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String text = monthNameFormat.format(sdfdate);
        month_name_textview.setText(text);


        // Moves the selection back one month: it reads month_name_swipe, moves the date, writes
        // the new yyyy-MM text back, and from that text derives the month name and the month
        // number. Then it reloads the ranking, the list and the hour total through the loaders
        // that read monthNumber.
        leftswipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM", Locale.US);
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM", Locale.US);
                String inputDateStr = month_name_swipe.getText().toString();
                Calendar c = Calendar.getInstance();
                try {
                    // The parsed date falls on day 1 of the month, so changing the month cannot
                    // spill into a following month the way a 31st could.
                    c.setTime(inputFormat.parse(inputDateStr));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Calendar is lenient by default, so month -1 rolls back a year. For example,
                // "2024-01" has MONTH 0, which set to -1 formats as "2023-12".
                c.set(Calendar.MONTH, c.get(Calendar.MONTH) - 1);
                String outputDateStr = outputFormat.format(c.getTime());
                month_name_swipe.setText(outputDateStr);


                SimpleDateFormat monthNameFormat = new SimpleDateFormat("MMMM");
                Date sdfdate = null;
                try {
                    // Re-parses the text that was just written, using df from onCreateView, to get
                    // a Date for the "MMMM" month name.
                    sdfdate = df.parse(month_name_swipe.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String text = monthNameFormat.format(sdfdate);
                month_name_textview.setText(text);


                SimpleDateFormat monthNumberFormat = new SimpleDateFormat("M");
                Date sdfdate1 = null;
                try {
                    sdfdate1 = df.parse(month_name_swipe.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String text1 = monthNumberFormat.format(sdfdate1);
                // The "M" pattern drops the leading zero: "2023-12" gives "12" and "2024-03" gives
                // "3". The loaders append this text to the URL, and the year in month_name_swipe
                // is not sent.
                monthNumber.setText(text1);

                // Each of the three calls queues a separate GET for the same URL. Their replies
                // can arrive in any order, and each reply updates only its own views.
                loadRecyclerviewAdminDataPervious();
                loadRecyclerviewTopperPerivous();
                loadRecyclerviewTopperPerviousHour();
            }

        });


        // Same as the left arrow, but one month forward.
        rightswipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM", Locale.US);
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM", Locale.US);
                String inputDateStr = month_name_swipe.getText().toString();
                Calendar c = Calendar.getInstance();
                try {
                    c.setTime(inputFormat.parse(inputDateStr));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Lenient rollover the other way: "2024-12" has MONTH 11, which set to 12 formats
                // as "2025-01".
                c.set(Calendar.MONTH, c.get(Calendar.MONTH) + 1);
                String outputDateStr = outputFormat.format(c.getTime());
                month_name_swipe.setText(outputDateStr);


                SimpleDateFormat monthNameFormat = new SimpleDateFormat("MMMM");
                Date sdfdate = null;
                try {
                    sdfdate = df.parse(month_name_swipe.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String text = monthNameFormat.format(sdfdate);
                month_name_textview.setText(text);


                SimpleDateFormat monthNumberFormat = new SimpleDateFormat("M");
                Date sdfdate1 = null;
                try {
                    sdfdate1 = df.parse(month_name_swipe.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String text1 = monthNumberFormat.format(sdfdate1);
                monthNumber.setText(text1);

                loadRecyclerviewAdminDataPervious();
                loadRecyclerviewTopperPerivous();
                loadRecyclerviewTopperPerviousHour();
            }
        });


        // loadRecyclerviewTopper assigns a new list to Starlists before it returns, so Starlists
        // is not null when the reply to loadRecyclerviewTopperHour logs its size. Keep
        // loadRecyclerviewTopper ahead of the hour loader.
        loadRecyclerviewTopper();
        loadRecyclerviewAdminData();
        loadRecyclerviewTopperHour();

        swipeRefreshLayout = (SwipeRefreshLayout)v.findViewById(R.id.swipeToRefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the month in monthNumber, the month selected with the arrows.
                shuffle();
                // Stops the spinner at once, before the requests queued by shuffle have finished.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        return v;
    }


    /**
     * Reloads the ranking panel, the list and the hour total for the selected month.
     */
    private void shuffle() {
        // Runs first because it assigns Starlists synchronously, before the hour loader's reply
        // reads Starlists.size().
        loadRecyclerviewTopperPerivous();
        loadRecyclerviewAdminDataPervious();
        loadRecyclerviewTopperPerviousHour();

    }


    /**
     * Fills the three ranking slots for the current month, taken from currentmonumber. Entry 0
     * goes to slot 1, entry 1 to slot 2 and entry 2 to slot 3, in the order the server sends them;
     * the code does not sort. Views are not reset or hidden here.
     */
    private void loadRecyclerviewTopper() {
        // Assigned when the call is made, not when the reply arrives, so Starlists is a non-null
        // list before any later loader's reply runs.
        Starlists = new ArrayList<>();
        String month = currentmonumber.getText().toString();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/app/api/Absent/monthstar/"+month,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject root = new JSONObject(response);
                            Log.e(TAG, "onResponse: " + response);
                            // If "data" is missing or the reply is not JSON, getJSONArray throws
                            // JSONException, which the catch below logs, and the panel keeps
                            // whatever it showed before.
                            JSONArray jsonArray = root.getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject starlist = jsonArray.getJSONObject(i);
                                Log.e(TAG, "onResponse: " + starlist.toString());
                                Starlist starlist1 = new Starlist(
                                        starlist.getString("full_name"),
                                        starlist.getString("emp_id"),
                                        starlist.getString("working_hour"),
                                        starlist.getString("image")
                                );

                                // Entries past index 2 go through the loop but do not change the
                                // panel.
                                if(i==0){

                                    String full_name = starlist.getString("full_name");
                                    String emp_id = starlist.getString("emp_id");
                                    String working_hour = starlist.getString("working_hour");
                                    String image = starlist.getString("image");

                                    EmployeeName1.setText(full_name);
                                    empid1.setText(emp_id);
                                    total_hr1.setText(working_hour);
                                    // presenthour also gets the top entry's hours, trimmed the
                                    // same way.
                                    presenthour.setText(working_hour);

                                    // drop the last three characters of the hour value
                                    int length1 = total_hr1.getText().length();
                                    // An empty value skips the trim. Otherwise delete keeps all
                                    // but the last three characters: a value 8 characters long
                                    // becomes delete(5, 8) and keeps the first 5.
                                    if (length1 > 0) {
                                        Editable text1 = total_hr1.getText();
                                        text1.delete(length1 - 3, length1);
                                    }

                                    int lengthP = presenthour.getText().length();
                                    if(lengthP>0){
                                        Editable textP = presenthour.getText();
                                        textP.delete(lengthP - 3, lengthP);
                                    }

                                    // The image field is a file name appended to the uploads path.
                                    // Picasso shows the profile drawable until the 200x200 photo
                                    // loads, and noFade turns off the fade-in.
                                    String url = "https://attendance.example/app/uploads/images/users/"+image;
                                    Picasso.get().load(url).resize(200, 200)
                                            .noFade().placeholder(R.drawable.profile).into(Profile);


                                }

                                if(i==1){

                                    String full_name = starlist.getString("full_name");
                                    String emp_id = starlist.getString("emp_id");
                                    String working_hour = starlist.getString("working_hour");
                                    String image = starlist.getString("image");

                                    EmployeeName2.setText(full_name);
                                    empid2.setText(emp_id);
                                    total_hr2.setText(working_hour);

                                    int length2 = total_hr2.getText().length();
                                    if (length2 > 0) {
                                        Editable text2 = total_hr2.getText();
                                        text2.delete(length2 - 3, length2);
                                    }

                                    String url = "https://attendance.example/app/uploads/images/users/"+image;
                                    Picasso.get().load(url).resize(200, 200)
                                            .noFade().placeholder(R.drawable.profile).into(Profile2);

                                }

                                if(i==2){

                                    String full_name = starlist.getString("full_name");
                                    String emp_id = starlist.getString("emp_id");
                                    String working_hour = starlist.getString("working_hour");
                                    String image = starlist.getString("image");

                                    EmployeeName3.setText(full_name);
                                    empid3.setText(emp_id);
                                    total_hr3.setText(working_hour);

                                    int length5 = total_hr3.getText().length();
                                    if (length5 > 0) {
                                        Editable text5 = total_hr3.getText();
                                        text5.delete(length5 - 3, length5);
                                    }

                                    String url = "https://attendance.example/app/uploads/images/users/"+image;
                                    Picasso.get().load(url).resize(200, 200)
                                            .noFade().placeholder(R.drawable.profile).into(Profile3);

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                    }
                },
                new Response.ErrorListener() {
                    // A failed request is ignored here, so the slots keep their previous contents.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        // Hands the request to RequestHandler's queue. The listeners above run later, after this
        // method has returned.
        RequestHandler.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }


    /**
     * Fills the list below the panel for the current month, using the entries the panel does not
     * show.
     */
    private void loadRecyclerviewAdminData() {
        String month = currentmonumber.getText().toString();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/app/api/Absent/monthstar/"+month,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A new list for each reply, so entries from an earlier month do not carry
                        // over into this adapter.
                        Starlists = new ArrayList<>();
                        try {
                            JSONObject root = new JSONObject(response);
                            Log.e(TAG, "onResponse: " + response);
                            JSONArray jsonArray = root.getJSONArray("data");

                            // the first three entries are shown in the ranking panel
                            for (int i = 3; i < jsonArray.length(); i++) {
                                JSONObject starlist = jsonArray.getJSONObject(i);
                                Log.e(TAG, "onResponse: " + starlist.toString());
                                Starlist starlist1 = new Starlist(
                                        starlist.getString("full_name"),
                                        starlist.getString("emp_id"),
                                        starlist.getString("working_hour"),
                                        starlist.getString("image")
                                );
                                // A reply with three or fewer entries leaves the list empty, and
                                // the RecyclerView then shows no rows.
                                Starlists.add(starlist1);
                            }
                            Log.e(TAG, "onResponse: Size " + Starlists.size());
                            // Each reply installs a new layout manager and a new StarAdapter in
                            // place of the previous ones instead of updating the old adapter.
                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new StarAdapter(Starlists);
                            recyclerView.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    // A failed request is ignored, and the list keeps its previous rows.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        RequestHandler.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }



    /**
     * Fills the ranking slots for the month in monthNumber, which is the one the arrows selected.
     * Unlike the initial loader, it first clears the slots and switches the panel between visible
     * and the no-data image.
     */
    private void loadRecyclerviewTopperPerivous() {
        Starlists = new ArrayList<>();
        // monthNumber is read when the call is made, so quick arrow taps queue one request per
        // month shown, and the replies may land in any order.
        String month = monthNumber.getText().toString();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/app/api/Absent/monthstar/"+month,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject root = new JSONObject(response);
                            Log.e(TAG, "onResponse: " + response);
                            JSONArray jsonArray = root.getJSONArray("data");

                            // Slots this month leaves unfilled show nothing, not the month shown
                            // before.
                            EmployeeName1.setText("");
                            EmployeeName2.setText("");
                            EmployeeName3.setText("");
                            empid1.setText("");
                            empid2.setText("");
                            empid3.setText("");
                            total_hr1.setText("");
                            total_hr2.setText("");
                            total_hr3.setText("");
                            // Loads the placeholder drawable into the three photos so that an
                            // unfilled slot does not keep the previous month's face.
                            Picasso.get().load(R.drawable.profile).into(Profile);
                            Picasso.get().load(R.drawable.profile).into(Profile2);
                            Picasso.get().load(R.drawable.profile).into(Profile3);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject starlist = jsonArray.getJSONObject(i);
                                Log.e(TAG, "onResponse: " + starlist.toString());
                                Starlist starlist1 = new Starlist(
                                        starlist.getString("full_name"),
                                        starlist.getString("emp_id"),
                                        starlist.getString("working_hour"),
                                        starlist.getString("image")
                                );

                                // These run only inside the loop, so only when the array has at
                                // least one entry. With an empty array, the panel's visibility
                                // stays as the last call left it, for example hidden after a
                                // failed month.
                                Linear.setVisibility(View.VISIBLE);
                                noDataFoundImage.setVisibility(View.GONE);
                                rankingpanel.setVisibility(View.VISIBLE);



                                if(i==0){


                                    String full_name = starlist.getString("full_name");
                                    String emp_id = starlist.getString("emp_id");
                                    String working_hour = starlist.getString("working_hour");
                                    String image = starlist.getString("image");

                                    EmployeeName1.setText(full_name);
                                    empid1.setText(emp_id);
                                    total_hr1.setText(working_hour);
                                    // presenthour takes the top entry's value here and is not part
                                    // of the clearing above.
                                    presenthour.setText(working_hour);

                                    int length1 = total_hr1.getText().length();
                                    if (length1 > 0) {
                                        Editable text1 = total_hr1.getText();
                                        text1.delete(length1 - 3, length1);
                                    }

                                    int lengthP = presenthour.getText().length();
                                    if(lengthP>0){
                                        Editable textP = presenthour.getText();
                                        textP.delete(lengthP - 3, lengthP);
                                    }


                                    String url = "https://attendance.example/app/uploads/images/users/"+image;
                                    Picasso.get().load(url).resize(200, 200)
                                            .noFade().placeholder(R.drawable.profile).into(Profile);


                                }

                                if(i==1){


                                    String full_name = starlist.getString("full_name");
                                    String emp_id = starlist.getString("emp_id");
                                    String working_hour = starlist.getString("working_hour");
                                    String image = starlist.getString("image");

                                    EmployeeName2.setText(full_name);
                                    empid2.setText(emp_id);
                                    total_hr2.setText(working_hour);

                                    int length2 = total_hr2.getText().length();
                                    if (length2 > 0) {
                                        Editable text2 = total_hr2.getText();
                                        text2.delete(length2 - 3, length2);
                                    }


                                    String url = "https://attendance.example/app/uploads/images/users/"+image;
                                    Picasso.get().load(url).resize(200, 200)
                                            .noFade().placeholder(R.drawable.profile).into(Profile2);

                                }

                                if(i==2){

                                    String full_name = starlist.getString("full_name");
                                    String emp_id = starlist.getString("emp_id");
                                    String working_hour = starlist.getString("working_hour");
                                    String image = starlist.getString("image");

                                    EmployeeName3.setText(full_name);
                                    empid3.setText(emp_id);
                                    total_hr3.setText(working_hour);

                                    int length5 = total_hr3.getText().length();
                                    if (length5 > 0) {
                                        Editable text5 = total_hr3.getText();
                                        text5.delete(length5 - 3, length5);
                                    }


                                    String url = "https://attendance.example/app/uploads/images/users/"+image;
                                    Picasso.get().load(url).resize(200, 200)
                                            .noFade().placeholder(R.drawable.profile).into(Profile3);

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Shows the parse error's message to the user as well as logging it.
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // getActivity() returns null once the fragment is detached. Returning here
                        // keeps the handler from showing a toast or changing views the fragment no
                        // longer owns.
                        if (getActivity() == null) return;
                        try {
                            // In Volley, networkResponse is null when no HTTP reply arrived, for
                            // example after a timeout or with no connection, so no server message
                            // is shown in those cases.
                            if (error.networkResponse != null && error.networkResponse.data != null) {
                                // The error body is decoded as UTF-8 and expected to be JSON with
                                // a "message" field. If it is not JSON, or has no "message", the
                                // JSONException is swallowed and no toast appears.
                                String responseBody = new String( error.networkResponse.data, "utf-8" );
                                JSONObject data = new JSONObject( responseBody );
                                String message = data.getString("message");
                                Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            //Handle a malformed json response
                        } catch (UnsupportedEncodingException error1){

                        }

                        // Runs whether or not a message was shown: the ranking panel and Linear
                        // are hidden, and the no-data image takes their place.
                        rankingpanel.setVisibility(View.GONE);
                        noDataFoundImage.setVisibility(View.VISIBLE);
                        Linear.setVisibility(View.GONE);

                    }
                });

        RequestHandler.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }


    /**
     * Rebuilds the list for the month in monthNumber from entries at index 3 and above, and
     * switches the list and the no-data image on success or failure.
     */
    private void loadRecyclerviewAdminDataPervious() {
        String month = monthNumber.getText().toString();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/app/api/Absent/monthstar/"+month,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Starlists = new ArrayList<>();
                        try {
                            JSONObject root = new JSONObject(response);
                            Log.e(TAG, "onResponse: " + response);
                            JSONArray jsonArray = root.getJSONArray("data");

                            for (int i = 3; i < jsonArray.length(); i++) {
                                JSONObject starlist = jsonArray.getJSONObject(i);
                                Log.e(TAG, "onResponse: " + starlist.toString());
                                Starlist starlist1 = new Starlist(
                                        starlist.getString("full_name"),
                                        starlist.getString("emp_id"),
                                        starlist.getString("working_hour"),
                                        starlist.getString("image")
                                );
                                Starlists.add(starlist1);
                            }
                            Log.e(TAG, "onResponse: Size " + Starlists.size());

                            // This loader and the ranking loader both set noDataFoundImage, and
                            // the reply handled last decides whether it shows. For example, a
                            // failed ranking request followed by a successful list reply hides the
                            // image again.
                            recyclerView.setVisibility(View.VISIBLE);
                            noDataFoundImage.setVisibility(View.GONE);

                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new StarAdapter(Starlists);
                            recyclerView.setAdapter(adapter);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() == null) return;
                        try {
                            if (error.networkResponse != null && error.networkResponse.data != null) {
                                String responseBody = new String( error.networkResponse.data, "utf-8" );
                                JSONObject data = new JSONObject( responseBody );
                                String message = data.getString("message");
                                Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            //Handle a malformed json response
                        } catch (UnsupportedEncodingException error1){

                        }

                        // On failure, the list is hidden instead of emptied, so its old adapter
                        // stays attached and reappears on the next success.
                        recyclerView.setVisibility(View.GONE);
                        noDataFoundImage.setVisibility(View.VISIBLE);

                    }
                });

        RequestHandler.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }


    /**
     * Shows the month total from the reply's root object for the current month. The value is shown
     * exactly as the server sent it, without the three-character trim used for the slots.
     */
    private void loadRecyclerviewTopperHour() {
        String month = currentmonumber.getText().toString();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/app/api/Absent/monthstar/"+month,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject root = new JSONObject(response);
                            Log.e(TAG, "onResponse: " + response);


                            // getString throws JSONException if the key is absent, and the catch
                            // leaves total_working unchanged.
                            String total_working_hour = root.getString("total_working_hour");

                            total_working.setText(total_working_hour);

                            Log.e(TAG, "onResponse: Size " + Starlists.size());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    // A failed request is ignored, and total_working keeps its previous text.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        RequestHandler.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }



    /**
     * Shows the month total for the month in monthNumber. On failure it can show the server's
     * message, but it does not change any visibility.
     */
    private void loadRecyclerviewTopperPerviousHour() {
        String month = monthNumber.getText().toString();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/app/api/Absent/monthstar/"+month,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject root = new JSONObject(response);
                            Log.e(TAG, "onResponse: " + response);


                            String total_working_hour = root.getString("total_working_hour");

                            total_working.setText(total_working_hour);

                            // Starlists is not null here: every caller first runs a loader that
                            // assigns it before returning.
                            Log.e(TAG, "onResponse: Size " + Starlists.size());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Same detached-fragment guard and message handling as in the ranking
                        // loader. Here total_working keeps the previous month's value when the
                        // request fails.
                        if (getActivity() == null) return;
                        try {
                            if (error.networkResponse != null && error.networkResponse.data != null) {
                                String responseBody = new String( error.networkResponse.data, "utf-8" );
                                JSONObject data = new JSONObject( responseBody );
                                String message = data.getString("message");
                                Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            //Handle a malformed json response
                        } catch (UnsupportedEncodingException error1){

                        }

                    }
                });

        RequestHandler.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }
}
