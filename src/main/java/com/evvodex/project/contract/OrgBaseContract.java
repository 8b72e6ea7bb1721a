/*
 * Empty base view and presenter. The edit-person and modify-persons views extend this View.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface OrgBaseContract {

    interface View extends BaseView{

    }

    interface Presenter{

    }
}
