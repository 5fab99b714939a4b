/*
 * Holds one leave application, with every field a String copied unchanged from the JSON.
 * LeaveDetailActivity builds one per "data" entry, the adapter reads it for display and parses
 * only sub_date, and a row tap passes it whole to LeaveUpdatedActivity. Serializable is what
 * allows it to be put in a Bundle.
 */
package com.prirator.attendance.Leave;

import java.io.Serializable;

public class LeaveRequest implements Serializable {

    String id, emp_id, leave_type, from_date, to_date, no_of_days, join_date, sub_date, comment, app_status,app_by_id,status,first_name,last_name;

    /**
     * All fourteen parameters are Strings, so a call with arguments in the wrong order still
     * compiles and mislabels fields silently; callers must follow this exact order.
     */
    public LeaveRequest(String id, String emp_id, String leave_type, String from_date, String to_date, String no_of_days, String join_date, String sub_date, String comment, String app_status, String app_by_id, String status, String first_name, String last_name) {
        this.id = id;
        this.emp_id = emp_id;
        this.leave_type = leave_type;
        this.from_date = from_date;
        this.to_date = to_date;
        this.no_of_days = no_of_days;
        this.join_date = join_date;
        this.sub_date = sub_date;
        this.comment = comment;
        this.app_status = app_status;
        this.app_by_id = app_by_id;
        this.status = status;
        this.first_name = first_name;
        this.last_name = last_name;
    }

    public String getId() {
        return id;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public String getLeave_type() {
        return leave_type;
    }

    public String getFrom_date() {
        return from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public String getNo_of_days() {
        return no_of_days;
    }

    public String getJoin_date() {
        return join_date;
    }

    public String getSub_date() {
        return sub_date;
    }

    public String getComment() {
        return comment;
    }

    public String getApp_status() {
        return app_status;
    }

    public String getApp_by_id() {
        return app_by_id;
    }

    public String getStatus() {
        return status;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }
}
