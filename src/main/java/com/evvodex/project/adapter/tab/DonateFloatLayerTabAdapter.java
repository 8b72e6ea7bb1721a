/*
 * Backs a view pager with one page per DonateFloatLayerTab constant, each a fragment built by
 * reflection from the constant's class. The id given to the constructor is stored once and written
 * into every page's arguments next to that tab's catalog value, so all pages receive the same id.
 */
package com.evvodex.project.adapter.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.evvodex.project.KtpApp;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.fragment.tab.DonateFloatLayerTab;

public class DonateFloatLayerTabAdapter extends BaseViewPagerAdapter {

    /**
     * Set only in the constructor, so every page created by this adapter gets the same value.
     */
    private int mActId;

    public DonateFloatLayerTabAdapter(FragmentManager fragmentManager, int actId) {
        super(fragmentManager);
        mActId = actId;
    }

    @Override
    public final int getCount() {
        return DonateFloatLayerTab.values().length;
    }


    @Override
    public final CharSequence getPageTitle(int position) {
        DonateFloatLayerTab t = DonateFloatLayerTab.getTabByIdx(position);
        int title = 0;
        if (t != null) {
            title = t.getTitle();
        }
        return title == 0 ? "" : KtpApp.getInstance().getString(title);
    }

    @Override
    protected Fragment createItem(int position) {
        Fragment fragment = null;
        position = position%(DonateFloatLayerTab.values().length);
        DonateFloatLayerTab[] tabs = DonateFloatLayerTab.values();
        try {
            fragment = tabs[position].getClz().newInstance();
            Bundle bundle = new Bundle();
            // Both the shared id and the per-tab catalog go into a new Bundle for each page before
            // setArguments. No two pages share one Bundle object.
            bundle.putInt("com.evvodex.project.INTENT_ID", mActId);
            bundle.putInt("BUNDLE_KEY_CATALOG", tabs[position].getCatalog());
            fragment.setArguments(bundle);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * With an empty body, no base-class teardown runs for a page the pager releases.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 页面不销毁
    }
}
