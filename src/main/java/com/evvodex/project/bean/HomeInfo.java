/*
 * Model with an int type, three named type constants (TYPE_PROJECT 1, TYPE_SPOT 2, TYPE_CREDIT 3),
 * a title, and six numbered pairs of infoTitleN and infoContentN strings. Each accessor only reads
 * or writes its own field. The shared digit is the only link between titleN and contentN. Unlike
 * the BaseBean wrappers nearby, it has no superclass and no JSON annotations.
 */
package com.evvodex.project.bean;

public class HomeInfo {
    public static final int TYPE_PROJECT=1;
    public static final int TYPE_SPOT=2;
    public static final int TYPE_CREDIT=3;

    /**
     * Defaults to 0, which matches none of the three TYPE constants until setType is called.
     */
    private int type;

    private String title;
    /**
     * infoTitleN labels the value in infoContentN with the same N. Adding or removing a slot means
     * changing both groups and their accessors together.
     */
    private String infoTitle1;
    private String infoTitle2;
    private String infoTitle3;
    private String infoTitle4;
    private String infoTitle5;
    private String infoTitle6;

    //数据
    private String infoContent1;
    private String infoContent2;
    private String infoContent3;
    private String infoContent4;
    private String infoContent5;
    private String infoContent6;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfoTitle1() {
        return infoTitle1;
    }

    public void setInfoTitle1(String infoTitle1) {
        this.infoTitle1 = infoTitle1;
    }

    public String getInfoTitle2() {
        return infoTitle2;
    }

    public void setInfoTitle2(String infoTitle2) {
        this.infoTitle2 = infoTitle2;
    }

    public String getInfoTitle3() {
        return infoTitle3;
    }

    public void setInfoTitle3(String infoTitle3) {
        this.infoTitle3 = infoTitle3;
    }

    public String getInfoTitle4() {
        return infoTitle4;
    }

    public void setInfoTitle4(String infoTitle4) {
        this.infoTitle4 = infoTitle4;
    }

    public String getInfoTitle5() {
        return infoTitle5;
    }

    public void setInfoTitle5(String infoTitle5) {
        this.infoTitle5 = infoTitle5;
    }

    public String getInfoTitle6() {
        return infoTitle6;
    }

    public void setInfoTitle6(String infoTitle6) {
        this.infoTitle6 = infoTitle6;
    }

    /**
     * Returns null until setInfoContent1 is called; no getter here substitutes a default for an
     * unset slot.
     */
    public String getInfoContent1() {
        return infoContent1;
    }

    public void setInfoContent1(String infoContent1) {
        this.infoContent1 = infoContent1;
    }

    public String getInfoContent2() {
        return infoContent2;
    }

    public void setInfoContent2(String infoContent2) {
        this.infoContent2 = infoContent2;
    }

    public String getInfoContent3() {
        return infoContent3;
    }

    public void setInfoContent3(String infoContent3) {
        this.infoContent3 = infoContent3;
    }

    public String getInfoContent4() {
        return infoContent4;
    }

    public void setInfoContent4(String infoContent4) {
        this.infoContent4 = infoContent4;
    }

    public String getInfoContent5() {
        return infoContent5;
    }

    public void setInfoContent5(String infoContent5) {
        this.infoContent5 = infoContent5;
    }

    public String getInfoContent6() {
        return infoContent6;
    }

    public void setInfoContent6(String infoContent6) {
        this.infoContent6 = infoContent6;
    }

    public int getType() {
        return type;
    }

    /**
     * Stores any int without checking it against TYPE_PROJECT, TYPE_SPOT or TYPE_CREDIT.
     */
    public void setType(int type) {
        this.type = type;
    }
}
