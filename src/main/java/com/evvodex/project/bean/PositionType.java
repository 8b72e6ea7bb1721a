/*
 * Lists position kinds, each pairing a numeric code string with a display label.
 */
package com.evvodex.project.bean;

public enum PositionType {
    PositionType_ShiGongYuan("117" , "施工员"),
    PositionType_ShengChanJingli("118" , "生产经理"),
    PositionType_ZhongHeGongZhang("119" , "综合工长"),
    PositionType_XiangMuJingli("120" , "项目经理"),
    PositionType_XiangMuZeRenRen("121" , "项目责任人"),
    PositionType_QiTaGuanLiYuan("142" , "其他管理人员"),
    PositionType_QiYe("179" , "企业"),
    PositionType_ZhiLiangYuan("180" , "质量员"),
    PositionType_AnQuanYuan("181" , "安全员");




    private String value;
    private String key;

    /**
     * Arguments arrive as (key, value): the first string is the code returned by getKey and the
     * second is the label returned by getValue, e.g. PositionType_QiYe has key "179".
     */
    PositionType(String key,String value) {
        this.value = value;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
