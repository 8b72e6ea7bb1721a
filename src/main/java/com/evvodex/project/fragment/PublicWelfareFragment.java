/*
 * Shows a paged list of welfare items for one catalog type, which is taken from the fragment
 * arguments. The base list fragment drives paging: it calls sendRequestData to ask the presenter
 * for a page, stores the reply through parseList or readList, and reads the items back through
 * getResponseList for the adapter. The type string is read in onViewCreated and handed to the
 * adapter. It is also sent with every request and checked on item clicks, where type "0" shows a
 * notice instead of opening details.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.PublicWelfareAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.PublicWelfareBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.BenefitContract;
import com.evvodex.project.model.PublicWelfareChildBean;
import com.evvodex.project.presenter.BenefitPresenter;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 公益分类 Fragment
 */
public class PublicWelfareFragment extends BaseRecycleViewFragment<BenefitPresenter, BenefitContract.View> implements BenefitContract.View {

    /**
     * Opens the PUBLIC_WELFARE simple-back page without an argument Bundle, so no catalog is
     * passed from here.
     */
    public static void lauch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.PUBLIC_WELFARE);
    }

    private PublicWelfareBean publicWelfareBean;
    /**
     * Catalog type sent with each list request. It defaults to "1" and is replaced in
     * onViewCreated from the int argument BUNDLE_KEY_CATALOG, so 0 becomes "0".
     */
    private String mType = "1";
    /**
     * Set to true once the base class reports that a load has finished.
     */
    private boolean mIsRequest = false;

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public BaseBean readList(Serializable serializable) {
        // A cached response becomes the current bean, so getResponseList reads from it the same
        // way as from a fresh reply.
        this.publicWelfareBean = (PublicWelfareBean) serializable;
        return publicWelfareBean;
    }

    @Override
    public BaseBean parseList(String response) throws Exception {
        this.publicWelfareBean = PublicWelfareBean.parse(response, PublicWelfareBean.class);
        return this.publicWelfareBean;
    }

    @Override
    public List<?> getResponseList() {
        // Returns null rather than an empty list when either the bean or its content is missing.
        return this.publicWelfareBean != null && this.publicWelfareBean.getContent() != null ?
                this.publicWelfareBean.getContent() : null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Bundle data = getArguments();
        if (data != null) {
            // The catalog arrives as an int and is stored as a string, falling back to 1 when the
            // key is absent. It is read before super.onViewCreated so the type is set before the
            // base setup runs.
            mType = String.valueOf(data.getInt("BUNDLE_KEY_CATALOG", 1));
        }
        super.onViewCreated(view, savedInstanceState);
        ((PublicWelfareAdapter) mAdapter).setType(mType);
        initUnAuthorizedView(view);
        setHasOptionsMenu(true);
        initUnAuthorizedView(view);
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_public_welfare;
    }

    @Override
    protected BenefitPresenter onCreatePresenter() {
        return new BenefitPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new PublicWelfareAdapter(getActivity());
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
        super.onRecycleViewItemClick(parent, view, position);
        PublicWelfareChildBean publicWelfareChildBean = (PublicWelfareChildBean) mAdapter.getItem(position);
        // Type "0" blocks detail navigation for every item, even one with an id, and shows a
        // "preparing, stay tuned" toast.
        if ("0".equals(mType)) {
            ToastUtil.showMessage("活动筹备中，敬请期待");
            return;
        }
        // Items that are null or have an empty id are ignored, since the detail page needs them.
        if (publicWelfareChildBean == null || TextUtils.isEmpty(publicWelfareChildBean.getId())) {
            return;
        }
        PublicWelfareDetailFragment.lauch(getActivity(), mType, publicWelfareChildBean);
    }

    @Override
    protected void loadData() {
        // do not need
    }

    @Override
    protected void sendRequestData() {
        // Sends the base class's page index and page size together with the current catalog type.
        mPresenter.getBenefitList(mPage.getP(), mPage.getLimit(), mType);
    }

    @Override
    public void executeOnLoadFinish() {
        super.executeOnLoadFinish();
        mIsRequest = true;
    }
}
