package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * 下单/支付结果: the trade number of the order and the pay order string for the pay SDK.
 */
public class ConfirmationOrderBean extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private String outTradeNo;
        private String orderStr;

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getOrderStr() {
            return orderStr;
        }
    }
}
