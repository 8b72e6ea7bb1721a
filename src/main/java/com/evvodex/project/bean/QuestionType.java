/*
 * Fixed set of question categories, each pairing a code string (key) with a Chinese label (value).
 * There is no reverse lookup, so mapping a key back means scanning values() and comparing
 * getKey().
 */
package com.evvodex.project.bean;

public enum QuestionType {
    QuestionType_WeiDuGongDi("126","围堵工地"),
    QuestionType_ShanDongNaoShi("127","煽动闹事"),
    QuestionType_EYiShangFang("128","恶意上访"),
    QuestionType_EYiTingGong("129","恶意停工"),
    QuestionType_XingShiFanZui("130","刑事犯罪"),
    QuestionType_ZhiAnWeiFa("131","治安违法"),
    QuestionType_Other("132","其他");

    private String value;
    private String key;
    QuestionType(String key,String value){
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
