package com.evvodex.project.bean;

/**
 * 订单状态 and the status value the server uses for it.
 */
public enum OrderState {
    STATE_UNKNOWN("-1"),
    STATE_WILL_PAY("1"),
    STATE_HAS_PAY("2"),
    STATE_DONE("5"),
    STATE_CANCEL("6"),
    STATE_REFUNDED("7");

    private String state;

    OrderState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
