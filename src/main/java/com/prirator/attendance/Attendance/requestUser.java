/*
 * Holds one attendance request record and exposes its fields as strings through getters, and it
 * can be serialized, for example into an Intent or a Bundle. The constructor sets every field
 * except place.
 */
package com.prirator.attendance.Attendance;

import java.io.Serializable;

public class requestUser implements Serializable {

    String id, emp_id, atten_date, siteappr, address, remark, fullname, place, atten_time, atten_outtime;
    /**
     * Arguments are stored in the order they are declared and are not checked, so null values pass
     * through to the getters.
     */
    public requestUser(String id, String emp_id, String atten_date, String siteappr, String address, String remark, String fullname, String atten_time, String atten_outtime) {
        this.id = id;
        this.emp_id = emp_id;
        this.atten_date = atten_date;
        this.siteappr = siteappr;
        this.address = address;
        this.remark = remark;
        this.fullname = fullname;
        this.atten_time = atten_time;
        this.atten_outtime = atten_outtime;

    }

    public String getFullname() {
        return fullname;
    }

    public String getId() {
        return id;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public String getAtten_date() {
        return atten_date;
    }

    public String getSiteappr() {
        return siteappr;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }


    public String getAtten_time() {
        return atten_time;
    }

    public String getAtten_outtime() {
        return atten_outtime;
    }


}
