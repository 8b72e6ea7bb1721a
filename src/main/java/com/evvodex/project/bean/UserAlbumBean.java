package com.evvodex.project.bean;

import java.util.List;

/**
 * A user's album: the pictures and whether the current user is kept from seeing them.
 */
public class UserAlbumBean extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private boolean flag;
        private List<DataBean> data;

        public boolean isFlag() {
            return flag;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String picUrl;

            public String getPicUrl() {
                return picUrl;
            }
        }
    }
}
