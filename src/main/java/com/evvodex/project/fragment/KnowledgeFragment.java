/*
 * Shows a paged, cached, searchable list of words of a fixed type, with a sort filter tab above
 * it, and opens a detail page for a tapped row. On activity creation it requests the sort options,
 * and callbackSortlist turns them into filter tabs and marks the first one clicked. Picking a tab
 * sets mSort and editing the search box sets mKeyWord; either one calls refresh. sendRequestData
 * then asks the presenter for a page using the current type, sort and keyword. The parse and read
 * callbacks keep the last response in mWordBean, and getResponseList takes the rows from it.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.KnowledgeAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.Word;
import com.evvodex.project.bean.WordBean;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.WordListContract;
import com.evvodex.project.presenter.WordListPresenter;
import com.evvodex.project.view.FilterTabView;
import com.evvodex.project.view.popupwindow.FilterTabBean;
import com.evvodex.project.view.popupwindow.OnPopTabSetListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的知识
 */
public class KnowledgeFragment extends BaseRecycleViewFragment<WordListPresenter, WordListContract.View>
        implements WordListContract.View, FilterTabView.OnSearchTextChangedListener, OnPopTabSetListener {

    @BindView(R.id.filter_tabview)
    FilterTabView mFilterTabView;
    /**
     * Holds the last parsed or cached response, shared by readList, parseList and getResponseList.
     */
    private WordBean mWordBean;
    /**
     * mKeyWord and mSort stay null until the search text changes or a tab is picked, and they are
     * passed to the request as they are.
     */
    private String mKeyWord;
    private String mSort;


    @Override
    protected View getFilterSearchView() {
        return mFilterTabView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_word_list_normal;
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new KnowledgeAdapter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    protected WordListPresenter onCreatePresenter() {
        return new WordListPresenter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showHideAnimatebySearch(mRecycleView);
        requestSort();
        //初始化列表顶部TabView
        mFilterTabView.setTextHint(getString(R.string.hint_search_info));
        mFilterTabView.setOnPopTabSetListener(this);
        mFilterTabView.setOnSearchTextChangedListener(this);
    }

    @Override
    protected void addHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_filtertab_placeholder, null);
        mAdapter.addHeaderView(headerView);
    }


    @Override
    protected void sendRequestData() {
        mPresenter.requestList(getWordType(), mSort, mKeyWord, mPage.getP(), mPage.getLimit());
    }

    /**
     * Subclasses can override this and getTitle to reuse the screen for another word type. The
     * value feeds both the list request and the sort request.
     */
    protected String getWordType() {
        return "29";
    }

    @Override
    public BaseBean readList(Serializable cache) {
        mWordBean = (WordBean) cache;
        return mWordBean;
    }

    @Override
    public BaseBean parseList(String response) throws Exception {
        mWordBean = WordBean.parse(response, WordBean.class);
        return mWordBean;
    }

    @Override
    public List<?> getResponseList() {
        // Returns null when nothing has been parsed yet or the response has no content.
        if (mWordBean != null && mWordBean.getContent() != null) {
            return mWordBean.getContent().getWordList();
        }
        return null;
    }

    @Override
    protected String getCacheKeyPrefix() {
        // The key combines the user id and the project id, so cached pages are kept apart per user
        // and per project.
        return "knowledge_list_" + UserInfoManager.getInstance().getUserId() + "_" + KtpApp.getProjectId();
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View itemView, int position) {
        super.onRecycleViewItemClick(parent, itemView, position);
        Word item = (Word) mAdapter.getItem(position);
        if (item != null) {
            WordDetailFragment.launch(getActivity(), item.getId(), getTitle());
        }
    }

    @Override
    public boolean onBackPressed() {
        // An open filter popup is closed first and the back press is consumed. Only when no popup
        // is showing does the base class handle it.
        if (mFilterTabView.isShowing()) {
            mFilterTabView.dissmiss();
            return true;
        }
        return super.onBackPressed();
    }

    //搜索框内容变化刷新数据
    @Override
    public void afterSearchTextChanged(Editable s) {
        mKeyWord = s.toString();
        refresh();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public boolean isNeedInterceptTouchEvent() {
        return true;
    }

    protected String getTitle() {
        return getString(R.string.me_knowledge);
    }

    private void requestSort() {
        mPresenter.requestSort(getWordType());
    }

    @Override
    public void callbackSortlist(List<Word> words) {
        List<FilterTabBean> items = new ArrayList<>();
        // A null or empty list still yields an empty tab list, and the first tab is still marked
        // clicked.
        if (words != null && !words.isEmpty()) {
            FilterTabBean tabBean;
            for (Word sortWord : words) {
                tabBean = new FilterTabBean();
                tabBean.setTabId(sortWord.getId());
                tabBean.setTabName(sortWord.getSort());
                items.add(tabBean);
            }
        }
        //显示筛选数据
        mFilterTabView.setFilterItem(items, 5);
        //默认选中第一个
        mFilterTabView.setClickedItem(0, 0);
    }

    @Override
    public void onPopTabSet(int position, String tabName, Object tabId, String extra) {
        // The tab id must be a String at runtime, or this cast throws.
        mSort = (String) tabId;
        mSwipeRefresh.setRefreshing(true);
        refresh();
    }

    @Override
    protected void onNetWorkRefresh(View view) {
        super.onNetWorkRefresh(view);
        refresh();
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }
}
