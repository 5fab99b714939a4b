/*
 * Holds one salary head entry: its id, employee id, salary id, head id, amount h_value, head name,
 * ad type and status, all kept as the strings read from JSON, so callers that sum h_value must
 * parse it.
 */
package com.prirator.attendance.Salary;

import java.io.Serializable;

/**
 * Serializable so an adapter can put a whole row into a Bundle with putSerializable.
 */
public class AddSalHeadList implements Serializable {

    String id,empid,salary_id,head_id,h_value,head_name,ad,status;

    public AddSalHeadList(String id, String empid, String salary_id, String head_id, String h_value, String head_name, String ad, String status) {
        this.id = id;
        this.empid = empid;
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

    public String getEmpid() {
        return empid;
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
