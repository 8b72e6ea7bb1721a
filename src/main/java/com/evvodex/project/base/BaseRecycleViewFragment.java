/*
 * Base list screen: a swipe-refresh layout around a recycler view whose adapter comes from the
 * subclass, with paging state held in mPage. refresh resets the page and requests data, and
 * scrolling down to the last item calls loadMore for the next page. requestData calls
 * sendRequestData when online; otherwise it runs the error and finish callbacks at once. The
 * ListRequestContract.View callbacks fill the adapter, set its load state (which loadMore checks),
 * stop the spinner and pass the first and last item ids to mPage.stop. The adapter and its state
 * outlive the view, and loadData runs lazily once the view exists and the fragment is visible.
 */
package com.evvodex.project.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.Page;
import com.evvodex.project.common.FoucsLinearLayoutManager;
import com.evvodex.project.contract.ListRequestContract;
import com.evvodex.project.logic.cache.CacheManager;
import com.evvodex.project.presenter.ListRequestPresenter;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.NetWorkUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.ComeUpWithBetterNameSwipeRefreshLayout;
import com.evvodex.project.view.SearchBannerView;
import com.evvodex.project.view.TitleBar;
import com.evvodex.project.view.recycleview.BaseRecyclerView;
import com.evvodex.project.view.recycleview.DividerItemDecoration;

import java.io.Serializable;
import java.util.List;

