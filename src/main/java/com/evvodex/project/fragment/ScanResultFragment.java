/*
 * Displays the outcome of a scan. launch stores the scanned text in the arguments. onViewCreated
 * binds the container and hands the text to the presenter's dealQRImage. The contract callbacks
 * setTitle and setScanResultView then take the resulting title and view.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ScanResultContract;
import com.evvodex.project.presenter.ScanResultPresenter;
import com.evvodex.project.util.ViewUtil;

public class ScanResultFragment extends BaseFragment<ScanResultPresenter, ScanResultContract.View>
        implements ScanResultContract.View {

    public static void launch(Context context, String text) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_TEXT", text);
        ViewUtil.showSimpleBack(context, SimpleBackPage.SCAN_RESULT, bundle);

    }

    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;

    @Override
    protected ScanResultPresenter onCreatePresenter() {
        return new ScanResultPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_scan_result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before the presenter call, so mLlContainer is already set if
        // setScanResultView is called during dealQRImage.
        ButterKnife.bind(this, view);
        // The two-argument getString returns "" both for a missing key and for a stored null, so
        // dealQRImage never receives null.
        String text = getArguments().getString("com.evvodex.project.INTENT_TEXT", "");
        mPresenter.dealQRImage(text);
    }

    @Override
    public void setTitle(String title) {
        // An empty title, or a fragment no longer attached to an activity, is ignored.
        if (!TextUtils.isEmpty(title) && getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    @Override
    public void setScanResultView(View view) {
        // A null view or an unbound container is ignored; each call appends, so two calls stack
        // two views in the container.
        if (view != null && mLlContainer != null) {
            mLlContainer.addView(view);
        }
    }
}
