/*
 * Backs a view pager with one page per DonatedGoodsReceiveTab constant. The DonateBean given to
 * the constructor is passed to pages whose fragments implement DonatedGoodsListener. The page at
 * position 0 receives the whole bean through setItem, and the page at position 1 receives only an
 * id through setActId. Other positions, or a null bean, leave the fragment with just its catalog
 * argument.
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
import com.evvodex.project.fragment.tab.DonatedGoodsReceiveTab;

/**
 * 捐赠物资领用Tab Adapter
 */
public class DonatedGoodsReceiveTabAdapter extends BaseViewPagerAdapter {

    private DonateBean mDonateBean;

    public DonatedGoodsReceiveTabAdapter(FragmentManager fragmentManager, DonateBean donateBean) {
        super(fragmentManager);
        mDonateBean = donateBean;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        DonatedGoodsReceiveTab t = DonatedGoodsReceiveTab.getTabByIdx(position);
        int title = 0;
        if (t != null) {
            title = t.getTitle();
        }
        return title == 0 ? "" : KtpApp.getInstance().getString(title);
    }

    @Override
    protected Fragment createItem(int position) {
        Fragment fragment = null;
        // index wraps the position for the array lookup, but the branches below test the raw
        // position. So only positions 0 and 1 pass data to the fragment.
        int index = position%(DonatedGoodsReceiveTab.values().length);
        DonatedGoodsReceiveTab[] tabs = DonatedGoodsReceiveTab.values();
        try {
            fragment = tabs[index].getClz().newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_KEY_CATALOG", tabs[index].getCatalog());
            fragment.setArguments(bundle);
            if (mDonateBean != null && (fragment instanceof DonatedGoodsListener)) {
                if (position == 0) {
                    ((DonatedGoodsListener)fragment).setItem(mDonateBean);
                } else if (position == 1) {
                    String donId = mDonateBean.getDonId();
                    // The donId is preferred, and the bean's getId value is used when donId is
                    // null or empty. For example, a donId of "" with an id of "12" passes "12".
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
        return DonatedGoodsReceiveTab.values().length;
    }
}
