/*
 * Shows one employee's salary records for a financial year and lets the user step between years.
 * On creation it requests the list of financial years. When that reply arrives, each row's dates
 * are split into month and year parts through the date EditTexts, the last row's start year is
 * written into month_name_swipe, and the salary request for that year is sent. The arrow buttons
 * move that year by one and reload after a short delay. Salary replies are filtered to the
 * employee id shown in empid and passed to an AddedSalaryAdapter, with the Image view shown
 * instead when nothing matches; a separate chart loader keeps per-month totals in the month
 * fields.
 */
package com.prirator.attendance.Salary;

import com.prirator.attendance.RequestHandler;

import android.content.Context;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.prirator.attendance.Company.Financial;
import com.prirator.attendance.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views double as state: the loaders read back the text of empid and month_name_swipe as their
 * request parameters, so both must be filled before a load runs.
 */
public class AdSalListActivity extends AppCompatActivity {
    TextView empid;
    TextView name;
    /**
     * The empty-state image is made visible when a salary load yields no matching rows or fails
     * with a JSON reply, while Linear, the list and the chart are hidden.
     */
    ImageView Image;
    /**
     * Container made visible as soon as at least one salary row matches the shown employee.
     */
    LinearLayout Linear;
    /**
     * Rows of the latest salary load; a new list is assigned at the start of each call and handed
     * to a new adapter once the reply is parsed.
     */
    private List<AddedSalaryList> addedSalaryLists;
    BarChart barChart;
    BarData barData;
    BarDataSet barDataSet;
    /**
     * Raw list of BarEntry points for the chart, assigned a new list for each parsed row in the
     * chart loader.
     */
    ArrayList barenteries;
    private List<Financial> Financials;
    private RecyclerView.Adapter adapter1;
    /**
     * Rows of this employee whose month is 01 to 12; the chart uses only its size, and draws only
     * when it is non-empty.
     */
    private List<AddedSalaryList> addedSalaryListss;
    private RecyclerView recyclerView;
    ImageView noDataFound;
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView leftswipe,rightswipe;
    /**
     * Holds the start year of the selected financial year as plain digits, e.g. "2023"; both arrow
     * handlers parse it, and the salary request sends it as the year parameter.
     */
    TextView month_name_swipe;
    /**
     * Two-digit end year shown beside the start year, e.g. "24" for start year 2023.
     */
    TextView month_name_textview;
    /**
     * Salary totals by calendar month for the chart, kept as strings and parsed to floats when the
     * bars are built; they start at "0", and a call overwrites only the months present in its
     * reply, so other months keep their earlier values.
     */
    String month1="0", month2="0", month3="0", month4="0", month5="0", month6="0", month7="0", month8="0", month9="0", month10="0", month11="0", month12="0";
    EditText monthNumberFinancial;
    /**
     * Scratch fields: the financial-year loader writes each date here, trims it in place with
     * Editable.delete, and copies the pieces into the month and year fields.
     */
    EditText from_date,to_date;
    EditText from_date_month,to_date_month;
    EditText from_date_year,to_date_year;

