/*
 * Declares a form for issuing a work record. The View and Presenter share three callbacks: an
 * untyped check point list, an upload token result string and an issue success flag.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

import java.util.List;

public interface WorkRecordIssueContract {

    interface View extends BaseView{
        void requestProCheckPointCallback(List<?> proCheckPointList);
        void getUploadPicTokenResult(String result);
        void issueSuccess(boolean isSuccess);

    }

    interface Presenter{

        void getUploadPicTokenResult(String imagePath);
        void issueSuccess(boolean isSuccess);

        void requestProCheckPointCallback(List<?> paraList);
    }
}
