/*
 * Callbacks a screen exposes for loading, error display and its Context.
 */
package com.evvodex.project.base;

import android.content.Context;

public interface BaseView {
    void showLoading();

    void hideLoading();

    void showError();

    Context getContext();
}