    /**
     * Binds the views, starts the financial-year request, then fills empid and the title from the
     * Emplistsalary extra under key "UserId"; getExtras() must be non-null and must carry that
     * key.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_sal_list);

        empid=(TextView)findViewById(R.id.empid);
        name=(TextView)findViewById(R.id.name);
        Image=(ImageView)findViewById(R.id.Image);
        Linear=(LinearLayout)findViewById(R.id.Linear);
        barChart=(BarChart)findViewById(R.id.barchart);
        recyclerView=(RecyclerView) findViewById(R.id.recyclerview);
        swipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        month_name_swipe=(TextView) findViewById(R.id.month_name_swipe);
        month_name_textview=(TextView) findViewById(R.id.month_name_textview);
        leftswipe=(ImageView) findViewById(R.id.leftswipe);
        rightswipe=(ImageView) findViewById(R.id.rightwsipe);

        from_date=(EditText)findViewById(R.id.from_date);
        to_date=(EditText)findViewById(R.id.to_date);
        from_date_month=(EditText)findViewById(R.id.from_date_month);
        to_date_month=(EditText)findViewById(R.id.to_date_month);
        from_date_year=(EditText)findViewById(R.id.from_date_year);
        to_date_year=(EditText)findViewById(R.id.to_date_year);
        monthNumberFinancial=(EditText)findViewById(R.id.monthNumberFinancial);
        // This call only queues the request; its reply starts the salary load, which reads empid,
        // so empid must be filled below.
        loadRecyclerviewData2();   //financial list call

        Emplistsalary emplistsalary=(Emplistsalary) getIntent().getExtras().getSerializable("UserId");
        empid.setText(emplistsalary.getU_id());
        name.setText(emplistsalary.getFirstname()+" "+emplistsalary.getLastname());
        setTitle(emplistsalary.getFirstname()+" "+emplistsalary.getLastname());
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Steps one financial year back: with "2023" shown, the swipe field becomes "2022" and the
        // end year becomes String.valueOf(2023).substring(2) = "23". The field must hold an
        // integer or parseInt throws, and a result under three digits makes substring throw.
        leftswipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int previous=Integer.parseInt(month_name_swipe.getText().toString());
                previous=previous-1;
                month_name_swipe.setText(String.valueOf(previous));
                month_name_textview.setText(String.valueOf(previous+1).substring(2));
                // The reload runs 300 ms later on this thread's looper and reads the year back
                // from month_name_swipe, so each tap queues its own load of whatever year is shown
                // when it runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadRecyclerviewSalaryvalue();

                    }
                },300);
            }
        });
        // Steps one year forward, e.g. "2023" becomes "2024" with end year "25"; the same parse
        // rules and delayed reload apply as for the left arrow.
        rightswipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int previous=Integer.parseInt(month_name_swipe.getText().toString());
                previous=previous+1;
                month_name_swipe.setText(String.valueOf(previous));
                month_name_textview.setText(String.valueOf(previous+1).substring(2));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadRecyclerviewSalaryvalue();
                    }
                }, 300);
            }
        });

    }

    /**
     * Reloads the salary list for the year currently shown.
     */
    private void shuffle() {
       loadRecyclerviewSalaryvalue();

    }


    /**
     * Returning to the activity rebuilds it with recreate(), so onCreate runs again and the
     * financial years and salaries are fetched afresh.
     */
    @Override
    protected void onRestart() {
        recreate();
        super.onRestart();
    }


