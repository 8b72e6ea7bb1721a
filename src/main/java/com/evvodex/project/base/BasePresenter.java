package com.evvodex.project.base;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Base of the presenters. The view is attached by its screen (BaseFragment.onViewCreated,
 * BaseActivity.onCreate) and detached when the screen goes away; until then, and afterwards,
 * getView and getContext return null and the loading calls do nothing.
 */
public class BasePresenter<V extends BaseView> {
    private WeakReference<V> mViewRef;

    public void attachView(V view) {
        mViewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public V getView() {
        return mViewRef != null ? mViewRef.get() : null;
    }

    public boolean isViewAttach() {
        return getView() != null;
    }

    public Context getContext() {
        V view = getView();
        return view != null ? view.getContext() : null;
    }

    public void showLoading() {
        V view = getView();
        if (view != null) {
            view.showLoading();
        }
    }

    public void hideLoading() {
        V view = getView();
        if (view != null) {
            view.hideLoading();
        }
    }
}
