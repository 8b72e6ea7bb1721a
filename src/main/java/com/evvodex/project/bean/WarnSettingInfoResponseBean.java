/*
 * Response wrapper whose content is the list of WarnSettingInfo entries, beside whatever BaseBean
 * holds.
 */
package com.evvodex.project.bean;

import java.util.List;

/**
 * 预警设置获取信息的返回结果
 */
public class WarnSettingInfoResponseBean extends BaseBean {
    private List<WarnSettingInfo> content;

    public List<WarnSettingInfo> getContent() {
        return content;
    }

    public void setContent(List<WarnSettingInfo> content) {
        this.content = content;
    }
}
