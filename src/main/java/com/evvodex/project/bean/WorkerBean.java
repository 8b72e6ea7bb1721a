/*
 * Models one worker row of a wage table that is also an item of ExpandableRecyclerAdapter, so the
 * constructor must pass the row's item type up to ListItem. Both price and oldPrice are settable
 * strings, so a caller can keep the starting value in oldPrice while price changes and then
 * compare the two. The id and poName fields are also settable, and the remaining fields are
 * read-only.
 */
package com.evvodex.project.bean;

import com.evvodex.project.adapter.ExpandableRecyclerAdapter;

import java.io.Serializable;

/**
 * 工人 in a wage table. price is the wage entered for this table, oldPrice the one before editing.
 */
public class WorkerBean extends ExpandableRecyclerAdapter.ListItem implements Serializable {

    private int id;
    private String userId;
    private String uname;
    private String urealname;
    private String upic;
    private String sex;
    private String poName;
    /**
     * Kept as text, so any total must be parsed, and an empty or non-numeric price is not rejected
     * here.
     */
    private String price;
    private String oldPrice;

    public WorkerBean(int itemType) {
        super(itemType);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUname() {
        return uname;
    }

    public String getUrealname() {
        return urealname;
    }

    public String getUpic() {
        return upic;
    }

    public String getSex() {
        return sex;
    }

    public String getPoName() {
        return poName;
    }

    public void setPoName(String poName) {
        this.poName = poName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }
}
