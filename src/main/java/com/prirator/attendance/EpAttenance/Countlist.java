package com.prirator.attendance.EpAttenance;

/** One attendance row as the month and week screens count it: the same as PieCountlist. */
public class Countlist extends PieCountlist {

    public Countlist(String id, String emp_id, String atten_date, String signin_time, String signout_time, String working_hour, String place, String absence, String overtime, String latetime, String fullname, String early_in_time, String early_out_time, String siteappr) {
        super(id, emp_id, atten_date, signin_time, signout_time, working_hour, place, absence, overtime, latetime, fullname, early_in_time, early_out_time, siteappr);
    }
}
