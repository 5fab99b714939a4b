/*
 * Shows a weekly ranking of employees by working hours, fetched from the weekstar endpoint.
 * Entries 0 to 2 of the response's data array fill three ranking slots with name, id, hours and a
 * Picasso-loaded photo. Entries from index 3 go into a RecyclerView through StarAdapter, and
 * total_working_hour fills a totals label. The selected week is a count of weeks back, kept in
 * minteger and mirrored as text in intNumber, while firstdayofweek holds that week's Monday as
 * yyyy-MM-dd. The arrow buttons update both and then, after a short delay, run the loaders, which
 * read those two views; pull to refresh reloads the same week.
 */
package com.prirator.attendance.Appraisals;

import com.prirator.attendance.RequestHandler;

import android.os.Bundle;
import android.os.Handler;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps every view reference and the week state in fields. The response callbacks write straight
 * into these views, so none of the loaders may run before onCreateView has bound them.
 */
public class Star_Ep_Week_Fragment extends Fragment {
    private static final String TAG = "TAG";
    private RecyclerView recyclerView;
    /**
     * Each loader that touches this field assigns a fresh list rather than clearing the old one.
     * The list already handed to the current StarAdapter is therefore left as it was.
     */
    private List<Starlist> Starlists;
    private List<HolidayList> HolidayLists;
    private List<Userslist> UsersLists;

    /**
     * Rebuilt on every list response; the previous adapter is dropped rather than updated with new
     * data.
     */
    private RecyclerView.Adapter adapter;
    private Calendar calendar;
    TextView Working_day,month_name_textview,rankthird,ranksecond,rankfirst;
    CircleImageView Profile,Profile2,Profile3;
    TextView EmployeeName1,EmployeeName2,EmployeeName3,month_name_swipe,total_day,total_working,presentDay,firstdayofweek,empid1,empid2,empid3,month_name_date;
    /**
     * Being EditTexts, their getText() returns an Editable, which the loaders trim in place with
     * delete after setting the hours text.
     */
    EditText total_hr1,total_hr2,total_hr3,intNumber,presenthour;
    /**
     * Dates of the current Monday-to-Sunday week as yyyy-MM-dd, filled once in onCreateView.
     */
    String day1,day2,day3,day4,day5,day6,day7;
    ImageView leftswipe,rightswipe,noDataFoundImage;
    LinearLayout rankingpanel,Linear;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The seven dates of the week currently selected by the arrows, refilled by perdays before
     * each delayed reload.
     */
    String day_1,day_2,day_3,day_4,day_5,day_6,day_7;
    TextView monthNumber;
    // number of weeks back from the current week
    int minteger = 0;
    /**
     * Fragments need a public no-argument constructor so the framework can re-create them, for
     * example after a configuration change.
     */
    public Star_Ep_Week_Fragment() {
    }

    public static Star_Ep_Week_Fragment newInstance(String param1, String param2) {
        Star_Ep_Week_Fragment fragment = new Star_Ep_Week_Fragment();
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
     * Binds the views, computes the current week's Monday and its label, and wires the two arrows
     * and pull to refresh. It then starts three requests for the current week. Two of them use the
     * endpoint without a week suffix and the totals request uses suffix 0. Their answers arrive
     * later and fill the views bound here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_star__ep__week_, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);


        // Every view is looked up once here. The click listeners, the refresh listener and all
        // response callbacks below use these fields rather than looking views up again.
        Profile =(CircleImageView)view.findViewById(R.id.Profile);
        Profile2 =(CircleImageView)view.findViewById(R.id.Profile2);
        Profile3 =(CircleImageView)view.findViewById(R.id.Profile3);
        EmployeeName1 = (TextView)view.findViewById(R.id.EmployeeName1);

        EmployeeName2 = (TextView)view.findViewById(R.id.EmployeeName2);
        EmployeeName3 = (TextView)view.findViewById(R.id.EmployeeName3);
        empid1 = (TextView)view.findViewById(R.id.empid1);
        empid2 = (TextView)view.findViewById(R.id.empid2);
        empid3 = (TextView)view.findViewById(R.id.empid3);

