package com.hyphenate.chat;

/**
 * Stand-in for the Easemob (Hyphenate) IM SDK's EMOptions: SDK settings passed to EMClient.init. The stand-in keeps
 * them; its server always adds invited users to groups directly (the app turns group auto-accept on).
 */
public class EMOptions {
    private boolean autoLogin = true;
    private boolean acceptInvitationAlways;
    private boolean autoAcceptGroupInvitation = true;
    private boolean requireAck;
    private boolean requireDeliveryAck;
    private String miPushAppId;
    private String miPushAppKey;

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setAutoAcceptGroupInvitation(boolean value) {
        autoAcceptGroupInvitation = value;
    }

    public void setRequireAck(boolean requireAck) {
        this.requireAck = requireAck;
    }

    public void setRequireDeliveryAck(boolean requireDeliveryAck) {
        this.requireDeliveryAck = requireDeliveryAck;
    }

    public void setMipushConfig(String appId, String appKey) {
        miPushAppId = appId;
        miPushAppKey = appKey;
    }
}
