/*
 * Holds one record's eleven string fields: ids, remark, amount, two payments, total, a
 * less-or-more value, month, year and creation date. It implements Serializable, so OtherAdapter
 * can put a whole record into a Bundle for OtherUpdateActivity.
 */
package com.prirator.attendance.Payroll;

import java.io.Serializable;

public class OtherList implements Serializable {

    /**
     * All fields are Strings kept as given; OtherAdapter treats the last eight characters of
     * create_date as a time part and shows it in place of month and year.
     */
    String id,emp_id,remark,amount,payment_1,payment_2,total,lessormore,month,year,create_date;

    /**
     * All eleven parameters are Strings, so callers must keep this exact order; swapped arguments
     * compile and surface as wrong getter results.
     */
    public OtherList(String id, String emp_id, String remark, String amount, String payment_1,String payment_2, String total, String lessormore,String month,String year,String create_date) {
        this.id = id;
        this.emp_id = emp_id;
        this.remark = remark;
        this.amount = amount;
        this.payment_1 = payment_1;
        this.payment_2 = payment_2;
        this.total = total;
        this.lessormore = lessormore;
        this.month = month;
        this.year = year;
        this.create_date = create_date;
    }

    public String getId() {
        return id;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public String getRemark() {
        return remark;
    }

    public String getAmount() {
        return amount;
    }

    public String getPayment_1() {
        return payment_1;
    }

    public String getPayment_2() {
        return payment_2;
    }

    public String getTotal() {
        return total;
    }

    public String getLessormore() {
        return lessormore;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public String getCreate_date() {
        return create_date;
    }
}
