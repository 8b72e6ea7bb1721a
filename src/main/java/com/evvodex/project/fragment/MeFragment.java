/*
 * Drives the "me" tab: it binds the views, asks MePresenter for the CCB code flag, banner ads,
 * points and profile, and draws the answers that come back through the MeContract.View callbacks.
 * The profile is reloaded on several triggers: in onActivityCreated when logged in, on
 * swipe-to-refresh, on a repeat tab click, on a network retry and on a successful IM login event.
 * EventBus is registered in onActivityCreated and unregistered in onDestroyView. In between,
 * subscribers patch the name, introduction, avatar, points, unread chat count and certification
 * badge. All clicks go through one onClick switch on the view id, and most entries there check
 * LoginAccountManager and show a login dialog when the user is not logged in.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.evvodex.project.R;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.activity.MessageSettingActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.BannerItem;
import com.evvodex.project.bean.CcbCodeBean;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.PostEvent;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnDialogLoginListener;
import com.evvodex.project.common.OnProjectChangedListener;
import com.evvodex.project.common.OnTabClickListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.ToolbarHideMsgViewListener;
import com.evvodex.project.common.ToolbarTitleListener;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.MeContract;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.presenter.MePresenter;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ComeUpWithBetterNameSwipeRefreshLayout;
import com.evvodex.project.view.SettingItemView;
import com.evvodex.project.view.UserIconView;
import com.evvodex.project.view.bannerview.BannerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述: 我
 */
