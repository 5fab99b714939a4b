/*
 * Robolectric tests for the holiday screens: the calendar with this month's holidays and the
 * year's counts, the public holiday list, and the detail and add screens that edit, delete and
 * add. Each test opens the calendar through calendar(), which waits until the list, the public
 * holiday count and the role field are all filled. Rows are read by laying out the RecyclerView
 * and matched by their title text. Writes are checked by reading the holiday data straight from
 * the server through held(). Dates are built from the current month, so expectations name holidays
 * by their day in the month the tests run.
 */
package com.prirator.attendance.Holiday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.prirator.attendance.DashboardActivity;
import com.prirator.attendance.R;
import com.prirator.attendance.Robot;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** H1 calendar and year counts, H2 public holidays, H3 edit and delete, H4 add. */
@RunWith(RobolectricTestRunner.class)
public class HolidayTest {
    private static final String API = "https://attendance.example/api/Holiday/holiday/";
    /**
     * Year and month with a trailing dash, e.g. "2024-03-", read once per class load; appending a
     * two-digit day makes a full date.
     */
    private static final String MONTH = new SimpleDateFormat("yyyy-MM-").format(new Date());

    private static HolidayActivity calendar(String user) {
        HolidayActivity cal = Robot.open(Robot.logIn(user), R.id.holidays);
        // All three must be non-empty, so no test starts on a half-filled screen.
        Robot.waitFor(() -> names(cal).size() > 0 && text(cal, R.id.noofpublicholiday).length() > 0
                && text(cal, R.id.roleforcheck).length() > 0);
        return cal;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<View> rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // A fixed 1000 by 5000 layout gives the holiday rows child views; only laid-out children
        // are returned, in display order.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        return rows;
    }

    private static List<String> names(Activity a) {
        List<String> names = new ArrayList<>();
        for (View row : rows(a)) names.add(((TextView) row.findViewById(R.id.title_holiday)).getText().toString());
        return names;
    }

    private static View row(Activity a, String name) {
        // indexOf gives -1 for a name not shown, and get then throws, so callers must name a row
        // that is on screen.
        return rows(a).get(names(a).indexOf(name));
    }

