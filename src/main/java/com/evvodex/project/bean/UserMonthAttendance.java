/*
 * Holds a month's attendance answer in three nested levels: content holds a list of organisations,
 * each organisation holds its id, name, type and a list of workers, and each worker has an id,
 * names, sex, avatar and a count. Readers walk content, then getOrganList, then getWorkerList, and
 * any level is null if the answer left it out.
 */
package com.evvodex.project.bean;

import java.util.List;

/**
 * Workers of each organisation with their attendance days in a month.
 */
public class UserMonthAttendance extends BaseBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private List<OrganListBean> organList;

        public List<OrganListBean> getOrganList() {
            return organList;
        }

        public static class OrganListBean {
            /**
             * Ids here are ints, while User keeps userId as a String, so matching a worker to a
             * User needs a conversion such as String.valueOf(userId).
             */
            private int organId;
            private String organName;
            private int organType;
            private List<WorkerListBean> workerList;

            public int getOrganId() {
                return organId;
            }

            public void setOrganId(int organId) {
                this.organId = organId;
            }

            public String getOrganName() {
                return organName;
            }

            public void setOrganName(String organName) {
                this.organName = organName;
            }

            public int getOrganType() {
                return organType;
            }

            public void setOrganType(int organType) {
                this.organType = organType;
            }

            public List<WorkerListBean> getWorkerList() {
                return workerList;
            }

            /**
             * The organisation level has setters, so its worker list can be replaced after
             * parsing; the worker level stays read-only.
             */
            public void setWorkerList(List<WorkerListBean> workerList) {
                this.workerList = workerList;
            }

            public static class WorkerListBean {
                private int userId;
                private String realName;
                private String nickname;
                private int sex;
                private String avater;
                private int count;

                public int getUserId() {
                    return userId;
                }

                public String getRealName() {
                    return realName;
                }

                public String getNickname() {
                    return nickname;
                }

                public int getSex() {
                    return sex;
                }

                public String getAvater() {
                    return avater;
                }

                public int getCount() {
                    return count;
                }
            }
        }
    }
}