    /**
     * Fetches salary rows for the employee in empid and the year in month_name_swipe, keeps the
     * rows whose emp_id equals the shown id exactly, and replaces the list adapter with them.
     */
    private void loadRecyclerviewSalaryvalue(){

        SharedPreferences preferences =getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String Uid = preferences.getString("Uid", null);
        String year = month_name_swipe.getText().toString();
        String Emp_id=empid.getText().toString();

            // Example: id "E7" and year "2023" give the query ?emp_id=E7&year=2023.
            String parametersum = "?emp_id=" + Emp_id;
            String parameterdate = "&year=" + year;
            String query = parametersum + parameterdate;

        // A new list is made on each call; the adapter is rebuilt from it only when the reply
        // parses.
        addedSalaryLists = new ArrayList<>();

        StringRequest request = new StringRequest(Request.Method.GET, "https://attendance.example/app/api/Salary/esalary" + query,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONArray jsonArray = null;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject object = jsonObject.getJSONObject("data");
                            // The reply must be an object whose "data" object holds a
                            // "salaryvalue" array; a missing key, or any row lacking one of the
                            // ten fields read below, jumps to the catch block.
                            jsonArray = object.getJSONArray("salaryvalue");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                Log.e("TAG", "onResponse: " + jsonObject1.toString());
                                AddedSalaryList addedSalaryList = new AddedSalaryList(jsonObject1.getString("id"),
                                        jsonObject1.getString("emp_id"),
                                        jsonObject1.getString("type_id"),
                                        jsonObject1.getString("basic"),
                                        jsonObject1.getString("total"),
                                        jsonObject1.getString("month"),
                                        jsonObject1.getString("year"),
                                        jsonObject1.getString("first_name"),
                                        jsonObject1.getString("last_name"),
                                        jsonObject1.getString("salary_type")
                                );
                                // String comparison against the id on screen: rows for other
                                // employees are parsed but dropped, and the first match brings the
                                // list and the container into view.
                                if (jsonObject1.getString("emp_id").equals(empid.getText().toString())) {
                                    addedSalaryLists.add(addedSalaryList);
                                    Image.setVisibility(View.GONE);
                                    Linear.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                            }
                            // No match, including an empty array, shows the image and hides the
                            // list, the container and the chart.
                            if (addedSalaryLists.size() == 0) {
                                Image.setVisibility(View.VISIBLE);
                                Linear.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                barChart.setVisibility(View.GONE);

                            }
                            // A new adapter on each call, so the list shows exactly this reply's
                            // matching rows.
                            adapter1 = new AddedSalaryAdapter(addedSalaryLists);
                            recyclerView.setAdapter(adapter1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Image.setVisibility(View.VISIBLE);
                            Linear.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            barChart.setVisibility(View.GONE);

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // no response body (e.g. no connection or timeout)
                if (error.networkResponse == null) {
                    return;
                }
                // The reply body is read as UTF-8 JSON. The empty state is shown before the
                // "message" key is read, so a body without that key still hides the list but shows
                // no toast, and a body that is not JSON leaves the views unchanged.
                try {
                    String responeBody=new String(error.networkResponse.data,"utf-8");
                    JSONObject jsonObject=new JSONObject(responeBody);
                    Image.setVisibility(View.VISIBLE);
                    Linear.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    barChart.setVisibility(View.GONE);
                    String msg = jsonObject.getString("message");
                    Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                }
                catch(JSONException e){

                }

                catch(UnsupportedEncodingException error1){

                }
            }
        });

