/*
 * Holds the shopping cart as a list of Content lines. Each line is read-only except count and
 * select, the only fields with setters, so a line's quantity and tick state can change in place
 * while the rest stays as received.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车
 */
public class ShoppingCartBean extends BaseBean {

    private List<Content> content;

    public List<Content> getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private String goodId;
        private String specId;
        private String goodName;
        private String specName;
        private String pic;
        private float price;
        private int count;
        /**
         * select defaults to false, so a line arrives unticked unless the answer sets it.
         */
        private boolean select;

        public String getGoodId() {
            return goodId;
        }

        public String getSpecId() {
            return specId;
        }

        public String getGoodName() {
            return goodName;
        }

        public String getSpecName() {
            return specName;
        }

        public String getPic() {
            return pic;
        }

        public float getPrice() {
            return price;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
