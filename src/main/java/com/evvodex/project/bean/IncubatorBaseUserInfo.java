/*
 * Wraps the real-name profile of an incubator applicant: certification status, identity card
 * fields, and birthday as text.
 */
package com.evvodex.project.bean;

/**
 * The real-name data of a user applying to the incubator centre.
 */
public class IncubatorBaseUserInfo extends BaseBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * 2 means certified.
         */
        private int authStatus;
        private String name;
        /**
         * 2 female, else male.
         */
        private int sex;
        private String nation;
        /**
         * yyyy-MM-dd
         */
        private String birthday;
        private String address;
        private String idCard;
        private String issuingAuthority;

        /**
         * Compare with 2; any other value, including 0 when the field is absent, is not certified.
         */
        public int getAuthStatus() {
            return authStatus;
        }

        public String getName() {
            return name;
        }

        /**
         * Under the field's rule, a 0 from a missing field reads as male.
         */
        public int getSex() {
            return sex;
        }

        public String getNation() {
            return nation;
        }

        /**
         * Parse with the yyyy-MM-dd pattern before date arithmetic; because the form is
         * fixed-width and zero-padded, text order matches date order.
         */
        public String getBirthday() {
            return birthday;
        }

        public String getAddress() {
            return address;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getIssuingAuthority() {
            return issuingAuthority;
        }
    }
}
