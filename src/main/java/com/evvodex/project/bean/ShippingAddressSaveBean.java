/*
 * Reads back the id the server gives after an address is saved; content stays null if the answer
 * has no content object.
 */
package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * 保存收货地址的结果: the id of the saved address.
 */
public class ShippingAddressSaveBean extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private String id;

        public String getId() {
            return id;
        }
    }
}
