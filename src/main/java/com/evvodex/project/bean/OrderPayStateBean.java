package com.evvodex.project.bean;

/**
 * EventBus event from the pay result page; finish closes the pay and order pages.
 */
public class OrderPayStateBean {

    private boolean finish;

    public boolean getFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
