/*
 * Holds one employee entry for a salary list as seven strings that are set once in the constructor
 * and only read through getters. Implementing Serializable lets an instance be put into a Bundle
 * or an Intent extra.
 */
package com.prirator.attendance.Salary;

import java.io.Serializable;

public class Emplistsalary implements Serializable {
    /**
     * The fields are package-private and not final, so code in this package can still change them
     * even though the class has no setters.
     */
    String firstname , lastname, role,phone,appr_id,u_id,status;


    public Emplistsalary(String firstname, String lastname, String role, String phone, String appr_id, String u_id, String status) {
        this.firstname = firstname;
        this.lastname = lastname;
        this.role = role;
        this.phone = phone;
        this.appr_id = appr_id;
        this.u_id = u_id;
        this.status = status;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getRole() {
        return role;
    }

    public String getPhone() {
        return phone;
    }

    public String getAppr_id() {
        return appr_id;
    }

    public String getU_id() {
        return u_id;
    }

    public String getStatus() {
        return status;
    }
}
