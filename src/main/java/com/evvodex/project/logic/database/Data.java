/*
 * Maps rows behind a set of content provider URIs to plain Java objects and back, one nested type
 * per table: login accounts, user info, contacts, messages and download tasks. The outer class
 * holds static wrappers around the context's ContentResolver, cursor helpers that read a value and
 * then close the cursor, and builders for SQL placeholder lists. Each nested type pairs a
 * PROJECTION array with column index constants in the same order, a parse method that reads a
 * cursor row by those indices, and a fillContentValues override that turns fields back into column
 * values. The instance insert, update and delete calls delegate to insertData, updateData and
 * deleteData, which a table type overrides only where it supports that write.
 */
package com.evvodex.project.logic.database;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.evvodex.project.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base record and static helper holder. Subclasses inherit id and userId, and the final
 * insert/update/delete entry points, which route to the protected hooks that each table type
 * overrides.
 */
public class Data {
    /**
     * Projection that makes a query return a single row whose first column holds the number of
     * matching rows; getCount and getAllCount read that column at index 0.
     */
    public static final String COUNT_EXP = "COUNT(1)";
    public static final String[] PROJECTION_COUNT = { COUNT_EXP };

    public static void closeCursor(final Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Queries without a sort order, so the provider decides row order; callers that iterate and
     * keep the last row depend on that order.
     */
    private static Cursor query(Context context, final Uri uri, final String[] projection,
                                final String selection, final String[] selectionArgs) {
        ContentResolver cr = context.getContentResolver();
        return cr.query(uri, projection, selection, selectionArgs, null);
    }

    private static Cursor query(Context context, final Uri uri, final String[] projection,
                                final String selection, final String[] selectionArgs, final String sortOrder) {
        ContentResolver cr = context.getContentResolver();
        return cr.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Returns whatever URI the provider hands back for the new row; the instance insert(Context)
     * turns its last path segment into a row id.
     */
    private static Uri insert(Context context, final Uri uri, final ContentValues values) {
        ContentResolver cr = context.getContentResolver();
        return cr.insert(uri, values);
    }

    /**
     * Returns the provider's count of changed rows. Nested types call this as Data.update because
     * their inherited public update(Context) would otherwise hide this private overload during
     * name lookup.
     */
    private static int update(Context context, final Uri uri, final ContentValues values,
                              final String selection, final String[] selectionArgs) {
        ContentResolver cr = context.getContentResolver();
        return cr.update(uri, values, selection, selectionArgs);
    }

    private static int delete(Context context, final Uri uri, final String selection,
                              final String[] selectionArgs) {
        ContentResolver cr = context.getContentResolver();
        return cr.delete(uri, selection, selectionArgs);
    }

    /**
     * Expects a cursor from a PROJECTION_COUNT query: the existence test is count > 0 on the COUNT
     * value, and the cursor is closed as a side effect of getCount.
     */
    private static boolean checkExisted(Cursor cursor) {
        return getCount(cursor) > 0;
    }

    /**
     * These move helpers fold the null check into the move, so a null cursor behaves like an empty
     * one and returns false.
     */
    private static boolean moveToLast(Cursor cursor) {
        return cursor != null && cursor.moveToLast();
    }

    private static boolean moveToFirst(Cursor cursor) {
        return cursor != null && cursor.moveToFirst();
    }

    private static boolean moveToNext(Cursor cursor) {
        return cursor != null && cursor.moveToNext();
    }

    /**
     * Row count of the cursor itself, not a COUNT(1) value; 0 for a null cursor.
     */
    private static int count(Cursor cursor) {
        return cursor != null ? cursor.getCount() : 0;
    }


    /**
     * Reads column 0 of the first row as an int and always closes the cursor, even when it is
     * empty or null, in which case the result is 0. Meant for COUNT(1) projections.
     */
    public static int getCount(Cursor cursor) {
        int count = 0;
        if (moveToFirst(cursor))
            count = cursor.getInt(0);
        closeCursor(cursor);
        return count;
    }

    /**
     * Reads at most one row, since the move is an if and not a loop; on a fresh COUNT(1) cursor
     * that single row holds the whole count, so the result equals getCount's. The cursor is closed
     * in every case.
     */
    public static int getAllCount(Cursor cursor) {
        int count = 0;
        if (moveToNext(cursor))
            count = count + cursor.getInt(0);
        closeCursor(cursor);
        return count;
    }

    /**
     * 根据查询条件个数拼接sql参数
     *
     * @param sb
     * @param conditionCount 筛选的条件个数
     *                       <p/>
     *                       参数 这样的结式：(?,?,?)
     */
    private static void appendInParams(int conditionCount, StringBuilder sb) {
        sb.append(" (?"); // 条件占位符
        // Starts at 1 because the first placeholder is already written above; for conditionCount 3
        // the builder gains " (?,?,?)". A count of 0 or less still yields " (?)", so at least one
        // argument must be supplied.
        for (int i = 1; i < conditionCount; i++) {
            sb.append(",?");
        }
        sb.append(')');
    }

    /**
     * @param conditionCount 筛选的条件个数
     * @param sb             <p/>
     *                       没有"AND "或"OR"
     *                       这样的结式：字段=? 。 如 “userId=?”
     */
    public static void appendMultiParams(int conditionCount, StringBuilder sb) {
        // For 1 the builder gains "=?", for 3 it gains " IN (?,?,?)". The caller writes the column
        // name first and must pass exactly conditionCount selection arguments in the same order.
        if (conditionCount == 1) {
            // 一个条件 （userId = ?）
            sb.append("=?");
        } else {
            sb.append(" IN");
            appendInParams(conditionCount, sb);
        }
    }

    /**
     * 根据查询条件个数拼接sql参数
     *
     * @param sb
     * @param conditionCount 筛选的条件个数
     *                       <p/>
     *                       参数 这样的结式：(?,?,?)
     */
    private static void appendInParams(int conditionCount, StringBuffer sb) {
        // Same placeholder logic as the StringBuilder overload; for conditionCount 2 the buffer
        // gains " (?,?)".
        sb.append(" (?"); // 条件占位符
        for (int i = 1; i < conditionCount; i++) {
            sb.append(",?");
        }
        sb.append(')');
    }

    /**
     * @param conditionCount 筛选的条件个数 <p/>
     *                       没有"AND "或"OR"
     *                       这样的结式：字段=? 。 如 “userId=?”
     * @param sb
     */
    public static void appendMultiParams(int conditionCount, StringBuffer sb) {
        // StringBuffer twin of the StringBuilder version, with identical output: 1 gives "=?", 4
        // gives " IN (?,?,?,?)".
        if (conditionCount == 1) {
            // 一个条件 （userId = ?）
            sb.append("=?");
        } else {
            sb.append(" IN");
            appendInParams(conditionCount, sb);
        }
    }

    /**
     * Keeps every value, repeats included, because the flag passed is false.
     */
    private static ArrayList<String> getStringList(Cursor cursor) {
        return getStringList(cursor, false);
    }

    /**
     * Collects column 0 of every row. Returns null, not an empty list, when the cursor is null or
     * has no rows. When needDuplicate is true a value already in the list is skipped, so
     * "a","b","a" yields [a, b]; each check is a linear scan of the list.
     */
    private static ArrayList<String> getStringList(final Cursor cursor,
                                                   final boolean needDuplicate) {
        ArrayList<String> list = null;
        if (count(cursor) > 0) {
            list = new ArrayList<String>();
            // moveToNext from the cursor's current position; on a fresh cursor that is before the
            // first row, so all rows are read.
            while (cursor.moveToNext()) {
                String item = cursor.getString(0);
                if (needDuplicate) {
                    if (!list.contains(item)) {
                        list.add(item);
                    }
                } else {
                    list.add(item);
                }
            }
        }
        // Closed on every path, including the null and empty cases, so the cursor must not be
        // reused by the caller.
        closeCursor(cursor);
        return list;
    }

    /**
     * First column of the first row, or null when the cursor is null or empty; the cursor is
     * closed either way.
     */
    private static String getString(final Cursor cursor) {
        String s = null;
        if (moveToFirst(cursor))
            s = cursor.getString(0);
        closeCursor(cursor);
        return s;
    }

    /**
     * Row id set by subclasses; userId is also the key that UserInfo updates match on.
     */
    protected long id;
    protected String userId;

    public long getId() {
        return id;
    }

    protected void setId(long id) {
        this.id = id;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final long insert(Context context) {
        Uri uri = insertData(context);
        return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
    }

    /**
     * Passes through updateData's result: a changed-row count, 0 where a subclass catches a
     * failure, or -2 from the base hook when the type does not override it.
     */
    public final int update(Context context) {
        return updateData(context);
    }

    public final int delete(Context context) {
        return deleteData(context);
    }

    /**
     * Default hooks for types that do not override them: null makes insert report -1, and -2 from
     * the update and delete hooks lets callers tell an unsupported write apart from a count of 0
     * changed rows.
     */
    protected Uri insertData(Context context) {
        return null;
    }

    protected int updateData(Context context) {
        return -2;
    }

    protected int deleteData(Context context) {
        return -2;
    }

    /**
     * Builds a fresh ContentValues and lets the subclass fill it, so each call reflects the
     * object's current fields.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        fillContentValues(values);
        return values;
    }

    /**
     * Empty by default, so a type without an override would write a row with no values.
     */
    public void fillContentValues(ContentValues values) {

    }

    /**
     * Login account row. Overrides only insertData, so instance update and delete return -2; rows
     * are changed through the static updateAutoLogin and delete(Context, String).
     */
    public static class LoginAccount extends Data implements Content.LoginAccountColumns {
        private static final Uri CONTENT_URI = Content.LoginAccount.CONTENT_URI;

        /**
         * Order must match the *_COLUMN constants below, because parse reads values by index.
         */
        private static final String[] PROJECTION = {
                ACCOUNT_NAME, AUTO_LOGIN, USER_ID, LAST_LOGIN_TIME, LOGIN_TYPE
        };

        /**
         * Values stored in the AUTO_LOGIN column; the lookups below select rows equal to
         * AUTO_LOGIN_YES.
         */
        public static final int AUTO_LOGIN_DISABLED = 0, // 禁用自动登陆
                AUTO_LOGIN_NO = 1, // 未启用自动登陆
                AUTO_LOGIN_YES = 2; // 启用自动登陆

        public static final int IDEXTIFY_NONE = 0; //未认证

        public static final int IDENTITY_WORKMAN = 4; //工人
        public static final int IDENTITY_FOREMAN = 8; //班组长

        /**
         * Indices into PROJECTION; inserting a column in the middle of PROJECTION shifts every
         * later index.
         */
        private static final int ACCOUNT_NAME_COLUMN = 0,       // 登陆账号
                AUTO_LOGIN_COLUMN = 1,          // 状态
                USER_ID_COLUMN = 2,          // 用户id
                LAST_LOGIN_TIME_COLUMN = 3,    // 上次登陆时间
                LOGIN_TYPE_COLUMN = 4;       // 登录类型

        private String accountName;
        /**
         * Not in PROJECTION or fillContentValues, so the token is held only in memory and is never
         * written or read back.
         */
        private String token;

        private int autoLogin;

        /**
         * 上次登陆时间
         */
        private long lastLoginTime;
        private int loginType;

        /**
         * 上次登陆账号
         */
        public static String getLoginUserId(Context context) {
            String loginUserId = null;
            // Picks the user id from the auto-login row with the newest LAST_LOGIN_TIME; returns
            // null when no row has AUTO_LOGIN_YES.
            Cursor cursor = query(context, CONTENT_URI, new String[]{USER_ID}, AUTO_LOGIN + "=?", new
                    String[]{String.valueOf(LoginAccount.AUTO_LOGIN_YES)}, LAST_LOGIN_TIME + " DESC");

            if (moveToFirst(cursor)) {
                loginUserId = cursor.getString(0);
            }

            closeCursor(cursor);
            return loginUserId;
        }

        public static int getLoginType(Context context) {
            // Same newest auto-login row as getLoginUserId, reading LOGIN_TYPE; returns 0 when
            // none exists.
            int type = 0;
            Cursor cursor = query(context, CONTENT_URI, new String[]{LOGIN_TYPE}, AUTO_LOGIN + "=?", new
                    String[]{String.valueOf(LoginAccount.AUTO_LOGIN_YES)}, LAST_LOGIN_TIME + " DESC");
            if (moveToFirst(cursor)) {
                type = cursor.getInt(0);
            }
            closeCursor(cursor);
            return type;
        }

        /**
         * Each pass overwrites account, so the result is the last row in the provider's order,
         * since no sort is given, or null when the table is empty. Every row is logged on the way.
         */
        public static LoginAccount getAllLoginAccount(Context context) {
            LoginAccount account = null;
            Cursor cursor = query(context, CONTENT_URI, PROJECTION, null, null);
            // The cursor is dereferenced directly, so a null result from the provider would throw
            // NullPointerException here.
            while (cursor.moveToNext()) {
                account = new LoginAccount();
                parse(cursor, account);
                LogUtil.d("database debug loginAccount. account = " + account.getAccountName() + " userId: " + account.getUserId() + " loginType: " + account.getLoginType());
            }
            closeCursor(cursor);
            return account;
        }

        public static LoginAccount getLoginAccountWithAccountNameNotNull(Context context) {
            // Filters out both empty-string and NULL account names, then takes the newest login;
            // null when no row qualifies.
            Cursor cursor = query(context, CONTENT_URI, PROJECTION, ACCOUNT_NAME + " !='' AND " + ACCOUNT_NAME + " IS NOT NULL", null, LAST_LOGIN_TIME + " DESC");
            return restoreLoginAccount(cursor);
        }

        /**
         * Builds at most one account from the first row and closes the cursor on every path.
         */
        private static LoginAccount restoreLoginAccount(final Cursor cursor) {
            LoginAccount account = null;
            if (moveToFirst(cursor)) {
                account = new LoginAccount();
                parse(cursor, account);
            }
            closeCursor(cursor);
            return account;
        }

        public static boolean checkDefaultLoginAccountExisted(Context context) {
            // Counts auto-login rows; the constant is concatenated into the selection rather than
            // bound as an argument.
            Cursor cursor = query(context, CONTENT_URI, PROJECTION_COUNT, AUTO_LOGIN + "=" + LoginAccount.AUTO_LOGIN_YES, null);
            return checkExisted(cursor);
        }

        /**
         * Relies on the cursor using PROJECTION; a cursor from a narrower projection would make
         * these index reads fail.
         */
        private static void parse(Cursor cursor, LoginAccount account) {
            account.setAccountName(cursor.getString(ACCOUNT_NAME_COLUMN));
            account.setAutoLogin(cursor.getInt(AUTO_LOGIN_COLUMN));
            account.setUserId(cursor.getString(USER_ID_COLUMN));
            account.setLastLoginTime(cursor.getLong(LAST_LOGIN_TIME_COLUMN));
            account.setLoginType(cursor.getInt(LOGIN_TYPE_COLUMN));
        }

        /**
         * Changes only AUTO_LOGIN for rows with the given user id and returns how many rows
         * changed, 0 when the id is unknown.
         */
        public static int updateAutoLogin(Context context, String userId, int autoLogin) {
            ContentValues values = new ContentValues(1);
            values.put(AUTO_LOGIN, autoLogin);
            return Data.update(context, CONTENT_URI, values, USER_ID + "=?", new String[]{userId});
        }

        /**
         * Static overload, distinct from the inherited final delete(Context), which returns -2 for
         * this type.
         */
        public static int delete(Context context, String userId) {
            return Data.delete(context, CONTENT_URI, USER_ID + "=?", new String[]{userId});
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getAutoLogin() {
            return autoLogin;
        }

        public void setAutoLogin(int autoLogin) {
            this.autoLogin = autoLogin;
        }

        public long getLastLoginTime() {
            return lastLoginTime;
        }

        public void setLastLoginTime(long lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public int getLoginType() {
            return loginType;
        }

        public void setLoginType(int loginType) {
            this.loginType = loginType;
        }

        @Override
        public void fillContentValues(ContentValues values) {
            // All five columns are written even when a field is null, so a null accountName stores
            // NULL in that column.
            values.put(ACCOUNT_NAME, accountName);
            values.put(AUTO_LOGIN, autoLogin);
            values.put(LAST_LOGIN_TIME, lastLoginTime);
            values.put(USER_ID, getUserId());
            values.put(LOGIN_TYPE, loginType);
        }

        @Override
        protected Uri insertData(Context context) {
            // toContentValues uses this type's fillContentValues, so the inserted row carries the
            // five persisted fields.
            return Data.insert(context, CONTENT_URI, toContentValues());
        }
    }

    /**
     * User info row keyed by userId. Field updates go through the static update* methods, which
     * swallow any exception and report 0 rows changed.
     */
    public static class UserInfo extends Data implements Content.UserInfoColumns {
        private static final Uri CONTENT_URI = Content.UserInfo.CONTENT_URI;

        /**
         * Column order must stay in step with the *_COLUMN indices used by parse.
         */
        private static final String[] PROJECTION = {
                USER_ID, USER_NAME, USER_IDENTITY, USER_FACE, MOBILE, SEX, CERT
        };

        /**
         * String form of the cert state; updateAuthCert writes the same value 2 as an integer.
         */
        public static final String STATE_CERT = "2";

        private static final int USER_ID_COLUMN = 0,        // 用户id
                USER_NAME_COLUMN = 1,      // 账号
                USER_IDENTITY_COLUMN = 2,    // 身份
                USER_FACE_COLUMN = 3,         // 人脸图片
                MOBILE_COLUMN = 4,
                SEX_COLUMN = 5,
                CERT_COLUMN = 6;
        private String userName;
        private String userIdentity;
        private String userFace;
        private String mobile;
        private String sex;
        private String cert;

        /**
         * Updates only USER_FACE for the given user. Any exception is printed and 0 is returned,
         * the same result as when no row matched.
         */
        public static int updateUserFace(Context context, String userId, String faceUrl) {
            int count = 0;
            try{
                ContentValues values = new ContentValues(1);
                values.put(USER_FACE, faceUrl);
                count = Data.update(context, CONTENT_URI, values, USER_ID + "=?", new String[]{userId});
            }catch (Exception e){
                e.printStackTrace();
            }
            return count;
        }

        public static int updateMobile(Context context, String userId, String mobile) {
            int count = 0;
            try{
                ContentValues values = new ContentValues(1);
                values.put(MOBILE, mobile);
                count = Data.update(context, CONTENT_URI, values, USER_ID + "=?", new String[]{userId});
            }catch (Exception e){
                e.printStackTrace();
            }
            return count;
        }

        public static int updateAuthCert(Context context, String userId) {
            int count = 0;
            try{
                ContentValues values = new ContentValues(1);
                // Stores the certified state for this user; getCert later reads the column back as
                // a string.
                values.put(CERT, 2);
                count = Data.update(context, CONTENT_URI, values, USER_ID + "=?", new String[]{userId});
            }catch (Exception e){
                e.printStackTrace();
            }
            return count;
        }

        public static boolean checkExisted(Context context, String userId) {
            // Qualified as Data.checkExisted because this class's own checkExisted(Context,
            // String) would otherwise hide the private Cursor overload during name lookup.
            Cursor cursor = query(context, CONTENT_URI, PROJECTION_COUNT, USER_ID + "=?", new String[]{userId});
            return Data.checkExisted(cursor);
        }

        public static String getCert(Context context, String userId) {
            // Defaults to "0" when no row matches; if the row exists but CERT is NULL, the result
            // is null instead.
            String cert = "0";
            Cursor cursor = query(context, CONTENT_URI, new String[]{CERT}, USER_ID + "=?", new String[]{String.valueOf(userId)});
            if (moveToFirst(cursor)) {
                cert = cursor.getString(0);
            }
            closeCursor(cursor);
            return cert;
        }

        /**
         * First row for the user id, or null when none exists.
         */
        public static UserInfo restoreUserWithUserId(Context context, String userId) {
            Cursor cursor = query(context, CONTENT_URI, PROJECTION, USER_ID + "=?", new String[]{userId});
            return restoreUserInfo(cursor);
        }

        /**
         * Returns the last row in provider order, since each pass replaces userInfo, or null for
         * an empty table; every row is logged.
         */
        public static UserInfo getAllUserInfo(Context context) {
            UserInfo userInfo = null;
            Cursor cursor = query(context, CONTENT_URI, PROJECTION, null, null);
            while (cursor.moveToNext()) {
                userInfo = new UserInfo();
                parse(cursor, userInfo);
                LogUtil.d("database debug userInfo. userId " + userInfo.getUserId() + " userName = " + userInfo.getUserName());
            }
            closeCursor(cursor);
            return userInfo;
        }

        /**
         * Builds at most one UserInfo from the first row and closes the cursor on every path.
         */
        private static UserInfo restoreUserInfo(final Cursor cursor) {
            UserInfo userInfo = null;
            if (moveToFirst(cursor)) {
                userInfo = new UserInfo();
                parse(cursor, userInfo);
            }
            closeCursor(cursor);
            return userInfo;
        }

        /**
         * Index reads assume the cursor was opened with PROJECTION.
         */
        private static void parse(Cursor cursor, UserInfo userInfo) {
            userInfo.setUserId(cursor.getString(USER_ID_COLUMN));
            userInfo.setUserName(cursor.getString(USER_NAME_COLUMN));
            userInfo.setUserIdentity(cursor.getString(USER_IDENTITY_COLUMN));
            userInfo.setUserFace(cursor.getString(USER_FACE_COLUMN));
            userInfo.setMobile(cursor.getString(MOBILE_COLUMN));
            userInfo.setSex(cursor.getString(SEX_COLUMN));
            userInfo.setCert(cursor.getString(CERT_COLUMN));
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserIdentity() {
            return userIdentity;
        }

        public void setUserIdentity(String userIdentity) {
            this.userIdentity = userIdentity;
        }

        public String getUserFace() {
            return userFace;
        }

        public void setUserFace(String userFace) {
            this.userFace = userFace;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getCert() {
            return cert;
        }

        public void setCert(String cert) {
            this.cert = cert;
        }

        /**
         * Null fields are left out, so an update through updateData leaves those columns
         * unchanged. CERT is always written, even when cert is null, so an update from an object
         * with no cert sets that column to NULL.
         */
        public void fillContentValues(ContentValues values) {
            if (userId != null)
                values.put(USER_ID, userId);
            if (userName != null)
                values.put(USER_NAME, userName);
            if (userIdentity != null)
                values.put(USER_IDENTITY, userIdentity);
            if(userFace != null){
                values.put(USER_FACE, userFace);
            }
            if(mobile != null){
                values.put(MOBILE, mobile);
            }

            if(sex != null){
                values.put(SEX, sex);
            }
            values.put(CERT, cert);
        }

        protected Uri insertData(Context context) {
            return Data.insert(context, CONTENT_URI, toContentValues());
        }

        /**
         * Writes the non-null fields to every row with this object's userId. Returns the
         * changed-row count, or 0 after printing any exception.
         */
        protected int updateData(Context context) {
            try {
                return Data.update(context, CONTENT_URI, toContentValues(), USER_ID + "=?",
                        new String[]{userId});
            }catch (Exception e){
                e.printStackTrace();
            }
            return 0;

        }

    }

    /**
     * Contact row tied to a login user and a project. Updates match on both userId and contactId,
     * while existence checks and lookups use contactId alone.
     */
    public static class ContactsInfo extends Data implements Content.ContactsInfoColums {
        private static final Uri CONTENT_URI = Content.ContactsInfo.CONTENT_URI;
        /**
         * Seventeen columns whose order defines indices 0 to 16 below.
         */
        private static final String[] PROJECTION = {
                USER_ID, CONTAC_ID, CONTACT_NAME, PHONE, DEPARTMENT, DEPARTMENT_NAME, USER_TYPE_ID, USER_TYPE_NAME, PRO_ID, PRO_NAME, POSITION, DESCRIPTION, LOGIN_USER_ID, USER_IMAGE, USER_IDCARDS, PO_STATE, SEX
        };

        /**
         * DEPARTMENT_ID_COLUMN is index 5, which is the DEPARTMENT_NAME column in PROJECTION, so
         * departmentId is read from that column.
         */
        private static final int USER_ID_COLUMN = 0,        // 用户id
                CONTACT_ID_COLUMN = 1,
                CONTACT_NAME_COLUMN = 2,
                PHONE_COLUMN = 3,
                DEPARTMENT_COLUMN = 4,
                DEPARTMENT_ID_COLUMN = 5,
                USER_TYPE_ID_COLUMN = 6,
                USER_TYPE_NAME_COLUMN = 7,
                PROJECT_ID_COLUMN = 8,
                PROJECT_NAME_COLUMN = 9,
                POSITION_COLUMN = 10,
                DESCRIPTION_COLUMN = 11,
                LOGIN_USER_ID_COLUMN = 12,
                USER_IMAGE_COLUMN = 13,
                USER_ID_CARDS_COLUMN = 14,
                PO_STATE_COLUMN = 15,
        SEX_CLOUMN = 16;

        private String contactId;
        private String contantName;
        private String phone;
        private String department;
        private String position;
        private String description;
        private String departmentId;
        private String userTypeId;
        private String userTypeName;
        private String projectId;
        private String projectName;
        private String loginUserId;
        private String userImage;
        private String userIDCards;
        private String poState;
        private String sex;

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getPoState() {
            return poState;
        }

        public void setPoState(String poState) {
            this.poState = poState;
        }

        public String getUserIDCards() {
            return userIDCards;
        }

        public void setUserIDCards(String userIDCards) {
            this.userIDCards = userIDCards;
        }

        public String getLoginUserId() {
            return loginUserId;
        }

        public void setLoginUserId(String loginUserId) {
            this.loginUserId = loginUserId;
        }

        public String getUserImage() {
            return userImage;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public String getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
        }

        public String getUserTypeId() {
            return userTypeId;
        }

        public void setUserTypeId(String userTypeId) {
            this.userTypeId = userTypeId;
        }

        public String getUserTypeName() {
            return userTypeName;
        }

        public void setUserTypeName(String userTypeName) {
            this.userTypeName = userTypeName;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getContactId() {
            return contactId;
        }

        public void setContactId(String contactId) {
            this.contactId = contactId;
        }

        public String getContantName() {
            return contantName;
        }

        public void setContantName(String contantName) {
            this.contantName = contantName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Only non-null fields are written, so an update keeps the stored values of any field left
         * null.
         */
        public void fillContentValues(ContentValues values) {
            if (userId != null)
                values.put(USER_ID, userId);
            if (contactId != null)
                values.put(CONTAC_ID, contactId);
            if (contantName != null)
                values.put(CONTACT_NAME, contantName);
            if (phone != null) {
                values.put(PHONE, phone);
            }
            if (department != null) {
                values.put(DEPARTMENT, department);
            }

            // departmentId is written to DEPARTMENT_NAME, matching parse reading it from index 5,
            // so the value round-trips through that column.
            if (departmentId != null) {
                values.put(DEPARTMENT_NAME, departmentId);
            }

            if (userTypeId != null) {
                values.put(USER_TYPE_ID, userTypeId);
            }
            if (userTypeName != null) {
                values.put(USER_TYPE_NAME, userTypeName);
            }
            if (projectId != null) {
                values.put(PRO_ID, projectId);
            }
            if (projectName != null) {
                values.put(PRO_NAME, projectName);
            }
            if (position != null) {
                values.put(POSITION, position);
            }
            if (description != null) {
                values.put(DESCRIPTION, description);
            }
            if (loginUserId != null) {
                values.put(LOGIN_USER_ID, loginUserId);
            }
            if (userImage != null) {
                values.put(USER_IMAGE, userImage);
            }
            if (userIDCards != null) {
                values.put(USER_IDCARDS, userIDCards);
            }
            if (poState != null) {
                values.put(PO_STATE, poState);
            }
            if(sex != null){
                values.put(SEX, sex);
            }

        }

        @Override
        protected Uri insertData(Context context) {
            return Data.insert(context, CONTENT_URI, toContentValues());
        }

        @Override
        protected int updateData(Context context) {
            // Matches rows on both userId and contactId; an object with either id null will not
            // bind both arguments as intended.
            return Data.update(context, CONTENT_URI, toContentValues(), USER_ID + "=? and " + CONTAC_ID + "=?",
                    new String[]{userId, contactId});
        }

        /**
         * Checks across all users and projects, since only CONTAC_ID is in the selection.
         */
        public static boolean checkExisted(Context context, String contactId) {
            Cursor cursor = query(context, CONTENT_URI, PROJECTION_COUNT, CONTAC_ID + "=?", new String[]{contactId});
            return Data.checkExisted(cursor);
        }

        public static ContactsInfo restoreWithContactId(Context context, String contactId) {
            Cursor cursor = query(context, CONTENT_URI, PROJECTION, CONTAC_ID + "=?", new String[]{contactId});
            return restoreContactsInfo(cursor);
        }

        /**
         * Returns an empty list, never null, when the query yields no rows or a null cursor; each
         * row is logged.
         */
        public static List<ContactsInfo> loadAll(Context context) {
            List<ContactsInfo> list = new ArrayList<ContactsInfo>();
            Cursor cursor = query(context, CONTENT_URI, PROJECTION, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ContactsInfo contactsInfo = new ContactsInfo();
                    parse(cursor, contactsInfo);
                    list.add(contactsInfo);
                    LogUtil.d("database debug contactsInfo. contactId: " + contactsInfo.getContactId() + " name:" + contactsInfo.getContantName());
                }
                closeCursor(cursor);
            }
            return list;
        }


        /**
         * userId is matched against LOGIN_USER_ID, not USER_ID, and projectId against PRO_ID. The
         * PO_STATE filter is added only when poState is non-empty.
         */
        public static List<ContactsInfo> loadByUserAndProjectId(Context context, String userId, String projectId, String poState) {
            List<ContactsInfo> list = new ArrayList<ContactsInfo>();
            Cursor cursor = null;
            // "".endsWith(s) is true only when s is empty, so null, "" or "  " drop the state
            // filter while "1" keeps it.
            if(poState == null || "".endsWith(poState.trim())){
                cursor = query(context, CONTENT_URI, PROJECTION, LOGIN_USER_ID + "=? and " + PRO_ID + "=?", new String[]{userId, projectId});
            }else {
                cursor = query(context, CONTENT_URI, PROJECTION, LOGIN_USER_ID + "=? and " + PRO_ID + "=? and " + PO_STATE + "=?", new String[]{userId, projectId, poState});
            }
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ContactsInfo contactsInfo = new ContactsInfo();
                    parse(cursor, contactsInfo);
                    list.add(contactsInfo);
                    LogUtil.d("database debug contactsInfo. contactId: " + contactsInfo.getContactId() + " name:" + contactsInfo.getContantName());
                }
                closeCursor(cursor);
            }
            return list;
        }


        /**
         * First matching contact or null; the cursor is closed on every path.
         */
        private static ContactsInfo restoreContactsInfo(final Cursor cursor) {
            ContactsInfo contactsInfo = null;
            if (moveToFirst(cursor)) {
                contactsInfo = new ContactsInfo();
                parse(cursor, contactsInfo);
            }
            closeCursor(cursor);
            return contactsInfo;
        }

        /**
         * Replaces all contacts for one login user and project with the given list, as a single
         * batch of operations.
         */
        public static boolean insertAllContacts(Context context, String loginUserId, String projectId,
                                                List<ContactsInfo> contactsInfoList) {
            // Returns false without touching the table when context, loginUserId or projectId is
            // null, or either id is empty.
            if (context != null && loginUserId != null && projectId != null
                    && !"".equals(loginUserId) && !"".equals(projectId)) {

                // An empty list returns false before the delete is queued, so existing rows stay
                // in place.
                if (contactsInfoList == null || contactsInfoList.size() == 0) {
                    return false;
                }

                final ContentResolver resolver = context.getContentResolver();
                final ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
                try {
                    // 删除该账号下的所有Contact
                    ContentProviderOperation.Builder deleteBuilder = ContentProviderOperation.newDelete(CONTENT_URI);
                    // The parameters are used only in this delete selection; inserted rows take
                    // LOGIN_USER_ID and PRO_ID from each contact's own fields.
                    String[] deleteSelectionParamsArgs = new String[] { loginUserId, projectId};
                    String deleteSelection = LOGIN_USER_ID + "=? and " + Content.ContactsInfo.PRO_ID + "=? ";
                    deleteBuilder.withSelection(deleteSelection, deleteSelectionParamsArgs);
                    operationList.add(deleteBuilder.build());
                    // One insert per contact, queued after the delete so the old rows are removed
                    // before the new ones are added within the batch.
                    for (ContactsInfo contactsInfo : contactsInfoList) {
                        ContentValues contantInfoValues = new ContentValues();
                        contactsInfo.fillContentValues(contantInfoValues);
                        operationList.add(ContentProviderOperation.newInsert(CONTENT_URI)
                                .withValues(contantInfoValues).build());
                    }
                    // The batch is sent to the provider registered under this authority; its
                    // operations run in list order, delete first.
                    ContentProviderResult[] results = resolver.applyBatch(
                            "com.evvodex.project", operationList);
                    // Success is judged by DBProvider over the returned results. A RemoteException
                    // or OperationApplicationException is printed, and the method falls through to
                    // return false.
                    if (!DBProvider.isContentProviderResultsSucceed(results)) {
                        LogUtil.e("insertAllContacts failed.");
                        return false;
                    } else {
                        return true;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (OperationApplicationException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        /**
         * Index reads assume PROJECTION; the index 16 read fills sex.
         */
        private static void parse(Cursor cursor, ContactsInfo contactsInfo) {
            contactsInfo.setUserId(cursor.getString(USER_ID_COLUMN));
            contactsInfo.setContactId(cursor.getString(CONTACT_ID_COLUMN));
            contactsInfo.setContantName(cursor.getString(CONTACT_NAME_COLUMN));
            contactsInfo.setPhone(cursor.getString(PHONE_COLUMN));
            contactsInfo.setDepartment(cursor.getString(DEPARTMENT_COLUMN));
            contactsInfo.setDepartmentId(cursor.getString(DEPARTMENT_ID_COLUMN));
            contactsInfo.setUserTypeId(cursor.getString(USER_TYPE_ID_COLUMN));
            contactsInfo.setUserTypeName(cursor.getString(USER_TYPE_NAME_COLUMN));
            contactsInfo.setProjectId(cursor.getString(PROJECT_ID_COLUMN));
            contactsInfo.setProjectName(cursor.getString(PROJECT_NAME_COLUMN));
            contactsInfo.setPosition(cursor.getString(POSITION_COLUMN));
            contactsInfo.setDescription(cursor.getString(DESCRIPTION_COLUMN));
            contactsInfo.setLoginUserId(cursor.getString(LOGIN_USER_ID_COLUMN));
            contactsInfo.setUserImage(cursor.getString(USER_IMAGE_COLUMN));
            contactsInfo.setUserIDCards(cursor.getString(USER_ID_CARDS_COLUMN));
            contactsInfo.setPoState(cursor.getString(PO_STATE_COLUMN));
            contactsInfo.setSex(cursor.getString(SEX_CLOUMN));
        }

    }

    /**
     * Message row keyed by MESSAGE_ID, where an empty or null id is stored and matched as "0".
     */
    public static class Message extends Data implements Content.MessageColumns {
        private static final Uri CONTENT_URI = Content.Message.CONTENT_URI;

        /**
         * Column order here must match the *_COLUMN indices used by parse.
         */
        private static final String[] PROJECTION = {
                MESSAGE_ID, MESSAGE_TYPE, TITLE, CONTENT, PAGE_TYPE, UNREAD, MESSAGE_TIME
        };

        private static final int MESSAGE_ID_COLUMN = 0,
                MESSAGE_TYPE_COLUMN = 1,
                TITLE_COLUMN = 2,
                CONTENT_COLUMN = 3,
                PAGE_TYPEL_COLUMN = 4,
                UNREAD_COLUMN = 5,
                MESSAGE_TIME_COLUMN = 6;

        private String messageId;
        private String messageType;
        private String title;
        private String content;
        private String pageType;
        private int unread;
        private long messageTime;

        public String getMessageId() {
            return messageId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public String getMessageType() {
            return messageType;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPageType() {
            return pageType;
        }

        public void setPageType(String pageType) {
            this.pageType = pageType;
        }

        public int getUnread() {
            return unread;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }

        public long getMessageTime() {
            return messageTime;
        }

        public void setMessageTime(long messageTime) {
            this.messageTime = messageTime;
        }

        public void fillContentValues(ContentValues values) {
            // Substitutes "0" for a null or empty id, so all id-less messages share the key "0".
            values.put(MESSAGE_ID, TextUtils.isEmpty(messageId) ? "0" : messageId);
            if (messageType != null)
                values.put(MESSAGE_TYPE, messageType);
            if (title != null)
                values.put(TITLE, title);
            if (content != null)
                values.put(CONTENT, content);
            if (pageType != null)
                values.put(PAGE_TYPE, pageType);
            // unread and messageTime are always written, so an update resets them to the object's
            // values, 0 when never set.
            values.put(Content.MessageColumns.UNREAD, unread);
            values.put(Content.MessageColumns.MESSAGE_TIME, messageTime);
        }

        protected Uri insertData(Context context) {
            return Data.insert(context, CONTENT_URI, toContentValues());
        }

        /**
         * Uses the same "0" substitution as fillContentValues, so an id-less message updates the
         * row stored under "0".
         */
        protected int updateData(Context context) {
            return Data.update(context, CONTENT_URI, toContentValues(), MESSAGE_ID + "=?",
                    new String[]{TextUtils.isEmpty(messageId) ? "0" : messageId});
        }

        /**
         * Counts rows with UNREAD above 0 through a COUNT(1) query; any exception is printed and 0
         * is returned.
         */
        public static int getUnreadCount(Context context) {
            int count = 0;
            try{
                Cursor cursor = query(context, CONTENT_URI, PROJECTION_COUNT, UNREAD + ">0", null);
                count = getAllCount(cursor);
            }catch (Exception e){
                e.printStackTrace();
            }
            return count;
        }

        public static List<com.evvodex.project.logic.database.Data.Message> loadAll(Context context) {
            List<com.evvodex.project.logic.database.Data.Message> list = new ArrayList<com.evvodex.project.logic.database.Data.Message>();
            // Sorted newest first by MESSAGE_TIME; the cursor is dereferenced without a null
            // check.
            Cursor cursor = query(context, CONTENT_URI, PROJECTION, null, null, MESSAGE_TIME + " DESC");
            while (cursor.moveToNext()) {
                com.evvodex.project.logic.database.Data.Message msg = new com.evvodex.project.logic.database.Data.Message();
                parse(cursor, msg);
                list.add(msg);
                LogUtil.d("database debug message. message: " + msg.getMessageId() + " title:" + msg.getTitle()
                        + " unread: " + msg.getUnread());
            }
            closeCursor(cursor);
            return list;
        }

        /**
         * First row with this message id, or null.
         */
        public static com.evvodex.project.logic.database.Data.Message restoreWithMessageId(Context context, String messageId) {
            Cursor cursor = query(context, CONTENT_URI, PROJECTION, MESSAGE_ID + "=?", new String[]{messageId});
            return restore(cursor);
        }


        /**
         * Builds at most one message from the first row and closes the cursor on every path.
         */
        private static com.evvodex.project.logic.database.Data.Message restore(final Cursor cursor) {
            com.evvodex.project.logic.database.Data.Message message = null;
            if (moveToFirst(cursor)) {
                message = new com.evvodex.project.logic.database.Data.Message();
                parse(cursor, message);
            }
            closeCursor(cursor);
            return message;
        }


        /**
         * Assumes the cursor uses PROJECTION; UNREAD is read as an int and MESSAGE_TIME as a long.
         */
        private static void parse(Cursor cursor, com.evvodex.project.logic.database.Data.Message msg) {
            msg.setMessageId(cursor.getString(MESSAGE_ID_COLUMN));
            msg.setMessageType(cursor.getString(MESSAGE_TYPE_COLUMN));
            msg.setTitle(cursor.getString(TITLE_COLUMN));
            msg.setContent(cursor.getString(CONTENT_COLUMN));
            msg.setPageType(cursor.getString(PAGE_TYPEL_COLUMN));
            msg.setUnread(cursor.getInt(UNREAD_COLUMN));
            msg.setMessageTime(cursor.getLong(MESSAGE_TIME_COLUMN));
        }

        /**
         * With a null selection every message row is set to UNREAD 0; returns the number of rows
         * changed.
         */
        public static int updateUnRead(Context context) {
            ContentValues values = new ContentValues();
            values.clear();
            values.put(Content.MessageColumns.UNREAD, 0);
            return Data.update(context, CONTENT_URI, values, null, null);
        }
    }

    /**
     * Download task row keyed by TASK_ID, storing progress, total size, state, source URL and
     * local path.
     */
    public static class DownloadInfo extends Data implements Content.DownInfoColumns{
        private static final Uri CONTENT_URI = Content.DownloadInfo.CONTENT_URI;

        /**
         * Order must match the *_COLUMN indices below, which parse reads by.
         */
        private static final String[] PROJECTION = {
                TASK_ID, CURRENTLENGTH, SIZE, STATE, DOWNLOADURL, PATH
        };

        private static final int TASK_ID_COLUMN = 0,
                CURRENTLENGTH_COLUMN = 1,
                SIZE_COLUMN = 2,
                STATE_COLUMN = 3,
                DOWNLOADURL_COLUMN = 4,
                PATH_COLUMN = 5;
        private String taskId;
        private long currentLength;
        private long size;
        private int state;
        private String downloadUrl;
        private String path;

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public long getCurrentLength() {
            return currentLength;
        }

        public void setCurrentLength(long currentLength) {
            this.currentLength = currentLength;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        /**
         * currentLength, size and state are always written, so an update overwrites them even when
         * still 0; null string fields are left out.
         */
        public void fillContentValues(ContentValues values) {
            if (taskId != null)
                values.put(TASK_ID, taskId);
            values.put(CURRENTLENGTH, currentLength);
            values.put(SIZE, size);
            values.put(STATE, state);
            if (downloadUrl != null)
                values.put(DOWNLOADURL, downloadUrl);
            if (path != null)
                values.put(PATH, path);
        }

        @Override
        protected Uri insertData(Context context) {
            return Data.insert(context, CONTENT_URI, toContentValues());
        }

        /**
         * Updates every row with this taskId and returns the changed-row count.
         */
        @Override
        protected int updateData(Context context) {
            return Data.update(context, CONTENT_URI, toContentValues(), TASK_ID + "=?",
                    new String[]{taskId});
        }

        /**
         * Existence test through a COUNT(1) query on TASK_ID; the cursor is closed by getCount.
         */
        public static boolean checkExisted(Context context, String taskId) {
            Cursor cursor = query(context, CONTENT_URI, PROJECTION_COUNT, TASK_ID + "=?", new String[]{taskId});
            return Data.checkExisted(cursor);
        }

        /**
         * Delegates to restoreUserInfo, which builds a DownloadInfo despite its name; returns null
         * when no task matches.
         */
        public static com.evvodex.project.logic.database.Data.DownloadInfo restoreWithTaskId(Context context, String taskId) {
            Cursor cursor = query(context, CONTENT_URI, PROJECTION, TASK_ID + "=?", new String[]{taskId});
            return restoreUserInfo(cursor);
        }


        /**
         * Empty list, never null, when there are no rows or the cursor is null; each task is
         * logged.
         */
        public static List<DownloadInfo> loadAll(Context context) {
            List<DownloadInfo> list = new ArrayList<DownloadInfo>();
            Cursor cursor = query(context, CONTENT_URI, PROJECTION, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DownloadInfo info = new DownloadInfo();
                    parse(cursor, info);
                    list.add(info);
                    LogUtil.d("database debug downloadinfo. taskId: " + info.getTaskId() + " path:" + info.getPath());
                }
                closeCursor(cursor);
            }
            return list;
        }

        /**
         * Builds at most one DownloadInfo from the first row and closes the cursor on every path.
         */
        private static com.evvodex.project.logic.database.Data.DownloadInfo restoreUserInfo(final Cursor cursor) {
            com.evvodex.project.logic.database.Data.DownloadInfo downloadInfo = null;
            if (moveToFirst(cursor)) {
                downloadInfo = new com.evvodex.project.logic.database.Data.DownloadInfo();
                parse(cursor, downloadInfo);
            }
            closeCursor(cursor);
            return downloadInfo;
        }

        /**
         * Index reads rely on PROJECTION; the two lengths are read as longs and state as an int.
         */
        private static void parse(Cursor cursor, DownloadInfo info) {
            info.setTaskId(cursor.getString(TASK_ID_COLUMN));
            info.setCurrentLength(cursor.getLong(CURRENTLENGTH_COLUMN));
            info.setSize(cursor.getLong(SIZE_COLUMN));
            info.setState(cursor.getInt(STATE_COLUMN));
            info.setDownloadUrl(cursor.getString(DOWNLOADURL_COLUMN));
            info.setPath(cursor.getString(PATH_COLUMN));
        }

    }
}
