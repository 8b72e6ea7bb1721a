/*
 * Shared generic base tying a BasePresenter to the OrgBaseContract presenter and view types.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.contract.OrgBaseContract;

public abstract class OrgBasePresenter<V extends OrgBaseContract.View> extends BasePresenter<V> implements OrgBaseContract.Presenter {

}
