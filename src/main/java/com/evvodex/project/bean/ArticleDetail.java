/*
 * Wraps one Article response; parse never returns null, falling back to an empty instance whose
 * content is null when GsonUtil yields null.
 */
package com.evvodex.project.bean;

import com.evvodex.project.util.GsonUtil;

public class ArticleDetail extends BaseBean {
    private Article content;

    public Article getContent() {
        return content;
    }

    public void setContent(Article content) {
        this.content = content;
    }

    public static ArticleDetail parse(String json) {
        ArticleDetail mBean = GsonUtil.fromJson(json, ArticleDetail.class);
        return mBean == null ? new ArticleDetail() : mBean;
    }
}
