/*
 * Serializable value object for one shift, carried in Bundles from ShiftAdapter to
 * ShiftDetailActivity, with every field kept as the server's string.
 */
package com.prirator.attendance.ShiftManagement;

import java.io.Serializable;

public class Shift implements Serializable {
    String  id;
    String time_from;
    String time_to;
    String status;
    /**
     * The screens that read this treat 0 as active and 1 as inactive.
     */
    String is_active;


    public Shift(String id, String time_from, String time_to, String status, String is_active) {

        this.id = id;
        this.time_from = time_from;
        this.time_to = time_to;
        this.status = status;
        this.is_active = is_active;
    }


    public String getId() {
        return id;
    }

    public String getTime_from() {
        return time_from;
    }

    public String getTime_to() {
        return time_to;
    }

    public String getStatus() {
        return status;
    }

    public String getIs_active() {
        return is_active;
    }
}
