package com.evvodex.project.logic.database;

import android.net.Uri;

public abstract class Content {

	public static final String AUTHORITY = "com.evvodex.project";
	public static final Uri CONTENT_URI = Uri
			.parse("content://" + AUTHORITY);

	/**
	 * Package-private, as are the column interfaces below. Code outside this package reaches the
	 * names only through the public classes that implement them.
	 */
	interface BaseColumns {
		String ID = "_id";
	}

	public static class LoginAccount implements LoginAccountColumns {
		public static final String TABLE_NAME = "LoginAccount";
		public static final Uri CONTENT_URI = Uri.parse(Content.CONTENT_URI
				+ "/la");
	}

	interface LoginAccountColumns extends BaseColumns {
		String USER_ID = "userId";
		String ACCOUNT_NAME = "accountName";
		String AUTO_LOGIN = "autoLogin";
		String LAST_LOGIN_TIME = "lastLoginTime";
		String LOGIN_TYPE = "loginType";
	}

	public static class UserInfo implements UserInfoColumns {
		public static final String TABLE_NAME = "UserInfo";
		public static final Uri CONTENT_URI = Uri.parse(Content.CONTENT_URI
				+ "/ui");
	}

	/**
	 * DBHelper's UserInfo table creates only userId, userName, userIdentity, userFace, mobile, sex
	 * and cert. positionType, positionName, department, userType and userTypeName have no column
	 * there.
	 */
	interface UserInfoColumns extends BaseColumns {
		String USER_ID = "userId";
		String USER_NAME = "userName";
		String USER_POSITION_TYPE = "positionType";
		String USER_POSITION_NAME = "positionName";
		String USER_IDENTITY = "userIdentity";
		String USER_FACE = "userFace";
		String MOBILE = "mobile";
		String SEX = "sex";
		String DEPARTMENT = "department";
		String CERT = "cert";
		String USER_TYPE = "userType";
		String USER_TYPE_NAME = "userTypeName";
	}

	public static class DownloadInfo implements DownInfoColumns {
		public static final String TABLE_NAME = "DownloadInfo";
		public static final Uri CONTENT_URI = Uri.parse(Content.CONTENT_URI
				+ "/di");
	}

	interface DownInfoColumns extends BaseColumns {
		String TASK_ID = "taskId";
		String CURRENTLENGTH = "currentLength";
		String SIZE = "size";
		String STATE = "state";
		String DOWNLOADURL = "downloadUrl";
		String PATH = "path";
	}
	
	public static class Message implements MessageColumns {
		public static final String TABLE_NAME = "Message";
		public static final Uri CONTENT_URI = Uri.parse(Content.CONTENT_URI
				+ "/msg");
	}
	
	interface MessageColumns extends BaseColumns {
		String MESSAGE_ID = "messageId";
		String MESSAGE_TYPE = "messageType";
		String PAGE_TYPE = "pageType";
		String TITLE = "title";
		String CONTENT = "content";
		String UNREAD = "unread";
		String MESSAGE_TIME = "messageTime";
	}
	
	public static class ContactsInfo implements ContactsInfoColums {
		public static final String TABLE_NAME = "ContactsInfo";
		public static final Uri CONTENT_URI = Uri.parse(Content.CONTENT_URI
				+ "/ci");
	}
	
	/**
	 * Each name here is a TEXT column of ContactsInfo, the one table that a version upgrade drops
	 * and rebuilds.
	 */
	interface ContactsInfoColums extends BaseColumns {
		String USER_ID = "userId";
		String CONTAC_ID = "contactID";
		String CONTACT_NAME = "contactName";
		String PHONE = "phone";
		String DEPARTMENT_NAME = "departmentName";
		String DEPARTMENT = "department";
		String USER_TYPE_ID = "userTypeId";
		String USER_TYPE_NAME = "userTypeName";
		String PRO_ID = "projectId";
		String PRO_NAME = "projectName";
		String POSITION = "position";
		String DESCRIPTION = "description";
		String LOGIN_USER_ID = "loginUserId";
		String USER_IMAGE = "userImage";
		String USER_IDCARDS = "userIDCards";
		String PO_STATE = "po_state";
		String SEX = "sex";
	}
}
