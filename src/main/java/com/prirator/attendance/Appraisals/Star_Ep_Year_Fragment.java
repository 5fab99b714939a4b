/*
 * Shows a yearly ranking of employees by working hours: the top three on a podium, the rest in a
 * list below, and a total for the year. When the view is created it fetches the financial years,
 * cuts each from/to date down to a start year, writes that year into month_name_swipe and then
 * queues three requests to the same yearStart endpoint for that year. The arrow buttons step the
 * year by one and queue the same three requests again. The state they share is the year text in
 * month_name_swipe, which each loader reads at the moment it is queued, and the Starlists field,
 * which two loaders replace and the third only reads.
 */
package com.prirator.attendance.Appraisals;

import com.prirator.attendance.RequestHandler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.prirator.attendance.Company.Financial;
import com.prirator.attendance.EpAttenance.Userslist;
import com.prirator.attendance.Holiday.HolidayList;
import com.prirator.attendance.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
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
 * Every network callback below writes to views bound in onCreateView, so those bindings must exist
 * before any request is queued.
 */
public class Star_Ep_Year_Fragment extends Fragment {
    private static final String TAG = "TAG";
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    /**
     * Rows ranked below the top three. loadRecyclerviewTopper and the admin-data response each
     * assign a new list to it, and only the admin-data response adds rows before passing the list
     * to StarYearAdapter.
     */
    private List<Starlist> Starlists;
    /**
     * One Financial per entry of the financial-year response, in response order; a new list is
     * created on each loadRecyclerviewData2 call.
     */
    private List<Financial> Financials;
    private List<Userslist> UsersLists;
    private List<HolidayList>HolidayLists;
    CircleImageView Profile,Profile2,Profile3;
    TextView EmployeeName1,EmployeeName2,EmployeeName3;
    TextView empid1,empid2,empid3;
    /**
     * These are EditTexts rather than TextViews because the hour text is shortened in place
     * through getText().delete(...), which needs an Editable.
     */
    EditText total_hr1,total_hr2,total_hr3;
    TextView total_working;
    TextView total_day,Working_day,presentDay,monthNumber;
    /**
     * presenthour is cut in place the same way, so it must also be editable.
     */
    EditText presenthour,monthNumberFinancial;


    ImageView noDataFoundImage;
    ImageView leftswipe, rightswipe;

    /**
     * month_name_swipe holds the full start year as text and is the only place the loaders read
     * ?year= from; month_name_textview shows the last two digits of the following year.
     */
    TextView month_name_swipe, month_name_textview;
    /**
     * The podium container. Error responses hide it, and a successful podium response shows it
     * again.
     */
    RelativeLayout Relative;
    /**
     * The date EditTexts act as scratch buffers: the financial response writes a full date into
     * each and then deletes characters from its end to get the month and the year.
     */
    EditText from_date,from_date_month,from_date_year;
    EditText to_date,to_date_month,to_date_year;
    String current;
    int sunday;
    int noofdaynumber;
    /**
     * Number of Sundays in the current calendar year, set by the loop at the end of onCreateView.
     */
    int Lengthofsunday;

