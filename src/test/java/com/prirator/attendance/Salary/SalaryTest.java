/*
 * Robolectric tests of the salary screens. Logged in as the admin or as an employee, they walk
 * from the dashboard to an employee's salary list, a salary's detail, the head value editor and
 * the head master. They check both the widgets and what the salary API then holds. list() waits
 * for a recycler to reach a row count and lays it out so its children can be read. pick() waits
 * for a spinner's entries before selecting one. toast() waits for a given message, which marks a
 * finished request. Server reads use the current year, so the expected rows rely on the data being
 * dated in that year.
 */
package com.prirator.attendance.Salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.BarEntry;
import com.prirator.attendance.Model.SessionManager;
import com.prirator.attendance.R;
import com.prirator.attendance.Robot;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** P1-P7: the salary dashboard, an employee's salaries, a salary's detail and heads, the head master. */
@RunWith(RobolectricTestRunner.class)
public class SalaryTest {
    private static final String API = "https://attendance.example/api/Salary/";
    /**
     * Taken from the clock, so every query and the year shown on screen follow the day the tests
     * run.
     */
    private static final String YEAR = String.valueOf(LocalDate.now().getYear());

    /** Waits for the screen's list to hold the rows, and lays them out. */
    private static RecyclerView list(Activity a, int rows) {
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // Waiting for an exact count, not just a set adapter, keeps a partly filled list from
        // being read.
        Robot.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        // A RecyclerView creates child views only during layout, and a fixed 1000 by 5000 size
        // leaves room for every row, so getChildAt(i) then returns row i.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 5000);
        return rv;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Searching from the decor view lets the same lookup serve activities and row views.
        return text(a.getWindow().getDecorView(), id);
    }

