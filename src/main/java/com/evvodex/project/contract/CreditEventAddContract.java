/*
 * Declares credit event submission. The presenter's commit takes images, content, type, short
 * content and videos, in that order. The view has a no-argument commit and a result callback.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

import java.util.List;

public interface CreditEventAddContract {
    interface View extends BaseView {
        void commit();

        void commitResult(boolean isSuccess, String msg);
    }

    interface Presenter {
        void commitResult(boolean isSuccess, String msg);

        void commit(List<String> images, String content, String creditEventType, String shortContent, List<String> videos);
    }
}
