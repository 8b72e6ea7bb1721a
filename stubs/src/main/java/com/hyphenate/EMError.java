/*
 * Defines only a subset of the SDK's error codes; others the SDK reports, such as its network
 * errors, are absent here.
 */
package com.hyphenate;

/** Stand-in for the Easemob (Hyphenate) IM SDK's EMError: the error codes the stand-in reports. */
public class EMError {
    public static final int EM_NO_ERROR = 0;
    public static final int GENERAL_ERROR = 1;

    public static final int INVALID_USER_NAME = 101;
    public static final int INVALID_PASSWORD = 102;

    public static final int USER_ALREADY_LOGIN = 200;
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int USER_ALREADY_EXIST = 203;
    public static final int USER_NOT_FOUND = 204;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
    public static final int USER_KICKED_BY_CHANGE_PASSWORD = 216;
    public static final int USER_KICKED_BY_OTHER_DEVICE = 217;

    public static final int SERVER_SERVICE_RESTRICTED = 305;

    public static final int FILE_NOT_FOUND = 400;
    public static final int FILE_DOWNLOAD_FAILED = 403;

    public static final int GROUP_INVALID_ID = 600;
    public static final int GROUP_ALREADY_JOINED = 601;
    public static final int GROUP_NOT_JOINED = 602;
    public static final int GROUP_PERMISSION_DENIED = 603;
    public static final int GROUP_MEMBERS_FULL = 604;
}
