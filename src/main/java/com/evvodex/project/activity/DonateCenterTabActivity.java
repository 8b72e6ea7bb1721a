package com.evvodex.project.activity;

import android.content.Context;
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

/**
 * 捐赠中心
 *
 */
public class DonateCenterTabActivity extends BaseTabLayoutActivity {
    /**
     * 打开捐赠中心界面
     * @param context
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, DonateCenterTabActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoading();
        setTitle(R.string.donate_center_title);
        findViewById(R.id.tab_group).setOnClickListener(this);

    }

    @Override
    public BaseViewPagerAdapter getPagerAdapter() {
        return new DonateFloatLayerTabAdapter(getSupportFragmentManager(), 0);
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
}
