package com.prirator.attendance.AddApprover;

import com.prirator.attendance.Model.Approverlist;

/**
 * One approver as WFHActivity makes it and MyApprover shows it: Model/Approverlist with the
 * names given first and the getters named as these callers call them.
 */
public class approverlist extends Approverlist {

    public approverlist(String first_name, String last_name, String emp_id) {
        super(emp_id, first_name, last_name);
    }

    public String getEmpid() {
        return getEmp_id();
    }

    public String getFirstname() {
        return getFirst_name();
    }

    public String getLastname() {
        return getLast_name();
    }
}
