/*
 * Declares the view callbacks for an about screen and a video screen: one delivers word ids, the
 * other a video URL. Presenter declares nothing.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface AboutContract {
    interface View extends BaseView {

        void callbackIntroduceWordId(String wordId);

        void callbackAgreementWordId(String wordId);
    }

    interface VideoView extends BaseView{

        void callbackVideoUrl(String url);

    }

    interface Presenter {

    }

}
