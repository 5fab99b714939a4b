/*
 * Stand-in for the backend's attendance calls: every row of the attendance table for an admin
 * (one user's own rows otherwise), an admin's edit of a row, a work-from-home clock-in waiting
 * for approval, and the list of users who approve.
 */
package stubs;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONObject;
import stubs.StubServer.Reply;

class AttendanceApi {
    private static final DateTimeFormatter TYPED = DateTimeFormatter.ofPattern("H:m:s");
    private static final DateTimeFormatter KEPT = DateTimeFormatter.ofPattern("HH:mm:ss");

    static void register(StubServer s) {
        s.on("Absent/attendance", (c, db) -> {
            if (c.method.equals("PUT")) return update(c, db);
            if (c.method.equals("POST")) return clockIn(c, db);
            JSONArray rows = new JSONArray();
            boolean admin = db.isAdmin(c.arg(0));
            for (JSONObject row : db.rows("attendance")) {
                if (admin || row.getString("emp_id").equals(c.arg(0))) rows.put(row);
            }
            return Reply.ok(rows);
        });
        s.on("Approverauth/approver/approver1", (c, db) -> {
            JSONArray approvers = new JSONArray();
            for (JSONObject u : db.rows("users")) {
                if (!db.where("users", "appr_id", u.getString("first_name")).isEmpty()) {
                    approvers.put(new JSONObject().put("first_name", u.getString("first_name"))
                            .put("last_name", u.getString("last_name")).put("emp_id", u.getString("u_id")));
                }
            }
            return Reply.ok(new JSONObject().put("data", approvers));
        });
    }

    /** An admin's edit of one day: date, times, absence code and place; the working hours follow the times. */
    private static Reply update(StubServer.Call c, Db db) throws Exception {
        JSONObject row = db.find("attendance", "id", c.param("id"));
        if (row == null) return Reply.message(404, "No such attendance record");
        String in = time(c.param("signin_time")), out = time(c.param("signout_time"));
        row.put("atten_date", c.param("atten_date")).put("signin_time", in).put("signout_time", out).put("absence", c.param("absence"))
                .put("place", c.param("field_name"));
        Duration worked = Duration.between(LocalTime.parse(in), LocalTime.parse(out));
        if (!worked.isNegative()) row.put("working_hour", LocalTime.MIDNIGHT.plus(worked).format(KEPT));
        return Reply.ok(new JSONObject().put("message", "Attendance updated"));
    }

    /** Today's clock-in from home: present, waiting for the approver; it replaces today's row if there is one. */
    private static Reply clockIn(StubServer.Call c, Db db) throws Exception {
        String today = LocalDate.now().toString();
        JSONObject row = null;
        for (JSONObject r : db.where("attendance", "emp_id", c.param("key"))) {
            if (r.getString("atten_date").equals(today)) row = r;
        }
        if (row == null) {
            row = new JSONObject().put("emp_id", c.param("key")).put("atten_date", today);
            db.insert("attendance", "id", row);
        }
        row.put("signin_time", time(c.param("hours"))).put("signout_time", "00:00:00").put("working_hour", "00:00:00")
                .put("place", c.param("field_name")).put("absence", "P").put("overtime", "00:00:00")
                .put("late_time", "00:00:00").put("full_name", c.param("fullname")).put("early_in_time", "00:00:00")
                .put("early_out_time", "00:00:00").put("siteappr", "Pending").put("appr_id", c.param("appr_id"));
        return Reply.ok(new JSONObject().put("message", "Clock-in sent for approval"));
    }

    /** A time as the app types it ("9:5:00") in the table's form, HH:mm:ss. */
    private static String time(String typed) {
        return LocalTime.parse(typed, TYPED).format(KEPT);
    }
}
