/*
 * Decodes an update-check response into a Content pair of UpdateInfo records, this_vesion and
 * new_vesion, and answers update questions from them. parse never returns null, and each query
 * method falls back to an empty string or false when content or either record is missing.
 * isShowUpdateDialog also reads and writes the app_update preference, so the same call can give a
 * different answer the second time it runs.
 */
package com.evvodex.project.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evvodex.project.KtpApp;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.config.IConfig;

import java.io.Serializable;

public class UpdateInfoBean extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Returns "" when content or new_vesion is missing, but returns null when new_vesion exists
     * without apk_info.
     */
    public String getDesc() {
        if (content != null && content.getNewVersion() != null) {
            return content.getNewVersion().getDesc();
        }
        return "";
    }

    public String getDownurl() {
        if (content != null && content.getNewVersion() != null) {
            return content.getNewVersion().getDownurl();
        }
        return "";
    }

    /**
     * The locals are named opposite to their getters: newVersion holds this_vesion and
     * localVersion holds new_vesion. The result is true when both records are present and either
     * has api_status 2, whether or not the versions differ.
     */
    public boolean isForceupdate() {
        boolean forceUpdate = false;
        if (content != null) {
            UpdateInfo newVersion = content.getLocalVersion();
            UpdateInfo localVersion = content.getNewVersion();
            if (newVersion != null && localVersion != null) {
                if (newVersion.getForceupdate() == 2 || localVersion.getForceupdate() == 2) {
                    forceUpdate = true;
                }
            }
        }
        return forceUpdate;
    }

    public boolean isShowUpdateDialog() {
        boolean showUpdateDialog = false;
        if (content != null) {
            UpdateInfo newVersion = content.getLocalVersion();
            UpdateInfo localVersion = content.getNewVersion();
            if (newVersion != null && localVersion != null
                    && !StringUtil.equalsNotNull(newVersion.getVersion(), localVersion.getVersion())) {
                // Here localVersion is the new_vesion record. An api_status of 0 there, including
                // an absent api_status that Gson leaves at 0, blocks the dialog even when the
                // versions differ.
                if (localVersion.getForceupdate() == 0) {
                    return showUpdateDialog;
                }
                // Status 2 on either record shows the dialog on every call and never touches the
                // preference.
                if (newVersion.getForceupdate() == 2 || localVersion.getForceupdate() == 2) {
                    showUpdateDialog = true;
                } else {
                    // Non-forced updates prompt at most once per day
                    IConfig iConfig = KtpApp.getInstance().getPreferenceConfig();
                    // Example: with both statuses 1, the first call whose time DateUtil.isSameDay
                    // does not match the stored app_update value saves now and returns true, and a
                    // second call within that day returns false. Because the write happens inside
                    // this check, calling the method only to test the condition still uses up the
                    // day's prompt.
                    long appUpdate = iConfig.getLong("app_update", 0L);
                    long currentTimeMillis = System.currentTimeMillis();
                    if (!DateUtil.isSameDay(currentTimeMillis, appUpdate)) {
                        iConfig.setLong("app_update", currentTimeMillis);
                        showUpdateDialog = true;
                    }
                }
            }
        }
        return showUpdateDialog;
    }

    /**
     * Applies the same presence and version test as isShowUpdateDialog but ignores api_status and
     * the stored time.
     */
    public boolean isHaveNewVersion() {
        boolean haveNewVersion = false;
        if (content != null) {
            UpdateInfo newVersion = content.getLocalVersion();
            UpdateInfo localVersion = content.getNewVersion();
            if (newVersion != null
                    && localVersion != null
                    && !StringUtil.equalsNotNull(newVersion.getVersion(), localVersion.getVersion())) {
                haveNewVersion = true;
            }
        }
        return haveNewVersion;
    }

    /**
     * Falls back to an empty bean when GsonUtil.fromJson returns null, so content is null and the
     * query methods answer "" or false.
     */
    public static UpdateInfoBean parse(String data) {
        UpdateInfoBean updateInfoBean = GsonUtil.fromJson(data, UpdateInfoBean.class);
        if (updateInfoBean == null) {
            updateInfoBean = new UpdateInfoBean();
        }
        return updateInfoBean;
    }

    public static class Content implements Serializable {

        @SerializedName("this_vesion")
        private UpdateInfo localVersion;
        @SerializedName("new_vesion")
        private UpdateInfo newVersion;

        public UpdateInfo getLocalVersion() {
            return localVersion;
        }

        public void setLocalVersion(UpdateInfo localVersion) {
            this.localVersion = localVersion;
        }

        public UpdateInfo getNewVersion() {
            return newVersion;
        }

        public void setNewVersion(UpdateInfo newVersion) {
            this.newVersion = newVersion;
        }
    }

    public static class UpdateInfo implements Serializable {

        @SerializedName("api_vesion")
        private String version;
        @SerializedName("api_status")
        private int forceupdate;
        @SerializedName("apk_url")
        private String downurl;
        @SerializedName("apk_info")
        private String desc;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getForceupdate() {
            return forceupdate;
        }

        public void setForceupdate(int forceupdate) {
            this.forceupdate = forceupdate;
        }

        /**
         * Every non-empty value is passed to KtpApi.getServerUrl after one leading slash is
         * dropped, so /files/app.apk becomes getServerUrl("files/app.apk"). A null or empty value
         * is returned unchanged.
         */
        public String getDownurl() {
            String tempUrl = downurl;
            if (!TextUtils.isEmpty(downurl)) {
                if (downurl.startsWith("/")) {
                    tempUrl = KtpApi.getServerUrl(downurl.substring(1, downurl.length()));
                } else {
                    tempUrl = KtpApi.getServerUrl(downurl);
                }
            }
            return tempUrl;
        }

        public void setDownurl(String downurl) {
            this.downurl = downurl;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
