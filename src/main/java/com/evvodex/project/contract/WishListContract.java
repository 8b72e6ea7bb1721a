/*
 * Declares a paged wish list with keyword search. The Presenter adds search and an explicit
 * sendRequestData by page and page size, plus callbacks for a help action and a home image. The
 * View mirrors those callbacks alongside searchCallback.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.WishInfo;

import java.util.List;

public interface WishListContract {

    interface View extends ListRequestContract.View {

        void searchCallback(List<WishInfo> wishes);

        void callbackHelpSuccess();

        void callbackHomeImg(String homeImg);
    }

    interface Presenter extends ListRequestContract.Presenter {

        void search(String contentKey);

        void callbackHelpSuccess();

        void callbackHomeImg(String homeImg);

        void sendRequestData(int page, int pageSize);
    }
}
