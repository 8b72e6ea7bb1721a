/*
 * Declares editing one org member. The presenter is given the user, org id and org type by init,
 * opens department and position pickers, takes their results through onActivityResult, and saves
 * with modifyPersonInfo. The view shows the fields and reports the save.
 */
package com.evvodex.project.contract;

import android.content.Intent;

import com.evvodex.project.bean.OrgEnum;
import com.evvodex.project.bean.User;

public interface OrgEditPersonContract {

    interface Presenter {

        void init(User user , String orgId, OrgEnum.OrgType orgType);

        void selectDepartment();

        void selectPosition();

        /**
         * Uses the same parameters as Activity.onActivityResult, so the host can forward picker
         * results as they arrive.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void modifyPersonInfo();
    }

    interface View extends OrgBaseContract.View {

        /**
         * The only getter on this view. Every other method sets data or reports a result.
         */
        boolean isManagerChecked();

        void editPersonCallback(boolean isSucess, String msg);

        void setUserName(String name);

        void setDepartment(String department);

        void setPosition(String position);

        void setMobile(String mobile);

        void setUserImage(String userName, String userImg);
    }
}
