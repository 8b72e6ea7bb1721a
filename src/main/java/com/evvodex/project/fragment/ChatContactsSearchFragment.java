/*
 * Opens a screen with no presenter whose only setup is inflating a search header and placing it in
 * the center of the host activity's title bar.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;

public class ChatContactsSearchFragment extends BaseFragment {

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header is inflated unattached, since the title bar, not this fragment's root,
        // becomes its parent.
        View headerSearch = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_search, null, false);
        getBaseActivity().getTitleBar().addCenterView(headerSearch);
    }


}
