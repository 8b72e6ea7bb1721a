/*
 * Read-only ranking row with avatar and real name; with no setters, every field comes from
 * deserialization, and the ints stay 0 when absent.
 */
package com.evvodex.project.bean;

/**
 * 积分排行: id is the rank, tatel the points.
 */
public class IntegralRanking {

    private int id;
    private int tatel;
    private String u_pic;
    private String u_realname;

    public int getId() {
        return id;
    }

    public int getTatel() {
        return tatel;
    }

    public String getU_pic() {
        return u_pic;
    }

    public String getU_realname() {
        return u_realname;
    }
}
