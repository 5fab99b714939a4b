/*
 * Robolectric tests of the company hub and its rules, shifts and notes screens, driven as an admin
 * or an employee through Robot. Each test changes records through the screens and then reads what
 * the server holds with held. held parses the JSON that Robot.server returns for a route under API
 * and hands back its "data" array, so a record added after the existing ones is checked at the
 * next index. Lists are read with row, which waits until the adapter has enough items and then
 * lays the recycler out so its child views exist.
 */
package com.prirator.attendance.Company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.prirator.attendance.R;
import com.prirator.attendance.Robot;
import com.prirator.attendance.RuleShiftActivity;
import com.prirator.attendance.ShiftManagement.AddNewShiftActivity;
import com.prirator.attendance.ShiftManagement.ShiftDetailActivity;
import com.prirator.attendance.ShiftManagement.ShiftManageActivity;
import com.prirator.attendance.TextEditor.NotesActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** C1-C10: the Rule / Shift / Note hub, company rules, shifts and notes. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTest {
    /**
     * Base for every route given to held and Robot.server. A route is appended without a leading
     * slash.
     */
    private static final String API = "https://attendance.example/api/";

    private static RuleShiftActivity hub(String user) {
        return Robot.open(Robot.logIn(user), R.id.rule_shift);
    }

    private static JSONArray held(String route) throws Exception {
        // Fails with JSONException if the answer has no "data" array.
        return new JSONObject(Robot.server(API + route)).getJSONArray("data");
    }

    /** The view of row i once the list has loaded. */
    private static View row(Activity a, int list, int i) {
        RecyclerView rv = a.findViewById(list);
        // Needs more than i items, e.g. i = 2 needs at least three, before laying out; otherwise
        // getChildAt could return null.
        Robot.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > i);
        rv.measure(0, 0);
        // Laying the recycler out in a tall box makes it create a child view for each row. Before
        // this, getChildAt has nothing to return.
        rv.layout(0, 0, 1000, 5000);
        return rv.getChildAt(i);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitForRole(Activity a) {
        // Callers wait for this text before touching role-dependent controls such as the add
        // button.
        Robot.waitFor(() -> text(a, R.id.roleforcheck).length() > 0);
    }

    private static void chooseFromAddDialog(CompanyRuleActivity rules, int button) {
        waitForRole(rules);
        rules.findViewById(R.id.button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void c1HubOpensRulesShiftsAndNotes() {
        RuleShiftActivity hub = hub(Robot.ADMIN);
        assertTrue(Robot.open(hub, R.id.LinearRule) instanceof CompanyRuleActivity);
        assertTrue(Robot.open(hub, R.id.LinearShift) instanceof ShiftManageActivity);
        assertTrue(Robot.open(hub, R.id.LinearNote) instanceof NotesActivity);
    }

    @Test
    public void c2ListsTheRulesAndAnAdminAddsGraceTimeAndDeduction() throws Exception {
        CompanyRuleActivity rules = Robot.open(hub(Robot.ADMIN), R.id.LinearRule);
        // Each list starts with one record: grace time 00:15:00, deduction 04:00:00 and an active
        // financial year.
        assertEquals("00:15:00", text(row(rules, R.id.recyclerview, 0), R.id.latetime));
        assertEquals("04:00:00", text(row(rules, R.id.recycler, 0), R.id.deductiontime));
        assertEquals("active", text(row(rules, R.id.recyclerview3, 0), R.id.status));

        chooseFromAddDialog(rules, DialogInterface.BUTTON_NEGATIVE);
        Robot.type(rules, R.id.LateTimeEditText, "00:10:00");
        rules.findViewById(R.id.active1).performClick();
        rules.findViewById(R.id.lateTime_btn).performClick();
        // The form's layer going away marks the end of the save. The new grace time then sits at
        // index 1, after the existing one.
        Robot.waitFor(() -> rules.findViewById(R.id.Latetime_layer).getVisibility() == View.GONE);
        assertEquals("00:10:00", held("Gracetime/gracetime").getJSONObject(1).getString("gross_time"));

        chooseFromAddDialog(rules, DialogInterface.BUTTON_POSITIVE);
        Robot.type(rules, R.id.DeducationEditText, "02:00:00");
        rules.findViewById(R.id.in_active).performClick();
        rules.findViewById(R.id.deducation_btn).performClick();
        Robot.waitFor(() -> rules.findViewById(R.id.deducation_layer).getVisibility() == View.GONE);
        JSONObject added = held("Deduction/deduction").getJSONObject(1);
        assertEquals("02:00:00", added.getString("d_hours"));
        assertEquals("1", added.getString("is_active"));
    }

    @Test
    public void c3c4c5EditADeductionAGraceTimeAndAFinancialYear() throws Exception {
        CompanyRuleActivity rules = Robot.open(hub(Robot.ADMIN), R.id.LinearRule);

        DeducationActivity deduction = Robot.open(rules, row(rules, R.id.recycler, 0));
        Robot.type(deduction, R.id.DeductionEditText, "03:30:00");
        deduction.findViewById(R.id.deducation_btn).performClick();
        // The edit screen finishes after saving. Index 0 is the record edited in place, not a new
        // one.
        Robot.waitFor(deduction::isFinishing);
        assertEquals("03:30:00", held("Deduction/deduction").getJSONObject(0).getString("d_hours"));

        LatetimeActivity grace = Robot.open(rules, row(rules, R.id.recyclerview, 0));
        Robot.type(grace, R.id.LateTimeEditText, "00:20:00");
        grace.findViewById(R.id.in_active1).performClick();
        grace.findViewById(R.id.lateTime_btn).performClick();
        Robot.waitFor(grace::isFinishing);
        JSONObject late = held("Gracetime/gracetime").getJSONObject(0);
        assertEquals("00:20:00", late.getString("gross_time"));
        assertEquals("1", late.getString("is_active"));

        UpdateFinancialYearActivity year = Robot.open(rules, row(rules, R.id.recyclerview3, 0));
        Robot.type(year, R.id.endDateEditText, "2099-03-31");
        year.findViewById(R.id.in_active).performClick();
        // Saving returns to CompanyRuleActivity. A year count of still 1 shows that the year was
        // updated, not added.
        assertTrue(Robot.open(year, R.id.save_btn) instanceof CompanyRuleActivity);
        JSONArray years = held("Financialyear_controller/financial");
        assertEquals(1, years.length());
        assertEquals("2099-03-31", years.getJSONObject(0).getString("to_date"));
        assertEquals("0", years.getJSONObject(0).getString("status"));
    }

    @Test
    public void c6AddsAFinancialYearOnceItHasAStartDate() throws Exception {
        CompanyRuleActivity rules = Robot.open(hub(Robot.ADMIN), R.id.LinearRule);
        chooseFromAddDialog(rules, DialogInterface.BUTTON_NEUTRAL);
        AddFinancialYearActivity add = Robot.next(rules);
        Robot.type(add, R.id.endDateEditText, "2100-03-31");
        add.findViewById(R.id.active).performClick();
        add.findViewById(R.id.save_btn).performClick();
        Robot.settle();
        // Without a start date the save is refused with an error on the start field, and the
        // server still holds one year.
        assertEquals("Date is required", ((EditText) add.findViewById(R.id.startDateEditText)).getError().toString());
        assertEquals(1, held("Financialyear_controller/financial").length());

        Robot.type(add, R.id.startDateEditText, "2099-04-01");
        // With both dates set, the save leaves the screen and the new year sits at index 1 with
        // status "1".
        Robot.open(add, R.id.save_btn);
        JSONObject added = held("Financialyear_controller/financial").getJSONObject(1);
        assertEquals("2099-04-01", added.getString("from_date"));
        assertEquals("2100-03-31", added.getString("to_date"));
        assertEquals("1", added.getString("status"));
    }

    @Test
    public void c7c8ListsShiftsAndAddsOneActiveUnlessToldElse() throws Exception {
        RuleShiftActivity hub = hub(Robot.ADMIN);
        ShiftManageActivity shifts = Robot.open(hub, R.id.LinearShift);
        View first = row(shifts, R.id.recyclerview, 0);
        assertEquals("09:00:00", text(first, R.id.shiftstart));
        assertEquals("active", text(first, R.id.is_active));
        assertEquals("In active", text(row(shifts, R.id.recyclerview, 1), R.id.is_active));

        AddNewShiftActivity add = Robot.open(shifts, R.id.fab);
        add.findViewById(R.id.edit_btn).performClick();
        Robot.type(add, R.id.ShiftstartEditText, "06:00:00");
        Robot.type(add, R.id.ShiftEndEditText, "14:30:00");
        add.findViewById(R.id.save_btn).performClick();
        // The server is polled until the new end time appears. The shift then sits at index 2,
        // after the two already listed.
        Robot.waitFor(() -> Robot.server(API + "shifting/shift").contains("14:30:00"));
        JSONObject added = held("shifting/shift").getJSONObject(2);
        assertEquals("06:00:00", added.getString("time_from"));
        assertEquals("0", added.getString("is_active"));

        // A new list screen fetches again, so its third row is the shift just added.
        ShiftManageActivity again = Robot.open(hub, R.id.LinearShift);
        ShiftDetailActivity detail = Robot.open(again, row(again, R.id.recyclerview, 2));
        // The test waits for the detail fields to be filled before editing. edit_btn then reveals
        // save_btn.
        Robot.waitFor(() -> text(detail, R.id.ShiftstartEditText).equals("06:00:00"));
        detail.findViewById(R.id.edit_btn).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.save_btn).getVisibility());
    }

    @Test
    public void c9EditsTheShownShiftAndNoOther() throws Exception {
        ShiftManageActivity shifts = Robot.open(hub(Robot.ADMIN), R.id.LinearShift);
        ShiftDetailActivity detail = Robot.open(shifts, row(shifts, R.id.recyclerview, 0));
        Robot.waitFor(() -> text(detail, R.id.ShiftstartEditText).equals("09:00:00")
                && detail.findViewById(R.id.edit_btn).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.edit_btn).performClick();
        detail.findViewById(R.id.ShiftendImage).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 17:00 picked in the end-time dialog is expected back as "17:0:00": hour and minute as
        // the picker gives them, then ":00".
        picker.updateTime(17, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        detail.findViewById(R.id.save_btn).performClick();
        Robot.waitFor(detail::isFinishing);

        JSONArray held = held("shifting/shift");
        assertEquals("17:0:00", held.getJSONObject(0).getString("time_to"));
        assertEquals("0", held.getJSONObject(0).getString("is_active"));
        // The second shift keeps its end time of 22:00:00, so only the shown shift changed.
        assertEquals("22:00:00", held.getJSONObject(1).getString("time_to"));
    }

    @Test
    public void c10ANoteIsThereWhenNotesOpenAgain() {
        RuleShiftActivity hub = hub(Robot.EMPLOYEE);
        NotesActivity notes = Robot.open(hub, R.id.LinearNote);
        Robot.type(notes, R.id.notes, "Bring the badge");
        notes.findViewById(R.id.save_btn).performClick();
        // Saving finishes the screen at once, with no wait. Reopening from the same hub shows the
        // committed text.
        assertTrue(notes.isFinishing());
        NotesActivity again = Robot.open(hub, R.id.LinearNote);
        assertEquals("Bring the badge", text(again, R.id.notes));
    }

    @Test
    public void anEmployeeOnlyReads() {
        RuleShiftActivity hub = hub(Robot.EMPLOYEE);
        Robot.waitFor(() -> text(hub, R.id.shifttext).equals("Shift timing"));
        CompanyRuleActivity rules = Robot.open(hub, R.id.LinearRule);
        waitForRole(rules);
        // For an employee, both the add-rule button and the add-shift button are gone.
        assertEquals(View.GONE, rules.findViewById(R.id.button).getVisibility());
        ShiftManageActivity shifts = Robot.open(hub, R.id.LinearShift);
        assertEquals(View.GONE, shifts.findViewById(R.id.fab).getVisibility());
    }

    private static long timers() {
        // java.util.Timer names its thread "Timer-" plus a number by default, so this counts live
        // Timer threads across the JVM.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void theGraceTimeScreenLeavesNoTimerRunningOnceClosed() {
        long before = timers();
        ActivityController<LatetimeActivity> grace = Robolectric.buildActivity(LatetimeActivity.class,
                new Intent().putExtra("LateTime", new LateList("1", "00:15:00", "1", "0"))).setup();
        // Opening the grace-time screen with a LateList extra starts exactly one such thread.
        // After the activity is destroyed, the count must return to its starting value.
        assertEquals(before + 1, timers());
        grace.pause().stop().destroy();
        Robot.waitFor(() -> timers() == before);
    }
}
