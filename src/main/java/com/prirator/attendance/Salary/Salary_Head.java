/*
 * Serializable holder for one salary head's id, name, add value and status strings, set once by
 * the constructor and read through getters.
 */
package com.prirator.attendance.Salary;

import java.io.Serializable;

public class Salary_Head implements Serializable {

    String id,head_name,add,status;

    public Salary_Head(String id,String head_name,String add,String status){
     this.id=id;
     this.head_name=head_name;
     this.add=add;
     this.status=status;

    }

    public String getId() {
        return id;
    }
    public String getHead_name() {
        return head_name;
    }
    public String getAdd() {
        return add;
    }
    public String getStatus() {
        return status;
    }
}
