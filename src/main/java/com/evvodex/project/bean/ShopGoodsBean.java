/*
 * Pairs a public goods list, read straight from the field, with a write-only Goods line whose four
 * setters fill goodId, goodSpecId, num and goodPrice before it is sent.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表; Goods is one order line sent when creating an order.
 */
public class ShopGoodsBean extends BaseBean {

    public List<GoodsBean> content;

    public static class Goods implements Serializable {
        private String goodId;
        private String goodSpecId;
        /**
         * num is the quantity and stays 0 until setNum is called.
         */
        private int num;
        private float goodPrice;

        public void setGoodId(String goodId) {
            this.goodId = goodId;
        }

        public void setGoodSpecId(String goodSpecId) {
            this.goodSpecId = goodSpecId;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setGoodPrice(float goodPrice) {
            this.goodPrice = goodPrice;
        }
    }
}
