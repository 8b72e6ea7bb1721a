package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.adapter.tab.DonatedGoodsTabAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseTabLayoutBadgeFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.DonateBean;
import com.evvodex.project.bean.DonateEventBean;
import com.evvodex.project.bean.DonateNotReadModel;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.OnWageTabRefreshListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.http.response.RawResponseHandler;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DonatedGoodsTabFragment extends BaseTabLayoutBadgeFragment {

    public static final String DONATE_ACT_ID = "act_id";
    public static final String DONATE_DON_ID = "don_id";
    private int mIndex = 0;

    private String mActId;
    private String mDonId;

    private DonateBean donateBean;

    private int applyNum;
    private int commentNum;

    public static void lauch(Context context, DonateBean donateBean){
        Bundle bundle = new Bundle();
        //传入model
        bundle.putSerializable("com.evvodex.project.INTENT_MODEL", donateBean);

        ViewUtil.showSimpleBack(context, SimpleBackPage.DONATED_GOODS_TAB,bundle);
    }

    public static void lauch(Context context, DonateBean donateBean, int position){
        Bundle bundle = new Bundle();
        //传入model
        bundle.putSerializable("com.evvodex.project.INTENT_MODEL", donateBean);
        bundle.putInt("com.evvodex.project.INTENT_POSITION", position);

        ViewUtil.showSimpleBack(context, SimpleBackPage.DONATED_GOODS_TAB,bundle);
    }

    public static void lauch(Context context, String actId, String donId, int position){
        Bundle bundle = new Bundle();
        bundle.putString(DONATE_ACT_ID, actId);
        bundle.putString(DONATE_DON_ID, donId);

        bundle.putInt("com.evvodex.project.INTENT_POSITION", position);

        ViewUtil.showSimpleBack(context, SimpleBackPage.DONATED_GOODS_TAB,bundle);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null){
            mIndex = bundle.getInt("com.evvodex.project.INTENT_POSITION");
            donateBean = (DonateBean) bundle.getSerializable("com.evvodex.project.INTENT_MODEL");
            mActId = bundle.getString(DONATE_ACT_ID);
            mDonId = bundle.getString(DONATE_DON_ID);
        }

        super.onViewCreated(view, savedInstanceState);
        initUnAuthorizedView(view);

        setHasOptionsMenu(true);

        getTabLayout().setTabMode(1);

        initMenuItems();

        mViewPager.setOffscreenPageLimit(3);

        mViewPager.setCurrentItem(mIndex);

        EventBus.getDefault().register(this);

        getNotReadNum();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (position == 0){
            Fragment fragment = mTabAdapter.getItemAt(0);
            if (fragment != null && fragment instanceof OnWageTabRefreshListener){
                ((OnWageTabRefreshListener) fragment).checkNeedRefresh();
            }
        }
        if(position == 1){
            applyNum = 0;
            changeNewTip();
        } else if(position == 2){
            commentNum = 0;
            changeNewTip();
        }
    }

    /**
     * 初始化菜单按钮
     */
    private void initMenuItems() {

        View rightView = View.inflate(getActivity(),R.layout.layout_feedback_commit_tx,null);
        ImageView ivAdd = (ImageView) rightView.findViewById(R.id.iv_add);
        ivAdd.setVisibility(View.VISIBLE);
        ivAdd.setImageResource(R.drawable.ic_me_share);
        getBaseActivity().getTitleBar().addRightView(rightView);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = mTabAdapter.getItemAt(0);

                if (fragment != null) {

                    if (donateBean != null) {
                        mDonId = donateBean.getDonId();
                        if (TextUtils.isEmpty(mDonId)) {
                            mDonId = donateBean.getId();
                        }

                        mActId = donateBean.getActId();
                    }

                    String showUserId = ((DonatedGoodsFragment) fragment).getDonUid();
                    String showUserName = ((DonatedGoodsFragment) fragment).getDonName();
                    String showUserContent = ((DonatedGoodsFragment) fragment).getDonContent();

                    String uid = UserInfoManager.getInstance().getUserId();
                    String url = KtpApi.getShareDonateH5Url() + "?actId=" + mActId + "&donId=" + mDonId + "&uid=" + uid;//分享链接
                    String imgUrl = ((DonatedGoodsFragment) fragment).getFristImgUrl();

                    String title = getString(R.string.share_public_welfare_donate_title);
                    String content = getString(R.string.share_public_welfare_donate_content);

                    if (uid != null && uid.equals(showUserId)) {
                        title = "我在建信开太平公益平台捐赠了一份爱心物品，大家快来领取吧！";
                    } else if (!TextUtils.isEmpty(showUserName)) {
                        title = "发现来自 " + showUserName + " 的爱心捐赠，赶快来免费领取吧！爱在行动，让爱延续！";
                    }

                    if (!TextUtils.isEmpty(showUserContent)) {
                        content = showUserContent;
                    }

                    getBaseActivity().shareToPlatform(title, content, url, StringUtil.getThumb100(imgUrl));
                }
            }
        });
    }


    @Override
    public BaseViewPagerAdapter getPagerAdapter() {
        return new DonatedGoodsTabAdapter(getChildFragmentManager(),donateBean,mActId,mDonId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEventBus(DonateEventBean bean){
        if (bean != null){
            int index = bean.getIndex();
            if (index != 0){
                Fragment fragment = mTabAdapter.getItemAt(index);
                if (fragment != null && fragment instanceof OnWageTabRefreshListener){
                    ((OnWageTabRefreshListener) fragment).setNeedRefresh(true);
                    ((OnWageTabRefreshListener) fragment).checkNeedRefresh();
                }

                if (index == 2) {
                    mViewPager.setCurrentItem(index, true);
                }
            }

            Fragment fragment = mTabAdapter.getItemAt(0);
            if (fragment != null && fragment instanceof OnWageTabRefreshListener){
                ((OnWageTabRefreshListener) fragment).setNeedRefresh(true);
                if (mTabIndex == index) {
                    ((OnWageTabRefreshListener) fragment).checkNeedRefresh();//当前可见页面做刷新
                }
            }
        }
    }

    /**
     * 获取未读消息数
     */
    private void getNotReadNum() {
        if (donateBean != null) {
            mDonId = donateBean.getDonId();
            if (TextUtils.isEmpty(mDonId)) {
                mDonId = donateBean.getId();
            }
        }

        if (!TextUtils.isEmpty(mDonId)) {
            RequestParams params = RequestParams.getDefaultParams();
            params.put("userId", UserInfoManager.getInstance().getUserId());
            params.put("actId", "0");
            params.put("donId", mDonId);
            OkHttpUtil.getInstance().get(getActivity(), KtpApi.getDonateNotReadNum(), params, mHandler);
        }
    }


    private RawResponseHandler mHandler = new RawResponseHandler() {
        @Override
        public void onSuccess(String url, int statusCode, String response) {
            BaseBean baseBean = BaseBean.parse(response);
            if (baseBean.isOk()) {
                if (baseBean.isBusniessOk()) {
                    DonateNotReadModel donateBean = DonateNotReadModel.parse(response, DonateNotReadModel.class);
                    if (donateBean != null && donateBean.getContent() != null) {
                        applyNum = donateBean.getContent().getDonApplySum();
                        commentNum = donateBean.getContent().getDonCommentSum();
                        changeNewTip();
                    } else {
                        if (mTabLayout != null){
                            mTabLayout.getTabCustomViewAt(1).showTabDot(false);
                            mTabLayout.getTabCustomViewAt(2).showTabDot(false);
                        }
                    }
                } else {
                    LogUtil.d("request busniess failure . " + baseBean.getBusniessMessage());
                }
            } else {
                LogUtil.d("request failure . " + baseBean.getMessage());
            }
        }

        @Override
        public void onFailure(String url, int statusCode, String response) {
            if (mTabLayout != null){
                mTabLayout.getTabCustomViewAt(1).showTabDot(false);
                mTabLayout.getTabCustomViewAt(2).showTabDot(false);
            }

            LogUtil.d("request failure . " + response);
        }
    };

    /**
     * 设置tab提示是否有新信息
     */
    private void changeNewTip() {
        if (mTabLayout != null){
            mTabLayout.getTabCustomViewAt(1).showTabDot(applyNum > 0);
            mTabLayout.getTabCustomViewAt(2).showTabDot(commentNum > 0);
        }
    }
}
