/*
 * The presenter updates the device by client id and requests a token. The view declares nothing of
 * its own.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface SplashContract {
    interface View extends BaseView{

    }

    interface Presenter{
        void updateDevice(String clientId);

        void requestToken();
    }
}
