/*
 * A serializable holder for one attendance row stored as strings. Its values are set only through
 * the constructor and read through getters; there are no setters, so an instance does not change
 * after it is built.
 */
package com.prirator.attendance.EpAttenance;

import java.io.Serializable;

public class PieCountlist implements Serializable {

    /**
     * Nineteen fields are declared, but the constructor fills only fourteen; status, earnleave,
     * image, lat and longt have no setter or getter here and keep their default null.
     */
    private String id;
    private String emp_id;
    private String atten_date;
    private String early_in_time;
    private String early_out_time;
    private String signin_time;
    private String signout_time;
    private String working_hour;
    private String place;
    private String absence;
    private String overtime;
    private String latetime;
    private String status;
    private String fullname;
    private String earnleave;
    private String image;
    private String lat;
    private String longt;
    private String siteappr;

    /**
     * The parameter order differs from the field order: fullname comes before early_in_time and
     * early_out_time, and siteappr comes last. Because all fourteen parameters are Strings, values
     * passed in the wrong order still compile but land in the wrong fields.
     */
    public PieCountlist(String id, String emp_id, String atten_date, String signin_time, String signout_time, String working_hour, String place, String absence, String overtime, String latetime, String fullname,String early_in_time, String early_out_time, String siteappr ) {
        this.id = id;
        this.emp_id = emp_id;
        this.atten_date=atten_date;
        this.signin_time=signin_time;
        this.signout_time = signout_time;
        this.working_hour=working_hour;
        this.place=place;
        this.absence=absence;
        this.overtime=overtime;
        this.latetime=latetime;
        this.fullname=fullname;
        this.early_in_time=early_in_time;
        this.early_out_time=early_out_time;
        this.siteappr=siteappr;
    }

    public String getId() {
        return id;
    }


    public String getEmp_id() {
        return emp_id;
    }

    public String getAtten_date(){
        return atten_date;
    }

    public String getSignin_time(){
        return signin_time;
    }

    public String getSignout_time() {
        return signout_time;
    }

    public String getWorking_hour(){
        return working_hour;
    }

    public String getPlace(){
        return place;
    }

    public String getAbsence(){
        return absence;
    }

    public String getOvertime() {
        return overtime;
    }

    public String getLatetime(){
        return latetime;
    }
    public String getEarly_in_time() {
        return early_in_time;
    }

    public String getEarly_out_time(){
        return early_out_time;
    }

    public String getFullname() {
        return fullname;
    }

    public String getSiteappr() {
        return siteappr;
    }
}
