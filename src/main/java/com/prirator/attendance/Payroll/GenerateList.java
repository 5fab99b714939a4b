/*
 * Carries one employee's payroll result as eighteen strings, from basic salary and day counts
 * through overtime, paid leave, holiday and extra pay to the final salary and salary id. Nothing
 * is parsed, checked or computed here: values pass through exactly as given and are read back by
 * getters, with no setters.
 */
package com.prirator.attendance.Payroll;

public class GenerateList {
    /**
     * Every field is a String, so numbers such as the hour rate or final salary keep whatever text
     * the caller supplied, and a value the caller left out stays null.
     */
    String basic_salary ,type_id,total_day,working_day,total_worked_hours,present
                ,employee_actual_worked ,actual_working_hours,OT,PaidLeave
                ,extra_present ,holiday
                ,OtAdd,hour_rate,final_salary ,salary_id,leave_pay,extra_pay ;

    /**
     * All eighteen parameters are Strings, so arguments passed in the wrong order still compile;
     * every caller must match this exact order, because the getters return whatever landed in each
     * slot.
     */
    public GenerateList(String basic_salary, String type_id, String total_day, String working_day, String total_worked_hours, String present
            , String employee_actual_worked, String actual_working_hours, String OT,String PaidLeave
            , String extra_present, String holiday
            , String OtAdd,String hour_rate,String final_salary,String salary_id,String leave_pay,String extra_pay) {
        this.basic_salary = basic_salary;
        this.type_id = type_id;
        this.total_day = total_day;
        this.working_day = working_day;
        this.total_worked_hours = total_worked_hours;
        this.present = present;
        this.employee_actual_worked = employee_actual_worked;
        this.actual_working_hours = actual_working_hours;
        this.OT = OT;
        this.PaidLeave = PaidLeave;
        this.extra_present = extra_present;
        this.holiday = holiday;
        this.OtAdd = OtAdd;
        this.hour_rate = hour_rate;
        this.final_salary = final_salary;
        this.salary_id = salary_id;
        this.leave_pay = leave_pay;
        this.extra_pay = extra_pay;
    }

    public String getBasic_salary() {
        return basic_salary;
    }

    public String getType_id() {
        return type_id;
    }

    public String getTotal_day() {
        return total_day;
    }

    public String getWorking_day() {
        return working_day;
    }

    public String getTotal_worked_hours() {
        return total_worked_hours;
    }

    public String getPresent() {
        return present;
    }

    public String getEmployee_actual_worked() {
        return employee_actual_worked;
    }

    public String getActual_working_hours() {
        return actual_working_hours;
    }

    public String getOT() {
        return OT;
    }

    public String getPaidLeave() {
        return PaidLeave;
    }

    public String getExtra_present() {
        return extra_present;
    }

    public String getHoliday() {
        return holiday;
    }

    public String getOtAdd() {
        return OtAdd;
    }

    public String getHour_rate() {
        return hour_rate;
    }

    /**
     * Returned exactly as given to the constructor, not recomputed from the hours, rate or pay
     * fields.
     */
    public String getFinal_salary() {
        return final_salary;
    }

    public String getSalary_id() {
        return salary_id;
    }

    public String getLeave_pay() {
        return leave_pay;
    }

    public String getExtra_pay() {
        return extra_pay;
    }
}
