/* Stand-in for the backend's holiday calls: list, add, edit and delete (Holiday/holiday). */
package stubs;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import org.json.JSONArray;
import org.json.JSONObject;
import stubs.StubServer.Call;
import stubs.StubServer.Reply;

class HolidayApi {
    static void register(StubServer s) {
        s.on("Holiday/holiday", (c, db) -> {
            switch (c.method) {
                case "GET": {
                    JSONArray list = new JSONArray();
                    for (JSONObject h : db.rows("holidays")) {
                        LocalDate from = LocalDate.parse(h.getString("from_date"));
                        LocalDate to = LocalDate.parse(h.getString("to_date"));
                        list.put(new JSONObject(h.toString())
                                .put("number_of_days", String.valueOf(ChronoUnit.DAYS.between(from, to) + 1))
                                .put("year", String.valueOf(from.getYear())));
                    }
                    return Reply.ok(new JSONObject().put("data", list));
                }
                case "POST": {
                    JSONObject h = new JSONObject();
                    Reply refused = fill(h, c);
                    if (refused != null) return refused;
                    db.insert("holidays", "id", h);
                    return Reply.message(200, "Holiday added");
                }
                case "PUT": {
                    JSONObject h = db.find("holidays", "id", c.param("id"));
                    if (h == null) return Reply.message(404, "No such holiday");
                    Reply refused = fill(h, c);
                    return refused != null ? refused : Reply.message(200, "Holiday updated");
                }
                case "DELETE":
                    return db.remove("holidays", "id", c.arg(0))
                            ? Reply.message(200, "Holiday deleted") : Reply.message(404, "No such holiday");
                default:
                    return Reply.message(405, "Method not allowed");
            }
        });
    }

    /** Puts the form's fields into the row, or returns the refusal when its dates are not a range. */
    private static Reply fill(JSONObject h, Call c) throws Exception {
        try {
            if (LocalDate.parse(c.param("to_date")).isBefore(LocalDate.parse(c.param("from_date")))) {
                return Reply.message(400, "to_date is before from_date");
            }
        } catch (DateTimeParseException e) {
            return Reply.message(400, "Dates must be yyyy-MM-dd");
        }
        h.put("holiday_name", c.param("holiday_name")).put("type", c.param("type"))
                .put("from_date", c.param("from_date")).put("to_date", c.param("to_date"));
        return null;
    }
}
