/*
 * Holds one payroll record as nineteen strings so that adapters can show it and pass it between
 * activities. Implementing Serializable lets the whole record go into a Bundle through
 * putSerializable, as the adapters do under the key PayData. Values are set once through the
 * constructor and read back through getters, and there are no setters.
 */
package com.prirator.attendance.Payroll;

import java.io.Serializable;

public class PayrollList  implements Serializable {

    /**
     * Every amount, count and date is kept as text, so any arithmetic or formatting happens where
     * the value is shown, as in the adapter's rounding of salary. The fields have package access,
     * so classes in this package can read or change them without going through the getters.
     */
    String pay_id ,month,year,emp_id,type_id,basic,salary,total_days,working_hour,leave_days,ot_pay,extra_pay,payment1,payment2,total_pay;
    String  less_or_more,paid_date,status,paid_type;


    /**
     * The arguments are positional and all Strings, so passing two in the wrong order still
     * compiles and silently fills the wrong fields. Their order matches the order in which the
     * fields are declared.
     */
    public PayrollList(String pay_id, String month, String year,String emp_id, String type_id, String basic, String salary,String total_days,String working_hour, String leave_days, String ot_pay, String extra_pay, String payment1, String payment2, String total_pay, String less_or_more, String paid_date, String status, String paid_type) {
        this.pay_id = pay_id;
        this.month = month;
        this.year = year;
        this.emp_id = emp_id;
        this.type_id = type_id;
        this.basic = basic;
        this.salary = salary;
        this.total_days = total_days;
        this.working_hour = working_hour;
        this.leave_days = leave_days;
        this.ot_pay = ot_pay;
        this.extra_pay = extra_pay;
        this.payment1 = payment1;
        this.payment2 = payment2;
        this.total_pay = total_pay;
        this.less_or_more = less_or_more;
        this.paid_date = paid_date;
        this.status = status;
        this.paid_type = paid_type;
    }

    public String getPay_id() {
        return pay_id;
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

    public String getWorking_hour() {
        return working_hour;
    }

    public String getLeave_days() {
        return leave_days;
    }

    public String getOt_pay() {
        return ot_pay;
    }

    public String getExtra_pay() {
        return extra_pay;
    }

    public String getPayment1() {
        return payment1;
    }

    public String getPayment2() {
        return payment2;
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
}
