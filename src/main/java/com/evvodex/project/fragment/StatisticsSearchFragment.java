/*
 * Filters a list of users as the user types and shows the matches in the recycler list. Input that
 * counts as numeric is matched against mobile numbers, and any other text against user names. The
 * source list arrives either as a serialized argument written by lauch or later through an
 * EventBus SearchUserModel event, which replaces it. Each text change stores the keyword, passes
 * it to the adapter and calls getSearchList, which rebuilds mResultList from mList.
 * sendRequestData and loadData do nothing here.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ProjectSearchWorkerAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.ProjectSearchWorkerBean;
import com.evvodex.project.bean.SearchUserModel;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ProjectSearchWorkerContract;
import com.evvodex.project.presenter.ProjectSearchWorkerPresenter;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StatisticsSearchFragment extends BaseRecycleViewFragment<ProjectSearchWorkerPresenter, ProjectSearchWorkerContract.View> implements ProjectSearchWorkerContract.View {
    /**
     * Bundle key for the worker type passed by the Activity overload of lauch.
     */
    private static final String SEARCH_TYPE = "SEARCH_TYPE";
    private EditText mEtInput;
    private TextView mTvBack;
    private String mKeyWord;
    private List<User> mList;
    /**
     * Starts as Credit and is not reassigned in this class. getListAdapter hands it to the
     * adapter.
     */
    private ProjectSearchWorkerFragment.SearchWorkerType mSearchWorkerType = ProjectSearchWorkerFragment.SearchWorkerType.Credit;
    private ProjectSearchWorkerBean mProjectSearchWorkerBean;
    /**
     * The same list is reused for every search. getSearchList clears it, refills it and then
     * passes it to the adapter.
     */
    private ArrayList<User> mResultList = new ArrayList<>();

    public static void lauch(Context context, List<User> list) {
        Bundle bundle = new Bundle();
        // The cast throws ClassCastException if the list's runtime class is not Serializable.
        bundle.putSerializable("com.evvodex.projecto.INTENT_LIST", (Serializable) list);
        ViewUtil.showSimpleBack(context, SimpleBackPage.STATISTICS_SEARCH, bundle);
    }

    /**
     * Opens the PROJECT_SEARCH_WORKER page rather than the statistics search page, passing the
     * worker type under SEARCH_TYPE.
     */
    public static void lauch(Activity context, ProjectSearchWorkerFragment.SearchWorkerType searchWorkerType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SEARCH_TYPE, searchWorkerType);
        ViewUtil.showSimpleBack(context, SimpleBackPage.PROJECT_SEARCH_WORKER, bundle);
    }

    @Override
    protected ProjectSearchWorkerPresenter onCreatePresenter() {
        return new ProjectSearchWorkerPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_statistics_search;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroy, so SearchUserModel events reach onEvent
        // only between those two points.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Read under the same key that lauch writes. Without arguments, mList stays null until
            // an event supplies one.
            mList = (List<User>) arguments.getSerializable("com.evvodex.projecto.INTENT_LIST");
        }
        mEtInput = (EditText) view.findViewById(R.id.et_input);
        mTvBack = (TextView) view.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mKeyWord = s.toString();
                // Filtering runs only once the list adapter exists, because getSearchList calls
                // mAdapter.setData.
                if (mAdapter != null) {
                    ((ProjectSearchWorkerAdapter) mAdapter).setSearchKeyword(mKeyWord);
                    getSearchList();
                }
            }
        });
        // The activity title bar is hidden because the page's search row supplies its own back
        // button.
        getBaseActivity().getTitleBar().setVisibility(View.GONE);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        // The adapter is built with mSearchWorkerType, which is Credit here.
        return new ProjectSearchWorkerAdapter(getActivity(), mSearchWorkerType);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void sendRequestData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void callbackSortlist(List<User> callbackSortlist) {

    }

    @Override
    public void onSearchBannerClick(View iconSearchBanner) {
        super.onSearchBannerClick(iconSearchBanner);
        LogUtil.d("onSearchBannerClick");
    }

    @Override
    protected void onNetWorkRefresh(View view) {
        super.onNetWorkRefresh(view);
        // After a network-error retry, refresh reloads the list.
        refresh();
    }

    @Override
    public boolean isCanShowNoContentPage() {
        // No empty-content page is shown for this search list.
        return false;
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        // No data-error page is shown for this search list either.
        return false;
    }

    /**
     * 获取搜索用户列表（搜索出来的用户总表）
     */
    private void getSearchList() {
        // Earlier matches are dropped first, so each keystroke starts from an empty result.
        if (mResultList.size() > 0) {
            mResultList.clear();
        }
        boolean isNum = StringUtil.isNumeric(mKeyWord);
        // With no source list, the method returns before setData, and the adapter keeps whatever
        // it last showed.
        if (mList == null || mList.size() <= 0) {
            return;
        }
        for (User user : mList) {
            // Example: if StringUtil.isNumeric reports "138" as numeric, a user whose mobile is
            // "13800001111" matches. For "li", both sides are lowercased, so the names "Lily" and
            // "ALI" both match.
            if (isNum) {
                String mobile = user.getMobile();
                if (!TextUtils.isEmpty(mobile) && mobile.contains(mKeyWord)) {
                    mResultList.add(user);
                }
            } else {
                String name = user.getUserName();
                if (!TextUtils.isEmpty(name) && name.toLowerCase().contains((mKeyWord.toLowerCase()))) {
                    mResultList.add(user);
                }
            }
        }
        // mResultList itself is handed to the adapter, and the next search clears it in place.
        mAdapter.setData(mResultList);
    }

    /**
     * Replaces the source list. Nothing is filtered again here, so the new list takes effect on
     * the next text change.
     */
    @Subscribe
    public void onEvent(SearchUserModel model) {
        if (model != null) {
            mList = model.getUserList();
        }
    }
}
