/*
 * List view and presenter that share one doConfirmSucess callback with no arguments.
 */
package com.evvodex.project.contract;

public interface PublicWelfareRecordMyWishContract {

    interface View extends ListRequestContract.View{
        void doConfirmSucess();
    }

    interface Presenter{

        void doConfirmSucess();
    }
}
