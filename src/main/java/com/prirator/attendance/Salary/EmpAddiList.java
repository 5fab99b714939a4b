/*
 * Holds one salary head entry of an employee as eight strings: entry id, employee id, salary id,
 * head id, amount h_value, head name, ad type and status. EmpAddiAdapter displays these rows.
 * Unlike AddSalHeadList it does not implement Serializable, so it cannot be put into a Bundle with
 * putSerializable.
 */
package com.prirator.attendance.Salary;

public class EmpAddiList {

    String id;
    String emp_id;
    String salary_id;
    String head_id;
    String h_value;
    String head_name;
    String ad;
    String status;

    public EmpAddiList(String id, String emp_id, String salary_id, String head_id, String h_value, String head_name, String ad, String status) {
        this.id = id;
        this.emp_id = emp_id;
        this.salary_id = salary_id;
        this.head_id = head_id;
        this.h_value = h_value;
        this.head_name = head_name;
        this.ad = ad;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public String getSalary_id() {
        return salary_id;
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

    public String getStatus() {
        return status;
    }
}
