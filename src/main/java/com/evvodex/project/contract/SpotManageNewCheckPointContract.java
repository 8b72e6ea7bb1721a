/*
 * Declares a form for recording a new check point. The View is given role, work type, class and
 * project labels, the chosen id for each of four check areas, four area total scores as ints and
 * two untyped option lists. The Presenter's commit sends everything, and its outcome comes back
 * through commitResult on both sides.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

import java.util.List;

public interface SpotManageNewCheckPointContract {

    interface View extends BaseView{
        void bindCurrentRole(String roleStr);

        void bindWorkType(String workType);

        void bindClass(String classStr);

        void bindCurrentProject(String projectName);

        void callbackProgressWordId(String id);

        void callbackQualityWordId(String id);

        void callbackCooperateWordId(String id);

        void callbackSaftyWordId(String id);

        void commit();

        void commitResult(boolean isSuccess, String errorInfo);

        void bindProjectProcessTotalScore(int totalScore);

        void bindProjectQualityTotalScore(int totalScore);

        void bindProjectCooperateTotalScore(int totalScore);

        void bindProjectCivilizedTotalScore(int totalScore);

        void requestProCheckPointCallback(List<?> list);

        void requestWorkTypeCallback(List<?> list);

    }

    interface Presenter{

        /**
         * Arguments come in groups of id, content and files per area, ordered quality, safety,
         * progress, cooperate. This differs from the order of the View's id callbacks, so values
         * must be matched by name, not by position.
         */
        void commit(String projectId, List<String> projectFiles,
                    String qualityWordId, String qualityContent, List<String> qualityFiles,
                    String saftyWordId, String saftyContent, List<String> saftyFiles,
                    String progressWordId, String progressContent, List<String> progressFiles,
                    String cooperateWordId, String cooperateContent, List<String> cooperateFiles);

        void commitResult(boolean isSuccess, String errorInfo);
    }
}