        total_hr1 = (EditText)view.findViewById(R.id.working_hour1);
        total_hr2 = (EditText)view.findViewById(R.id.working_hour2);
        total_hr3 = (EditText)view.findViewById(R.id.working_hour3);
        total_day = (TextView)view.findViewById(R.id.total_day);
        total_working = (TextView)view.findViewById(R.id.total_working);

        Working_day = (TextView)view.findViewById(R.id.Working_day);
        presentDay = (TextView)view.findViewById(R.id.presentDay);
        presenthour = (EditText)view.findViewById(R.id.presenthour);
        firstdayofweek = (TextView)view.findViewById(R.id.firstdayofweek);
        intNumber = (EditText)view.findViewById(R.id.intNumber);
        month_name_date = (TextView)view.findViewById(R.id.month_name_date);
        leftswipe = (ImageView)view.findViewById(R.id.leftswipe);
        rightswipe = (ImageView)view.findViewById(R.id.rightwsipe);
        rankingpanel = (LinearLayout) view.findViewById(R.id.rankingpanel);
        Linear = (LinearLayout) view.findViewById(R.id.Linear);

        noDataFoundImage = (ImageView)view.findViewById(R.id.noDataFoundImage);



        // Computes the Monday of the current week. Because the first day of the week is set to
        // Monday before DAY_OF_WEEK is set, the calendar resolves within a Monday-start week. On a
        // Sunday it therefore goes back six days instead of forward one.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);

        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String[] days = new String[7];
        // Each pass formats the current day and then advances by one, so days[0] is Monday and
        // days[6] is Sunday. day1 to day7 and the label are reassigned on every pass; they hold
        // their final values once the seventh pass ends.
        for (int i = 0; i < 7; i++) {
            days[i] = dateFormat.format(cal.getTime());
            cal.add(Calendar.DATE, 1);

            Log.e(TAG, "onResponse: " + days[i]);


            day1 = days[0];
            day2 = days[1];
            day3 = days[2];
            day4 = days[3];
            day5 = days[4];
            day6 = days[5];
            day7 = days[6];

            firstdayofweek.setText(day1);

        }
        // The Monday is read back from the label and reformatted with the dd-MMM pattern:
        // two-digit day, a hyphen, and the abbreviated month name in the default locale. That
        // short form goes into month_name_date.
        String mondayText = firstdayofweek.getText().toString();

