/*
 * Holds one points activity entry: a picture, a link and text, plus ia_shu and ia_type, all as
 * Strings with nothing beyond getters and setters.
 */
package com.evvodex.project.bean;

import java.io.Serializable;

public class IntegralActive implements Serializable {
    /**
     * The field names use underscores, so a name-based JSON mapper reads them from keys spelled
     * the same way, such as "act_url"; renaming a field changes the key it reads.
     */
    private String ia_shu;
    private String act_picture;
    private String act_url;
    private String act_context;
    private String ia_type;

    public String getAct_picture() {
        return act_picture;
    }

    public void setAct_picture(String act_picture) {
        this.act_picture = act_picture;
    }

    public String getAct_context() {
        return act_context;
    }

    public void setAct_context(String act_context) {
        this.act_context = act_context;
    }

    public String getAct_url() {
        return act_url;
    }

    public void setAct_url(String act_url) {
        this.act_url = act_url;
    }

    public String getIa_shu() {
        return ia_shu;
    }

    public void setIa_shu(String ia_shu) {
        this.ia_shu = ia_shu;
    }

    public String getIa_type() {
        return ia_type;
    }

    public void setIa_type(String ia_type) {
        this.ia_type = ia_type;
    }
}
