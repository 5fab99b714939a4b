/*
 * Holds the server endpoint strings that screens and receivers build their requests from. Entries
 * ending in a slash take an id appended by the caller. For example, RuleShiftActivity appends the
 * user id saved in "mypref" to GET_NAME_OFFICE to fetch that user's record.
 */
package com.prirator.attendance;

public class Constantsurl {
    public static final String LOGIN_URL = "https://portal.example/wisetech/api/authentication/Login";
    public static final String REGISTER_URL = "/wisetech/api/authentication/registration";
    /**
     * The trailing slash lets a caller concatenate an id directly, with no separator of its own.
     */
    public static final String USER_LISTS = "https://portal.example/wisetech/api/authentication/userlist/";
    public static final String GET_NAME_SITE = "https://203.0.113.10:81/wisetech/api/authentication/user/";
    public static final String GET_NAME_OFFICE = "https://portal.example/wisetech/api/authentication/user/";
    public static final String ATTENDANCE_SITE = "https://203.0.113.10:81/wisetech/api/Absent/attendance";
    public static final String ATTENDANCE_APPROVAL = "https://203.0.113.10:81/wisetech/api/RequestAppr/request/";

    /**
     * This holds the same string as ATTENDANCE_APPROVAL, and PENDING_REJECTED below does too, so
     * choosing one of these three constants does not by itself change the address.
     */
    public static final String PENDING_ACCEPTED = "https://203.0.113.10:81/wisetech/api/RequestAppr/request/";
    public static final String PENDING_REJECTED = "https://203.0.113.10:81/wisetech/api/RequestAppr/request/";
    public static final String GET_PENDING_APPROVED = "https://203.0.113.10:81/wisetech/api/authentication/user/";
    public static final String GET_APPROVED_SITE = "https://203.0.113.10:81/wisetech/api/authentication/user/";
    public static final String OFFICE_ATTENDANCE_URL = "https://192.168.1.150:81/wisetech/api/Absent/attendance";
    public static final String APPROVER_LIST = "https://portal.example/wisetech/api/Approverauth/approver/";
}
