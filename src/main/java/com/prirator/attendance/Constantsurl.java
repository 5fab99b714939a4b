package com.prirator.attendance;

public class Constantsurl {
    public static final String LOGIN_URL = "http://portal.example/wisetech/api/authentication/Login";
    public static final String REGISTER_URL = "/wisetech/api/authentication/registration";
    public static final String USER_LISTS = "http://portal.example/wisetech/api/authentication/userlist/";
    public static final String GET_NAME_SITE = "http://203.0.113.10:81/wisetech/api/authentication/user/";
    public static final String GET_NAME_OFFICE = "http://portal.example/wisetech/api/authentication/user/";
    public static final String ATTENDANCE_SITE = "http://203.0.113.10:81/wisetech/api/Absent/attendance";
    public static final String ATTENDANCE_APPROVAL = "http://203.0.113.10:81/wisetech/api/RequestAppr/request/";

    public static final String PENDING_ACCEPTED = "http://203.0.113.10:81/wisetech/api/RequestAppr/request/";
    public static final String PENDING_REJECTED = "http://203.0.113.10:81/wisetech/api/RequestAppr/request/";
    public static final String GET_PENDING_APPROVED = "http://203.0.113.10:81/wisetech/api/authentication/user/";
    public static final String GET_APPROVED_SITE = "http://203.0.113.10:81/wisetech/api/authentication/user/";
    public static final String OFFICE_ATTENDANCE_URL = "http://192.168.1.150:81/wisetech/api/Absent/attendance";
    public static final String APPROVER_LIST = "http://portal.example/wisetech/api/Approverauth/approver/";
}
