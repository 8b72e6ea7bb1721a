/*
 * Declares a training list on the paging list contract, adding one callback with the same
 * signature on both sides that carries the advertising list of Word items.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.Word;

import java.util.List;

public interface TrainingContract extends ListRequestContract {

    interface View extends ListRequestContract.View{
        void callbackAdvertisinglist(List<Word> advertisinglist);
    }

    interface Presenter extends ListRequestContract.Presenter{
        void callbackAdvertisinglist(List<Word> advertisinglist);
    }
}
