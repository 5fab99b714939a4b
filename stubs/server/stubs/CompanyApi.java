/*
 * Stand-in for the backend's company-rule and shift calls: grace times, deductions, financial
 * years and shifts. Lists for everyone; adds and updates (form bodies) only with an admin's key.
 */
package stubs;

import org.json.JSONArray;
import org.json.JSONObject;
import stubs.StubServer.Call;
import stubs.StubServer.Reply;

class CompanyApi {
    static void register(StubServer s) {
        // Each field: the column the app reads, the form name on add (POST), the form name on update.
        s.on("Gracetime/gracetime", (c, db) -> rules(c, db, "gracetimes", "Grace time",
                new String[][] {{"gross_time", "grace_time", "grace_time"}, {"is_active", "is_active", "is_active"}}));
        s.on("Deduction/deduction", (c, db) -> rules(c, db, "deductions", "Deduction",
                new String[][] {{"d_hours", "deduction_hours", "deduction_hours"}, {"is_active", "is_active", "is_active"}}));
        s.on("shifting/shift", (c, db) -> rules(c, db, "shifts", "Shift",
                new String[][] {{"time_from", "time_from", "from_time"}, {"time_to", "time_to", "to_time"},
                        {"is_active", "is_active", "is_active"}}));
        // A financial year is always posted: with row_id it updates that row, without it adds one.
        s.on("Financialyear_controller/financial", (c, db) -> {
            if (c.method.equals("POST") && !c.param("row_id").isEmpty()) {
                c.method = "PUT";
                c.params.put("id", c.param("row_id"));
            }
            return rules(c, db, "financialyears", "Financial year",
                    new String[][] {{"from_date", "from_date", "from_date"}, {"to_date", "to_date", "to_date"},
                            {"status", "status", "status"}});
        });
    }

    private static Reply rules(Call c, Db db, String table, String name, String[][] fields) throws Exception {
        if (c.method.equals("GET")) {
            return Reply.ok(new JSONObject().put("data", new JSONArray(db.rows(table))));
        }
        if (!db.isAdmin(c.param("key"))) return Reply.message(403, "Only an admin may change this");
        boolean add = c.method.equals("POST");
        JSONObject row = add ? new JSONObject().put("status", "1") : db.find(table, "id", c.param("id"));
        if (row == null) return Reply.message(404, name + " not found");
        for (String[] f : fields) row.put(f[0], c.param(add ? f[1] : f[2]));
        if (add) db.insert(table, "id", row);
        return Reply.message(200, name + (add ? " added" : " updated"));
    }
}
