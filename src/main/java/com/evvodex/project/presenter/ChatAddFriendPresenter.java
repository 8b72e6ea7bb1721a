package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.ChatAddFriendUserInfo;
import com.evvodex.project.contract.ChatAddFriendContract;
import com.evvodex.project.model.ChatAddFriendModel;

import java.util.List;

/**
 * 邀请好友
 */

public class ChatAddFriendPresenter extends BasePresenter<ChatAddFriendContract.View> implements ChatAddFriendContract.Presenter {

    private ChatAddFriendContract.View mView;
    private ChatAddFriendModel mModel;

    public ChatAddFriendPresenter(ChatAddFriendContract.View view) {
        this.mView = view;
        mModel = new ChatAddFriendModel(this);
    }

    /**
     * The key goes straight to the model's lookup by mobile number. The result comes back through
     * searchSucess or searchFail.
     */
    public void searchByKey(String key) {
        mModel.getUserByMobile(key);
    }


    /**
     * A null or empty result is reported to the view as a not-found failure, so the view never
     * gets an empty list through searchSucess.
     */
    @Override
    public void searchSucess(List<ChatAddFriendUserInfo.ContentBean> bean) {
         //加载成功,通知UI刷新
        if (bean != null && bean.size() > 0) {
            mView.searchSucess(bean);
        }else {
            mView.searchFail("查找不到用户");
        }
    }

    @Override
    public void searchFail(String msg) {
        mView.searchFail(msg);
    }


}
