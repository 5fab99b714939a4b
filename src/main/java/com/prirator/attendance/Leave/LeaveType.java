/*
 * Holds one leave type as plain strings so it can travel as a Serializable intent extra.
 * LeaveTypeDetailActivity reads it back under "LeaveType" and shows its id, name, day count and
 * status.
 */
package com.prirator.attendance.Leave;

import java.io.Serializable;

public class LeaveType implements Serializable {
    /**
     * Every value is kept as the String it was given, so callers compare status as text such as
     * "1" rather than as a number.
     */
    String type_id, emp_id, name, leave_day, status,first_name,last_name;
    public LeaveType(String type_id, String emp_id, String name, String leave_day, String status, String first_name, String last_name
    ) {
        this.type_id = type_id;
        this.emp_id = emp_id;
        this.name = name;
        this.leave_day = leave_day;
        this.status = status;
        this.first_name = first_name;
        this.last_name = last_name;

    }

    public String getType_id() {
        return type_id;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public String getName() {
        return name;
    }

    public String getLeave_day() {
        return leave_day;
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
