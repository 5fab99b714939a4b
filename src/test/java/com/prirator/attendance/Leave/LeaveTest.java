/*
 * Robolectric tests that drive the leave screens through the Robot helper: log in, open a screen,
 * wait until the server's answers have filled the lists, then read the rows a RecyclerView lays
 * out. The helpers rows, ids, row and text force a layout into a fixed box so that rows exist
 * without a real window, then read TextViews from those rows by id. runTimers advances the main
 * looper so per-row look-ups sent while binding can be answered; rebound uses it to bind one
 * holder to every entry in turn. Tests that change data check the toast, then the list reloaded on
 * the screen opened afterwards.
 */
package com.prirator.attendance.Leave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirator.attendance.R;
import com.prirator.attendance.Robot;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * L1-L8: leave requests, applying, approving, the leave summary, leave types and paid leave. The
 * screen is tall enough for every row; the rebound cases bind one row to each entry in turn.
 */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

    /**
     * Logs in as the given user and opens the leave requests screen from the dashboard; later
     * helpers and most tests start from the screen it returns.
     */
    private static LeaveRequestActivity myRequests(String user) {
        return Robot.open(Robot.logIn(user), R.id.leave_requests);
    }

    private static AllLeaveActivity allLeave() {
        // The all-leave screen is reached from a menu item on the admin's own requests screen, so
        // the admin is logged in first.
        LeaveRequestActivity requests = myRequests(Robot.ADMIN);
        shadowOf(requests).clickMenuItem(R.id.AllLeave);
        AllLeaveActivity all = Robot.next(requests);
        // Waits for both lists, the per-employee summary and the leave-type ListView, so callers
        // can click or read either one straight away.
        Robot.waitFor(() -> rows(all, R.id.recyclerview).size() > 0
                && ((ListView) all.findViewById(R.id.leavetypes)).getCount() > 0);
        return all;
    }

    /** The rows a list shows once the server has answered. */
    private static List<View> rows(Activity a, int list) {
        RecyclerView rv = a.findViewById(list);
        // Measuring and laying out by hand gives the RecyclerView children without a window; the
        // 5000-pixel height is what lets every row of these small lists be laid out, and any row
        // beyond it would not be returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 5000);
        List<View> rows = new ArrayList<>();
        // Children come back in layout order, which for a vertical list is top to bottom in
        // adapter order.
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        return rows;
    }

    private static String text(View row, int id) {
        // The id must name a TextView inside the row; a missing or differently typed view fails
        // with an exception rather than an assertion.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> ids(Activity a, int list) {
        List<String> ids = new ArrayList<>();
        for (View row : rows(a, list)) ids.add(text(row, R.id.id));
        return ids;
    }

    private static View row(Activity a, int list, int id, String value) {
        for (View row : rows(a, list)) {
            // The first row whose field matches is returned, so duplicate values resolve to the
            // topmost row.
            if (text(row, id).equals(value)) return row;
        }
        // Thrown as an AssertionError so the test fails and reports the value it looked for.
        throw new AssertionError("no row with " + value);
    }

    /** Lets the rows' look-ups, sent as each row is bound, be answered. */
    private static void runTimers() {
        // Advancing the clock by 150 ms runs delayed work posted in that window; Robot.settle then
        // lets the answers it waits on arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        Robot.settle();
    }

    /** Binds one row to each entry in turn, as a scrolled list does, and returns it. */
    private static <H extends RecyclerView.ViewHolder> H rebound(RecyclerView.Adapter<H> adapter, RecyclerView parent) {
        // The list gets its layout manager with its own answer, which may not have come yet.
        if (parent.getLayoutManager() == null) parent.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        // A single holder is created and reused for every position, so after the loop it shows the
        // last entry and any field an earlier bind set but a later one left alone would still
        // show.
        H row = adapter.onCreateViewHolder(parent, 0);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.onBindViewHolder(row, i);
            // Each bind's own look-up is answered before the next bind, so a late answer for an
            // earlier entry cannot be mistaken for the current one.
            runTimers();
        }
        return row;
    }

    /**
     * Two requests for the same employee: the first carries a date in its eighth field, the second
     * leaves it empty, so a rebound row must end with no month shown.
     */
    private static final List<LeaveRequest> TWO = List.of(
            new LeaveRequest("1", "2", "3", "", "", "2", "", "2024-05-03", "", "Approved", "1", "Approved", "Ravi", "Kumar"),
            new LeaveRequest("4", "2", "5", "", "", "1", "", "", "", "Rejected", "2", "Rejected", "Ravi", "Kumar"));

    @Test
    public void aReboundRequestRowShowsItsOwnApproverAndNoDateForAnEmptyOne() {
        RecyclerView list = myRequests(Robot.ADMIN).findViewById(R.id.recyclerview);
        leaveRequestAdapter.ViewHolder row = rebound(new leaveRequestAdapter(TWO), list);
        // The holder ends bound to the second entry, whose date field is empty, so the month label
        // must be blank rather than keep the first entry's month.
        assertEquals("", row.monthname.getText().toString());
        assertEquals("Ravi", row.approver.getText().toString());
        // UpcomingleaveAdapter is put through the same two entries on the same list.
        assertEquals("Ravi", rebound(new UpcomingleaveAdapter(TWO), list).approver.getText().toString());
    }

    @Test
    public void aReboundHistoryRowShowsItsOwnApproverAndLeave() {
        LeaveDetailAdapter.ViewHolder row = rebound(new LeaveDetailAdapter(TWO), myRequests(Robot.ADMIN).findViewById(R.id.recyclerview));
        assertEquals("Ravi", row.approver.getText().toString());
        // The holder ends on the second entry, whose third field is 5, the type id that l6 edits
        // as Sick Leave.
        assertEquals("Sick Leave", row.leave_name.getText().toString());
    }

    @Test
    public void aReboundLeaveRowShowsItsOwnEmployeesUnpaidLeave() {
        RecyclerView list = myRequests(Robot.ADMIN).findViewById(R.id.recyclerview);
        leaveAdapter.ViewHolder row = rebound(new leaveAdapter(List.of(
                new LeaveList("3", "2", "Paid Leave", "12", "Ravi", "Kumar", "2"),
                new LeaveList("6", "3", "Paid Leave", "10", "Meera", "Shah", "0"))), list);
        // The last bind is the second entry, whose final field is 0, so both unpaid and total must
        // be 0 and not carry over the first entry's figures.
        assertEquals("0", row.UnpaidTaken.getText().toString());
        assertEquals("0", row.total.getText().toString());
        // With the final field empty, the row shows 1, the same unpaid count l4 reads for type_id
        // 3.
        row = rebound(new leaveAdapter(List.of(new LeaveList("3", "2", "Paid Leave", "12", "Ravi", "Kumar", ""))), list);
        assertEquals("1", row.UnpaidTaken.getText().toString());
    }

    @Test
    public void l1ShowsPendingAndApprovedRequestsApart() {
        LeaveRequestActivity requests = myRequests(Robot.EMPLOYEE);
        // Waits until each list has two laid-out rows, since the two lists are filled by separate
        // answers.
        Robot.waitFor(() -> rows(requests, R.id.recyclerview).size() == 2 && rows(requests, R.id.recyclerview1).size() == 2);
        assertEquals(List.of("3", "4"), ids(requests, R.id.recyclerview));
        assertEquals(List.of("1", "2"), ids(requests, R.id.recyclerview1));
        // Requests 3 and 4 both stay in the first list even though one is rejected: only approved
        // requests move to the second list.
        assertEquals("Not Approved", text(row(requests, R.id.recyclerview, R.id.id, "3"), R.id.status_of_leave));
        assertEquals("Rejected", text(row(requests, R.id.recyclerview, R.id.id, "4"), R.id.status_of_leave));
        // The approver name is filled in by a per-row look-up, so the timers run before it is
        // read.
        runTimers();
        assertEquals("Asha", text(row(requests, R.id.recyclerview1, R.id.id, "1"), R.id.approver));
    }

    @Test
    public void l2AppliesAndTheRequestAppearsPending() {
        LeaveRequestActivity requests = myRequests(Robot.EMPLOYEE);
        LeaveApplicationActivity form = Robot.open(requests, R.id.fab);
        // The leave-type spinner is filled by a server answer; selecting before its three entries
        // arrive would pick nothing.
        Robot.waitFor(() -> form.leave_type.getCount() == 3);
        form.leave_type.setSelection(2);
        // Dates are counted from today so the leave always starts in the future; from +20 to +23
        // days is 23 - 20 + 1 = 4 days, which is what the new row must show.
        String from = LocalDate.now().plusDays(20).toString();
        Robot.type(form, R.id.from_date, from);
        Robot.type(form, R.id.to_date, LocalDate.now().plusDays(23).toString());
        Robot.type(form, R.id.comment, "Wedding");
        LeaveRequestActivity after = Robot.open(form, R.id.submit);
        assertEquals("Leave applied", ShadowToast.getTextOfLatestToast());
        // Submitting opens a fresh requests screen; the new request, id 7, joins the existing
        // pending rows to make three.
        Robot.waitFor(() -> rows(after, R.id.recyclerview).size() == 3);
        View row = row(after, R.id.recyclerview, R.id.id, "7");
        assertEquals("Wedding", text(row, R.id.comment));
        // The row shows the selected leave type's id, 5, not its name.
        assertEquals("5", text(row, R.id.leave_type));
        assertEquals("4", text(row, R.id.number_of_days));
        assertEquals("Not Approved", text(row, R.id.status_of_leave));
    }

    @Test
    public void l3AnAdminApprovesARequestAndItMovesToApproved() {
        LeaveRequestActivity requests = myRequests(Robot.ADMIN);
        // The admin sees only one pending request, id 5, and opens it by clicking its row.
        Robot.waitFor(() -> rows(requests, R.id.recyclerview).size() == 1);
        LeaveUpdatedActivity request = Robot.open(requests, row(requests, R.id.recyclerview, R.id.id, "5"));
        assertEquals("Conference", ((TextView) request.findViewById(R.id.comment)).getText().toString());
        // The approve button only becomes visible once the request's data has loaded, so clicking
        // before then would do nothing.
        Robot.waitFor(() -> request.approve.getVisibility() == View.VISIBLE);
        LeaveRequestActivity after = Robot.open(request, request.approve);
        assertEquals("Leave Approved", ShadowToast.getTextOfLatestToast());
        // After approval the Not Approved section is hidden and the approved list holds exactly
        // the request just approved.
        Robot.waitFor(() -> after.NotApproved.getVisibility() == View.GONE && rows(after, R.id.recyclerview1).size() == 1);
        assertEquals(List.of("5"), ids(after, R.id.recyclerview1));
    }

    @Test
    public void l4ShowsTheTakenCountsTheServerWorkedOut() {
        AllLeaveActivity all = allLeave();
        // Names and some counts are filled by per-row look-ups, so they are answered before any
        // row is read.
        runTimers();
        View ravisPaid = row(all, R.id.recyclerview, R.id.type_id, "3");
        assertEquals("Ravi", text(ravisPaid, R.id.name));
        assertEquals("12", text(ravisPaid, R.id.AssignPaidLeave));
        // The taken counts come from the server rather than being worked out on the device: for
        // type_id 3, total 3 is taken 2 plus unpaid 1, and pending 10 is assigned 12 less taken 2.
        assertEquals("2", text(ravisPaid, R.id.PaidLeaveTaken));
        assertEquals("1", text(ravisPaid, R.id.UnpaidTaken));
        assertEquals("3", text(ravisPaid, R.id.total));
        assertEquals("10", text(ravisPaid, R.id.PendingLeave));
        assertEquals("0", text(row(all, R.id.recyclerview, R.id.type_id, "5"), R.id.PaidLeaveTaken));
        // Seven summary rows in all, one per entry the server returns.
        assertEquals(7, rows(all, R.id.recyclerview).size());
    }

    @Test
    public void l5ShowsOneEmployeesHistory() {
        AllLeaveActivity all = allLeave();
        LeaveDetailActivity history = Robot.open(all, row(all, R.id.recyclerview, R.id.type_id, "5"));
        // The history screen opens for the clicked row's employee and must list four requests, ids
        // 1 to 4 in order.
        Robot.waitFor(() -> rows(history, R.id.recyclerView).size() == 4);
        assertEquals(List.of("1", "2", "3", "4"), ids(history, R.id.recyclerView));
        // Leave names and approvers are filled after binding, so the timers run before they are
        // read.
        runTimers();
        View sick = row(history, R.id.recyclerView, R.id.id, "4");
        assertEquals("Sick Leave", text(sick, R.id.leave_name));
        assertEquals("Rejected", text(sick, R.id.status_of_leave));
        assertEquals("Asha", text(sick, R.id.approver));
    }

    @Test
    public void l6EditsAndDeletesALeaveType() {
        AllLeaveActivity all = allLeave();
        ListView types = all.findViewById(R.id.leavetypes);
        // performItemClick with position and id both 4 opens the fifth leave type; no view is
        // passed because only the click handler's position matters here.
        types.performItemClick(null, 4, 4);
        LeaveTypeDetailActivity sick = Robot.next(all);
        assertEquals("Sick Leave", sick.leave_name.getText().toString());
        // The type starts out active, so ticking in_active is a real change that must reach the
        // server as status 0.
        assertTrue(sick.active.isChecked());
        Robot.type(sick, R.id.number_of_days, "8");
        sick.in_active.setChecked(true);
        AllLeaveActivity after = Robot.open(sick, sick.submit);
        // The server's stored leave types must now hold the edited entry with 8 days and status 0.
        assertTrue(Robot.server("https://leave-portal.example/hr/api/Leave_controller/Leavetype/2")
                .contains("{\"type_id\":\"5\",\"emp_id\":\"2\",\"name\":\"Sick Leave\",\"leave_day\":\"8\",\"status\":\"0\""));

        // Waits for the reloaded type list before clicking, so position 4 still names the same
        // type.
        Robot.waitFor(() -> ((ListView) after.findViewById(R.id.leavetypes)).getCount() == 7);
        ((ListView) after.findViewById(R.id.leavetypes)).performItemClick(null, 4, 4);
        LeaveTypeDetailActivity again = Robot.next(after);
        assertEquals("8", again.number_of_days.getText().toString());
        Robot.open(again, again.delete);
        assertEquals("Leave type deleted", ShadowToast.getTextOfLatestToast());
        // After deleting, the server's stored list must no longer contain the type's name.
        assertTrue(!Robot.server("https://leave-portal.example/hr/api/Leave_controller/Leavetype/2").contains("Sick Leave"));
    }

    @Test
    public void l7ListsThePaidLeaveAllocations() {
        AllLeaveActivity all = allLeave();
        AddPaidLeaveActivity paid = Robot.open(all, R.id.paid_leave);
        // Waits for all three allocations before reading, so the order compared is the server's
        // full order.
        Robot.waitFor(() -> rows(paid, R.id.recyclerview).size() == 3);
        List<String> shown = new ArrayList<>();
        for (View row : rows(paid, R.id.recyclerview)) {
            shown.add(text(row, R.id.EmployeeName) + " " + text(row, R.id.leave_name) + " " + text(row, R.id.number_of_days));
        }
        // Each row is read as name, leave name and days, so a wrong field in any row fails the
        // single comparison.
        assertEquals(List.of("Asha Paid Leave 15", "Ravi Paid Leave 12", "Meera Paid Leave 10"), shown);
    }

    @Test
    public void l8EditsOneAllocation() {
        AllLeaveActivity all = allLeave();
        AddPaidLeaveActivity paid = Robot.open(all, R.id.paid_leave);
        Robot.waitFor(() -> rows(paid, R.id.recyclerview).size() == 3);
        // The allocation is found by employee name rather than position, so it still works if the
        // order changes.
        PaidLeaveDetailActivity meera = Robot.open(paid, row(paid, R.id.recyclerview, R.id.EmployeeName, "Meera"));
        assertEquals("10", meera.number_of_days.getText().toString());
        Robot.type(meera, R.id.number_of_days, "14");
        AddPaidLeaveActivity after = Robot.open(meera, meera.submit);
        // The toast names the employee in full and the new day count.
        assertEquals("Paid Leave of Meera Shah set to 14 days", ShadowToast.getTextOfLatestToast());
        Robot.waitFor(() -> rows(after, R.id.recyclerview).size() == 3);
        // The reloaded list must show the new figure, proving it was stored and not only shown on
        // the form.
        assertEquals("14", text(row(after, R.id.recyclerview, R.id.EmployeeName, "Meera"), R.id.number_of_days));
    }

    @Test
    public void anApplicationWithoutAnEndDateOrEndingBeforeItStartsIsRefused() {
        LeaveApplicationActivity form = Robot.open(myRequests(Robot.EMPLOYEE), R.id.fab);
        Robot.waitFor(() -> form.leave_type.getCount() == 3);
        Robot.type(form, R.id.from_date, LocalDate.now().plusDays(9).toString());
        // With no end date the form flags the to_date field and sends nothing.
        form.submit.performClick();
        assertEquals("To date is required", form.to_date.getError().toString());

        Robot.type(form, R.id.to_date, LocalDate.now().plusDays(8).toString());
        form.submit.performClick();
        // The second refusal comes as a toast, which is waited for before it is read.
        Robot.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The leave ends before it starts", ShadowToast.getTextOfLatestToast());
        // No new screen may start, so a refused application never reaches the request list.
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
