/*
 * First-level row of an expandable list, typed PARENT_ROOT by default, holding one work point's
 * id, name, finish flag and team count. Equality and hashing use only scoreNodeId.
 */
package com.evvodex.project.bean;

import com.evvodex.project.adapter.ExpandableBaseRecyclerAdapter;

//技能评分一级目录Bean
public class SkillScoreListBean extends ExpandableBaseRecyclerAdapter.ListItem implements Cloneable {
    //第一级
    public static final int PARENT_ROOT = 1001;
    //工点id
    private String scoreNodeId;
    //工点名字
    private String scoreNode;
    //是否完成评分任务
    private boolean isFinishScore;
    //班组总数
    private String bzToatlCount;

    /**
     * Passes PARENT_ROOT so new SkillScoreListBean() is a first-level row.
     */
    public SkillScoreListBean() {
        this(PARENT_ROOT);
    }

    public SkillScoreListBean(int type) {
        super(type);
    }

    public String getScoreNodeId() {
        return scoreNodeId;
    }

    public void setScoreNodeId(String scoreNodeId) {
        this.scoreNodeId = scoreNodeId;
    }

    public String getScoreNode() {
        return scoreNode;
    }

    public void setScoreNode(String scoreNode) {
        this.scoreNode = scoreNode;
    }

    public boolean isFinishScore() {
        return isFinishScore;
    }

    public void setFinishScore(boolean finishScore) {
        isFinishScore = finishScore;
    }

    public String getBzToatlCount() {
        return bzToatlCount;
    }

    public void setBzToatlCount(String bzToatlCount) {
        this.bzToatlCount = bzToatlCount;
    }

    @Override
    public SkillScoreListBean clone() throws CloneNotSupportedException {
        return (SkillScoreListBean) super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SkillScoreListBean bean = (SkillScoreListBean) o;
        return scoreNodeId != null ? scoreNodeId.equals(bean.scoreNodeId) : bean.scoreNodeId == null;
    }

    @Override
    public int hashCode() {
        return scoreNodeId != null ? scoreNodeId.hashCode() : 0;
    }
}
