/*
 * Robolectric tests of the payroll screens: what the admin sees for one employee, what an employee
 * sees of their own year, generating and editing a month's salary, other pay, and the pay slip and
 * its PDFs. Screens talk to a server through Robot, and changes are checked both on screen and in
 * the JSON the server then holds, read back by stored. meera() and ownPayroll() bring those two
 * views to 2025 with salary and other-pay lists loaded, and most tests start from one of them.
 * Spinner selections and PDF writing are posted to the main looper, so later advances its clock.
 * network swaps the default ProxySelector to fail or delay chosen calls, used to check that
 * answers arriving late or out of order land in the right year.
 */
package com.prirator.attendance.Payroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvozo.XMLtoPDF.PdfGenerator;
import com.dorvozo.XMLtoPDF.PdfGeneratorListener;
import com.dorvozo.XMLtoPDF.model.FailureResponse;
import com.prirator.attendance.DashboardActivity;
import com.prirator.attendance.Model.SessionManager;
import com.prirator.attendance.R;
import com.prirator.attendance.Robot;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Year;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** P8-P13: payroll dashboard, an employee's payroll, generating and paying a month, other pay, the pay slip. */
@RunWith(RobolectricTestRunner.class)
public class PayrollTest {
    /**
     * The server base every stored read and direct post is built on.
     */
    private static final String API = "https://attendance-api.example/api/";

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int count(Activity a, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(list)).getAdapter();
        // Counts the adapter's items rather than laid-out rows, so rows below the fold are counted
        // too; before the adapter is set the count is 0.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static View row(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        // Height is AT_MOST 5000 so the list can wrap its content; the manual layout is what lets
        // a view holder exist for the position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1000, 5000);
        // Positions are adapter positions; one not laid out gives no holder, and the test fails
        // with a NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs what the screens post for later: spinner selections, the pay slip's PDF. */
    private static void later(long ms) {
        // Advances the main looper's clock by the given milliseconds so work posted with a delay
        // of up to that long runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Clicks the year arrow back to 2025, the year of Meera's payroll. */
    private static void back2025(Activity a) {
        while (!text(a, R.id.month_name_swipe).equals("2025")) a.findViewById(R.id.leftswipe).performClick();
    }

    /** A server row: the first of the list under data.key whose field has the value. */
    private static JSONObject stored(String url, String key, String field, String value) throws Exception {
        // Reads the server's JSON for the URL and takes the array at data.key; a row missing the
        // field throws a JSONException.
        JSONArray rows = new JSONObject(Robot.server(url)).getJSONObject("data").getJSONArray(key);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString(field).equals(value)) return rows.getJSONObject(i);
        }
        // Null means no row matched, which tests use to prove a deletion reached the server.
        return null;
    }

    /** P9 as the admin opens it: payroll, the employee Meera, the year 2025. */
    private static Payroll_salarylist_Activity meera() {
        Payroll_dashboard_Activity payroll = Robot.open(Robot.logIn(Robot.ADMIN), R.id.payroll);
        // The admin's payroll lists four employees.
        Robot.waitFor(() -> count(payroll, R.id.recyclerview) == 4);
        // Checks that row 2 is the expected employee before opening it, so a change in order fails
        // here and not later with wrong figures.
        assertEquals("Meera", ((TextView) row(payroll, R.id.recyclerview, 2).findViewById(R.id.firstname)).getText());
        Payroll_salarylist_Activity list = Robot.open(payroll, row(payroll, R.id.recyclerview, 2));
        // The year label is set once the screen has loaded, which must happen before the arrows
        // are clicked.
        Robot.waitFor(() -> !text(list, R.id.month_name_swipe).isEmpty());
        later(300);
        back2025(list);
        // Waits for three salary months and their basic total before the posted other-pay work is
        // run, so each list's answer is checked once it has arrived.
        Robot.waitFor(() -> count(list, R.id.recyclerview) == 3 && text(list, R.id.totalBasic).equals("90000"));
        later(300);
        // Two other-pay rows whose combined pay with salary is 19500.
        Robot.waitFor(() -> count(list, R.id.recyclerview1) == 2 && text(list, R.id.totalpaysalaryother).equals("19500"));
        return list;
    }

    /** P8 as an employee opens it: payroll, the year 2025. */
    private static Payroll_dashboard_Activity ownPayroll() {
        // Logs in as the second employee, whose dashboard shows their own year instead of the
        // employee list.
        Payroll_dashboard_Activity own = Robot.open(Robot.logIn(Robot.EMPLOYEE2), R.id.payroll);
        // The year arrows appear only once the screen knows the role, so clicking them earlier
        // would not change the year.
        Robot.waitFor(() -> own.findViewById(R.id.linearrightleft).getVisibility() == View.VISIBLE);
        Robot.settle();
        later(500);
        back2025(own);
        // Three salary months totalling 17000 paid.
        Robot.waitFor(() -> count(own, R.id.recyclerview1) == 3 && text(own, R.id.alltotalpay).equals("17000"));
        later(300);
        Robot.waitFor(() -> count(own, R.id.recyclerview2) == 2 && text(own, R.id.totalpaysalaryother).equals("19500"));
        return own;
    }

    @Test
    public void dashboardListsEmployeesToAdminAndOwnYearWithTotalsToEmployee() {
        Payroll_dashboard_Activity admin = Robot.open(Robot.logIn(Robot.ADMIN), R.id.payroll);
        Robot.waitFor(() -> count(admin, R.id.recyclerview) == 4);
        assertEquals("Meera", ((TextView) row(admin, R.id.recyclerview, 2).findViewById(R.id.firstname)).getText());
        // Clears the session's login flag so the next Robot.logIn can sign in as the employee.
        new SessionManager(RuntimeEnvironment.getApplication()).setLogin(false);

        Payroll_dashboard_Activity own = ownPayroll();
        // The employee's rows are months; position 2 is March.
        assertEquals("Mar", ((TextView) row(own, R.id.recyclerview1, 2).findViewById(R.id.month)).getText());
        // Salary totals: paid 16500 + 500 = 17000 against 17500 due, leaving -500.
        assertEquals("90000 17500 16500 500 17000 -500", text(own, R.id.totalBasic) + " " + own.salaryot.getText() + " "
                + text(own, R.id.totalpay1) + " " + text(own, R.id.totalpay2) + " " + text(own, R.id.alltotalpay) + " "
                + text(own, R.id.allLessormore));
        // Other-pay totals: 2500 + 0 = 2500 paid, -500 against what was due.
        assertEquals("2500 0 2500 -500", text(own, R.id.totalpay1other) + " " + text(own, R.id.totalpay2other) + " "
                + text(own, R.id.totalamountother) + " " + text(own, R.id.totallessormoreother));
        // Salary and other pay together: due 17500 + 3000 = 20500, first payments 16500 + 2500 =
        // 19000, second 500, paid 19500, leaving 19500 - 20500 = -1000.
        assertEquals("20500 19000 500 19500 -1000", text(own, R.id.salaryamountother) + " " + text(own, R.id.totalpay1salaryother)
                + " " + text(own, R.id.totalpay2salaryother) + " " + text(own, R.id.totalpaysalaryother) + " "
                + text(own, R.id.totallessormoresalaryother));
    }

    @Test
    public void employeePayrollShowsPaymentsAndOtherPayOfTheYear() {
        Payroll_salarylist_Activity list = meera();
        // The screen's title is the employee's full name.
        assertEquals("Meera Shah", list.getTitle().toString());
        View march = row(list, R.id.recyclerview, 2);
        // March: 6000 paid against 6500 due gives -500.
        assertEquals("Mar 6500 6000 -500", ((TextView) march.findViewById(R.id.month)).getText() + " "
                + ((TextView) march.findViewById(R.id.salaryot)).getText() + " " + ((TextView) march.findViewById(R.id.totalpay)).getText()
                + " " + ((TextView) march.findViewById(R.id.Lessormore)).getText());
        // Other pay due 3000 and paid 2500 for the year.
        assertEquals("3000 2500", text(list, R.id.amountother) + " " + text(list, R.id.totalamountother));
        // Other-pay row 1 is the one later tests edit and delete.
        assertEquals("Travel claim", ((TextView) row(list, R.id.recyclerview1, 1).findViewById(R.id.remark)).getText());
    }

    @Test
    public void generatesAMonthAndRecordsItsPaymentInTwoInstalments() throws Exception {
        Generate_Salary_Activity gen = Robot.open(meera(), R.id.fab);
        // Settles first so the year spinner is filled before any selection.
        Robot.settle();
        ((Spinner) gen.findViewById(R.id.spinnerMonth)).setSelection(3);
        // Month index 3 is April; the selection is handled by posted work, run by later.
        later(100);
        // Until the year is also chosen there is no salary for the pair, which the screen reports
        // by toast.
        Robot.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("No salary is set for April"));
        ((Spinner) gen.findViewById(R.id.yearspin)).setSelection(25);
        // The final salary is worked out once the year arrives; 5500.00 marks that the whole
        // calculation has finished.
        Robot.waitFor(() -> text(gen, R.id.finalsalary).equals("5500.00"));
        // April 2025: 30 days, 4 Sundays, no attendance; 30000 over 240 hours; 4 x 8 x 125 + 3000 - 1500.
        assertEquals("30000 26 240 0 125.00", text(gen, R.id.basicsalary) + " " + text(gen, R.id.Working_day) + " "
                + text(gen, R.id.working_hour_month) + " " + text(gen, R.id.working_hour_employee) + " " + text(gen, R.id.hourrate));

        Robot.type(gen, R.id.firstPayEditText, "5000");
        // 5000 paid against 5500 due leaves -500.
        assertEquals("-500", text(gen, R.id.Lessormore));
        gen.findViewById(R.id.submitBtn).performClick();
        Robot.waitFor(() -> "Salary payment saved".equals(ShadowToast.getTextOfLatestToast()));
        // The server's April row shows one payment of 5000, marked paid by Bank.
        JSONObject april = stored(API + "Payroll/paidsalary?emp_id=3&year=2025", "salary_info", "month", "April");
        assertEquals("5000 0 5000 -500 paid Bank", april.getString("payment_1") + " " + april.getString("payment_2") + " "
                + april.getString("total_pay") + " " + april.getString("less_or_more") + " " + april.getString("status") + " "
                + april.getString("paid_type"));

        Robot.type(gen, R.id.SecondPayEditText, "500");
        // A second instalment of 500 brings the total to 5500, so nothing is left over.
        assertEquals("0", text(gen, R.id.Lessormore));
        // The second instalment is sent by updating the saved month, not by saving a new one.
        gen.findViewById(R.id.updateBtn).performClick();
        Robot.waitFor(() -> "Salary payment updated".equals(ShadowToast.getTextOfLatestToast()));
        april = stored(API + "Payroll/paidsalary?emp_id=3&year=2025", "salary_info", "month", "April");
        // Payment 2 is now 500, making the stored total 5500 with nothing left over.
        assertEquals("500 5500 0", april.getString("payment_2") + " " + april.getString("total_pay") + " " + april.getString("less_or_more"));
    }

    @Test
    public void editsAPaymentWithItsSecondInstalment() throws Exception {
        Payroll_salarylist_Activity list = meera();
        // Opens March's edit screen from the row's own button.
        Update_Payroll_Salary_Activity edit = Robot.open(list, row(list, R.id.recyclerview, 2).findViewById(R.id.edit_btn));
        // Waits for both the worked-out salary and the stored first payment, since they arrive
        // separately.
        Robot.waitFor(() -> text(edit, R.id.finalsalary).equals("6500.00") && text(edit, R.id.firstPayEditText).equals("6000"));
        // The month and year are shown as text on the edit screen, not offered for change.
        assertEquals("March 2025", text(edit, R.id.spinnerMonth) + " " + text(edit, R.id.yearspin));
        Robot.type(edit, R.id.SecondPayEditText, "500");
        // 6000 + 500 = 6500 matches 6500 due, so less-or-more is 0.
        assertEquals("6500 0", text(edit, R.id.Totalpay) + " " + text(edit, R.id.Lessormore));
        edit.findViewById(R.id.updateBtn).performClick();
        Robot.waitFor(() -> "Salary payment updated".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject march = stored(API + "Payroll/paidsalary?emp_id=3&year=2025", "salary_info", "month", "March");
        // Editing a payment leaves March's status as process.
        assertEquals("6000 500 6500 0 process", march.getString("payment_1") + " " + march.getString("payment_2") + " "
                + march.getString("total_pay") + " " + march.getString("less_or_more") + " " + march.getString("status"));
    }

    @Test
    public void addsEditsAndDeletesOtherPayAndWantsARemark() throws Exception {
        Payroll_salarylist_Activity list = meera();
        OtherAddActivity add = Robot.open(list, R.id.fabother);
        // The add screen opens on a later year, so it is clicked back to 2025 before the month is
        // chosen.
        back2025(add);
        ((Spinner) add.findViewById(R.id.spinnerMonth)).setSelection(3);
        later(100);
        Robot.type(add, R.id.Amount, "800");
        Robot.type(add, R.id.payment1, "800");
        add.findViewById(R.id.submit).performClick();
        // Without a remark nothing is sent and the field is flagged.
        assertEquals("Remark is required", ((EditText) add.findViewById(R.id.RemarkEditText)).getError().toString());
        Robot.type(add, R.id.RemarkEditText, "Meal allowance");
        add.findViewById(R.id.submit).performClick();
        Robot.waitFor(() -> "Other pay added".equals(ShadowToast.getTextOfLatestToast()));
        // Other pay is stored under the financial-year string 2025-26, not the calendar year.
        JSONObject meal = stored(API + "Other_controller/other?emp_id=3&year=2025-26", "other_info", "remark", "Meal allowance");
        // 800 due and 800 paid leaves 0.
        assertEquals("800 800 0 04", meal.getString("amount") + " " + meal.getString("total") + " " + meal.getString("less_or_more")
                + " " + meal.getString("month"));

        // Edits other-pay row 1, id 2 on the server.
        OtherUpdateActivity edit = Robot.open(list, row(list, R.id.recyclerview1, 1).findViewById(R.id.edit_btn));
        // Waits for the role to load, as the delete button depends on it.
        Robot.waitFor(() -> text(edit, R.id.roleforcheck).equals("Admin"));
        Robot.type(edit, R.id.payment2, "200");
        edit.findViewById(R.id.submit).performClick();
        Robot.waitFor(() -> "Other pay updated".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject travel = stored(API + "Other_controller/other?emp_id=3&year=2025-26", "other_info", "id", "2");
        // A second payment of 200 on top of 1000 gives a total of 1200, 200 more than the 1000
        // due.
        assertEquals("1000 200 1200 200 02", travel.getString("amount") + " " + travel.getString("payment_2") + " "
                + travel.getString("total") + " " + travel.getString("less_or_more") + " " + travel.getString("month"));

        edit.findViewById(R.id.deleteBtn).performClick();
        Robot.waitFor(() -> "Other pay deleted".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting closes the edit screen.
        assertTrue(edit.isFinishing());
        // The row with id 2 must be gone from the server's list.
        assertNull(stored(API + "Other_controller/other?emp_id=3&year=2025-26", "other_info", "id", "2"));
    }

    @Test
    public void totalsCountBothPaymentsWhicheverIsEdited() {
        Payroll_salarylist_Activity list = meera();
        OtherAddActivity add = Robot.open(list, R.id.fabother);
        // Types, then clears the second payment, so the total must fall back to the first payment
        // alone.
        Robot.type(add, R.id.payment1, "800");
        Robot.type(add, R.id.payment2, "200");
        Robot.type(add, R.id.payment2, "");
        String total = text(add, R.id.TotalAmount);
        Robot.type(add, R.id.payment2, "200");
        // Changing the first payment after the second must still count both: 900 + 200 = 1100.
        Robot.type(add, R.id.payment1, "900");
        assertEquals("800 1100", total + " " + text(add, R.id.TotalAmount));

        OtherUpdateActivity other = Robot.open(list, row(list, R.id.recyclerview1, 1).findViewById(R.id.edit_btn));
        Robot.type(other, R.id.payment2, "200");
        // After clearing payment 2, the total shows the stored first payment, 1000.
        Robot.type(other, R.id.payment2, "");
        total = text(other, R.id.TotalAmount);
        // A new first payment of 900 with no second payment totals 900.
        Robot.type(other, R.id.payment1, "900");
        assertEquals("1000 900", total + " " + text(other, R.id.TotalAmount));

        Update_Payroll_Salary_Activity edit = Robot.open(list, row(list, R.id.recyclerview, 2).findViewById(R.id.edit_btn));
        Robot.waitFor(() -> text(edit, R.id.finalsalary).equals("6500.00") && text(edit, R.id.firstPayEditText).equals("6000"));
        Robot.type(edit, R.id.SecondPayEditText, "500");
        Robot.type(edit, R.id.firstPayEditText, "6200");
        // 6200 + 500 = 6700, which is 200 more than 6500 due.
        assertEquals("6700 200", text(edit, R.id.Totalpay) + " " + text(edit, R.id.Lessormore));

        Generate_Salary_Activity gen = Robot.open(list, R.id.fab);
        Robot.type(gen, R.id.firstPayEditText, "5000");
        Robot.type(gen, R.id.SecondPayEditText, "500");
        Robot.type(gen, R.id.firstPayEditText, "5200");
        // 5200 + 500 = 5700 on the generate screen too.
        assertEquals("5700", text(gen, R.id.Totalpay));
    }

    @Test
    public void employeeSeesOtherPayWithoutDelete() {
        Payroll_dashboard_Activity own = ownPayroll();
        OtherUpdateActivity other = Robot.open(own, row(own, R.id.recyclerview2, 1).findViewById(R.id.edit_btn));
        // The role field reads Employee once loaded, and then the delete button must be hidden.
        Robot.waitFor(() -> text(other, R.id.roleforcheck).equals("Employee"));
        assertEquals(View.GONE, other.findViewById(R.id.deleteBtn).getVisibility());
    }

    @Test
    public void paySlipShowsTheMonthTheHeadsAndTheNetPay() {
        Payroll_dashboard_Activity own = ownPayroll();
        // Row 2 of the employee's months is March; its view button opens the pay slip.
        View_SalarySlip_Activity slip = Robot.open(own, row(own, R.id.recyclerview1, 2).findViewById(R.id.View_btn));
        // Net pay is filled last, so once it is set the other fields have been read.
        Robot.waitFor(() -> !text(slip, R.id.Net_pay).isEmpty());
        assertEquals("Meera Shah March 2025", text(slip, R.id.EmployeeName) + " " + text(slip, R.id.month) + " " + text(slip, R.id.year));
        // March 2025: 31 days, 5 Sundays paid at 8 hours, 26 working days not attended.
        assertEquals("31 26 5 40 125.00 5000.00 26", text(slip, R.id.Totalday) + " " + text(slip, R.id.Working_day) + " "
                + text(slip, R.id.holiday_Days) + " " + text(slip, R.id.hourholidaypresent) + " " + text(slip, R.id.hourrateholidaypresent)
                + " " + text(slip, R.id.Holiday) + " " + text(slip, R.id.Absent));
        // Slip heads come in the server's order: HRA as an addition, then PF as a deduction.
        View rent = row(slip, R.id.recyclerview, 0);
        View fund = row(slip, R.id.recyclerview, 1);
        assertEquals("HRA 3000 / PF 1500", ((TextView) rent.findViewById(R.id.head_name)).getText() + " "
                + ((TextView) rent.findViewById(R.id.addition_text)).getText() + " / " + ((TextView) fund.findViewById(R.id.head_name)).getText()
                + " " + ((TextView) fund.findViewById(R.id.deduction_text)).getText());
        // Earnings 8000.00 less 1500.00 deductions gives 6500.00 net; 6000 paid leaves -500.
        assertEquals("8000.00 1500.00 6500.00 6000 -500", text(slip, R.id.total_Earnings) + " " + text(slip, R.id.total_deduction) + " "
                + text(slip, R.id.Net_pay) + " " + text(slip, R.id.totalpay) + " " + text(slip, R.id.Lessormore));
    }

    /** Pages of a PDF file, each "width height" (its MediaBox). */
    private static List<String> pages(File pdf) throws Exception {
        List<String> pages = new ArrayList<>();
        // Read as ISO-8859-1 so every byte maps to one character and binary streams don't break
        // the match; each match is a page object with its MediaBox width and height.
        Matcher m = Pattern.compile("/Type/Page/.*?/MediaBox\\[0 0 (\\d+) (\\d+)]").matcher(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1"));
        while (m.find()) pages.add(m.group(1) + " " + m.group(2));
        return pages;
    }

    @Test
    public void paySlipIsPrintedAsAPdfBothWays() throws Exception {
        Payroll_dashboard_Activity own = ownPayroll();
        View_SalarySlip_Activity slip = Robot.open(own, row(own, R.id.recyclerview1, 2).findViewById(R.id.View_btn));
        Robot.waitFor(() -> !text(slip, R.id.Net_pay).isEmpty());
        File files = RuntimeEnvironment.getApplication().getExternalFilesDir(null);

        slip.findViewById(R.id.print_slip).performClick();
        Robot.waitFor(() -> slip.findViewById(R.id.RelativePanel) != null);
        // Printing builds a second panel on the slip screen with the same figures, then writes it
        // as a PDF.
        assertEquals("Meera Shah 5000.00 HRA 3000", text(slip, R.id.EmployeeName) + " " + text(slip, R.id.Holiday)
                + " " + text(slip, R.id.head_1) + " " + text(slip, R.id.head_1_earn));
        // One page of 595 × 842 points, the A4 size.
        assertEquals(Arrays.asList("595 842"), pages(new File(files, "demo-invoice-folder/demo-invoice.pdf")));

        Pdf_of_SalaryActivity pdf = Robot.open(slip, R.id.slip_pdf);
        // The PDF screen shows 31000 as the basic figure.
        assertEquals("Meera Shah 31000", text(pdf, R.id.EmployeeName) + " " + text(pdf, R.id.basic));
        // The file is written by posted work, run here before the file is read.
        later(500);
        assertEquals(Arrays.asList("595 842"), pages(new File(files, "Salary Slip.pdf")));
        // The print button is hidden on the PDF screen.
        assertEquals(View.GONE, pdf.findViewById(R.id.print).getVisibility());

        // Without a context there is nowhere to write: the listener hears of the failure.
        String[] failure = new String[1];
        // Builds a PDF straight from one view with no context, so the generator can only report
        // failure through the listener.
        PdfGenerator.getBuilder().setContext(null).fromViewSource().fromView(slip.findViewById(R.id.Net_pay))
                .setFileName("none").build(new PdfGeneratorListener() {
                    @Override
                    public void onStartPDFGeneration() {
                    }

                    @Override
                    public void onFinishPDFGeneration() {
                    }

                    @Override
                    public void onFailure(FailureResponse failureResponse) {
                        // The message is kept in an array so the anonymous listener can hand it
                        // back.
                        failure[0] = failureResponse.getErrorMessage();
                    }
                });
        // The assertion message is the failure text itself, so a different reason shows in the
        // test report.
        assertTrue(failure[0], failure[0].startsWith("The PDF could not be generated"));
    }

    private static void addOther(String year) {
        // Posts a 100 bonus for month 05 straight to the server, under the given financial-year
        // string.
        Robot.server("POST", API + "Other_controller/other", "emp_id=3&remark=Bonus&amount=100&pay_1=100&total=100&month=05&year=" + year);
    }

    /** Runs the steps with the calls whose url holds the text answered after the delay, or with no delay never reached. */
    private static void network(String call, long delay, Runnable steps) {
        // The existing selector is kept so unmatched calls go through it and it can be restored
        // afterwards.
        ProxySelector proxies = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                // Only calls whose URL contains the text are affected.
                if (!uri.toString().contains(call)) return proxies.select(uri);
                // With no delay the call is sent to a proxy on the local machine at port 1, so it
                // never reaches the server and fails.
                if (delay == 0) return Arrays.asList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
                try {
                    // Sleeping inside select holds back the matching connection, so its answer
                    // comes after answers to later calls.
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                // After the delay the call goes out as normal.
                return proxies.select(uri);
            }

            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            steps.run();
        } finally {
            // Restored in finally so later steps and tests are unaffected even if the steps fail.
            ProxySelector.setDefault(proxies);
        }
    }

    @Test
    public void eachYearShowsItsOwnPayAndOtherPayWhenItsAnswersCome() {
        String now = Year.now().toString();
        // Builds the current financial year, such as 2025-26 for 2025, so the current year has one
        // other-pay row.
        addOther(now + "-" + String.valueOf(Integer.parseInt(now) + 1).substring(2));
        // Gives 2024-25 one other-pay row of 100, the only pay that year shows.
        addOther("2024-25");
        DashboardActivity home = Robot.logIn(Robot.ADMIN);
        // With the employee list failing, the screen must still load the role and must not leave
        // its dialog showing.
        network("userlist", 0, () -> {
            Payroll_dashboard_Activity failed = Robot.open(home, R.id.payroll);
            Robot.waitFor(() -> text(failed, R.id.roleforcheck).equals("Admin"));
            Robot.settle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        });
        Payroll_dashboard_Activity payroll = Robot.open(home, R.id.payroll);
        Robot.waitFor(() -> count(payroll, R.id.recyclerview) == 4);
        Payroll_salarylist_Activity[] list = new Payroll_salarylist_Activity[1];
        // Holds back the financial-year answers while the employee's payroll opens.
        network("financial", 1000, () -> {
            list[0] = Robot.open(payroll, row(payroll, R.id.recyclerview, 2));
            later(300);
        });
        // The year first shown has only the bonus just added.
        Robot.waitFor(() -> count(list[0], R.id.recyclerview1) == 1);
        // 2025, 2024 and back to 2025 before any answer: each 2025 answer lists its own months
        for (int arrow : new int[] {R.id.leftswipe, R.id.leftswipe, R.id.rightwsipe}) list[0].findViewById(arrow).performClick();
        // Waits for at least three months, then settles so any late answer has landed, then
        // requires exactly three.
        Robot.waitFor(() -> count(list[0], R.id.recyclerview) >= 3);
        Robot.settle();
        // Exactly three means a 2025 answer that arrived after the switch did not add rows twice.
        assertEquals(3, count(list[0], R.id.recyclerview));
        yearWithoutSalaryAndBack(list[0], R.id.recyclerview1);

        new SessionManager(RuntimeEnvironment.getApplication()).setLogin(false);
        yearWithoutSalaryAndBack(ownPayroll(), R.id.recyclerview2);
    }

    /** From 2025 to 2024, whose only pay is the other 100, then back with 2025's salary answers later than 300 ms. */
    private static void yearWithoutSalaryAndBack(Activity a, int other) {
        // Settles first so no earlier answer lands during the switch.
        Robot.settle();
        a.findViewById(R.id.leftswipe).performClick();
        later(300);
        // 2024 has no salary, so its salary section is hidden and the only figure is the 100
        // bonus.
        Robot.waitFor(() -> a.findViewById(R.id.Linear).getVisibility() == View.GONE && count(a, other) == 1
                && text(a, R.id.salaryamountother).equals("100") && text(a, R.id.totalpaysalaryother).equals("100"));
        Robot.settle();
        // Holds back 2025's salary answer while switching back.
        network("paidsalary", 1000, () -> {
            a.findViewById(R.id.rightwsipe).performClick();
            later(300);
        });
        // Two other-pay rows and 19500 show that 2025's figures replace 2024's even though its
        // salary answer came late.
        Robot.waitFor(() -> count(a, other) == 2 && text(a, R.id.totalpaysalaryother).equals("19500"));
    }

    @Test
    public void rowsShowOnlyTheirOwnRecord() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        SalaryslipAdapter slip = new SalaryslipAdapter(Arrays.asList(new Slip_Head("3", "1500", "PF", "Deduction"),
                new Slip_Head("1", "3000", "HRA", "Addition")));
        SalaryslipAdapter.ViewHolder head = slip.onCreateViewHolder(parent, 0);
        // One holder is bound to PF first, then HRA, as when a list reuses a row.
        slip.onBindViewHolder(head, 0);
        slip.onBindViewHolder(head, 1); // PF's row recycled for HRA
        // The deduction text must be cleared when the holder is rebound to an addition.
        assertEquals("3000/", head.addition_text.getText() + "/" + head.deduction_text.getText());

        // A payment recorded without its salary
        List<PayrollList> unpaid = Arrays.asList(new PayrollList("9", "May", "2023", "3", "2",
                "30000", "", "31", "0", "0", "0", "0", "100", "0", "100", "0", "", "paid", "Bank"));
        // Field 7 of the payment, its salary, is empty, so the row must show nothing there rather
        // than a stale or made-up number.
        PayrollEmployeeAdapter pay = new PayrollEmployeeAdapter(unpaid);
        PayrollEmployeeAdapter.ViewHolder month = pay.onCreateViewHolder(parent, 0);
        pay.onBindViewHolder(month, 0);
        // The empty salary leaves a double space between the month and the 100 paid.
        assertEquals("May  100", month.month.getText() + " " + month.salaryot.getText() + " " + month.totalpay.getText());
        PayrollAdapter admin = new PayrollAdapter(unpaid);
        PayrollAdapter.ViewHolder row = admin.onCreateViewHolder(parent, 0);
        admin.onBindViewHolder(row, 0);
        // The admin's row shows the empty salary as blank as well.
        assertEquals("", row.salaryot.getText().toString());
    }
}
