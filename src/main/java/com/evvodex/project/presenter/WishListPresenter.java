/*
 * Pages through the wish home list and relays home-picture and donation results.
 * ListRequestPresenter drives paging through sendRequestData, which sends the page values to the
 * wish home list URL. The other calls cast the shared mModel to WishListModel, and its answers
 * come back through callbackHomeImg and callbackHelpSuccess to the view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.common.KtpApi;
import com.evvodex.project.contract.WishListContract;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.model.ListRequestModel;
import com.evvodex.project.model.WishListModel;

public class WishListPresenter extends ListRequestPresenter<WishListContract.View> implements WishListContract.Presenter {

    public WishListPresenter(WishListContract.View view) {
        super(view);
    }

    @Override
    protected ListRequestModel newModel() {
        return new WishListModel(this);
    }

    @Override
    public void sendRequestData(int page, int pageCount) {
        RequestParams params = RequestParams.getDefaultParams();
        // Paging goes out as current and size, so page 2 with 20 per page sends current=2 and
        // size=20.
        params.put("current", String.valueOf(page));
        params.put("size", String.valueOf(pageCount));
        mModel.requestList(KtpApi.getWishHomeListUrl(), params);
    }

    @Override
    public void search(String key) {
    }

    /**
     * 访问我的许愿列表首页照片 接口
     */
    public void getHomeImg() {
        // The cast relies on mModel being the WishListModel that newModel creates.
        WishListModel model = (WishListModel) mModel;
        model.getHomeImg();
    }

    /**
     * 许愿捐助
     *
     * @param wishId
     */
    public void doHelp(String wishId) {
        WishListModel model = (WishListModel) mModel;
        model.doHelp(wishId);
    }

    /**
     * 访问我的许愿列表首页照片 成功返回
     *
     * @param pictureUrl
     */
    @Override
    public void callbackHomeImg(String pictureUrl) {
        mView.callbackHomeImg(pictureUrl);
    }

    /**
     * 捐助成功返回
     */
    @Override
    public void callbackHelpSuccess() {
        mView.callbackHelpSuccess();
    }
}
