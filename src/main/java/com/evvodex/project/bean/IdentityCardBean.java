/*
 * Response wrapper whose inner Content keeps three string fields, u_code, u_psw_type and user_id.
 * Gson binds them by their exact field names because no annotations are used, and the accessors
 * expose them as Code, UType and UserId.
 */
package com.evvodex.project.bean;

public class IdentityCardBean extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public class Content{

        private String u_code;
        private String u_psw_type;
        private String user_id;

        /**
         * Despite the UType name, both this getter and setUType use the u_psw_type field.
         */
        public String getUType() {
            return u_psw_type;
        }

        public void setUType(String u_psw_type) {
            this.u_psw_type = u_psw_type;
        }

        public String getUserId() {
            return user_id;
        }

        public void setUserId(String user_id) {
            this.user_id = user_id;
        }

        public String getCode() {
            return u_code;
        }

        public void setCode(String u_code) {
            this.u_code = u_code;
        }
    }

}
