/*
 * Wraps the job posting list answer. The job_list in content holds WorkerHireInfoChildBean
 * entries, and both levels are Serializable so the whole list can be passed on.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 招工信息列表
 */
public class WorkerHireInfoBean extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private List<WorkerHireInfoChildBean> job_list;

        public List<WorkerHireInfoChildBean> getJob_list() {
            return job_list;
        }
    }
}
