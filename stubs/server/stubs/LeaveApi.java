/*
 * Stand-in for the backend's leave calls: leave applications and their approval, leave types
 * (each one an allocation of days to one employee), and the leave record that counts the days
 * taken. Ids are the users' u_id; names are joined from the users.
 */
package stubs;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import stubs.StubServer.Call;
import stubs.StubServer.Reply;

class LeaveApi {
    static void register(StubServer s) {
        s.on("Leave_controller/LeaveApplication", (c, db) -> {
            if (c.method.equals("GET")) return applications(c, db);
            if (c.method.equals("POST")) return apply(c, db);
            if (c.method.equals("PUT")) return decide(c, db);
            return Reply.message(405, "Method not allowed");
        });
        s.on("Leave_controller/Leavetype", (c, db) -> {
            if (c.method.equals("GET")) return types(c, db);
            if (c.method.equals("POST")) return allocate(c, db);
            return Reply.message(405, "Method not allowed");
        });
        s.on("Leave_controller/leaverecord", LeaveApi::record);
        s.on("leave/Add_leaves_Type", LeaveApi::updateType);
        s.on("leave/LeavetypeDelet", LeaveApi::deleteType);
    }

    /** One employee's applications, with the employee's names. */
    private static Reply applications(Call c, Db db) throws JSONException {
        JSONObject user = db.user(c.arg(0));
        if (user == null) return Reply.message(404, "No such employee");
        JSONArray data = new JSONArray();
        for (JSONObject a : db.where("leave", "emp_id", c.arg(0))) {
            data.put(new JSONObject(a.toString()).put("first_name", user.getString("first_name"))
                    .put("last_name", user.getString("last_name")));
        }
        return Reply.ok(new JSONObject().put("data", data));
    }

    /** A new application of the user "key": pending, to be decided by the user's approver. */
    private static Reply apply(Call c, Db db) throws JSONException {
        JSONObject user = db.user(c.param("key"));
        if (user == null) return Reply.message(401, "Unknown user");
        JSONObject type = db.find("leavetypes", "type_id", c.param("leave_type"));
        if (type == null || !type.getString("emp_id").equals(c.param("key"))) {
            return Reply.message(400, "Choose one of your leave types");
        }
        LocalDate from, to;
        try {
            from = LocalDate.parse(c.param("from_date"));
            to = LocalDate.parse(c.param("to_date"));
        } catch (DateTimeParseException e) {
            return Reply.message(400, "Dates must be written yyyy-MM-dd");
        }
        if (to.isBefore(from)) return Reply.message(400, "The leave ends before it starts");
        // The approver is named by first name in the user's appr_id.
        JSONObject approver = db.find("users", "first_name", user.getString("appr_id"));
        JSONObject row = new JSONObject()
                .put("emp_id", user.getString("u_id"))
                .put("leave_type", type.getString("type_id"))
                .put("from_date", from.toString())
                .put("to_date", to.toString())
                .put("no_of_days", String.valueOf(ChronoUnit.DAYS.between(from, to) + 1))
                .put("join_date", to.plusDays(1).toString())
                .put("sub_date", LocalDate.now().toString())
                .put("comment", c.param("comment"))
                .put("app_status", "")
                .put("app_by_id", approver == null ? "" : approver.getString("u_id"))
                .put("status", "");
        db.insert("leave", "id", row);
        return Reply.ok(new JSONObject().put("message", "Leave applied"));
    }

    /** Approves or rejects an application: only an admin or the application's approver may. */
    private static Reply decide(Call c, Db db) throws JSONException {
        JSONObject a = db.find("leave", "id", c.param("id"));
        if (a == null) return Reply.message(404, "No such leave application");
        String key = c.param("key");
        if (!db.isAdmin(key) && !a.getString("app_by_id").equals(key)) {
            return Reply.message(403, "Only an admin or the approver may decide this leave");
        }
        String status = c.param("status");
        if (!status.equals("Approved") && !status.equals("Rejected")) {
            return Reply.message(400, "Status must be Approved or Rejected");
        }
        a.put("status", status).put("app_status", status);
        return Reply.ok(new JSONObject().put("message", "Leave " + status));
    }

