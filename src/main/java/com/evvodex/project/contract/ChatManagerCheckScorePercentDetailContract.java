package com.evvodex.project.contract;

public interface ChatManagerCheckScorePercentDetailContract {
    /**
     * Shared list-request callbacks only; the nested Presenter is empty.
     */
    interface View extends ListRequestContract.View {

    }

    interface Presenter {

    }

}
