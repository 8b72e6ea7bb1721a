/*
 * Article list reply: the shared response envelope plus the articles under content.
 */
package com.evvodex.project.bean;

import com.evvodex.project.util.GsonUtil;

import java.util.List;

public class ArticleList extends BaseBean {
    private List<Article> content;

    /**
     * Never returns null; an unparsed reply gives an empty bean whose content list is still null.
     */
    public static ArticleList parse(String json) {
        ArticleList bean = GsonUtil.fromJson(json, ArticleList.class);
        return bean == null ? new ArticleList() : bean;
    }

    public List<Article> getContent() {
        return content;
    }
}
