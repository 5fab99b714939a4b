/*
 * Robolectric tests that log in as the admin, open the project list and a project's update screen,
 * then check what the screen shows and what the server stores after a save or a delete. projects()
 * waits for the list adapter to be set. open() taps a row and waits for the new screen's spinners
 * and client id to fill. stored() reads the server's full project list and picks one record by its
 * project_id. Tests that change data submit, wait for the screen to finish, and then read the
 * server back. Every test expects the server to start with the same two projects.
 */
package com.prirator.attendance.ProjectInquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.prirator.attendance.DashboardActivity;
import com.prirator.attendance.R;
import com.prirator.attendance.Robot;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProjectTest {
    /**
     * The JSON answer from this endpoint holds a "data" array with every stored project, and
     * stored() scans it without going through the app.
     */
    private static final String PROJECTS = "https://inquiry.example/app/project_enq/Project_controller/Project";

    private static ProjectDashboardActivity projects() {
        // Each call logs in again, so each call starts from a new login screen and dashboard.
        return projects(Robot.logIn(Robot.ADMIN));
    }

    private static ProjectDashboardActivity projects(DashboardActivity home) {
        ProjectDashboardActivity list = Robot.open(home, R.id.projects);
        // The wait is only for the adapter to be set, not for a row count, so callers count or tap
        // rows only after this returns.
        Robot.waitFor(() -> ((ListView) list.findViewById(R.id.projectlist)).getAdapter() != null);
        return list;
    }

    /** Taps the project's row and waits until its screen has filled every list it shows. */
    private static UpdateProjectInfoActivity open(ProjectDashboardActivity list, int row) {
        ListView rows = list.findViewById(R.id.projectlist);
        // performItemClick needs a row view, so getView builds one from the adapter with no
        // recycled view, and the row index is passed as both position and id.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        UpdateProjectInfoActivity screen = Robot.next(list);
        Robot.waitFor(() -> {
            // A null selected item means the spinner has no entries yet, so the loop keeps
            // returning false until all seven of these spinners have a selection.
            for (int id : new int[]{R.id.ClientListName, R.id.ArchList, R.id.spinnerRefName, R.id.spinnerRefNameInt,
                    R.id.handleNameInt, R.id.spinnerFilelocationName, R.id.spinnerProjectType}) {
                if (((Spinner) screen.findViewById(id)).getSelectedItem() == null) return false;
            }
            return text(screen, R.id.Client_Id).length() > 0;
        });
        // Answers that come after the condition held still get applied here, before the test reads
        // or edits any field.
        Robot.settle();
        return screen;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when no record has the id, and the delete test relies on that; the match
     * compares project_id as a string.
     */
    private static JSONObject stored(String id) throws Exception {
        JSONArray data = new JSONObject(Robot.server(PROJECTS)).getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            if (data.getJSONObject(i).getString("project_id").equals(id)) return data.getJSONObject(i);
        }
        return null;
    }

    @Test
    public void listsTheProjectsAndOpensOne() {
        ProjectDashboardActivity list = projects();
        ListView rows = list.findViewById(R.id.projectlist);
        assertEquals(2, rows.getAdapter().getCount());
        // Each row's text joins the project name, the client and the received status.
        assertEquals("City Mall Fit-out - Sunrise Developers (Received Yes)", rows.getAdapter().getItem(1));
        UpdateProjectInfoActivity screen = open(list, 1);
        assertEquals("City Mall Fit-out", text(screen, R.id.Projectname));
        assertEquals("Sunrise Developers", ((Spinner) screen.findViewById(R.id.ClientListName)).getSelectedItem());
    }

    @Test
    public void showsSavesAndDeletesAProject() throws Exception {
        ProjectDashboardActivity list = projects();
        UpdateProjectInfoActivity screen = open(list, 0);
        assertEquals("ENQ-101", text(screen, R.id.InquiryNo));
        assertEquals("450000", text(screen, R.id.lumpsum));
        assertEquals("C005", text(screen, R.id.Client_Id));
        assertEquals("Kamal", ((Spinner) screen.findViewById(R.id.spinnerRefNameInt)).getSelectedItem());

        // Edit mode is entered before the date picker and the fields are used.
        screen.findViewById(R.id.edit_btn).performClick();
        screen.findViewById(R.id.ImageCalendar).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 0 here is January, and the stored date shows
        // month 01.
        picker.updateDate(2026, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Robot.settle();
        Robot.type(screen, R.id.Projectname, "Lakeview Villa Phase 2");
        Robot.type(screen, R.id.lumpsum, "480000");
        Robot.type(screen, R.id.Fees, "480000");
        screen.findViewById(R.id.submit).performClick();
        // The screen finishes only once the save is done, so waiting for that comes before the
        // server is read.
        Robot.waitFor(screen::isFinishing);
        JSONObject p = stored("1");
        assertEquals("Lakeview Villa Phase 2", p.getString("project_name"));
        assertEquals("2026-01-15", p.getString("project_date"));
        assertEquals("Lumpsum", p.getString("rate"));
        // The typed amount reaches the server with a decimal part, while the fees keep the typed
        // text.
        assertEquals("480000.0", p.getString("amt_rate"));
        assertEquals("480000", p.getString("fees"));
        // Client and internal reference were never touched, so they keep what the spinners loaded.
        assertEquals("Green Homes", p.getString("client_name"));
        assertEquals("Kamal", p.getString("internal_ref"));

        screen = open(list, 0);
        screen.findViewById(R.id.edit_btn).performClick();
        screen.findViewById(R.id.deleteBtn).performClick();
        Robot.waitFor(screen::isFinishing);
        // Only the deleted record is gone; the other project is still stored.
        assertEquals(null, stored("1"));
        assertTrue(stored("2") != null);
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        UpdateProjectInfoActivity screen = open(projects(), 0);
        screen.findViewById(R.id.edit_btn).performClick();
        // A single space counts as an empty name, so the check ignores surrounding blanks.
        Robot.type(screen, R.id.Projectname, " ");
        screen.findViewById(R.id.submit).performClick();
        Robot.settle();
        assertEquals("Name is required", ((TextView) screen.findViewById(R.id.Projectname)).getError().toString());
        assertFalse(screen.isFinishing());
        // A refused save leaves the screen open and sends nothing, so the server still holds the
        // original name.
        assertEquals("Lakeview Villa", stored("1").getString("project_name"));
    }

    private static void save(UpdateProjectInfoActivity screen) {
        screen.findViewById(R.id.submit).performClick();
        Robot.waitFor(screen::isFinishing);
    }

    @Test
    public void keepsTheSecondRateTheChosenRateAndTheHandler() throws Exception {
        // A single login is shared, so each projects(home) reopens the list from the same
        // dashboard.
        DashboardActivity home = Robot.logIn(Robot.ADMIN);
        UpdateProjectInfoActivity screen = open(projects(home), 0);
        screen.findViewById(R.id.edit_btn).performClick();
        ((Spinner) screen.findViewById(R.id.RateList2)).setSelection(1);
        Robot.type(screen, R.id.lumpsum2, "1000");
        save(screen);
        assertEquals("lumpsum_1", stored("1").getString("rate_1"));
        assertEquals("1000.0", stored("1").getString("amt_rate_1"));

        screen = open(projects(home), 0);
        assertEquals("Lumpsum 2", ((Spinner) screen.findViewById(R.id.RateList2)).getSelectedItem());
        screen.findViewById(R.id.edit_btn).performClick();
        ((Spinner) screen.findViewById(R.id.RateList)).setSelection(0);
        Robot.type(screen, R.id.rate, "400");
        save(screen);
        assertEquals("400.0", stored("1").getString("amt_rate"));

        screen = open(projects(home), 1);
        screen.findViewById(R.id.edit_btn).performClick();
        ((Spinner) screen.findViewById(R.id.handleNameInt)).setSelection(1);
        save(screen);
        // The handler chosen at position 1 is the one the reopened screen selects, so the choice
        // survives a save.
        assertEquals("Kamal", ((Spinner) open(projects(home), 1).findViewById(R.id.handleNameInt)).getSelectedItem());
    }

    @Test
    public void aSaveWithNoConnectionLeavesTheScreenOpen() {
        UpdateProjectInfoActivity screen = open(projects(), 0);
        screen.findViewById(R.id.edit_btn).performClick();
        String port = System.getProperty("https.proxyPort");
        // The app's requests go through the proxy named in system properties, so pointing it at
        // port 1 makes every request fail to connect.
        System.setProperty("https.proxyPort", "1"); // nothing listens there: no connection
        try {
            screen.findViewById(R.id.submit).performClick();
            Robot.settle();
        } finally {
            // Restoring the port in finally lets later code reach the server again even if the
            // click throws.
            System.setProperty("https.proxyPort", port);
        }
        // A save that cannot connect must not finish the screen.
        assertFalse(screen.isFinishing());
    }
}
