/*
 * Shows a paged list of special fund records with a header image above it. onViewCreated asks the
 * presenter for the header image URL, while the base list fragment runs the paged request through
 * sendRequestData. parseList or readList stores the response in specialFundInfoBean, and
 * getResponseList takes its records from it. addHeaderView inflates the header and binds
 * mIvHeader, and callbackHomeImg loads the image only when that view is bound and a URL is
 * present.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.SpecialFundListAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.SpecialFundInfoBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.SpecialFundListContract;
import com.evvodex.project.presenter.SpecialFundListPresenter;
import com.evvodex.project.util.ViewUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 专项基金列表
 */

public class SpecialFundListFragment extends BaseRecycleViewFragment<SpecialFundListPresenter,
        SpecialFundListContract.View> implements SpecialFundListContract.View {

    /**
     * Bound in addHeaderView from the inflated header, not from the fragment's root view.
     */
    @BindView(R.id.iv_header)
    ImageView mIvHeader;
    /**
     * Latest response, set by readList or parseList and read by getResponseList.
     */
    private SpecialFundInfoBean specialFundInfoBean;

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public boolean isCanShowNoContentPage() {
        return false;
    }




    /**
     * 跳转到当前页面
     */
    public static void lauch(Context activity) {
        ViewUtil.showSimpleBack(activity, SimpleBackPage.SPECIAL_FUND);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The image request starts here, separately from the list request; callbackHomeImg checks
        // whether the header view has been bound yet.
        mPresenter.getHomeImg();
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new SpecialFundListAdapter(getContext());
    }

    @Override
    protected SpecialFundListPresenter onCreatePresenter() {
        return new SpecialFundListPresenter(this);
    }

    @Override
    protected void sendRequestData() {
        // The page position and size both come from mPage, so the same call serves the first page
        // and the later ones.
        mPresenter.sendRequestData(mPage.getP(), mPage.getLimit());
    }

    @Override
    protected void addHeaderView() {
        super.addHeaderView();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_special_fund_list_header, null,
                false);
        // Binding to the header view fills mIvHeader, so it has to run before callbackHomeImg can
        // show an image.
        ButterKnife.bind(this, view);
        mAdapter.addHeaderView(view);

    }

    @Override
    public BaseBean readList(Serializable serializable) {
        return specialFundInfoBean = (SpecialFundInfoBean) serializable;
    }

    @Override
    public BaseBean parseList(String json) throws Exception {
        specialFundInfoBean =  SpecialFundInfoBean.parse(json, SpecialFundInfoBean.class);
        return specialFundInfoBean;
    }

    @Override
    public List<?> getResponseList() {
      // Returns null when the response or its data part is missing.
      return   specialFundInfoBean != null && specialFundInfoBean.getData() != null
              ? specialFundInfoBean.getData().getRecords() : null;
    }

    @Override
    public void callbackHomeImg(String url) {
        // Skips loading when the header view is not bound yet or the URL is null or empty.
        if(mIvHeader != null && !TextUtils.isEmpty(url)){
            ViewUtil.initNormalImage(getContext(), mIvHeader, url);
        }
    }
}
