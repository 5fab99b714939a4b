/*
 * Loads a payment's figures through a chain of calls, each started only after the previous one
 * succeeds. onCreate shows what "PayData" already holds and starts loadUser. loadUser stores the
 * name and role and then calls loadSalary. loadSalary builds paySlip and passes the month's record
 * to loadHeads, which fills slipHeads before showSlip computes and shows the figures. A failure at
 * any step stops the chain, and the fields after it stay empty. The print and PDF buttons read the
 * text views as they are when tapped, so a tap before the chain finishes uses partial figures.
 */
package com.prirator.attendance.Payroll;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.prirator.attendance.R;
import com.prirator.attendance.RequestHandler;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay slip of one payment, "PayData" (a PayrollList) from the view icon of PayrollAdapter or
 * PayrollEmployeeAdapter: the employee, the month's days and hours with the rate an hour and the
 * earnings they make, each salary head as an earning or a deduction, the totals, the net pay and
 * what was paid. The figures come from calls the payroll screens already make: the user, the
 * month's computed salary (generatepayroleaemployee) and the salary's heads (esalary). paySlip and
 * slipHeads hold the finished slip.
 */
public class View_SalarySlip_Activity extends AppCompatActivity {

    /**
     * Besides showing the slip, these views hold its data: printSlip and the PDF button read their
     * current text back.
     */
    TextView EmployeeName, Empid, role, month, year, basic, Totalday, Totaldayhour, Working_day, Working_day_hour,
            persent, hourpresent, hourratepresent, presenthour, extrap, hourextpresent, hourrateextpresent, extra_present,
            holiday_Days, hourholidaypresent, hourrateholidaypresent, Holiday, Leave_paid, hourleavepresent,
            hourrateleavepresent, paidLeave, otHour, hourrateOT, ot_pay, Absent, Absenthour,
            total_Earnings, total_deduction, Net_pay, payment1, payment2, totalpay, Lessormore, paid_date, status;
    RecyclerView recyclerView;
    PayrollList payData;
    /**
     * Set in loadSalary; loadHeads reads its salary id, so loadHeads must run only after it.
     */
    PaySlipList paySlip;
    /**
     * Null until the heads reply arrives; printSlip checks for null, while showSlip runs only
     * after the list has been set.
     */
    List<Slip_Head> slipHeads;
    /**
     * Filled by loadUser before loadSalary runs, so the PaySlipList built there gets the
     * employee's names and role.
     */
    String first_name, last_name, user_role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view__salary_slip_);
        setTitle("Salary Slip");

        EmployeeName = findViewById(R.id.EmployeeName);
        Empid = findViewById(R.id.Empid);
        role = findViewById(R.id.role);
        month = findViewById(R.id.month);
        year = findViewById(R.id.year);
        basic = findViewById(R.id.basic);
        Totalday = findViewById(R.id.Totalday);
        Totaldayhour = findViewById(R.id.Totaldayhour);
        Working_day = findViewById(R.id.Working_day);
        Working_day_hour = findViewById(R.id.Working_day_hour);
        persent = findViewById(R.id.persent);
        hourpresent = findViewById(R.id.hourpresent);
        hourratepresent = findViewById(R.id.hourratepresent);
        presenthour = findViewById(R.id.presenthour);
        extrap = findViewById(R.id.extrap);
        hourextpresent = findViewById(R.id.hourextpresent);
        hourrateextpresent = findViewById(R.id.hourrateextpresent);
        extra_present = findViewById(R.id.extra_present);
        holiday_Days = findViewById(R.id.holiday_Days);
        hourholidaypresent = findViewById(R.id.hourholidaypresent);
        hourrateholidaypresent = findViewById(R.id.hourrateholidaypresent);
        Holiday = findViewById(R.id.Holiday);
        Leave_paid = findViewById(R.id.Leave_paid);
        hourleavepresent = findViewById(R.id.hourleavepresent);
        hourrateleavepresent = findViewById(R.id.hourrateleavepresent);
        paidLeave = findViewById(R.id.paidLeave);
        otHour = findViewById(R.id.otHour);
        hourrateOT = findViewById(R.id.hourrateOT);
        ot_pay = findViewById(R.id.ot_pay);
        Absent = findViewById(R.id.Absent);
        Absenthour = findViewById(R.id.Absenthour);
        total_Earnings = findViewById(R.id.total_Earnings);
        total_deduction = findViewById(R.id.total_deduction);
        Net_pay = findViewById(R.id.Net_pay);
        payment1 = findViewById(R.id.payment1);
        payment2 = findViewById(R.id.payment2);
        totalpay = findViewById(R.id.totalpay);
        Lessormore = findViewById(R.id.Lessormore);
        paid_date = findViewById(R.id.paid_date);
        status = findViewById(R.id.status);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // The starting intent must carry a serialized PayrollList under "PayData"; without extras,
        // getExtras() returns null and this line throws.
        payData = (PayrollList) getIntent().getExtras().getSerializable("PayData");
        Empid.setText(payData.getEmp_id());
        month.setText(payData.getMonth());
        year.setText(payData.getYear());
        basic.setText(payData.getBasic());
        payment1.setText(payData.getPayment1());
        payment2.setText(payData.getPayment2());
        totalpay.setText(payData.getTotal_pay());
        Lessormore.setText(payData.getLess_or_more());
        paid_date.setText(payData.getPaid_date());
        status.setText(payData.getStatus() + " " + payData.getPaid_type());

        // Starts the loadUser, loadSalary, loadHeads and showSlip chain; the text views filled by
        // showSlip stay empty until it ends.
        loadUser();
        findViewById(R.id.print_slip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printSlip();
            }
        });
        findViewById(R.id.slip_pdf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pdf_of_SalaryActivity reads the name and, under "emailKey", the basic pay.
                getSharedPreferences("mypref", Context.MODE_PRIVATE).edit()
                        .putString("Name_Key", EmployeeName.getText().toString())
                        .putString("emailKey", basic.getText().toString()).commit();
                startActivity(new Intent(View_SalarySlip_Activity.this, Pdf_of_SalaryActivity.class));
            }
        });
    }

    // The slip as PrintSlipFragment prints it, handed on under its argument keys.
    private void printSlip() {
        // Each pair holds an argument key and either a plain String or a TextView whose current
        // text is taken; "presentHours" and "WorkingHour" both take the text of hourpresent.
        Object[][] keys = {{"row_id", payData.getPay_id()}, {"emp_id", Empid}, {"name", EmployeeName}, {"basic", basic},
                {"year", year}, {"month", month}, {"totalDay", Totalday}, {"totalDayHour", Totaldayhour},
                {"workingDay", Working_day}, {"workingDayHour", Working_day_hour}, {"present", persent},
                {"presentHours", hourpresent}, {"extra_p", extrap}, {"extra_p_hour", hourextpresent},
                {"HolidayDays", holiday_Days}, {"HolidayDaysHour", hourholidaypresent}, {"PaidLeave", Leave_paid},
                {"PaidLeaveHour", hourleavepresent}, {"Absent_t", Absent}, {"Absent_hour", Absenthour},
                {"WorkingHour", hourpresent}, {"Ot_Hour", otHour}, {"hour_rate", hourratepresent},
                {"presenthour_earn", presenthour}, {"extra_present_earn", extra_present}, {"paidLeave_earn", paidLeave},
                {"Holiday_earn", Holiday}, {"OT_pay", ot_pay}, {"total_Earnings_text", total_Earnings},
                {"total_deduction_text", total_deduction}, {"Net_pay_text", Net_pay}};
        Bundle args = new Bundle();
        for (Object[] key : keys) {
            // Anything that is not a TextView is cast to String, so every value in keys must be
            // one or the other.
            args.putString((String) key[0], key[1] instanceof TextView ? ((TextView) key[1]).getText().toString() : (String) key[1]);
        }
        // At most the first four heads are passed, numbered from 1. For example, a second head
        // marked "Addition" gives "head_2_headname" and "head_2_earn_add"; any other ad value is
        // filed under "_earn_deduct".
        for (int i = 0; slipHeads != null && i < Math.min(4, slipHeads.size()); i++) {
            Slip_Head head = slipHeads.get(i);
            args.putString("head_" + (i + 1) + "_headname", head.getHead_name());
            args.putString("head_" + (i + 1) + (head.getAd().equals("Addition") ? "_earn_add" : "_earn_deduct"), head.getH_value());
        }
        PrintSlipFragment fragment = new PrintSlipFragment();
        fragment.setArguments(args);
        // replace() swaps out any fragment already in slip_print, so printing again shows only the
        // newest slip.
        getSupportFragmentManager().beginTransaction().replace(R.id.slip_print, fragment).commit();
    }

    // The employee's name and role, then the month's salary.
    private void loadUser() {
        // Looks up the payment's employee by the emp id in PayData, not the signed-in user.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://attendance-api.example/portal/api/authentication/user/" + payData.getEmp_id(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject users = new JSONObject(response).getJSONObject("users");
                            first_name = users.getString("first_name");
                            last_name = users.getString("last_name");
                            user_role = users.getString("role");
                            EmployeeName.setText(first_name + " " + last_name);
                            role.setText(user_role);
                            loadSalary();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showMessage(error);
            }
        });
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    // The payment's month worked out as Generate_Salary_Activity shows it: days, hours, rate and pays.
    private void loadSalary() {
        String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        // Turns the month name into a two-digit number: "March" is index 2, which gives "03". A
        // name not in the list gives indexOf -1, which gives "00". Locale.US keeps the digits
        // ASCII.
        String monthNo = String.format(Locale.US, "%02d", Arrays.asList(months).indexOf(payData.getMonth()) + 1);
        String url = "https://attendance-api.example/portal/api/Payroll/generatepayroleaemployee?employeeID=" + payData.getEmp_id()
                + "&month=" + monthNo + "&year=" + payData.getYear();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray data = new JSONObject(response).getJSONArray("data");
                            // Only the last record in "data" is used; an empty array makes
                            // getJSONObject(-1) throw JSONException, which ends the chain here.
                            JSONObject item = data.getJSONObject(data.length() - 1);
                            // Combines payment fields taken from PayData with the day counts,
                            // hours, rate and pay amounts computed by the server.
                            paySlip = new PaySlipList(payData.getPay_id(), item.getString("salary_id"), payData.getMonth(), payData.getYear(),
                                    payData.getEmp_id(), payData.getType_id(), payData.getBasic(), payData.getSalary(), item.getString("total_days"),
                                    item.getString("working_days"), item.getString("present"), item.getString("employee_actually_worked"),
                                    item.getString("Paid_leave"), item.getString("hours_rate"), item.getString("holiday"), item.getString("OTAdd"),
                                    item.getString("extra_pay"), payData.getPayment1(), payData.getPayment2(), payData.getTotal_pay(),
                                    payData.getLess_or_more(), payData.getPaid_date(), payData.getStatus(), payData.getPaid_type(),
                                    first_name, last_name, user_role);
                            // The same record is handed on, so showSlip reads the figures used to
                            // build paySlip.
                            loadHeads(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showMessage(error);
            }
        });
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    // The heads of the payment's salary, salaryhead_<salary id> in the employee's salaries of that year.
    private void loadHeads(final JSONObject item) {
        // Fetches every salary the employee has in the year; the heads for this payment are then
        // chosen by salary id.
        String url = "https://attendance-api.example/portal/api/Salary/esalary?emp_id=" + payData.getEmp_id() + "&year=" + payData.getYear();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A fresh list is made on each reply, replacing whatever the field
                            // held before.
                            slipHeads = new ArrayList<>();
                            // optJSONArray returns null when the salary id has no heads, which
                            // leaves an empty list. A missing "data" object still throws.
                            JSONArray heads = new JSONObject(response).getJSONObject("data").optJSONArray("salaryhead_" + paySlip.getSalary_id());
                            for (int i = 0; heads != null && i < heads.length(); i++) {
                                JSONObject head = heads.getJSONObject(i);
                                slipHeads.add(new Slip_Head(head.getString("head_id"), head.getString("h_value"), head.getString("head_name"), head.getString("ad")));
                            }
                            // The adapter is set before showSlip, so the heads still appear if
                            // computing the totals throws.
                            recyclerView.setAdapter(new SalaryslipAdapter(slipHeads));
                            showSlip(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showMessage(error);
            }
        });
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    // Hours times the rate for present days and holidays; paid leave, holiday work and overtime as
    // the server priced them; then the heads, the totals and the net pay.
    private void showSlip(JSONObject item) throws JSONException {
        // Amounts are parsed from strings into BigDecimal, so no binary-fraction rounding enters
        // the sums.
        BigDecimal rate = new BigDecimal(item.getString("hours_rate"));
        // Hours per day is total_work_hours divided by total_days, rounded half-up to two places:
        // 240 / 30 gives 8.00, and 250 / 30 gives 8.33. A total_days of 0 makes this divide throw
        // ArithmeticException.
        BigDecimal dayHours = new BigDecimal(item.getString("total_work_hours")).divide(new BigDecimal(item.getString("total_days")), 2, RoundingMode.HALF_UP);
        BigDecimal presentHours = new BigDecimal(item.getString("employee_actually_worked"));
        BigDecimal otHours = new BigDecimal(item.getString("OT"));
        // Extra hours are the actual total hours minus present hours minus overtime hours: 190 −
        // 176 − 10 gives 4.
        BigDecimal extraHours = new BigDecimal(item.getString("actual_total_work_hours")).subtract(presentHours).subtract(otHours);
        // Holiday and paid-leave hours are day-equivalents: with 8.00 hours a day, 2 holidays give
        // 16.00 hours.
        BigDecimal holidayHours = dayHours.multiply(new BigDecimal(item.getString("holiday")));
        BigDecimal leaveHours = dayHours.multiply(new BigDecimal(item.getString("Paid_leave")));
        // Absent days are working days minus present days minus paid-leave days: 26 − 22 − 2 gives
        // 2. The parses need whole-number strings.
        int absent = Integer.parseInt(item.getString("working_days")) - Integer.parseInt(item.getString("present"))
                - Integer.parseInt(item.getString("Paid_leave"));

        // Present and holiday pay are hours times the rate, rounded half-up to cents: 176 × 125.50
        // gives 22088.00.
        BigDecimal presentEarn = presentHours.multiply(rate).setScale(2, RoundingMode.HALF_UP);
        BigDecimal holidayEarn = holidayHours.multiply(rate).setScale(2, RoundingMode.HALF_UP);
        // Leave, extra and overtime pay are the server's amounts as given; the hours and rate
        // shown beside them are not used to recompute these amounts.
        BigDecimal leaveEarn = new BigDecimal(item.getString("leave_pay"));
        BigDecimal extraEarn = new BigDecimal(item.getString("extra_pay"));
        BigDecimal otEarn = new BigDecimal(item.getString("OTAdd"));
        BigDecimal additions = BigDecimal.ZERO;
        BigDecimal deductions = BigDecimal.ZERO;
        // A head whose ad is neither "Addition" nor "Deduction" counts toward neither total.
        for (Slip_Head head : slipHeads) {
            if (head.getAd().equals("Addition")) {
                additions = additions.add(new BigDecimal(head.getH_value()));
            } else if (head.getAd().equals("Deduction")) {
                deductions = deductions.add(new BigDecimal(head.getH_value()));
            }
        }
        // Total earnings are the five pay amounts plus the head additions, for example 22088.00 +
        // 0 + 2008.00 + 1000.00 + 500.00 + 300.00 gives 25896.00.
        BigDecimal earnings = presentEarn.add(extraEarn).add(holidayEarn).add(leaveEarn).add(otEarn).add(additions);

        Totalday.setText(item.getString("total_days"));
        Totaldayhour.setText(item.getString("total_work_hours"));
        Working_day.setText(item.getString("working_days"));
        // Working-day hours are hours per day times working days: 8.00 × 26 gives 208.00, and
        // stripTrailingZeros shows it as "208".
        Working_day_hour.setText(dayHours.multiply(new BigDecimal(item.getString("working_days"))).stripTrailingZeros().toPlainString());
        persent.setText(item.getString("present"));
        hourpresent.setText(item.getString("employee_actually_worked"));
        presenthour.setText(presentEarn.toPlainString());
        extrap.setText(item.getString("extra_present"));
        hourextpresent.setText(extraHours.stripTrailingZeros().toPlainString());
        extra_present.setText(extraEarn.toPlainString());
        holiday_Days.setText(item.getString("holiday"));
        hourholidaypresent.setText(holidayHours.stripTrailingZeros().toPlainString());
        Holiday.setText(holidayEarn.toPlainString());
        Leave_paid.setText(item.getString("Paid_leave"));
        hourleavepresent.setText(leaveHours.stripTrailingZeros().toPlainString());
        paidLeave.setText(leaveEarn.toPlainString());
        otHour.setText(item.getString("OT"));
        ot_pay.setText(otEarn.toPlainString());
        Absent.setText(String.valueOf(absent));
        // Absent hours are hours per day times absent days: 8.00 × 2 gives "16". Negative absent
        // days give negative hours.
        Absenthour.setText(dayHours.multiply(new BigDecimal(absent)).stripTrailingZeros().toPlainString());
        hourratepresent.setText(rate.toPlainString());
        hourrateextpresent.setText(rate.toPlainString());
        hourrateholidaypresent.setText(rate.toPlainString());
        hourrateleavepresent.setText(rate.toPlainString());
        hourrateOT.setText(rate.toPlainString());
        total_Earnings.setText(earnings.toPlainString());
        // setScale(2) with no rounding mode shows no deductions as "0.00". It throws
        // ArithmeticException if a deduction head has more than two decimal places.
        total_deduction.setText(deductions.setScale(2).toPlainString());
        // Net pay is earnings minus deductions, shown at the larger decimal scale of the two
        // numbers.
        Net_pay.setText(earnings.subtract(deductions).toPlainString());
    }

    private void showMessage(VolleyError error) {
        try {
            // With no HTTP reply, the failure is dropped without any message to the user.
            if (error.networkResponse == null) {
                return;
            }
            String responseBody = new String(error.networkResponse.data, "utf-8");
            // The error body must be JSON with "message"; otherwise the exception is only printed,
            // and no toast appears.
            Toast.makeText(View_SalarySlip_Activity.this, new JSONObject(responseBody).getString("message"), Toast.LENGTH_SHORT).show();
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
