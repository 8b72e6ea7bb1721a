/*
 * Wraps a project detail response. Its content holds one ContentBean with the project's name,
 * text, begin and end times, three location levels (each an id plus a name), and a nested list of
 * ManagerListBean entries. The fields carry no JSON annotations, so a field-based mapper matches
 * keys by field names such as pName, not by getter names.
 */
package com.evvodex.project.bean;

import java.util.List;

public class ProjectDetailInfo extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Accessor names capitalise the field's first letter, e.g. getPName for pName, so bean
     * introspection reports PName, not pName.
     */
    public static class ContentBean {

        /**
         * Stored apart from managerList; nothing here keeps it equal to the list's size.
         */
        private int managerCounts;
        /**
         * An int, so a missing id reads as 0.
         */
        private int id;
        private String pName;
        private String pContent;
        /**
         * Begin and end times stay as strings; nothing here parses them or checks that begin comes
         * before end.
         */
        private String pBegintime;
        private String pEndtime;
        /**
         * Region ids are Strings although id and managerCounts are ints; sheng, shi and qu hold
         * the names paired with shengId, shiId and quId.
         */
        private String shengId;
        private String sheng;
        private String shiId;
        private String shi;
        private String quId;
        private String qu;
        /**
         * Null until set; the getter hands out the stored list itself, so changes made through it
         * show up here.
         */
        private List<ManagerListBean> managerList;

        public int getManagerCounts() {
            return managerCounts;
        }

        public void setManagerCounts(int managerCounts) {
            this.managerCounts = managerCounts;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPName() {
            return pName;
        }

        public void setPName(String pName) {
            this.pName = pName;
        }

        public String getPContent() {
            return pContent;
        }

        public void setPContent(String pContent) {
            this.pContent = pContent;
        }

        public String getPBegintime() {
            return pBegintime;
        }

        public void setPBegintime(String pBegintime) {
            this.pBegintime = pBegintime;
        }

        public String getPEndtime() {
            return pEndtime;
        }

        public void setPEndtime(String pEndtime) {
            this.pEndtime = pEndtime;
        }

        public String getShengId() {
            return shengId;
        }

        public void setShengId(String shengId) {
            this.shengId = shengId;
        }

        public String getSheng() {
            return sheng;
        }

        public void setSheng(String sheng) {
            this.sheng = sheng;
        }

        public String getShiId() {
            return shiId;
        }

        public void setShiId(String shiId) {
            this.shiId = shiId;
        }

        public String getShi() {
            return shi;
        }

        public void setShi(String shi) {
            this.shi = shi;
        }

        public String getQuId() {
            return quId;
        }

        public void setQuId(String quId) {
            this.quId = quId;
        }

        public String getQu() {
            return qu;
        }

        public void setQu(String qu) {
            this.qu = qu;
        }

        public List<ManagerListBean> getManagerList() {
            return managerList;
        }

        public void setManagerList(List<ManagerListBean> managerList) {
            this.managerList = managerList;
        }

        /**
         * One manager entry: user id, uRealname, uNicheng, uName, sex, picture, zhiwu, and poId
         * with poName.
         */
        public static class ManagerListBean {
            /**
             * An int here, while JobIssueRecordBean keeps its userId as a String.
             */
            private int userId;
            private String uRealname;
            private String uNicheng;
            private String uSex;


            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }


            public String getURealname() {
                return uRealname;
            }

            public void setURealname(String uRealname) {
                this.uRealname = uRealname;
            }

            public String getUNicheng() {
                return uNicheng;
            }

            public void setUNicheng(String uNicheng) {
                this.uNicheng = uNicheng;
            }

            /**
             * These fields sit below the accessors but are ordinary instance fields like the ones
             * above.
             */
            private String uName;
            private String uPic;
            private String zhiwu;
            private int poId;
            private String poName;

            public String getUName() {
                return uName;
            }

            public void setUName(String uName) {
                this.uName = uName;
            }

            public String getUPic() {
                return uPic;
            }

            public void setUPic(String uPic) {
                this.uPic = uPic;
            }

            public String getZhiwu() {
                return zhiwu;
            }

            public void setZhiwu(String zhiwu) {
                this.zhiwu = zhiwu;
            }

            public int getPoId() {
                return poId;
            }

            public void setPoId(int poId) {
                this.poId = poId;
            }

            public String getPoName() {
                return poName;
            }

            public void setPoName(String poName) {
                this.poName = poName;
            }

            /**
             * Spelled getuSex with a lower-case u, unlike getURealname, so bean introspection
             * names this property uSex but the other URealname.
             */
            public String getuSex() {
                return uSex;
            }

            public void setuSex(String uSex) {
                this.uSex = uSex;
            }
        }
    }
}
