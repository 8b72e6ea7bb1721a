/*
 * A base presenter for paged list screens. It connects a ListRequestModel, which loads and caches
 * list data, to a view that parses, renders and names the cache. Almost every method casts mView
 * to ListRequestContract.View and delegates to it, so the view passed in must implement that
 * interface or a ClassCastException occurs. The model is created by newModel(), which subclasses
 * override to supply their own model type.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.contract.ListRequestContract;
import com.evvodex.project.model.ListRequestModel;

import java.io.Serializable;
import java.util.List;

public class ListRequestPresenter<V extends BaseView> extends BasePresenter<V> implements
        ListRequestContract.Presenter {

    protected V mView;
    protected ListRequestModel mModel;

    /**
     * newModel() runs before mView is set, so an override must not touch mView; it is still null
     * at that point.
     */
    public ListRequestPresenter(V view) {
        mModel = newModel();
        mView = view;
    }

    /**
     * Parsing is left to the view, which knows the concrete bean type; any exception it throws
     * reaches the model's caller.
     */
    @Override
    public BaseBean parseList(String response) throws Exception {
        return ((ListRequestContract.View)mView).parseList(response);
    }

    @Override
    public BaseBean readList(Serializable cache) {
        return ((ListRequestContract.View)mView).readList(cache);
    }

    @Override
    public List<?> getResponseList() {
        return ((ListRequestContract.View)mView).getResponseList();
    }

    @Override
    public boolean requestDataIfViewCreated() {
        return ((ListRequestContract.View)mView).requestDataIfViewCreated();
    }

    /**
     * The view's getCacheKey() chooses which cache entry the model reads.
     */
    @Override
    public void readCacheData() {
        mModel.readCacheData(getContext(), ((ListRequestContract.View)mView).getCacheKey());
    }

    @Override
    public void executeOnLoadDataSuccess(List<?> data) {
        ((ListRequestContract.View)mView).executeOnLoadDataSuccess(data);
    }

    @Override
    public void executeOnLoadDataError(String error) {
        ((ListRequestContract.View)mView).executeOnLoadDataError(error);
    }

    @Override
    public void executeOnLoadFinish() {
        ((ListRequestContract.View)mView).executeOnLoadFinish();
    }

    @Override
    public void refresh() {
        ((ListRequestContract.View)mView).refresh();
    }

    /**
     * The default model is a plain ListRequestModel; subclasses return a specialised one so that
     * their extra requests can cast mModel.
     */
    protected ListRequestModel newModel() {
        return new ListRequestModel(this);
    }

    /**
     * These cancel calls let a screen stop pending parse or cache-read work on the shared model,
     * for example when it goes away.
     */
    public void cancelParserTask() {
        mModel.cancelParserTask();
    }

    public void cancelReadCacheTask() {
        mModel.cancelReadCacheTask();
    }

    public boolean isAdded() {
        return ((ListRequestContract.View)mView).isFragmentAdded();
    }
    public boolean isSaveCache() {
        return ((ListRequestContract.View)mView).isSaveCache();
    }
    public String getCacheKey() {
        return ((ListRequestContract.View)mView).getCacheKey();
    }
}
