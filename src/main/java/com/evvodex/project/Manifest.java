/*
 * Holds the app's custom permission names as string constants, so code can refer to them without
 * spelling them out.
 */
package com.evvodex.project;

public final class Manifest {
    public static final class permission {
        public static final String ACCESS_DB_PROVIDER = "com.evvodex.project.permission.ACCESS_DB_PROVIDER";
        public static final String JPUSH_MESSAGE = "com.evvodex.project.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.evvodex.project.permission.MIPUSH_RECEIVE";
    }
}
