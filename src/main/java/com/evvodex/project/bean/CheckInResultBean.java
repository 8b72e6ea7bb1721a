/*
 * Wraps one CheckInResult in the content field; getContent returns null until setContent is
 * called.
 */
package com.evvodex.project.bean;

public class CheckInResultBean extends BaseBean {
    private CheckInResult content;

    public CheckInResult getContent() {
        return content;
    }

    public void setContent(CheckInResult content) {
        this.content = content;
    }
}
