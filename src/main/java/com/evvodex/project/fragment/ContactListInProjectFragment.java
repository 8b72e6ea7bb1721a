/*
 * Shows a project's contacts in a vertical RecyclerView, with an alphabet side bar, a sort tab and
 * a search box above it. The launch methods pack a chat flag, project id and project name into a
 * Bundle. onActivityCreated reads these to choose the title and project id, falling back to
 * KtpApp.getProjectId(). It then sets up the sort tab and adapter and asks the presenter for the
 * list. Results come back through sortDataRefresh, which puts one placeholder header first, fills
 * the adapter and expands every group. Sort-tab picks and search edits each show loading and call
 * the presenter with the current sort type and keyword.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.ContactsAdapater;
import com.evvodex.project.adapter.ExpandableBaseRecyclerAdapter;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.ContactsInfoBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ContactsListContract;
import com.evvodex.project.presenter.ContactsListPresenter;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ComeUpWithBetterNameSwipeRefreshLayout;
import com.evvodex.project.view.FilterTabView;
import com.evvodex.project.view.SideBar;
import com.evvodex.project.view.popupwindow.FilterTabBean;
import com.evvodex.project.view.popupwindow.OnPopTabSetListener;
import com.evvodex.project.view.recycleview.DividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明 :联系人列表页面
 */

