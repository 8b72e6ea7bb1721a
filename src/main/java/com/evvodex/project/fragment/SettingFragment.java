/*
 * Shows a settings screen with a cache row, whose summary holds the app cache size, and a message
 * settings row. Tapping the cache row asks for confirmation, deletes the cache on a background
 * thread while a loading indicator shows, then refreshes the size on the UI thread. Tapping the
 * message row opens the message settings activity.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.MessageSettingActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.common.DataCleanManager;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.view.SettingItemView;

/**
 * 设置
 */

public class SettingFragment extends BaseFragment {
    @BindView(R.id.siv_cache)
    SettingItemView mSivCache;
    @BindView(R.id.siv_message)
    SettingItemView mSivMessage;

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_setting;
    }

    @Override
    public boolean isShowNoNetworkPage() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading views are set up before any click can call showLoading.
        initLoading(view);
        ButterKnife.bind(this, view);
        mSivCache.setOnClickListener(this);
        mSivMessage.setOnClickListener(this);
        // The cache size is read when the view is created and again after the cache is cleared.
        mSivCache.setSummaryText(DataCleanManager.getAppCacheSize(getActivity()));
    }

    @Override
    public void onClick(View v) {
        // The base class handling runs first for every click.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.siv_cache: {
                DialogUtils.showDialog(getActivity(), R.string.dialog_message_clear_cache, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoading();
                        // The activity is captured before the thread starts, so the worker and the
                        // posted update use this reference instead of calling getActivity() later.
                        final Activity activity = getActivity();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Deletion runs off the main thread; only the view updates are
                                // posted back with runOnUiThread.
                                DataCleanManager.deleteAppCache(activity);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The loading indicator is hidden before the cache size is
                                        // read again.
                                        hideLoading();
                                        mSivCache.setSummaryText(DataCleanManager.getAppCacheSize(activity));
                                    }
                                });
                            }
                        }).start();
                    }
                });
            }
            break;
            case R.id.siv_message: {
                MessageSettingActivity.launch(getActivity());
            }
            break;
        }
    }
}
