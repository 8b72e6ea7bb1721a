/*
 * The presenter sends page requests by number and size. Like the view, it has callbackHomeImg,
 * which takes an image string.
 */
package com.evvodex.project.contract;

public interface SpecialFundListContract {

    interface Presenter extends ListRequestContract.Presenter{
        void sendRequestData(int pageNum, int pageSize);

        void callbackHomeImg(String img);
    }

    interface View extends ListRequestContract.View{

        void callbackHomeImg(String img);
    }
}
