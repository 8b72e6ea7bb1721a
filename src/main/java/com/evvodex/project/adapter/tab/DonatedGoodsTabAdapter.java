/*
 * Backs a view pager with one page per DonatedGoodsTab constant and passes donation data to pages
 * whose fragments implement DonatedGoodsListener. If no DonateBean was given, the first such page
 * creates one from the donId and actId strings and keeps it in the field, so later pages use that
 * same bean. The page at position 0 receives the bean itself. Pages at positions 1 and 2 each
 * receive a single id taken from it.
 */
package com.evvodex.project.adapter.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.bean.DonateBean;
import com.evvodex.project.common.DonatedGoodsListener;
import com.evvodex.project.fragment.tab.DonatedGoodsTab;

/**
 * 捐赠物资Tab Adapter
 */
public class DonatedGoodsTabAdapter extends BaseViewPagerAdapter {

    private DonateBean mDonateBean;
    /**
     * These two strings are read only when mDonateBean is still null as a listener page is
     * created.
     */
    private String mActId;
    private String mDonId;
    public DonatedGoodsTabAdapter(FragmentManager fragmentManager, DonateBean donateBean, String actId, String donId) {
        super(fragmentManager);
        mDonateBean = donateBean;
        mActId = actId;
        mDonId = donId;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        DonatedGoodsTab t = DonatedGoodsTab.getTabByIdx(position);
        int title = 0;
        if (t != null) {
            title = t.getTitle();
        }
        return title == 0 ? "" : KtpApp.getInstance().getString(title);
    }

    @Override
    protected Fragment createItem(int position) {
        Fragment fragment = null;
        int index = position%(DonatedGoodsTab.values().length);
        DonatedGoodsTab[] tabs = DonatedGoodsTab.values();
        try {
            fragment = tabs[index].getClz().newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_KEY_CATALOG", tabs[index].getCatalog());
            fragment.setArguments(bundle);
            if (fragment instanceof DonatedGoodsListener) {
                // The new bean is stored in the field, so it is built at most once per adapter,
                // and every later page uses the same object.
                if (mDonateBean == null) {
                    mDonateBean = new DonateBean();
                    mDonateBean.setDonId(mDonId);
                    mDonateBean.setActId(mActId);
                }
                if (position == 0) {
                    ((DonatedGoodsListener)fragment).setItem(mDonateBean);
                } else if (position == 1) {
                    String donId = mDonateBean.getDonId();
                    // Prefers donId and falls back to getId when donId is null or empty. For a
                    // bean built here with a non-empty donId, this yields that donId.
                    String actId = TextUtils.isEmpty(donId) ? mDonateBean.getId() : donId;
                    ((DonatedGoodsListener)fragment).setActId(actId);
                } else if (position == 2) {
                    String donId = mDonateBean.getDonId();
                    String actId = TextUtils.isEmpty(donId) ? mDonateBean.getId() : donId;
                    ((DonatedGoodsListener)fragment).setActId(actId);
                }
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return DonatedGoodsTab.values().length;
    }
}
