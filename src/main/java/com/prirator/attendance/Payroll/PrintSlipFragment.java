/*
 * Shows one employee's pay slip and renders it straight to an A4 PDF. onCreateView inflates the
 * layout, and createInvoiceViewFromRootView binds every TextView inside the RelativePanel and
 * copies the fragment's string arguments into them. That method returns the panel, which is stored
 * in finalInvoiceViewToPrint. generatePdf then passes that panel to PdfGenerator, so it must run
 * only after the field is set, which the call order in onCreateView ensures. No pay arithmetic
 * happens here: every count, rate, amount, total and net pay arrives as preformatted text in the
 * arguments.
 */
package com.prirator.attendance.Payroll;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvozo.XMLtoPDF.PdfGenerator;
import com.dorvozo.XMLtoPDF.PdfGeneratorListener;
import com.dorvozo.XMLtoPDF.model.FailureResponse;
import com.dorvozo.XMLtoPDF.model.SuccessResponse;
import com.prirator.attendance.R;

import java.util.List;

/**
 * Fragment whose on-screen slip panel is also the PDF source.
 */
public class PrintSlipFragment extends Fragment {

    /**
     * Logcat tag used by the PDF listener callbacks below.
     */
    private static final String TAG = "slip";
    Button print;
    /**
     * Views bound in createInvoiceViewFromRootView; several pairs, such as persent_hour_multiply
     * and hourpresent, receive the same argument string so one value appears in two sections of
     * the slip.
     */
    TextView row_id, Empid, holiday_Days, holiday_Days_hour, EmployeeName, Working_day, persent, leave_day, basic, ot_pay, extra_present, working_hour, hourratepresent, hourrateextpresent, hourrateleavepresent, hourrateholidaypresent, year, month, presenthour, Holiday, paidLeave, total_Earnings, total_deduction, ot_pay_deduction, Totalday, Absent, extrap, Leave_paid, Totaldayhour, Working_day_hour, persent_hour_multiply, extraphour, Leave_paid_hour, Absenthour, Total, hourrateOT, Net_pay, hourextpresent, hourpresent, hourleavepresent, hourholidaypresent, otHour;
    private List<Slip_Head> slipHeads;
    private List<PaySlipList> paySlipLists;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private View finalInvoiceViewToPrint;
    float OTAdd, OTDed, Netpay, holiday_pay, extra_hour, p_hour, paidL, total_D, total_E, Total_upper;
    /**
     * Raw argument strings, one per bundle key; any key the bundle lacks leaves its field null,
     * and TextView.setText(null) shows it as empty text.
     */
    String id, FileSalary, empid, namekey, Net_pay_text, yearkey, total_Earnings_text, total_deduction_text, basickey, totalDay, totalDayHour, workingDay, workingDayHour, present, presentHour, extra_p, extra_p_hour, HolidayDays, HolidayDaysHour, PaidLeave, PaidLeaveHour, Absent_hour, Absent_t, WorkingHour, Ot_hour, hour_rate, presenthour_earn, extra_present_earn, paidLeave_earn, Holiday_earn, OT_pay, OT_pay_deduction;
    String monthkey;
    LinearLayout LinearPanel;
    /**
     * Names and amounts for exactly four custom pay heads; the layout has four fixed slots, so a
     * fifth head has nowhere to appear.
     */
    String head_1_headname;
    String head_2_headname;
    String head_3_headname;
    String head_4_headname;
    String head_1_earn_add;
    String head_2_earn_add;
    String head_3_earn_add;
    String head_4_earn_add;
    String head_1_earn_deduct;
    String head_2_earn_deduct;
    String head_3_earn_deduct;
    String head_4_earn_deduct;

    TextView head_1, head_2, head_3, head_4, head_1_earn, head_2_earn, head_3_earn, head_4_earn, head_1_deduct, head_2_deduct, head_3_deduct, head_4_deduct;

