package com.hyphenate.chat;

/** Stand-in for the Easemob (Hyphenate) IM SDK's EMGroupOptions: settings of a new group. */
public class EMGroupOptions {
    public EMGroupManager.EMGroupStyle style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
    public int maxUsers = 200;
    public boolean inviteNeedConfirm = true;
}
