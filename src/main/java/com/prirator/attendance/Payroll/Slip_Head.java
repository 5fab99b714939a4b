/*
 * Plain value object for one salary head: id, value, name and type, all strings set once in the
 * constructor. SalaryslipAdapter compares the type against "Addition" and "Deduction".
 */
package com.prirator.attendance.Payroll;

public class Slip_Head {
    String head_id;
    String h_value;
    String head_name;
    String ad;

    public Slip_Head(String head_id, String h_value, String head_name, String ad) {
        this.head_id = head_id;
        this.h_value = h_value;
        this.head_name = head_name;
        this.ad = ad;
    }

    public String getHead_id() {
        return head_id;
    }

    public String getH_value() {
        return h_value;
    }

    public String getHead_name() {
        return head_name;
    }

    public String getAd() {
        return ad;
    }
}