public abstract class BaseRecycleViewFragment<W extends ListRequestPresenter, V extends ListRequestContract.View> extends BaseFragment<W, V>
        implements RecyclerView.OnTouchListener, BaseRecycleAdapter.OnRecycleViewFooterClickListener, BaseRecycleAdapter.OnRecycleViewItemClickListener, BaseRecycleAdapter.OnRecycleViewItemLongClickListener, ListRequestContract.View, SearchBannerView.OnSearchBannerClickListener, SearchBannerView.OnSearchTextChangedListener, TitleBar.OnToolbarDoubleClick {

    /**
     * 状态
     */
    protected int mState = -1;

    /**
     * catalog
     */
    protected int mCatalog = 0;

    protected ComeUpWithBetterNameSwipeRefreshLayout mSwipeRefresh;
    protected BaseRecyclerView mRecycleView;
    /**
     * Kept when the view is destroyed, so the next onViewCreated reuses it with its rows and
     * headers instead of building and loading a new one.
     */
    protected BaseRecycleAdapter mAdapter;

    protected FoucsLinearLayoutManager mLayoutManager;
    /**
     * 数据列表分页类
     */
    protected Page mPage = new Page();
    protected SearchBannerView mSearchBannerView;

    public static final String BUNDLE_KEY_CATALOG = "BUNDLE_KEY_CATALOG";

    /**
     * Set by onViewCreated and cleared once lazyLoad has called loadData, or in onDestroy.
     * Together with isUIVisible it limits loadData to at most once per created view.
     */
    private boolean isViewCreated;

    /**
     * 是否对用户可见
     */
    private boolean isUIVisible;

    /**
     * A positive layout id makes addSearchHeaderView inflate it as a header, and that layout must
     * contain R.id.search_banner. The default 0 adds no search header.
     */
    protected int getSearchBarLayoutResId() {
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_swipe_refresh_recyclerview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing argument leaves mCatalog at 0, since Bundle.getInt returns 0 for an absent
            // key. mCatalog is part of the cache key.
            mCatalog = bundle.getInt(BUNDLE_KEY_CATALOG);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // lazyLoad runs before the swipe layout and list are looked up below, so a loadData
        // override called from here cannot rely on mSwipeRefresh or mRecycleView for this view.
        lazyLoad();
        mSwipeRefresh = (ComeUpWithBetterNameSwipeRefreshLayout) view.findViewById(R.id.srl_refresh);
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
            mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onRefreshAction();
                    refresh();
                }
            });
        }

        mRecycleView = (BaseRecyclerView) view.findViewById(R.id.recycleView);
        mRecycleView.addOnScrollListener(mScrollListener);
        mRecycleView.setOnTouchListener(this);
        if (isNeedListDivider()) {
            mRecycleView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        }
        mLayoutManager = new FoucsLinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setHasFixedSize(true);

        // Taken before the branches because the else branch assigns mAdapter. Headers are added
        // only to a newly built adapter, since a retained one already holds them.
        boolean isNewAdapter = mAdapter == null;
        if (mAdapter != null) {
            mRecycleView.setAdapter(mAdapter);
            // -1 means onDestroyView has not saved a state yet.
            if (mState != -1) {
                mAdapter.setState(mState);
            }
        } else {
            mAdapter = getListAdapter();
            mRecycleView.setAdapter(mAdapter);

            //缓存数据
            String cacheKey = getCacheKey();
            // A new adapter is filled from cache when CacheManager allows it for this key.
            // Otherwise a network refresh starts, unless requestDataIfViewCreated is overridden to
            // return false. The key uses mPage's current values.
            if (CacheManager.isReadDataCache(getActivity(), cacheKey)) {
                mPresenter.readCacheData();
            } else if (requestDataIfViewCreated()) {
                refresh();
            }
        }
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        mAdapter.setOnFooterClickListener(this);

        if (isNewAdapter) {
            addHeaderView();
            addSearchHeaderView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAdapter != null) {
            // Saved so the next onViewCreated can restore the load state on the retained adapter.
            mState = mAdapter.getState();
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.cancelReadCacheTask();
            mPresenter.cancelParserTask();
        }
        super.onDestroy();
        isViewCreated = false;
        isUIVisible = false;
    }

    /**
     * An empty prefix turns caching off, because getCacheKey then returns "" and isSaveCache
     * returns false.
     */
    protected String getCacheKeyPrefix() {
        return "";
    }

    @Override
    public boolean requestDataIfViewCreated() {
        return true;
    }

    @Override
    public BaseBean parseList(String t) throws Exception {
        return null;
    }

    @Override
    public BaseBean readList(Serializable serializable) {
        return null;
    }

    @Override
    public List<?> getResponseList() {
        return null;
    }

    private void addSearchHeaderView() {
        // Runs only for a new adapter, after addHeaderView. onSearchHeaderViewCreated sees the
        // inflated view before the banner is looked up and its listeners are set.
        if (getSearchBarLayoutResId() > 0) {
            View view = LayoutInflater.from(getActivity()).inflate(getSearchBarLayoutResId(), null, false);
            onSearchHeaderViewCreated(view);
            mSearchBannerView = (SearchBannerView) view.findViewById(R.id.search_banner);
            mSearchBannerView.setOnSearchBannerClickListener(this);
            mSearchBannerView.setOnSearchTextChangedListener(this);
            mAdapter.addHeaderView(view);
        }
    }

    protected void onSearchHeaderViewCreated(View view) {

    }


    protected void addHeaderView() {
    }

    protected void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    protected void onRefreshAction() {

    }

    @Override
    public void refresh() {
        // Touch interception is switched on for this load only when isNeedInterceptTouchEvent
        // returns true. executeOnLoadFinish switches it off again.
        if (mSwipeRefresh != null && isNeedInterceptTouchEvent()) {
            mSwipeRefresh.setInterceptTouchEvent(true);
        }
        mPage.initPage();
        requestData(true);
    }

    public boolean isNeedInterceptTouchEvent() {
        return false;
    }

    /**
     * 设置开始刷新效果
     */
    public void setSwipeRefreshLoadingState() {
        mRecycleView.scrollToPosition(0);
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(true);
        }
    }

    /**
     * 加载更多数据
     */
    public void loadMore() {
        // Continues only while mPage.isStop() is true, which onScroll also checks.
        // executeOnLoadFinish calls mPage.stop after each load.
        if (mPage.isStop() == false) {
            return;
        }
        // STATE_NO_MORE, or any state not listed, blocks paging. A short page or an error
        // therefore ends load-more until a later load sets STATE_LOAD_FINISH.
        if (mAdapter.getState() == BaseRecycleAdapter.STATE_LOAD_MORE
                || mAdapter.getState() == BaseRecycleAdapter.STATE_NETWORK_ERROR
                || mAdapter.getState() == BaseRecycleAdapter.STATE_LOAD_FINISH) {
            LogUtil.d("begin to load more data.");
            mAdapter.setState(BaseRecycleAdapter.STATE_LOAD_MORE);
            mPage.loadPage();
            requestData(false);
        }
    }

    protected abstract BaseRecycleAdapter getListAdapter();

    @Override
    public String getCacheKey() {
        String prefix = getCacheKeyPrefix();
        if (!TextUtils.isEmpty(prefix)) {
            // Example: prefix "news_", mCatalog 2, page 1 and limit 20 give "news_2_1_20".
            return prefix + mCatalog + "_" + mPage.getP() + "_" + mPage.getLimit();
        }
        return "";
    }

    protected void requestData(boolean isRefresh) {
        // Offline, no request is sent: the error and finish callbacks run at once, which sets
        // STATE_NO_MORE, stops the spinner and updates the empty view.
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            sendRequestData();
        } else {
            executeOnLoadDataError(null);
            executeOnLoadFinish();
        }
    }

    /**
     * 发起网络请求
     */
    protected void sendRequestData() {

    }

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            onScrollStateChange(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            //检测软键盘是否需要隐藏
            if (Math.abs(dy) > 0) {
                // Any vertical scroll hides the soft keyboard. peekDecorView can return null
                // before the window has a decor view, and the token is null while the view is not
                // attached.
                View view = getActivity().getWindow().peekDecorView();
                if (view != null) {
                    if (view.getWindowToken() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(),
                                0);
                    }
                }
            }
            onScroll(recyclerView, dx, dy);

        }
    };


    protected void onScrollStateChange(RecyclerView recyclerView, int newState) {

    }

    protected void onScroll(RecyclerView recyclerView, int dx, int dy) {
        // The item count comes from the layout manager, so it counts every adapter item, not only
        // the data rows that getDataSize reports.
        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        int totalItemCount = mLayoutManager.getItemCount();

        // Only downward scrolls page. Example: with 21 items and at least one data row, reaching
        // position 20 while dy > 0 calls loadMore.
        if (dy > 0) {
            // 是否可以加载更多数据
            if (mPage.isStop() && mAdapter != null && mAdapter.getDataSize() > 0
                    && (lastVisibleItem == (totalItemCount - 1))) {
                loadMore();
            }
        }
    }

    protected boolean isNeedListDivider() {
        return false;
    }

    protected boolean isNeedCacheFirstPage() {
        return true;
    }



    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {

    }

    @Override
    public boolean onRecycleViewItemLongClick(ViewGroup parent, View view, int position) {
        return false;
    }

    @Override
    public void onRecycleViewFooterClick(ViewGroup parent, View view, int position) {

    }

    @Override
    public void onSearchBannerClick(View view) {

    }

    @Override
    public void onSearchTextChanged(EditText editText, String text) {

    }

    @Override
    public void afterSearchTextChanged(Editable s) {

    }

    @Override
    public void executeOnLoadDataSuccess(List<?> data) {
        // A refresh clears old rows first. Null data, or an empty refresh, sets STATE_NO_MORE. A
        // short page (for example 13 of limit 20) is added and sets STATE_NO_MORE. A full page
        // sets STATE_LOAD_FINISH, which lets loadMore continue.
        if (mPage.isRefresh()) {
            mAdapter.clear();
        }
        if (data == null) {
            mAdapter.setState(BaseRecycleAdapter.STATE_NO_MORE);
        } else if (data.size() == 0 && mPage.isRefresh()) {
            mAdapter.setState(BaseRecycleAdapter.STATE_NO_MORE);
        } else if (data.size() < mPage.getLimit()) {
            mAdapter.addData(data);
            mAdapter.setState(BaseRecycleAdapter.STATE_NO_MORE);
        } else {
            mAdapter.addData(data);
            mAdapter.setState(BaseRecycleAdapter.STATE_LOAD_FINISH);
        }
    }

    @Override
    public void executeOnLoadDataError(String error) {
        // Every error sets STATE_NO_MORE, so loadMore will not run again until a success sets
        // STATE_NETWORK_ERROR or STATE_LOAD_FINISH.
        mAdapter.setState(BaseRecycleAdapter.STATE_NO_MORE);
    }

    @Override
    public void executeOnLoadFinish() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
            if(isNeedInterceptTouchEvent()){
                mSwipeRefresh.setInterceptTouchEvent(false);
            }
        }
        // The adapter item ids of the first and last data rows, cast to int, go to mPage.stop.
        // With no data both are 0.
        int start = 0;
        int end = 0;
        if (mAdapter.getDataSize() > 0) {
            start = (int) mAdapter.getItemId(0);
            end = (int) mAdapter.getItemId(mAdapter.getDataSize() - 1);
        }
        mPage.stop(start, end);
        showNoContentView();
    }

    /**
     * Once any load ends with data this stays true, and showNoContentView stops toggling the
     * no-content view even if the list later empties.
     */
    private boolean isContentNotEmpty = false;

    private void showNoContentView() {
        if (!isContentNotEmpty) {
            if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                showNoContentView(true);
            } else {
                isContentNotEmpty = true;
                showNoContentView(false);
            }

        }
    }

    @Override
    public boolean onToolbarDoubleClick() {
        if (mRecycleView != null) {
            mRecycleView.smoothScrollToPosition(0);
        }
        return false;
    }

    @Override
    public boolean isFragmentAdded() {
        return isAdded();
    }

    /**
     * Only a refresh load with a non-empty cache prefix is cached, and isNeedCacheFirstPage can
     * switch even that off.
     */
    @Override
    public boolean isSaveCache() {
        return mPage.isRefresh() && !StringUtil.isEmpty(getCacheKeyPrefix()) && isNeedCacheFirstPage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visible hint tries lazyLoad, which calls loadData only if the view has also been
        // created since the last load.
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    private void lazyLoad() {
        if (isViewCreated && isUIVisible) {
            loadData();
            // 数据加载完毕,恢复标记,防止重复加载
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    /**
     * Empty by default. It is called at most once per created view, the first time the view is
     * both created and visible.
     */
    protected void loadData() {

    }


}
