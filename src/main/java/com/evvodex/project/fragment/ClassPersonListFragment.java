/*
 * Shows a searchable list of users handed in as a serializable argument rather than fetched, since
 * loadData does nothing. The full list goes both to the adapter and to the presenter as its
 * original data. Each change of the filter text shows loading and asks the presenter to search
 * with the trimmed text. The presenter answers through searchDataRefresh, which replaces the
 * adapter data and hides loading.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ClassPersionListAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ClassPersonListContract;
import com.evvodex.project.presenter.ClassPersonListPresenter;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.FilterTabView;

import java.util.ArrayList;
import java.util.List;

public class ClassPersonListFragment extends BaseRecycleViewFragment<ClassPersonListPresenter, ClassPersonListContract.View> implements ClassPersonListContract.View, FilterTabView.OnSearchTextChangedListener {

    @BindView(R.id.filter_tabview)
    FilterTabView mFilterTabView;

    @Override
    protected View getFilterSearchView() {
        return mFilterTabView;
    }

    public static void launch(Context context, ArrayList<User> list) {
        Bundle bundle = new Bundle();
        // This key must match the one read in onViewCreated exactly, including its spelling.
        bundle.putSerializable("com.evvodex.projecto.INTENT_LIST", list);
        ViewUtil.showSimpleBack(context, SimpleBackPage.CLASS_PERSONS, bundle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_class_person_list;
    }

    @Override
    protected ClassPersonListPresenter onCreatePresenter() {
        return new ClassPersonListPresenter<>(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mSwipeRefresh.setState(false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            List list = (List) bundle.getSerializable("com.evvodex.projecto.INTENT_LIST");
            // The same list object goes to the adapter and to the presenter. The presenter keeps
            // it as the unfiltered source that each search starts from.
            mAdapter.setData((ArrayList<User>) list);
            mPresenter.setOriData(list);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showHideAnimatebySearch(mRecycleView);
        mFilterTabView.setTextHint("搜索班组人员");
        mFilterTabView.setOnSearchTextChangedListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new ClassPersionListAdapter(getContext());
    }

    @Override
    protected void addHeaderView() {
        // The placeholder row is inflated without a parent and added as a header, so it sits above
        // every user row.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_filtertab_placeholder, null);
        mAdapter.addHeaderView(view);
    }

    @Override
    public void searchDataRefresh(List<User> list) {
        // Loading is hidden even when the adapter is absent, so a search never leaves the spinner
        // showing.
        if (mAdapter != null)
            mAdapter.setData((ArrayList<User>) list);
        hideLoading();
    }

    @Override
    public void afterSearchTextChanged(Editable s) {
        super.afterSearchTextChanged(s);
        // The loading view stays until the presenter calls searchDataRefresh.
        showLoading();
        mPresenter.search(s.toString().trim());

    }

    @Override
    public boolean isShowNoNetworkPage() {
        return false;
    }
}
