/*
 * Wrapper type whose inner Content class holds a list of JobIssueRecordBean records.
 */
package com.evvodex.project.bean;

import java.util.List;

public class HomeRecruitFindBean extends BaseBean {

    public class Content {
        private List<JobIssueRecordBean> records;

    }
}
