/*
 * Maps a project's managers grouped by position. content is a list of groups, each with a position
 * name (keyName) and a deptList of people; each person has a user id, a real name, and the id and
 * name of their organisation.
 */
package com.evvodex.project.bean;

import java.util.List;

/**
 * Managers of a project grouped by position (keyName), each with the organisation they belong to.
 */
public class ProjectGzPersons extends BaseBean {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private String keyName;
        private List<DeptListBean> deptList;

        public String getKeyName() {
            return keyName;
        }

        public List<DeptListBean> getDeptList() {
            return deptList;
        }

        public static class DeptListBean {
            /**
             * uId and poId are ints, so matching them against ids sent as text in other answers
             * needs a conversion.
             */
            private int uId;
            private String uRealname;
            private int poId;
            private String poName;

            public int getUId() {
                return uId;
            }

            public String getURealname() {
                return uRealname;
            }

            public int getPoId() {
                return poId;
            }

            public String getPoName() {
                return poName;
            }
        }
    }
}
