/*
 * Holds one product with a float base price, original prices as text, picture strings and a list
 * of Spec variants that each carry their own price. buyNum and selectSpcId have setters for the
 * buyer's choice. Nothing here checks that selectSpcId matches a specId in goodSpecList, or that
 * buyNum is positive.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品。goodPic holds comma-separated picture URLs; buyNum and selectSpcId are the buyer's choice.
 */
public class GoodsBean implements Serializable {

    private String goodId;
    private String goodName;
    private String goodDec;
    private String goodSpecName;
    /**
     * A float cannot hold most cent amounts exactly (0.1f is stored as about 0.1000000015), so
     * round or format totals computed from it and buyNum.
     */
    private float goodPrice;
    /**
     * Text rather than a float like goodPrice; parse it before comparing the two.
     */
    private String goodOriginPrice;
    private String goodPic;
    private String goodAdPic;
    private String goodPrePic;
    private String buyCount;
    /**
     * An int kept apart from buyCount, which is text; the two are separate fields.
     */
    private int count;
    /**
     * Stays 0 until set or supplied by the data.
     */
    private int buyNum;
    private String selectSpcId;
    /**
     * Has no setter, so only deserialization fills it and it can be null; the returned list is the
     * stored one, so changes to it change this product.
     */
    private List<Spec> goodSpecList;

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodDec() {
        return goodDec;
    }

    public void setGoodDec(String goodDec) {
        this.goodDec = goodDec;
    }

    public String getGoodSpecName() {
        return goodSpecName;
    }

    public float getGoodPrice() {
        return goodPrice;
    }

    /**
     * Replaces only the base price; the prices inside goodSpecList are not touched.
     */
    public void setGoodPrice(float goodPrice) {
        this.goodPrice = goodPrice;
    }

    public String getGoodOriginPrice() {
        return goodOriginPrice;
    }

    public void setGoodOriginPrice(String goodOriginPrice) {
        this.goodOriginPrice = goodOriginPrice;
    }

    public String getGoodPic() {
        return goodPic;
    }

    public String getGoodAdPic() {
        return goodAdPic;
    }

    public void setGoodAdPic(String goodAdPic) {
        this.goodAdPic = goodAdPic;
    }

    public String getGoodPrePic() {
        return goodPrePic;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public int getCount() {
        return count;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getSelectSpcId() {
        return selectSpcId;
    }

    public void setSelectSpcId(String selectSpcId) {
        this.selectSpcId = selectSpcId;
    }

    public List<Spec> getGoodSpecList() {
        return goodSpecList;
    }

    /**
     * 商品规格
     */
    public static class Spec implements Serializable {
        private String goodId;
        private String specId;
        private String spec;
        /**
         * A float like goodPrice, while originPrice below stays text.
         */
        private float price;
        private String originPrice;

        public String getGoodId() {
            return goodId;
        }

        public String getSpecId() {
            return specId;
        }

        public String getSpec() {
            return spec;
        }

        public float getPrice() {
            return price;
        }

        public String getOriginPrice() {
            return originPrice;
        }
    }
}
