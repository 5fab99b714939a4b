/*
 * Holds one grace-time record as strings: id, gross time, status and an is_active code.
 * Serializable lets LateAdapter put it in a Bundle for LatetimeActivity, which reads the id, gross
 * time and is_active back.
 */
package com.prirator.attendance.Company;

import java.io.Serializable;

public class LateList implements Serializable {
    String id;
    String gross_time;
    String status;
    String is_active;

    public LateList(String id, String gross_time, String status, String is_active) {
        this.id = id;
        this.gross_time = gross_time;
        this.status = status;
        this.is_active = is_active;
    }

    public String getId() {
        return id;
    }

    public String getGross_time() {
        return gross_time;
    }

    public String getStatus() {
        return status;
    }

    public String getIs_active() {
        return is_active;
    }
}
