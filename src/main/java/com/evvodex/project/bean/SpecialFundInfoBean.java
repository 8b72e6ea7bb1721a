/*
 * Wraps a list of SpecialFundInfo records, reached through getData and setData.
 */
package com.evvodex.project.bean;

import java.util.List;

public class SpecialFundInfoBean extends BaseBean {

    /**
     * Gson maps fields by name, so this reads the key content despite the accessor names.
     */
    private Content content;

    public Content getData() {
        return content;
    }

    public void setData(Content content) {
        this.content = content;
    }

    /**
     * Non-static inner class, so direct construction needs an enclosing instance, as in outer.new
     * Content().
     */
    public class Content {
        private List<SpecialFundInfo> records;

        public List<SpecialFundInfo> getRecords() {
            return records;
        }

        public void setRecords(List<SpecialFundInfo> records) {
            this.records = records;
        }
    }
}
