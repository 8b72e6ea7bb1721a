/*
 * Models a points exchange response: a list of IntegralExchange records, each with a name, a
 * points value, a user id and a time, all kept as Strings and filled from JSON by parse.
 */
package com.evvodex.project.bean;

import com.evvodex.project.util.GsonUtil;

import java.util.List;

public class IntegralExchangeContent extends BaseBean {
    /**
     * Package-private, unlike the other fields, so classes in this package can read it directly as
     * well as through getContent.
     */
    List<IntegralExchange> content;

    public List<IntegralExchange> getContent() {
        return content;
    }

    public void setContent(List<IntegralExchange> content) {
        this.content = content;
    }

    public static class IntegralExchange {

        private String key_name;
        private String jf_shu;
        private String user_id;
        private String in_time;

        public String getKey_name() {
            return key_name;
        }

        public void setKey_name(String key_name) {
            this.key_name = key_name;
        }

        public String getJf_shu() {
            return jf_shu;
        }

        public void setJf_shu(String jf_shu) {
            this.jf_shu = jf_shu;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getIn_time() {
            return in_time;
        }

        public void setIn_time(String in_time) {
            this.in_time = in_time;
        }
    }

    /**
     * Same contract as IntegralContent.parse: a null result from GsonUtil.fromJson is replaced by
     * a new empty instance, so callers always get a bean but must still check content for null.
     */
    public static IntegralExchangeContent parse(String json) {
        IntegralExchangeContent bean = GsonUtil.fromJson(json, IntegralExchangeContent.class);
        return bean == null ? new IntegralExchangeContent() : bean;
    }

}
