package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.evvodex.project.R;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.activity.ScanActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnDialogLoginListener;
import com.evvodex.project.common.ToolbarHideMsgViewListener;
import com.evvodex.project.common.ToolbarTitleListener;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.DiscoverContract;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.DiscoverPresenter;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.view.SettingItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description 发现
 */
public class DiscoverFragment extends BaseFragment<DiscoverPresenter, DiscoverContract.View> implements ToolbarHideMsgViewListener, ToolbarTitleListener, DiscoverContract.View {

    /**
     * These are bound by DiscoverFragment_ViewBinding and become null after unbind().
     */
    @BindView(R.id.sv_share)
    SettingItemView mSvShare;

    @BindView(R.id.sv_people_nearby)
    SettingItemView mSvPeopleNearby;

    @BindView(R.id.sv_train)
    SettingItemView mSvTraine;

    @BindView(R.id.sv_shop)
    SettingItemView mSvShop;

    @BindView(R.id.sv_platform_event)
    SettingItemView mSvPlatformEvent;

    @BindView(R.id.sv_score)
    SettingItemView mSvActive;

    /**
     * This request code is matched in onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN = 1;

    @Override
    protected DiscoverPresenter onCreatePresenter() {
        return new DiscoverPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_discover;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        initLoading(view);
        initUnAuthorizedView(view);

        setHasOptionsMenu(true);

        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(ChatEventBean.UnReadMsgCoutEvent eventBean) {
        // Only type 1 updates the friend-circle badge, and other types are ignored. The count
        // comes from the per-user stored value, not from the event.
        switch (eventBean.getType()) {
            case 1:
                int unReadMsgNum = (int) SharedPrefenencesUtils.getInstance(getActivity()).getData("com.evvodex.project.INTENT_FRIEND_CIRCLE_NO_READ_NUM" + UserInfoManager.getInstance().getUserId(), 0);
                // The null check covers events that arrive after unbind() has cleared the views.
                if (mSvShare != null) {
                    mSvShare.showLeftNewDotNum(unReadMsgNum);
                }
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The shop red dot shows until the user has opened the shop. The flag is stored per user
        // id, and nothing is shown when logged out.
        if (LoginAccountManager.getInstance().isLogin()) {
            boolean isLookShop = (boolean) SharedPrefenencesUtils.getInstance(getActivity()).getData("com.evvodex.project.INTENT_HAS_LOOD_SHOP" + UserInfoManager.getInstance().getUserId(), false);
            mSvShop.showRedTipPoint(!isLookShop);
            boolean isLookWelfare = (boolean) SharedPrefenencesUtils.getInstance(getActivity()).getData("com.evvodex.project.INTENT_HAS_LOOD_PUBLIC_WELFARE" + UserInfoManager.getInstance().getUserId(), false);
        }
        // Listeners are set whether or not a user is logged in. The platform event entry checks
        // login when it is clicked.
        mSvPeopleNearby.setOnClickListener(this);
        mSvShare.setOnClickListener(this);
        mSvShop.setOnClickListener(this);
        mSvTraine.setOnClickListener(this);
        mSvPlatformEvent.setOnClickListener(this);
        mSvActive.setOnClickListener(this);
    }

    /**
     * Refreshes the friend-circle badge from the count stored for this user. Logged-out users
     * always see 0.
     */
    private void initViewByUserType() {

        int unNoreadNoticeNum = (int) SharedPrefenencesUtils.getInstance(getActivity()).getData("com.evvodex.project.INTENT_PUBLIC_WELFARE_NO_READ_NUM" + UserInfoManager.getInstance().getUserId(), 0);

        int unReadMsgNum = (int) SharedPrefenencesUtils.getInstance(getActivity()).getData("com.evvodex.project.INTENT_FRIEND_CIRCLE_NO_READ_NUM" + UserInfoManager.getInstance().getUserId(), 0);
        mSvShare.showLeftNewDotNum(!LoginAccountManager.getInstance().isLogin() ? 0 : unReadMsgNum);
    }

    @Override
    public void onResume() {
        super.onResume();
        initViewByUserType();

    }

    /**
     * Showing a hidden fragment does not call onResume, so the badge is also refreshed here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initViewByUserType();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sv_train://在线教育
                StatService.onEvent(getActivity(), "fx-zxjy", "在线教育");
                DiscoverTrainFragment.launch(getActivity());
                break;
            case R.id.sv_share:
                StatService.onEvent(getActivity(), "fx-gyq", "工友圈");
                FriendCircleTabFragment.launch(getActivity());
                break;
            case R.id.sv_people_nearby:
                StatService.onEvent(getActivity(), "fx-fjdgy", "附近的工友");
                NearByPeopleFragment.launch(getActivity());
                break;
            case R.id.sv_score://积分活动
                StatService.onEvent(getActivity(), "fx-jfhd", "积分活动");
                IntegralActiveFragment.launch(getActivity());
                break;
            case R.id.sv_shop://品质生活
                String mobile = UserInfoManager.getInstance().getMobile();
                StatService.onEvent(getActivity(), "fx-pzsh", "品质生活");
                // Marks the shop as seen for this user so the red dot stays hidden on later
                // visits.
                SharedPrefenencesUtils.getInstance(getActivity()).saveData("com.evvodex.project.INTENT_HAS_LOOD_SHOP" + UserInfoManager.getInstance().getUserId(), true);
                mSvShop.showRedTipPoint(false);
                RequestParams requestParams = new RequestParams();
                // The mobile parameter is added to the URL only when a number is known.
                if (!TextUtils.isEmpty(mobile)) {
                    requestParams.put("mobile", UserInfoManager.getInstance().getMobile());
                }
                String dynamicInfoUrl = OkHttpUtil.makeURL(KtpApi.getMaShangHuaMallUrl(), requestParams);
                LogUtil.d("进入码上花商城，地址是：", dynamicInfoUrl);
                WebViewFragment.launch(getActivity(), "商城", dynamicInfoUrl);
                break;
            case R.id.sv_platform_event:
                // The platform event list needs a logged-in user. Otherwise a login dialog is
                // shown, and closing it does nothing.
                if (LoginAccountManager.getInstance().isLogin()) {
                    //恶意事件
                    StatService.onEvent(getActivity(), "fx-eysj", "恶意事件");
                    CreditEventRecordPlatformListFragment.launch(getActivity(), true);
                } else {
                    DialogUtils.showLoginDialog(getActivity(), new OnDialogLoginListener() {
                        @Override
                        public void login() {
                            LoginActivity.launch(getActivity(), true, false);
                        }

                        @Override
                        public void close() {
                        }
                    });
                }
                break;
        }
    }

    @Override
    public String getToolbarCenterTitle() {
        return getString(R.string.discover);
    }


    @Override
    public boolean hideToolbarMessageView() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_CODE_SCAN is passed on to the presenter.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SCAN) {
                Bundle bundle = data.getExtras();
                String resultStr = bundle.getString("SCAN_RESULT");
                mPresenter.dealQRImage(resultStr);
            }
        }
    }

    @Override
    public void getNotReadNum(int workNum, int homeWorkNum) {

    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public boolean isCanShowNoContentPage() {
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_scan, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_scan) {
            StatService.onEvent(getActivity(), "fx-sys", "扫一扫");
            ScanActivity.launch(getContext());
        }
        // Returns true for every item, so every menu selection counts as handled here.
        return true;
    }
}
