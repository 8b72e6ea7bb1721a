/*
 * Declares a chat screen view that is told whether the peer is a friend, along with the nested
 * DataBean details.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.ChatIsFriendBean;

public interface ChatActivityContract {
    interface View extends BaseView {

        void isFriendCallback(boolean result, ChatIsFriendBean.ContentBean.DataBean bean);
    }

    interface Presenter {

    }
}
