/*
 * Robolectric tests that drive the attendance report and star-employee screens through Robot's
 * log-in and open helpers and compare what appears with the server's records. Every date the tests
 * pick is counted from TODAY. Report tests pick a range in two calendar dialogs, submit, and read
 * the summary fields and the rows laid out in the recycler. Star tests read the podium on each
 * tab's fragment view and move between periods with the arrow buttons and a direct call to the
 * pull-to-refresh listener.
 */
package com.prirator.attendance.AttendanceReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.prirator.attendance.Appraisals.StarEmployeeActivity;
import com.prirator.attendance.Appraisals.Star_Ep_Month_Fragment;
import com.prirator.attendance.Appraisals.Star_Ep_Week_Fragment;
import com.prirator.attendance.Appraisals.Star_Ep_Year_Fragment;
import com.prirator.attendance.R;
import com.prirator.attendance.Model.SessionManager;
import com.prirator.attendance.Robot;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** R1 attendance report, R2-R4 star employees of the week, month and financial year. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    /**
     * Read once when the class loads, so a run that crosses midnight keeps picking dates against
     * the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks the date in the calendar dialog that the image opens. */
    private static void pick(Activity a, int image, LocalDate day) {
        a.findViewById(image).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so March, month value 3, is set as 2.
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending tasks so the date-set callback has filled the field
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // RecyclerView creates row views only when laid out. Measuring it and laying it out in a
        // 1000 by 5000 box lets it bind the few rows these tests expect as children. Without this,
        // getChildCount stays 0.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        return rv;
    }

    /** Ravi's week: present today and a week ago, absent three days ago. */
    private static void assertRavisReport(Activity report) {
        // A week ago to today gives three records: two present days and one absence. The rows come
        // oldest first.
        pick(report, R.id.ImageCalendar, TODAY.minusDays(7));
        pick(report, R.id.ImageCalendar1, TODAY);
        report.findViewById(R.id.submit).performClick();
        // Both the three rows and the name are required before the assertions below read the list
        // and the summary.
        Robot.waitFor(() -> rows(report).getChildCount() == 3 && text(report, R.id.textView1).length() > 0);
        assertEquals("Ravi Kumar", text(report, R.id.textView1));
        // 2 matches the two present days.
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
        // A range with no attendance lists no rows, not the last search's.
        pick(own, R.id.ImageCalendar, TODAY.plusDays(1));
        pick(own, R.id.ImageCalendar1, TODAY.plusDays(2));
        own.findViewById(R.id.submit).performClick();
        // Waiting for "0" alone does not prove the earlier rows were removed, so the test settles
        // and then counts the rows.
        Robot.waitFor(() -> text(own, R.id.textView).equals("0"));
        Robot.settle();
        assertEquals(0, rows(own).getChildCount());

        new SessionManager(RuntimeEnvironment.getApplication()).setLogin(false);
        Activity list = Robot.open(Robot.logIn(Robot.ADMIN), R.id.attendance_report);
        // An admin first sees the employee list, four rows, and the date form is hidden.
        Robot.waitFor(() -> rows(list).getChildCount() == 4);
        assertEquals(View.GONE, list.findViewById(R.id.LinearReport).getVisibility());
        // Row 1 is Ravi, so the report opened from it must give the same week as the employee's
        // own.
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
        // With only the end date picked, submit stops at the empty start field. That field gets
        // the error, and neither the name nor any row is filled.
        assertEquals("Select the Date", ((EditText) report.findViewById(R.id.DateFromEditText)).getError().toString());
        assertEquals("", text(report, R.id.textView1));
        assertEquals(0, rows(report).getChildCount());
    }

    @Test
    public void aFailedEmployeeListClosesItsDialog() {
        // Saved so the finally block can put the default selector back for every later request and
        // test.
        ProxySelector proxies = ProxySelector.getDefault();
        // The employee list alone finds no server: its proxy has nobody listening.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Only requests whose path contains "/userlist/" go through port 1 on the local
                // host. All others take the saved selector's route.
                return uri.getPath().contains("/userlist/")
                        ? List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1))) : proxies.select(uri);
            }

            // connectFailed only notifies the selector, so leaving it empty still lets the
            // connection error reach the caller.
            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        try {
            Robot.open(Robot.logIn(Robot.ADMIN), R.id.attendance_report);
            // The latest dialog must be the progress dialog and no longer showing, so the failure
            // path has dismissed it.
            Robot.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
            assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
        } finally {
            ProxySelector.setDefault(proxies);
        }
    }

    private static View page(Activity host, Class<? extends Fragment> tab) {
        // Returns the view of the first fragment of the given class held by the activity's support
        // fragment manager.
        for (Fragment f : ((FragmentActivity) host).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView();
        }
        throw new AssertionError(tab + " not shown");
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Pulls the page down, as a user does to refresh it. */
    private static void refresh(View page) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling its
        // onRefresh runs the same code a pull would, without simulating the gesture. If the field
        // is renamed, getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.findViewById(R.id.swipeToRefresh))).onRefresh();
    }

    /** The podium holds Ravi, Meera, Asha, most hours first; null hours: whatever the period's rows give. */
    private static void assertPodium(View page, String hours1, String total) {
        // When a total is given, the wait also needs that exact total, so a page still showing the
        // previous period's figures does not pass.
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
    public void r2r3r4StarEmployeesOfTheWeekMonthAndYear() throws Exception {
        Activity stars = Robot.open(Robot.logIn(Robot.EMPLOYEE), R.id.star_employees);
        TabLayout tabs = stars.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());

        // R2: this week, then the week before.
        View week = page(stars, Star_Ep_Week_Fragment.class);
        assertPodium(week, "09:30", "24:45:00");
        week.findViewById(R.id.leftswipe).performClick();
        // Advances the main looper's clock by 100 ms so tasks posted with a delay after the click
        // run before the podium is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertPodium(week, "09:00", "24:30:00");
        // A refresh reloads the week shown.
        refresh(week);
        Robot.settle();
        // The same figures as before the refresh show that the previous week was reloaded, not the
        // current one with 09:30.
        assertPodium(week, "09:00", "24:30:00");
        // Two weeks back only Ravi and Meera worked: the third place is empty.
        week.findViewById(R.id.leftswipe).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // 12:45:00 differs from both totals already seen, so reaching it shows the new answer is
        // on screen; settle lets the rest of the page update.
        Robot.waitFor(() -> text(week, R.id.total_working).equals("12:45:00"));
        Robot.settle();
        assertEquals("Ravi Kumar 08:45", text(week, R.id.EmployeeName1) + " " + text(week, R.id.working_hour1));
        assertEquals("Meera Shah 3", text(week, R.id.EmployeeName2) + " " + text(week, R.id.empid2));
        // The three third-place fields join into an empty string only when each of them is empty.
        assertEquals("", text(week, R.id.EmployeeName3) + text(week, R.id.empid3) + text(week, R.id.working_hour3));

        // R3: this month. The year tab's arrows wait for its financial year.
        tabs.getTabAt(1).select();
        // The later check that the year label still reads the current year shows this early click
        // moved nothing.
        page(stars, Star_Ep_Year_Fragment.class).findViewById(R.id.leftswipe).performClick();
        View month = page(stars, Star_Ep_Month_Fragment.class);
        // Full month name in the default locale, e.g. "March" under an English locale.
        assertEquals(TODAY.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()), text(month, R.id.month_name_textview));
        assertPodium(month, null, null);
        // Two months back nobody worked; a refresh asks for that month again, not this one.
        month.findViewById(R.id.leftswipe).performClick();
        Robot.settle();
        month.findViewById(R.id.leftswipe).performClick();
        Robot.waitFor(() -> month.findViewById(R.id.rankingpanel).getVisibility() == View.GONE);
        Robot.settle();
        // Counting toasts first proves the toast checked below is new from the refresh, not one
        // left from loading the empty month.
        int toasts = ShadowToast.shownToastCount();
        refresh(month);
        Robot.settle();
        assertTrue(ShadowToast.shownToastCount() > toasts);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No attendance from "));

        // R4: this financial year, then the year before, which has none.
        tabs.getTabAt(2).select();
        View year = page(stars, Star_Ep_Year_Fragment.class);
        assertPodium(year, null, null);
        assertEquals(String.valueOf(TODAY.getYear()), text(year, R.id.month_name_swipe));
        year.findViewById(R.id.leftswipe).performClick();
        Robot.waitFor(() -> year.findViewById(R.id.Relative).getVisibility() == View.GONE);
        Robot.settle();
        // With no financial year starting a year earlier, the podium block is hidden, the no-data
        // image shows, and a toast names that year.
        assertEquals(View.VISIBLE, year.findViewById(R.id.noDataFoundImage).getVisibility());
        assertEquals(String.valueOf(TODAY.getYear() - 1), text(year, R.id.month_name_swipe));
        assertEquals("No financial year starts in " + (TODAY.getYear() - 1), ShadowToast.getTextOfLatestToast());
        // Back in a year with a ranking, the podium shows again.
        year.findViewById(R.id.rightwsipe).performClick();
        Robot.waitFor(() -> year.findViewById(R.id.Relative).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, year.findViewById(R.id.noDataFoundImage).getVisibility());
        // Returning with the right arrow hides the image again and the same three employees fill
        // the podium.
        assertPodium(year, null, null);
    }

    @Test
    public void starsAnsweringAfterTheUserLeftAreDropped() {
        Robot.launcher();
        // Built with a controller so the test can destroy the activity itself while requests are
        // still pending.
        ActivityController<StarEmployeeActivity> stars = Robolectric.buildActivity(StarEmployeeActivity.class).setup();
        ((TabLayout) stars.get().findViewById(R.id.tabLayout)).getTabAt(1).select();
        View year = page(stars.get(), Star_Ep_Year_Fragment.class);
        // With tab 1 selected, the year fragment's view is already present. The waits let its
        // first ranking arrive before the test moves on.
        Robot.waitFor(() -> text(year, R.id.EmployeeName3).length() > 0);
        Robot.settle();
        // A week, a month and a year with no attendance are asked for, then the user goes back.
        View week = page(stars.get(), Star_Ep_Week_Fragment.class);
        for (int i = 0; i < 3; i++) week.findViewById(R.id.leftswipe).performClick();
        View month = page(stars.get(), Star_Ep_Month_Fragment.class);
        month.findViewById(R.id.leftswipe).performClick();
        month.findViewById(R.id.leftswipe).performClick();
        year.findViewById(R.id.leftswipe).performClick();
        stars.pause().stop().destroy();
        // Idling and settling twice delivers any late answers to the destroyed screen. The test
        // has no assertion and passes as long as handling them throws nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Robot.settle();
        Robot.settle();
    }
}
