/*
 * Keeps a list of shop fragments and a parallel list of titles, which setData rebuilds from a list
 * of goods categories. A fixed first page, created with id "0", comes ahead of one page per
 * non-null category. createItem and getPageTitle read both lists at the same position, and
 * getCount follows the fragment list, so each title must sit at the same index as its fragment.
 * Until setData has run with a non-empty list, the count is zero.
 */
package com.evvodex.project.adapter.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.bean.GoodsClassifyBean;
import com.evvodex.project.fragment.DiscoverShopFragment;

import java.util.ArrayList;
import java.util.List;

public class DiscoverShopTabAdapter extends BaseViewPagerAdapter {

    private List<DiscoverShopFragment> mList = new ArrayList<>();

    private List<String> mTitleList = new ArrayList<>();
    public DiscoverShopTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }


    @Override
    public final CharSequence getPageTitle(int position) {
        return (mTitleList != null ? mTitleList.get(position) : "");
    }

    @Override
    protected Fragment createItem(int position) {
        return (mList != null ? mList.get(position) : null);
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    public void setData(List<GoodsClassifyBean.SortGoods> list){
        // A null or empty list leaves the current pages and titles untouched and skips the change
        // notification.
        if(list != null && list.size() > 0){
            if(mList != null && mList.size() > 0){
                mList.clear();
            }
            if(mTitleList != null && mTitleList.size() > 0){
                mTitleList.clear();
            }
            //先添加一个“全部”的标签
            DiscoverShopFragment fragment = DiscoverShopFragment.newInstance("0");
            if(fragment != null){
                mList.add(fragment);
            }
            {
                mTitleList.add("\u5168\u90e8");
            }


            for(GoodsClassifyBean.SortGoods goods : list){
                if(goods != null){
                    DiscoverShopFragment f = DiscoverShopFragment.newInstance(goods.getId());
                    if(f != null){
                        mList.add(f);
                    }

                    mTitleList.add(goods.getSortName());
                }
            }
            // Runs only after both lists are rebuilt, so the pager re-reads a consistent count,
            // set of pages and set of titles.
            notifyDataSetChanged();
        }
    }
}
