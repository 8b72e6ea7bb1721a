/*
 * Plain holder of three values with no logic and no BaseBean parent. recActualSum is a primitive
 * int, so it reads 0 when never set.
 */
package com.evvodex.project.bean;

public class DonateActionBean {

    private String id;
    private String recDonId;
    private int recActualSum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecDonId() {
        return recDonId;
    }

    public void setRecDonId(String recDonId) {
        this.recDonId = recDonId;
    }

    public int getRecActualSum() {
        return recActualSum;
    }

    public void setRecActualSum(int recActualSum) {
        this.recActualSum = recActualSum;
    }
}