    /**
     * Both parameters are unused and the attached Bundle starts empty, so every key read in
     * createInvoiceViewFromRootView returns null unless the caller puts the values into this same
     * Bundle before the view is created.
     */
    public static PrintSlipFragment newInstance(String param1, String param2) {
        PrintSlipFragment print = new PrintSlipFragment();
        Bundle args = new Bundle();
        print.setArguments(args);
        return print;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * Binds every slip view under R.id.RelativePanel, then copies each argument string into its
     * view unchanged. It returns the panel rather than the whole root, so only the panel's
     * contents end up in the PDF.
     */
    private View createInvoiceViewFromRootView(View rootView) {
        // All lookups are scoped to this panel; a view id that sits outside it returns null and
        // its later setText throws NullPointerException.
        View relativeLayout = rootView.findViewById(R.id.RelativePanel);
        recyclerView = (RecyclerView) relativeLayout.findViewById(R.id.recyclerview);
        row_id = (TextView) relativeLayout.findViewById(R.id.row_id);
        Empid = (TextView) relativeLayout.findViewById(R.id.Empid);
        EmployeeName = (TextView) relativeLayout.findViewById(R.id.EmployeeName);
        Working_day = (TextView) relativeLayout.findViewById(R.id.Working_day);
        persent = (TextView) relativeLayout.findViewById(R.id.persent);
        leave_day = (TextView) relativeLayout.findViewById(R.id.leave_day);
        basic = (TextView) relativeLayout.findViewById(R.id.basic);
        ot_pay = (TextView) relativeLayout.findViewById(R.id.ot_pay);
        extra_present = (TextView) relativeLayout.findViewById(R.id.extra_present);
        working_hour = (TextView) relativeLayout.findViewById(R.id.working_hour);
        hourratepresent = (TextView) relativeLayout.findViewById(R.id.hourratepresent);
        hourrateextpresent = (TextView) relativeLayout.findViewById(R.id.hourrateextpresent);
        hourrateleavepresent = (TextView) relativeLayout.findViewById(R.id.hourrateleavepresent);
        hourrateholidaypresent = (TextView) relativeLayout.findViewById(R.id.hourrateholidaypresent);
        month = (TextView) relativeLayout.findViewById(R.id.month);
        year = (TextView) relativeLayout.findViewById(R.id.year);
        presenthour = (TextView) relativeLayout.findViewById(R.id.presenthour);
        Holiday = (TextView) relativeLayout.findViewById(R.id.Holiday);
        paidLeave = (TextView) relativeLayout.findViewById(R.id.paidLeave);
        total_Earnings = (TextView) relativeLayout.findViewById(R.id.total_Earnings);
        total_deduction = (TextView) relativeLayout.findViewById(R.id.total_deduction);
        Net_pay = (TextView) relativeLayout.findViewById(R.id.Net_pay);

        Total = (TextView) relativeLayout.findViewById(R.id.Total);

        ot_pay_deduction = (TextView) relativeLayout.findViewById(R.id.ot_pay_deduction);
        hourextpresent = (TextView) relativeLayout.findViewById(R.id.hourextpresent);
        hourpresent = (TextView) relativeLayout.findViewById(R.id.hourpresent);
        hourleavepresent = (TextView) relativeLayout.findViewById(R.id.hourleavepresent);
        hourholidaypresent = (TextView) relativeLayout.findViewById(R.id.hourholidaypresent);
        otHour = (TextView) relativeLayout.findViewById(R.id.otHour);
        hourrateOT = (TextView) relativeLayout.findViewById(R.id.hourrateOT);
        // The button is only looked up here; no click listener is attached in this class.
        print = (Button) relativeLayout.findViewById(R.id.print);


//head
        Totalday = (TextView) relativeLayout.findViewById(R.id.Totalday);
        Absent = (TextView) relativeLayout.findViewById(R.id.Absent);
        extrap = (TextView) relativeLayout.findViewById(R.id.extrap);
        holiday_Days = (TextView) relativeLayout.findViewById(R.id.holiday_Days);
        Leave_paid = (TextView) relativeLayout.findViewById(R.id.Leave_paid);
        //second head
        Totaldayhour = (TextView) relativeLayout.findViewById(R.id.Totaldayhour);
        Working_day_hour = (TextView) relativeLayout.findViewById(R.id.Working_day_hour);
        persent_hour_multiply = (TextView) relativeLayout.findViewById(R.id.persent_hour_multiply);
        extraphour = (TextView) relativeLayout.findViewById(R.id.extraphour);
        holiday_Days_hour = (TextView) relativeLayout.findViewById(R.id.holiday_Days_hour);
        Leave_paid_hour = (TextView) relativeLayout.findViewById(R.id.Leave_paid_hour);
        Absenthour = (TextView) relativeLayout.findViewById(R.id.Absenthour);

        LinearPanel = (LinearLayout) relativeLayout.findViewById(R.id.LinearPanel);

        head_1 = (TextView) relativeLayout.findViewById(R.id.head_1);
        head_2 = (TextView) relativeLayout.findViewById(R.id.head_2);
        head_3 = (TextView) relativeLayout.findViewById(R.id.head_3);
        head_4 = (TextView) relativeLayout.findViewById(R.id.head_4);


        head_1_earn = (TextView) relativeLayout.findViewById(R.id.head_1_earn);
        head_2_earn = (TextView) relativeLayout.findViewById(R.id.head_2_earn);
        head_3_earn = (TextView) relativeLayout.findViewById(R.id.head_3_earn);
        head_4_earn = (TextView) relativeLayout.findViewById(R.id.head_4_earn);


        head_1_deduct = (TextView) relativeLayout.findViewById(R.id.head_1_deduct);
        head_2_deduct = (TextView) relativeLayout.findViewById(R.id.head_2_deduct);
        head_3_deduct = (TextView) relativeLayout.findViewById(R.id.head_3_deduct);
        head_4_deduct = (TextView) relativeLayout.findViewById(R.id.head_4_deduct);

        // Read on every view creation, so a recreated view shows the same slip again.
        Bundle bundle = getArguments();

        // Without arguments the string fields keep their previous values (null on first use) and
        // every view below shows empty.
        if (bundle != null) {
            id = bundle.getString("row_id");
            empid = bundle.getString("emp_id");
            namekey = bundle.getString("name");
            basickey = bundle.getString("basic");
            yearkey = bundle.getString("year");
            monthkey = bundle.getString("month");
            totalDay = bundle.getString("totalDay");
            totalDayHour = bundle.getString("totalDayHour");
            workingDay = bundle.getString("workingDay");
            workingDayHour = bundle.getString("workingDayHour");
            present = bundle.getString("present");
            // Keys must match the sender exactly: this one is "presentHours" (plural) and the OT
            // key below is "Ot_Hour", neither of which matches its field name.
            presentHour = bundle.getString("presentHours");
            extra_p = bundle.getString("extra_p");
            extra_p_hour = bundle.getString("extra_p_hour");
            HolidayDays = bundle.getString("HolidayDays");
            HolidayDaysHour = bundle.getString("HolidayDaysHour");
            PaidLeave = bundle.getString("PaidLeave");
            PaidLeaveHour = bundle.getString("PaidLeaveHour");
            Absent_t = bundle.getString("Absent_t");
            Absent_hour = bundle.getString("Absent_hour");
            WorkingHour = bundle.getString("WorkingHour");
            Ot_hour = bundle.getString("Ot_Hour");
            hour_rate = bundle.getString("hour_rate");
            presenthour_earn = bundle.getString("presenthour_earn");
            extra_present_earn = bundle.getString("extra_present_earn");
            paidLeave_earn = bundle.getString("paidLeave_earn");
            Holiday_earn = bundle.getString("Holiday_earn");
            OT_pay = bundle.getString("OT_pay");
            OT_pay_deduction = bundle.getString("OT_pay_deduction");
            total_Earnings_text = bundle.getString("total_Earnings_text");
            total_deduction_text = bundle.getString("total_deduction_text");
            Net_pay_text = bundle.getString("Net_pay_text");

            head_1_headname = bundle.getString("head_1_headname");
            head_2_headname = bundle.getString("head_2_headname");
            head_3_headname = bundle.getString("head_3_headname");
            head_4_headname = bundle.getString("head_4_headname");

            head_1_earn_add = bundle.getString("head_1_earn_add");
            head_2_earn_add = bundle.getString("head_2_earn_add");
            head_3_earn_add = bundle.getString("head_3_earn_add");
            head_4_earn_add = bundle.getString("head_4_earn_add");

            head_1_earn_deduct = bundle.getString("head_1_earn_deduct");
            head_2_earn_deduct = bundle.getString("head_2_earn_deduct");
            head_3_earn_deduct = bundle.getString("head_3_earn_deduct");
            head_4_earn_deduct = bundle.getString("head_4_earn_deduct");
        }

        // Runs outside the null check, so the views are always written, with empty text when
        // nothing arrived.
        row_id.setText(id);
        Empid.setText(empid);
        EmployeeName.setText(namekey);
        basic.setText(basickey);
        year.setText(yearkey);
        month.setText(monthkey);
        Totalday.setText(totalDay);
        Totaldayhour.setText(totalDayHour);
        Working_day.setText(workingDay);
        Working_day_hour.setText(workingDayHour);
        persent.setText(present);
        persent_hour_multiply.setText(presentHour);
        extrap.setText(extra_p);
        extraphour.setText(extra_p_hour);
        holiday_Days.setText(HolidayDays);
        holiday_Days_hour.setText(HolidayDaysHour);
        Leave_paid.setText(PaidLeave);
        Leave_paid_hour.setText(PaidLeaveHour);
        Absent.setText(Absent_t);
        Absenthour.setText(Absent_hour);
        working_hour.setText(WorkingHour);
        //because hour
        hourpresent.setText(presentHour);
        hourextpresent.setText(extra_p_hour);
        hourleavepresent.setText(PaidLeaveHour);
        hourholidaypresent.setText(HolidayDaysHour);
        otHour.setText(Ot_hour);
        // One hour_rate string is shown as the rate on all five earning rows: present, extra
        // present, paid leave, holiday and OT.
        hourratepresent.setText(hour_rate);
        hourrateextpresent.setText(hour_rate);
        hourrateleavepresent.setText(hour_rate);
        hourrateholidaypresent.setText(hour_rate);
        hourrateOT.setText(hour_rate);
        // Earned amounts are displayed as given; nothing here checks them against hours × rate.
        // For 160 present hours at a rate of 50, the caller must itself pass "8000" as
        // presenthour_earn.
        presenthour.setText(presenthour_earn);
        extra_present.setText(extra_present_earn);
        paidLeave.setText(paidLeave_earn);
        Holiday.setText(Holiday_earn);
        ot_pay.setText(OT_pay);
        ot_pay_deduction.setText(OT_pay_deduction);
        ///total_Earnings_text
        total_Earnings.setText(total_Earnings_text);
        total_deduction.setText(total_deduction_text);
        Net_pay.setText(Net_pay_text);

        // A head slot whose keys are absent keeps empty text, so unused heads leave blank rows.
        head_1.setText(head_1_headname);
        head_2.setText(head_2_headname);
        head_3.setText(head_3_headname);
        head_4.setText(head_4_headname);


        head_1_earn.setText(head_1_earn_add);
        head_2_earn.setText(head_2_earn_add);
        head_3_earn.setText(head_3_earn_add);
        head_4_earn.setText(head_4_earn_add);


        head_1_deduct.setText(head_1_earn_deduct);
        head_2_deduct.setText(head_2_earn_deduct);
        head_3_deduct.setText(head_3_earn_deduct);
        head_4_deduct.setText(head_4_earn_deduct);


        // This panel, not the inflated root, becomes finalInvoiceViewToPrint.
        return relativeLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View mainLayoutView = inflater.inflate(R.layout.fragment_print_slip, container, false);
        // The field must be assigned before generatePdf, which reads it. Because the PDF is
        // started here, every recreation of the view, such as after a rotation, starts another
        // PDF.
        finalInvoiceViewToPrint = createInvoiceViewFromRootView(mainLayoutView);
        generatePdf();
        return mainLayoutView;
    }

    /**
     * Builds a PDF of finalInvoiceViewToPrint with PdfGenerator; results arrive through the
     * listener.
     */
    public void generatePdf() {


        // Page size, file name and folder are fixed, so every slip is written under the same name.
        // openPDFafterGeneration(true) asks the library to open the file once it is written.
        PdfGenerator.getBuilder()
                .setContext(getContext())
                .fromViewSource()
                .fromView(finalInvoiceViewToPrint)
                .setPageSize(PdfGenerator.PageSize.A4)
                .setFileName("demo-invoice")
                .setFolderName("demo-invoice-folder/")
                .openPDFafterGeneration(true)
                .build(new PdfGeneratorListener() {


                    @Override
                    public void onStartPDFGeneration() {
                        //When PDF generation begins to start
                    }

                    @Override
                    public void onFinishPDFGeneration() {
                        //When PDF generation is finished
                    }

                    // Forwards library progress messages to the default handling, then to Logcat
                    // under TAG.
                    @Override
                    public void showLog(String log) {
                        super.showLog(log);
                        Log.d(TAG, "log: " + log);
                    }

                    // Logs the path of the generated file; the user is not shown it here.
                    @Override
                    public void onSuccess(SuccessResponse response) {
                        super.onSuccess(response);
                        Log.d(TAG, "Success: " + response.getPath());
                    }

                    // Logs the error and shows it in a short Toast. The "" + concatenation turns a
                    // null message into the text "null" instead of passing null to makeText.
                    @Override
                    public void onFailure(FailureResponse failureResponse) {
                        super.onFailure(failureResponse);
                        Log.d(TAG, "onFailure: " + failureResponse.getErrorMessage());
                        Toast.makeText(getContext(), "" + failureResponse.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
