/*
 * Groups work record interfaces on the paging list contract. SelfView adds nothing to the paging
 * View. View adds department list, job list and delete callbacks, and DetailView is a plain
 * BaseView for one record's detail and deletion. The Presenter declares the same three callbacks
 * as View.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.bean.KeyContentBean;
import com.evvodex.project.bean.WorkRecordSelfContent;

import java.util.List;

public interface WorkRecordContract extends ListRequestContract{

    interface SelfView extends ListRequestContract.View{

    }

    interface View extends ListRequestContract.View{

        void callbackDepartmentList(ContactsInfoListResponse.ContentBean departmentList);

        void deleteSuccess();

        void callbackJobList(List<KeyContentBean.ContentBean.KeyStateBean> allList);
    }

    interface Presenter extends ListRequestContract.Presenter{

        void deleteSuccess();

        void callbackJobList(List<KeyContentBean.ContentBean.KeyStateBean> allList);

        void callbackDepartmentList(ContactsInfoListResponse.ContentBean departmentList);
    }

    interface DetailView extends BaseView{

        void callbackDeleteSuccess();

        void callbackWorkRecordDetail(WorkRecordSelfContent.WorkRecordSelf workRecordSelf);

    }
}
