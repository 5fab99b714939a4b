/*
 * Holds one leave-type record for an employee, with all values as strings. Being Serializable lets
 * it travel in Intent extras; LeaveDetailActivity reads only its emp_id.
 */
package com.prirator.attendance.Leave;

import java.io.Serializable;

public class LeaveList implements Serializable {

    /**
     * Values are stored exactly as given; nothing here parses or checks them.
     */
    String type_id, emp_id, name, leave_day, first_name, last_name, emp_leave_taken;

    public LeaveList(String type_id, String emp_id, String name, String leave_day, String first_name, String last_name, String emp_leave_taken) {
        this.type_id = type_id;
        this.emp_id = emp_id;
        this.name = name;
        this.leave_day = leave_day;
        this.first_name = first_name;
        this.last_name = last_name;
        this.emp_leave_taken = emp_leave_taken;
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

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getEmp_leave_taken() {
        return emp_leave_taken;
    }



}
