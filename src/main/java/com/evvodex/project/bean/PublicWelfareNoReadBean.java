/*
 * Bundles two counters and an add flag into one object built through the three-argument
 * constructor; there is no no-argument constructor, so every instance starts with all three values
 * supplied.
 */
package com.evvodex.project.bean;

public class PublicWelfareNoReadBean {
    // 报名 状态发生变化
    private int donApplySum;

    //志愿活动评论
    private int donCommentSum;

    // 是否是添加
    private boolean isAdd;

    public PublicWelfareNoReadBean(int donApplySum, int donCommentSum, boolean isAdd) {
        this.donApplySum = donApplySum;
        this.donCommentSum = donCommentSum;
        this.isAdd = isAdd;
    }

    public int getDonApplySum() {
        return donApplySum;
    }

    public void setDonApplySum(int donApplySum) {
        this.donApplySum = donApplySum;
    }

    public int getDonCommentSum() {
        return donCommentSum;
    }

    public void setDonCommentSum(int donCommentSum) {
        this.donCommentSum = donCommentSum;
    }

    /**
     * The boolean follows the bean convention: isAdd() reads the field and setAdd() writes the
     * same field.
     */
    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }
}
