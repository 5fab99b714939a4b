package com.prirator.attendance.AttendanceReport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.prirator.attendance.Appraisals.Star_Ep_Month_Fragment;
import com.prirator.attendance.Appraisals.Star_Ep_Week_Fragment;
import com.prirator.attendance.Appraisals.Star_Ep_Year_Fragment;
import com.prirator.attendance.R;
import com.prirator.attendance.Model.SessionManager;
import com.prirator.attendance.Robot;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** R1 attendance report, R2-R4 star employees of the week, month and financial year. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private static final LocalDate TODAY = LocalDate.now();

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks the date in the calendar dialog that the image opens. */
    private static void pick(Activity a, int image, LocalDate day) {
        a.findViewById(image).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        return rv;
    }

    /** Ravi's week: present today and a week ago, absent three days ago. */
    private static void assertRavisReport(Activity report) {
        pick(report, R.id.ImageCalendar, TODAY.minusDays(7));
        pick(report, R.id.ImageCalendar1, TODAY);
        report.findViewById(R.id.submit).performClick();
        Robot.waitFor(() -> rows(report).getChildCount() == 3 && text(report, R.id.textView1).length() > 0);
        assertEquals("Ravi Kumar", text(report, R.id.textView1));
        assertEquals("2", text(report, R.id.textView));
        assertEquals("18:30:00", text(report, R.id.textView2));
        View first = rows(report).getChildAt(0);
        assertEquals(TODAY.minusDays(7).toString(), ((TextView) first.findViewById(R.id.atten_date)).getText().toString());
        assertEquals("A", ((TextView) rows(report).getChildAt(1).findViewById(R.id.absence)).getText().toString());
    }

    @Test
    public void r1EmployeeReportsOwnRangeAndAdminPicksAnEmployee() {
        Activity own = Robot.open(Robot.logIn(Robot.EMPLOYEE), R.id.attendance_report);
        Robot.waitFor(() -> own.findViewById(R.id.LinearReport).getVisibility() == View.VISIBLE);
        assertRavisReport(own);

        new SessionManager(RuntimeEnvironment.getApplication()).setLogin(false);
        Activity list = Robot.open(Robot.logIn(Robot.ADMIN), R.id.attendance_report);
        Robot.waitFor(() -> rows(list).getChildCount() == 4);
        assertEquals(View.GONE, list.findViewById(R.id.LinearReport).getVisibility());
        Activity report = Robot.open(list, rows(list).getChildAt(1));
        assertEquals(ReportActivity.class, report.getClass());
        assertEquals(View.VISIBLE, report.findViewById(R.id.LinearReport).getVisibility());
        assertRavisReport(report);
    }

    @Test
    public void anEmptyDateIsRefused() {
        Activity report = Robot.open(Robot.logIn(Robot.EMPLOYEE), R.id.attendance_report);
        Robot.waitFor(() -> report.findViewById(R.id.LinearReport).getVisibility() == View.VISIBLE);
        pick(report, R.id.ImageCalendar1, TODAY);
        report.findViewById(R.id.submit).performClick();
        Robot.settle();
        assertEquals("Select the Date", ((EditText) report.findViewById(R.id.DateFromEditText)).getError().toString());
        assertEquals("", text(report, R.id.textView1));
        assertEquals(0, rows(report).getChildCount());
    }

    private static View page(Activity host, Class<? extends Fragment> tab) {
        for (Fragment f : ((FragmentActivity) host).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView();
        }
        throw new AssertionError(tab + " not shown");
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The podium holds Ravi, Meera, Asha, most hours first; null hours: whatever the period's rows give. */
    private static void assertPodium(View page, String hours1, String total) {
        Robot.waitFor(() -> text(page, R.id.EmployeeName3).length() > 0 && text(page, R.id.total_working).length() > 0
                && (total == null || total.equals(text(page, R.id.total_working))));
        assertEquals("Ravi Kumar 2", text(page, R.id.EmployeeName1) + " " + text(page, R.id.empid1));
        assertEquals("Meera Shah 3", text(page, R.id.EmployeeName2) + " " + text(page, R.id.empid2));
        assertEquals("Asha Rao 1", text(page, R.id.EmployeeName3) + " " + text(page, R.id.empid3));
        if (hours1 != null) assertEquals(hours1, text(page, R.id.working_hour1));
        // Three employees: nobody ranks below the podium.
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void r2r3r4StarEmployeesOfTheWeekMonthAndYear() {
        Activity stars = Robot.open(Robot.logIn(Robot.EMPLOYEE), R.id.star_employees);
        TabLayout tabs = stars.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());

        // R2: this week, then the week before.
        View week = page(stars, Star_Ep_Week_Fragment.class);
        assertPodium(week, "09:30", "24:45:00");
        week.findViewById(R.id.leftswipe).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertPodium(week, "09:00", "24:30:00");

        // R3: this month.
        tabs.getTabAt(1).select();
        View month = page(stars, Star_Ep_Month_Fragment.class);
        assertEquals(TODAY.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()), text(month, R.id.month_name_textview));
        assertPodium(month, null, null);

        // R4: this financial year, then the year before, which has none.
        tabs.getTabAt(2).select();
        View year = page(stars, Star_Ep_Year_Fragment.class);
        assertPodium(year, null, null);
        assertEquals(String.valueOf(TODAY.getYear()), text(year, R.id.month_name_swipe));
        year.findViewById(R.id.leftswipe).performClick();
        Robot.waitFor(() -> year.findViewById(R.id.Relative).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, year.findViewById(R.id.noDataFoundImage).getVisibility());
        assertEquals(String.valueOf(TODAY.getYear() - 1), text(year, R.id.month_name_swipe));
        assertEquals("No financial year starts in " + (TODAY.getYear() - 1), ShadowToast.getTextOfLatestToast());
    }
}
