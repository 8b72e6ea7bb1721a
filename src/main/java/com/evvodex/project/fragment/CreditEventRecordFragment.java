/*
 * Hosts credit event record pages in tabs supplied by CreditEventRecordAdapter and may show an add
 * action in the toolbar. The add item is inflated only in project mode when ScoreUtils allows
 * adding credit. Choosing it opens the credit event add page through ViewUtil.showSimpleBack.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.adapter.tab.CreditEventRecordAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseTabLayoutFragment;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.ScoreUtils;
import com.evvodex.project.util.ViewUtil;

public class CreditEventRecordFragment extends BaseTabLayoutFragment {


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 强制要求重写此方法，否则无法显示右上角menu
        setHasOptionsMenu(true);
    }


    @Override
    public BaseViewPagerAdapter getPagerAdapter() {
        return new CreditEventRecordAdapter(getChildFragmentManager());
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // This screen has no presenter of its own.
        return null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if(KtpApp.isProject()&& ScoreUtils.isCanAddCredit())inflater.inflate(R.menu.menu_score, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The permission is checked again at click time, not only when the menu was built.
        if (item.getItemId() ==R.id.menu_add && ScoreUtils.isCanAddCredit()) {
             ViewUtil.showSimpleBack(getContext(), SimpleBackPage.CREDIT_EVENT_ADD);
        }
        // Returns true for every item, so each selection counts as handled even when nothing was
        // opened.
        return true;
    }

}