    private static void toast(String text) {
        Robot.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void pick(Activity a, int spinner, int position) {
        Spinner s = a.findViewById(spinner);
        // Entries arrive from the server, so the position must exist before it is selected, and
        // settle then lets the request started by the selection be answered.
        Robot.waitFor(() -> s.getAdapter() != null && s.getAdapter().getCount() > position);
        s.setSelection(position);
        Robot.settle();
    }

    private static JSONObject ravisSalaries() throws Exception {
        // The "data" object holds the employee's salaries under "salaryvalue" and their heads in
        // arrays such as "salaryhead_1".
        return new JSONObject(Robot.server(API + "esalary?emp_id=2&year=" + YEAR)).getJSONObject("data");
    }

    /** Admin: dashboard, Ravi's salaries, the January salary's detail. */
    private static Detail_AddedSalary_Activity januaryOfRavi() {
        SalaryDashboardActivity dash = Robot.open(Robot.logIn(Robot.ADMIN), R.id.salary_dashboard_entry);
        // Row 1 of the four dashboard rows opens that employee's salaries, and row 0 of those is
        // the January salary.
        AdSalListActivity ravi = Robot.open(dash, list(dash, 4).getChildAt(1));
        Detail_AddedSalary_Activity detail = Robot.open(ravi, list(ravi, 3).getChildAt(0));
        // A basic of 20000 and the "Admin" role together show that both the salary and the role
        // have loaded.
        Robot.waitFor(() -> text(detail, R.id.BasicsalaryEditText).equals("20000") && text(detail, R.id.roleforcheck).equals("Admin"));
        Robot.settle();
        return detail;
    }

    @Test
    public void p1AdminSeesTheEmployeesAnEmployeeOwnSalariesAndChart() {
        SalaryDashboardActivity admin = Robot.open(Robot.logIn(Robot.ADMIN), R.id.salary_dashboard_entry);
        assertEquals("Ravi", text(list(admin, 4).getChildAt(1), R.id.firstname));

        // Marks the session as logged out before a second login as an employee in the same test.
        new SessionManager(RuntimeEnvironment.getApplication()).setLogin(false);
        SalaryDashboardActivity ravi = Robot.open(Robot.logIn(Robot.EMPLOYEE), R.id.salary_dashboard_entry);
        RecyclerView rv = list(ravi, 3);
        assertEquals("04", text(rv.getChildAt(2), R.id.month));
        assertEquals("21000", text(rv.getChildAt(2), R.id.total));
        // An employee gets no add button.
        assertEquals(View.GONE, ravi.findViewById(R.id.fab).getVisibility());
        // March has no salary: its bar is 0 instead of a crash.
        Robot.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the chart is drawn 100 ms after the answer
            return ravi.barData != null;
        });
        List<BarEntry> bars = ravi.barData.getDataSet().getEntries();
        // Bars are indexed by month: January 21800, March 0, and April 21000, matching the "04"
        // row's total.
        assertEquals(21800f, bars.get(0).getY(), 0);
        assertEquals(0f, bars.get(2).getY(), 0);
        assertEquals(21000f, bars.get(3).getY(), 0);
    }

    @Test
    public void p2RowsOfAnEmployeeSumTheirHeads() {
        SalaryDashboardActivity dash = Robot.open(Robot.logIn(Robot.ADMIN), R.id.salary_dashboard_entry);
        AdSalListActivity ravi = Robot.open(dash, list(dash, 4).getChildAt(1));
        assertEquals("Ravi Kumar", text(ravi, R.id.name));
        RecyclerView rv = list(ravi, 3);
        View feb = rv.getChildAt(1);
        // The head sums fill in after the row itself, so the wait is on the addition value.
        Robot.waitFor(() -> text(feb, R.id.addition_value).equals("4000"));
        assertEquals("1200", text(feb, R.id.deduction_value));
        assertEquals("22800", text(feb, R.id.total));
    }

    @Test
    public void p3AdminChangesBasicAndAddsAHeadValue() throws Exception {
        Detail_AddedSalary_Activity detail = januaryOfRavi();
        Robot.type(detail, R.id.BasicsalaryEditText, "22000");
        detail.findViewById(R.id.update_btn).performClick();
        // January's total is its basic plus additions minus deductions, 21800 on the chart;
        // raising the basic by 2000 and adding a 500 addition makes 24300.
        toast("Salary updated");

        detail.findViewById(R.id.fab).performClick();
        pick(detail, R.id.HeadList, 1);
        // Picking head position 1 shows that head's id, 2, which the submit sends with the value.
        Robot.waitFor(() -> text(detail, R.id.Headid).equals("2"));
        Robot.type(detail, R.id.ValueEdittext, "500");
        detail.findViewById(R.id.submitBtn).performClick();
        toast("Head value added");
        // After the add, the detail's head list grows to three rows.
        list(detail, 3);

        JSONObject data = ravisSalaries();
        JSONObject jan = data.getJSONArray("salaryvalue").getJSONObject(0);
        assertEquals("22000", jan.getString("basic"));
        // The spinner's label and the stored type_id are joined so one assertion checks both.
        assertEquals("Monthly 2", ((Spinner) detail.findViewById(R.id.Salary_type)).getSelectedItem() + " " + jan.getString("type_id"));
        assertEquals("24300", jan.getString("total"));
        // The new head is the third entry of the salary's head array.
        assertEquals("Bonus", data.getJSONArray("salaryhead_1").getJSONObject(2).getString("head_name"));
    }

    @Test
    public void p4EditsAHeadValueAndTheTotalFollows() throws Exception {
        Detail_AddedSalary_Activity detail = januaryOfRavi();
        // Row 0 holds the 3000 head, and raising it by 500 takes January's 21800 total to 22300.
        HeadEditSalActivity edit = Robot.open(detail, list(detail, 2).getChildAt(0));
        assertEquals("3000", text(edit, R.id.ValueEdittext));
        Robot.type(edit, R.id.ValueEdittext, "3500");
        edit.findViewById(R.id.update_btn).performClick();
        toast("Head value updated");
        assertEquals("22300", ravisSalaries().getJSONArray("salaryvalue").getJSONObject(0).getString("total"));
    }

    @Test
    public void p5AddsASalary() throws Exception {
        SalaryDashboardActivity dash = Robot.open(Robot.logIn(Robot.ADMIN), R.id.salary_dashboard_entry);
        AddSalaryActivity add = Robot.open(dash, R.id.fab);
        // Employee position 2, type position 1 and month position 2 give this employee a second
        // salary for month 03.
        pick(add, R.id.EmployeeList, 2);
        pick(add, R.id.Salary_type, 1);
        pick(add, R.id.spinner_monthyear, 2);
        Robot.type(add, R.id.BasicsalaryEditText, "30000");
        add.findViewById(R.id.submit_btn).performClick();
        toast("Salary added");

        JSONArray meera = new JSONObject(Robot.server(API + "esalary?emp_id=3&year=" + YEAR)).getJSONObject("data").getJSONArray("salaryvalue");
        assertEquals(2, meera.length());
        JSONObject march = meera.getJSONObject(1);
        assertEquals("03 " + YEAR + " 30000 30000 Monthly", march.getString("month") + " " + march.getString("year") + " "
                + march.getString("basic") + " " + march.getString("total") + " " + march.getString("salary_type"));
    }

    @Test
    public void p6ListsAndAddsAHead() throws Exception {
        AddHeadActivity heads = Robot.open(Robot.logIn(Robot.ADMIN), R.id.salary_heads_entry);
        // Four heads to start; an added head becomes the fifth, last in both the list and the
        // server array.
        list(heads, 4);
        Robot.type(heads, R.id.headname, "Travel");
        pick(heads, R.id.Title, 1);
        heads.findViewById(R.id.submit_btn).performClick();
        assertEquals("Travel", text(list(heads, 5).getChildAt(4), R.id.title));
        JSONObject travel = new JSONObject(Robot.server(API + "getheadsalary")).getJSONArray("data").getJSONObject(4);
        // Title position 1 stores "Addition", and status stays 1 because the inactive option was
        // not clicked.
        assertEquals("Addition 1", travel.getString("ad") + " " + travel.getString("status"));
    }

    @Test
    public void p7EditsAHead() throws Exception {
        AddHeadActivity heads = Robot.open(Robot.logIn(Robot.ADMIN), R.id.salary_heads_entry);
        HeadDetailActivity head = Robot.open(heads, list(heads, 4).getChildAt(0));
        // Edit is clicked only once the role has loaded.
        Robot.waitFor(() -> text(head, R.id.roleforcheck).equals("Admin"));
        head.findViewById(R.id.edit_btn).performClick();
        Robot.type(head, R.id.headname, "House rent");
        pick(head, R.id.Title, 1);
        head.findViewById(R.id.submit_btn).performClick();
        toast("Head updated");
        JSONObject hra = new JSONObject(Robot.server(API + "getheadsalary")).getJSONArray("data").getJSONObject(0);
        assertEquals("House rent Addition 1", hra.getString("head_name") + " " + hra.getString("ad") + " " + hra.getString("status"));
    }

    @Test
    public void aHeadWithoutANameIsRefused() throws Exception {
        AddHeadActivity heads = Robot.open(Robot.logIn(Robot.ADMIN), R.id.salary_heads_entry);
        list(heads, 4);
        heads.findViewById(R.id.submit_btn).performClick();
        // The error is set at once on click; settle then confirms no head reached the server.
        assertEquals("Head is required", ((EditText) heads.findViewById(R.id.headname)).getError().toString());
        Robot.settle();
        assertEquals(4, new JSONObject(Robot.server(API + "getheadsalary")).getJSONArray("data").length());
    }

    private static JSONObject head(int i) throws Exception {
        return new JSONObject(Robot.server(API + "getheadsalary")).getJSONArray("data").getJSONObject(i);
    }

    @Test
    public void headsKeepTheirChosenTypeAndStatus() throws Exception {
        AddHeadActivity heads = Robot.open(Robot.logIn(Robot.ADMIN), R.id.salary_heads_entry);
        list(heads, 4);
        Robot.type(heads, R.id.headname, "Travel");
        // Without a chosen type the head is refused and the count stays at four.
        heads.findViewById(R.id.submit_btn).performClick(); // no type chosen
        Robot.settle();
        assertEquals(4, new JSONObject(Robot.server(API + "getheadsalary")).getJSONArray("data").length());
        heads.findViewById(R.id.in_active).performClick();
        pick(heads, R.id.Title, 2);
        heads.findViewById(R.id.submit_btn).performClick();
        list(heads, 5);
        // The inactive option stores status 0, and Title position 2 stores "Deduction".
        assertEquals("Deduction 0", head(4).getString("ad") + " " + head(4).getString("status"));

        // Row 2 is a deduction head, and renaming it alone must not change its type.
        HeadDetailActivity pf = Robot.open(heads, list(heads, 5).getChildAt(2));
        Robot.waitFor(() -> text(pf, R.id.roleforcheck).equals("Admin"));
        pf.findViewById(R.id.edit_btn).performClick();
        Robot.type(pf, R.id.headname, "Provident fund"); // the type is left as it is
        pf.findViewById(R.id.submit_btn).performClick();
        toast("Head updated");
        assertEquals("Provident fund Deduction", head(2).getString("head_name") + " " + head(2).getString("ad"));
    }

    @Test
    public void aFailedTypeRequestDropsItsProgressDialog() {
        Detail_AddedSalary_Activity detail = januaryOfRavi();
        String port = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", "1"); // the server can't be reached
        try {
            pick(detail, R.id.Salary_type, 0);
            // The failed request must drop its progress dialog; a new detail screen built from the
            // same intent, whose requests also fail, must leave none showing either.
            Robot.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            Robolectric.buildActivity(Detail_AddedSalary_Activity.class, detail.getIntent()).setup();
            Robot.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restoring the port lets later requests reach the server again.
            System.setProperty("https.proxyPort", port);
        }
    }

    @Test
    public void aRowBoundAgainShowsItsOwnSums() {
        SalaryDashboardActivity dash = Robot.open(Robot.logIn(Robot.ADMIN), R.id.salary_dashboard_entry);
        AdSalListActivity ravi = Robot.open(dash, list(dash, 4).getChildAt(1));
        RecyclerView rv = list(ravi, 3);
        AddedSalaryAdapter.ViewHolder row = (AddedSalaryAdapter.ViewHolder) rv.findViewHolderForAdapterPosition(1);
        Robot.waitFor(() -> text(row.itemView, R.id.addition_value).equals("4000"));
        ((AddedSalaryAdapter) rv.getAdapter()).onBindViewHolder(row, 2); // recycled for April, which has no heads
        Robot.settle();
        assertEquals("0 0", text(row.itemView, R.id.addition_value) + " " + text(row.itemView, R.id.deduction_value));
    }

    @Test
    public void onlyTheShownYearIsChartedAndListed() {
        SalaryDashboardActivity meera = Robot.open(Robot.logIn(Robot.EMPLOYEE2), R.id.salary_dashboard_entry);
        Robot.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return meera.barData != null;
        });
        List<BarEntry> bars = meera.barData.getDataSet().getEntries();
        // getY values are floats, so they print as "29000.0" and "0.0" in the joined string.
        assertEquals("29000.0 0.0", bars.get(0).getY() + " " + bars.get(1).getY()); // February is of another year

        // A second financial year, last in the list: Ravi has no salary in it.
        String last = String.valueOf(Integer.parseInt(YEAR) - 1);
        // Adds a financial year for the previous calendar year, which becomes the last entry in
        // the year list.
        Robot.server("POST", "https://attendance.example/app/api/Financialyear_controller/financial",
                "key=1&status=1&from_date=" + last + "-01-01&to_date=" + last + "-12-31");
        // Logged out again so the admin login goes through the form.
        new SessionManager(RuntimeEnvironment.getApplication()).setLogin(false);
        SalaryDashboardActivity dash = Robot.open(Robot.logIn(Robot.ADMIN), R.id.salary_dashboard_entry);
        AdSalListActivity ravi = Robot.open(dash, list(dash, 4).getChildAt(1));
        toast("No salary found");
        Robot.settle();
        // The screen shows the last financial year, in which this employee has no salary.
        assertEquals(last, text(ravi, R.id.month_name_swipe));
        // With no salaries found, the list never gets an adapter.
        assertNull(((RecyclerView) ravi.findViewById(R.id.recyclerview)).getAdapter());
    }
}
