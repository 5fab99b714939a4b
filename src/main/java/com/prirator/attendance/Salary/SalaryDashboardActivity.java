/*
 * Shows salary data whose content depends on the signed-in user's role, using the user id stored
 * under "Uid" in the "mypref" preferences. onCreate binds the views and sets up the tab pager,
 * then LoadAddEmployee fetches the user record. A role starting with "Admin" leads to
 * loadRecyclerviewBasic, which lists active users. Any other role leads to loadRecyclerviewData2,
 * which reads financial-year records and writes the start year into month_name_swipe, then calls
 * the salary-list and bar-chart loaders. The text of month_name_swipe is the shared state: both
 * salary requests send it as the year parameter, and the arrow buttons shift it by one and reload
 * the list.
 */
package com.prirator.attendance.Salary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.prirator.attendance.Company.Financial;
import com.prirator.attendance.R;
import com.prirator.attendance.RequestHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several hidden EditTexts act as scratch storage: the role string and the parsed parts of the
 * financial-year dates are written into them and read back as text.
 */
public class SalaryDashboardActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter1;
    TextView month_name_swipe,month_name_textview;
    ImageView leftswipe,rightswipe;
    ImageView noDataFound;
    EditText roleforcheck;
    LinearLayout linearrightleft;
    EditText from_date,to_date,from_date_month,to_date_month,from_date_year,to_date_year,monthNumberFinancial;
    /**
     * Rebuilt from scratch by loadRecyclerviewBasic on each call, so a reload replaces the user
     * list instead of appending to it.
     */
    private List<Emplistsalary> emplistsalaries;
    /**
     * The first list backs the salary RecyclerView; the second only counts matching records for
     * the bar chart.
     */
    private List<AddedSalaryList> addedSalaryLists,addedSalaryListss;
    private List<Financial> Financials;
    PagerAdapter2 adapter;
    LinearLayout LinearPanel,LinearBar;
    BarChart barChart;
    BarDataSet barDataSet;
    /**
     * Raw list of BarEntry objects, assigned a new empty list for every salary record the
     * bar-chart loader reads.
     */
    ArrayList barenteries;
    BarData barData;
   FloatingActionButton fab;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Total salary per calendar month, as returned by the server. The default "0" makes a month
     * with no record plot as a zero-height bar. Values are only overwritten, never reset, so a
     * month keeps the last total loaded for it.
     */
    String month1="0",month2="0",month3="0",month4="0",month5="0",month6="0",month7="0",month8="0",month9="0",month10="0",month11="0",month12="0";
    /**
     * Binds the views, then starts the role lookup. The arrow handlers read month_name_swipe as a
     * year, and that year is written by loadRecyclerviewData2.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_dashboard);
        roleforcheck = (EditText)findViewById(R.id.roleforcheck);
       LinearPanel = (LinearLayout)findViewById(R.id.LinearPanel);
        LinearBar = (LinearLayout)findViewById(R.id.LinearBar);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        barChart = (BarChart)findViewById(R.id.barchart);
        linearrightleft = (LinearLayout)findViewById(R.id.linearrightleft);
        from_date = (EditText)findViewById(R.id.from_date);
        to_date = (EditText)findViewById(R.id.to_date);
        from_date_month = (EditText)findViewById(R.id.from_date_month);
        to_date_month = (EditText)findViewById(R.id.to_date_month);
        from_date_year = (EditText)findViewById(R.id.from_date_year);
        to_date_year = (EditText)findViewById(R.id.to_date_year);
        monthNumberFinancial= (EditText) findViewById(R.id.monthNumberFinancial);
        setTitle("Salary");
        month_name_swipe= (TextView) findViewById(R.id.month_name_swipe);
        month_name_textview= (TextView) findViewById(R.id.month_name_textview);
        leftswipe= (ImageView) findViewById(R.id.leftswipe);
        rightswipe= (ImageView) findViewById(R.id.rightwsipe);
        noDataFound = (ImageView) findViewById(R.id.noDataFound);
        tabLayout= (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById( R.id.pager);
        // The pager and tabs are set up only when the layout contains the pager view.
        if (viewPager != null) {
            setupViewPager(viewPager);

        }

        // Opens AddSalaryActivity after showing the snackbar. LoadAddEmployee hides this button
        // for non-admin roles.
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Add Salary" , Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                Intent intent = new Intent(SalaryDashboardActivity.this, AddSalaryActivity.class);
                startActivity(intent);

            }
        });

        // One RecyclerView serves both the admin user list and the salary list; whichever adapter
        // was set last is shown.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(llm);


        // The role returned by this request decides which of the two loading paths runs.
        LoadAddEmployee();
        leftswipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left arrow: with "2024" in month_name_swipe, getleft becomes 2023 and the field
                // shows "2023". Only the salary list reloads; the bar chart is not refreshed.
                int getmonth = Integer.parseInt(month_name_swipe.getText().toString());
                int getleft =getmonth-1;
                month_name_swipe.setText(String.valueOf(getleft));
                // shows the two-digit end year of the financial year, e.g. "25" for 2024
                month_name_textview.setText(String.valueOf(getleft=getleft+1).substring(2));
                loadRecyclerviewSalaryvalue();
            }
        });


        rightswipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Right arrow: "2024" becomes "2025", and the end-year label becomes "26".
                int getmonth = Integer.parseInt(month_name_swipe.getText().toString());
                int getleft =getmonth+1;
                month_name_swipe.setText(String.valueOf(getleft));
                // substring(2) keeps the last two characters only when the year has four digits.
                month_name_textview.setText(String.valueOf(getleft=getleft+1).substring(2));
                loadRecyclerviewSalaryvalue();
            }
        });
    }
    /**
     * Attaches PagerAdapter2 to the pager and links the tab layout to it. Each tab's default view
     * is then replaced with the view the adapter builds for that position.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new PagerAdapter2(getSupportFragmentManager(), this);

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // This must run after setupWithViewPager, because that call creates the tabs that getTabAt
        // returns.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
        }
        // All three callbacks are empty, so page changes trigger no extra work here.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int j) {

            }
            @Override
            public void onPageSelected(int i) {

            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }
    /**
     * GETs the current user's record. If "Uid" is absent, string concatenation puts the text
     * "null" into the path.
     */
    private void LoadAddEmployee() {

        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String getTempId = sharedPreferences.getString("Uid",null);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.attendance.example/app/api/authentication/user/"+getTempId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject getusers = jsonObject.getJSONObject("users");

                            String getRole = getusers.getString("role").toString();
                            // The role is written into the hidden field and read back. The check
                            // trims it and tests only the prefix, so any role beginning with
                            // "Admin" takes the admin path.
                            roleforcheck.setText(getRole);
                            // Admin path: user list only, with the salary panel and the chart
                            // hidden. Other roles get the financial-year flow, and the add button
                            // is hidden.
                            if (roleforcheck.getText().toString().trim().startsWith("Admin")){
                                loadRecyclerviewBasic();
                                LinearPanel.setVisibility(View.GONE);
                                LinearBar.setVisibility(View.GONE);
                                setTitle("Salary list");


                            }

                            else {
                                loadRecyclerviewData2();
                                fab.setVisibility(View.GONE);
                                LinearPanel.setVisibility(View.VISIBLE);
                                linearrightleft.setVisibility(View.VISIBLE);
                            }
                        }catch(JSONException e){
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures show Volley's error message as a long toast.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();

            }
        });
        RequestHandler.getInstance(SalaryDashboardActivity.this).addToRequestQueue(stringRequest);

    }

    /**
     * Fetches the users linked to this Uid. Each entry's fields are read with getString, which
     * throws JSONException if a key is missing; that ends the loop, and records read before it
     * remain listed.
     */
    private void loadRecyclerviewBasic() {

        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String getTempId = sharedPreferences.getString("Uid",null);


        emplistsalaries = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://api.attendance.example/app/api/authentication/userlist/"+getTempId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray getusers = jsonObject.getJSONArray("users");

                            for (int i = 0; i < getusers.length(); i++) {
                                JSONObject aaus = getusers.getJSONObject(i);
                                Log.e("TAG", "onResponse: "+aaus.toString());

                                // The object is built for every entry but kept only when the
                                // status check below passes.
                                Emplistsalary emplistsalary = new Emplistsalary(aaus.getString("first_name"), aaus.getString("last_name"),
                                        aaus.getString("role"), aaus.getString("phone"), aaus.getString("appr_id"), aaus.getString("u_id"),
                                        aaus.getString("status"));

                                // only active users are listed
                                if (aaus.getString("status").equals("1")) {
                                    emplistsalaries.add(emplistsalary);
                                }

                                    // The adapter is rebuilt and set on every iteration, so the
                                    // one set after the last entry shows the whole filtered list.
                                    // An empty array sets no adapter.
                                    adapter1 = new UserAdapterSalary(emplistsalaries);
                                    recyclerView.setAdapter(adapter1);


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Failures are ignored, and the list keeps whatever it showed before.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
    /**
     * Loads one financial year's salary records for this employee. The year comes from
     * month_name_swipe, for example "2024".
     */
    private void loadRecyclerviewSalaryvalue() {


        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String getTempId = sharedPreferences.getString("Uid",null);
        String getMonth_year = month_name_swipe.getText().toString();


        // A new list per call, so switching years with the arrows does not mix years.
        addedSalaryLists = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://api.attendance.example/app/api/Salary/esalary?emp_id="+getTempId+"&year="+getMonth_year,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject subobject = jsonObject.getJSONObject("data");
                            JSONArray getAddedSalarys = subobject.getJSONArray("salaryvalue");
                            for (int i = 0; i < getAddedSalarys.length(); i++) {
                                JSONObject aaus = getAddedSalarys.getJSONObject(i);


                                Log.e("TAG", "onResponse: "+aaus.toString());


                                AddedSalaryList addedSalaryList = new AddedSalaryList(aaus.getString("id"), aaus.getString("emp_id"),
                                        aaus.getString("type_id"), aaus.getString("basic"), aaus.getString("total"), aaus.getString("month"),
                                        aaus.getString("year"), aaus.getString("first_name"), aaus.getString("last_name"),
                                       aaus.getString("salary_type"));

                                // Keeps only records whose emp_id string equals the stored Uid. If
                                // Uid is null, equals never matches, and the no-data image is
                                // shown.
                                if (aaus.getString("emp_id").equals(getTempId)) {
                                    addedSalaryLists.add(addedSalaryList);
                                    // Showing the list on each match undoes the hidden state left
                                    // by an earlier year that had no data.
                                    noDataFound.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }

                            }
                            adapter1 = new AddedSalaryAdapter(addedSalaryLists);
                            recyclerView.setAdapter(adapter1);
                            // Runs after the adapter is set, so an empty filtered result hides the
                            // list and shows the no-data image.
                            if (addedSalaryLists.size() ==0  ){
                                recyclerView.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // With no network response (for example no connection or a timeout), the handler
                // returns and the views stay unchanged.
                if (error.networkResponse == null) {
                    return;
                }
                try {
                    // The error body is decoded as UTF-8 and parsed as JSON. The views change only
                    // if parsing succeeds; otherwise the exceptions are swallowed and nothing
                    // changes.
                    String responsebody = new String(error.networkResponse.data,"utf-8");
                    JSONObject jsonObject = new JSONObject(responsebody);

                    recyclerView.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                } catch (UnsupportedEncodingException e1) {
                }
            }
        });

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
    /**
     * Fetches the same salary records as the list loader and stores each matching record's total
     * in the month1..month12 field chosen by its "month" value. For every record read, it posts a
     * delayed task that builds the twelve-bar chart from those fields.
     */
    private void loadRecyclerviewSalaryvaluebargraph() {


        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // Declared final so the anonymous listener can read it.
        final String getTempId = sharedPreferences.getString("Uid",null);



        addedSalaryListss = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://api.attendance.example/app/api/Salary/esalary?emp_id="+getTempId+"&year="+month_name_swipe.getText().toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject subobject = jsonObject.getJSONObject("data");
                            JSONArray getAddedSalaryss = subobject.getJSONArray("salaryvalue");
                            for (int i = 0; i < getAddedSalaryss.length(); i++) {
                                JSONObject aaus = getAddedSalaryss.getJSONObject(i);

                                Log.e("TAG", "onResponse: "+aaus.toString());


                                AddedSalaryList addedSalaryListnew = new AddedSalaryList(aaus.getString("id"), aaus.getString("emp_id"),
                                        aaus.getString("type_id"), aaus.getString("basic"), aaus.getString("total"), aaus.getString("month"),
                                        aaus.getString("year"), aaus.getString("first_name"), aaus.getString("last_name"),
                                        aaus.getString("salary_type"));
                                String checkingempid = aaus.getString("emp_id");
                                String checkingempmonth = aaus.getString("month");

                                barenteries = new ArrayList<>();


               // The match needs the exact zero-padded strings "01" to "12". A record with "1" or
               // any other form is neither stored nor counted.
               if (checkingempid.equals(getTempId) && checkingempmonth.equals("01") ) {
                   month1 = aaus.getString("total");
                                  addedSalaryListss.add(addedSalaryListnew);
                } else if (checkingempid.equals(getTempId) && checkingempmonth.equals("02") ) {
                   month2 = aaus.getString("total");
                                   addedSalaryListss.add(addedSalaryListnew);
                } else if (checkingempid.equals(getTempId) && checkingempmonth.equals("03") ) {
                   month3 = aaus.getString("total");
                                    addedSalaryListss.add(addedSalaryListnew);
                } else if (checkingempid.equals(getTempId) && checkingempmonth.equals("04") ) {
                   month4 = aaus.getString("total");
                                   addedSalaryListss.add(addedSalaryListnew);
                } else if (checkingempid.equals(getTempId) && checkingempmonth.equals("05") ) {
                   month5 = aaus.getString("total");
                                    addedSalaryListss.add(addedSalaryListnew);
                } else if (checkingempid.equals(getTempId) && checkingempmonth.equals("06") ) {
                   month6 = aaus.getString("total");
                                   addedSalaryListss.add(addedSalaryListnew);
                } else if (checkingempid.equals(getTempId) && checkingempmonth.equals("07") ) {
                   month7 = aaus.getString("total");
                                  addedSalaryListss.add(addedSalaryListnew);
                } else if (checkingempid.equals(getTempId) && checkingempmonth.equals("08") ) {
                   month8 = aaus.getString("total");
                                 addedSalaryListss.add(addedSalaryListnew);
                } else if (checkingempid.equals(getTempId) && checkingempmonth.equals("09") ) {
                   month9 = aaus.getString("total");
                                    addedSalaryListss.add(addedSalaryListnew);
                } else if (checkingempid.equals(getTempId) && checkingempmonth.equals("10") ) {
                   month10 = aaus.getString("total");
                                    addedSalaryListss.add(addedSalaryListnew);
                } else if (checkingempid.equals(getTempId) && checkingempmonth.equals("11") ) {
                   month11 = aaus.getString("total");
                                    addedSalaryListss.add(addedSalaryListnew);
                } else if (checkingempid.equals(getTempId) && checkingempmonth.equals("12") ) {
                   month12 = aaus.getString("total");
                                    addedSalaryListss.add(addedSalaryListnew);
                }
                                // A Handler created without arguments uses the current thread's
                                // looper. Volley delivers this callback on the main thread, so the
                                // task runs on the UI thread about 100 ms later, after this loop
                                // has finished.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {

                                // The chart is built only when at least one record matched the
                                // employee and a valid month.
                                if (addedSalaryListss.size() >0  ) {

                                    // The x value is the month number ("01" parses to 1f), and the
                                    // y value is that month's total, which must be a plain decimal
                                    // string for parseFloat.
                                    barenteries.add(new BarEntry(Float.parseFloat("01"),Float.parseFloat(month1)));
                                    barenteries.add(new BarEntry(Float.parseFloat("02"),Float.parseFloat(month2)));
                                    barenteries.add(new BarEntry(Float.parseFloat("03"),Float.parseFloat(month3)));
                                    barenteries.add(new BarEntry(Float.parseFloat("04"),Float.parseFloat(month4)));
                                    barenteries.add(new BarEntry(Float.parseFloat("05"),Float.parseFloat(month5)));
                                    barenteries.add(new BarEntry(Float.parseFloat("06"),Float.parseFloat(month6)));
                                    barenteries.add(new BarEntry(Float.parseFloat("07"),Float.parseFloat(month7)));
                                    barenteries.add(new BarEntry(Float.parseFloat("08"),Float.parseFloat(month8)));
                                    barenteries.add(new BarEntry(Float.parseFloat("09"),Float.parseFloat(month9)));
                                    barenteries.add(new BarEntry(Float.parseFloat("10"),Float.parseFloat(month10)));
                                    barenteries.add(new BarEntry(Float.parseFloat("11"),Float.parseFloat(month11)));
                                    barenteries.add(new BarEntry(Float.parseFloat("12"),Float.parseFloat(month12)));

                                    // The "Salary" label never appears, because the legend is
                                    // turned off two lines below.
                                    barDataSet = new BarDataSet(barenteries, "Salary");
                                    barData = new BarData(barDataSet);
                                    barChart.setData(barData);
                                    barChart.getLegend().setEnabled(false);
                                    barChart.getDescription().setEnabled(false);
                                    barDataSet.setValueTextColor(Color.BLACK);
                                    barDataSet.setValueTextSize(8f);


                                }


                                        }
                                    }, 100);
                            } }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the server's message is shown; the chart is left as it was.
                if (error.networkResponse == null) {
                    return;
                }
                try {
                    String responsebody = new String(error.networkResponse.data,"utf-8");
                    JSONObject jsonObject = new JSONObject(responsebody);


                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                } catch (UnsupportedEncodingException e1) {
                }
            }
        });

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
    /**
     * Loads the financial-year records. For each one it splits the from/to dates into month and
     * year fields and sets the start year as the shared year. After the last record it starts the
     * salary list and chart loads.
     */
    private void loadRecyclerviewData2() {

        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        sharedPreferences.getString("Uid",null);
        Financials = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://api.attendance.example/app/api/Financialyear_controller/financial",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray getDETAILS = jsonObject.getJSONArray("data");
                            for (int i = 0; i < getDETAILS.length(); i++) {
                                JSONObject aaus = getDETAILS.getJSONObject(i);


                                Log.e("TAG", "onResponse: "+aaus.toString());


                                // The record is stored in Financials before its dates are
                                // processed.
                                Financial financial = new Financial(aaus.getString("id"), aaus.getString("from_date"),
                                        aaus.getString("to_date"), aaus.getString("status"));

                                // Both dates are taken to be in "yyyy-mm-dd" form for the
                                // character deletions below.
                                String April = aaus.getString("from_date");
                                String March = aaus.getString("to_date");
                                from_date.setText(April);
                                to_date.setText(March);

                                Financials.add(financial);
                                // strip the trailing "-dd" to get "yyyy-mm", then split into month and year
                                int fromLength = from_date.getText().length();
                                // An empty from_date skips the whole split for this record,
                                // including the load trigger when it is the last record.
                                if (fromLength>0){
                                    // With "2024-04-01", deleting the last 3 characters leaves
                                    // "2024-04". The month field gets "04", and a copy with three
                                    // more characters removed gives "2024".
                                    from_date.getText().delete(fromLength-3,fromLength);
                                    String getfromdate = from_date.getText().toString();
                                    from_date_month.setText(getfromdate.substring(getfromdate.length() - 2), TextView.BufferType.EDITABLE);
                                    from_date_year.setText(getfromdate);
                                    int fromYearLength = from_date_year.getText().length();
                                    if (fromYearLength>0){
                                        from_date_year.getText().delete(fromYearLength-3,fromYearLength);
                                    }
                                    int toLength = to_date.getText().length();
                                    if (toLength>0){
                                        // With "2025-03-31" this leaves "2025-03": the month field
                                        // gets "03" and the year field gets "2025".
                                        to_date.getText().delete(toLength-3,toLength);
                                        String gettodate = to_date.getText().toString();
                                        to_date_month.setText(gettodate.substring(gettodate.length() - 2), TextView.BufferType.EDITABLE);
                                        to_date_year.setText(gettodate);
                                        int toYearLength = to_date_year.getText().length();
                                        if (toYearLength>0){
                                            to_date_year.getText().delete(toYearLength-3,toYearLength);
                                        }
                                        String getfrom_date_year = from_date_year.getText().toString();
                                        // Each record overwrites the shared year, so the last
                                        // record's start year is the one used by the salary
                                        // requests and the arrows.
                                        month_name_swipe.setText(getfrom_date_year);

                                        // With a start year of 2024 this gives 2025, shown as
                                        // "25".
                                        int month_name_textviewplus =Integer.parseInt(getfrom_date_year)+1;
                                        month_name_textview.setText(String.valueOf(month_name_textviewplus).substring(2));
                                        // The loads start only once, at the last index, and only
                                        // when both of that record's dates were non-empty.
                                        if (i == getDETAILS.length() - 1) {
                                            loadRecyclerviewSalaryvalue();
                                            loadRecyclerviewSalaryvaluebargraph();
                                        }


                                    }

                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Failures are ignored, so month_name_swipe keeps its layout text and no salary load
            // starts.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
}
