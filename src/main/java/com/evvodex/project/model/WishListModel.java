/*
 * Loads the wish page's header image and posts a "help" action for a wish on behalf of the current
 * user. Each reply is routed to the presenter by its URL, and every reply or failure hides the
 * loading indicator.
 */
package com.evvodex.project.model;

import com.evvodex.project.bean.SpecialFundImgBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.WishListPresenter;

public class WishListModel extends ListRequestModel<WishListPresenter> {

    public WishListModel(WishListPresenter mPresenter) {
        super(mPresenter);
    }

    /**
     * Only this request shows the loading indicator. doHelp does not show it, although the hide in
     * onSuccess and onFailure still runs after it.
     */
    public void getHomeImg() {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        get(mPresenter.getContext(), KtpApi.getWishHomeImgUrl(), params);

    }

    public void doHelp(String wishId) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("wishId", wishId);
        post(mPresenter.getContext(), KtpApi.doHelpWishUrl(), params);
    }

    @Override
    protected void onSuccess(String url, String result) {
        super.onSuccess(url, result);
        mPresenter.hideLoading();
        if (KtpApi.getWishHomeImgUrl().equals(url)) {
            // The header image reply is parsed with SpecialFundImgBean.
            SpecialFundImgBean bean = SpecialFundImgBean.parse(result, SpecialFundImgBean.class);
            if (bean != null) {
                mPresenter.callbackHomeImg(bean.getContent());
            }
        } else if (KtpApi.doHelpWishUrl().equals(url)) {
            // A help is reported as successful on any successful reply, without its body being
            // read.
            mPresenter.callbackHelpSuccess();
        }

    }

    @Override
    protected void onFailure(String url, String msg) {
        super.onFailure(url, msg);
        mPresenter.hideLoading();
    }
}