        SimpleDateFormat spf=new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat spn=new SimpleDateFormat("dd-MMM");
        Date date = null;
        try {
            date = spf.parse(mondayText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final String changeDay= spn.format(date);
        month_name_date.setText(changeDay);


        //onclick left side: go one week back
        leftswipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minteger++;
                intNumber.setText(String.valueOf(minteger));

                // Shows the ranking views again, undoing the hiding done by the right arrow when
                // it went past the current week. For example, at minteger -1 one left press gives
                // 0 and the views reappear.
                recyclerView.setVisibility(View.VISIBLE);
                rankingpanel.setVisibility(View.VISIBLE);
                Linear.setVisibility(View.VISIBLE);
                noDataFoundImage.setVisibility(View.GONE);


                SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
                String myDate = firstdayofweek.getText().toString();
                // Parses the shown Monday and steps back seven days. Adding to DAY_OF_YEAR carries
                // into the year, so the first Monday of a year moves into the last days of the
                // previous year rather than wrapping within the same year.
                Calendar c = GregorianCalendar.getInstance();
                try {
                    c.setTime(spf.parse(myDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                c.add(Calendar.DAY_OF_YEAR, -7);  // number of days to add
                Date transDate = c.getTime();
                String previousDate = spf.format(transDate);
                firstdayofweek.setText(previousDate);

                // The label is read back after being set, so the short day-month text always
                // matches what firstdayofweek now holds.
                String mondayText = firstdayofweek.getText().toString();

                SimpleDateFormat spf1=new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat spn1=new SimpleDateFormat("dd-MMM");
                Date date1 = null;
                try {
                    date1 = spf1.parse(mondayText);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String changeDay2= spn1.format(date1);
                month_name_date.setText(changeDay2);

                // The loaders run on the main looper 100 ms later. They read intNumber and
                // firstdayofweek when they run, so both must already hold the new week, as they do
                // above. A user who has left the screen by then gets no loads.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        perdays();
                        loadRecyclerviewAdminDataswipe();
                        loadRecyclerviewTopperswipe();
                        loadRecyclerviewTopperPerviousHour();

                    }
                },100);

            }

        });
        //onclick right side: go one week forward
        rightswipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minteger--;
                if (minteger < 0) {
                    recyclerView.setVisibility(View.GONE);
                    rankingpanel.setVisibility(View.GONE);
                    Linear.setVisibility(View.GONE);
                    noDataFoundImage.setVisibility(View.VISIBLE);
                    Toast.makeText(getContext(), "No Data Found", Toast.LENGTH_SHORT).show();


                } else {
                    // Only values of zero or more are written to intNumber here. The left arrow
                    // writes only values of one or more, so neither handler puts a negative week
                    // into the swipe loaders' URLs.
                    intNumber.setText(String.valueOf(minteger));
                    recyclerView.setVisibility(View.VISIBLE);
                    rankingpanel.setVisibility(View.VISIBLE);
                    Linear.setVisibility(View.VISIBLE);
                    noDataFoundImage.setVisibility(View.GONE);



                }

                SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
                String myDate = firstdayofweek.getText().toString();
                Calendar c = GregorianCalendar.getInstance();
                try {
                    c.setTime(spf.parse(myDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Seven days forward even while the views are hidden, so firstdayofweek keeps pace
                // with minteger. For example, from week 0 a right press then a left press returns
                // minteger to 0 and the label to the original Monday.
                c.add(Calendar.DAY_OF_YEAR, 7);  // number of days to add
                Date transDate = c.getTime();
                String nextDate = spf.format(transDate);
                firstdayofweek.setText(nextDate);



                String mondayText = firstdayofweek.getText().toString();

                SimpleDateFormat spf1=new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat spn1=new SimpleDateFormat("dd-MMM");
                Date date1 = null;
                try {
                    date1 = spf1.parse(mondayText);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String changeDay2= spn1.format(date1);
                month_name_date.setText(changeDay2);

                // Same delayed reload as the left arrow, with the same check that the fragment
                // still has an activity before any loader runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        perdays();
                        loadRecyclerviewAdminDataswipe();
                        loadRecyclerviewTopperswipe();
                        loadRecyclerviewTopperPerviousHour();

                    }
                },100);


            }
        });


        // Pull to refresh reloads without moving the week. The spinner is switched off straight
        // away, before the requests answer, because the loaders only queue their requests and
        // return.
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                shuffle();
                swipeRefreshLayout.setRefreshing(false);
            }
        });


        // Initial load of the current week. loadRecyclerviewTopper runs before
        // loadRecyclerviewTopperHour because it assigns Starlists while it is called. The totals
        // callback logs Starlists.size(), which needs that assignment to have happened.
        loadRecyclerviewAdminData();
        loadRecyclerviewTopper();
        loadRecyclerviewTopperHour();


        return view;
    }



    /**
     * A pull to refresh calls the swipe loaders, so it reloads the week in intNumber, the one shown.
     */
    private void shuffle() {

        // The topper loader runs first so that Starlists has been assigned before the totals
        // callback logs its size.
        loadRecyclerviewTopperswipe();
        loadRecyclerviewAdminDataswipe();
        loadRecyclerviewTopperPerviousHour();
    }



    /**
     * Fetches the current week's ranking and fills the three ranking slots from entries 0, 1 and 2
     * of data, each in its own branch. A response with fewer than three entries leaves the
     * remaining slots showing whatever they held before.
     */
    private void loadRecyclerviewTopper() {

        Starlists = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/app/api/Absent/weekstar/",

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {

                            // A body that is not JSON, a missing data array, or a missing key in
                            // an entry throws JSONException, which ends the loop at that point.
                            // Slots already filled from earlier entries keep their new values.
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e(TAG, "onResponse: "+response );
                            JSONArray array = jsonObject.getJSONArray("data");



                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);

                                Log.e(TAG, "onResponse: " + o.toString());

                                Starlist pd = new Starlist(

                                        o.getString("full_name"),
                                        o.getString("emp_id"),
                                        o.getString("working_hour"),
                                        o.getString("image"));

                                // Indices 0, 1 and 2 map to the first, second and third slot.
                                // Later entries change nothing in this method.
                                if(i==0){
                                    String EmployeeName = o.getString("full_name");
                                    String sEmployee_id = o.getString("emp_id");
                                    String sTotal_Working_Hour= o.getString("working_hour");
                                    String sProfilepic = o.getString("image");


                                    EmployeeName1.setText(EmployeeName);
                                    empid1.setText(sEmployee_id);
                                    total_hr1.setText(sTotal_Working_Hour);
                                    // presenthour mirrors the top entry's hours and is trimmed
                                    // right after total_hr1.
                                    presenthour.setText(sTotal_Working_Hour);

                                    // cut the last three characters off the shown hours
                                    int dat = total_hr1.getText().length();
                                    // Worked numbers: for a value of length 8, dat is 8 and
                                    // delete(5, 8) removes indices 5 to 7, leaving the first five
                                    // characters.
                                    if (dat > 0) {
                                        total_hr1.getText().delete(dat - 3, dat);
                                    }

                                    int dat1 = presenthour.getText().length();
                                    if (dat1 > 0) {
                                        presenthour.getText().delete(dat1 - 3, dat);
                                    }


                                    // The image field is a file name appended to the users' image
                                    // path. Picasso shows the profile drawable as a placeholder
                                    // while the picture downloads, resized to 200 by 200 pixels,
                                    // and skips the fade-in.
                                    String profilepic = "https://attendance.example/app/uploads/images/users/" + sProfilepic;

                                    Picasso.get()
                                            .load(profilepic)
                                            .resize(200, 200)
                                            .noFade()
                                            .placeholder(R.drawable.profile)
                                            .into(Profile);
                                }

                                if(i==1){
                                    String EmployeeName = o.getString("full_name");
                                    String sEmployee_id = o.getString("emp_id");
                                    String sTotal_Working_Hour = o.getString("working_hour");
                                    String sProfilepic = o.getString("image");


                                    EmployeeName2.setText(EmployeeName);
                                    empid2.setText(sEmployee_id);
                                    total_hr2.setText(sTotal_Working_Hour);

                                    int dat = total_hr2.getText().length();
                                    if (dat > 0) {
                                        total_hr2.getText().delete(dat - 3, dat);
                                    }


                                    String profilepic = "https://attendance.example/app/uploads/images/users/" + sProfilepic;

                                    Picasso.get()
                                            .load(profilepic)
                                            .resize(200, 200)
                                            .noFade()
                                            .placeholder(R.drawable.profile)
                                            .into(Profile2);

                                }
                                if(i==2){
                                    String EmployeeName = o.getString("full_name");
                                    String sEmployee_id = o.getString("emp_id");
                                    String sTotal_Working_Hour= o.getString("working_hour");
                                    String sProfilepic = o.getString("image");


                                    EmployeeName3.setText(EmployeeName);
                                    empid3.setText(sEmployee_id);
                                    total_hr3.setText(sTotal_Working_Hour);

                                    int dat = total_hr3.getText().length();
                                    if (dat > 0) {
                                        total_hr3.getText().delete(dat - 3, dat);
                                    }


                                    String profilepic = "https://attendance.example/app/uploads/images/users/" + sProfilepic;

                                    Picasso.get()
                                            .load(profilepic)
                                            .resize(200, 200)
                                            .noFade()
                                            .placeholder(R.drawable.profile)
                                            .into(Profile3);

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
                        // Returns quietly when the fragment has no activity, so no toast is built
                        // without a context. Otherwise the toast shows Volley's own error message.
                        if (getActivity() == null) return;
                        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
        // RequestHandler is given the activity and queues the request; this method returns before
        // any response arrives.
        RequestHandler.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }


    /**
     * Fetches the same current-week data and puts entries from index 3 onward into the
     * RecyclerView. With three or fewer entries the loop does not run, an empty list is handed to
     * the adapter, and the list shows no rows.
     */
    private void loadRecyclerviewAdminData() {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/app/api/Absent/weekstar/",

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The list is created inside the callback, so the adapter below gets a
                        // list that only this response fills, whatever other loaders do to the
                        // field later.
                        Starlists = new ArrayList<>();
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            Log.e(TAG, "onResponse: "+response );
                            JSONArray array = jsonObject.getJSONArray("data");


                            // the first three entries are shown in the ranking panel
                            for (int i = 3; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);

                                Log.e(TAG, "onResponse: " + o.toString());

                                Starlist pd = new Starlist(

                                        o.getString("full_name"),
                                        o.getString("emp_id"),
                                        o.getString("working_hour"),
                                        o.getString("image"));
                                Starlists.add(pd);

                            }


                            Log.e(TAG, "onResponse: Size " + Starlists.size());

                            // A layout manager and an adapter are created anew on each response. A
                            // second response therefore replaces the shown rows instead of
                            // appending to them.
                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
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
                        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
        RequestHandler.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }






    /**
     * This is like loadRecyclerviewTopper, but for the week in intNumber. Slots with no entry in
     * the response are emptied, so a shorter response leaves no older names in them.
     */
    private void loadRecyclerviewTopperswipe() {

        Starlists = new ArrayList<>();
        // The week offset is read when the request is built, not when it answers. For example,
        // intNumber holding 2 gives the endpoint with 2 appended, and a later arrow press does not
        // change this request's week.
        String weekNumber = intNumber.getText().toString();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/app/api/Absent/weekstar/"+weekNumber,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            Log.e(TAG, "onResponse: "+response );
                            JSONArray array = jsonObject.getJSONArray("data");

                            // Slots this week leaves unfilled show nothing, not the week shown before.
                            EmployeeName1.setText("");
                            EmployeeName2.setText("");
                            EmployeeName3.setText("");
                            empid1.setText("");
                            empid2.setText("");
                            empid3.setText("");
                            total_hr1.setText("");
                            total_hr2.setText("");
                            total_hr3.setText("");
                            // Each photo slot is reset to the profile drawable through Picasso, so
                            // a slot with no entry this week shows the default picture.
                            Picasso.get().load(R.drawable.profile).into(Profile);
                            Picasso.get().load(R.drawable.profile).into(Profile2);
                            Picasso.get().load(R.drawable.profile).into(Profile3);

                            // The slots have already been cleared by the time this loop runs. A
                            // JSONException at a later entry therefore leaves the remaining slots
                            // empty rather than showing the week viewed before.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);

                                Log.e(TAG, "onResponse: " + o.toString());

                                Starlist pd = new Starlist(

                                        o.getString("full_name"),
                                        o.getString("emp_id"),
                                        o.getString("working_hour"),
                                        o.getString("image"));

                                // Same slot mapping as in loadRecyclerviewTopper: entry 0 also
                                // sets presenthour, and entries past index 2 change nothing.
                                if(i==0){
                                    String EmployeeName = o.getString("full_name");
                                    String sEmployee_id = o.getString("emp_id");
                                    String sTotal_Working_Hour= o.getString("working_hour");
                                    String sProfilepic = o.getString("image");


                                    EmployeeName1.setText(EmployeeName);
                                    empid1.setText(sEmployee_id);
                                    total_hr1.setText(sTotal_Working_Hour);
                                    presenthour.setText(sTotal_Working_Hour);

                                    int dat = total_hr1.getText().length();
                                    if (dat > 0) {
                                        total_hr1.getText().delete(dat - 3, dat);
                                    }

                                    int dat1 = presenthour.getText().length();
                                    if (dat1 > 0) {
                                        presenthour.getText().delete(dat1 - 3, dat);
                                    }


                                    String profilepic = "https://attendance.example/app/uploads/images/users/" + sProfilepic;

                                    Picasso.get()
                                            .load(profilepic)
                                            .resize(200, 200)
                                            .noFade()
                                            .placeholder(R.drawable.profile)
                                            .into(Profile);
                                }

                                if(i==1){
                                    String EmployeeName = o.getString("full_name");
                                    String sEmployee_id = o.getString("emp_id");
                                    String sTotal_Working_Hour = o.getString("working_hour");
                                    String sProfilepic = o.getString("image");


                                    EmployeeName2.setText(EmployeeName);
                                    empid2.setText(sEmployee_id);
                                    total_hr2.setText(sTotal_Working_Hour);

                                    int dat = total_hr2.getText().length();
                                    if (dat > 0) {
                                        total_hr2.getText().delete(dat - 3, dat);
                                    }


                                    String profilepic = "https://attendance.example/app/uploads/images/users/" + sProfilepic;

                                    Picasso.get()
                                            .load(profilepic)
                                            .resize(200, 200)
                                            .noFade()
                                            .placeholder(R.drawable.profile)
                                            .into(Profile2);

                                }
                                if(i==2){
                                    String EmployeeName = o.getString("full_name");
                                    String sEmployee_id = o.getString("emp_id");
                                    String sTotal_Working_Hour= o.getString("working_hour");
                                    String sProfilepic = o.getString("image");


                                    EmployeeName3.setText(EmployeeName);
                                    empid3.setText(sEmployee_id);
                                    total_hr3.setText(sTotal_Working_Hour);

                                    int dat = total_hr3.getText().length();
                                    if (dat > 0) {
                                        total_hr3.getText().delete(dat - 3, dat);
                                    }


                                    String profilepic = "https://attendance.example/app/uploads/images/users/" + sProfilepic;

                                    Picasso.get()
                                            .load(profilepic)
                                            .resize(200, 200)
                                            .noFade()
                                            .placeholder(R.drawable.profile)
                                            .into(Profile3);

                                }



                            }




                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Only errors that carry a response body produce a message: the body is parsed
                    // as JSON and its message field is shown. Timeouts and connection failures
                    // have no networkResponse and show nothing, and neither do bodies that are not
                    // JSON or lack a message field.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.networkResponse == null || getActivity() == null) {
                            return;
                        }
                        try {
                            // The body bytes are decoded as UTF-8 before JSON parsing. UTF-8 is
                            // always supported in Java, but the String constructor still declares
                            // UnsupportedEncodingException, so it has to be caught.
                            String responseBody = new String(error.networkResponse.data, "utf-8");
                            JSONObject jsonObject = new JSONObject(responseBody);
                            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                        } catch (UnsupportedEncodingException errorr) {
                        }
                    }
                });
        RequestHandler.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }


    /**
     * Same as loadRecyclerviewAdminData, but for the week in intNumber, read when the request is
     * built. Entries from index 3 replace the list through a new StarAdapter, and server error
     * messages are shown the way loadRecyclerviewTopperswipe shows them.
     */
    private void loadRecyclerviewAdminDataswipe() {

        String weekNumber = intNumber.getText().toString();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/app/api/Absent/weekstar/"+weekNumber,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Starlists = new ArrayList<>();
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            Log.e(TAG, "onResponse: "+response );
                            JSONArray array = jsonObject.getJSONArray("data");



                            // Starts at index 3, matching the three slots that
                            // loadRecyclerviewTopperswipe fills from the same week's response.
                            for (int i = 3; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);

                                Log.e(TAG, "onResponse: " + o.toString());

                                Starlist pd = new Starlist(

                                        o.getString("full_name"),
                                        o.getString("emp_id"),
                                        o.getString("working_hour"),
                                        o.getString("image"));
                                Starlists.add(pd);

                            }


                            Log.e(TAG, "onResponse: Size " + Starlists.size());

                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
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
                        if (error.networkResponse == null || getActivity() == null) {
                            return;
                        }
                        try {
                            String responseBody = new String(error.networkResponse.data, "utf-8");
                            JSONObject jsonObject = new JSONObject(responseBody);
                            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                        } catch (UnsupportedEncodingException errorr) {
                        }
                    }
                });
        RequestHandler.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }








    /**
     * Rebuilds day_1 to day_7 from the Monday in firstdayofweek, Monday first, and writes day_1
     * back to the label. When the stored text parses, that leaves the label as it was. The arrow
     * handlers call this before their loaders; shuffle does not call it, since a refresh does not
     * change firstdayofweek.
     */
    private void perdays() {
        String mondayText = firstdayofweek.getText().toString();
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal2 = Calendar.getInstance();
        // Setting Monday as the first day of the week does not move the date here. cal2 starts
        // exactly at the parsed Monday and steps one day per pass, so days[6] is the Sunday six
        // days later.
        cal2.setFirstDayOfWeek(Calendar.MONDAY);
        try {
            cal2.setTime(dateFormat2.parse(mondayText));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String[] days = new String[7];
        for (int i = 0; i < 7; i++) {
            days[i] = dateFormat2.format(cal2.getTime());
            cal2.add(Calendar.DATE, 1);

            Log.e(TAG, "onResponse: " + days[i]);


            day_1 = days[0];
            day_2 = days[1];
            day_3 = days[2];
            day_4 = days[3];
            day_5 = days[4];
            day_6 = days[5];
            day_7 = days[6];

            firstdayofweek.setText(day_1);

        }
    }




    /**
     * Fills the totals label for the current week by requesting the endpoint with week 0 written
     * out. Errors are ignored entirely, so a failed request leaves the label with whatever text it
     * already had.
     */
    private void loadRecyclerviewTopperHour() {

        String weekNumber="0";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/app/api/Absent/weekstar/"+weekNumber,


                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            Log.e(TAG, "onResponse: "+response );

                            // total_working_hour is read from the top level of the response, not
                            // from the data array. If it is missing, the JSONException leaves the
                            // label unchanged.
                            String sTotalWorking = jsonObject.getString("total_working_hour");
                            total_working.setText(sTotalWorking);


                            // Starlists here is whichever list the most recent loader assigned,
                            // not a list built from this response.
                            Log.e(TAG, "onResponse: Size " + Starlists.size());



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
     * Same as loadRecyclerviewTopperHour, but for the week in intNumber, and server error messages
     * are shown the way the other swipe loaders show them. This response and the list responses
     * are separate requests and can arrive in any order.
     */
    private void loadRecyclerviewTopperPerviousHour() {

        String weekNumber = intNumber.getText().toString();


        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://attendance.example/app/api/Absent/weekstar/"+weekNumber,


                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            Log.e(TAG, "onResponse: "+response );

                            String sTotalWorking = jsonObject.getString("total_working_hour");
                            total_working.setText(sTotalWorking);


                            // Starlists is already assigned here: in the arrow handlers and in
                            // shuffle, loadRecyclerviewTopperswipe is called first and assigns it
                            // as soon as it is called.
                            Log.e(TAG, "onResponse: Size " + Starlists.size());



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.networkResponse == null || getActivity() == null) {
                            return;
                        }
                        try {
                            String responseBody = new String(error.networkResponse.data, "utf-8");
                            JSONObject jsonObject = new JSONObject(responseBody);
                            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                        } catch (UnsupportedEncodingException errorr) {
                        }
                    }
                });
        RequestHandler.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }
}
