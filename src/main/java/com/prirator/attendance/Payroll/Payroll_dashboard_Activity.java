/*
 * Shows a payroll dashboard for the user whose id is stored under "Uid" in the "mypref"
 * preferences, with all data fetched over HTTP through Volley requests. On start it asks for the
 * financial years and for the user's role. The first start year sets the year bar and triggers the
 * paid-salary list and its totals. A role starting with "Admin" gets a list of active employees.
 * Any other role gets the year bar plus their own salary and other-pay figures. The salary totals
 * callback stores sums in int fields and then starts the other-pay load, which adds its own sums
 * to them for the combined figures, so those two requests must run in that order.
 */
package com.prirator.attendance.Payroll;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.prirator.attendance.Company.Financial;
import com.prirator.attendance.R;
import com.prirator.attendance.RequestHandler;
import com.prirator.attendance.Salary.Emplistsalary;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Payroll_dashboard_Activity extends AppCompatActivity {
    TextView allLessorrmore,test;
    ImageView leftswipe,rightswipe;
    /**
     * The role from the server is written into this field and then read back from it to choose
     * between the admin path and the employee path.
     */
    EditText roleforcheck;

    /**
     * month_name_swipe holds the four-digit selected year and month_name_textview the last two
     * digits of the following year. Both are read back as text to build request URLs, so they are
     * the only record of which year is selected.
     */
    TextView salaryamountother,monthNumber,month_name_textview,month_name_swipe;
    TextView totalpay1salaryother, totalpay2salaryother, totalpaysalaryother, totallessormoresalaryother;
    /**
     * The salary totals views (totalBasic, salaryot, totalpay1, totalpay2, alltotalpay,
     * allLessorrmore) are filled by loadRecyclerviewDataPayCount. The views ending in "other" are
     * filled by loadRecyclerviewData, and those ending in "salaryother" show salary plus other-pay
     * sums.
     */
    TextView totalBasic, salaryot, totalpay1, totalpay2, totalpay1other, totalpay2other, alltotalpay;
    /**
     * Shown only for non-admin roles. loadRecyclerviewDataPayCount checks its visibility to decide
     * whether to go on and load other pay, so this view's visibility also acts as a flag.
     */
    LinearLayout linearrightleft;
    TextView totalamountother, totallessormoreother, totalbasicamount;
    /**
     * loadRecyclerviewData2 uses these fields as scratch buffers: it writes the raw financial-year
     * dates into them and trims their text in place to pull out the month and year.
     */
    EditText from_date, to_date, from_date_month, to_date_month, from_date_year, to_date_year, monthNumberFinancial;

    LinearLayout Linear,LinearOther;
    ImageView noDataFound;
    /**
     * adapter backs the admin employee list in recyclerView, adapter1 the salary rows in
     * recyclerView1, and adapter2 the other-pay rows in recyclerView2. Each one is replaced with a
     * new instance, not updated, whenever new data arrives.
     */
    private RecyclerView.Adapter adapter, adapter1,adapter2;
    private RecyclerView recyclerView, recyclerView1,recyclerView2;
    private List<Emplistsalary> emplistsalaries;
    private List<Financial> Financials;
    /**
     * Rebuilt on each paid-salary response and handed to adapter1. payrollListscount collects only
     * the rows the totals pass managed to parse fully.
     */
    private List<PayrollList> payrollLists;
    private List<PayrollList> payrollListscount;
    private List<OtherList> otherLists;
    private String TAG = "Payroll_Dashboard";
    /**
     * The salary fields (salot, pay1sal, pay2sal, totalpaysal, lessormoresal) are written by
     * loadRecyclerviewDataPayCount. The other-pay fields (amo, pay1other, pay2other,
     * totalpayother, lessormoreother) are written by loadRecyclerviewData, which adds the two sets
     * together for the combined views.
     */
    int salot,amo,pay1sal, pay2sal, pay1other, pay2other, totalpaysal,totalpayother, lessormoresal, lessormoreother;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payroll_dashboard_);
        setTitle("Payroll");

        roleforcheck = findViewById(R.id.roleforcheck);

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView1 = findViewById(R.id.recyclerview1);
        month_name_swipe = findViewById(R.id.month_name_swipe);
        month_name_textview = findViewById(R.id.month_name_textview);
        monthNumber = findViewById(R.id.monthNumber);
        leftswipe = findViewById(R.id.leftswipe);
        rightswipe = findViewById(R.id.rightwsipe);

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView2 = findViewById(R.id.recyclerview2);
        totalBasic = findViewById(R.id.totalBasic);
        salaryot = findViewById(R.id.salaryot);
        totalpay1 = findViewById(R.id.totalpay1);
        totalpay2 = findViewById(R.id.totalpay2);
        alltotalpay = findViewById(R.id.alltotalpay);
        allLessorrmore = findViewById(R.id.allLessormore);
        Linear = findViewById(R.id.Linear);
        LinearOther = findViewById(R.id.LinearOther);
        noDataFound = findViewById(R.id.noDataFound);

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
        linearrightleft = findViewById(R.id.linearrightleft);
        // Financials
        from_date = findViewById(R.id.from_date);
        to_date = findViewById(R.id.to_date);
        from_date_month = findViewById(R.id.from_date_month);
        to_date_month = findViewById(R.id.to_date_month);
        from_date_year = findViewById(R.id.from_date_year);
        to_date_year = findViewById(R.id.to_date_year);
        monthNumberFinancial = findViewById(R.id.monthNumberFinancial);


        // The financial-year fetch starts first. Its response arrives later and overwrites the
        // calendar year that the next lines put on the bar.
        loadRecyclerviewData2();

        String string = new SimpleDateFormat("yyyy").format(new Date());
        month_name_swipe.setText(string);

        // Until that response comes, the bar shows the current calendar year and the small label
        // shows the last two digits of the next year. A year of 2030 shows "2030" and "31";
        // substring(2) depends on the year having four digits.
        int year = Integer.parseInt(string);
        year = year + 1;
        String month_name_textview_year = String.valueOf(year);
        month_name_textview.setText(month_name_textview_year.substring(2));

        // The role fetch is queued right after the financial-year fetch. Which of the two answers
        // first is not fixed.
        LoadAddEmployee();

        leftswipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String yearText = month_name_swipe.getText().toString();
                // Reads the selected year back from the label and steps it down by one, so "2030"
                // becomes "2029" with the suffix "30". The list and totals are then refetched for
                // the new year.
                int year = Integer.parseInt(yearText);
                year=year-1;
                month_name_swipe.setText(String.valueOf(year));

                String nextyear = String.valueOf(year+1);
                month_name_textview.setText(nextyear.substring(2));
                loadRecyclerviewDataPay();
                // Totals and the chained other-pay load come from the count request.
                // loadRecyclerviewDataPay starts that request only when a row matches the year, so
                // it is also called here directly.
                loadRecyclerviewDataPayCount();

            }
        });
        rightswipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String yearText = month_name_swipe.getText().toString();
                // Mirror of the left arrow: "2030" becomes "2031" and the suffix becomes "32",
                // then salary data is reloaded for the new year.
                int year = Integer.parseInt(yearText);
                year=year+1;
                month_name_swipe.setText(String.valueOf(year));

                String nextyear = String.valueOf(year+1);
                month_name_textview.setText(nextyear.substring(2));

                loadRecyclerviewDataPay();
                loadRecyclerviewDataPayCount();


            }
        });

        // Layout managers are set here for the two lists whose adapters are attached later, in
        // response callbacks. recyclerView gets its layout manager inside
        // loadRecyclerviewAdminData.
        recyclerView1.setHasFixedSize(true);
        final LinearLayoutManager lm1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView1.setLayoutManager(lm1);

        recyclerView2.setHasFixedSize(true);
        final LinearLayoutManager lm2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView2.setLayoutManager(lm2);

    }

    /**
     * Fetches the signed-in user's record and picks the admin path or the employee path from its
     * role.
     */
    private void LoadAddEmployee() {
        SharedPreferences sharedPreferences = getSharedPreferences("mypref", MODE_PRIVATE);

        String users = sharedPreferences.getString("Uid", null);
        // If no "Uid" was stored, string concatenation puts the text "null" at the end of the URL.
        String url = "https://attendance-api.example/portal/api/authentication/user/" + users;


        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject jsonObject = new JSONObject(response);

                            // A missing "users" object or a missing field throws JSONException,
                            // and then neither path runs.
                            String roleuser = jsonObject.getJSONObject("users").getString("role").toString();
                            String f_name = jsonObject.getJSONObject("users").getString("first_name").toString();
                            String l_name = jsonObject.getJSONObject("users").getString("last_name").toString();
                            roleforcheck.setText(roleuser);

                            // startsWith is case-sensitive, so only roles beginning with exactly
                            // "Admin" take the admin path; a role such as "admin" goes to the
                            // employee path.
                            if (roleforcheck.getText().toString().trim().startsWith("Admin")) {
                                loadRecyclerviewAdminData();
                                noDataFound.setVisibility(View.GONE);

                            } else {
                                // The bar is shown before the financial years are reloaded. The
                                // count responses that this reload sets off then find it visible
                                // and go on to loadRecyclerviewData. Count responses from the
                                // earlier call in onCreate that arrive before this point do not
                                // load other pay.
                                linearrightleft.setVisibility(View.VISIBLE);
                                loadRecyclerviewData2();

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed request, the error message Volley gives is shown in a toast.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();

            }
        })

        {
        };
        RequestHandler.getInstance(Payroll_dashboard_Activity.this).addToRequestQueue(stringRequest);


    }

    /**
     * Loads the employees the admin can see into recyclerView, behind a progress dialog.
     */
    private void loadRecyclerviewAdminData() {
        // dismiss runs first in both the success and error callbacks, so a malformed reply still
        // closes the dialog.
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage("Loading Data...");
        progress.show();
        String url;
        // The list is replaced when the request is sent, so each call starts from an empty list.
        emplistsalaries = new ArrayList<>();
        SharedPreferences sharedPreferences = getSharedPreferences("mypref", MODE_PRIVATE);
        String users = sharedPreferences.getString("Uid", null);

        url = "https://attendance-api.example/portal/api/authentication/userlist/"+users;

        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress.dismiss();
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            JSONArray userArray = jsonObj.getJSONArray("users");
                            for (int jk = 0; jk < userArray.length(); jk++) {
                                JSONObject single_object = userArray.getJSONObject(jk);
                                Log.e("TAG", "onResponse: " + single_object.toString());
                                String fname2 = single_object.getString("first_name");
                                String lname2 = single_object.getString("last_name");
                                String role2 = single_object.getString("role");
                                String phone2 = single_object.getString("phone");
                                String appr_id = single_object.getString("appr_id");
                                String u_id = single_object.getString("u_id");
                                String status = single_object.getString("status");


                                Emplistsalary emplistsalary = new Emplistsalary(fname2, lname2, role2, phone2, appr_id, u_id, status);
                                // Only rows whose status is "1" are added. Every field is read
                                // before this check, so a missing key in any row, active or not,
                                // throws and stops the loop before the adapter is set.
                                if (single_object.getString("status").equals("1")) {
                                    emplistsalaries.add(emplistsalary);

                                }


                            }
                            Log.e(TAG, "onResponse: Size " + emplistsalaries.size());
                            // The layout manager and a new adapter are set on each successful
                            // response, which replaces whatever list was shown before.
                            recyclerView.setHasFixedSize(true);
                            final LinearLayoutManager lm = new LinearLayoutManager(Payroll_dashboard_Activity.this, LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(lm);
                            adapter = new PayrollUserAdapter(emplistsalaries);
                            recyclerView.setAdapter(adapter);

                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override

            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
            }

        });
        //creating request queue
        RequestHandler.getInstance(this).addToRequestQueue(request);

    }

    /**
     * Loads the user's paid-salary rows for the year on the bar into recyclerView1, and toggles
     * the table and the no-data image.
     */
    private void loadRecyclerviewDataPay() {

        SharedPreferences sharedPreferences = getSharedPreferences("mypref", MODE_PRIVATE);
        String users = sharedPreferences.getString("Uid", null);

        String monthnumberString = monthNumber.getText().toString();
        String selectedYear = month_name_swipe.getText().toString();

        String url = "https://attendance-api.example/portal/api/Payroll/paidsalary";

        String q = "?emp_id=";
        String yearParam = "&year=";
        // This builds a URL of the form ".../paidsalary?emp_id=<Uid>&year=2030". The values are
        // appended as they are, with no URL encoding.
        url = url + q + users + yearParam + selectedYear ;

        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A new list on each response means rows from a previously selected year
                        // are dropped.
                        payrollLists = new ArrayList<>();
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            JSONArray userArray = jsonObj.getJSONObject("data").getJSONArray("salary_info");
                            // An empty array hides the table but leaves the no-data image as it
                            // was.
                            if (userArray.length() == 0) {
                                Linear.setVisibility(View.GONE);
                            }
                            for (int jk = 0; jk < userArray.length(); jk++) {
                                JSONObject single_object = userArray.getJSONObject(jk);
                                Log.e("TAG", "onResponse: " + single_object.toString());
                                String payid = single_object.getString("pay_id");
                                String monthid = single_object.getString("month");
                                String yearid = single_object.getString("year");
                                String empidid = single_object.getString("emp_id");
                                String typeid = single_object.getString("type_id");
                                String basic = single_object.getString("basic");
                                String salary = single_object.getString("salary");
                                String totaldays = single_object.getString("total_days");
                                String working_hour = single_object.getString("working_hour");
                                String leaves = single_object.getString("leave_days");
                                String ot_pay = single_object.getString("ot_pay");
                                String extra_pay = single_object.getString("extra_pay");

                                String payments1 = single_object.getString("payment_1");
                                String payments2 = single_object.getString("payment_2");
                                String totalpay = single_object.getString("total_pay");
                                String ifmore = single_object.getString("less_or_more");
                                String paid_date = single_object.getString("paid_date");
                                String status = single_object.getString("status");
                                String paidtype = single_object.getString("paid_type");


                                PayrollList payrollList = new PayrollList(payid, monthid, yearid, empidid, typeid, basic, salary, totaldays, working_hour, leaves, ot_pay, extra_pay, payments1, payments2, totalpay, ifmore, paid_date, status, paidtype);

                                String itemMonth = single_object.getString("month");
                                String itemYear = single_object.getString("year");

                                // The server is asked for one year, but rows are filtered again by
                                // exact string match against the label. Each matching row also
                                // calls loadRecyclerviewDataPayCount, so n matching rows start n
                                // more totals requests, and each one recomputes the same sums.
                                if (itemYear.equals(selectedYear)) {

                                    payrollLists.add(payrollList);
                                    Linear.setVisibility(View.VISIBLE);
                                    noDataFound.setVisibility(View.GONE);
                                    loadRecyclerviewDataPayCount();

                                }
                                // The adapter is rebuilt on every pass of the loop, for matching
                                // and non-matching rows alike, so after the last pass it holds
                                // every matching row. The size check hides the table when no row
                                // has matched yet.
                                adapter1 = new PayrollEmployeeAdapter(payrollLists);
                                recyclerView1.setAdapter(adapter1);

                                if (payrollLists.size() == 0) {
                                    Linear.setVisibility(View.GONE);
                                }


                            }
                        } catch (final JSONException e) {
                            // A reply that is not valid JSON, or that lacks a key, ends the loop.
                            // The table is hidden and the no-data image shown, even if some rows
                            // were already added.
                            e.printStackTrace();
                            Toast.makeText(Payroll_dashboard_Activity.this, "Data Not Founded", Toast.LENGTH_SHORT).show();
                            Linear.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override

            public void onErrorResponse(VolleyError error) {

                try {
                    // The table is hidden on every error. Only a reply body holding JSON with a
                    // "message" key produces a toast; other bodies are dropped without notice.
                    Linear.setVisibility(View.GONE);
                    // no response body when the request failed before reaching the server
                    if (error.networkResponse == null) {
                        return;
                    }
                    String responseBody = new String(error.networkResponse.data, "utf-8");
                    JSONObject jsonObject = new JSONObject(responseBody);
                    Toast.makeText(Payroll_dashboard_Activity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                } catch (JSONException | UnsupportedEncodingException e) {
                }




            }

        });
        //creating request queue
        RequestHandler.getInstance(this).addToRequestQueue(request);

    }

    /**
     * Sums the selected year's salary rows into the totals views and into the salary fields that
     * loadRecyclerviewData later adds to other pay.
     */
    private void loadRecyclerviewDataPayCount() {

        SharedPreferences sharedPreferences = getSharedPreferences("mypref", MODE_PRIVATE);
        String users = sharedPreferences.getString("Uid", null);

        payrollListscount = new ArrayList<>();
        // The fields are reset when the request is sent, not when it answers. If the request
        // fails, the error callback still starts loadRecyclerviewData, so the combined totals then
        // include no salary.
        salot = pay1sal = pay2sal = totalpaysal = lessormoresal = 0;


        String monthnumberString = monthNumber.getText().toString();
        String selectedYear = month_name_swipe.getText().toString();


        String url = "https://attendance-api.example/portal/api/Payroll/paidsalary";

        String q = "?emp_id=";
        String yearParam = "&year=";
        url = url + q + users + yearParam + selectedYear ;


        final StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The amounts are summed as ints, except salary, which is a float because
                        // it may carry decimals and is rounded only when shown. Sums wrap silently
                        // if they pass the int range.
                        int bas = 0;
                        float sal = 0;
                        int pay1 = 0;
                        int pay2 = 0;
                        int totalpay = 0;
                        int lessormore = 0;
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            JSONArray userArray = jsonObj.getJSONObject("data").getJSONArray("salary_info");
                            for (int jk = 0; jk < userArray.length(); jk++) {
                                JSONObject single_object = userArray.getJSONObject(jk);
                                Log.e("TAG", "onResponse: " + single_object.toString());
                                String payid = single_object.getString("pay_id");
                                String monthid = single_object.getString("month");
                                String yearid = single_object.getString("year");
                                String empidid = single_object.getString("emp_id");
                                String typeid = single_object.getString("type_id");
                                String basic = single_object.getString("basic");
                                String salary = single_object.getString("salary");
                                String totaldays = single_object.getString("total_days");
                                String working_hour = single_object.getString("working_hour");
                                String leaves = single_object.getString("leave_days");
                                String ot_pay = single_object.getString("ot_pay");
                                String extra_pay = single_object.getString("extra_pay");

                                String payments1 = single_object.getString("payment_1");
                                String payments2 = single_object.getString("payment_2");
                                String totalpays = single_object.getString("total_pay");
                                String ifmore = single_object.getString("less_or_more");
                                String paid_date = single_object.getString("paid_date");
                                String status = single_object.getString("status");
                                String paidtype = single_object.getString("paid_type");


                                PayrollList payrollList = new PayrollList(payid, monthid, yearid, empidid, typeid, basic, salary, totaldays, working_hour, leaves, ot_pay, extra_pay, payments1, payments2, totalpays, ifmore, paid_date, status, paidtype);

                                String itemMonth = single_object.getString("month");
                                String itemYear = single_object.getString("year");

                                // This uses the same exact year match as loadRecyclerviewDataPay,
                                // so both views count the same rows.
                                if (itemYear.equals(selectedYear)) {

                                    try {
                                        // If any of these five values fails to parse, continue
                                        // skips the rest of the row. Sums already updated inside
                                        // this block keep that row's earlier values; for example,
                                        // if payment_2 fails, its basic, salary and payment_1 stay
                                        // counted.
                                        bas = bas + Integer.parseInt(single_object.getString("basic"));
                                        sal = sal + Float.parseFloat(single_object.getString("salary"));
                                        pay1 = pay1 + Integer.parseInt(single_object.getString("payment_1"));
                                        pay2 = pay2 + Integer.parseInt(single_object.getString("payment_2"));
                                        totalpay = totalpay + Integer.parseInt(single_object.getString("total_pay"));

                                    } catch (NumberFormatException nfe) {
                                        System.err.println("Invalid string in argumment");
                                        continue;
                                    }

                                    try {
                                        // If less_or_more fails to parse, the row's other five
                                        // values stay in the sums. The views and fields are then
                                        // not refreshed until a later row parses fully.
                                        lessormore = lessormore + Integer.parseInt(single_object.getString("less_or_more"));

                                        payrollListscount.add(payrollList);
                                        String cutstr = String.valueOf(bas);
                                        totalBasic.setText(cutstr);

                                        // The float sum is rounded only for display and for salot.
                                        // Rows with salary "1200.4" and "300.7" sum to 1501.1, so
                                        // salaryot shows 1501 and salot becomes 1501.
                                        int salll = Math.round(sal);
                                        salaryot.setText(String.valueOf(salll));
                                        cutstr = String.valueOf(totalpay);
                                        alltotalpay.setText(cutstr);
                                        cutstr = String.valueOf(lessormore);
                                        allLessorrmore.setText(cutstr);
                                        cutstr = String.valueOf(pay1);
                                        totalpay1.setText(cutstr);
                                        cutstr = String.valueOf(pay2);
                                        totalpay2.setText(cutstr);
                                        // The fields are copied on every counted row, so after the
                                        // loop they hold the totals over all counted rows. The
                                        // views are written only when a row is counted, so with no
                                        // counted row they keep the text they showed before.
                                        salot=salll;
                                        pay1sal = pay1;
                                        pay2sal = pay2;
                                        totalpaysal = totalpay;
                                        lessormoresal = lessormore;
                                    } catch (NumberFormatException nfe) {
                                        System.err.println("Invalid string in argumment");
                                    }

                                }


                            }
                        } catch (final JSONException e) {
                            // A parse failure hides the salary table. Any sums already copied into
                            // the fields stay, and the other-pay chain below still runs.
                            e.printStackTrace();
                            Toast.makeText(Payroll_dashboard_Activity.this, "Data Not Founded", Toast.LENGTH_SHORT).show();
                            Linear.setVisibility(View.GONE);
                        }
                        // the employee's own payroll (the year bar shows): its other pay, with the
                        // salary and other totals, follows this answer
                        if (linearrightleft.getVisibility() == View.VISIBLE) loadRecyclerviewData();
                    }
                }, new Response.ErrorListener() {

            @Override

            public void onErrorResponse(VolleyError error) {
                // Errors also go on to the other-pay load, so it runs with the salary fields left
                // at the zeros set when this request was sent.
                if (linearrightleft.getVisibility() == View.VISIBLE) loadRecyclerviewData();

                try {
                    // no response body when the request failed before reaching the server
                    if (error.networkResponse == null) {
                        return;
                    }
                    String responseBody = new String(error.networkResponse.data, "utf-8");
                    JSONObject jsonObject = new JSONObject(responseBody);
                    Toast.makeText(Payroll_dashboard_Activity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                } catch (JSONException | UnsupportedEncodingException e) {
                }


            }

        });
        //creating request queue
        RequestHandler.getInstance(this).addToRequestQueue(request);

    }

    /**
     * Loads other pay for the financial year on the bar into recyclerView2, and shows salary plus
     * other-pay totals.
     */
    private void loadRecyclerviewData() {

        SharedPreferences sharedPreferences = getSharedPreferences("mypref", MODE_PRIVATE);
        String users = sharedPreferences.getString("Uid", null);

        String monthnumberString = monthNumber.getText().toString();
        // The financial year is built from both labels, so "2030" and "31" give "2030-31". The
        // other endpoint takes that form, while the salary endpoints take the four-digit year
        // alone.
        String financialYear = month_name_swipe.getText().toString()+"-"+month_name_textview.getText().toString();


        String url = "https://attendance-api.example/portal/api/Other_controller/other";

        String q = "?emp_id=";
        String yearParam = "&year=";
        url = url + q + users + yearParam + financialYear  ;

        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        int pay1 = 0;
                        int pay2 = 0;
                        int totalpay = 0;
                        int lessormore = 0;
                        int otheramount = 0;
                        otherLists = new ArrayList<>();
                        // The other-pay fields are reset only when the reply arrives, and are then
                        // rebuilt row by row.
                        amo = pay1other = pay2other = totalpayother = lessormoreother = 0;
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            JSONArray userArray = jsonObj.getJSONObject("data").getJSONArray("other_info");
                            // An empty array hides the table and shows the no-data image. The loop
                            // does not run, so the combined views below keep their previous text.
                            if (userArray.length() == 0) {
                                LinearOther.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                            for (int jk = 0; jk < userArray.length(); jk++) {
                                JSONObject single_object = userArray.getJSONObject(jk);
                                Log.e("TAG", "onResponse: " + single_object.toString());
                                String id = single_object.getString("id");
                                String emp_id = single_object.getString("emp_id");
                                String remark = single_object.getString("remark");
                                String amount = single_object.getString("amount");
                                String payment_1 = single_object.getString("payment_1");
                                String payment_2 = single_object.getString("payment_2");
                                String total = single_object.getString("total");
                                String less_or_more = single_object.getString("less_or_more");
                                String month = single_object.getString("month");
                                String year = single_object.getString("year");
                                String create_date = single_object.getString("create_date");




                                OtherList otherList = new OtherList( id,  emp_id,  remark,  amount,  payment_1,  payment_2,  total,  less_or_more,  month,  year,  create_date) ;


                                    try {
                                        // Any value that fails to parse leaves the row out of the
                                        // list, but sums updated earlier in this block keep that
                                        // row's values. For example, if total fails, its payment_1
                                        // and payment_2 stay counted.
                                        pay1 = pay1 + Integer.parseInt(single_object.getString("payment_1"));
                                        pay2 = pay2 + Integer.parseInt(single_object.getString("payment_2"));
                                        totalpay = totalpay + Integer.parseInt(single_object.getString("total"));

                                        lessormore = lessormore + Integer.parseInt(single_object.getString("less_or_more"));
                                        otheramount = otheramount + Integer.parseInt(single_object.getString("amount"));


                                        otherLists.add(otherList);

                                        LinearOther.setVisibility(View.VISIBLE);
                                        String cutstr = String.valueOf(pay1);
                                        totalpay1other.setText(cutstr);
                                        cutstr = String.valueOf(pay2);
                                        totalpay2other.setText(cutstr);
                                        cutstr = String.valueOf(totalpay);
                                        totalamountother.setText(cutstr);
                                        cutstr = String.valueOf(lessormore);
                                        totallessormoreother.setText(cutstr);
                                        // The other-pay fields are copied after each counted row,
                                        // so the combined totals below always use the sums so far.
                                        amo = otheramount;
                                        pay1other = pay1;
                                        pay2other = pay2;
                                        totalpayother = totalpay;
                                        lessormoreother = lessormore;


                                    } catch (NumberFormatException nfe) {
                                        System.err.println("Invalid string in argumment");
                                    }

                                    // The adapter is rebuilt after every row. The empty check
                                    // hides the table while no row has parsed yet.
                                    adapter2 = new OtherAdapter(otherLists);
                                    recyclerView2.setAdapter(adapter2);
                                    if (otherLists.size() == 0) {
                                        LinearOther.setVisibility(View.GONE);
                                        noDataFound.setVisibility(View.VISIBLE);
                                    }
                            try {
                                // The combined totals run inside the loop and are redone after
                                // each row. They add these other-pay sums to the salary fields set
                                // by the most recent totals response, which is why this load is
                                // started from that callback. For example, salot 1501 and amo 200
                                // show 1701.
                                int redyfor_paid = salot + amo;
                                String st_pay = String.valueOf(redyfor_paid);
                                salaryamountother.setText(st_pay);

                                int total_payment1 = pay1sal + pay1other;
                                String str_totalpay1 = String.valueOf(total_payment1);
                                totalpay1salaryother.setText(str_totalpay1);

                                int total_payment2 = pay2sal + pay2other;
                                String str_totalpay2 = String.valueOf(total_payment2);
                                totalpay2salaryother.setText(str_totalpay2);

                                int total_paymentall = totalpaysal + totalpayother;
                                String str_totalpayall = String.valueOf(total_paymentall);
                                totalpaysalaryother.setText(str_totalpayall);

                                int total_paymentall_bakaya = lessormoresal + lessormoreother;
                                String str_totalpayall_bakaya = String.valueOf(total_paymentall_bakaya);
                                totallessormoresalaryother.setText(str_totalpayall_bakaya);
                            } catch (NumberFormatException nfe) {
                                System.err.println("Invalid string in argumment");
                            }

                            }
                        } catch (final JSONException e) {
                            e.printStackTrace();
                            // Malformed JSON or a missing key hides the other-pay table and shows
                            // the no-data image. The combined views keep whatever the loop last
                            // wrote.
                            e.printStackTrace();
                            Toast.makeText(Payroll_dashboard_Activity.this, "Data Not Founded", Toast.LENGTH_SHORT).show();
                            LinearOther.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override

            public void onErrorResponse(VolleyError error) {

                try {
                    // Every error hides the table and shows the no-data image. A toast appears
                    // only when the reply body is JSON with a "message" key.
                    LinearOther.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                    // no response body when the request failed before reaching the server
                    if (error.networkResponse == null) {
                        return;
                    }
                    String responseBody = new String(error.networkResponse.data, "utf-8");
                    JSONObject jsonObject = new JSONObject(responseBody);
                    Toast.makeText(Payroll_dashboard_Activity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                } catch (JSONException | UnsupportedEncodingException e) {
                }



            }

        });
        //creating request queue
        RequestHandler.getInstance(this).addToRequestQueue(request);

    }


    /**
     * Fetches the financial years, takes the start year of each one, and resets the year bar to it
     * before loading salary data.
     */
    private void loadRecyclerviewData2() {

        SharedPreferences sharedPreferences = getSharedPreferences("mypref", MODE_PRIVATE);
        String users = sharedPreferences.getString("Uid", null);

        String url = "https://attendance-api.example/portal/api/Financialyear_controller/financial";
        // The list is replaced when the request is sent, so repeated calls do not pile up years.
        Financials = new ArrayList<>();

        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            JSONArray userArray = jsonObj.getJSONArray("data");
                            for (int jk = 0; jk < userArray.length(); jk++) {
                                JSONObject single_object = userArray.getJSONObject(jk);
                                Log.e("TAG", "onResponse: " + single_object.toString());
                                String id = single_object.getString("id");
                                String fromDate = single_object.getString("from_date");
                                String toDate = single_object.getString("to_date");
                                String status = single_object.getString("status");


                                Financial financial = new Financial(id, fromDate, toDate, status);
                                String str = single_object.getString("from_date");
                                String strb = single_object.getString("to_date");
                                // The raw dates go into EditTexts so their Editable text can be
                                // cut in place by the steps below.
                                from_date.setText(str);
                                to_date.setText(strb);

                                Financials.add(financial);

                                String cutstr;

                                // strip the trailing "-dd" to get "yyyy-mm", then split into month and year
                                int len = from_date.getText().length();
                                if (len > 0) {
                                    // For a date in the form "yyyy-mm-dd", deleting three
                                    // characters leaves "yyyy-mm", the last two characters give
                                    // the month, and the year field gets a copy that loses three
                                    // more to become "yyyy".
                                    from_date.getText().delete(len - 3, len);
                                    cutstr = from_date.getText().toString();
                                    String str2 = cutstr.substring(cutstr.length() - 2);
                                    from_date_month.setText(str2, TextView.BufferType.EDITABLE);
                                    from_date_year.setText(cutstr);
                                    int len2 = from_date_year.getText().length();
                                    if (len2 > 0) {
                                        from_date_year.getText().delete(len2 - 3, len2);
                                    }

                                    int len3 = to_date.getText().length();
                                    if (len3 > 0) {
                                        // The same cut is applied to the end date, producing its
                                        // month and four-digit year in to_date_month and
                                        // to_date_year.
                                        to_date.getText().delete(len3 - 3, len3);
                                        cutstr = to_date.getText().toString();
                                        String str2x = cutstr.substring(cutstr.length() - 2);
                                        to_date_month.setText(str2x, TextView.BufferType.EDITABLE);
                                        to_date_year.setText(cutstr);
                                        int len6 = to_date_year.getText().length();
                                        if (len6 > 0) {
                                            to_date_year.getText().delete(len6 - 3, len6);
                                        }

                                        String fromYear = from_date_year.getText().toString();
                                        // The bar is set from the server's start year, not the
                                        // device clock. This runs once for each row, so the last
                                        // row's start year is what stays on the bar, and every row
                                        // starts its own pair of salary requests.
                                        month_name_swipe.setText(fromYear);
                                        int yearr = Integer.parseInt(fromYear);
                                        yearr = yearr + 1;
                                        String month_name_textview_year = String.valueOf(yearr);
                                        month_name_textview.setText(month_name_textview_year.substring(2));

                                        // The list and the totals are both requested. The totals
                                        // request is what leads on to other pay for non-admin
                                        // users.
                                        loadRecyclerviewDataPay();
                                        loadRecyclerviewDataPayCount();


                                    }

                                }

                            }
                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            // On failure nothing is loaded by this path. The bar keeps the calendar year set in
            // onCreate until an arrow is pressed.
            @Override

            public void onErrorResponse(VolleyError error) {


            }

        });
        //creating request queue
        RequestHandler.getInstance(this).addToRequestQueue(request);

    }

}
