/*
 * Declares the two sides of a screen that shows one inspection's detail. The View receives four
 * checked areas (civilized, quality, process, cooperate), each as an image list, a content string
 * and a score string. It also receives total score, project, class, date and scorer as plain
 * strings. The Presenter has one request by inspection id and one result method.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.BaseBean;

import java.util.List;

public interface SpotManageCheckDetailContract {

    interface View extends BaseView{
        void bindCivilizedImages(List<String> images);

        void bindCivilizedCheckContent(String content);

        void bindCivilizedCheckScore(String score);

        void bindQualityImages(List<String> images);

        void bindQualityCheckContent(String content);

        void bindQualityCheckScore(String score);

        void bindProcessImages(List<String> images);

        void bindProcessCheckContent(String content);

        void bindProcessCheckScore(String score);

        void bindCooperateImages(List<String> images);

        void bindCooperateCheckContent(String content);

        void bindCooperateCheckScore(String score);

        void bindTotalScore(String totalScore);

        void bindProjectNames(String projectNames);

        void bindProjectClassName(String projectClass);

        void bindCheckDate(String checkDate);

        void bindScorePerson(String scorePerson);

    }

    interface Presenter{
        void requestDetail(String inspectionId);

        /**
         * Success, the parsed BaseBean and an error text come in one call, so an implementation
         * has to branch on isSuccess before using the bean.
         */
        void reqeustResult(boolean isSuccess, BaseBean bean, String errrorInfo);

    }
}
