/*
 * Reports a custom message to Baidu's StatService as an exception. The message starts with the
 * time, then the current user's name, id, mobile and project, so each report shows whose session
 * raised it.
 */
package com.evvodex.project.util;

import com.baidu.mobstat.StatService;
import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.UserInfoManager;

public class StatServiceUtil {

    public static void recordCustomInfo(String info) {
        try {
            StringBuilder builder = new StringBuilder();
            String msg = DateUtil.getFormatCurrentTime("自定义异常： yyyy-MM-dd HH:mm:ss\n");
            builder.append(msg);


            // Each user-derived field falls back to an empty string when the user or project info
            // is absent.
            User user = KtpApp.getInstance().getUser_2();
            String name = "";
            if (user != null) {
                name = user.getUserName();
            }
            String mobile = "";
            if (user != null) {
                // The mobile goes through PhoneUtil.getStarMobile before it is added to the
                // report.
                mobile = PhoneUtil.getStarMobile(user.getMobile());
            }
            String projectName = "";
            if (KtpApp.sProjectInfo != null) {
                projectName = KtpApp.sProjectInfo.getProjectName();
            }
            String userId = UserInfoManager.getInstance().getUserId();
            builder.append(String.format("name:%s uid:%s mobile:%s  project:%s\n", name, userId, mobile, projectName));
            builder.append(info);
            StatService.recordException(KtpApp.getInstance().getApplicationContext(), new Throwable(builder.toString()));
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
