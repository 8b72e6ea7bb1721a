package com.evvodex.project.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.adapter.tab.DonateFloatLayerTabAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseTabLayoutActivity;
import com.evvodex.project.bean.PublicWelfareNoReadBean;
import com.evvodex.project.view.tablayout.BadgeCustomView;
import com.evvodex.project.view.tablayout.BadgeTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 感恩众筹详情
 */
public class DonateFloatLayerTabActivity extends BaseTabLayoutActivity {

    private int mActId; //活动或者公益id

    private int mNotReadNum; //未读条数

    public static void launch(Activity activity, int id) {
        Intent intent = new Intent(activity, DonateFloatLayerTabActivity.class);
        intent.putExtra("com.evvodex.project.INTENT_ID", id);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tab_donate_float_layer;
    }


    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        initAgrument();
        super.onCreate(savedInstanceState);
        initLoading();
        findViewById(R.id.tab_group).setOnClickListener(this);
        EventBus.getDefault().register(this);
    }


    @Override
    public BaseViewPagerAdapter getPagerAdapter() {
        return new DonateFloatLayerTabAdapter(getSupportFragmentManager(), mActId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tab_group:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    private void initAgrument() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("com.evvodex.project.INTENT_ID")) {
            mActId = intent.getIntExtra("com.evvodex.project.INTENT_ID", 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNotRead(PublicWelfareNoReadBean noReadBean) {
        if(noReadBean != null && getTabLayout() != null) {
            BadgeTabLayout badgeTabLayout = (BadgeTabLayout) getTabLayout();
            BadgeCustomView badgeCustomView = badgeTabLayout.getTabCustomViewAt(0);
            if(noReadBean.isAdd()){
                mNotReadNum = noReadBean.getDonApplySum() + noReadBean.getDonCommentSum();
            }else {
                mNotReadNum = mNotReadNum - noReadBean.getDonApplySum() - noReadBean.getDonCommentSum();
            }

            if(badgeCustomView != null){
                badgeCustomView.showTabDot(mNotReadNum > 0);
            }
        }

    }
}
