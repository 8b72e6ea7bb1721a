/*
 * Fetches special-fund picture data with a GET and passes the parsed content to callbackHomeImg.
 * There is no failure override here, so failures go to the inherited ListRequestModel handling.
 */
package com.evvodex.project.model;

import com.evvodex.project.bean.SpecialFundImgBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.SpecialFundListPresenter;

public class SpecialFundListModel extends ListRequestModel<SpecialFundListPresenter> {

    public SpecialFundListModel(SpecialFundListPresenter presenter) {
        super(presenter);
    }


    public void getFundspecialPicUrl() {

        RequestParams requestParams = RequestParams.getDefaultParams();
        get(mPresenter.getContext(), KtpApi.getFundspecialPicUrl(), requestParams);
    }


    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);

        if (KtpApi.getFundspecialPicUrl().equals(url)) {
            SpecialFundImgBean specialFundImgBean = SpecialFundImgBean.parse(response, SpecialFundImgBean.class);
            // The callback fires only when the reply parses; getContent itself may still be null.
            if (specialFundImgBean != null) {
                mPresenter.callbackHomeImg(specialFundImgBean.getContent());
            }
        }

    }

}
