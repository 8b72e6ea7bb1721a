/*
 * Reply holding a list of organisations under content.organList, each entry an int id and a name,
 * inside the shared response envelope.
 */
package com.evvodex.project.bean;

import java.util.List;

public class AttendanceOrgList extends BaseBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * Null when the reply has no organList, so check before iterating.
         */
        private List<OrganListBean> organList;

        public List<OrganListBean> getOrganList() {
            return organList;
        }

        public static class OrganListBean {
            private int organId;
            private String organName;

            public int getOrganId() {
                return organId;
            }

            public String getOrganName() {
                return organName;
            }
        }
    }
}
