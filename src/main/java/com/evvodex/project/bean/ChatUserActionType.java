package com.evvodex.project.bean;

/**
 * The declaration order fixes each constant's ordinal(), so inserting or reordering constants
 * changes those values.
 */
public enum ChatUserActionType {
    CREATE_TRIBE,   //创建部落
    ADD_CHAT_USER,  //添加群聊用户
    DELETE_CHAT_USER,//删除群聊用户
    SELECT_USER;  //选择用户
}