public class MeFragment extends BaseFragment<MePresenter, MeContract.View>
        implements
        OnProjectChangedListener,
        OnTabClickListener,
        ToolbarHideMsgViewListener,
        ToolbarTitleListener, MeContract.View, BannerView.OnBannerItemClickListener {

    /**
     * Request code handed to MyPersonalInfoFragment.launchForResult when the header or the mobile
     * line is clicked.
     */
    private final int REQUEST_CODE_PERSONAL_PROFILE = 101;

    @BindView(R.id.tv_name) TextView mTvName;
    @BindView(R.id.tv_mobile) TextView mTvMobile;
    @BindView(R.id.iv_face) UserIconView mIvFace;
    @BindView(R.id.iv_certificate_state) ImageView mIvCertificateState;
    @BindView(R.id.fl_head) FrameLayout mFlHead;
    @BindView(R.id.siv_photo_album) SettingItemView mSivPhotoAlbum;
    @BindView(R.id.siv_share_ktp) SettingItemView mSivShareKtp;
    @BindView(R.id.siv_integral) SettingItemView mSivIntegral;
    @BindView(R.id.siv_knowledge) SettingItemView mSivKnowledge;
    @BindView(R.id.siv_help) SettingItemView mSivHelp;
    @BindView(R.id.siv_message) SettingItemView mSivMessage;
    @BindView(R.id.banner)
    BannerView mBannerView;
    @BindView(R.id.srl_refresh) ComeUpWithBetterNameSwipeRefreshLayout mSrlRefresh;
    @BindView(R.id.siv_ccb_code) SettingItemView mSivCcbCode;
    @BindView(R.id.siv_chat) SettingItemView mSivChat;
    @BindView(R.id.sv_my_bank_card) SettingItemView mSivBankCard;

    /**
     * mHeadIconUrl and mSex are kept from callbackOtherInfo so that the avatar click and
     * avatar-edit events can reuse them; mCcbCode comes from callCcbCode, with a
     * shared-preferences fallback at click time.
     */
    private String mHeadIconUrl, mSex, mCcbCode;
    /**
     * Last points value received by callbackJf; it is passed on to MyIntegralFragment.launch and
     * stays 0 until that callback runs.
     */
    private int mNumber;

    @Override
    protected MePresenter onCreatePresenter() {
        return new MePresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, since every @BindView field is null until this call and the
        // lines below use them.
        ButterKnife.bind(this, view);

        initLoading(view);

        setHasOptionsMenu(true);
        mIvFace.setBorderColor(getResources().getColor(R.color.white));

        mIvFace.setBorderWidth(DensityUtils.dipTopx(getActivity(), 1));
        // The result arrives in callCcbCode, which may make the CCB code row visible.
        mPresenter.getShowCcbCode();

        // Each row routes its clicks to onClick below, which dispatches on the view id.
        mSivHelp.setOnClickListener(this);
        mSivKnowledge.setOnClickListener(this);
        mSivMessage.setOnClickListener(this);
        mSivShareKtp.setOnClickListener(this);
        mIvFace.setOnClickListener(this);
        mTvMobile.setOnClickListener(this);
        mSivPhotoAlbum.setOnClickListener(this);
        mSivIntegral.setOnClickListener(this);
        mSivCcbCode.setOnClickListener(this);
        mSivChat.setOnClickListener(this);
        mSivBankCard.setOnClickListener(this);
        mBannerView.setBannerItemClickListener(this);
        view.findViewById(R.id.fl_head).setOnClickListener(this);

        // Only the logged-out placeholder is drawn here; the logged-in profile is filled in later
        // by callbackOtherInfo.
        if (!LoginAccountManager.getInstance().isLogin()) {
            showLoginState(false);
        }

        // The banner and the points are requested whatever the login state; the results go to
        // callbackAdveriseList and callbackJf.
        mPresenter.requestAdvertiseList();
        mPresenter.requestJfByUserId();

        // Pull-to-refresh only reloads the profile, and the spinner is stopped at the start of
        // callbackOtherInfo.
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestUserInfo();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroyView; without registration none of the @Subscribe
        // methods below would receive events.
        EventBus.getDefault().register(this);
        // The profile is requested only for a logged-in user, which avoids a request with no
        // account.
        if (LoginAccountManager.getInstance().isLogin()) {
            requestUserInfo();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_me;
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public boolean hideToolbarMessageView() {
        return false;
    }

    @Override
    public void onProjectChanged() {

    }

    /**
     * Tapping this tab again reloads the profile.
     */
    @Override
    public void onTabClick() {
        //刷新个人信息
        requestUserInfo();
    }

    private void requestUserInfo() {
        mPresenter.requestUserInfo();
    }

    @Override
    protected void onNetWorkRefresh(View view) {
        super.onNetWorkRefresh(view);
        //刷新个人信息
        requestUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The isRegistered check keeps unregister from running for a fragment that was never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread because both branches touch views; a failed IM login puts the header
     * back to the logged-out look.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatEventBean.IMLoginEvent event) {
        if (event.isLoginSuccess()) {
            //请求个人信息
            requestUserInfo();
        } else {
            //显示未登录状态的头像和名称
            showLoginState(false);
            // Only the displayed points summary is reset to 0.
            mSivIntegral.setSummaryTextHint(String.valueOf(0));
        }
    }

    /**
     * Sticky, so the most recent count is delivered as soon as the fragment registers, even if it
     * was posted earlier; only events of type 0 update the chat row badge.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUnReadMsgCoutEvent(ChatEventBean.UnReadMsgCoutEvent event) {
        LogUtil.d("onUnReadMsgCoutEvent", "mefragment:111111111111111");
        if (event != null && event.getType() == 0) {
            int count = event.getUnReadCount();
            LogUtil.d("onUnReadMsgCoutEvent", "mefragment:2222222222---- " + count);
            mSivChat.showNumTips(count);
        }
    }

    /**
     * 显示用户的登录状态
     * @param isSuccess 是否正常登录
     */
    private void showLoginState(boolean isSuccess) {
        // Only the false case does anything: it clears the avatar inputs, shows the "click to log
        // in" text and blanks the mobile line.
        if (!isSuccess) {
            mIvFace.loadWithSexFace("", "");
            mTvName.setText(getResources().getString(R.string.me_onclick_login));
            mTvMobile.setText("");//这句为了清空原来的效果
        }
    }

    /**
     * With no threadMode this runs on the posting thread, so the view updates below rely on the
     * event being posted from the main thread.
     */
    @Subscribe
    public void onPostEvent(PostEvent event) {
        // The key chooses how the value is cast: Integer for the points key and String for the
        // others; a value of another type throws ClassCastException.
        String key = event.getKey();
        Object object = event.getValue();
        if ("MyIntegralFragment".equals(key)) {
            callbackJf((Integer) event.getValue());
        } else if ("post_event_nickname".equals(key)) {
            String name = (String) object;
            // Empty or null values are ignored, so the current text stays.
            if (!TextUtils.isEmpty(name)) {
                mTvName.setText(name);
            }
        } else if ("post_event_introduce".equals(key)) {
            String introduce = (String) object;
            if (!TextUtils.isEmpty(introduce)) {
                mTvMobile.setText(introduce);
            }
        } else if ("post_event_edit_pic".equals(key)) {
            String url = (String) object;
            if (!TextUtils.isEmpty(url)) {
                // The new URL is stored so that a later avatar click opens the updated picture.
                mHeadIconUrl = url;
                mIvFace.loadWithSexFace(mSex, mHeadIconUrl);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserCertSuccessEvent(ChatEventBean.UserCertSuccessEvent event) {
        // Marks the badge as certified; whether it is visible still follows the login state inside
        // showUserCertTip.
        showUserCertTip(true);
    }

    @Override
    public void onClick(View v) {
        // mContext is used for statistics events, while launches call getActivity directly.
        Activity mContext = getActivity();
        switch (v.getId()) {

            // Bank card entry. When the user is not logged in, a dialog is shown whose login()
            // opens LoginActivity with true and whose close() does nothing; the chat, profile,
            // points, album and invite entries repeat this pattern.
            case R.id.sv_my_bank_card:
                if (LoginAccountManager.getInstance().isLogin()) {
                    //我的银行卡
                    StatService.onEvent(getActivity(), "wd-wdyhk", "我的银行卡");
                    MyBankCardTabFragment.launch(getActivity());
                } else {
                    DialogUtils.showLoginDialog(getActivity(), new OnDialogLoginListener() {
                        @Override
                        public void login() {
                            LoginActivity.launch(getActivity(), true);
                        }

                        @Override
                        public void close() {

                        }
                    });
                }
                break;

            case R.id.siv_chat://聊聊
                if (LoginAccountManager.getInstance().isLogin()) {

                    StatService.onEvent(getActivity(), "wd-ll", "聊聊");

                    ConversationListFragment.launch(getActivity());
                } else {
                    DialogUtils.showLoginDialog(getActivity(), new OnDialogLoginListener() {
                        @Override
                        public void login() {
                            LoginActivity.launch(getActivity(), true);
                        }

                        @Override
                        public void close() {

                        }
                    });
                }
                break;
            // No login check. If an avatar URL is known, it opens in the image pager; otherwise a
            // drawable is chosen from mSex, where "2" selects ic_user_woman and any other value,
            // including null, selects the default.
            case R.id.iv_face://头像
                StatService.onEvent(mContext, "wd-tx", "头像");
                if (!TextUtils.isEmpty(mHeadIconUrl)) {
                    ImagePagerActivity.launch(getActivity(), 0, new String[]{mHeadIconUrl});
                } else {
                    ImagePagerActivity.launch(getActivity(),
                            "2".equals(mSex) ? R.drawable.ic_user_woman : R.drawable.ic_user_big_default);
                }
                break;
            // The mobile line and the header frame share the profile-edit action.
            case R.id.tv_mobile:
            case R.id.fl_head://编辑个人资料
                if (LoginAccountManager.getInstance().isLogin()) {
                    StatService.onEvent(mContext, "wd-grzl", "个人资料");
                    MyPersonalInfoFragment.launchForResult(this, REQUEST_CODE_PERSONAL_PROFILE);
                } else {
                    DialogUtils.showLoginDialog(getActivity(), new OnDialogLoginListener() {
                        @Override
                        public void login() {
                            LoginActivity.launch(getActivity(), true);
                        }

                        @Override
                        public void close() {

                        }
                    });
                }

                break;
            case R.id.siv_integral: //我的积分
                if (LoginAccountManager.getInstance().isLogin()) {
                    StatService.onEvent(mContext, "wd-wdjf", "我的积分");
                    // Passes the cached mNumber, so a click before callbackJf has run sends 0.
                    MyIntegralFragment.launch(getActivity(), mNumber);
                } else {
                    DialogUtils.showLoginDialog(getActivity(), new OnDialogLoginListener() {
                        @Override
                        public void login() {
                            LoginActivity.launch(getActivity(), true);
                        }

                        @Override
                        public void close() {

                        }
                    });
                }

                break;
            case R.id.siv_photo_album://我的相册
                if (LoginAccountManager.getInstance().isLogin()) {
                    StatService.onEvent(mContext, "wd-wdxc", "我的相册");
                    // Opens the album of the current user id taken from UserInfoManager, with the
                    // three fixed flags.
                    PhotoAlbumFragment.luanch(getActivity(), UserInfoManager.getInstance().getUserId(), true, true, false);
                } else {
                    DialogUtils.showLoginDialog(getActivity(), new OnDialogLoginListener() {
                        @Override
                        public void login() {
                            LoginActivity.launch(getActivity(), true);
                        }

                        @Override
                        public void close() {

                        }
                    });
                }

                break;

            case R.id.siv_share_ktp://邀请好友
                if (LoginAccountManager.getInstance().isLogin()) {
                    StatService.onEvent(mContext, "wd-yqhy", "邀请好友");
                    ShareFragment.launch(getActivity());
                } else {
                    DialogUtils.showLoginDialog(getActivity(), new OnDialogLoginListener() {
                        @Override
                        public void login() {
                            LoginActivity.launch(getActivity(), true);
                        }

                        @Override
                        public void close() {

                        }
                    });
                }

                break;
            // No login check here. If the presenter has not supplied a code, the stored
            // "intent_ccb_code" value (default "") is read and cached into mCcbCode for later
            // clicks.
            case R.id.siv_ccb_code://建行推荐码
                if (TextUtils.isEmpty(mCcbCode)) {
                    mCcbCode = (String) SharedPrefenencesUtils.getInstance(mContext).getData("intent_ccb_code", "");
                }
                StatService.onEvent(getActivity(), "wd-jhtjm", "建行推荐码");
                CcbCodeFragment.lauch(getActivity(), mCcbCode);
                break;
            // Unlike most rows, this one sends no statistics event and needs no login.
            case R.id.siv_knowledge://知识
                ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.KNOWLEDGE);
                break;
            case R.id.siv_help://帮助中心
                StatService.onEvent(mContext, "wd-bzzx", "帮助中心");
                ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.GUIDE);
                break;
            case R.id.siv_message://设置
                StatService.onEvent(mContext, "wd-sz", "设置");
                MessageSettingActivity.launch(getActivity());
                break;
            // Uses the one-argument LoginActivity.launch, unlike the dialog paths, which pass
            // true.
            case R.id.ll_no_login:
                LoginActivity.launch(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void callbackOtherInfo(User user) {
        // The spinner is stopped before the null check, so a refresh that returns no user still
        // ends.
        mSrlRefresh.setRefreshing(false);
        LogUtil.d(TAG, "-------------SSSS------------callbackOtherInfo");
        if (user == null) {
            return;
        }
        String name = user.getNickName();
        // Empty name or profile fields leave the previously shown text in place.
        if (!TextUtils.isEmpty(name)) {
            mTvName.setText(name);
        }
        String introduce = user.getPersonalProfile();
        if (!TextUtils.isEmpty(introduce)) {
            mTvMobile.setText(introduce);
        }
        // The URL and sex are stored even when null or empty; the avatar click branch above then
        // falls back to a drawable.
        mHeadIconUrl = user.getUserFace();
        mSex = user.getSex();
        mIvFace.loadWithSexFace(mSex, mHeadIconUrl);

        showUserCertTip(user.isAuth());
    }

    /**
     * 显示用户的认证状态
     */
    private void showUserCertTip(boolean isCert) {
        // The badge is visible only when logged in, while its image is chosen by isCert in either
        // case.
        mIvCertificateState.setVisibility(LoginAccountManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        mIvCertificateState.setImageResource(isCert ? R.drawable.ic_approve_new : R.drawable.ic_no_approve_new);
    }

    @Override
    public void callbackUserInfo(Data.UserInfo userInfo) {
        // Only logs; the profile is drawn from callbackOtherInfo instead.
        LogUtil.d(TAG, "-------------------------callbackUserInfo");
    }

    @Nullable
    @Override
    public String getToolbarCenterTitle() {
        return "";
    }

    @Override
    public void callbackAdveriseList(List<BannerItem> item) {
        // A null or empty list leaves the banner's visibility as it was; otherwise it is shown,
        // filled and started.
        if (item != null && !item.isEmpty()) {
            mBannerView.setVisibility(View.VISIBLE);
            mBannerView.setDataList(item);
            mBannerView.start();
        }
    }

    /**
     * Example: number 120 shows the summary "120", and a later points click passes 120 to
     * MyIntegralFragment.
     */
    @Override
    public void callbackJf(int number) {
        mNumber = number;
        mSivIntegral.setSummaryTextHint(String.valueOf(number));
    }

    @Override
    public void onBannerItemClick(View itemView) {
        // The item comes from the clicked view's tag; a null item or an empty URL makes the click
        // do nothing.
        BannerItem mItemInfo = (BannerItem) itemView.getTag();
        if (mItemInfo != null && !TextUtils.isEmpty(mItemInfo.getUrl())) {
            String url = mItemInfo.getUrl();
            StatService.onEvent(getActivity(), "wd-ggw", "广告位");
            WebViewFragment.launch(getActivity(), url);
        }
    }

    @Override
    public void callCcbCode(CcbCodeBean.Content items) {
        // The row is shown only when exist equals "1" and is never hidden here; the code is stored
        // either way, and a null code triggers the preferences fallback on click.
        if (items != null) {
            if ("1".equals(items.getExist())) {
                mSivCcbCode.setVisibility(View.VISIBLE);
            }
            mCcbCode = items.getCode();
        }
    }

}
