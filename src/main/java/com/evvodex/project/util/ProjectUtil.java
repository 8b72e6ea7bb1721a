/*
 * Turns a member's project leader id, user type and position key into a role name for display.
 */
package com.evvodex.project.util;

import android.text.TextUtils;

import com.evvodex.project.bean.PositionType;
import com.evvodex.project.common.UserInfoManager;

public class ProjectUtil {
    public static String getProjectRole(String projectLeader, int userType, String positionKey) {
        String role = "";
        // An empty string is returned only when all three inputs are empty or zero; otherwise one
        // of the checks below supplies a label.
        if (TextUtils.isEmpty(projectLeader) && userType == 0 && TextUtils.isEmpty(positionKey)) return role;
        String userId = UserInfoManager.getInstance().getUserId();
        // 项目负责人
        if (!TextUtils.isEmpty(userId) && userId.equals(projectLeader)) {
            return "项目负责人";
        }
        // 班组长
        if (8 == userType) {
            return "班组长";
        } else if (4 == userType) {
            return "工人";
        } else {
            // 岗位职位或者项目管理人员
            // 普通管理人员
            if (PositionType.PositionType_ShiGongYuan.getKey().equals(positionKey)) {
                return PositionType.PositionType_ShiGongYuan.getValue();
            } else if (PositionType.PositionType_ShengChanJingli.getKey().equals(positionKey)) {
                return PositionType.PositionType_ShengChanJingli.getValue();
            } else if (PositionType.PositionType_ZhongHeGongZhang.getKey().equals(positionKey)) {
                return PositionType.PositionType_ZhongHeGongZhang.getValue();
            } else if (PositionType.PositionType_XiangMuJingli.getKey().equals(positionKey)) {
                return PositionType.PositionType_XiangMuJingli.getValue();
            } else if (PositionType.PositionType_XiangMuZeRenRen.getKey().equals(positionKey)) {
                return PositionType.PositionType_XiangMuZeRenRen.getValue();
            } else if (PositionType.PositionType_QiTaGuanLiYuan.getKey().equals(positionKey)) {
                return PositionType.PositionType_QiTaGuanLiYuan.getValue();
            } else if (PositionType.PositionType_QiYe.getKey().equals(positionKey)) {
                return PositionType.PositionType_QiYe.getValue();
            } else if (PositionType.PositionType_ZhiLiangYuan.getKey().equals(positionKey)) {
                return PositionType.PositionType_ZhiLiangYuan.getValue();
            } else if (PositionType.PositionType_AnQuanYuan.getKey().equals(positionKey)) {
                return PositionType.PositionType_AnQuanYuan.getValue();
            } else {
                return "项目管理人员";
            }
        }

    }
}