    /**
     * Returns a new fragment with an empty arguments Bundle; neither parameter is put into it.
     */
    public static Star_Ep_Year_Fragment newInstance(String param1, String param2) {
        Star_Ep_Year_Fragment fragment = new Star_Ep_Year_Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_star__ep__year_, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        Profile = (CircleImageView) rootView.findViewById(R.id.Profile) ;
        Profile2 = (CircleImageView) rootView.findViewById(R.id.Profile2) ;
        Profile3 = (CircleImageView) rootView.findViewById(R.id.Profile3) ;

        EmployeeName1 = rootView.findViewById(R.id.EmployeeName1);
        EmployeeName2 = rootView.findViewById(R.id.EmployeeName2);
        EmployeeName3 = rootView.findViewById(R.id.EmployeeName3);
        empid1 = rootView.findViewById(R.id.empid1);
        empid2 = rootView.findViewById(R.id.empid2);
        empid3 = rootView.findViewById(R.id.empid3);
        total_hr1 = rootView.findViewById(R.id.working_hour1);
        total_hr2 = rootView.findViewById(R.id.working_hour2);
        total_hr3 = rootView.findViewById(R.id.working_hour3);
        presentDay =rootView.findViewById(R.id.presentDay);
        presenthour = rootView.findViewById(R.id.presenthour);

        total_day = rootView.findViewById(R.id.total_day);
        total_working = rootView.findViewById(R.id.total_working);
        Working_day = rootView.findViewById(R.id.Working_day);
        noDataFoundImage = (ImageView) rootView.findViewById(R.id.noDataFoundImage);

        month_name_swipe = (TextView) rootView.findViewById(R.id.month_name_swipe);
        month_name_textview = (TextView) rootView.findViewById(R.id.month_name_textview);
        monthNumber =rootView.findViewById(R.id.monthNumber);
        leftswipe = (ImageView) rootView.findViewById(R.id.leftswipe);
        rightswipe = (ImageView) rootView.findViewById(R.id.rightwsipe);
        Relative = rootView.findViewById(R.id.Relative);

        from_date = rootView.findViewById(R.id.from_date);
        to_date = rootView.findViewById(R.id.to_date);

        from_date_month = rootView.findViewById(R.id.from_date_month);
        to_date_month = rootView.findViewById(R.id.to_date_month);

        from_date_year = rootView.findViewById(R.id.from_date_year);
        to_date_year = rootView.findViewById(R.id.to_date_year);

        monthNumberFinancial= rootView.findViewById(R.id.monthNumberFinancial);
        // Queued only after every view is bound, because its response writes the date fields and
        // year labels and then starts the ranking loads. Volley delivers that response later on
        // the main thread, so the arrow listeners set below are already in place when it arrives.
        loadRecyclerviewData2();

        //Number of days between January 1st of "current" and today
        try {
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            String CurrentMonth = current + "-01-01";

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date d1 = sdf.parse(CurrentMonth);
            String last = date;
            Date d2 = sdf.parse(last);
            // Both strings are parsed with the same pattern, so the difference is in milliseconds.
            // Math.abs makes the result the same whichever date is earlier.
            long diff = Math.abs(d1.getTime() - d2.getTime());

            long numberOfDays;

            // 24*60*60*1000 is 86,400,000, which still fits in an int. The long division drops any
            // part of a day, so a difference of 1.5 days gives 1.
            numberOfDays = diff / (24 * 60 * 60 * 1000);
            String resultDays = Long.toString(numberOfDays);

        }catch (Exception e){
            // A parse failure for either date only shows this toast; the view is still returned
            // normally.
            Toast.makeText(getContext(), "Unable to find difference", Toast.LENGTH_SHORT).show();
        }

        leftswipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until the financial-year response has set a year, as before it arrives or after
                // it failed, there is no year to step from and the tap does nothing.
                if (month_name_swipe.getText().toString().isEmpty()) return;
                // The text is a plain year such as 2024, written either by the financial response
                // or by an earlier tap.
                int dateLeft = Integer.parseInt(month_name_swipe.getText().toString());
                dateLeft--;
                month_name_swipe.setText(String.valueOf(dateLeft));
                // Worked example: from 2024 a tap gives 2023, and the label takes
                // "2024".substring(2) = "24", so the pair reads as the span 2023–24.
                String YearNumber = String.valueOf(dateLeft+1).substring(2);
                month_name_textview.setText(YearNumber);

                // The year text is updated before these calls because each loader reads
                // month_name_swipe when it builds its URL; calling them first would fetch the old
                // year again.
                loadRecyclerviewTopper();
                loadRecyclerviewAdminData();
                loadRecyclerviewTopperHour();

            }
        });

        rightswipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same rule as the left arrow: no year yet, nothing to do.
                if (month_name_swipe.getText().toString().isEmpty()) return;
                int dateRight = Integer.parseInt(month_name_swipe.getText().toString());
                dateRight++;

                month_name_swipe.setText(String.valueOf(dateRight));
                // Worked example: from 2024 a tap gives 2025, and the label shows "26".
                String YearNumber = String.valueOf(dateRight+1).substring(2);

                month_name_textview.setText(YearNumber);

                loadRecyclerviewTopper();
                loadRecyclerviewAdminData();
                loadRecyclerviewTopperHour();


            }
        });


        //Current Date
        final String CurrentDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        // The first four characters of a yyyy-MM-dd string are the year; Math.min only guards
        // against a shorter string.
        int CurrentYear = Integer.parseInt(CurrentDate.substring(0,Math.min(CurrentDate.length(), 4)));

        //collect all Sundays of the current year
        ArrayList<String> dates = new ArrayList<String>();

        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");

        int year = CurrentYear;
        // Months in GregorianCalendar start at 0, so month 0 is January and the walk begins on the
        // first day of the year.
        Calendar calendar = new GregorianCalendar(year, 0, 1);
        int currentYear = calendar.get(Calendar.YEAR);
        // 366 caps the iterations at the length of a leap year; the year check usually ends the
        // walk sooner, once a step crosses into the next year.
        int MAX_DAYS = 366;

        // Single-day steps run until the first Sunday, which takes at most six of them. After that
        // each step jumps a full week, so a year yields 52 or 53 Sundays and the loop makes far
        // fewer than 366 passes.
        for (int day = 0; day < MAX_DAYS && calendar.get(Calendar.YEAR) == currentYear; day++) {

            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {

                String myStringDateSunday = ft.format(calendar.getTime());

                // The Sunday is formatted before the calendar is moved on by a week, so the stored
                // string is the Sunday itself.
                calendar.add(Calendar.DATE, 7);

                dates.add(myStringDateSunday);
                // Logs the whole list so far on every Sunday found, not just the new date.
                Log.d("Print", "print" + dates);
                // Updated after each add, so when the loop ends it holds the final count.
                Lengthofsunday=dates.size();

            } else {
                calendar.add(Calendar.DATE, 1);
            }
        }

        return rootView;
    }
    /**
     * Fills the three podium slots from entries 0, 1 and 2 of the yearStart ranking for the year
     * in month_name_swipe. Entries after the third are left to loadRecyclerviewAdminData, which
     * requests the same URL separately.
     */
    private void loadRecyclerviewTopper() {

        // This list is not filled here. loadRecyclerviewAdminData's response fills a fresh list of
        // its own.
        Starlists=new ArrayList<>();

        String url = "https://attendance.example/app/api/Absent/yearStart";

        // Read when the request is queued, so the request uses whatever year was on screen at that
        // moment, from a tap or from the financial response.
        String year = month_name_swipe.getText().toString();
        String Param  = "?year="+year;
        url = url+Param;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject obj = new JSONObject(response);

                            Log.e(TAG, "onResponse: "+response);
                            // getJSONArray throws if "data" is missing; control then goes to the
                            // catch and every podium view keeps its previous content.
                            JSONArray dataArray = obj.getJSONArray("data");

                            // A year with a ranking shows the podium again, even after an earlier
                            // year's error hid it; slots this year leaves unfilled show nothing,
                            // not the year shown before.
                            Relative.setVisibility(View.VISIBLE);
                            noDataFoundImage.setVisibility(View.GONE);
                            EmployeeName1.setText("");
                            EmployeeName2.setText("");
                            EmployeeName3.setText("");
                            empid1.setText("");
                            empid2.setText("");
                            empid3.setText("");
                            total_hr1.setText("");
                            total_hr2.setText("");
                            total_hr3.setText("");
                            Picasso.get().load(R.drawable.profile).into(Profile);
                            Picasso.get().load(R.drawable.profile).into(Profile2);
                            Picasso.get().load(R.drawable.profile).into(Profile3);

                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject entry = dataArray.getJSONObject(i);
                                Log.e(TAG, "onResponse: "+entry.toString());

                                Starlist starlist1 = new Starlist(
                                        entry.getString("full_name"),
                                        entry.getString("emp_id"),
                                        entry.getString("working_hour"),
                                        entry.getString("image")
                                );

                                //the first three entries fill the podium views
                                if(i == 0){
                                    String Name = entry.getString("full_name");
                                    String EmpId = entry.getString("emp_id");
                                    String workingHour = entry.getString("working_hour");
                                    String Image = entry.getString("image");

                                    EmployeeName1.setText(Name);
                                    empid1.setText(EmpId);
                                    total_hr1.setText(workingHour);
                                    // presenthour gets the same first-place value but is cut by
                                    // six characters instead of three. For example "123:45:00"
                                    // becomes "123:45" in total_hr1 and "123" in presenthour.
                                    presenthour.setText(workingHour);

                                    int length1 = total_hr1.getText().length();
                                    // Only non-empty text is cut, and the cut assumes at least
                                    // three characters, since the delete start is length minus 3.
                                    if(length1 > 0) {
                                        total_hr1.getText().delete(length1- 3, length1-0);
                                    }
                                    int presentHourLength = presenthour.getText().length();
                                    if(presentHourLength > 0) {
                                        presenthour.getText().delete(presentHourLength - 6 , presentHourLength-0);
                                    }
                                    // The image field is appended to the uploads path as a file
                                    // name.
                                    String imageserviceUrl= "https://attendance.example/app/uploads/images/users/"+Image;
                                    // resize(200,200) decodes a small bitmap for the circle view,
                                    // and the default profile drawable is shown while the image
                                    // loads.
                                    Picasso.get().load(imageserviceUrl).resize(200,200).noFade().placeholder(R.drawable.profile).into(Profile);

                                }
                                // Same steps as the first slot, without the copy into presenthour.
                                if(i == 1){
                                    String Name1 = entry.getString("full_name");
                                    String EmpId1 = entry.getString("emp_id");
                                    String workingHour1 = entry.getString("working_hour");
                                    String Image1 = entry.getString("image");

                                    EmployeeName2.setText(Name1);
                                    empid2.setText(EmpId1);
                                    total_hr2.setText(workingHour1);
                                    int length2 = total_hr2.getText().length();
                                    if(length2 > 0) {
                                        total_hr2.getText().delete(length2- 3, length2-0);
                                    }
                                    String imageserviceUrl1= "https://attendance.example/app/uploads/images/users/"+Image1;
                                    Picasso.get().load(imageserviceUrl1).resize(200,200).noFade().placeholder(R.drawable.profile).into(Profile2);

                                }
                                if(i == 2){
                                    String Name2 = entry.getString("full_name");
                                    String EmpId2 = entry.getString("emp_id");
                                    String workingHour2 = entry.getString("working_hour");
                                    String Image2 = entry.getString("image");

                                    EmployeeName3.setText(Name2);
                                    empid3.setText(EmpId2);
                                    total_hr3.setText(workingHour2);
                                    int length3 = total_hr3.getText().length();
                                    if(length3 > 0) {
                                        total_hr3.getText().delete(length3- 3, length3-0);
                                    }
                                    String imageserviceUrl2= "https://attendance.example/app/uploads/images/users/"+Image2;
                                    Picasso.get().load(imageserviceUrl2).resize(200,200).noFade().placeholder(R.drawable.profile).into(Profile3);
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
                        // getActivity() returns null once the fragment is detached; the toast
                        // below needs it, so an error that arrives that late is dropped.
                        if (getActivity() == null) return;
                        try {
                            // No networkResponse means no HTTP reply came back at all, as with a
                            // timeout or no connection, and the screen is left unchanged.
                            if (error.networkResponse == null) {
                                return;
                            }
                            // The error body is expected to be JSON with a "message" field. A body
                            // without that field throws JSONException and nothing on screen
                            // changes.
                            String responseBody = new String( error.networkResponse.data, "utf-8" );

                            JSONObject jsonObject = new JSONObject( responseBody );
                            String Responses = jsonObject.getString("message");

                            // In this loader the no-data image is shown and the podium hidden only
                            // after the message has been read.
                            noDataFoundImage.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), Responses, Toast.LENGTH_SHORT).show();
                            Relative.setVisibility(View.GONE);


                        } catch( JSONException e ) {
                            //Handle a malformed json response
                        } catch (UnsupportedEncodingException error1){

                        }
                    }
                });

        RequestHandler.getInstance(getActivity()).addToRequestQueue(stringRequest);

    }

    /**
     * Builds the list below the podium from the same ranking data, starting at index 3 so the top
     * three are not shown a second time.
     */
    private void loadRecyclerviewAdminData() {

        String url = "https://attendance.example/app/api/Absent/yearStart";
        String year = month_name_swipe.getText().toString();
        String Param  = "?year="+year;
        url = url+Param;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A new list for each response, so rows from an earlier year are never
                        // carried over.
                        Starlists=new ArrayList<>();
                        try {

                            JSONObject obj = new JSONObject(response);

                            Log.e(TAG, "onResponse: "+response);

                            JSONArray dataArray = obj.getJSONArray("data");

                            //entries after the top three go into the list
                            for (int i = 3; i < dataArray.length(); i++) {
                                JSONObject entry = dataArray.getJSONObject(i);
                                Log.e(TAG, "onResponse: "+entry.toString());

                                Starlist starlist1 = new Starlist(
                                        entry.getString("full_name"),
                                        entry.getString("emp_id"),
                                        entry.getString("working_hour"),
                                        entry.getString("image")
                                );
                                // This response changes visibility only inside the loop, so a
                                // ranking with three or fewer entries leaves the podium and image
                                // as they were.
                                Relative.setVisibility(View.VISIBLE);
                                noDataFoundImage.setVisibility(View.GONE);
                                Starlists.add(starlist1);


                            }
                            Log.e(TAG, "onResponse: Size "+Starlists.size());
                            // A new layout manager and adapter are attached on each response,
                            // replacing the previous year's rows; with three or fewer entries the
                            // list shown is empty.
                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new StarYearAdapter(Starlists);
                            recyclerView.setAdapter(adapter);

                        } catch (JSONException e) {
                            // If parsing fails part-way, no new adapter is set and the previous
                            // year's rows stay on screen.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() == null) return;
                        // Unlike the podium loader, this loader shows the no-data image before
                        // checking for an HTTP reply, so a timeout also shows it.
                        noDataFoundImage.setVisibility(View.VISIBLE);

                        try {
                            if (error.networkResponse == null) {
                                return;
                            }
                            String responseBody = new String( error.networkResponse.data, "utf-8" );

                            JSONObject jsonObject = new JSONObject( responseBody );
                            String Responses = jsonObject.getString("message");

                            Toast.makeText(getActivity(), Responses, Toast.LENGTH_SHORT).show();
                            Relative.setVisibility(View.GONE);


                        } catch( JSONException e ) {
                            //Handle a malformed json response
                        } catch (UnsupportedEncodingException error1){

                        }
                    }
                });

        RequestHandler.getInstance(getActivity()).addToRequestQueue(stringRequest);

    }
    /**
     * Reads only the year's total working hours from the same ranking response into total_working.
     */
    private void loadRecyclerviewTopperHour() {

        String url = "https://attendance.example/app/api/Absent/yearStart";
        String year = month_name_swipe.getText().toString();
        String Param  = "?year="+year;
        url = url+Param;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject obj = new JSONObject(response);

                            Log.e(TAG, "onResponse: "+response);


                            // getString returns the value as text even when it is a JSON number. A
                            // missing key throws, and the catch shows the no-data image but leaves
                            // the podium visible.
                            String totalhour = obj.getString("total_working_hour");
                            total_working.setText(totalhour);


                            // Starlists must be non-null at this point. In the flows shown,
                            // loadRecyclerviewTopper assigns it before this request is queued.
                            Log.e(TAG, "onResponse: Size "+Starlists.size());

                        } catch (JSONException e) {
                            e.printStackTrace();
                            noDataFoundImage.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() == null) return;
                        // Both views change before the HTTP-reply check, so every failure of this
                        // request hides the podium, even one with no reply.
                        noDataFoundImage.setVisibility(View.VISIBLE);
                        Relative.setVisibility(View.GONE);

                        try {
                            if (error.networkResponse == null) {
                                return;
                            }
                            String responseBody = new String( error.networkResponse.data, "utf-8" );

                            JSONObject jsonObject = new JSONObject( responseBody );
                            String Responses = jsonObject.getString("message");

                            Toast.makeText(getActivity(), Responses, Toast.LENGTH_SHORT).show();


                        } catch( JSONException e ) {
                            //Handle a malformed json response
                        } catch (UnsupportedEncodingException error1){

                        }
                    }
                });
        RequestHandler.getInstance(getActivity()).addToRequestQueue(stringRequest);

    }
    /**
     * Fetches the financial years. For each entry it splits the from/to dates into year and month
     * fields and starts the three ranking loads for that entry's start year.
     */
    private void loadRecyclerviewData2() {

        SharedPreferences preferences = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String Userid = preferences.getString("Uid", null);
        Financials =new ArrayList<>();

        String financialYearUrl = "https://attendance.example/app/api/Financialyear_controller/financial";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, financialYearUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);

                            JSONArray dataArray = obj.getJSONArray("data");

                            // Each entry overwrites the same views and queues its own three
                            // requests. Because each loader reads month_name_swipe right after it
                            // is set, each batch uses its own year. With several entries the
                            // labels end on the last entry's year, but responses from earlier
                            // batches can still arrive later and overwrite the views.
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject entry = dataArray.getJSONObject(i);

                                Log.e(TAG, "onResponse: " + entry.toString());


                                Financial financial = new Financial(
                                        entry.getString("id"),
                                        entry.getString("from_date"),
                                        entry.getString("to_date"),
                                        entry.getString("status"));

                                String fromdate = entry.getString("from_date");
                                String todate = entry.getString("to_date");
                                from_date.setText(fromdate);
                                to_date.setText(todate);

                                Financials.add(financial);

                                //cut "yyyy-MM-dd" down to "yyyy-MM", then to "yyyy"
                                int length =from_date.getText().length();
                                if(length > 0) {

                                    from_date.getText().delete(length- 3, length-0);
                                    String Date1 = from_date.getText().toString();
                                    // After the first cut the text has the form yyyy-MM, so its
                                    // last two characters are the month.
                                    String FromDate=Date1.substring( Date1.length() - 2);
                                    from_date_month.setText(FromDate, TextView.BufferType.EDITABLE);
                                    from_date_year.setText(Date1);

                                    int Lengthyear =from_date_year.getText().length();
                                    if(Lengthyear > 0) {
                                        from_date_year.getText().delete(Lengthyear - 3, Lengthyear - 0);
                                    }

                                    // The to-date is processed only when the from-date was
                                    // non-empty, and the ranking loads start only when both were.
                                    int lengthtoDate =to_date.getText().length();
                                    if(lengthtoDate > 0) {
                                        to_date.getText().delete(lengthtoDate - 3, lengthtoDate - 0);

                                        String Date2 = to_date.getText().toString();
                                        String ToDate=Date2.substring( Date2.length() - 2);
                                        to_date_month.setText(ToDate, TextView.BufferType.EDITABLE);
                                        to_date_year.setText(Date2);

                                        int Lengthtoyear =to_date_year.getText().length();
                                        if(Lengthtoyear > 0) {
                                            to_date_year.getText().delete(Lengthtoyear - 3, Lengthtoyear - 0);
                                        }

                                        //show the financial year's start year and the following year's last two digits
                                        String startYear = from_date_year.getText().toString();
                                        month_name_swipe.setText(startYear);

                                        // The cut text must be all digits for parseInt to succeed.
                                        int CurrentNumberyear = Integer.parseInt(startYear);
                                        // Worked example: a start year of 2024 gives
                                        // "2025".substring(2) = "25".
                                        String YearNumber = String.valueOf(CurrentNumberyear+1).substring(2);
                                        month_name_textview.setText(YearNumber);

                                        loadRecyclerviewTopper();
                                        loadRecyclerviewAdminData();
                                        loadRecyclerviewTopperHour();
                                    }

                                }




                            }

                        } catch (JSONException e) {
                            // A parse error stops the loop at that entry; entries already handled
                            // keep the requests they queued.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // On failure nothing is shown and month_name_swipe stays empty, which is what
                    // keeps the arrow taps doing nothing.
                    @Override
                    public void onErrorResponse(VolleyError error) {


                    }
                });

        // Volley delivers the listener calls on the main thread, which is why the callbacks can
        // update views directly.
        RequestHandler.getInstance(getActivity()).addToRequestQueue(stringRequest);

    }

}
