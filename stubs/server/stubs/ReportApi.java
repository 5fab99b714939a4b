/*
 * Stand-in for the backend's report and star-employee calls, all worked out from the attendance
 * rows: one employee's report over a date range, and the employees ranked by hours worked in a
 * week, a month of this year or a financial year (from the company rules' financial years).
 */
package stubs;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import stubs.StubServer.Reply;

class ReportApi {
    static void register(StubServer s) {
        s.on("Absent/attreport", (c, db) -> {
            JSONObject user = db.user(c.param("u_id"));
            if (user == null) return Reply.message(404, "No such user");
            LocalDate from, to;
            try {
                from = LocalDate.parse(c.param("date_from"));
                to = LocalDate.parse(c.param("date_to"));
            } catch (RuntimeException e) {
                return Reply.message(400, "date_from and date_to must be yyyy-MM-dd");
            }
            JSONArray rows = new JSONArray();
            int days = 0;
            long seconds = 0;
            for (JSONObject r : inRange(db, from, to)) {
                if (!r.getString("emp_id").equals(c.param("u_id"))) continue;
                rows.put(r);
                if (r.getString("absence").startsWith("P")) days++;
                seconds += seconds(r.getString("working_hour"));
            }
            return Reply.ok(new JSONObject()
                    .put("name", db.fullName(c.param("u_id")))
                    .put("days", String.valueOf(days))
                    .put("hours", new JSONArray().put(new JSONObject().put("Hours", hours(seconds))))
                    .put("attendance", rows));
        });
        s.on("Absent/weekstar", (c, db) -> {
            int back = c.arg(0).isEmpty() ? 0 : Integer.parseInt(c.arg(0));
            LocalDate monday = LocalDate.now().minusWeeks(back).with(DayOfWeek.MONDAY);
            return ranking(db, monday, monday.plusDays(6));
        });
        s.on("Absent/monthstar", (c, db) -> {
            int month = Integer.parseInt(c.arg(0));
            if (month < 1 || month > 12) return Reply.message(400, "No such month: " + month);
            LocalDate first = LocalDate.now().withMonth(month).withDayOfMonth(1);
            return ranking(db, first, first.plusMonths(1).minusDays(1));
        });
        s.on("Absent/yearStart", (c, db) -> {
            for (JSONObject year : db.rows("financialyears")) {
                if (year.getString("from_date").startsWith(c.param("year") + "-")) {
                    return ranking(db, LocalDate.parse(year.getString("from_date")), LocalDate.parse(year.getString("to_date")));
                }
            }
            return Reply.message(404, "No financial year starts in " + c.param("year"));
        });
    }

    /** Attendance rows dated from..to (both included), oldest first. */
    private static List<JSONObject> inRange(Db db, LocalDate from, LocalDate to) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject r : db.rows("attendance")) {
            LocalDate day = LocalDate.parse(r.getString("atten_date"));
            if (!day.isBefore(from) && !day.isAfter(to)) found.add(r);
        }
        found.sort(Comparator.comparing(r -> r.optString("atten_date")));
        return found;
    }

    /** One entry per employee with the hours worked from..to, most hours first; 404 when nobody worked. */
    private static Reply ranking(Db db, LocalDate from, LocalDate to) throws JSONException {
        Map<String, Long> worked = new LinkedHashMap<>();
        long total = 0;
        for (JSONObject r : inRange(db, from, to)) {
            long s = seconds(r.getString("working_hour"));
            worked.merge(r.getString("emp_id"), s, Long::sum);
            total += s;
        }
        if (worked.isEmpty()) return Reply.message(404, "No attendance from " + from + " to " + to);
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(worked.entrySet());
        ranked.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        JSONArray data = new JSONArray();
        for (Map.Entry<String, Long> e : ranked) {
            JSONObject user = db.user(e.getKey());
            data.put(new JSONObject().put("full_name", db.fullName(e.getKey())).put("emp_id", e.getKey())
                    .put("working_hour", hours(e.getValue())).put("image", user == null ? "" : user.getString("image")));
        }
        return Reply.ok(new JSONObject().put("data", data).put("total_working_hour", hours(total)));
    }

    private static long seconds(String hms) {
        String[] p = hms.split(":");
        return Long.parseLong(p[0]) * 3600 + Long.parseLong(p[1]) * 60 + (p.length > 2 ? Long.parseLong(p[2]) : 0);
    }

    private static String hours(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
