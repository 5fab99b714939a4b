package com.prirator.attendance.EpAttenance;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.prirator.attendance.Attendance.WFHActivity;
import com.prirator.attendance.R;
import com.prirator.attendance.Robot;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A1-A10: attendance of today, a week, a month, a chosen month, one day, one date, work from home. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    private static final String TODAY = LocalDate.now().toString();

    /** The rows the server holds for the user (every row for the admin). */
    private static List<JSONObject> rows(String uid) throws JSONException {
        JSONArray a = new JSONArray(Robot.server("http://attendance.example/api/Absent/attendance/" + uid));
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) rows.add(a.getJSONObject(i));
        return rows;
    }

    private static JSONObject row(String uid, String date) throws JSONException {
        for (JSONObject r : rows(uid)) if (r.getString("atten_date").equals(date)) return r;
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static WFHActivity workFromHome(String user) {
        WFHActivity wfh = Robot.open(Robot.logIn(user), R.id.attendance_wfh);
        Robot.waitFor(() -> text(wfh, R.id.appr_empId).equals("1"));
        return wfh;
    }

    @Test
    public void a10_clockInFromHomeReachesTheServerAsPending() throws Exception {
        WFHActivity wfh = workFromHome(Robot.EMPLOYEE2);
        assertEquals("Meera Shah", text(wfh, R.id.fullname));
        assertEquals("Asha", text(wfh, R.id.appr_id));
        wfh.findViewById(R.id.ClockInImage).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(9, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        wfh.findViewById(R.id.submit_btn).performClick();
        Robot.waitFor(() -> "Clock-in sent for approval".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject today = row("3", TODAY);
        assertEquals("Pending 09:05:00 home 1", today.getString("siteappr") + " " + today.getString("signin_time")
                + " " + today.getString("place") + " " + today.getString("appr_id"));
    }

    @Test
    public void a10_aClockInWithoutATimeIsRefused() throws Exception {
        WFHActivity wfh = workFromHome(Robot.EMPLOYEE2);
        Robot.type(wfh, R.id.TimeEditText, "9");
        Robot.type(wfh, R.id.TimeEditText, "");
        wfh.findViewById(R.id.submit_btn).performClick();
        assertEquals("Time is required", ((EditText) wfh.findViewById(R.id.TimeEditText)).getError().toString());
        Robot.settle();
        assertEquals("A", row("3", TODAY).getString("absence"));
    }
}
