/*
 * Robolectric tests for the attendance screens: today, week, month, chosen month, one day and work
 * from home. Each test logs in a user and opens a tab or screen. It waits for the server's answer
 * to reach a list or chart, then checks what is shown against rows fetched straight from the same
 * server. The helpers rows and pie rebuild the expected list size and pie labels from the server's
 * JSON, while list and shown read the actual item count and the text the chart draws. Most
 * assertions therefore compare two views of the same data rather than fixed numbers. Some tests
 * first change the server with a POST or PUT, or break the network, before opening the screen.
 */
package com.prirator.attendance.EpAttenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.tabs.TabLayout;
import com.prirator.attendance.Attendance.WFHActivity;
import com.prirator.attendance.R;
import com.prirator.attendance.Robot;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A1-A10: today, a week, a month, a chosen month, one day, one date, work from home. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    /**
     * Read once when the class loads, so every filter and expectation in one run shares the same
     * day.
     */
    private static final LocalDate TODAY = LocalDate.now();
    /**
     * Moves to the Monday of the same Monday-to-Sunday week; a Wednesday 2024-03-13 gives
     * 2024-03-11, and so does the Sunday 2024-03-17.
     */
    private static final LocalDate MONDAY = TODAY.with(DayOfWeek.MONDAY);
    /**
     * Keeps an ISO date from Monday through the following Sunday, both ends included;
     * LocalDate.parse throws on a string not in yyyy-MM-dd form.
     */
    private static final Predicate<String> THIS_WEEK = d -> !LocalDate.parse(d).isBefore(MONDAY)
            && !LocalDate.parse(d).isAfter(MONDAY.plusDays(6));
    /**
     * The first eight characters of today's ISO date are year, month and the trailing dash, e.g.
     * "2024-03-", so any date of this month matches by prefix.
     */
    private static final Predicate<String> THIS_MONTH = d -> d.startsWith(TODAY.toString().substring(0, 8));
    /** Week and month pies: absent, present, holiday, present on a holiday, pending. */
    private static final String[] SLICES = {"A", "P", "H", "P/H", "Pending"};

    /** The rows the server holds for the user (every row for the admin) whose date the filter takes. */
    private static List<JSONObject> rows(String uid, Predicate<String> date) throws JSONException {
        // The user id goes straight into the path, and the reply must be a JSON array, or the
        // constructor throws JSONException.
        JSONArray a = new JSONArray(Robot.server("https://attendance.example/api/Absent/attendance/" + uid));
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            // Each row must carry an atten_date string or getString throws; matching rows keep the
            // server's order.
            if (date.test(a.getJSONObject(i).getString("atten_date"))) rows.add(a.getJSONObject(i));
        }
        return rows;
    }

    /** The numbers a week or month pie of these rows shows, slice by slice (an empty slice shows none). */
    private static List<String> pie(List<JSONObject> rows) throws JSONException {
        // Counts slice by slice in SLICES order, so the result lines up with the order the chart
        // draws its labels.
        List<String> shown = new ArrayList<>();
        for (String slice : SLICES) {
            int n = 0;
            for (JSONObject r : rows) {
                // A row whose siteappr is Pending counts as Pending whatever its absence code;
                // otherwise the absence code picks the slice, and a code not in SLICES counts
                // nowhere. For example (P, Approved), (P, Pending), (A, Approved) give A=1, P=1,
                // Pending=1.
                if ((r.getString("siteappr").equals("Pending") ? "Pending" : r.getString("absence")).equals(slice)) n++;
            }
            // Zero counts are dropped because an empty slice draws no label; counts A=1, P=2, H=0,
            // P/H=0, Pending=1 give ["1", "2", "1"].
            if (n > 0) shown.add(String.valueOf(n));
        }
        return shown;
    }

    /** The numbers written on the chart's slices. */
    private static List<String> shown(PieChart chart) {
        List<String> texts = new ArrayList<>();
        // Draws the chart onto a bare Canvas whose drawText records each string instead of
        // painting, so the list holds every string the chart passes to drawText, in drawing order.
        chart.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    private static String text(Activity a, int id) {
        // The cast is unchecked, so the id must name a TextView or a subclass such as EditText.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list once the server's answer is in it. */
    private static RecyclerView list(View screen, int id) {
        RecyclerView rv = screen.findViewById(id);
        // An adapter being set is taken as the sign the server's reply arrived; settling
        // afterwards lets the adapter's pending updates run before layout.
        Robot.waitFor(() -> rv.getAdapter() != null);
        Robot.settle();
        // A fixed 1000 width and a 5000 layout height give enough rows a view holder for row() to
        // find them by position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rv.layout(0, 0, 1000, 5000);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no laid-out holder, so
        // asking for a row beyond what list() laid out throws NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Logs in, opens Attendance and taps the tab; returns the tab's view. */
    private static View tab(String user, int position) {
        AttendanceDashboardActivity host = Robot.open(Robot.logIn(user), R.id.attendance_tabs);
        // Waits for all four tabs before selecting, since getTabAt returns null for a tab not yet
        // added; positions 0 to 3 are today, week, month and chosen month.
        Robot.waitFor(() -> ((TabLayout) host.findViewById(R.id.tabs)).getTabCount() == 4);
        ((TabLayout) host.findViewById(R.id.tabs)).getTabAt(position).select();
        // A FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so the
        // selected page's fragment is found by that tag once the pager has created it.
        Robot.waitFor(() -> host.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position) != null);
        return host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    private static Activity host(View tab) {
        // The cast holds only while the view's context is the activity itself and not a wrapper.
        return (Activity) tab.getContext();
    }

    private static void ok(AlertDialog dialog) {
        // Runs the main looper until idle after the click, so the dialog's callback has written
        // its field before the test reads it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickMarch2024(View screen) {
        Spinner year = screen.findViewById(R.id.yearspin);
        // The year is found by its text, so the year list must contain "2024"; getPosition gives
        // -1 otherwise.
        year.setSelection(((ArrayAdapter<String>) year.getAdapter()).getPosition("2024"));
        ((Spinner) screen.findViewById(R.id.spinner_monthyear)).setSelection(2);
        // Settles after both selections so any listener they trigger has run before the button
        // submits them.
        Robot.settle();
        screen.findViewById(R.id.Btn).performClick();
    }

    @Test
    public void a1_adminSeesEveryRowOfTodayAndThePie() throws Exception {
        View today = tab(Robot.ADMIN, 0);
        RecyclerView rv = list(today, R.id.recyclerview);
        assertTrue(rv.getAdapter() instanceof AdminTodayAdapter);
        // The admin's today list holds three rows, and the chart's only drawn text is "3".
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(Arrays.asList("3"), shown(today.findViewById(R.id.barchart)));
    }

    @Test
    public void a1_anEmployeeSeesOnlyTheirOwnRowOfToday() {
        View today = tab(Robot.EMPLOYEE, 0);
        RecyclerView rv = list(today, R.id.recyclerview);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Ravi Kumar", ((TextView) row(rv, 0).findViewById(R.id.EmployeeName)).getText().toString());
        // An employee's today tab hides the chart rather than drawing one.
        assertEquals(View.GONE, today.findViewById(R.id.barchart).getVisibility());
    }

    @Test
    public void a1_aRecycledRowTakesItsOwnRowsColours() {
        // Posts a home clock-in for id 3 before the tab opens, which gives today's list a pending
        // row to bind.
        Robot.server("POST", "https://attendance.example/api/Absent/attendance", "key=3&hours=9:5:00&field_name=home");
        RecyclerView rv = list(tab(Robot.ADMIN, 0), R.id.recyclerview);
        // The holder at position 0 is rebound to position 1 and back, so any colour left over from
        // the other row would show.
        MyAdapter.ViewHolder ravis = (MyAdapter.ViewHolder) rv.findViewHolderForAdapterPosition(0);
        ((MyAdapter) rv.getAdapter()).onBindViewHolder(ravis, 1); // Meera's pending row
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) ravis.EmployeeName.getBackground()).getColor());
        ((MyAdapter) rv.getAdapter()).onBindViewHolder(ravis, 0);
        // After rebinding to row 0, working hours must share the place field's text colour, so no
        // pending colour lingers.
        assertEquals(ravis.place.getCurrentTextColor(), ravis.working_hour.getCurrentTextColor());
    }

    @Test
    public void a1_leavingAttendanceBeforeItsAnswersCrashesNothing() {
        Robot.logIn(Robot.ADMIN);
        // Builds the dashboard directly and adds all four tab fragments at once, so every fragment
        // starts its load before the activity is torn down.
        ActivityController<AttendanceDashboardActivity> c = Robolectric.buildActivity(AttendanceDashboardActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TodayFragment())
                .add(android.R.id.content, new WeekFragment()).add(android.R.id.content, new MonthFragment())
                .add(android.R.id.content, new YearFragment()).commitNow();
        c.pause().stop().destroy(); // the user leaves before the tabs' answers come
        // Lets the queued answers arrive after destroy; the test passes when nothing throws while
        // they reach fragments that are gone.
        Robot.settle();
    }

    @Test
    public void a2_aWeekWithoutAnActiveGraceTimeStillLists() throws Exception {
        // Changes the server's grace time before the week opens; the list must still hold every
        // one of this week's id 3 rows.
        Robot.server("PUT", "https://attendance.example/api/Gracetime/gracetime", "key=1&id=1&grace_time=00:15:00&is_active=1");
        assertEquals(rows("3", THIS_WEEK).size(), list(tab(Robot.EMPLOYEE2, 1), R.id.recyclerView1).getAdapter().getItemCount());
    }

    @Test
    public void a2_anEmployeesRefreshReloadsTheirWeek() throws Exception {
        View week = tab(Robot.EMPLOYEE2, 1);
        // Keeps the first adapter so the wait below can tell when the refresh has set a new one.
        RecyclerView.Adapter<?> old = list(week, R.id.recyclerView1).getAdapter();
        // A new home clock-in for id 3 changes the week's data, so the refreshed chart is checked
        // against data the first load never saw.
        Robot.server("POST", "https://attendance.example/api/Absent/attendance", "key=3&hours=9:5:00&field_name=home");
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
        // on it acts as a swipe.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(week.findViewById(R.id.swipeToRefresh), "mListener").onRefresh();
        // Waits on identity rather than content, which relies on each reload installing a fresh
        // adapter.
        Robot.waitFor(() -> ((RecyclerView) week.findViewById(R.id.recyclerView1)).getAdapter() != old);
        Robot.settle();
        assertEquals(pie(rows("3", THIS_WEEK)), shown(week.findViewById(R.id.barchart)));
    }

    @Test
    public void a2_anEmployeeSeesTheirWeekAndItsCountsWithLateSignInsMarked() throws Exception {
        View week = tab(Robot.EMPLOYEE2, 1);
        RecyclerView rv = list(week, R.id.recyclerView1);
        List<JSONObject> rows = rows("3", THIS_WEEK);
        assertEquals(rows.size(), rv.getAdapter().getItemCount());
        assertEquals(pie(rows), shown(week.findViewById(R.id.barchart)));
        // Shift start 09:00:00 plus 00:15:00 grace: today's 09:30:00 sign-in is late.
        for (int i = 0; i < rows.size(); i++) {
            View r = row(rv, i);
            // Only the row dated today is checked; Robolectric's shadow reports which drawable
            // resource the background was created from.
            if (((TextView) r.findViewById(R.id.atten_date)).getText().toString().equals(TODAY.toString())) {
                assertEquals(R.drawable.lateremarkborder, shadowOf(r.findViewById(R.id.signin_time).getBackground()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void a3_adminOpensOneEmployeesWeek() throws Exception {
        View week = tab(Robot.ADMIN, 1);
        // Tapping the third row of the admin's week list opens that employee's own week screen,
        // whose rows are the id 3 rows.
        WeekListAtActivity meera = Robot.open(host(week), row(list(week, R.id.recyclerview), 2));
        assertEquals("Meera Shah", meera.getTitle().toString());
        List<JSONObject> rows = rows("3", THIS_WEEK);
        // The per-employee screen is an activity, not a tab fragment, so its list is found from
        // the window's decor view.
        assertEquals(rows.size(), list(meera.getWindow().getDecorView(), R.id.recyclerview).getAdapter().getItemCount());
        assertEquals(pie(rows), shown(meera.findViewById(R.id.barchart)));
    }

    @Test
    public void a4_anEmployeeSeesTheirMonthAndItsCounts() throws Exception {
        View month = tab(Robot.EMPLOYEE2, 2);
        List<JSONObject> rows = rows("3", THIS_MONTH);
        assertEquals(rows.size(), list(month, R.id.recyclerview).getAdapter().getItemCount());
        assertEquals(pie(rows), shown(month.findViewById(R.id.barchart)));
    }

    @Test
    public void a4_aFailedMonthLoadClosesItsDialogAndSaysSo() {
        View month = tab(Robot.EMPLOYEE2, 2);
        // Lets the first load finish so its own dialogs and toasts are done before the toast count
        // is taken.
        list(month, R.id.recyclerview);
        Fragment f = ((AttendanceDashboardActivity) host(month)).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":2");
        int toasts = ShadowToast.shownToastCount();
        String port = System.getProperty("https.proxyPort");
        // The proxy port is changed only around the three loads and restored in finally, so later
        // tests keep a working network.
        System.setProperty("https.proxyPort", "1"); // the network fails
        try {
            // Calls the fragment's three private loaders by name; each failed load must raise one
            // toast, hence toasts + 3 below.
            for (String load : new String[] {"loadRecyclerviewData", "loadRecyclerviewAdminData", "loadPieDiagram"}) {
                ReflectionHelpers.callInstanceMethod(f, load);
            }
            Robot.settle();
        } finally {
            System.setProperty("https.proxyPort", port);
        }
        // Every dialog shown during the test must be closed, so each failing load has to dismiss
        // the dialog it opened.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
        assertEquals(toasts + 3, ShadowToast.shownToastCount());
    }

    @Test
    public void a5_adminOpensOneEmployeesMonth() throws Exception {
        View month = tab(Robot.ADMIN, 2);
        MonthlyatActivity meera = Robot.open(host(month), row(list(month, R.id.recyclerview), 2));
        List<JSONObject> rows = rows("3", THIS_MONTH);
        assertEquals(rows.size(), list(meera.getWindow().getDecorView(), R.id.recyclerView).getAdapter().getItemCount());
        assertEquals(pie(rows), shown(meera.findViewById(R.id.barchart)));
    }

    @Test
    public void a6_anEmployeeSeesAChosenMonth() throws Exception {
        View year = tab(Robot.EMPLOYEE, 3);
        // On this tab the submit button opens a date picker.
        year.findViewById(R.id.submit).performClick();
        Robot.settle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 2 is March.
        picker.updateDate(2024, 2, 1);
        ok(picker);
        // Only year and month are kept, written as a prefix ending in a dash.
        assertEquals("2024-03-", ((EditText) year.findViewById(R.id.yearMonth)).getText().toString());
        pickMarch2024(year);
        assertEquals(6, list(year, R.id.recyclerview).getAdapter().getItemCount());
        // March 2024 holds six rows for this user, and the five drawn labels 1, 2, 1, 1, 1 add up
        // to those six.
        assertEquals(Arrays.asList("1", "2", "1", "1", "1"), shown(year.findViewById(R.id.barchart)));
    }

    @Test
    public void a7_adminOpensOneEmployeesChosenMonth() throws Exception {
        View year = tab(Robot.ADMIN, 3);
        // Row position 1 of the admin's chosen-month list opens this employee's chosen-month
        // screen.
        YearlyatActivity ravi = Robot.open(host(year), row(list(year, R.id.recyclerView), 1));
        View screen = ravi.getWindow().getDecorView();
        pickMarch2024(screen);
        assertEquals(6, list(screen, R.id.recyclerView).getAdapter().getItemCount());
        assertEquals(Arrays.asList("1", "2", "1", "1", "1"), shown(ravi.findViewById(R.id.barchart)));
    }

    @Test
    public void a8_adminEditsADayAndTheServerHoldsIt() throws Exception {
        View today = tab(Robot.ADMIN, 0);
        RecyclerView rv = list(today, R.id.recyclerview);
        // Searches by name since the row's position is not fixed; running past the last row
        // throws.
        int meera = 0;
        while (!((TextView) row(rv, meera).findViewById(R.id.EmployeeName)).getText().toString().equals("Meera Shah")) meera++;
        OneDayAttendanceActivity day = Robot.open(host(today), row(rv, meera));
        Robot.waitFor(() -> day.findViewById(R.id.btn_edit).getVisibility() == View.VISIBLE);
        day.findViewById(R.id.btn_edit).performClick();
        day.findViewById(R.id.atten_date).performClick();
        Robot.settle();
        // Confirming the picker untouched must write today's date, which shows the picker opens on
        // the day being edited.
        ok((DatePickerDialog) ShadowDialog.getLatestDialog());
        assertEquals(TODAY.toString(), text(day, R.id.atten_date));
        day.findViewById(R.id.atten_date).performClick(); // and moves the day
        Robot.settle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate moved = TODAY.minusDays(5);
        // updateDate takes a 0-based month, hence getMonthValue minus 1.
        date.updateDate(moved.getYear(), moved.getMonthValue() - 1, moved.getDayOfMonth());
        ok(date);
        assertEquals(moved.toString(), text(day, R.id.atten_date));
        day.findViewById(R.id.signin_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(9, 5);
        ok(picker);
        day.findViewById(R.id.signout_time).performClick();
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(17, 35);
        ok(picker);
        Robot.type(day, R.id.place, "Site");
        day.findViewById(R.id.save_btn).performClick();
        Robot.waitFor(day::isFinishing);
        assertEquals("Attendance updated", ShadowToast.getTextOfLatestToast());
        JSONObject held = rows("3", moved.toString()::equals).get(0);
        // Sign-in 09:05 and sign-out 17:35 give 08:30 of working hours, so the server must hold
        // the hours computed from the two picked times.
        assertEquals("09:05:00 17:35:00 08:30:00 Site", held.getString("signin_time") + " " + held.getString("signout_time")
                + " " + held.getString("working_hour") + " " + held.getString("place"));
    }

    @Test
    public void a9_aPickedDayListsThatDaysRows() throws Exception {
        View month = tab(Robot.ADMIN, 2);
        CalendarView calendar = month.findViewById(R.id.calendarView);
        LocalDate day = TODAY.minusDays(7);
        CalendarView.OnDateChangeListener tap = ReflectionHelpers.getField(
                ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        // The calendar's listener sits in its delegate's private mOnDateChangeListener field;
        // calling it acts as a tap on that day, with a 0-based month.
        tap.onSelectedDayChange(calendar, day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        WeeklyatActivity rowsOfDay = Robot.next(host(month));
        // The expected count is taken from the id 1 rows dated that day.
        assertEquals(rows("1", day.toString()::equals).size(),
                list(rowsOfDay.getWindow().getDecorView(), R.id.recyclerView).getAdapter().getItemCount());
    }

    private static WFHActivity workFromHome(String user) {
        WFHActivity wfh = Robot.open(Robot.logIn(user), R.id.attendance_wfh);
        // Waits until the approver id field reads 1, so the screen's own load has filled the form
        // before the test uses it.
        Robot.waitFor(() -> text(wfh, R.id.appr_empId).equals("1"));
        return wfh;
    }

    @Test
    public void a10_aClockInFromHomeReachesTheServerAsPending() throws Exception {
        WFHActivity wfh = workFromHome(Robot.EMPLOYEE2);
        assertEquals("Meera Shah Asha", text(wfh, R.id.fullname) + " " + text(wfh, R.id.appr_id));
        wfh.findViewById(R.id.ClockInImage).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(9, 5);
        ok(picker);
        wfh.findViewById(R.id.submit_btn).performClick();
        Robot.waitFor(() -> "Clock-in sent for approval".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject held = rows("3", TODAY.toString()::equals).get(0);
        assertEquals("Pending 09:05:00 home 1", held.getString("siteappr") + " " + held.getString("signin_time")
                + " " + held.getString("place") + " " + held.getString("appr_id"));
    }

    @Test
    public void a10_aClockInWithoutATimeIsRefused() throws Exception {
        WFHActivity wfh = workFromHome(Robot.EMPLOYEE2);
        // Typing and then clearing leaves the field empty after an edit, so validation runs on an
        // emptied field and not an untouched one.
        Robot.type(wfh, R.id.TimeEditText, "9");
        Robot.type(wfh, R.id.TimeEditText, "");
        wfh.findViewById(R.id.submit_btn).performClick();
        assertEquals("Time is required", ((EditText) wfh.findViewById(R.id.TimeEditText)).getError().toString());
        Robot.settle();
        // Today's id 3 row must still be Approved, which shows the refused clock-in never reached
        // the server.
        assertEquals("Approved", rows("3", TODAY.toString()::equals).get(0).getString("siteappr"));
    }
}
