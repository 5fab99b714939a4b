/*
 * Holds one ranking row as plain strings (name, employee id, working-hour text, image file name)
 * for StarYearAdapter.
 */
package com.prirator.attendance.Appraisals;

public class Starlist {

    String full_name;
    String emp_id;
    String working_hours;
    String Image;

    /**
     * Stores the four values unchanged; the fragment passes them straight from the fields of a
     * ranking entry.
     */
    public Starlist(String full_name, String emp_id, String working_hours, String image) {
        this.full_name = full_name;
        this.emp_id = emp_id;
        this.working_hours = working_hours;
        Image = image;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public String getWorking_hours() {
        return working_hours;
    }

    public String getImage() {
        return Image;
    }
}
