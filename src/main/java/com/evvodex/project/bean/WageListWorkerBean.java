/*
 * Wraps a worker's wage list: getContent().getWageList() yields WageTableChildBean rows, and
 * either step returns null if the answer left that part out.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 工人的工资单列表
 */
public class WageListWorkerBean extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private List<WageTableChildBean> wageList;

        public List<WageTableChildBean> getWageList() {
            return wageList;
        }
    }
}
