/*
 * Shows the app version and three entries: two articles and a video. onViewCreated binds the
 * views, fills in the version and makes the fragment the click listener of all three entries. It
 * then asks the presenter for both article ids. The presenter answers through
 * callbackIntroduceWordId and callbackAgreementWordId, which only store the ids. onClick opens
 * WordDetailFragment with a stored id and a title, while the video entry opens
 * IntroduceVideoFragment at once.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.AboutContract;
import com.evvodex.project.presenter.AboutPresenter;
import com.evvodex.project.util.PackageUtil;
import com.evvodex.project.util.ViewUtil;

/**
 * 关于: the app version, the introduce and agreement articles and the introduction video.
 */
public class AboutFragment extends BaseFragment<AboutPresenter, AboutContract.View> implements AboutContract.View {
    @BindView(R.id.tv_about_version)
    TextView mTvVersion;
    @BindView(R.id.tv_about_introduce)
    TextView mTvIntroduce;
    @BindView(R.id.tv_about_agreement)
    TextView mTvAgreement;
    @BindView(R.id.tv_about_introduce_video)
    TextView mTvIntroduceVideo;

    /**
     * Ids of the two articles; an entry opens nothing until its id has arrived.
     */
    private String mIntroduceWordId;
    private String mAgreementWordId;

    /**
     * Opens this page inside the simple-back host through its SimpleBackPage.ABOUT entry.
     */
    public static void launch(Activity activity) {
        ViewUtil.showSimpleBack(activity, SimpleBackPage.ABOUT);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_about;
    }

    @Override
    protected AboutPresenter onCreatePresenter() {
        return new AboutPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first, because the lines below use the view fields and those are
        // null until it runs.
        ButterKnife.bind(this, view);
        mTvVersion.setText(getString(R.string.about_version, PackageUtil.getVersionName(getActivity())));
        mTvIntroduce.setOnClickListener(this);
        mTvAgreement.setOnClickListener(this);
        mTvIntroduceVideo.setOnClickListener(this);
        // Both requests go out together, and the order of the replies is not relied on: each click
        // checks its own id when it happens.
        mPresenter.loadIntroduce();
        mPresenter.loadAgreement();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_about_introduce:
                // TextUtils.isEmpty is true for both null and the empty string, so a tap before
                // the reply, or after a reply with an empty id, does nothing.
                if (!TextUtils.isEmpty(mIntroduceWordId)) {
                    WordDetailFragment.launch(getActivity(), mIntroduceWordId, getString(R.string.about_introduce));
                }
                break;
            case R.id.tv_about_agreement:
                if (!TextUtils.isEmpty(mAgreementWordId)) {
                    WordDetailFragment.launch(getActivity(), mAgreementWordId, getString(R.string.about_agreement));
                }
                break;
            case R.id.tv_about_introduce_video:
                IntroduceVideoFragment.launch(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void callbackIntroduceWordId(String wordId) {
        // A later reply overwrites the id, and a null or empty one makes the entry do nothing
        // again.
        mIntroduceWordId = wordId;
    }

    @Override
    public void callbackAgreementWordId(String wordId) {
        mAgreementWordId = wordId;
    }
}
