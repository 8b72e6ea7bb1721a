/*
 * Maps the answer to setting a team's manager: content.returnResult is the result text, read
 * through a getter.
 */
package com.evvodex.project.bean;

/**
 * Answer to setting a team's manager.
 */
public class OrgSetClassManagerBean extends BaseBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String returnResult;

        public String getReturnResult() {
            return returnResult;
        }
    }
}
