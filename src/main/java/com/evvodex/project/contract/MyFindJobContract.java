/*
 * A list view and a plain presenter that both take an apply result as an open flag and the recruit
 * screen filter content.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.RecruitScreenBean;

public interface MyFindJobContract {
	interface View extends ListRequestContract.View {
        void applySuccess(boolean isOpen);

        void getScreenListSuccess(RecruitScreenBean.Content content);
    }

    interface Presenter {
        void applySuccess(boolean isOpen);

        void getScreenListSuccess(RecruitScreenBean.Content content);
    }
}
