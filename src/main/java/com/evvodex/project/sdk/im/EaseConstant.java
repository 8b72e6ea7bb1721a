/*
 * Shared keys for message attributes and intent extras, plus the integer chat type codes that
 * getConversationType maps to SDK conversation types.
 */
package com.evvodex.project.sdk.im;

public class EaseConstant {

	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";

	public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";
	public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";
	public static final String MESSAGE_ATTR_AT_MSG = "em_at_list";
	public static final String MESSAGE_ATTR_VALUE_AT_MSG_ALL = "ALL";

	public static final String EXTRA_USER_ID = "userId";
	public static final String EXTRA_CHAT_TYPE = "chatType";
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	/**
	 * getConversationType tests only 1 and 2, so 3 reaches ChatRoom through its else branch like
	 * any other value.
	 */
	public static final int CHATTYPE_CHATROOM = 3;

	public static final String MESSAGE_TYPE_RECALL = "message_recall";


}
