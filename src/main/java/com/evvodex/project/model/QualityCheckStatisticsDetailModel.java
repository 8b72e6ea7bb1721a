package com.evvodex.project.model;

import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.WorkRecordItemBean;

import java.util.List;

/**
 * Quality or safety check details of one team: the same star and severity proportions as
 * QualityCheckStatisticsModel, and the team's work records.
 */
public class QualityCheckStatisticsDetailModel extends BaseBean {
    private Content content;

    public Content getContent() {
        return content;
    }

    public class Content {
        private QualityCheckStatisticsModel.Seriousproportion seriousproportion;
        private QualityCheckStatisticsModel.Star start;
        private List<WorkRecordItem> workLogList;

        public QualityCheckStatisticsModel.Seriousproportion getSeriousproportion() {
            return seriousproportion;
        }

        public QualityCheckStatisticsModel.Star getStart() {
            return start;
        }

        public List<WorkRecordItem> getWorkLogList() {
            return workLogList;
        }
    }

    public static class WorkRecordItem extends WorkRecordItemBean {
    }
}
