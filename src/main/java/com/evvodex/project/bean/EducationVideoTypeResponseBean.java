/*
 * Response wrapper holding a list of EducationVideoType entries as content; the field is declared
 * after its accessors.
 */
package com.evvodex.project.bean;

import java.util.List;

public class EducationVideoTypeResponseBean extends BaseBean {
    public List<EducationVideoType> getContent() {
        return content;
    }

    public void setContent(List<EducationVideoType> content) {
        this.content = content;
    }

    private List<EducationVideoType> content;

}
