/*
 * Pairs a view and a presenter that each expose only a no-argument applySuccess signal.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public class ApplyForJobContract {

    public interface View extends BaseView {
        void applySuccess();

    }

    public interface Presenter {
        void applySuccess();
    }

}
