/*
 * Holds one project type as three strings, id, type name and status, set by its constructor.
 */
package com.prirator.attendance.ProjectInquiry;

public class ProjectTypeList {
    String id, type_name, status;

    public ProjectTypeList(String id, String type_name, String status) {
        this.id = id;
        this.type_name = type_name;
        this.status = status;
    }
}
