package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 公益活动列表
 */
public class PublicWelfareActInfoBean extends BaseBean {

    private List<PublicWelfareActInfo> content;

    public List<PublicWelfareActInfo> getContent() {
        return content;
    }

    /**
     * One entry of an activity's use categories (actUseCategory, a JSON list).
     */
    public static class Purpose implements Serializable {
        private String useway;

        public String getUseway() {
            return useway;
        }
    }
}
