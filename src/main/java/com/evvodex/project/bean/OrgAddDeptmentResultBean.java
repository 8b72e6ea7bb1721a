package com.evvodex.project.bean;

/**
 * Answer to adding a department or team: the new organisation's id.
 */
public class OrgAddDeptmentResultBean extends BaseBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String po_id;

        public String getPo_id() {
            return po_id;
        }
    }
}
