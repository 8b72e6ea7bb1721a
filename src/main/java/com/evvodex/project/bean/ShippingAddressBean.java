/*
 * Wraps a list of shipping addresses from a server answer. Each Content row carries an id, a name,
 * a mobile number, one combined address string and two int flags, and every field has a setter, so
 * rows can be edited in place or built locally.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表
 */
public class ShippingAddressBean extends BaseBean {

    /**
     * Has no initializer and no setter, so it is null whenever the answer carries no content list;
     * check it before iterating.
     */
    private List<Content> content;

    public List<Content> getContent() {
        return content;
    }

    /**
     * One address. address is "province city district detail"; isDefault 1 marks the default one;
     * type 1 marks the list's add-address footer row.
     */
    public static class Content implements Serializable {
        private String id;
        private String name;
        private String mobile;
        private String address;
        private int isDefault;
        /**
         * type defaults to 0 for any Content built with new, so a row counts as the footer only
         * after setType(1); ordinary address rows need not call setType.
         */
        private int type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
