package com.evvodex.project.bean;

/**
 * EventBus event asking the tab at index to refresh.
 */
public class DonateEventBean {

    private boolean refresh;
    private int index;

    public DonateEventBean(boolean refresh, int index) {
        this.refresh = refresh;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
