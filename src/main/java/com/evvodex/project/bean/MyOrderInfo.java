/*
 * Maps the user's order list. Each order has a trade number, status, total amount, delivery fee,
 * the customer's name, mobile and address, and its goods as GoodsBean items.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单列表
 */
public class MyOrderInfo extends BaseBean {

    /**
     * content is the list of orders itself; here each Content is one order, not a wrapper around a
     * list.
     */
    private List<Content> content;

    public List<Content> getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private String outTradeNo;
        private String status;
        /**
         * totalAmount is text while sendPrice is a float, so totalAmount must be parsed before the
         * two can be added or compared.
         */
        private String totalAmount;
        private float sendPrice;
        private String customerName;
        private String customerMobile;
        private String customerAddress;
        private List<GoodsBean> goodList;

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getStatus() {
            return status;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public float getSendPrice() {
            return sendPrice;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerMobile() {
            return customerMobile;
        }

        public String getCustomerAddress() {
            return customerAddress;
        }

        public List<GoodsBean> getGoodList() {
            return goodList;
        }
    }
}
