/*
 * Holds one client record as five package-visible strings, all set together by its constructor,
 * with no getters.
 */
package com.prirator.attendance.ProjectInquiry;

public class ClientList {
    String id, client_id, client_name, type_id, status;

    public ClientList(String id, String client_id, String client_name, String type_id, String status) {
        this.id = id;
        this.client_id = client_id;
        this.client_name = client_name;
        this.type_id = type_id;
        this.status = status;
    }
}
