/*
 * Shows and records salary payments for one employee and one month, starting from a PayrollList
 * passed in the launching intent. onCreate copies that record's id, month, year and employee into
 * views, then queues three asynchronous GET requests: generated payroll figures, the employee's
 * saved salary payments, and the employee's name for the title. The views act as shared state:
 * response handlers write into them, two text watchers derive the total paid and its difference
 * from the final salary, and UpdateSalaryPay reads the same views back as the parameters of one
 * POST. The responses can complete in any order, and the difference calculation only works once
 * the generated-payroll response has filled the final salary.
 */
package com.prirator.attendance.Payroll;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps almost no state of its own beyond two lists and a few strings; the TextViews and EditTexts
 * double as storage that network callbacks fill and the submit path reads.
 */
public class Update_Payroll_Salary_Activity extends AppCompatActivity {
    /**
     * Recreated empty on each saved-payments load and filled only with payments whose month and
     * year match this screen.
     */
    private List<PayrollList> payrollLists;
    /**
     * Receives every item of the generated-payroll response, although the views end up showing
     * only the last item.
     */
    private List<GenerateList> generateLists;
    EditText firstPayEditText, SecondPayEditText;
    Button submitBtn ,updateBtn;
    TextView monthNumber,spinnerMonth,spinYear,textstatus,textpaidtype,Lessormore,
    Working_day,leave_pay,extra_pay,Totalpay,row_id,basicsalary,emp_id,working_hour_of_month,type_id ,hourrate, salary_id, OtAdd , finalsalary ,working_hour_of_employee;
    /**
     * monthInt is the two-digit month set by the name-to-number chains before a request; TotalDay,
     * Present and Holiday come only from the generated-payroll response and stay null until it
     * arrives, yet are posted as worked_days, present and holiday.
     */
    String year_sal,monthInt ,TotalDay , Present , Holiday;
    /**
     * Today's date as yyyy-MM-dd, captured once in onCreate and posted as the payment date.
     */
    String current;
    LinearLayout LinearStatus,LinearPaidtype;
    RadioGroup radioGroup1,radioGroup ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update__payroll__salary_);
        emp_id =  findViewById(R.id.emp_id);
        monthNumber =  findViewById(R.id.monthNumber);
        spinnerMonth =  findViewById(R.id.spinnerMonth);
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
        LinearStatus= findViewById(R.id.LinearStatus);
        LinearPaidtype= findViewById(R.id.LinearPaidtype);
        radioGroup= (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup1=(RadioGroup)findViewById(R.id.radioGroup1);
        Working_day=findViewById(R.id.Working_day);
        finalsalary=findViewById(R.id.finalsalary);
        firstPayEditText = findViewById(R.id.firstPayEditText);
        SecondPayEditText = findViewById(R.id.SecondPayEditText);
        Totalpay= findViewById(R.id.Totalpay);
        textstatus= findViewById(R.id.textstatus);
        textpaidtype= findViewById(R.id.textpaidtype);
        Lessormore= findViewById(R.id.Lessormore);
        leave_pay=findViewById(R.id.leave_pay);
        salary_id=findViewById(R.id.salary_id);
        extra_pay=findViewById(R.id.extra_pay);


        SimpleDateFormat y = new SimpleDateFormat("yyyy");
        year_sal = y.format(new Date());




        // Captured once, so a screen left open past midnight still posts the date it was opened.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        current = df.format(new Date());


        // The launching intent must carry extras holding a Serializable PayrollList under
        // "PayData"; getExtras returns null when the intent has no extras, so opening the screen
        // without it fails here.
        PayrollList payData =  (PayrollList)getIntent().getExtras().getSerializable("PayData");

       // These views must be filled before the three loads below, because each load reads
       // employee, month and year from them when it builds its URL; spinnerMonth briefly shows the
       // raw month until the chain below replaces it.
       row_id.setText(payData.getPay_id());
        monthNumber.setText(payData.getMonth());
        spinYear.setText(payData.getYear());
        emp_id.setText(payData.getEmp_id());
        spinnerMonth.setText(payData.getMonth());
        // The requests are only queued here and finish later in any order; the saved-payments
        // handler reads finalsalary, which only the generated-payroll handler fills.
        loadRecyclerviewData();
        loadRecyclerviewDataPay();
        getName();

        // Turns a two-digit month into its English name for display, e.g. "03" becomes "March";
        // any other text, such as "3", leaves the raw month shown.
        String mon = monthNumber.getText().toString();
        if (mon.equals("01")) {
            spinnerMonth.setText("January");
        } else if (mon.equals("02")) {
            spinnerMonth.setText("February");
        } else if (mon.equals("03")){
            spinnerMonth.setText("March");
        } else if (mon.equals("04")) {
            spinnerMonth.setText("April");
        } else if (mon.equals("05")) {
            spinnerMonth.setText("May");
        } else if (mon.equals("06")) {
            spinnerMonth.setText("June");
        } else if (mon.equals("07")) {
            spinnerMonth.setText("July");
        } else if (mon.equals("08")) {
            spinnerMonth.setText("August");
        } else if (mon.equals("09")){
            spinnerMonth.setText("September");
        } else if (mon.equals("10")) {
            spinnerMonth.setText("October");
        } else if (mon.equals("11")) {
            spinnerMonth.setText("November");
        } else if (mon.equals("12")) {
            spinnerMonth.setText("December");
        }



        // Recomputes the total paid and the difference from the final salary on every change to
        // the first payment.
        firstPayEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                try {
                    String Totalpycal1 = firstPayEditText.getText().toString();
                    String Totalpycal2 = SecondPayEditText.getText().toString();
                    // An empty second payment counts as 0, so a first payment of 500 with the
                    // second empty gives a total of 500; an empty or non-numeric first payment
                    // throws NumberFormatException and leaves the total and difference as they
                    // were.
                    int number = Integer.parseInt(Totalpycal1) + (Totalpycal2.isEmpty() ? 0 : Integer.parseInt(Totalpycal2));
                    Totalpay.setText(String.valueOf(number));
                    // Difference is the total minus the final salary rounded to the nearest int:
                    // 500 against "480.6" (rounds to 481) gives 19 on green, a negative result
                    // turns red and zero white. If finalsalary is still empty the parse throws
                    // after Totalpay was already updated.
                    int lm = number - Math.round(Float.parseFloat(finalsalary.getText().toString()));
                    Lessormore.setText(String.valueOf(lm));
                    Lessormore.setBackgroundColor(Color.parseColor(lm < 0 ? "#ff4040" : lm > 0 ? "#90EE90" : "#ffffff"));
                } catch (NumberFormatException e) {
                    System.err.println("Invalid string in argumment");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });



        // Unlike the first watcher, this one needs both payments to parse, so clearing either
        // field stops the updates; programmatic setText calls on this field also fire it, because
        // TextView notifies watchers on every text change.
        SecondPayEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                try {
                    String Totalpycal = firstPayEditText.getText().toString();
                    String Totalpycal2 = SecondPayEditText.getText().toString();
                    int number1 = Integer.parseInt(Totalpycal);
                    int number2 = Integer.parseInt(Totalpycal2);
                    int result = number1 + number2;
                    Totalpay.setText(String.valueOf(result));

                    // Difference between the total paid and the rounded final salary
                    String ed=finalsalary.getText().toString();
                    String ing=Totalpay.getText().toString();
                    String str= ed ;
                    float f = Float.parseFloat(str );
                    // Math.round on a float rounds halves up, so a final salary of "1199.5"
                    // becomes 1200; with a total of 1000 the difference is -200 and the background
                    // red.
                    int result1 = Math.round(f);
                    int RO=Integer.parseInt(ing);
                    int lm =RO- result1;
                    String LESSOR =String.valueOf(lm);
                    if(result1>RO){

                        Lessormore.setText(LESSOR);
                        Lessormore.setBackgroundColor(Color.parseColor("#ff4040"));
                    }else if(result1<RO){
                        Lessormore.setText(LESSOR);
                        Lessormore.setBackgroundColor(Color.parseColor("#90EE90"));
                    }else if(result1==RO){

                        Lessormore.setText("0");
                        Lessormore.setBackgroundColor(Color.parseColor("#ffffff"));

                    }

                    // Reached only when both payments and the final salary parsed; it reveals the
                    // update button and hides the status and paid-type rows.
                    updateBtn.setVisibility(View.VISIBLE);
                    LinearPaidtype.setVisibility(View.GONE);
                    LinearStatus.setVisibility(View.GONE);


                } catch (NumberFormatException e) {
                    System.err.println("Invalid string in argumment");
                }
            }
            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        // Both buttons run the same validation and the same POST; nothing tells the two clicks
        // apart.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateSalaryPay();
            }
        });
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateSalaryPay();
            }
        });

    }

    /**
     * Fetches the generated payroll figures for this employee, month and year, copies them into
     * the display views and keeps total days, present and holiday in fields for the later POST.
     */
    private void loadRecyclerviewData() {
        getSharedPreferences("mypref", MODE_PRIVATE).getString("Uid", null);
        generateLists = new ArrayList<>();
        // Reads the monthNumber view, which onCreate filled from PayData's month; the chain below
        // sets monthInt only when that text is a full English month name, otherwise monthInt keeps
        // its earlier value, null on the first call, and that goes into the query.
        String monthName = monthNumber.getText().toString();
        String payYear = spinYear.getText().toString();
        String empId =emp_id.getText().toString();

        if (monthName.equals("January")) {
            monthInt = "01";
        }
        else if (monthName.equals("February")) {
            monthInt = "02";
        }

        else if (monthName.equals("March")) {
            monthInt = "03";
        }

        else if (monthName.equals("April")) {
            monthInt = "04";
        }

        else if (monthName.equals("May")) {
            monthInt = "05";
        }

        else if (monthName.equals("June")) {
            monthInt = "06";
        }

        else if (monthName.equals("July")) {
            monthInt = "07";
        }

        else if (monthName.equals("August")) {
            monthInt = "08";

        }

        else if (monthName.equals("September")) {
            monthInt = "09";
        }

        else if (monthName.equals("October")) {
            monthInt = "10";
        }

        else if (monthName.equals("November")) {
            monthInt = "11";
        }

        else if (monthName.equals("December")) {
            monthInt = "12";

        }


        // With employee "E7" and month "04" the query becomes "?employeeID=E7&month=04&year="
        // followed by the spinYear text.
        String cc = "?employeeID=" + empId;
        String cc1 = "&month=" + monthInt;
        String cc2 = "&year=" + payYear;
        String cc3 = cc + cc1 + cc2;




        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                "https://payroll-api.example/api/Payroll/generatepayroleaemployee" + cc3,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {


                            // Expects an object with a "data" array whose items carry every key
                            // read below; getString throws JSONException on a missing key, which
                            // ends the loop, and items already handled stay in the views.
                            JSONObject obj = new JSONObject(response);
                           JSONArray jsonArray = obj.getJSONArray("data");


                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject item = jsonArray.getJSONObject(i);
                                Log.e("TAG", "onResponse: " + item.toString());

                                GenerateList pal = new GenerateList(
                                        item.getString("basic_salary"),
                                        item.getString("type_id"),
                                        item.getString("total_days"),
                                       item.getString("working_days"),
                                        item.getString("total_work_hours"),
                                        item.getString("present"),
                                        item.getString("employee_actually_worked"),
                                        item.getString("actual_total_work_hours"),
                                        item.getString("OT"),
                                        item.getString("Paid_leave"),
                                        item.getString("extra_present"),
                                        item.getString("holiday"),
                                        item.getString("OTAdd"),
                                        item.getString("hours_rate"),
                                        item.getString("final_salary"),
                                        item.getString("salary_id"),
                                        item.getString("leave_pay"),
                                        item.getString("extra_pay")

                                );

                                generateLists.add(pal);

                                String basicgen = item.getString("basic_salary");
                                String wdgen = item.getString("working_days");
                                String emagen = item.getString("employee_actually_worked");
                                 String finaln=item.getString("final_salary");
                                 String hourwork=item.getString("total_work_hours");
                                 String hourrt=item.getString("hours_rate");
                                 String otadd=item.getString("OTAdd");
                                 String typeid=item.getString("type_id");
                                 String sid=item.getString("salary_id");
                                 String l_pay=item.getString("leave_pay");
                                 String Ex_pay=item.getString("extra_pay");

                                 // Kept only in fields, not in views, so the POST depends on this
                                 // handler having run.
                                 TotalDay=item.getString("total_days");
                                 Present=item.getString("present");
                                 Holiday=item.getString("holiday");


                                // Each item overwrites the same views, so when several items
                                // arrive the screen shows the last one.
                                basicsalary.setText(basicgen);
                                Working_day.setText(wdgen);
                                working_hour_of_employee.setText(emagen);
                                finalsalary.setText(finaln);
                                working_hour_of_month.setText(hourwork);
                                hourrate.setText(hourrt);
                                OtAdd.setText(otadd);
                                type_id.setText(typeid);
                                salary_id.setText(sid);
                                leave_pay.setText(l_pay);
                                extra_pay.setText(Ex_pay);


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network and server errors are ignored, leaving the views with whatever text
                    // they had.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });


        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);

    }

    /**
     * Fetches every saved salary payment of the employee and applies the one matching this
     * screen's month and year to the payment fields.
     */
    private void loadRecyclerviewDataPay() {
        getSharedPreferences("mypref", MODE_PRIVATE).getString("Uid", null);
        payrollLists = new ArrayList<>();

        String monthName = monthNumber.getText().toString();
        String payYear = spinYear.getText().toString();
        String empId =emp_id.getText().toString();

         String cc2 = "?emp_id=" + empId;




        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
              "https://payroll-api.example/api/Payroll/SalaryList" + cc2,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects {"data": {"salary_info": [...]}}; a different shape throws
                            // JSONException and nothing is applied.
                            JSONObject obj1 = new JSONObject(response);
                            JSONObject obj = obj1.getJSONObject("data");
                            JSONArray jsonArray = obj.getJSONArray("salary_info");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject item = jsonArray.getJSONObject(i);
                                Log.e("TAG", "onResponse: " + item.toString());

                                // Built for every item but added to payrollLists only when month
                                // and year match.
                                PayrollList pal = new PayrollList(
                                        item.getString("pay_id"),
                                        item.getString("month"),
                                        item.getString("year"),
                                        item.getString("emp_id"),
                                        item.getString("type_id"),
                                        item.getString("basic"),
                                        item.getString("salary"),
                                        item.getString("total_days"),
                                        item.getString("working_hour"),
                                        item.getString("leave_days"),
                                        item.getString("ot_pay"),
                                        item.getString("extra_pay"),
                                        item.getString("payment_1"),
                                        item.getString("payment_2"),
                                        item.getString("total_pay"),
                                        item.getString("less_or_more"),
                                        item.getString("paid_date"),
                                        item.getString("status"),
                                        item.getString("paid_type")
                                );
                                String month = item.getString("month");
                                String year = item.getString("year");
                                // Plain string comparison against the monthNumber and spinYear
                                // texts, so "04" does not match "4"; if several items match, the
                                // last one's values remain in the views.
                                if (year.equals(payYear) && month.equals(monthName)) {
                                            String id = item.getString("pay_id");
                                            String p = item.getString("payment_1");
                                            String tp = item.getString("total_pay");
                                            String lm=item.getString("less_or_more");
                                            String p2 =item.getString("payment_2");
                                            // Each payment setText fires that field's watcher: the
                                            // first one sees the old second payment, and the later
                                            // second-payment set recomputes Totalpay and
                                            // Lessormore from both payments and shows the update
                                            // button, replacing the server's total_pay and
                                            // less_or_more whenever both parse.
                                            firstPayEditText.setText(p);
                                            Totalpay.setText(tp);
                                            Lessormore.setText(lm);
                                            row_id.setText(id);
                                            SecondPayEditText.setText(p2);


                                    payrollLists.add(pal);

                                            // Resulting editability: payment_1 "500" with
                                            // payment_2 empty locks the first field and leaves the
                                            // second editable; both non-empty makes both editable;
                                            // both empty leaves the second editable and the first
                                            // in its prior state.
                                            int len1 = p.length();
                                            int len2 = p2.length();
                                            if (len1 > 0) {
                                                firstPayEditText.setEnabled(false);
                                            }else if(len1<0){
                                                firstPayEditText.setEnabled(true);
                                                SecondPayEditText.setEnabled(false);
                                            }
                                            if (len2 > 0) {
                                                firstPayEditText.setEnabled(true);
                                                SecondPayEditText.setEnabled(true);
                                            }else if(len2==0) {

                                                SecondPayEditText.setEnabled(true);



                                            }

                                    // Recomputes the difference from the loaded total; if the
                                    // generated-payroll response has not filled finalsalary yet,
                                    // parseFloat throws NumberFormatException, caught below, and
                                    // the server's less_or_more text stays. total_pay must be a
                                    // whole number, e.g. "1000" parses but "1000.00" throws.
                                    String ed=finalsalary.getText().toString();
                                    String ing=Totalpay.getText().toString();
                                    String str= ed ;
                                    float f = Float.parseFloat(str );
                                    int result1 = Math.round(f);
                                    int RO=Integer.parseInt(ing);
                                    int lm1 =RO- result1;
                                    String LESSOR =String.valueOf(lm1);
                                    if(result1>RO){

                                        Lessormore.setText(LESSOR);
                                        Lessormore.setBackgroundColor(Color.parseColor("#ff4040"));
                                    }else if(result1<RO){
                                        Lessormore.setText(LESSOR);
                                        Lessormore.setBackgroundColor(Color.parseColor("#90EE90"));
                                    }else if(result1==RO){

                                        Lessormore.setText("0");
                                        Lessormore.setBackgroundColor(Color.parseColor("#ffffff"));

                                    }

                                }
                            }

                        } catch (JSONException | NumberFormatException e) {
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

    /**
     * Validates the payment fields, then posts the whole form, salary figures included, for the
     * current row.
     */
    private void UpdateSalaryPay(){
        SharedPreferences sharedPreferences = getSharedPreferences("mypref", MODE_PRIVATE);
        // The stored "Uid" preference is sent as "key"; it is null when that preference was never
        // saved.
        final String tempId = sharedPreferences.getString("Uid", null);


        // Same name-to-number chain as the generated-payroll load; when the monthNumber text is
        // not a month name, monthInt keeps the value it already had.
        final    String monthName = monthNumber.getText().toString();
        if (monthName.equals("January")) {
            monthInt = "01";
        }
        else if (monthName.equals("February")) {
            monthInt = "02";
        }

        else if (monthName.equals("March")) {
            monthInt = "03";
        }

        else if (monthName.equals("April")) {
            monthInt = "04";
        }

        else if (monthName.equals("May")) {
            monthInt = "05";
        }

        else if (monthName.equals("June")) {
            monthInt = "06";
        }

        else if (monthName.equals("July")) {
            monthInt = "07";
        }

        else if (monthName.equals("August")) {
            monthInt = "08";

        }

        else if (monthName.equals("September")) {
            monthInt = "09";
        }

        else if (monthName.equals("October")) {
            monthInt = "10";
        }

        else if (monthName.equals("November")) {
            monthInt = "11";
        }

        else if (monthName.equals("December")) {
            monthInt = "12";

        }

        // Copied into final locals now so getParams, which Volley calls later on its own schedule,
        // posts the values shown at click time rather than later edits.
        final  String pay_id= row_id.getText().toString();
        final  String emp= emp_id.getText().toString();
        final  String typeid= type_id.getText().toString().trim();
        final  String month= monthInt;
        final String year= spinYear.getText().toString();
        final  String basic= basicsalary.getText().toString();
        final  String salary= finalsalary.getText().toString();
        final  String hour_worked= working_hour_of_employee.getText().toString();
        final  String payment1 =firstPayEditText.getText().toString();
        final  String payment2= SecondPayEditText.getText().toString();
        final  String pay_date= current;
        final  String lessormore=Lessormore.getText().toString();
        final  String total=Totalpay.getText().toString();
        final  String status=textstatus.getText().toString();
        final  String paidtype=textpaidtype.getText().toString();
        final  String worked_day= TotalDay;
        final  String presen= Present;
        final  String workingday= Working_day.getText().toString();
        final   String si=salary_id.getText().toString();
        final   String l_p=leave_pay.getText().toString();
        final   String extra_p=extra_pay.getText().toString();
        final   String OT_add=OtAdd.getText().toString();
        final   String holid=Holiday;
        final   String hr=hourrate.getText().toString();


        // Checks run in order and stop at the first empty field, marking and focusing it, and no
        // request is sent; the total is empty only when neither a watcher nor the saved-payments
        // response has set it.
        if (payment1.isEmpty()) {
            firstPayEditText.setError("Amount is required");
            firstPayEditText.requestFocus();
            return;
        }
        if (payment2.isEmpty()) {
            SecondPayEditText.setError("Amount is required");
            SecondPayEditText.requestFocus();
            return;
        }

        if (total.isEmpty()) {
            Totalpay.setError("total is required");
            Totalpay.requestFocus();
            return;
        }
        // Every click posts to AddSalaryPay; the id field carries row_id, which starts as
        // PayData's pay_id and may be replaced by the matching saved payment's pay_id.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://payroll-api.example/api/Payroll/AddSalaryPay",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(response);
                            // The success body must be JSON: the button is recolored first, and
                            // the toast appears only if a "message" key is present, otherwise
                            // JSONException skips it.
                            updateBtn.setBackgroundColor(Color.parseColor("#6A5ACD"));
                            Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Shows Volley's error message as a short toast; the request is not
                        // retried and the form keeps its values.
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                })
        {
             @Override
             protected Map<String, String> getParams() throws AuthFailureError {
                 // Keys are the form field names the server reads; the payment date goes under
                 // "Y-m-d" and the salary row id under "sid".
                 Map<String, String> params = new HashMap<>();
                 params.put("key", tempId);
                 params.put("id", pay_id);
                 params.put("emp_id", emp);
                 params.put("typeid", typeid);
                 params.put("month", month);
                 params.put("year", year);
                 params.put("basic",basic);
                 params.put("salary", salary);
                 params.put("hours_worked", hour_worked);
                 params.put("payment1", payment1);
                 params.put("payment2", payment2);
                 params.put("Y-m-d", pay_date);
                 params.put("less_or_more", lessormore);
                 params.put("total_pay", total);
                 params.put("status", status);
                 params.put("paid_type", paidtype);
                 params.put("sid", si);
                 params.put("worked_days", worked_day);
                 params.put("working_days", workingday);
                 params.put("present", presen);
                 params.put("leave_pay",l_p);
                 params.put("extra_pay",extra_p);
                 params.put("OTAdd", OT_add);
                 params.put("hours_rate",hr);
                 params.put("holiday",holid);




                 return params;
             }
         };


        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);





    }


    /**
     * Sets the activity title to the employee's first and last name fetched by employee id.
     */
    private void getName( ) {
        final String empId=emp_id.getText().toString();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://payroll-api.example/api/authentication/user/"+empId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject obj2 = null;
                        try {
                            obj2 = new JSONObject(response);
                         // Joins first_name and last_name from the "users" object with one space;
                         // a missing object or key throws JSONException and the title stays as it
                         // was.
                         String fullName= obj2.getJSONObject("users").getString("first_name").toString()+" "+obj2.getJSONObject("users").getString("last_name").toString();
                            setTitle(fullName);
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors only raise a short toast; the title keeps its default text.
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                })
        {

        };


        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);


    }


}
