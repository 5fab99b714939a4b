/*
 * Holds one approver's employee id, first name and last name as strings, set once through the
 * constructor and read back by getters, with no setters.
 */
package com.prirator.attendance.Model;

public class Approverlist {
    String  emp_id ,first_name,last_name;

    public Approverlist(String emp_id, String first_name, String last_name) {
        this.emp_id = emp_id;
        this.first_name = first_name;
        this.last_name = last_name;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }
}
