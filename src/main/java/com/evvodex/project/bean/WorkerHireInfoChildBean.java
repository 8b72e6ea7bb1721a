/*
 * Holds one job posting as twelve read-only strings. It is Serializable, so a posting can be
 * passed whole through Java serialization.
 */
package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * 一条招工信息. jobAddw/jobAddh are the longitude/latitude of the work place, jobJuli the distance.
 */
public class WorkerHireInfoChildBean implements Serializable {

    private String jobId;
    private String jobProname;
    private String jobPosition;
    private String jobGzname;
    private String jobFzr;
    private String jobTel;
    private String jobIntime;
    private String jobContent;
    private String jobAddress;
    /**
     * The coordinates are text, so any map or distance calculation must parse them first. jobAddw
     * comes before jobAddh, which means longitude before latitude.
     */
    private String jobAddw;
    private String jobAddh;
    /**
     * Arrives as a finished string and is not recomputed from the coordinates here.
     */
    private String jobJuli;

    public String getJobId() {
        return jobId;
    }

    public String getJobProname() {
        return jobProname;
    }

    public String getJobPosition() {
        return jobPosition;
    }

    public String getJobGzname() {
        return jobGzname;
    }

    public String getJobFzr() {
        return jobFzr;
    }

    public String getJobTel() {
        return jobTel;
    }

    public String getJobIntime() {
        return jobIntime;
    }

    public String getJobContent() {
        return jobContent;
    }

    public String getJobAddress() {
        return jobAddress;
    }

    public String getJobAddw() {
        return jobAddw;
    }

    public String getJobAddh() {
        return jobAddh;
    }

    public String getJobJuli() {
        return jobJuli;
    }
}
