/*
 * Lists the user's point exchange records page by page. sendRequestData asks for the page number
 * and limit held in mPage, parseList keeps the latest parsed IntegralExchangeContent, and
 * getResponseList returns that object's content list.
 */
package com.evvodex.project.fragment;

import android.content.Context;

import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.IntegralUseRecordAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.IntegralExchangeContent;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.IntegralListContract;
import com.evvodex.project.presenter.IntegralListPresenter;
import com.evvodex.project.util.ViewUtil;

import java.util.List;

public class MyIntegralUseRecordFragment extends BaseRecycleViewFragment<IntegralListPresenter, IntegralListContract.IntegralExchangeView>
        implements IntegralListContract.IntegralExchangeView {

    private IntegralExchangeContent mContent;

    public static void launch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.INTEGRAL_USE_RECORD);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new IntegralUseRecordAdapter();
    }

    @Override
    protected IntegralListPresenter onCreatePresenter() {
        return new IntegralListPresenter(this);
    }

    @Override
    protected void sendRequestData() {
        mPresenter.requestIntegralExchangeList(mPage.getP(), mPage.getLimit());
    }


    @Override
    public BaseBean parseList(String body) throws Exception {

        // Each parse replaces the previous content, so getResponseList reflects only the most
        // recent response.
        mContent = IntegralExchangeContent.parse(body);

        return mContent;
    }

    @Override
    public List<?> getResponseList() {
        // Returns null before the first parse, or when parsing returned null.
        return mContent != null ? mContent.getContent() : null;
    }
}
