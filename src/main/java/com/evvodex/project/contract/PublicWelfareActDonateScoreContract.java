/*
 * Donate score list view and presenter that share a success callback and callbackJf, which carries
 * an int.
 */
package com.evvodex.project.contract;

public interface PublicWelfareActDonateScoreContract {
    interface View extends ListRequestContract.View{
        void callbackSuccess();

        void callbackJf(int jf);
    }

    interface Presenter{

        void callbackSuccess();

        void callbackJf(int jf);
    }
}