public class ContactListInProjectFragment extends BaseFragment<ContactsListPresenter, ContactsListContract.View>
        implements ContactsListContract.View, FilterTabView.OnSearchTextChangedListener, OnPopTabSetListener {
    /**
     * 是否是从聊天里进来的
     */
    private boolean mFromChatContract = false;

    @BindView(R.id.filter_tabview)
    FilterTabView mFilterTabView;

    @BindView(R.id.srl_refresh)
    ComeUpWithBetterNameSwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;

    /**
     * Touching a letter scrolls the list to that letter's section; tvDialog is handed to the side
     * bar in onViewCreated.
     */
    @BindView(R.id.sideBar)SideBar sideBar;
    @BindView(R.id.tv_dialog)TextView tvDialog;


    private ContactsAdapater mAdapter;
    /**
     * Last sort type sent to the presenter; it is null until the first tab pick and is used to
     * skip repeated picks of the same type.
     */
    private String mSearchType;
    private String mProId;
    /**
     * Trimmed search text, sent along with each sort change; it is null until the search box is
     * first edited.
     */
    private String keyWord;
    /**
     * Created once and then reused, so addHeaderView can find and remove it with contains/remove
     * before adding it again, leaving only one copy in the list.
     */
    private ContactsInfoBean mContactstPlaceHolderHead;


    /**
     * Passes no project id, so onActivityCreated falls back to KtpApp.getProjectId().
     */
    public static void launch(Context context, boolean fromChatContract) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", fromChatContract);
        ViewUtil.showSimpleBack(context, SimpleBackPage.CONTACTS, bundle);
    }

    /**
     * A non-empty proName becomes the page title, and proId selects whose contacts are loaded.
     */
    public static void launch(Context context, boolean fromChatContract, String proId, String proName) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", fromChatContract);
        bundle.putString("com.evvodex.project.INTENT_ID", proId);
        bundle.putString("com.evvodex.project.INTENT_TEXT", proName);
        ViewUtil.showSimpleBack(context, SimpleBackPage.CONTACTS, bundle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contact_list;
    }

    @Override
    protected View getFilterSearchView() {
        return mFilterTabView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUnAuthorizedView(view);
        ButterKnife.bind(this, view);
        mSwipeRefresh.setState(false);
        sideBar.setTextView(tvDialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used; a position of -1 is
                // treated as no matching section, so the list does not move.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mRecycleView.smoothScrollToPosition(position);
                }
            }
        });
    }

    @Override
    protected ContactsListPresenter onCreatePresenter() {
        return new ContactsListPresenter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadUnAuthorizedView();
        Bundle bundle = getArguments();
        // bundle.getString can return null when the key is absent; TextUtils.isEmpty below treats
        // null and "" alike.
        String proName = "";
        if (bundle != null) {
            proName = bundle.getString("com.evvodex.project.INTENT_TEXT");
            // The title is only touched when the flag key is present. Flag true with no name gives
            // the project_workers string, any non-empty name gives that name, and flag false with
            // no name leaves the title unchanged.
            if (bundle.containsKey("com.evvodex.project.INTENT_BOOLEAN")) {
                mFromChatContract = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN", false);
                if (mFromChatContract && TextUtils.isEmpty(proName)) {
                    getBaseActivity().setTitle(getString(R.string.project_workers));
                } else if (!TextUtils.isEmpty(proName)) {
                    getBaseActivity().setTitle(proName);
                }
            }
            mProId = bundle.getString("com.evvodex.project.INTENT_ID");
        }
        if (TextUtils.isEmpty(mProId)) {
            mProId = KtpApp.getProjectId();
        }
        requestSort();
        mFilterTabView.setTextHint(getString(R.string.search));
        mFilterTabView.setOnPopTabSetListener(this);
        mFilterTabView.setOnSearchTextChangedListener(this);
        showHideAnimatebySearch(mRecycleView);
        // init must run before sendRequestData so the adapter exists when results arrive;
        // sortDataRefresh drops data while mAdapter is null.
        init();
        sendRequestData();
    }


    /**
     * Changes the given list in place so that the placeholder sits at index 0 exactly once; a null
     * list is left alone. For example, [A, B] becomes [H, A, B], and [A, H, B] also becomes [H, A,
     * B].
     */
    protected void addHeaderView(List<ContactsInfoBean> data) {
        if (data != null) {
            if (mContactstPlaceHolderHead != null) {
                if (data.contains(mContactstPlaceHolderHead)) {
                    data.remove(mContactstPlaceHolderHead);
                }
            } else {
                // The placeholder is a parent-header item with contact id "-2", marked as group
                // data.
                mContactstPlaceHolderHead = new ContactsInfoBean(ExpandableBaseRecyclerAdapter.TYPE_PARENT_HEADER);
                mContactstPlaceHolderHead.setContactId("-2");
                mContactstPlaceHolderHead.setGroupData(true);
            }


            data.add(0, mContactstPlaceHolderHead);
        }
    }


    private void init() {
        mAdapter = new ContactsAdapater(getContext(), mRecycleView);
        mAdapter.setFromChatContract(mFromChatContract);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecycleView.setAdapter(mAdapter);
        mRecycleView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
    }


    /**
     * 项目设置筛选条件
     */
    private void requestSort() {
        List<FilterTabBean> sortList = mPresenter.initSortType();
        // Uses the first sort type as the initial selection; an empty list from initSortType makes
        // get(0) throw.
        mFilterTabView.setFilterSortItem(sortList.get(0).getTabName(), sortList, 0);
        mFilterTabView.setClickedItem(0, 0);
    }


    protected void sendRequestData() {
        showLoading();
        // There is no paging: every request sends an empty page number together with the project
        // id.
        String pageNo = "";
        mPresenter.requestContactsList(pageNo, mProId);
    }


    /**
     * 显示数据
     */
    @Override
    public void sortDataRefresh(ArrayList<ContactsInfoBean> contactsLists) {
        // If results arrive before init, nothing is shown, but the loading indicator is still
        // hidden below.
        if (mAdapter != null) {
            addHeaderView(contactsLists);
            mAdapter.setItems(contactsLists);
            // Groups are opened, then the list jumps to the top so the placeholder header is
            // visible.
            mAdapter.expandAll();
            mRecycleView.scrollToPosition(0);
        }

        hideLoading();
    }


    @Override
    public void refresh() {

    }

    @Override
    protected void onNetWorkRefresh(View networkView) {
        super.onNetWorkRefresh(networkView);
        // A network retry repeats the full list request for the same project id.
        sendRequestData();
    }


    /**
     * These list-loading and cache hooks from the contract are no-ops here; data reaches this page
     * only through sortDataRefresh.
     */
    @Override
    public BaseBean parseList(String json) throws Exception {
        return null;
    }

    @Override
    public BaseBean readList(Serializable serializable) {
        return null;
    }

    @Override
    public void executeOnLoadDataSuccess(List<?> data) {

    }

    @Override
    public void executeOnLoadDataError(String msg) {

    }

    @Override
    public void executeOnLoadFinish() {

    }

    @Override
    public List<?> getResponseList() {
        return null;
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    @Override
    public boolean isSaveCache() {
        return false;
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public boolean isFragmentAdded() {
        return false;
    }

    @Override
    public void onPopTabSet(int filterTabPosition, String clickItemName, Object value, String unitName) {
        // A null value is ignored entirely, leaving the side bar, the stored type and the list
        // unchanged.
        if (value != null) {
            String type = value.toString();
            // Type "2" hides the side bar and any other type shows it; visibility is updated even
            // when the request below is skipped.
            if ("2".equals(type)) {
                sideBar.setVisibility(View.GONE);
            } else {
                sideBar.setVisibility(View.VISIBLE);
            }
            // Example: picking "1" first stores it and requests; picking "1" again returns with no
            // request; picking "2" stores it and requests again.
            if (TextUtils.isEmpty(mSearchType)) {
                mSearchType = type;
            } else {
                if (mSearchType.equals(type)) {
                    return;
                } else {
                    mSearchType = type;
                }
            }
            showLoading();
            // The current keyword goes with the sort type, so an active search is kept when
            // sorting changes.
            mPresenter.selectSortType(mSearchType, keyWord);
        }
    }

    @Override
    public void onSearchTextChanged(EditText searchText, String searchKey) {

    }

    @Override
    public boolean requestDataIfViewCreated() {
        return false;
    }

    @Override
    public void afterSearchTextChanged(Editable editable) {
        showLoading();
        // Each edit triggers a new search with the trimmed text, for example "  li " becomes "li";
        // searchByKey receives only the keyword, not the sort type.
        keyWord = editable.toString().trim();
        mPresenter.searchByKey(keyWord);
    }
}
