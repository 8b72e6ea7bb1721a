/*
 * Shows a paged list of exchange records under a header that holds the user's score, a banner and
 * an entry to the exchange history. The base list fragment calls sendRequestData with the current
 * page and limit. Each response goes through parseList into mModel, and then getResponseList
 * returns that model's exchange records. On page 1, getResponseList also rebuilds the banner from
 * the model's luckDraw entries. The score is requested once when the activity is created, only for
 * a logged-in user, and is delivered through callbackJf. Taps on the history entry and on banner
 * items need a login, and a guest gets a login dialog instead.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.IntegralActiveAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BannerItem;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.IntegralActive;
import com.evvodex.project.bean.IntegralActiveModel;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnDialogLoginListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.IntegralListContract;
import com.evvodex.project.presenter.IntegralListPresenter;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.bannerview.BannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ProjectName: Project
 * @Package: com.evvodex.project.fragment
 * @ClassName: IntegralActiveFragment
 * @Description: 积分活动
 */

public class IntegralActiveFragment extends BaseRecycleViewFragment<IntegralListPresenter, IntegralListContract.IntegralActiveView> implements IntegralListContract.IntegralActiveView, BannerView.OnBannerItemClickListener {
    private LinearLayout llRecord;
    private TextView mTvScore;
    private BannerView mBannerView;
    private IntegralActiveModel mModel;

    /**
     * Opens this screen through the shared simple-back host, keyed by
     * SimpleBackPage.INTEGRAL_ACTIVE.
     */
    public static void launch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.INTEGRAL_ACTIVE);
    }


    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new IntegralActiveAdapter();
    }

    @Override
    protected IntegralListPresenter onCreatePresenter() {
        return new IntegralListPresenter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guests get no score request, so mTvScore keeps whatever text the header layout gives it.
        if (LoginAccountManager.getInstance().isLogin()) {
            mPresenter.requestJfByUserId();
        }
    }

    @Override
    protected void addHeaderView() {
        // The header goes into the adapter as a header view, so it scrolls with the records; the
        // fields below stay null until this method runs.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_integral_active, null, false);
        mAdapter.addHeaderView(headerView);
        mTvScore = headerView.findViewById(R.id.tv_score);
        mBannerView = headerView.findViewById(R.id.banner);
        llRecord = headerView.findViewById(R.id.ll_record);
        // Taps on the history entry go to this fragment's onClick, which matches R.id.ll_record.
        llRecord.setOnClickListener(this);
        mBannerView.setBannerItemClickListener(this);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefresh.setState(false);
    }

    @Override
    protected void sendRequestData() {
        // The page number and page size both come from mPage, which getResponseList also reads to
        // detect the first page.
        mPresenter.requestIntegralAllActiveList(mPage.getP(), mPage.getLimit());
    }

    @Override
    public BaseBean parseList(String data) throws Exception {
        // The parsed model is kept in a field because getResponseList reads its content rather
        // than receiving it as an argument.
        mModel = IntegralActiveModel.parse(data);
        return mModel;
    }

    @Override
    public List<?> getResponseList() {
        // Only the first page refreshes the banner, so loading more pages leaves the current
        // banner as it is.
        if (mPage.getP() == 1 && mModel != null && mModel.getContent() != null) {
            List<IntegralActive> luckDraw = mModel.getContent().getLuckDraw();
            final List<BannerItem> realItemList = new ArrayList<>();
            for (IntegralActive item : luckDraw) {
                BannerItem bannerItem = new BannerItem();
                bannerItem.setImage(item.getAct_picture());
                bannerItem.setUrl(item.getAct_url());
                realItemList.add(bannerItem);
            }
            // View.post queues the banner update on the UI thread, and the list of items is final
            // so the Runnable can capture it.
            mBannerView.post(new Runnable() {
                @Override
                public void run() {
                    mBannerView.setDataList(realItemList);
                    mBannerView.start();
                }
            });

        }
        // Returns null when the model, its content or its exchange section is missing; for
        // example, content with luckDraw data but no exchange section still fills the banner on
        // page 1 and returns null.
        return mModel != null && mModel.getContent() != null && mModel.getContent().getExchange() != null ? mModel.getContent().getExchange().getRecords() : null;
    }

    @Override
    public boolean isCanShowNoContentPage() {
        // This method and the two below turn off the base class's empty, data-error and no-network
        // pages for this screen.
        return false;
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public boolean isShowNoNetworkPage() {
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_record:
                // A logged-in user opens the exchange history; a guest gets the login dialog, and
                // closing it does nothing.
                if (LoginAccountManager.getInstance().isLogin()) {
                    MyIntegralUseRecordFragment.launch(getActivity()); // 兑换记录
                } else {
                    DialogUtils.showLoginDialog(getActivity(), new OnDialogLoginListener() {
                        @Override
                        public void login() {
                            // The login button starts LoginActivity with the single flag true.
                            LoginActivity.launch(getActivity(), true);
                        }

                        @Override
                        public void close() {

                        }
                    });
                }
                break;
        }
    }

    @Override
    public void callbackJf(int totalTicks) {
        mTvScore.setText(String.valueOf(totalTicks));
    }

    @Override
    public void onBannerItemClick(View view) {
        // Each banner view's tag is expected to hold its BannerItem; a null tag makes the tap do
        // nothing.
        BannerItem bannerItem = (BannerItem) view.getTag();
        if (bannerItem != null) {
            if (LoginAccountManager.getInstance().isLogin()) {
                // A logged-in user with an empty URL gets no navigation.
                if (!TextUtils.isEmpty(bannerItem.getUrl())) {
                    WebViewFragment.launch(getActivity(), bannerItem.getUrl());
                }
            } else {
                DialogUtils.showLoginDialog(getActivity(), new OnDialogLoginListener() {
                    @Override
                    public void login() {
                        // This login path uses the two-flag overload with both flags false, unlike
                        // the history entry.
                        LoginActivity.launch(getActivity(), false, false);
                    }

                    @Override
                    public void close() {

                    }
                });

            }
        }
    }
}