    /** The leave types an admin sees all of, an employee only their own. */
    private static List<JSONObject> visibleTypes(String uId, Db db) throws JSONException {
        return db.isAdmin(uId) ? db.rows("leavetypes") : db.where("leavetypes", "emp_id", uId);
    }

    private static JSONObject named(JSONObject type, Db db) throws JSONException {
        JSONObject u = db.user(type.getString("emp_id"));
        return new JSONObject(type.toString()).put("first_name", u == null ? "" : u.getString("first_name"))
                .put("last_name", u == null ? "" : u.getString("last_name"));
    }

    private static Reply types(Call c, Db db) throws JSONException {
        if (db.user(c.arg(0)) == null) return Reply.message(404, "No such user");
        JSONArray list = new JSONArray();
        for (JSONObject t : visibleTypes(c.arg(0), db)) list.put(named(t, db));
        return Reply.ok(new JSONObject().put("data", new JSONObject().put("leavetype", list)));
    }

    /** Leave types with the approved days each employee has taken of them. */
    private static Reply record(Call c, Db db) throws JSONException {
        if (db.user(c.arg(0)) == null) return Reply.message(404, "No such user");
        JSONArray list = new JSONArray();
        for (JSONObject t : visibleTypes(c.arg(0), db)) {
            int taken = 0;
            for (JSONObject a : db.where("leave", "leave_type", t.getString("type_id"))) {
                if (a.getString("status").equals("Approved") && a.getString("emp_id").equals(t.getString("emp_id"))) {
                    taken += Integer.parseInt(a.getString("no_of_days"));
                }
            }
            JSONObject row = named(t, db);
            row.remove("status");
            list.put(row.put("emp_leave_taken", String.valueOf(taken)));
        }
        return Reply.ok(new JSONObject().put("data", new JSONObject().put("userleavetype", list)));
    }

    private static Reply notAdmin(Call c, Db db) throws JSONException {
        return db.isAdmin(c.param("key")) ? null : Reply.message(403, "Only an admin may change leave types");
    }

    private static boolean isDays(String days) {
        return days.matches("\\d{1,3}");
    }

    /** Adds an allocation (no such id) or updates the one with this id. */
    private static Reply allocate(Call c, Db db) throws JSONException {
        Reply refused = notAdmin(c, db);
        if (refused != null) return refused;
        if (db.user(c.param("emp_id")) == null) return Reply.message(400, "No such employee");
        if (!isDays(c.param("leaveday"))) return Reply.message(400, "Days must be a whole number");
        JSONObject t = db.find("leavetypes", "type_id", c.param("id"));
        if (t == null) {
            t = new JSONObject();
            db.insert("leavetypes", "type_id", t);
        }
        t.put("emp_id", c.param("emp_id")).put("name", c.param("leavename"))
                .put("leave_day", c.param("leaveday")).put("status", c.param("status"));
        return Reply.ok(new JSONObject().put("data", c.param("leavename") + " of " + db.fullName(c.param("emp_id"))
                + " set to " + c.param("leaveday") + " days"));
    }

    private static Reply updateType(Call c, Db db) throws JSONException {
        Reply refused = notAdmin(c, db);
        if (refused != null) return refused;
        JSONObject t = db.find("leavetypes", "type_id", c.param("id"));
        if (t == null) return Reply.message(404, "No such leave type");
        if (c.param("leavename").trim().isEmpty()) return Reply.message(400, "Name the leave type");
        if (!isDays(c.param("leaveday"))) return Reply.message(400, "Days must be a whole number");
        t.put("name", c.param("leavename")).put("leave_day", c.param("leaveday")).put("status", c.param("status"));
        return Reply.ok(new JSONObject().put("message", "Leave type updated"));
    }

    /** The id comes in the path (a DELETE carries no body), or as a parameter. */
    private static Reply deleteType(Call c, Db db) throws JSONException {
        String id = c.arg(0).isEmpty() ? c.param("id") : c.arg(0);
        if (!db.remove("leavetypes", "type_id", id)) return Reply.message(404, "No such leave type");
        return Reply.ok(new JSONObject().put("message", "Leave type deleted"));
    }
}
