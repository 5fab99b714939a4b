/*
 * Holds one deduction rule's fields as the strings read from the server. It is Serializable so
 * that DeducationActivity can receive it through intent extras under "Deducation".
 */
package com.prirator.attendance.Company;

import java.io.Serializable;

public class Deduction implements Serializable {

    String id;
    String d_hours;
    String status;
    String is_active;

    public Deduction(String id, String d_hours, String status, String is_active) {
        this.id = id;
        this.d_hours = d_hours;
        this.status = status;
        this.is_active = is_active;

    }

    public String getId() {
        return id;
    }
    public String getD_hours() {
        return d_hours;
    }
    public String getStatus() {
        return status;
    }
    public String getIs_active() {
        return is_active;
    }
}
