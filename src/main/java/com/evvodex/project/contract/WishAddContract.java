/*
 * Declares a wish creation form: addWish takes a title, project id, file paths and a masses
 * string, and addSuccess is declared on both sides.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

import java.util.List;

public interface WishAddContract {

    interface View extends BaseView{
        void addSuccess();
    }

    interface Presenter{
        void addWish(String inputTitle, String projectId, List<String> filePathList, String masses);

        void addSuccess();
    }
}
