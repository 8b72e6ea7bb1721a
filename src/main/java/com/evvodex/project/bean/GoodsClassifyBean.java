/*
 * Wraps the goods category response: Content pairs a cart count with a list of SortGoods id and
 * name pairs.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类, with the number of goods in the shopping cart.
 */
public class GoodsClassifyBean extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        /**
         * Text, not a number: parse it before arithmetic, and expect null rather than 0 when it is
         * missing.
         */
        private String count;
        private List<SortGoods> list;

        public String getCount() {
            return count;
        }

        public List<SortGoods> getList() {
            return list;
        }
    }

    public static class SortGoods implements Serializable {
        private String id;
        private String sortName;

        public String getId() {
            return id;
        }

        public String getSortName() {
            return sortName;
        }
    }
}
