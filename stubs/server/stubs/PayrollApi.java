/*
 * Stand-in for the backend's payroll calls: the salaries paid (table "payroll"), the month's pay
 * worked out from the salary ("salary", "salary_heads", "heads"), attendance ("attendance"), holidays
 * ("holidays") and approved leave ("leave"), recording a payment, and other earnings and
 * deductions ("other_pay"). Months are kept as "01".."12" and answered by name ("January"), as
 * the payroll lists and the edit screen read them.
 */
package stubs;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import stubs.StubServer.Call;
import stubs.StubServer.Reply;

class PayrollApi {
    static final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July", "August",
            "September", "October", "November", "December"};
    /** The hours of a day's work: a month's salary pays its days at this many hours each. */
    static final int DAY_HOURS = 8;

    static final String[] PAID_FIELDS = {"pay_id", "month", "year", "emp_id", "type_id", "basic", "salary", "total_days",
            "working_hour", "leave_days", "ot_pay", "extra_pay", "payment_1", "payment_2", "total_pay", "less_or_more",
            "paid_date", "status", "paid_type"};
    /** Form field of AddSalaryPay -> column of a payroll row. */
    static final String[][] PAY_PARAMS = {{"typeid", "type_id"}, {"basic", "basic"}, {"salary", "salary"},
            {"hours_worked", "working_hour"}, {"payment1", "payment_1"}, {"payment2", "payment_2"}, {"Y-m-d", "paid_date"},
            {"status", "status"}, {"paid_type", "paid_type"}, {"sid", "salary_id"}, {"worked_days", "total_days"},
            {"working_days", "working_days"}, {"present", "present"}, {"leave_pay", "leave_pay"}, {"extra_pay", "extra_pay"},
            {"OTAdd", "ot_pay"}, {"hours_rate", "hour_rate"}, {"holiday", "holiday"}};

    static void register(StubServer s) {
        s.on("Payroll/paidsalary", (c, db) -> paid(db, c.param("emp_id"), c.param("year")));
        s.on("Payroll/SalaryList", (c, db) -> paid(db, c.param("emp_id"), ""));
        s.on("Payroll/generatepayroleaemployee", (c, db) -> {
            String month = c.param("month");
            String year = c.param("year");
            if (!month.matches("0[1-9]|1[0-2]") || !year.matches("\\d{4}")) return Reply.message(400, "Pick a month and a year");
            JSONObject pay = monthPay(db, c.param("employeeID"), month, year);
            if (pay == null) return Reply.message(404, "No salary is set for " + MONTHS[Integer.parseInt(month) - 1] + " " + year);
            return Reply.ok(new JSONObject().put("data", new JSONArray().put(pay)));
        });
        s.on("Payroll/AddSalaryPay", PayrollApi::recordPay);
        s.on("Payroll/AddSallaryPay", PayrollApi::recordPay);
        s.on("Other_controller/other", PayrollApi::other);

    }

    /** The employee's payments, of one year or all, oldest first, with the month by name. */
    static Reply paid(Db db, String empId, String year) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : db.where("payroll", "emp_id", empId)) {
            if (year.isEmpty() || r.optString("year").equals(year)) rows.add(r);
        }
        if (rows.isEmpty()) return Reply.message(404, year.isEmpty() ? "No salary paid yet" : "No salary paid in " + year);
        rows.sort(Comparator.comparing((JSONObject r) -> r.optString("year")).thenComparing(r -> r.optString("month")));
        JSONArray info = new JSONArray();
        for (JSONObject r : rows) {
            JSONObject out = new JSONObject();
            for (String f : PAID_FIELDS) out.put(f, r.optString(f));
            out.put("month", MONTHS[Integer.parseInt(r.getString("month")) - 1]);
            info.put(out);
        }
        return Reply.ok(new JSONObject().put("data", new JSONObject().put("salary_info", info)));
    }

    /**
     * The month's pay of an employee, or null when no salary is set for that month. The month's
     * days are paid at DAY_HOURS hours each: hours worked on working days (up to DAY_HOURS a day,
     * the rest is overtime), hours worked on Sundays and holidays, the holidays themselves and
     * approved leave on working days not worked, all at one rate an hour (an hourly salary's
     * basic, or a monthly basic over the month's hours); then the salary's heads are added or
     * deducted.
     */
    static JSONObject monthPay(Db db, String empId, String month, String year) throws JSONException {
        JSONObject salary = null;
        for (JSONObject r : db.where("salary", "emp_id", empId)) {
            if (r.optString("month").equals(month) && r.optString("year").equals(year)) salary = r;
        }
        if (salary == null) return null;
        YearMonth ym = YearMonth.of(Integer.parseInt(year), Integer.parseInt(month));
        int totalDays = ym.lengthOfMonth();

        Set<LocalDate> off = new TreeSet<>();
        for (int d = 1; d <= totalDays; d++) {
            if (ym.atDay(d).getDayOfWeek() == DayOfWeek.SUNDAY) off.add(ym.atDay(d));
        }
        for (JSONObject h : db.rows("holidays")) {
            off.addAll(daysIn(ym, h.optString("from_date"), h.optString("to_date")));
        }

        Map<LocalDate, Double> worked = new TreeMap<>();
        for (JSONObject a : db.where("attendance", "emp_id", empId)) {
            LocalDate day = date(a.optString("atten_date"));
            double hours = hours(a.optString("working_hour"));
            if (day != null && YearMonth.from(day).equals(ym) && hours > 0 && !a.optString("absence").equals("A")) {
                worked.merge(day, hours, Double::sum);
            }
        }
        int present = 0;
        int extraPresent = 0;
        double regular = 0;
        double overtime = 0;
        double extra = 0;
        for (Map.Entry<LocalDate, Double> e : worked.entrySet()) {
            if (off.contains(e.getKey())) {
                extraPresent++;
                extra += e.getValue();
            } else {
                present++;
                regular += Math.min(e.getValue(), DAY_HOURS);
                overtime += Math.max(0, e.getValue() - DAY_HOURS);
            }
        }

        Set<LocalDate> leave = new TreeSet<>();
        for (JSONObject l : db.where("leave", "emp_id", empId)) {
            if (!l.optString("status").equals("Approved")) continue;
            for (LocalDate day : daysIn(ym, l.optString("from_date"), l.optString("to_date"))) {
                if (!off.contains(day) && !worked.containsKey(day)) leave.add(day);
            }
        }

        BigDecimal basic = new BigDecimal(salary.optString("basic", "0"));
        BigDecimal rate = db.find("salary_types", "id", salary.optString("type_id")).getString("salary_type").equals("Hourly") ? basic.setScale(2)
                : basic.divide(BigDecimal.valueOf((long) totalDays * DAY_HOURS), 2, RoundingMode.HALF_UP);
        BigDecimal regularHours = hours2(regular);
        BigDecimal overtimeHours = hours2(overtime);
        BigDecimal extraHours = hours2(extra);
        BigDecimal presentPay = money(regularHours.multiply(rate));
        BigDecimal holidayPay = money(BigDecimal.valueOf((long) off.size() * DAY_HOURS).multiply(rate));
        BigDecimal leavePay = money(BigDecimal.valueOf((long) leave.size() * DAY_HOURS).multiply(rate));
        BigDecimal extraPay = money(extraHours.multiply(rate));
        BigDecimal overtimePay = money(overtimeHours.multiply(rate));
        BigDecimal total = presentPay.add(holidayPay).add(leavePay).add(extraPay).add(overtimePay);
        for (JSONObject head : db.where("salary_heads", "salary_id", salary.getString("id"))) {
            BigDecimal value = new BigDecimal(head.optString("h_value", "0"));
            String ad = db.find("heads", "id", head.getString("head_id")).getString("ad");
            if (ad.equals("Addition")) total = total.add(value);
            if (ad.equals("Deduction")) total = total.subtract(value);
        }

        return new JSONObject()
                .put("basic_salary", salary.optString("basic"))
                .put("type_id", salary.optString("type_id"))
                .put("total_days", String.valueOf(totalDays))
                .put("working_days", String.valueOf(totalDays - off.size()))
                .put("total_work_hours", String.valueOf(totalDays * DAY_HOURS))
                .put("present", String.valueOf(present))
                .put("employee_actually_worked", plain(regularHours))
                .put("actual_total_work_hours", plain(regularHours.add(overtimeHours).add(extraHours)))
                .put("OT", plain(overtimeHours))
                .put("Paid_leave", String.valueOf(leave.size()))
                .put("extra_present", String.valueOf(extraPresent))
                .put("holiday", String.valueOf(off.size()))
                .put("OTAdd", overtimePay.toPlainString())
                .put("hours_rate", rate.toPlainString())
                .put("final_salary", total.toPlainString())
                .put("salary_id", salary.getString("id"))
                .put("leave_pay", leavePay.toPlainString())
                .put("extra_pay", extraPay.toPlainString());
    }

    /**
     * Records a payment, or updates the one named by id. Without an id, a payment the employee
     * already has for that month is updated: a month has one payment, in up to two instalments.
     * An update keeps what the form leaves empty. The total paid and the difference from the
     * rounded salary are worked out here.
     */
    static Reply recordPay(Call c, Db db) throws JSONException {
        String empId = c.param("emp_id");
        String month = c.param("month");
        String year = c.param("year");
        if (db.user(empId) == null) return Reply.message(400, "No such employee");
        if (!month.matches("0[1-9]|1[0-2]") || !year.matches("\\d{4}")) return Reply.message(400, "Pick a month and a year");
        if (!c.param("payment1").matches("-?\\d+") || !c.param("payment2").matches("-?\\d*")) {
            return Reply.message(400, "Payments are whole amounts");
        }
        JSONObject row;
        if (!c.param("id").isEmpty()) {
            row = db.find("payroll", "pay_id", c.param("id"));
            if (row == null) return Reply.message(404, "No such payment");
        } else {
            row = null;
            for (JSONObject r : db.where("payroll", "emp_id", empId)) {
                if (r.optString("month").equals(month) && r.optString("year").equals(year)) row = r;
            }
        }
        boolean added = row == null;
        if (added) {
            row = new JSONObject().put("payment_2", "0");
            db.insert("payroll", "pay_id", row);
        }
        row.put("emp_id", empId).put("month", month).put("year", year);
        for (String[] p : PAY_PARAMS) {
            if (!c.param(p[0]).isEmpty() || !row.has(p[1])) row.put(p[1], c.param(p[0]));
        }
        JSONObject pay = monthPay(db, empId, month, year);
        row.put("leave_days", pay == null ? row.optString("leave_days", "0") : pay.getString("Paid_leave"));
        int total = Integer.parseInt(row.getString("payment_1")) + Integer.parseInt(row.optString("payment_2", "0"));
        row.put("total_pay", String.valueOf(total));
        long salary = row.optString("salary").isEmpty() ? 0 : Math.round(Double.parseDouble(row.getString("salary")));
        row.put("less_or_more", String.valueOf(total - salary));
        return Reply.message(200, added ? "Salary payment saved" : "Salary payment updated");
    }

    /** Other earnings and deductions: list by employee and financial year, add, update, delete. */
    static Reply other(Call c, Db db) throws JSONException {
        if (c.method.equals("DELETE")) {
            return db.remove("other_pay", "id", c.arg(0)) ? Reply.message(200, "Other pay deleted")
                    : Reply.message(404, "No such entry");
        }
        if (c.method.equals("GET")) {
            JSONArray rows = new JSONArray();
            for (JSONObject r : db.where("other_pay", "emp_id", c.param("emp_id"))) {
                if (r.optString("year").equals(c.param("year"))) rows.put(r);
            }
            if (rows.length() == 0) return Reply.message(404, "No other pay in " + c.param("year"));
            return Reply.ok(new JSONObject().put("data", new JSONObject().put("other_info", rows)));
        }
        String pay2 = c.param("pay_2").isEmpty() ? "0" : c.param("pay_2");
        if (c.param("remark").trim().isEmpty()) return Reply.message(400, "Remark is required");
        if (!c.param("pay_1").matches("-?\\d+") || !pay2.matches("-?\\d+") || !c.param("total").matches("-?\\d+")) {
            return Reply.message(400, "Payments are whole amounts");
        }
        JSONObject row;
        if (!c.param("row_id").isEmpty()) {
            row = db.find("other_pay", "id", c.param("row_id"));
            if (row == null) return Reply.message(404, "No such entry");
        } else {
            if (db.user(c.param("emp_id")) == null) return Reply.message(400, "No such employee");
            if (!c.param("amount").matches("-?\\d+")) return Reply.message(400, "The amount is a whole number");
            row = new JSONObject().put("emp_id", c.param("emp_id")).put("amount", c.param("amount"))
                    .put("create_date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            db.insert("other_pay", "id", row);
        }
        row.put("remark", c.param("remark").trim()).put("payment_1", c.param("pay_1")).put("payment_2", pay2)
                .put("total", c.param("total")).put("month", c.param("month")).put("year", c.param("year"))
                .put("less_or_more", String.valueOf(Integer.parseInt(c.param("total")) - Integer.parseInt(row.getString("amount"))));
        return Reply.message(200, c.param("row_id").isEmpty() ? "Other pay added" : "Other pay updated");
    }

    /** The days of the month from one date to another (or the one date), both "yyyy-MM-dd". */
    static List<LocalDate> daysIn(YearMonth ym, String from, String to) {
        List<LocalDate> days = new ArrayList<>();
        LocalDate first = date(from);
        LocalDate last = date(to) == null ? first : date(to);
        for (LocalDate d = first; d != null && !d.isAfter(last); d = d.plusDays(1)) {
            if (YearMonth.from(d).equals(ym)) days.add(d);
        }
        return days;
    }

    static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** "HH:mm:ss" (or "HH:mm") as hours. */
    static double hours(String hms) {
        String[] p = hms.trim().split(":");
        try {
            return Integer.parseInt(p[0]) + (p.length > 1 ? Integer.parseInt(p[1]) / 60.0 : 0)
                    + (p.length > 2 ? Integer.parseInt(p[2]) / 3600.0 : 0);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static BigDecimal hours2(double h) {
        return BigDecimal.valueOf(h).setScale(2, RoundingMode.HALF_UP);
    }

    static BigDecimal money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP);
    }

    static String plain(BigDecimal hours) {
        return hours.signum() == 0 ? "0" : hours.stripTrailingZeros().toPlainString();
    }
}
