/*
 * Holds one financial year row as four strings: id, start date, end date and status. It is
 * Serializable so FinancialAdapter can pass it in a Bundle to UpdateFinancialYearActivity, which
 * reads it back through the getters.
 */
package com.prirator.attendance.Company;

import java.io.Serializable;

public class Financial implements Serializable {
    String id;
    String from_date;
    String to_date;
    String status;

    public Financial(String id, String from_date, String to_date, String status) {
        this.id = id;
        this.from_date = from_date;
        this.to_date = to_date;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getFrom_date() {
        return from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public String getStatus() {
        return status;
    }
}
