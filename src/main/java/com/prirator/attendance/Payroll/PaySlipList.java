/*
 * Holds one pay slip record as plain strings, from ids, month and year through attendance counts
 * and pay amounts to payment status and the employee's name and role. Values are set once through
 * the constructor and read through getters. There are no setters, but classes in the same package
 * can still change the package-private fields directly. Implementing Serializable lets a record
 * travel in an Intent's extras bundle.
 */
package com.prirator.attendance.Payroll;

import java.io.Serializable;

public class PaySlipList implements Serializable {
    /**
     * The pay, salary, employee and type ids are kept as strings exactly as received.
     */
    String pay_id;
    String salary_id;
    String month;
    String year;
    String emp_id;
    String type_id;
    /**
     * Amounts and day or hour counts are strings too, so any arithmetic on them needs parsing
     * first.
     */
    String basic;
    String salary;
    String total_days;
    String working_days;
    String present;
    String working_hour;
    String leave_days;
    String hour_rate;
    String holiday;
    String ot_pay;
    String extra_pay;
    String payment_1;
    String payment_2;
    String total_pay;
    String less_or_more;
    String paid_date;
    String status;
    String paid_type;
    String first_name;
    String last_name;
    String role;

    /**
     * Takes all 27 values in declaration order. Every parameter is a String, so two swapped
     * arguments still compile, and callers must match this order exactly.
     */
    public PaySlipList(String pay_id, String salary_id, String month, String year, String emp_id, String type_id, String basic, String salary, String total_days, String working_days, String present, String working_hour, String leave_days, String hour_rate, String holiday, String ot_pay, String extra_pay, String payment_1, String payment_2, String total_pay, String less_or_more, String paid_date, String status, String paid_type, String first_name, String last_name, String role) {
        this.pay_id = pay_id;
        this.salary_id = salary_id;
        this.month = month;
        this.year = year;
        this.emp_id = emp_id;
        this.type_id = type_id;
        this.basic = basic;
        this.salary = salary;
        this.total_days = total_days;
        this.working_days = working_days;
        this.present = present;
        this.working_hour = working_hour;
        this.leave_days = leave_days;
        this.hour_rate = hour_rate;
        this.holiday = holiday;
        this.ot_pay = ot_pay;
        this.extra_pay = extra_pay;
        this.payment_1 = payment_1;
        this.payment_2 = payment_2;
        this.total_pay = total_pay;
        this.less_or_more = less_or_more;
        this.paid_date = paid_date;
        this.status = status;
        this.paid_type = paid_type;
        this.first_name = first_name;
        this.last_name = last_name;
        this.role = role;
    }

    /**
     * Each getter returns the stored reference unchanged, so a field is null if the constructor
     * was given null.
     */
    public String getPay_id() {
        return pay_id;
    }

    public String getSalary_id() {
        return salary_id;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public String getType_id() {
        return type_id;
    }

    public String getBasic() {
        return basic;
    }

    public String getSalary() {
        return salary;
    }

    public String getTotal_days() {
        return total_days;
    }

    public String getWorking_days() {
        return working_days;
    }

    public String getPresent() {
        return present;
    }

    public String getWorking_hour() {
        return working_hour;
    }

    public String getLeave_days() {
        return leave_days;
    }

    public String getHour_rate() {
        return hour_rate;
    }

    public String getHoliday() {
        return holiday;
    }

    public String getOt_pay() {
        return ot_pay;
    }

    public String getExtra_pay() {
        return extra_pay;
    }

    public String getPayment_1() {
        return payment_1;
    }

    public String getPayment_2() {
        return payment_2;
    }

    public String getTotal_pay() {
        return total_pay;
    }

    public String getLess_or_more() {
        return less_or_more;
    }

    public String getPaid_date() {
        return paid_date;
    }

    public String getStatus() {
        return status;
    }

    public String getPaid_type() {
        return paid_type;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getRole() {
        return role;
    }
}
