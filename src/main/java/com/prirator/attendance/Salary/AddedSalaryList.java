/*
 * Holds one salary record as strings: its id, employee id, type id, basic, total, month and year,
 * the employee's first and last name, and the salary type. It implements Serializable so
 * AddedSalaryAdapter can put the tapped record into a Bundle under "addedsalary" for the detail
 * screen.
 */
package com.prirator.attendance.Salary;

import java.io.Serializable;

public class AddedSalaryList implements Serializable {
    String id,emp_id,type_id,basic,total,month,year,firstName,lastName,salary_type;


    public AddedSalaryList(String id, String emp_id, String type_id, String basic, String total, String month, String year, String firstName, String lastName, String salary_type) {
        this.id = id;
        this.emp_id = emp_id;
        this.type_id = type_id;
        this.basic = basic;
        this.total = total;
        this.month = month;
        this.year = year;
        this.firstName = firstName;
        this.lastName = lastName;
        this.salary_type = salary_type;
    }

    public String getId() {
        return id;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public String getType_id() {
        return type_id;
    }

    public String getBasic() {
        return basic;
    }

    public String getTotal() {
        return total;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getSalary_type() {
        return salary_type;
    }
}
