/*
 * Discover-tab presenter: it handles a scanned QR result by logging it and opening
 * ScanResultFragment with it. It also asks DiscoverModel for unread counts and forwards the two
 * counts it receives to the view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.contract.DiscoverContract;
import com.evvodex.project.fragment.ScanResultFragment;
import com.evvodex.project.model.DiscoverModel;
import com.evvodex.project.util.LogUtil;

/**
 * 发现
 */
public class DiscoverPresenter extends BasePresenter<DiscoverContract.View> implements DiscoverContract.Presenter {
    private DiscoverContract.View mView;
    private DiscoverModel mModel;

    public DiscoverPresenter(DiscoverContract.View view) {
        mView = view;
        mModel = new DiscoverModel(this);
    }

    @Override
    public void dealQRImage(String path) {
        LogUtil.d("扫描结果：" + path);
        // The scanned value is passed on unchanged, together with the presenter's context; this
        // presenter does not parse it.
        ScanResultFragment.launch(getContext(), path);
    }

    @Override
    public void getNotReadNum(int number, int donate) {
        // Both counts go to the view as received.
        mView.getNotReadNum(number, donate);
    }

    public void getDonateNotReadNum() {
        mModel.getDonateNotReadNum();
    }
}
