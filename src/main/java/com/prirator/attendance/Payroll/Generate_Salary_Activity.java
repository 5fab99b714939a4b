/*
 * Shows one employee's generated salary for a chosen month and year, and records payments against
 * it. The month and year spinners trigger loadRecyclerviewData, which fetches computed payroll
 * figures and writes them into TextViews. Those views then serve as shared state: the two payment
 * text watchers read them back, and so do the submit and update handlers. Typing a payment
 * recomputes the total paid and its difference from the rounded final salary. Submit posts a new
 * pay record that carries only the first payment. Update posts the stored row id together with
 * both payments.
 */
package com.prirator.attendance.Payroll;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.prirator.attendance.R;
import com.prirator.attendance.RequestHandler;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The employee id and display name come from the launching Intent extras "uid" and "name". Every
 * request built here reads its inputs back from the views at the moment it runs, so the order in
 * which responses fill those views decides what gets sent.
 */
public class Generate_Salary_Activity extends AppCompatActivity {

    RadioGroup radioGroup, radioGroup1;
    /**
     * Most of these TextViews are not just display. They hold values from the last server
     * response, such as type_id, salary_id, row_id, leave_pay and extra_pay, and AddSalaryPay and
     * UpdateSalaryPay read them back as request parameters.
     */
    TextView monthNumber, OtAdd, leave_pay, extra_pay, hourrate, type_id, emp_id, basicsalary, working_hour_of_employee, working_hour_of_month, finalsalary, Totalpay, row_id, salary_id, textstatus, textpaidtype, Lessormore, Working_day;
    Button submitBtn, updateBtn;
    LinearLayout LinearStatus, LinearPaidtype, linear, LinearPanelSalary;
    EditText firstPayEditText, SecondPayEditText;
    /**
     * Rebuilt as a new list on every generate request, so its size reflects only the latest
     * response and drives the no-data check.
     */
    private List<GenerateList> generateLists;
    ImageView noDataFound;
    /**
     * Holds only salary records whose year and month match the current selection. Items for other
     * periods are parsed but not added.
     */
    private List<PayrollList> payrollLists;
    /**
     * current is today's date as yyyy-MM-dd and is sent as the pay date. year_sal is today's year,
     * used to preselect the year spinner. TotalDay, Present and Holiday are set only by a generate
     * response, so they stay null until one has arrived.
     */
    String current, year_sal, TotalDay, Present, Holiday;
    Spinner spinnerMonth, spinYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate__salary_);
        emp_id = findViewById(R.id.emp_id);
        monthNumber = findViewById(R.id.monthNumber);
        spinnerMonth = findViewById(R.id.spinnerMonth);
        spinYear = findViewById(R.id.yearspin);
        updateBtn = findViewById(R.id.updateBtn);
        submitBtn = findViewById(R.id.submitBtn);
        row_id = findViewById(R.id.row_id);
        basicsalary = findViewById(R.id.basicsalary);
        working_hour_of_month = findViewById(R.id.working_hour_month);
        working_hour_of_employee = findViewById(R.id.working_hour_employee);
        hourrate = findViewById(R.id.hourrate);
        OtAdd = findViewById(R.id.OtAdd);
        type_id = findViewById(R.id.type_id);
        LinearStatus = findViewById(R.id.LinearStatus);
        LinearPaidtype = findViewById(R.id.LinearPaidtype);
        radioGroup = findViewById(R.id.radioGroup);
        radioGroup1 = findViewById(R.id.radioGroup1);
        Working_day = findViewById(R.id.Working_day);
        finalsalary = findViewById(R.id.finalsalary);
        firstPayEditText = findViewById(R.id.firstPayEditText);
        SecondPayEditText = findViewById(R.id.SecondPayEditText);
        Totalpay = findViewById(R.id.Totalpay);
        textstatus = findViewById(R.id.textstatus);
        textpaidtype = findViewById(R.id.textpaidtype);
        Lessormore = findViewById(R.id.Lessormore);
        leave_pay = findViewById(R.id.leave_pay);
        salary_id = findViewById(R.id.salary_id);
        extra_pay = findViewById(R.id.extra_pay);
        noDataFound = findViewById(R.id.noDataFound);
        linear = findViewById(R.id.linear);
        LinearPanelSalary = findViewById(R.id.LinearPanelSalary);
        Intent intent = getIntent();
        // uid goes into the emp_id view, and every request reads the employee id from that view
        // rather than from the extra.
        String uid = intent.getStringExtra("uid");
        String name = intent.getStringExtra("name");
        emp_id.setText(uid);
        setTitle(name);
        // Both strings come from the device clock when the screen is created. They are not
        // refreshed if the activity stays open past midnight or year end.
        year_sal = new SimpleDateFormat("yyyy").format(new Date());
        current = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Stores a text label for the checked status button. That label is sent verbatim as the
        // "status" parameter. Until a button is checked, textstatus keeps whatever text the layout
        // gives it.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.paid:
                        textstatus.setText("paid");
                        break;
                    case R.id.process:
                        textstatus.setText("process");
                        break;
                }
            }
        });

        // Likewise maps the payment-method buttons to the labels "Bank" or "Hand cash", which are
        // sent as "paid_type".
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.bank:
                        textpaidtype.setText("Bank");
                        break;
                    case R.id.handcash:
                        textpaidtype.setText("Hand cash");
                        break;
                }
            }
        });

        // The validation in AddSalaryPay may stop the request, so a tap does not always reach the
        // server.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSalaryPay();

            }
        });
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateSalaryPay();

            }
        });

        if (firstPayEditText.getText().toString().length() < 0) {
            firstPayEditText.setEnabled(true);
            SecondPayEditText.setEnabled(false);

        }
        // Spinner positions 0 to 11 follow calendar order, which lets the position stand for the
        // month index.
        String[] Month = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        ArrayAdapter<String> aa = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, Month);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMonth.setAdapter(aa);

        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so a date in March gives 2 and selects "March" directly.
        int currentMonth = cal.get(Calendar.MONTH);
        spinnerMonth.setSelection(currentMonth);

        // The spinner reports its initial selection to this listener after layout as well, so the
        // screen loads data for the current month without any user action.
        spinnerMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Converts the zero-based position into the two-digit month string used in queries
                // and record matching. For example, position 4 gives "05". The text must be set
                // before loadRecyclerviewData runs, because that method reads monthNumber for its
                // query.
                if (position == 0) {
                    monthNumber.setText("01");
                }
                if (position == 1) {
                    monthNumber.setText("02");
                }
                if (position == 2) {
                    monthNumber.setText("03");
                }
                if (position == 3) {
                    monthNumber.setText("04");
                }
                if (position == 4) {
                    monthNumber.setText("05");
                }
                if (position == 5) {
                    monthNumber.setText("06");
                }
                if (position == 6) {
                    monthNumber.setText("07");
                }
                if (position == 7) {
                    monthNumber.setText("08");
                }
                if (position == 8) {
                    monthNumber.setText("09");
                }
                if (position == 9) {
                    monthNumber.setText("10");
                }
                if (position == 10) {
                    monthNumber.setText("11");
                }
                if (position == 11) {
                    monthNumber.setText("12");
                }
                // Fetches fresh figures for the newly selected month together with whatever year
                // the year spinner currently shows.
                loadRecyclerviewData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Recomputes the total paid whenever the first payment changes. Calls to setText on this
        // field from code also fire it.
        firstPayEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any parse failure is caught below and only logged. This covers an empty first
                // field, a non-numeric value, or a final salary that hasn't loaded yet. In that
                // case Totalpay, Lessormore and the button visibility keep their previous state.
                try{
                    String str1 = firstPayEditText.getText().toString();
                    String str2 = SecondPayEditText.getText().toString();
                    // Convert String to Integer and store it into Integer variable
                    int text1 = Integer.parseInt(str1) + (str2.isEmpty() ? 0 : Integer.parseInt(str2));
                    String total =String.valueOf(text1);
                    // Set result into textView
                    Totalpay.setText(total);

                    String final_sal = finalsalary.getText().toString();
                    String tot_sal = Totalpay.getText().toString();
                    // The final salary may carry decimals, so it is rounded to the nearest whole
                    // number before the integer comparison. For example, "12499.6" becomes 12500.
                    float Fsal = Float.parseFloat(final_sal);
                    final_sal = String.valueOf(Math.round(Fsal));
                    int lab = Integer.parseInt(final_sal);
                    int pay = Integer.parseInt(tot_sal);
                    // The difference is paid minus owed. For example, paying 10000 + 2000 against
                    // a rounded salary of 12500 gives "-500". That hits the lab > pay branch, so
                    // "-500" is shown on the red shortfall colour. Overpaying shows a positive
                    // value on green, and an exact match shows "0" on white.
                    String less = String.valueOf(pay - lab);
                    if (lab > pay) {
                        Lessormore.setText(less);
                        Lessormore.setBackgroundColor(Color.parseColor("#ff4040"));
                    } else if (lab < pay) {
                        Lessormore.setText(less);
                        Lessormore.setBackgroundColor(Color.parseColor("#90EE90"));
                    } else if (lab == pay) {
                        Lessormore.setText("0");
                        Lessormore.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    // Editing the first payment reveals the submit button and hides the status and
                    // payment-type panels.
                    submitBtn.setVisibility(View.VISIBLE);
                    LinearPaidtype.setVisibility(View.GONE);
                    LinearStatus.setVisibility(View.GONE);
                } catch(NumberFormatException nfe) {

                    System.err.println("Invalid String in Argument");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same calculation as the first watcher, but here both fields must parse. If the second
        // field is cleared, the exception path leaves the previous total and difference on screen.
        SecondPayEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try{
                    String str1 = firstPayEditText.getText().toString();
                    String str2 = SecondPayEditText.getText().toString();
                    // Convert String to Integer and store it into Integer variable
                    int text1 = Integer.parseInt(str1);
                    int text2 = Integer.parseInt(str2);
                    int tot = text1 + text2;
                    String total = String.valueOf(tot);
                    // Set result into textView
                    Totalpay.setText(total);
                    String final_sal = finalsalary.getText().toString();
                    String tot_sal = Totalpay.getText().toString();
                    float Fsal = Float.parseFloat(final_sal);
                    final_sal = String.valueOf(Math.round(Fsal));
                    int lab = Integer.parseInt(final_sal);
                    int pay = Integer.parseInt(tot_sal);
                    String less = String.valueOf(pay - lab);
                    if (lab > pay) {
                        Lessormore.setText(less);
                        Lessormore.setBackgroundColor(Color.parseColor("#ff4040"));
                    } else if (lab < pay) {
                        Lessormore.setText(less);
                        Lessormore.setBackgroundColor(Color.parseColor("#90EE90"));
                    } else if (lab == pay) {
                        Lessormore.setText("0");
                        Lessormore.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    // Editing the second payment reveals the update button instead of submit,
                    // pairing the second payment with updating an existing record.
                    updateBtn.setVisibility(View.VISIBLE);
                    LinearPaidtype.setVisibility(View.GONE);
                    LinearStatus.setVisibility(View.GONE);
                } catch(NumberFormatException nfe) {

                    System.err.println("Invalid string in argumment");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The year list covers 2000 to 2030. A year outside it cannot be selected for queries or
        // submissions.
        String[] year = {"2000", "2001", "2002", "2003", "2004", "2005", "2006", "2007", "2008", "2009", "2010", "2011", "2012", "2013", "2014", "2015", "2016", "2017", "2018", "2019", "2020", "2021", "2022", "2023", "2024", "2025", "2026", "2027", "2028", "2029", "2030"};

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, year);
        spinYear.setAdapter(adapter);
        // Selects the index whose label equals the current year, which works out to the year minus
        // 2000; for example, "2024" selects index 24. If the year falls outside 2000–2030, no
        // branch matches and the spinner keeps its first item, "2000".
        if (year_sal.equals("2000")) {
            spinYear.setSelection(0);
        } else if (year_sal.equals("2001")) {
            spinYear.setSelection(1);
        } else if (year_sal.equals("2002")) {
            spinYear.setSelection(2);
        } else if (year_sal.equals("2003")) {
            spinYear.setSelection(3);
        } else if (year_sal.equals("2004")) {
            spinYear.setSelection(4);
        } else if (year_sal.equals("2005")) {
            spinYear.setSelection(5);
        } else if (year_sal.equals("2006")) {
            spinYear.setSelection(6);
        } else if (year_sal.equals("2007")) {
            spinYear.setSelection(7);
        } else if (year_sal.equals("2008")) {
            spinYear.setSelection(8);
        } else if (year_sal.equals("2009")) {
            spinYear.setSelection(9);
        } else if (year_sal.equals("2010")) {
            spinYear.setSelection(10);
        } else if (year_sal.equals("2011")) {
            spinYear.setSelection(11);
        } else if (year_sal.equals("2012")) {
            spinYear.setSelection(12);
        } else if (year_sal.equals("2013")) {
            spinYear.setSelection(13);
        } else if (year_sal.equals("2014")) {
            spinYear.setSelection(14);
        } else if (year_sal.equals("2015")) {
            spinYear.setSelection(15);
        } else if (year_sal.equals("2016")) {
            spinYear.setSelection(16);
        } else if (year_sal.equals("2017")) {
            spinYear.setSelection(17);
        } else if (year_sal.equals("2018")) {
            spinYear.setSelection(18);
        } else if (year_sal.equals("2019")) {
            spinYear.setSelection(19);
        } else if (year_sal.equals("2020")) {
            spinYear.setSelection(20);
        } else if (year_sal.equals("2021")) {
            spinYear.setSelection(21);
        } else if (year_sal.equals("2022")) {
            spinYear.setSelection(22);
        } else if (year_sal.equals("2023")) {
            spinYear.setSelection(23);
        } else if (year_sal.equals("2024")) {
            spinYear.setSelection(24);
        } else if (year_sal.equals("2025")) {
            spinYear.setSelection(25);
        } else if (year_sal.equals("2026")) {
            spinYear.setSelection(26);
        } else if (year_sal.equals("2027")) {
            spinYear.setSelection(27);
        } else if (year_sal.equals("2028")) {
            spinYear.setSelection(28);
        } else if (year_sal.equals("2029")) {
            spinYear.setSelection(29);
        } else if (year_sal.equals("2030")) {
            spinYear.setSelection(30);
        }

        // Changing the year reloads figures for the month currently shown in monthNumber. This
        // listener also receives the initial selection after layout.
        spinYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadRecyclerviewData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Requests the computed salary breakdown for the employee, month and year currently shown. The
     * response listener fills the salary views, which later requests read back. The request runs
     * asynchronously, so the views update only when its listener runs.
     */
    private void loadRecyclerviewData() {
        SharedPreferences preferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String tempId = preferences.getString("Uid", null);
        generateLists = new ArrayList<>();
        String mon = monthNumber.getText().toString();
        String yearrr = spinYear.getSelectedItem().toString();
        // The query string is built by plain concatenation. Its values come from the view texts
        // and spinner labels as they stand.
        String emp = "?employeeID=" + emp_id.getText().toString();
        String month = "&month=" + mon;
        String year1 = "&year=" + yearrr;

        String Url = emp + month + year1;
        String URL = "https://attendance-api.example/api/Payroll/generatepayroleaemployee" + Url;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting the response to a json object
                            JSONObject jsonObject = new JSONObject(response);
                            // A response without a "data" array throws JSONException, and that is
                            // handled below as no data.
                            JSONArray array = jsonObject.getJSONArray("data");
                            //traversing through all the objects
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                Log.e("TAG", "onResponse: " + item.toString());
                                // Each named field must be present in the item. A missing key
                                // throws JSONException, which aborts the rest of the loop and
                                // shows the no-data image. Fields already written by earlier items
                                // stay in place.
                                GenerateList generate = new GenerateList(item.getString("basic_salary"), item.getString("type_id"), item.getString("total_days"), item.getString("working_days"), item.getString("total_work_hours"), item.getString("present"), item.getString("employee_actually_worked"), item.getString("actual_total_work_hours"), item.getString("OT"), item.getString("Paid_leave"),item.getString("extra_present"), item.getString("holiday"), item.getString("OTAdd"), item.getString("hours_rate"), item.getString("final_salary"),item.getString("salary_id"),item.getString("leave_pay"),item.getString("extra_pay"));
                                generateLists.add(generate);
                                noDataFound.setVisibility(View.GONE);
                                LinearPanelSalary.setVisibility(View.VISIBLE);
                                linear.setVisibility(View.VISIBLE);
                                String basic = item.getString("basic_salary");
                                String working_days = item.getString("working_days");
                                String total_hour_worked = item.getString("employee_actually_worked");
                                String final_salary = item.getString("final_salary");
                                String total_work_hours = item.getString("total_work_hours");
                                String hr_rate = item.getString("hours_rate");
                                String ot_add = item.getString("OTAdd");
                                String type_i = item.getString("type_id");
                                String salaryid = item.getString("salary_id");
                                String leavepay = item.getString("leave_pay");
                                String extrapay = item.getString("extra_pay");
                                // Kept in fields rather than views because AddSalaryPay sends them
                                // as "worked_days", "present" and "holiday" and they have no
                                // display view.
                                TotalDay = item.getString("total_days");
                                Present = item.getString("present");
                                Holiday = item.getString("holiday");

                                basicsalary.setText(basic);
                                Working_day.setText(working_days);
                                working_hour_of_employee.setText(total_hour_worked);
                                finalsalary.setText(final_salary);
                                working_hour_of_month.setText(total_work_hours);
                                hourrate.setText(hr_rate);
                                OtAdd.setText(ot_add);
                                type_id.setText(type_i);
                                salary_id.setText(salaryid);
                                leave_pay.setText(leavepay);
                                extra_pay.setText(extrapay);
                            }

                            // An empty "data" array means no salary was generated for that period.
                            // The panels are hidden and only the no-data image is shown.
                            if (generateLists.size() == 0) {
                                linear.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                                LinearPanelSalary.setVisibility(View.GONE);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On malformed JSON only the salary panel and image are changed. The
                            // "linear" section keeps its previous visibility.
                            noDataFound.setVisibility(View.VISIBLE);
                            LinearPanelSalary.setVisibility(View.GONE);
                        }

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // no response body when the request failed before reaching the server
                        if (error.networkResponse == null) {
                            return;
                        }
                        try {
                            // The error body is expected to be JSON with a "message" field, which
                            // is shown in a toast. If the body is not such JSON, the catch blocks
                            // end the handler before the no-data image is shown.
                            String responseBody = new String(error.networkResponse.data, "utf-8");
                            JSONObject jsonObject = new JSONObject(responseBody);
                            String message = jsonObject.getString("message");
                            Toast.makeText(Generate_Salary_Activity.this, message, Toast.LENGTH_SHORT).show();
                            noDataFound.setVisibility(View.VISIBLE);
                            LinearPanelSalary.setVisibility(View.GONE);
                        } catch (JSONException e) {
                        } catch (UnsupportedEncodingException e1) {
                        }

                    }
                }
        );
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);

    }

    /**
     * Fetches every salary record for the employee, with no period in the query. It then keeps
     * only records whose "year" equals the selected spinner label and whose "month" equals the
     * monthNumber text. The comparison is exact string equality, so a month stored as "5" would
     * not match "05".
     */
    private void loadRecyclerviewDataPay() {
        SharedPreferences preferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String tempId = preferences.getString("Uid", null);
        payrollLists = new ArrayList<>();
        String mon = monthNumber.getText().toString();
        String yearrr = spinYear.getSelectedItem().toString();
        String emp = "?emp_id=" + emp_id.getText().toString();

        String Url = emp;
        String URL = "https://attendance-api.example/api/Payroll/SalaryList" + Url;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting the response to a json object
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONArray items = data.getJSONArray("salary_info");
                            //traversing through all the objects
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.getJSONObject(i);
                                Log.e("TAG", "onResponse: " + item.toString());
                                // A PayrollList is built for every item, but it is added to
                                // payrollLists only inside the matching branch below.
                                PayrollList generate = new PayrollList(item.getString("pay_id"), item.getString("month"), item.getString("year"), item.getString("emp_id"), item.getString("type_id"), item.getString("basic"), item.getString("salary"), item.getString("total_days"), item.getString("working_hour"), item.getString("leave_days"), item.getString("ot_pay"), item.getString("extra_pay"), item.getString("payment_1"), item.getString("payment_2"), item.getString("total_pay"), item.getString("less_or_more"), item.getString("paid_date"), item.getString("status"), item.getString("paid_type"));

                                String monn = item.getString("month");
                                String itemYear = item.getString("year");
                                if(itemYear.equals(yearrr)){
                                if(monn.equals(mon)){
                                String pay_id = item.getString("pay_id");
                                String pay1 = item.getString("payment_1");
                                String total_pay = item.getString("total_pay");
                                String less_more = item.getString("less_or_more");
                                String payment2 = item.getString("payment_2");
                                // Setting text here fires the payment watchers. The first-payment
                                // watcher recomputes Totalpay from pay1 and whatever the second
                                // field holds at that moment. The stored total_pay and
                                // less_or_more then overwrite that result. The second setText
                                // below fires its watcher again, which recomputes both values
                                // whenever both payments parse.
                                firstPayEditText.setText(pay1);
                                Totalpay.setText(total_pay);
                                Lessormore.setText(less_more);
                                row_id.setText(pay_id);
                                SecondPayEditText.setText(payment2);

                                payrollLists.add(generate);
                                int length1 = pay1.length();
                                int length2 = payment2.length();
                                // A payment already recorded locks its field, so a saved amount
                                // can't be edited from this screen.
                                if (length1 > 0) {
                                    firstPayEditText.setEnabled(false);

                                }
                                else if( length1 < 0) {
                                    firstPayEditText.setEnabled(true);
                                    SecondPayEditText.setEnabled(false);

                                }
                                if (length2 > 0) {
                                    SecondPayEditText.setEnabled(false);
                                }
                                else if( length2 < 0) {
                                    SecondPayEditText.setEnabled(true);
                                }


                            }}

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                    }
                },

                new Response.ErrorListener() {
                    // Failures of this request are ignored, leaving the payment fields as they
                    // were.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);

    }

    /**
     * Creates a new pay record from the first payment. The handler returns early, sending nothing,
     * when the first payment or total is empty.
     */
    private void AddSalaryPay() {
        SharedPreferences preferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // The stored "Uid" preference is sent as the "key" parameter with the request.
        String tempId = preferences.getString("Uid", null);
        String emp_id1 = emp_id.getText().toString();
        String type_id1 = type_id.getText().toString().trim();
        String month1 = monthNumber.getText().toString();
        String year1 = spinYear.getSelectedItem().toString();
        String basicsalary1 = basicsalary.getText().toString();
        String finalsalary1 = finalsalary.getText().toString();
        String working_hour_of_employee1 = working_hour_of_employee.getText().toString();
        String firstPayEditText1 = firstPayEditText.getText().toString();
        // All values are read at click time and captured in locals, so later edits made before the
        // request goes out do not change what this request sends.
        String pay_date = current;
        String Lessormore1 = Lessormore.getText().toString();
        String Totalpay1 = Totalpay.getText().toString();
        String textstatus1 = textstatus.getText().toString();
        String textpaidtype1 = textpaidtype.getText().toString();
        // These three come from fields set by the last generate response, so before any response
        // they remain null.
        String total_day = TotalDay;
        String present = Present;
        String working = Working_day.getText().toString();
        String sid = salary_id.getText().toString();
        String leave_p = leave_pay.getText().toString();
        String extra_p = extra_pay.getText().toString();
        String ot_add = OtAdd.getText().toString();
        String holiday = Holiday;
        String hr_rate =  hourrate.getText().toString();

        if (firstPayEditText1.isEmpty()) {
            firstPayEditText.setError("Amount is required");
            firstPayEditText.requestFocus();
            return;
        }

        if (Totalpay1.isEmpty()) {
            // Totalpay is filled only by a successful watcher calculation, so an empty value means
            // no valid total has been computed yet.
            Totalpay.setError("total is required");
            Totalpay.requestFocus();
            return;
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://attendance-api.example/api/Payroll/AddSalaryPay",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            //converting the response to a json object
                            JSONObject jsonObject = new JSONObject(response);

                            // Both buttons change colour only when the server replies with
                            // parseable JSON. A reply without "message" still recolours them but
                            // shows no toast.
                            submitBtn.setBackgroundColor(Color.parseColor("#6A5ACD"));
                            updateBtn.setBackgroundColor(Color.parseColor("#6A5ACD"));
                            String message = jsonObject.getString("message");
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Volley errors often carry no message text, in which case the toast may
                        // be empty.
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();

                    }

                }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("key", tempId);
                params.put("emp_id", emp_id1);
                params.put("typeid", type_id1);
                params.put("month", month1);
                params.put("year", year1);
                params.put("basic", basicsalary1);
                params.put("salary", finalsalary1);
                params.put("hours_worked", working_hour_of_employee1);
                params.put("payment1", firstPayEditText1);
                params.put("payment2", "0");
                params.put("Y-m-d", pay_date);
                params.put("less_or_more", Lessormore1);
                params.put("total_pay", Totalpay1);
                params.put("status", textstatus1);
                params.put("paid_type", textpaidtype1);
                params.put("sid", sid);
                params.put("worked_days", total_day);
                params.put("working_days", working);
                params.put("present", present);
                params.put("leave_pay", leave_p);
                params.put("extra_pay", extra_p);
                params.put("OTAdd", ot_add);
                params.put("hours_rate", hr_rate);
                params.put("holiday", holiday);
                return params;
            }
        };


        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Re-posts the pay record identified by row_id with both payments. row_id is filled only when
     * a matching record has been loaded by loadRecyclerviewDataPay, so otherwise the id sent is
     * whatever text the view holds.
     */
    private void UpdateSalaryPay() {

        SharedPreferences preferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String tempId = preferences.getString("Uid", null);
        String row_id1 = row_id.getText().toString();
        String emp_id1 = emp_id.getText().toString();
        String type_id1 = type_id.getText().toString().trim();
        String month1 = monthNumber.getText().toString();
        String year1 = spinYear.getSelectedItem().toString();
        String basicsalary1 = basicsalary.getText().toString();
        String finalsalary1 = finalsalary.getText().toString();
        String working_hour_of_employee1 = working_hour_of_employee.getText().toString();
        String firstPayEditText1 = firstPayEditText.getText().toString();
        String pay_date = current;
        String Lessormore1 = Lessormore.getText().toString();
        String Totalpay1 = Totalpay.getText().toString();
        String textstatus1 = textstatus.getText().toString();
        String textpaidtype1 = textpaidtype.getText().toString();

        // Uses the same validation as AddSalaryPay, so the first payment and total must both be
        // present even when only the second payment was edited.
        if (firstPayEditText1.isEmpty()) {
            firstPayEditText.setError("Amount is required");
            firstPayEditText.requestFocus();
            return;
        }

        if (Totalpay1.isEmpty()) {
            Totalpay.setError("total is required");
            Totalpay.requestFocus();
            return;
        }
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    //converting the response to a json object
                    JSONObject jsonObject = new JSONObject(response);

                    // Only the update button is recoloured on a successful reply, unlike the
                    // submit path, which recolours both.
                    updateBtn.setBackgroundColor(Color.parseColor("#6A5ACD"));
                    String message = jsonObject.getString("message");
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };

        Response.ErrorListener errorlistener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();

            }

        };


        // Unlike AddSalaryPay, this request sends no salary_id, day counts, leave or overtime
        // fields. It sends only the payment and identity fields listed below.
        StringRequest request = new StringRequest(Request.Method.POST, "https://attendance-api.example/api/Payroll/AddSallaryPay", responseListener, errorlistener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("key", tempId);
                params.put("id", row_id1);
                params.put("emp_id", emp_id1);
                params.put("typeid", type_id1);
                params.put("month", month1);
                params.put("year", year1);
                params.put("basic", basicsalary1);
                params.put("salary", finalsalary1);
                params.put("hours_worked", working_hour_of_employee1);
                params.put("payment1", firstPayEditText1);
                // Read when Volley builds the body, not at click time. Unlike the other values,
                // which were captured earlier, this picks up any change made to the field before
                // the request is sent.
                params.put("payment2", SecondPayEditText.getText().toString());
                params.put("Y-m-d", pay_date);
                params.put("less_or_more", Lessormore1);
                params.put("total_pay", Totalpay1);
                params.put("status", textstatus1);
                params.put("paid_type", textpaidtype1);
                return params;
            }
        };


        // The request is queued through the shared RequestHandler instance like every other call
        // here, so its response arrives through the listeners above at a later time.
        RequestHandler.getInstance(this).addToRequestQueue(request);
    }

}
