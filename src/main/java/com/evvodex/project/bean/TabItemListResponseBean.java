/*
 * Holds a response whose content field is itself the list of TabItem entries.
 */
package com.evvodex.project.bean;

import java.util.List;

public class TabItemListResponseBean extends BaseBean{
    private List<TabItem> content;

    public List<TabItem> getContent() {
        return content;
    }

    public void setContent(List<TabItem> content) {
        this.content = content;
    }
}
