/*
 * Holds an id, type name and status as strings, set together by the constructor.
 */
package com.prirator.attendance.ProjectInquiry;

public class TypeList {
    String id, type_name, status;

    public TypeList(String id, String type_name, String status) {
        this.id = id;
        this.type_name = type_name;
        this.status = status;
    }
}
