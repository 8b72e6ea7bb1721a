/*
 * Holds one TrainVideoItemBean under content, without extending BaseBean.
 */
package com.evvodex.project.bean;

public class TrainVideoDetailResponseBean {

    private TrainVideoItemBean content;

    public TrainVideoItemBean getContent() {
        return content;
    }

    public void setContent(TrainVideoItemBean content) {
        this.content = content;
    }

}
