/*
 * Wraps a wage table list answer. The nested content object holds wage_list, which has one
 * WageTableChildBean per table; both getters return the fields exactly as they are stored.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 工资单列表
 */
public class WageTableBean extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private List<WageTableChildBean> wage_list;

        public List<WageTableChildBean> getWage_list() {
            return wage_list;
        }
    }
}
