/*
 * Adds a wish after uploading its pictures. addWish shows loading and hands the local picture
 * paths to QiNiuUploadUtil. When the upload ends, it passes the first remote URL to WishAddModel
 * together with the title, money and content. The model reports back through addSuccess, which
 * forwards to the view.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.contract.WishAddContract;
import com.evvodex.project.model.WishAddModel;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.QiNiuUploadUtil;
import com.evvodex.project.util.ToastUtil;

import java.util.List;

public class WishAddPresenter extends BasePresenter<WishAddContract.View> implements WishAddContract.Presenter {

    private WishAddContract.View mView;
    private WishAddModel mModel;

    public WishAddPresenter(WishAddContract.View view) {
        mView = view;
        mModel = new WishAddModel(this);
    }

    @Override
    public void addWish(final String juanTitle, final String juanContent, List<String> urls, final String juanMoney) {
        // Loading is hidden inside the upload callback once the upload ends, not when this method
        // returns.
        showLoading();
        if (urls != null && urls.size() > 0) {
            QiNiuUploadUtil.getInstance().uploadByPath(getContext(), urls, new QiNiuUploadUtil.UploadFinishListener() {
                @Override
                public void onUploadFinish(boolean isSuccess, List<String> remoteUrls) {
                    hideLoading();
                    // Only the first remote URL is sent, so three uploaded pictures still add one
                    // image URL. A failed upload, an empty result or a blank first URL shows a
                    // retry toast instead.
                    if (isSuccess && remoteUrls != null && remoteUrls.size() > 0 && !TextUtils.isEmpty(remoteUrls.get(0))) {
                        // The model takes title, money, content and URL in that order, which
                        // differs from this method's parameter order.
                        mModel.addWish(juanTitle, juanMoney, juanContent, remoteUrls.get(0));
                        LogUtil.d("图片上传成功:" + isSuccess + "  " + remoteUrls.toString());
                        return;
                    }
                    ToastUtil.showMessage("图片上传失败，请重试");
                }
            });
        }
    }

    @Override
    public void addSuccess() {
        mView.addSuccess();
    }
}
