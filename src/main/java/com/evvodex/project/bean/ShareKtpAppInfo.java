/*
 * Holds a server answer with the title, text and picture used to share the app; the nested
 * ContentBean has getters only, so callers read these values but cannot set them here.
 */
package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * 分享App的标题、内容和图片
 */
public class ShareKtpAppInfo extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {
        private String shareTitle;
        private String shareContent;
        private String sharePic;

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getSharePic() {
            return sharePic;
        }
    }
}
