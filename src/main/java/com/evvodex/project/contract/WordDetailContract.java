/*
 * Declares a word detail screen where one four-string callback, carrying title, author, content
 * and update time, has the same signature on View and Presenter.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface WordDetailContract {

    interface View extends BaseView{
        void requestSuccess(String title, String author, String workContent, String updateTime);
    }

    interface Presenter{
        void requestSuccess(String title, String author, String workContent, String updateTime);
    }
}
