/*
 * Holds one day's attendance record as eight strings. AttendanceReportActivity fills it from an
 * entry of the "attendance" array, and AdapterReport reads it through the getters to fill one row.
 */
package com.prirator.attendance.AttendanceReport;

public class Report {

    /**
     * The fields are package-private, so code in this package can reach them without getters;
     * every value, including times and hours, stays as the server's text.
     */
    String id, emp_id, full_name,atten_date,signin_time,signout_time,working_hour,absence;

    public Report(String id, String emp_id, String full_name, String atten_date, String signin_time, String signout_time, String working_hour, String absence) {
        this.id = id;
        this.emp_id = emp_id;
        this.full_name= full_name;
        this.atten_date= atten_date;
        this.signin_time= signin_time;
        this.signout_time= signout_time;
        this.working_hour= working_hour;
        this.absence= absence;
    }

    public String getId() {
        return id;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getAtten_date() {
        return atten_date;
    }

    public String getSignin_time() {
        return signin_time;
    }

    public String getSignout_time() {
        return signout_time;
    }

    public String getWorking_hour() {
        return working_hour;
    }

    public String getAbsence() {
        return absence;
    }


}
