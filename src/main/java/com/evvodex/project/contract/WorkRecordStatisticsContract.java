/*
 * Declares a statistics list that uses the paging list View and Presenter unchanged.
 */
package com.evvodex.project.contract;

public interface WorkRecordStatisticsContract extends ListRequestContract{

    interface View extends ListRequestContract.View{

    }

    interface Presenter extends ListRequestContract.Presenter{

    }
}
