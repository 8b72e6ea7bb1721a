/*
 * Answers permission questions by comparing the logged-in user's id from UserInfoManager with the
 * project principal in KtpApp.sProjectInfo, or with a given manager or creator id.
 */
package com.evvodex.project.util;

import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.common.UserInfoManager;

public class OrgPermissionUtil {

    // 项目负责人拥有编辑权限
    public static boolean hasProjectEditPermission() {
        return isProjectOwner();
    }

    public static boolean isProjectOwner() {
        if (KtpApp.sProjectInfo != null) {
            String projectPrincipal = KtpApp.sProjectInfo.getProjectPrincipal();
            // Returns false when no project is loaded or the principal is empty.
            return !TextUtils.isEmpty(projectPrincipal) && projectPrincipal.equals(UserInfoManager.getInstance().getUserId());
        }
        return false;
    }

    public static boolean isOrgManagerOrCreater(String poManagerUserId, String poCreateId){
        if (TextUtils.isEmpty(poManagerUserId) && TextUtils.isEmpty(poCreateId)){
            return false;
        }
        String userId = UserInfoManager.getInstance().getUserId();
        // The user qualifies by matching either id, and an empty current id never matches.
        if (!TextUtils.isEmpty(userId) && (userId.equals(poManagerUserId) || userId.equals(poCreateId))){
            return true;
        }
        return false;
    }
}
