package com.evvodex.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.common.SimpleBackPage;

/**
 * Hosts one SimpleBackPage under a title bar with a back arrow. The page is the int extra
 * BUNDLE_KEY_PAGE; the Bundle extra BUNDLE_KEY_ARGS, when present, becomes the page fragment's
 * arguments. The title is the page's title until the page sets another.
 */
public class SimpleBackActivity extends BaseActivity {
    public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
    public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";
    private static final String TAG_PAGE = "simple_back_page";

    private Fragment mFragment;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoading();
        int value = getIntent().getIntExtra(BUNDLE_KEY_PAGE, 0);
        SimpleBackPage page = SimpleBackPage.getPageByValue(value);
        if (page == null) {
            throw new IllegalArgumentException("no SimpleBackPage with value " + value);
        }
        setTitle(page.getTitle());
        if (savedInstanceState != null) {
            mFragment = getSupportFragmentManager().findFragmentByTag(TAG_PAGE);
            return;
        }
        try {
            mFragment = (Fragment) page.getClz().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + page.getClz(), e);
        }
        Bundle args = getIntent().getBundleExtra(BUNDLE_KEY_ARGS);
        if (args != null) {
            mFragment.setArguments(args);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_base_content, mFragment, TAG_PAGE)
                .commit();
    }

    /**
     * The page may take the back press first (BaseFragment.onBackPressed).
     */
    @Override
    public void onBackPressed() {
        if (mFragment instanceof BaseFragment && ((BaseFragment) mFragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Results of requests the page or one of its child fragments (a tab) started through this
     * activity (getActivity().startActivityForResult) go to the page and its child fragments as
     * well; those a fragment started itself are delivered to it by the fragment manager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment != null && (requestCode >> 16) == 0) {
            mFragment.onActivityResult(requestCode, resultCode, data);
            if (mFragment.isAdded()) {
                for (Fragment child : mFragment.getChildFragmentManager().getFragments()) {
                    child.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
