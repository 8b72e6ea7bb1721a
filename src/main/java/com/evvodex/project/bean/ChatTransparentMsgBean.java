package com.evvodex.project.bean;

/**
 * Action of a command (transparent) message between users, sent as the command's JSON.
 */
public class ChatTransparentMsgBean {

    public enum MsgType {
        MsgType_Add_Friend,
        MsgType_Del_Friend
    }

    private MsgType msgType;
    /**
     * The user who sent the action.
     */
    private String userId;
    private String projectId;
    private String msg;

    public ChatTransparentMsgBean(MsgType msgType, String userId, String projectId, String msg) {
        this.msgType = msgType;
        this.userId = userId;
        this.projectId = projectId;
        this.msg = msg;
    }

    public MsgType getMsgType() {
        return msgType;
    }

    public String getUserId() {
        return userId;
    }
}
