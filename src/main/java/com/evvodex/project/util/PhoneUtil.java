/*
 * Decides whether a user's mobile number is shown in full or masked with four stars, based on the
 * user's privacy flags and the viewer's relation to that user.
 */
package com.evvodex.project.util;

import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.User;

public class PhoneUtil {

    public static String getShowUserMobile(boolean isFriend, boolean isProjectUser, User user) {
        String mobile = "";
        if (user == null) {
            return mobile;
        }
        boolean isHidePhone = user.isHideMobile();
        boolean isFriendCanSeePhone = user.isShowMobileToFriend();
        boolean isProjectUserCanSeePhone = user.isShowMobileInProject();
        mobile = user.getMobile();
        if (TextUtils.isEmpty(mobile)) {
            return "";
        }
        // 用户开启隐藏号码时默认星号显示
        boolean starMobile = true;
        if (!isHidePhone) {
            starMobile = false;
        }

        // 优先判断 是否项目可见
        if (isProjectUserCanSeePhone&&isProjectUser){
            starMobile = false;
        }else {
            // 好友可见
            if (isFriendCanSeePhone) {
                if (isFriend){
                    // 是好友
                    starMobile = false;
                }
                // 不是好友采用默认星号显示
            }
        }

        if (starMobile) {
            mobile = getStarMobile(mobile);
        }
        return mobile;
    }

    private static String getMobileByProjectFriend(String mobile, User oldFriend, User oldProjectFriend) {
        // 项目内直接显示, 否则只有两者同属一个组织时才直接显示
        boolean starMobile = true;
        if (KtpApp.isProject()) {
            starMobile = false;
        } else {
            if (oldProjectFriend != null && oldFriend != null && (oldFriend.getPoId().equals(oldProjectFriend.getPoId()))) {
                starMobile = false;
            }
        }


        if (starMobile) {
            mobile = getStarMobile(mobile);
        }
        return mobile;
    }

    public static String getStarMobile(String starMobile) {
        if (!TextUtils.isEmpty(starMobile)) {
            // Only strings longer than ten characters are masked. The first three are kept,
            // characters 3 to 6 become four stars, and the rest is kept, so 12345678901 becomes
            // 123****8901. Shorter strings come back unchanged.
            if (starMobile.length() > 10) {
                starMobile = starMobile.substring(0, 3) + "****" + starMobile.substring(7,
                        starMobile.length());
            }
        } else {
            starMobile = "";
        }
        return starMobile;
    }
}
