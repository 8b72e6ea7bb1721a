/*
 * Shows one wish fetched by id and lets a logged-in user ask to help and chat with its author. The
 * id comes from the arguments set by lauch. getDetail requests the detail, and the shared mHandler
 * renders it through showView, which also stores the author's id in mUid for both click handlers.
 * No presenter is created; network calls go straight through OkHttpUtil.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.ChatActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.WishInfo;
import com.evvodex.project.bean.WishInfoDetailBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.http.response.RawResponseHandler;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.UserIconView;

/**
 * 许愿->详情
 */
public class WishDetailFragment extends BaseFragment {

  @BindView(R.id.iv_user)
  UserIconView     mIvUser;
  @BindView(R.id.tv_user_name)
  TextView         mTvUserName;
  @BindView(R.id.rl_user_container)
  RelativeLayout   mRlUserContainer;
  @BindView(R.id.tv_erea)
  TextView         mTvErea;
  @BindView(R.id.btn_chat)
  TextView         mBtnChat;
  @BindView(R.id.image)
  ImageView        mImage;
  @BindView(R.id.tv_content)
  TextView         mTvContent;
  /**
   * Wish id from the arguments. It stays null if none were given, yet is still sent as wishId.
   */
  private String mWishId;
  /**
   * Author's id, set only when the detail loads. Before that, both the profile and the chat
   * handlers pass null.
   */
  private String mUid;

  /**
   * Passes the id under the key that onViewCreated reads.
   */
  public static void lauch(Context context, String id) {
    Bundle b = new Bundle();
    b.putString("com.evvodex.project.INTENT_ID", id);
    ViewUtil.showSimpleBack(context, SimpleBackPage.WISH_DETAIL, b);
  }

  @Override
  protected BasePresenter onCreatePresenter() {
    return null;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_wish_detail;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    Bundle argument = getArguments();
    if(argument!=null){
      mWishId = argument.getString("com.evvodex.project.INTENT_ID");
    }
    // The request starts before the listeners are set, and the detail is rendered later when the
    // response arrives.
    getDetail();
    init();
  }

  private void init() {
    mRlUserContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ChatUserDetailFragment.luanch(getContext(),
            mUid,
            ChatUserDetailFragment.PageType.FriendDetail);
      }
    });
    mBtnChat.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A user who is not logged in gets the login dialog and nothing else. Otherwise the help
        // request is posted and chat opens at once, without waiting for the reply.
        if (!LoginAccountManager.getInstance().isLogin()) {
          DialogUtils.showLoginDialog(getActivity());
          return;
        }
        doHelp();
        ChatActivity.launch(getContext(), mUid);
      }
    });
  }

  /**
   * Shared by the detail and help requests. onSuccess acts only on the detail URL, so a help
   * response just hides the loading state, while any failure shows its message.
   */
  private RawResponseHandler mHandler = new RawResponseHandler() {
    @Override
    public void onSuccess(String url, int statusCode, String content) {
      hideLoading();
      if (KtpApi.getWishDetailUrl().equals(url)) {
        BaseBean baseBean = BaseBean.parse(content);
        // Two checks: isOk for the request itself, then isBusniessOk for the business result. Each
        // failure shows its own message.
        if (baseBean.isOk()) {//请求成功
          if (baseBean.isBusniessOk()) {//业务成功
            WishInfoDetailBean bean =
                WishInfoDetailBean.parse(content, WishInfoDetailBean.class);
            if (bean != null) {
              WishInfo wishDetail = bean.getContent();
              if (wishDetail != null) {
                showView(wishDetail);
              }
            }
          } else {
            ToastUtil.showMessage(baseBean.getBusniessMessage());
            LogUtil.d("request busniess failure . " + baseBean.getBusniessMessage());
          }
        } else {
          ToastUtil.showMessage(baseBean.getMessage());
          LogUtil.d("request failure . " + baseBean.getMessage());
        }
      }
    }

    @Override
    public void onFailure(String url, int statusCode, String errMsg) {
      hideLoading();
      ToastUtil.showMessage(errMsg);
      LogUtil.d("request failure . " + errMsg);
    }
  };

  private void getDetail() {
    RequestParams params = RequestParams.getDefaultParams();
    params.put("wishId", mWishId);
    showLoading();
    // showLoading here is paired with hideLoading in both callbacks of mHandler.
    OkHttpUtil.getInstance().get(getActivity(), KtpApi.getWishDetailUrl(), params, mHandler);
  }
  /**
   * 请求帮忙
   */
  private void doHelp() {
    RequestParams params = RequestParams.getDefaultParams();
    params.put("wishId", mWishId);
    params.put("userId", UserInfoManager.getInstance().getUserId());
    // Uses the same handler as the detail request.
    OkHttpUtil.getInstance().post(getActivity(), KtpApi.doHelpWishUrl(), params, mHandler);
  }
  private void showView(WishInfo model){
    mUid = model.getUserId();
    mIvUser.loadWithSexFace(model.getSex(), model.getUserFace());
    mTvUserName.setText(StringUtil.getNotNullString(model.getUserName()));
    mTvContent.setText(StringUtil.getNotNullString(model.getWishContent()));
    ViewUtil.initNormalImage(getActivity(), mImage, model.getWishPic());
    mTvErea.setText(StringUtil.getNotNullString(model.getAddress()));
    String state = model.getState();
    // State "5" disables the chat button.
    if("5".equals(state)){
      mBtnChat.setEnabled(false);
    }
    // Hides the chat button on one's own wish, that is, when logged in and the current user id
    // equals the author's.
    if (LoginAccountManager.getInstance().isLogin()) {
      String currentUserId = UserInfoManager.getInstance().getUserId();
      if (!TextUtils.isEmpty(currentUserId) && currentUserId.equals(mUid)) {
        mBtnChat.setVisibility(View.GONE);
      }
    }
  }
}
