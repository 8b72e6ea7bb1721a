/*
 * Requests one page of shared album entries for a user. The request goes through the inherited
 * list model's POST, and ListRequestPresenter handles the results.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.PhotoAlbumContract;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.model.ListRequestModel;

public class PhotoAlbumPresenter extends ListRequestPresenter<PhotoAlbumContract.View> {

    public PhotoAlbumPresenter(PhotoAlbumContract.View view) {
        super(view);
    }

    @Override
    protected ListRequestModel newModel() {
        // Defers to the parent, so the inherited mModel is used as is.
        return super.newModel();
    }

    public void requestList(String id, int startPage, int length) {
        RequestParams params = RequestParams.getDefaultParams();
        // A null or empty id falls back to the logged-in user, so with no id the user's own album
        // is requested.
        String createId = TextUtils.isEmpty(id) ? UserInfoManager.getInstance().getUserId() : id;
        params.put("userId", createId);
        // The paging values are sent as strings in the request params.
        params.put("startPage", String.valueOf(startPage));
        params.put("length", String.valueOf(length));
        mModel.requestListPost(KtpApi.getAlbumShare(), params);
    }
}
