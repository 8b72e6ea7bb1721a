/*
 * Base presenter for contact lists: it creates a CommonContactsModel as the list model and passes
 * contact-list requests to it, with or without a state filter. Three public constants name state
 * strings, and the empty one means all states.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.bean.ContactsInfoBean;
import com.evvodex.project.contract.CommonContactsContract;
import com.evvodex.project.model.CommonContactsModel;
import com.evvodex.project.model.ListRequestModel;

import java.util.ArrayList;

public class CommonContactsPresenter<V extends CommonContactsContract.View> extends ListRequestPresenter<CommonContactsContract.View> implements CommonContactsContract.Presenter {

    public static final String PO_STATE_ALL = "";//所有状态
    public static final String PO_STATE_PROJECT = "1";
    public static final String PO_STATE_CLASS = "2";

    public CommonContactsPresenter(CommonContactsContract.View view) {
        super(view);
    }

    @Override
    protected ListRequestModel newModel() {
        return new CommonContactsModel(this);
    }

    @Override
    public void requestContactsList(String key) {
        ((CommonContactsModel) mModel).requestContactsList(key);
    }

    @Override
    public void requestContactsList(String key, String state) {
        ((CommonContactsModel) mModel).requestContactsList(key, state);
    }

    @Override
    public void requestContactsListCallback(ArrayList<ContactsInfoBean> contactsInfoBeens) {
        ;
    }
}
