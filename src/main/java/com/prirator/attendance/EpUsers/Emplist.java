package com.prirator.attendance.EpUsers;

import com.prirator.attendance.Salary.Emplistsalary;

/** An employee of the user list, as the attendance and report screens make it: Emplistsalary without a status. */
public class Emplist extends Emplistsalary {

    public Emplist(String firstname, String lastname, String role, String phone, String appr_id, String u_id) {
        super(firstname, lastname, role, phone, appr_id, u_id, "");
    }
}