        RequestHandler.getInstance(this).addToRequestQueue(request);
    }


    /**
     * Sends the same salary request. For each row of this employee with a month "01" to "12", it
     * stores the total in the matching month field, then posts chart drawing 100 ms later.
     */
    private void loadRecyclerviewSalaryvaluebargraph(){

        SharedPreferences preferences =getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String Uid = preferences.getString("Uid", null);
        addedSalaryListss = new ArrayList<>();

        // Same query as the list loader, built from the on-screen id and year.
        StringRequest request1 = new StringRequest(Request.Method.GET, "https://attendance.example/app/api/Salary/esalary?emp_id=" + empid.getText() + "&year=" + month_name_swipe.getText(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONArray jsonArray = null;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject object = jsonObject.getJSONObject("data");
                            jsonArray = object.getJSONArray("salaryvalue");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                Log.e("TAG", "onResponse: " + jsonObject1.toString());
                                AddedSalaryList addedSalaryList = new AddedSalaryList(jsonObject1.getString("id"),
                                        jsonObject1.getString("emp_id"),
                                        jsonObject1.getString("type_id"),
                                        jsonObject1.getString("basic"),
                                        jsonObject1.getString("total"),
                                        jsonObject1.getString("month"),
                                        jsonObject1.getString("year"),
                                        jsonObject1.getString("first_name"),
                                        jsonObject1.getString("last_name"),
                                        jsonObject1.getString("salary_type"));

                                // This local empid shadows the field, which is why the next line
                                // names AdSalListActivity.this.empid explicitly.
                                String empid = jsonObject1.getString("emp_id");
                                String month = jsonObject1.getString("month");
                                String Emp_id = AdSalListActivity.this.empid.getText().toString();
                                // A new list is assigned for every row, so the drawing tasks
                                // posted below all append to whichever list was assigned last.
                                barenteries = new ArrayList();
                                // The month must match exactly as two digits: "1" or "13" matches
                                // no branch, so that row changes no total and is not counted.
                                if (empid.equals(Emp_id) && (month.equals("01"))) {
                                    month1 = jsonObject1.getString("total");
                                    addedSalaryListss.add(addedSalaryList);
                                } else if (empid.equals(Emp_id) && (month.equals("02"))) {
                                    month2 = jsonObject1.getString("total");
                                    addedSalaryListss.add(addedSalaryList);
                                } else if (empid.equals(Emp_id) && (month.equals("03"))) {
                                    month3 = jsonObject1.getString("total");
                                    addedSalaryListss.add(addedSalaryList);
                                } else if (empid.equals(Emp_id) && (month.equals("04"))) {
                                    month4 = jsonObject1.getString("total");
                                    addedSalaryListss.add(addedSalaryList);
                                } else if (empid.equals(Emp_id) && (month.equals("05"))) {
                                    month5 = jsonObject1.getString("total");
                                    addedSalaryListss.add(addedSalaryList);
                                } else if (empid.equals(Emp_id) && (month.equals("06"))) {
                                    month6 = jsonObject1.getString("total");
                                    addedSalaryListss.add(addedSalaryList);
                                } else if (empid.equals(Emp_id) && (month.equals("07"))) {
                                    month7 = jsonObject1.getString("total");
                                    addedSalaryListss.add(addedSalaryList);
                                } else if (empid.equals(Emp_id) && (month.equals("08"))) {
                                    month8 = jsonObject1.getString("total");
                                    addedSalaryListss.add(addedSalaryList);
                                } else if (empid.equals(Emp_id) && (month.equals("09"))) {
                                    month9 = jsonObject1.getString("total");
                                    addedSalaryListss.add(addedSalaryList);
                                } else if (empid.equals(Emp_id) && (month.equals("10"))) {
                                    month10 = jsonObject1.getString("total");
                                    addedSalaryListss.add(addedSalaryList);
                                } else if (empid.equals(Emp_id) && (month.equals("11"))) {
                                    month11 = jsonObject1.getString("total");
                                    addedSalaryListss.add(addedSalaryList);
                                } else if (empid.equals(Emp_id) && (month.equals("12"))) {
                                    month12 = jsonObject1.getString("total");
                                    addedSalaryListss.add(addedSalaryList);
                                }


                                // One task is posted per row, and each runs after the whole reply
                                // has been handled, reading the month fields as they stand at that
                                // point.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Bars go at x 1 to 12, e.g. Float.parseFloat("03") = 3.0,
                                        // with heights parsed from the stored totals; a total that
                                        // is not a decimal number throws here on the main thread,
                                        // outside the JSON catch.
                                        if (addedSalaryListss.size() > 0) {
                                            barenteries.add(new BarEntry(Float.parseFloat("01"), Float.parseFloat(month1)));
                                            barenteries.add(new BarEntry(Float.parseFloat("02"), Float.parseFloat(month2)));
                                            barenteries.add(new BarEntry(Float.parseFloat("03"), Float.parseFloat(month3)));
                                            barenteries.add(new BarEntry(Float.parseFloat("04"), Float.parseFloat(month4)));
                                            barenteries.add(new BarEntry(Float.parseFloat("05"), Float.parseFloat(month5)));
                                            barenteries.add(new BarEntry(Float.parseFloat("06"), Float.parseFloat(month6)));
                                            barenteries.add(new BarEntry(Float.parseFloat("07"), Float.parseFloat(month7)));
                                            barenteries.add(new BarEntry(Float.parseFloat("08"), Float.parseFloat(month8)));
                                            barenteries.add(new BarEntry(Float.parseFloat("09"), Float.parseFloat(month9)));
                                            barenteries.add(new BarEntry(Float.parseFloat("10"), Float.parseFloat(month10)));
                                            barenteries.add(new BarEntry(Float.parseFloat("11"), Float.parseFloat(month11)));
                                            barenteries.add(new BarEntry(Float.parseFloat("12"), Float.parseFloat(month12)));
                                            barDataSet = new BarDataSet(barenteries, "Salary");
                                            barData = new BarData(barDataSet);
                                            barChart.setData(barData);
                                            barChart.getLegend().setEnabled(false);
                                            barChart.getDescription().setEnabled(false);
                                            barDataSet.setValueTextColor(Color.BLACK);
                                            barDataSet.setValueTextSize(8.0f);
                                        }
                                    }
                                }, 100);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Failures are ignored, so the chart keeps whatever data it already had.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        RequestHandler.getInstance(this).addToRequestQueue(request1);
    }

    /**
     * Fetches the financial-year rows, splits each row's dates into month and year through the
     * date EditTexts, and starts the salary load after the last row. Every row overwrites the same
     * fields, so the last row decides the year shown.
     */
    private void loadRecyclerviewData2(){

        SharedPreferences preferences =getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String Uid = preferences.getString("Uid", null);
        Financials = new ArrayList<>();

       StringRequest request2 = new StringRequest(Request.Method.GET, "https://attendance.example/app/api/Financialyear_controller/financial",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONArray jsonArray = null;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Here "data" is the array itself, unlike the salary reply, where
                            // "data" is an object.
                            jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                Log.e("TAG", "onResponse: " + jsonObject1.toString());
                                Financial financial = new Financial(jsonObject1.getString("id"),
                                        jsonObject1.getString("from_date"),
                                        jsonObject1.getString("to_date"),
                                        jsonObject1.getString("status"));

                                String fromdate = jsonObject1.getString("from_date");
                                String todate = jsonObject1.getString("to_date");
                                // Dates are expected in the form yyyy-mm-dd.
                                from_date.setText(fromdate);
                                to_date.setText(todate);
                                Financials.add(financial);

                                // With "2023-04-01", deleting the last three characters leaves
                                // "2023-04", the month field gets "04", and the year field,
                                // trimmed the same way, gets "2023". A non-empty date shorter than
                                // three characters makes delete throw.
                                int length = from_date.getText().length();
                                if (length>0) {
                                    // strip the trailing "-dd", leaving "yyyy-mm"
                                    from_date.getText().delete(length - 3, length);
                                    String str = from_date.getText().toString();
                                    from_date_month.setText(str.substring(str.length() -2), TextView.BufferType.EDITABLE);
                                    from_date_year.setText(str);
                                    int yearlength=from_date_year.getText().length();
                                    if (yearlength>0){
                                        from_date_year.getText().delete(yearlength-3,yearlength);
                                    }
                                    // The to_date value is split the same way, e.g. "2024-03-31"
                                    // gives "03" and "2024".
                                    int tolength = to_date.getText().length();
                                    if (tolength>0) {
                                        to_date.getText().delete(tolength - 3, tolength);
                                        String str2 = to_date.getText().toString();
                                        to_date_month.setText(str2.substring(str2.length() - 2), TextView.BufferType.EDITABLE);
                                        to_date_year.setText(str2);
                                        int toyearlength=to_date_year.getText().length();
                                        if (toyearlength>0){
                                            to_date_year.getText().delete(toyearlength-3,toyearlength);
                                        }
                                        // The start year becomes the selected year: "2023" is
                                        // shown with end year "24". parseInt throws if the trimmed
                                        // year is not an integer, and the JSON catch does not
                                        // cover that.
                                        String yearmonthwise=from_date_year.getText().toString();
                                        month_name_swipe.setText(yearmonthwise);
                                        int currentNumber = Integer.parseInt(yearmonthwise);
                                        int nextYear = currentNumber+1;
                                        month_name_textview.setText(String.valueOf(nextYear).substring(2));
                                        // This check sits inside both length checks, so the salary
                                        // load starts only when the last row has non-empty from
                                        // and to dates.
                                        if (i == jsonArray.length() - 1) {
                                            loadRecyclerviewSalaryvalue();
                                        }
                                    }
                                }
                            }
                       } catch (JSONException e) {
                            e.printStackTrace();
                      }
                    }
                }, new Response.ErrorListener() {
            // Failures are ignored: the year fields keep whatever text they had and no salary load
            // starts.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        RequestHandler.getInstance(this).addToRequestQueue(request2);
    }
}
