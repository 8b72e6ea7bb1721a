/*
 * Hosts the bank-card screen as a tab layout, with pages supplied by MyBankCardTabAdapter.
 */
package com.evvodex.project.fragment;

import android.content.Context;

import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.adapter.tab.MyBankCardTabAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseTabLayoutFragment;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.ViewUtil;

public class MyBankCardTabFragment extends BaseTabLayoutFragment
{
    /**
     * Opens this screen through the generic single-back container under the MY_BANK_CARD page key.
     */
    public static void launch(Context context)
    {
        ViewUtil.showSimpleBack(context, SimpleBackPage.MY_BANK_CARD);
    }

    @Override
    public BaseViewPagerAdapter getPagerAdapter()
    {
        // The child fragment manager is used so that the tab fragments belong to this fragment
        // rather than to the activity.
        return new MyBankCardTabAdapter(getChildFragmentManager());
    }

    @Override
    protected BasePresenter onCreatePresenter()
    {
        // No presenter is created for this screen.
        return null;
    }
}