    private static JSONObject held(String id) throws Exception {
        // The server wraps the holidays in a data array under the top-level object.
        JSONArray data = new JSONObject(Robot.server(API)).getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            if (data.getJSONObject(i).getString("id").equals(id)) return data.getJSONObject(i);
        }
        // Null means no holiday has that id, which the delete test relies on.
        return null;
    }

    @Test
    public void calendarShowsThisMonthsHolidaysAndTheYearsCounts() throws Exception {
        HolidayActivity cal = calendar(Robot.ADMIN);
        List<String> names = names(cal);
        assertTrue(names.toString(), names.containsAll(List.of("Founders Day", "Second Saturday", "Harvest Break")));
        assertFalse(names.contains("Old Republic Day"));
        for (View row : rows(cal)) {
            assertTrue(((TextView) row.findViewById(R.id.from_date)).getText().toString().startsWith(MONTH));
        }
        // Harvest Break must show a span of three days.
        assertEquals("3", ((TextView) row(cal, "Harvest Break").findViewById(R.id.number_of_days)).getText().toString());
        CompactCalendarView view = cal.findViewById(R.id.compactcalendar_view);
        // Events are fetched for day 05 of this month, where Founders Day must be marked.
        List<Event> events = view.getEvents(new SimpleDateFormat("yyyy-MM-dd").parse(MONTH + "05"));
        assertTrue(events.stream().anyMatch(e -> "Founders Day".equals(e.getData())));

        LocalDate today = LocalDate.now();
        int sundays = 0;
        // Walks every day from 1 January until the year changes, counting Sundays: 52 or 53.
        for (LocalDate d = today.withDayOfYear(1); d.getYear() == today.getYear(); d = d.plusDays(1)) {
            if (d.getDayOfWeek() == DayOfWeek.SUNDAY) sundays++;
        }
        // Two public holidays and one Saturday plus every Sunday make the total; in 2024, with 52
        // Sundays, that is 3 + 52 = 55 holidays and 366 - 55 = 311 working days.
        assertEquals("2", text(cal, R.id.noofpublicholiday));
        assertEquals("1", text(cal, R.id.noofsaturday));
        assertEquals(String.valueOf(sundays), text(cal, R.id.noofsunday));
        assertEquals(String.valueOf(3 + sundays), text(cal, R.id.totalHolidays));
        assertEquals(String.valueOf(today.lengthOfYear() - 3 - sundays), text(cal, R.id.totalworkingdays));
    }

    @Test
    public void aRowOpensOverTheCalendarAndARowAfterASundayShowsItsDate() {
        HolidayActivity cal = calendar(Robot.EMPLOYEE);
        row(cal, "Founders Day").performClick();
        // The detail screen must open without FLAG_ACTIVITY_CLEAR_TASK, so the calendar stays
        // beneath it.
        assertEquals(0, shadowOf(cal).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A fresh adapter with a Sunday row first and a public holiday second; binding one holder
        // to both checks that the second bind does not keep the Sunday row's state.
        HolidayAdapter adapter = new HolidayAdapter(List.of(
                new HolidayList("8", "Rest Day", MONTH + "07", MONTH + "07", "1", "", "Sunday"),
                new HolidayList("2", "Founders Day", MONTH + "05", MONTH + "05", "1", "", "Public Holiday")));
        HolidayAdapter.ViewHolder row = adapter.onCreateViewHolder(cal.findViewById(R.id.recyclerview), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.LinearPanel.getVisibility());
    }

    @Test
    public void listsOnlyThisYearsPublicHolidays() {
        HolidayActivity cal = calendar(Robot.EMPLOYEE);
        // Opens the public holiday list from the calendar's menu.
        shadowOf(cal).clickMenuItem(R.id.holiday_list);
        ListHolidayActivity list = Robot.next(cal);
        Robot.waitFor(() -> names(list).size() > 0);
        List<String> names = names(list);
        // Exactly two public holidays fall in this year.
        assertEquals(2, names.size());
        assertTrue(names.containsAll(List.of("New Year", "Founders Day")));
    }

    @Test
    public void adminEditsAHolidayThenDeletesIt() throws Exception {
        HolidayActivity cal = calendar(Robot.ADMIN);
        HolidayDetailActivity detail = Robot.open(cal, row(cal, "Harvest Break"));
        Robot.waitFor(() -> detail.findViewById(R.id.submit).getVisibility() == View.VISIBLE);
        Robot.type(detail, R.id.title_holiday, "Harvest Day");
        // The calendar icon opens a picker whose choice fills the to date field.
        detail.findViewById(R.id.ImageCalendar).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate today = LocalDate.now();
        // The month is 0-based; day 21 of the current month.
        picker.updateDate(today.getYear(), today.getMonthValue() - 1, 21);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Robot.waitFor(() -> text(detail, R.id.to_dateEditText).equals(MONTH + "21"));
        detail.findViewById(R.id.submit).performClick();
        Robot.waitFor(() -> "Holiday updated".equals(ShadowToast.getTextOfLatestToast()));
        // A successful save starts the calendar again.
        assertEquals(HolidayActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        JSONObject h = held("4");
        assertEquals("Harvest Day", h.getString("holiday_name"));
        assertEquals(MONTH + "21", h.getString("from_date"));
        assertEquals(MONTH + "21", h.getString("to_date"));
        // The server must now hold the new name and a one-day holiday on the 21st, with both dates
        // alike.
        assertEquals("1", h.getString("number_of_days"));

        // Deletion goes through the options menu; on success the screen starts the dashboard.
        shadowOf(detail).clickMenuItem(R.id.delete);
        Robot.waitFor(() -> "Holiday deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(DashboardActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertNull(held("4"));
    }

    @Test
    public void adminAddsAHolidayThatShowsInTheCalendar() throws Exception {
        HolidayActivity cal = calendar(Robot.ADMIN);
        assertEquals(View.VISIBLE, cal.findViewById(R.id.fab).getVisibility());
        AddHolidayActivity add = Robot.open(cal, R.id.fab);
        Robot.type(add, R.id.title_holiday, "Lamp Festival");
        Robot.type(add, R.id.TypeEditText, "Public Holiday");
        Robot.type(add, R.id.HolidaydateEditText, MONTH + "15");
        Robot.type(add, R.id.to_dateEditText, MONTH + "16");
        // Submitting must return to a calendar that lists the new holiday and counts 3 public
        // holidays.
        HolidayActivity back = Robot.open(add, R.id.submit);
        Robot.waitFor(() -> names(back).contains("Lamp Festival") && "3".equals(text(back, R.id.noofpublicholiday)));
        // The 15th to the 16th counts as 2 days, both ends included.
        assertEquals("2", ((TextView) row(back, "Lamp Festival").findViewById(R.id.number_of_days)).getText().toString());
    }

    @Test
    public void aRefusedHolidayShowsTheServersWordAndStaysOpen() {
        AddHolidayActivity add = Robot.open(calendar(Robot.ADMIN), R.id.fab);
        Robot.type(add, R.id.title_holiday, "Backwards Day");
        Robot.type(add, R.id.HolidaydateEditText, MONTH + "16");
        // The to date lies before the from date, so the server refuses and its message must appear
        // as the toast.
        Robot.type(add, R.id.to_dateEditText, MONTH + "15");
        add.findViewById(R.id.submit).performClick();
        Robot.waitFor(() -> "to_date is before from_date".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        assertNull(shadowOf(add).getNextStartedActivity());
        // The refused holiday must be absent from the server's data.
        assertFalse(Robot.server(API).contains("Backwards Day"));
    }

    @Test
    public void anEmployeeCanNeitherAddNorEditNorDelete() throws Exception {
        HolidayActivity cal = calendar(Robot.EMPLOYEE);
        assertEquals(View.GONE, cal.findViewById(R.id.fab).getVisibility());
        HolidayDetailActivity detail = Robot.open(cal, row(cal, "Founders Day"));
        Robot.waitFor(() -> text(detail, R.id.roleforcheck).equals("Employee"));
        // For an employee the title field is disabled and the submit button is gone.
        assertFalse(detail.findViewById(R.id.title_holiday).isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.submit).getVisibility());
        // The delete menu item does nothing for an employee: no screen starts and holiday 2 keeps
        // its name.
        shadowOf(detail).clickMenuItem(R.id.delete);
        Robot.settle();
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals("Founders Day", held("2").getString("holiday_name"));
    }
}
