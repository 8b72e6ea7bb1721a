/*
 * The register view gets the upload result with a message and the user id. The presenter is empty.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface RegisterContract {

    interface View extends BaseView{
        void uploadUserInfoCallback(boolean isSuccess, String msg, String userId);
    }

    interface Presenter{

    }
}
