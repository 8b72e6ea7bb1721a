/*
 * Bare BaseFragment subclass; onCreatePresenter returns null, so it has no presenter.
 */
package com.evvodex.project.fragment;

import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;

public class ChatFragment extends BaseFragment {
    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }
}
