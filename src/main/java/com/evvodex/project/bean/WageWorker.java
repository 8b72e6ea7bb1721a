/*
 * Wraps the answer that lists a team's workers. The nested content object carries po_gua next to
 * wageWorkerList, a list of WorkerBean rows. WorkerBean rows keep the price and oldPrice values
 * that get edited.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 班组的工人列表, for a new wage table.
 */
public class WageWorker extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private String po_gua;
        private List<WorkerBean> wageWorkerList;

        public String getPo_gua() {
            return po_gua;
        }

        public List<WorkerBean> getWageWorkerList() {
            return wageWorkerList;
        }
    }
}
