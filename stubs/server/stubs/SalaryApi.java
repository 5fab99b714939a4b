/*
 * Stand-in for the backend's Salary controller: salaries, their head values, salary types and
 * the head master. Tables: "salary" {id, emp_id, type_id, basic, total, month "MM", year},
 * "salary_heads" {id, emp_id, salary_id, head_id, h_value, status}, "heads" {id, head_name, ad,
 * status}, "salary_types" {id, salary_type}. A salary's total is kept as basic + its Addition
 * values - its Deduction values.
 */
package stubs;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import stubs.StubServer.Call;
import stubs.StubServer.Reply;

class SalaryApi {
    static void register(StubServer s) {
        s.on("Salary/esalary", SalaryApi::esalary);
        s.on("Salary/getsalarytype", (c, db) -> Reply.ok(new JSONObject().put("data", db.table("salary_types"))));
        s.on("Salary/getheadsalary", (c, db) -> Reply.ok(new JSONObject().put("data", db.table("heads"))));
        s.on("Salary/AddHeadSalary", SalaryApi::addHead);
        s.on("Salary/addi", SalaryApi::addValue);
        s.on("Salary/AddSalary", SalaryApi::addSalary);
    }

    /** esalary/{emp_id}, or esalary?emp_id=&year= where an empty value means no filter. */
    static Reply esalary(Call c, Db db) throws JSONException {
        String emp = c.arg(0).isEmpty() ? c.param("emp_id") : c.arg(0);
        String year = c.arg(0).isEmpty() ? c.param("year") : "";
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject sal : db.rows("salary")) {
            if ((emp.isEmpty() || sal.getString("emp_id").equals(emp)) && (year.isEmpty() || sal.getString("year").equals(year))) {
                found.add(sal);
            }
        }
        if (found.isEmpty()) return Reply.message(404, "No salary found");
        found.sort((a, b) -> (a.optString("year") + a.optString("month")).compareTo(b.optString("year") + b.optString("month")));
        JSONArray values = new JSONArray();
        JSONObject data = new JSONObject().put("salaryvalue", values);
        for (JSONObject sal : found) {
            JSONObject user = db.user(sal.getString("emp_id"));
            JSONObject type = db.find("salary_types", "id", sal.getString("type_id"));
            values.put(new JSONObject(sal.toString()).put("first_name", user.getString("first_name"))
                    .put("last_name", user.getString("last_name"))
                    .put("salary_type", type == null ? "" : type.getString("salary_type")));
            JSONArray heads = new JSONArray();
            for (JSONObject v : db.where("salary_heads", "salary_id", sal.getString("id"))) {
                JSONObject head = db.find("heads", "id", v.getString("head_id"));
                heads.put(new JSONObject(v.toString()).put("head_name", head.getString("head_name")).put("ad", head.getString("ad")));
            }
            data.put("salaryhead_" + sal.getString("id"), heads);
        }
        return Reply.ok(new JSONObject().put("data", data));
    }

    /** Adds a head (emid, head_name, ad), or updates it when id is sent (also status). */
    static Reply addHead(Call c, Db db) throws JSONException {
        if (c.param("head_name").trim().isEmpty()) return Reply.message(400, "Head name is required");
        JSONObject head = db.find("heads", "id", c.param("id"));
        if (!c.param("id").isEmpty() && head == null) return Reply.message(404, "No such head");
        if (head == null) {
            head = new JSONObject().put("status", c.param("status").isEmpty() ? "1" : c.param("status"));
            db.insert("heads", "id", head);
        } else if (!c.param("status").isEmpty()) {
            head.put("status", c.param("status"));
        }
        head.put("head_name", c.param("head_name").trim()).put("ad", c.param("ad"));
        retotal(db);
        return Reply.message(200, c.param("id").isEmpty() ? "Head added" : "Head updated");
    }

    /** addi/{emp_id}: adds a head value (addi_id, value) to a salary, or changes it when id is sent. */
    static Reply addValue(Call c, Db db) throws JSONException {
        JSONObject sal = db.find("salary", "id", c.param("salary_id"));
        if (sal == null || !sal.getString("emp_id").equals(c.arg(0))) return Reply.message(404, "No such salary");
        if (db.find("heads", "id", c.param("addi_id")) == null) return Reply.message(400, "Choose a head");
        if (!c.param("value").matches("\\d+")) return Reply.message(400, "Value must be a whole number");
        JSONObject value = db.find("salary_heads", "id", c.param("id"));
        if (!c.param("id").isEmpty() && (value == null || !value.getString("salary_id").equals(sal.getString("id")))) {
            return Reply.message(404, "No such head value");
        }
        if (value == null) {
            value = new JSONObject().put("emp_id", sal.getString("emp_id")).put("salary_id", sal.getString("id")).put("status", "1");
            db.insert("salary_heads", "id", value);
        }
        value.put("head_id", c.param("addi_id")).put("h_value", c.param("value"));
        retotal(db);
        return Reply.message(200, c.param("id").isEmpty() ? "Head value added" : "Head value updated");
    }

    /** Adds a salary (emp_id, typeid, basic, month, year), or updates it when sid is sent. */
    static Reply addSalary(Call c, Db db) throws JSONException {
        JSONObject sal = db.find("salary", "id", c.param("sid"));
        if (!c.param("sid").isEmpty() && sal == null) return Reply.message(404, "No such salary");
        if (db.user(c.param("emp_id")) == null) return Reply.message(400, "No such employee");
        if (db.find("salary_types", "id", c.param("typeid")) == null) return Reply.message(400, "Choose a salary type");
        if (!c.param("basic").matches("\\d+") || !c.param("month").matches("0[1-9]|1[0-2]") || !c.param("year").matches("\\d{4}")) {
            return Reply.message(400, "Basic, month or year is not valid");
        }
        for (JSONObject other : db.where("salary", "emp_id", c.param("emp_id"))) {
            if (other != sal && other.getString("month").equals(c.param("month")) && other.getString("year").equals(c.param("year"))) {
                return Reply.message(409, "This employee already has a salary for that month");
            }
        }
        if (sal == null) {
            sal = new JSONObject();
            db.insert("salary", "id", sal);
        }
        sal.put("emp_id", c.param("emp_id")).put("type_id", c.param("typeid")).put("basic", c.param("basic"))
                .put("month", c.param("month")).put("year", c.param("year"));
        retotal(db);
        return Reply.message(200, c.param("sid").isEmpty() ? "Salary added" : "Salary updated");
    }

    /** Sets every salary's total: basic + its Addition values - its Deduction values. */
    static void retotal(Db db) throws JSONException {
        for (JSONObject sal : db.rows("salary")) {
            int total = sal.getInt("basic");
            for (JSONObject v : db.where("salary_heads", "salary_id", sal.getString("id"))) {
                String ad = db.find("heads", "id", v.getString("head_id")).getString("ad");
                total += ad.equals("Addition") ? v.getInt("h_value") : ad.equals("Deduction") ? -v.getInt("h_value") : 0;
            }
            sal.put("total", String.valueOf(total));
        }
    }
}
