package com.evvodex.project.bean;

/**
 * Answer to a friend request.
 */
public class ChatNewFriendListInfo extends BaseBean {
}
