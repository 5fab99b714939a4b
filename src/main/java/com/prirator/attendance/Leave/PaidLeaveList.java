/*
 * Carries one paid-leave record as strings through an intent extra. PaidLeaveDetailActivity reads
 * it under "PaidLeave" and uses its id, emp_id, leaveday and status.
 */
package com.prirator.attendance.Leave;

import java.io.Serializable;

public class PaidLeaveList implements Serializable {

    String id,emp_id,firstname,Leave_name,leaveday,status;

    /**
     * The leave_name argument is stored in the field Leave_name; no value is checked or converted.
     */
    public PaidLeaveList(String id, String emp_id, String firstname, String leave_name, String leaveday, String status) {
        this.id=id;
        this.emp_id=emp_id;
        this.firstname=firstname;
        this.Leave_name=leave_name;
        this.leaveday=leaveday;
        this.status=status;

    }

    public String getId() {
        return id;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLeave_name() {
        return Leave_name;
    }

    public String getLeaveday() {
        return leaveday;
    }

    public String getStatus() {
        return status;
    }
}
