/*
 * Stand-in for the push service (Firebase Cloud Messaging's HTTP send and topic calls), which
 * can't be had here: it keeps each topic's subscribers and the messages sent to it, and answers
 * each message with its id. GET fcm/send?topic= lists a topic's messages, to see what it holds.
 * Also the backend's daily Absent/addholiday call.
 */
package stubs;

import java.time.DayOfWeek;
import java.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONObject;
import stubs.StubServer.Reply;

class Notify {
    static void register(StubServer s) {
        s.on("fcm/send", (c, db) -> {
            if (c.method.equals("GET")) {
                return Reply.ok(new JSONObject().put("results", new JSONArray(db.where("messages", "topic", c.param("topic")))));
            }
            JSONObject in = new JSONObject(c.body);
            String to = in.getString("to");
            // FCM's legacy send also accepts a single device registration token in "to". This stub
            // takes only "/topics/" targets and answers any other target with 400.
            if (!to.startsWith("/topics/")) return Reply.message(400, "Only topic messages are taken");
            JSONObject note = in.getJSONObject("notification");
            String id = db.insert("messages", "message_id", new JSONObject().put("topic", to.substring(8))
                    .put("title", note.getString("title")).put("body", note.getString("body")));
            return Reply.ok(new JSONObject().put("message_id", Long.parseLong(id)));
        });
        s.on("iid/v1:batchAdd", (c, db) -> topics(c, db, true));
        s.on("iid/v1:batchRemove", (c, db) -> topics(c, db, false));
        s.on("Absent/addholiday", (c, db) -> {
            String today = LocalDate.now().toString();
            String absence = LocalDate.now().getDayOfWeek() == DayOfWeek.SUNDAY ? "S" : null;
            for (JSONObject h : db.rows("holidays")) {
                if (h.getString("from_date").compareTo(today) <= 0 && h.getString("to_date").compareTo(today) >= 0) absence = "H";
            }
            if (absence == null) return Reply.ok(new JSONObject().put("message", "Today is a working day").put("added", 0));
            int added = 0;
            for (JSONObject u : db.rows("users")) {
                boolean has = false;
                for (JSONObject a : db.where("attendance", "emp_id", u.getString("u_id"))) has |= a.getString("atten_date").equals(today);
                if (has) continue;
                String zero = "00:00:00";
                db.insert("attendance", "id", new JSONObject().put("emp_id", u.getString("u_id")).put("atten_date", today)
                        .put("signin_time", zero).put("signout_time", zero).put("working_hour", zero).put("place", "")
                        .put("absence", absence).put("overtime", zero).put("late_time", zero)
                        .put("full_name", db.fullName(u.getString("u_id"))).put("early_in_time", zero)
                        .put("early_out_time", zero).put("siteappr", "Approved"));
                added++;
            }
            return Reply.ok(new JSONObject().put("message", "Holiday marked for today").put("added", added));
        });
    }

    private static Reply topics(StubServer.Call c, Db db, boolean add) throws Exception {
        JSONObject in = new JSONObject(c.body);
        String topic = in.getString("to").replace("/topics/", "");
        JSONArray tokens = in.getJSONArray("registration_tokens");
        JSONArray results = new JSONArray();
        for (int i = 0; i < tokens.length(); i++) {
            String token = tokens.getString(i);
            db.table("subscriptions");
            for (JSONObject sub : db.where("subscriptions", "token", token)) {
                if (sub.getString("topic").equals(topic)) db.table("subscriptions").remove(db.rows("subscriptions").indexOf(sub));
            }
            if (add) db.table("subscriptions").put(new JSONObject().put("topic", topic).put("token", token));
            results.put(new JSONObject());
        }
        return Reply.ok(new JSONObject().put("results", results));
    }
}
