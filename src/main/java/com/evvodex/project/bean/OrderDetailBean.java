/*
 * Maps one order's detail. Beside the fields of an order list entry, it carries the creation time,
 * the time left to pay, a remark and the goods. The class has getters and no setters, so screens
 * read the detail but cannot change it.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情. leftTime is the time left to pay, in milliseconds.
 */
public class OrderDetailBean extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private String outTradeNo;
        private String status;
        private String createTime;
        /**
         * An int of milliseconds holds up to 2^31 − 1 ms, about 24.8 days; for example, 900000
         * means 15 minutes are left.
         */
        private int leftTime;
        /**
         * totalAmount is text while sendPrice is a float, so totalAmount must be parsed before
         * adding the fee.
         */
        private String totalAmount;
        private float sendPrice;
        private String customerName;
        private String customerMobile;
        private String customerAddress;
        private String remark;
        private List<GoodsBean> goodList;

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getStatus() {
            return status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getLeftTime() {
            return leftTime;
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

        public String getRemark() {
            return remark;
        }

        public List<GoodsBean> getGoodList() {
            return goodList;
        }
    }
}
