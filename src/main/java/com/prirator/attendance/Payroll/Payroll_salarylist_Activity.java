/*
 * Shows one employee's paid salary rows and other payments for a financial year, with column
 * totals and salary-plus-other totals. onCreate first asks for the financial year list. That
 * answer writes the start year into month_name_swipe and the two-digit end year into
 * month_name_textview, then starts the salary requests. loadRecyclerviewDataPay fills the salary
 * list, while loadRecyclerviewDataPayCount sums the same endpoint's rows into int fields and then
 * calls loadRecyclerviewData, which sums other payments and adds both sets of totals. The arrow
 * buttons shift the start year by one and rerun that chain, and the two floating buttons open
 * Generate_Salary_Activity or OtherAddActivity with the employee id and name.
 */
package com.prirator.attendance.Payroll;

import com.prirator.attendance.RequestHandler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.prirator.attendance.Company.Financial;
import com.prirator.attendance.R;
import com.prirator.attendance.Salary.Emplistsalary;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Query inputs live in view text: emp_id, month_name_swipe (start year) and month_name_textview
 * (end year digits) are read at request time. The int fields carry totals from the salary-count
 * answer into the other-pay answer.
 */
public class Payroll_salarylist_Activity extends AppCompatActivity {
    FloatingActionButton fab;
    FloatingActionButton fabother;
    TextView emp_id;
    TextView amountother, salaryamountother, test;
    TextView totalpay1other, totalpay2other, totalamountother, totallessormoreother,
            totalpay1salaryother, totalpay2salaryother, totalpaysalaryother, totallessormoresalaryother, totalbasicamount;
    TextView month_name_swipe, month_name_textview;
    TextView totalpay2,alltotalpay, salaryot, totalpay1, allLessorrmore;
    ImageView leftswipe, rightswipe, noDataFound;
    TextView monthNumber;
    TextView currentmonumber,totalBasic;
    EditText monthNumberFinancial;
    Button salary_slip;
    LinearLayout LinearOther, Linear;
    EditText from_date, to_date;
    EditText from_date_month, to_date_month, from_date_year, to_date_year;
    /**
     * Running sums of the other-pay rows (amount, payment_1, payment_2, total, less_or_more). They
     * are zeroed when an other-pay answer arrives and refreshed after each fully parsed row.
     */
    int amo;
    int pay1other;
    int pay2other;
    int totalpayother;
    int lessormoreother;
    /**
     * Running sums of the salary rows for the selected year. They are zeroed when
     * loadRecyclerviewDataPayCount is called and copied from its sums after each fully parsed row;
     * loadRecyclerviewData adds them to the other-pay sums.
     */
    int pay1sal;
    int pay2sal;
    int totalpaysal;
    int salot;
    int lessormoresal;
    /**
     * Employee full name from the intent, passed as the "name" extra to both add screens.
     */
    String name;
    /**
     * Rows bound to recyclerView1; replaced with a new list on every other-pay answer.
     */
    private List<OtherList> otherLists;
    private RecyclerView recyclerView, recyclerView1;
    @SuppressWarnings("rawtypes")
    private RecyclerView.Adapter adapter, adapter1;
    /**
     * Rows bound to recyclerView; replaced with a new list on every salary answer, holding only
     * rows whose year matches the start year.
     */
    private List<PayrollList> payrollLists;
    /**
     * Rows counted by loadRecyclerviewDataPayCount; filled there but not bound to any view in this
     * class.
     */
    private List<PayrollList> payrollListscount;
    /**
     * One Financial per element of the financial endpoint's data array, rebuilt on each call of
     * loadRecyclerviewData2.
     */
    private List<Financial> Financials;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payroll_salarylist_);

        emp_id = findViewById(R.id.emp_id);
        month_name_swipe = findViewById(R.id.month_name_swipe);
        month_name_textview = findViewById(R.id.month_name_textview);
        monthNumber = findViewById(R.id.monthNumber);
        leftswipe = findViewById(R.id.leftswipe);
        rightswipe = findViewById(R.id.rightwsipe);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView1 = findViewById(R.id.recyclerview1);
        totalBasic = findViewById(R.id.totalBasic);
        salaryot = findViewById(R.id.salaryot);
        totalpay1 = findViewById(R.id.totalpay1);
        totalpay2 = findViewById(R.id.totalpay2);
        alltotalpay = findViewById(R.id.alltotalpay);
        allLessorrmore = findViewById(R.id.allLessormore);
        Linear = findViewById(R.id.Linear);
        LinearOther = findViewById(R.id.LinearOther);
        noDataFound = findViewById(R.id.noDataFound);

        amountother = findViewById(R.id.amountother);
        totalpay1other = findViewById(R.id.totalpay1other);
        totalpay2other = findViewById(R.id.totalpay2other);
        totalamountother = findViewById(R.id.totalamountother);
        totallessormoreother = findViewById(R.id.totallessormoreother);

        totalbasicamount = findViewById(R.id.totalbasicamount);
        salaryamountother = findViewById(R.id.salaryamountother);
        totalpay1salaryother = findViewById(R.id.totalpay1salaryother);
        totalpay2salaryother = findViewById(R.id.totalpay2salaryother);
        totalpaysalaryother = findViewById(R.id.totalpaysalaryother);
        totallessormoresalaryother = findViewById(R.id.totallessormoresalaryother);
        test = findViewById(R.id.test);

        from_date = findViewById(R.id.from_date);
        to_date = findViewById(R.id.to_date);

        from_date_month = findViewById(R.id.from_date_month);
        to_date_month = findViewById(R.id.to_date_month);
        from_date_year = findViewById(R.id.from_date_year);
        to_date_year = findViewById(R.id.to_date_year);
        monthNumberFinancial = findViewById(R.id.monthNumberFinancial);

        // Only queues the request here; its answer later reads emp_id through the salary requests,
        // which the lines below set from the intent.
        loadRecyclerviewData2();

        Intent intent = getIntent();
        // Requires a Serializable Emplistsalary under "Userdata"; an intent with no extras makes
        // getExtras() return null and this line throw.
        Emplistsalary model = (Emplistsalary) intent.getExtras().getSerializable("Userdata");
        // This text becomes the emp_id query parameter of every request and the "uid" extra of
        // both add screens.
        emp_id.setText(model.getU_id());
        setTitle(model.getFirstname() + " " + model.getLastname());
        name = model.getFirstname() + " " + model.getLastname();
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read from the view at click time, so it is whatever onCreate wrote from the
                // intent.
                String u_id = emp_id.getText().toString();

                Snackbar.make(view, "Generate Salary", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                Intent iii = new Intent(Payroll_salarylist_Activity.this, Generate_Salary_Activity.class);
                iii.putExtra("uid", u_id);
                iii.putExtra("name", name);
                startActivity(iii);
            }
        });

        fabother = findViewById(R.id.fabother);
        fabother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String u_id = emp_id.getText().toString();

                Snackbar.make(view, "Other", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                Intent iii = new Intent(Payroll_salarylist_Activity.this, OtherAddActivity.class);
                iii.putExtra("uid", u_id);
                iii.putExtra("name", name);
                startActivity(iii);
            }
        });
        new Handler().postDelayed(new Runnable() {
            public void run() {

            }
        }, 100);

        // Steps the financial year back by one. Example: start year text N becomes N-1, and the
        // end-year view shows the last two digits of N.
        leftswipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String yearText = month_name_swipe.getText().toString();
                // month_name_swipe must already hold a number; until the financial answer writes
                // the start year there, this parse depends on the layout's initial text.
                int year = Integer.parseInt(yearText) - 1;
                month_name_swipe.setText(Integer.toString(year));

                int nextYear = year + 1;
                String financeyear = String.valueOf(nextYear);
                // substring(2) drops the first two characters, which for a four-digit year leaves
                // its last two digits; loadRecyclerviewData sends them after a dash.
                month_name_textview.setText(financeyear.substring(2));

                // The count request also chains into the other-pay request, so both panels reload
                // for the new year.
                loadRecyclerviewDataPay();
                loadRecyclerviewDataPayCount();

            }
        });

        // Same as the left arrow but adds one, so start year N becomes N+1 and the end digits come
        // from N+2.
        rightswipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String yearText = month_name_swipe.getText().toString();
                int year = Integer.parseInt(yearText) + 1;
                month_name_swipe.setText(Integer.toString(year));

                int nextYear = year + 1;
                String financeyear = String.valueOf(nextYear);
                month_name_textview.setText(financeyear.substring(2));
                loadRecyclerviewDataPay();
                loadRecyclerviewDataPayCount();

            }
        });

        // Vertical list layouts for the salary and other-pay lists; their adapters are attached
        // later, inside the response callbacks.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView1.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView1.setLayoutManager(layoutManager1);
    }

    @Override
    protected void onRestart() {
        // Rebuilds the activity whenever it comes back to the foreground, for example after an add
        // screen closes, so onCreate runs again and every request is repeated.
        recreate();
        super.onRestart();
    }
    @SuppressLint("SetTextI18n")
    private void loadRecyclerviewDataPay() {
        SharedPreferences preferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String uid = preferences.getString("Uid", null);

        String monthno = monthNumber.getText().toString();
        String selectedYear = month_name_swipe.getText().toString();
        String empid = emp_id.getText().toString();

        String URL = "https://attendance.example/api/Payroll/paidsalary";
        String empParam = "?emp_id=" + empid;
        String yearParam = "&year=" + selectedYear;

        // Builds "?emp_id=<id>&year=<start year>" from the current view text; the query is the
        // same one loadRecyclerviewDataPayCount sends.
        String q = empParam + yearParam;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL + q,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        // A fresh list per answer, so rows from a previously selected year are not
                        // carried over.
                        payrollLists = new ArrayList<>();
                        try {

                            JSONObject jsonobject = new JSONObject(response);
                            JSONObject data = jsonobject.getJSONObject("data");
                            JSONArray jsonArray = data.getJSONArray("salary_info");
                            // An empty salary_info array hides the panel; the loop below then does
                            // not run and no adapter is set.
                            if (jsonArray.length() == 0) {
                                Linear.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                            }

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                Log.e("TAG", "onResponse: " + jsonObject.toString());


                                // getString throws JSONException when any of these keys is
                                // missing, which ends the loop and lands in the catch below,
                                // leaving rows already added on screen.
                                PayrollList payrollList = new PayrollList(
                                        jsonObject.getString("pay_id"),
                                        jsonObject.getString("month"),
                                        jsonObject.getString("year"),
                                        jsonObject.getString("emp_id"),
                                        jsonObject.getString("type_id"),
                                        jsonObject.getString("basic"),
                                        jsonObject.getString("salary"),
                                        jsonObject.getString("total_days"),
                                        jsonObject.getString("working_hour"),
                                        jsonObject.getString("leave_days"),
                                        jsonObject.getString("ot_pay"),
                                        jsonObject.getString("extra_pay"),
                                        jsonObject.getString("payment_1"),
                                        jsonObject.getString("payment_2"),
                                        jsonObject.getString("total_pay"),
                                        jsonObject.getString("less_or_more"),
                                        jsonObject.getString("paid_date"),
                                        jsonObject.getString("status"),
                                        jsonObject.getString("paid_type")
                                );
                                String month = jsonObject.getString("month");
                                String year = jsonObject.getString("year");

                                    // Only exact text matches are kept: a row whose year is not
                                    // the selected start year is parsed but dropped.
                                    if (year.equals(selectedYear)) {
                                        payrollLists.add(payrollList);
                                        Linear.setVisibility(View.VISIBLE);

                                        noDataFound.setVisibility(View.GONE);
                                        loadRecyclerviewDataPayCount();
                                    }

                                // The adapter is rebuilt after every row, so when the loop ends it
                                // holds all matching rows.
                                adapter = new PayrollAdapter(payrollLists);
                                recyclerView.setAdapter(adapter);

                                // Covers the case where rows came back but none matched the year:
                                // the panel is hidden even though the array was not empty.
                                if (payrollLists.size() == 0) {
                                    Linear.setVisibility(View.GONE);
                                    noDataFound.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Any parse failure shows a toast and hides the salary panel, even if
                            // earlier rows were added.
                            Toast.makeText(Payroll_salarylist_Activity.this, "Data Not Founded", Toast.LENGTH_SHORT).show();
                            Linear.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            // The panel is hidden before the body is inspected, so it stays hidden
                            // whatever the body holds.
                            Linear.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                            // Volley leaves networkResponse null when no HTTP response was
                            // received, such as on a timeout or with no connection; nothing more
                            // is shown then.
                            if (error.networkResponse == null) {
                                return;
                            }
                            // The error body is expected to be JSON with a "message" field, which
                            // is toasted; any other body is ignored by the catch.
                            String responseBody = new String(error.networkResponse.data, "utf-8");
                            JSONObject jsonObject = new JSONObject(responseBody);

                                Toast.makeText(Payroll_salarylist_Activity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();


                        } catch (UnsupportedEncodingException | JSONException e) {
                            //Handle a malformed json response
                        }
                    }
                });
        //adding our stringrequest to queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    @SuppressLint("SetTextI18n")
    private void loadRecyclerviewDataPayCount() {
        SharedPreferences preferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String uid = preferences.getString("Uid", null);

        payrollListscount = new ArrayList<>();
        // Only the int fields are zeroed here; the total text views keep their previous values
        // until a matching row parses.
        salot = pay1sal = pay2sal = totalpaysal = lessormoresal = 0;

        String monthno = monthNumber.getText().toString();
        String selectedYear = month_name_swipe.getText().toString();
        String empid = emp_id.getText().toString();

        String URL = "https://attendance.example/api/Payroll/paidsalary";
        String empParam = "?emp_id=" + empid;
        String yearParam = "&year=" + selectedYear;

        String q = empParam + yearParam;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL + q,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonobject = new JSONObject(response);
                            JSONObject data = jsonobject.getJSONObject("data");
                            JSONArray jsonArray = data.getJSONArray("salary_info");

                            int tot_basic = 0;
                            // salary is summed as a float because it is parsed with parseFloat;
                            // the other columns are parsed as whole numbers.
                            Float salary = 0f;
                            int ot = 0;
                            int warzi = 0;
                            int paid_t = 0;
                            int recovery = 0;

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                Log.e("TAG", "onResponse: " + jsonObject.toString());


                                PayrollList payrollList = new PayrollList(
                                        jsonObject.getString("pay_id"),
                                        jsonObject.getString("month"),
                                        jsonObject.getString("year"),
                                        jsonObject.getString("emp_id"),
                                        jsonObject.getString("type_id"),
                                        jsonObject.getString("basic"),
                                        jsonObject.getString("salary"),
                                        jsonObject.getString("total_days"),
                                        jsonObject.getString("working_hour"),
                                        jsonObject.getString("leave_days"),
                                        jsonObject.getString("ot_pay"),
                                        jsonObject.getString("extra_pay"),
                                        jsonObject.getString("payment_1"),
                                        jsonObject.getString("payment_2"),
                                        jsonObject.getString("total_pay"),
                                        jsonObject.getString("less_or_more"),
                                        jsonObject.getString("paid_date"),
                                        jsonObject.getString("status"),
                                        jsonObject.getString("paid_type")
                                );
                                String month = jsonObject.getString("month");
                                String year = jsonObject.getString("year");

                                    // Same exact year filter as loadRecyclerviewDataPay, so the
                                    // totals cover the rows that list shows.
                                    if (year.equals(selectedYear)) {
                                        try
                                        {
                                            // A NumberFormatException on any column skips the rest
                                            // of that row, but columns already added stay in the
                                            // sums. Example: basic "100" adds 100, then an
                                            // unparsable payment_1 ends the row; the 100 shows
                                            // only once a later row parses fully.
                                            tot_basic += Integer.parseInt(jsonObject.getString("basic"));
                                            salary += Float.parseFloat(jsonObject.getString("salary"));
                                            ot += Integer.parseInt(jsonObject.getString("payment_1"));
                                            warzi += Integer.parseInt(jsonObject.getString("payment_2"));
                                            paid_t += Integer.parseInt(jsonObject.getString("total_pay"));
                                            try
                                            {
                                                // less_or_more is parsed in its own try; only when
                                                // it parses are the row counted and the views and
                                                // fields updated.
                                                recovery += Integer.parseInt(jsonObject.getString("less_or_more"));

                                                payrollListscount.add(payrollList);
                                                // Views are rewritten after each fully parsed row,
                                                // so the values left are the sums up to the last
                                                // good row.
                                                totalBasic.setText(String.valueOf(tot_basic));
                                                // Rounds the float sum for display and for salot.
                                                // Example: salaries 1000.4 and 2000.3 sum to 3000.7,
                                                // shown as 3001.
                                                int salarysss = Math.round(salary);
                                                salaryot.setText(String.valueOf(salarysss));
                                                alltotalpay.setText(String.valueOf(paid_t));
                                                allLessorrmore.setText(String.valueOf(recovery));
                                                totalpay1.setText(String.valueOf(ot));
                                                totalpay2.setText(String.valueOf(warzi));
                                                totalbasicamount.setText(String.valueOf(tot_basic));

                                                // Copies the running sums into fields so
                                                // loadRecyclerviewData can add them to the other-pay
                                                // sums once its own answer arrives.
                                                salot = salarysss;
                                                pay1sal = ot;
                                                pay2sal = warzi;
                                                totalpaysal = paid_t;
                                                lessormoresal = recovery;
                                            }
                                            catch(NumberFormatException e)
                                            {
                                                System.err.println("Invalid string in argumment");
                                            }
                                        }
                                        catch(NumberFormatException en)
                                        {
                                            System.err.println("Invalid string in argumment");
                                        }
                                }


                            }
                        } catch (JSONException e) {
                            // Parsing stops at the bad row; sums from rows before it stay in the
                            // fields, and the call below still loads other pay.
                            e.printStackTrace();
                        }
                        // the other pay, with the salary and other totals, follows this answer
                        loadRecyclerviewData();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Other pay is still loaded after a failed salary request; the salary
                        // fields are still 0 from the reset, so the combined totals equal the
                        // other-pay sums.
                        loadRecyclerviewData();
                        try {
                            if (error.networkResponse == null) {
                                return;
                            }
                            String responseBody = new String(error.networkResponse.data, "utf-8");
                            JSONObject jsonObject = new JSONObject(responseBody);

                            Toast.makeText(Payroll_salarylist_Activity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();


                        } catch (UnsupportedEncodingException | JSONException e) {
                            //Handle a malformed json response
                        }
                    }
                });
        //adding our stringrequest to queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    @SuppressLint("SetTextI18n")
    private void loadRecyclerviewData() {
        SharedPreferences preferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String uid = preferences.getString("Uid", null);

        String monthno = monthNumber.getText().toString();
        String startYear = month_name_swipe.getText().toString();
        // Holds the end year's last two digits, written by the arrow listeners or the financial
        // answer.
        String endYear = month_name_textview.getText().toString();


        String empid = emp_id.getText().toString();

        String URL = "https://attendance.example/api/Other_controller/other";
        String empParam = "?emp_id=" + empid;
        // The year parameter is the start year, a dash and the two end digits, unlike the salary
        // endpoint, which gets the start year alone.
        String yearParam = "&year=" + startYear + "-" + endYear;

        String q = empParam + yearParam;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL + q,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        otherLists = new ArrayList<>();
                        // Zeroed on the answer rather than at request time, so the sums cover only
                        // this answer's rows.
                        amo = pay1other = pay2other = totalpayother = lessormoreother = 0;
                        try {

                            JSONObject jsonobject = new JSONObject(response);
                            JSONObject data = jsonobject.getJSONObject("data");
                            JSONArray jsonArray = data.getJSONArray("other_info");
                            // With an empty other_info the loop never runs, so neither the
                            // other-pay totals nor the combined totals are rewritten and they keep
                            // their previous text.
                            if (jsonArray.length() == 0) {
                                LinearOther.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                            }

                            int ot = 0;
                            int warzi = 0;
                            int paid_t = 0;
                            int recovery = 0;
                            int baki = 0;


                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                Log.e("TAG", "onResponse: " + jsonObject.toString());

                                // As in the salary methods, a missing key throws JSONException and
                                // ends the loop in the catch below.
                                OtherList otherList = new OtherList(
                                        jsonObject.getString("id"),
                                        jsonObject.getString("emp_id"),
                                        jsonObject.getString("remark"),
                                        jsonObject.getString("amount"),
                                        jsonObject.getString("payment_1"),
                                        jsonObject.getString("payment_2"),
                                        jsonObject.getString("total"),
                                        jsonObject.getString("less_or_more"),
                                        jsonObject.getString("month"),
                                        jsonObject.getString("year"),
                                        jsonObject.getString("create_date")
                                );
                                // A NumberFormatException skips the rest of this row, including
                                // adding it to the list, but columns already added to the sums
                                // stay in them.
                                try {
                                    ot += Integer.parseInt(jsonObject.getString("payment_1"));
                                warzi += Integer.parseInt(jsonObject.getString("payment_2"));
                                paid_t += Integer.parseInt(jsonObject.getString("total"));
                                recovery += Integer.parseInt(jsonObject.getString("less_or_more"));
                                baki += Integer.parseInt(jsonObject.getString("amount"));

                                // Fields follow the running sums after each good row so the
                                // combined totals below use the sums so far.
                                amo = baki;
                                pay1other = ot;
                                pay2other = warzi;
                                totalpayother = paid_t;
                                lessormoreother = recovery;

                                otherLists.add(otherList);
                                LinearOther.setVisibility(View.VISIBLE);
                                totalpay1other.setText(String.valueOf(ot));
                                totalpay2other.setText(String.valueOf(warzi));
                                totalamountother.setText(String.valueOf(paid_t));
                                totallessormoreother.setText(String.valueOf(recovery));
                                amountother.setText(String.valueOf(baki));} catch(NumberFormatException e)
                                {
                                    System.err.println("Invalid string in argumment");
                                }

                                // Rebuilt after each row; after the loop it shows every row that
                                // parsed fully.
                                adapter1 = new OtherAdapter(otherLists);
                                recyclerView1.setAdapter(adapter1);

                                // Hides the panel while no row has parsed yet, for example when
                                // the first row's numbers fail.
                                if (otherLists.size() == 0) {
                                    LinearOther.setVisibility(View.GONE);
                                    noDataFound.setVisibility(View.VISIBLE);
                                }

                                // combined salary + other totals
                                try {
                                    // Each combined total adds a salary field to the matching
                                    // other-pay field. Example: salot 3001 and amo 500 show 3501.
                                    // The totals are rewritten per row, so the last write uses the
                                    // full sums.
                                    int slarytotalamount = salot+amo;
                                    salaryamountother.setText(String.valueOf(slarytotalamount));

                                    int slarytotaltotalpay1other = pay1sal+pay1other;
                                    totalpay1salaryother.setText(String.valueOf(slarytotaltotalpay1other));
                                    // Shows the salary payment_1 sum alone, without the other-pay
                                    // part.
                                    test.setText(String.valueOf(pay1sal));

                                    int slarytotalpay2other = pay2sal+pay2other;
                                    totalpay2salaryother.setText(String.valueOf(slarytotalpay2other));

                                    int slarytotaltotal = totalpaysal+totalpayother;
                                    totalpaysalaryother.setText(String.valueOf(slarytotaltotal));

                                    int slarytotallessormore = lessormoresal+lessormoreother;
                                    totallessormoresalaryother.setText(String.valueOf(slarytotallessormore));
                                }
                                catch(NumberFormatException e)
                                {
                                    System.err.println("Invalid string in argumment");
                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure hides only the other-pay panel and shows the shared
                            // noDataFound image, which may also hide an error behind a salary
                            // panel that has data.
                            Toast.makeText(Payroll_salarylist_Activity.this, "Data Not Founded", Toast.LENGTH_SHORT).show();
                            LinearOther.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            // Hidden before the body is inspected, so it stays hidden even when no
                            // HTTP response was received.
                            LinearOther.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                            if (error.networkResponse == null) {
                                return;
                            }
                            String responseBody = new String(error.networkResponse.data, "utf-8");
                            JSONObject jsonObject = new JSONObject(responseBody);

                            Toast.makeText(Payroll_salarylist_Activity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();


                        } catch (UnsupportedEncodingException | JSONException e) {
                            //Handle a malformed json response
                        }
                    }
                });
        //adding our stringrequest to queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Loads the financial year list and, from its date strings, sets the start year and end digits
     * that every other request reads, then starts the salary chain.
     */
    private void loadRecyclerviewData2() {
        SharedPreferences preferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String uid = preferences.getString("Uid", null);

        Financials = new ArrayList<>();

        // No query parameters: the same list is requested for every employee.
        String URL = "https://attendance.example/api/Financialyear_controller/financial";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonobject = new JSONObject(response);
                            // Here data is an array at the top level, unlike the payroll and other
                            // endpoints, which nest an array inside a data object.
                            JSONArray jsonArray = jsonobject.getJSONArray("data");

                            // Each entry overwrites the date views and restarts the salary
                            // requests, so the last entry's year is the one left on screen.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                Log.e("TAG", "onResponse: " + jsonObject.toString());

                                Financial financial = new Financial(
                                        jsonObject.getString("id"),
                                        jsonObject.getString("from_date"),
                                        jsonObject.getString("to_date"),
                                        jsonObject.getString("status")
                                        );

                                from_date.setText(jsonObject.getString("from_date"));
                                to_date.setText(jsonObject.getString("to_date"));

                                Financials.add(financial);

                                // drop the trailing "-dd" part, then split into month and year
                                int fromlenth = from_date.getText().length();
                                // The guard only skips empty text; a date shorter than three
                                // characters would give delete a negative start.
                                if (fromlenth > 0) {
                                    // Leaves YYYY-MM from a YYYY-MM-DD date, which the two splits
                                    // below rely on.
                                    from_date.getText().delete(fromlenth - 3, fromlenth);

                                    String fromYearMonth = from_date.getText().toString();
                                    // The last two characters of YYYY-MM are the month.
                                    from_date_month.setText(fromYearMonth.substring(fromYearMonth.length() - 2), TextView.BufferType.EDITABLE);
                                    // Starts from YYYY-MM and deletes the last three characters
                                    // below, leaving YYYY.
                                    from_date_year.setText(fromYearMonth);

                                    int datelength = from_date_year.getText().length();
                                    if (datelength > 0) {
                                        from_date_year.getText().delete(datelength - 3, datelength);
                                    }

                                    int todatelength = to_date.getText().length();
                                    if (todatelength > 0) {
                                        // The to_date is split into month and year the same way,
                                        // and the year chain below runs only when to_date is
                                        // non-empty.
                                        to_date.getText().delete(todatelength - 3, todatelength);

                                        String toYearMonth = to_date.getText().toString();


                                        to_date_month.setText(toYearMonth.substring(toYearMonth.length() - 2), TextView.BufferType.EDITABLE);
                                        to_date_year.setText(toYearMonth);

                                        int todate_date_year = to_date_year.getText().length();
                                        if (todate_date_year > 0) {
                                            to_date_year.getText().delete(todate_date_year - 3, todate_date_year);
                                        }


                                        String fromYear = from_date_year.getText().toString();
                                        // This is the text the salary requests send as the year
                                        // and that the arrow buttons parse and shift.
                                        month_name_swipe.setText(fromYear);
                                        // Throws NumberFormatException, which the JSONException
                                        // catch does not handle, if the part before the month is
                                        // not a number.
                                        int year = Integer.parseInt(fromYear);

                                        int nextYear = year + 1;
                                        String financeyear = String.valueOf(nextYear);
                                        month_name_textview.setText(financeyear.substring(2));

                                        // The start year and end digits are in place before these
                                        // calls, so both salary requests and the chained other-pay
                                        // request use the new year.
                                        loadRecyclerviewDataPay();
                                        loadRecyclerviewDataPayCount();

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

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

}
