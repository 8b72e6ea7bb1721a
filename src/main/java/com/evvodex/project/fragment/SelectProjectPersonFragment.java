/*
 * Lets the user pick project people from a list, narrow it by search text and by a tag from the
 * filter tab, and return the picked contacts to the calling activity. The work is split across
 * BaseRecycleViewFragment hooks. onCreate reads the arguments, getListAdapter builds the adapter
 * with the single-select flag, and sendRequestData asks the presenter for contacts along with the
 * already-added ids. callbackRequestList caches the full list, and refreshByKey either shows that
 * cache or has the presenter filter it. Every display passes through rollData, and commit returns
 * the adapter's selection with RESULT_OK.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.SelectGroupPersonAdapter;
import com.evvodex.project.adapter.SimpleGroupExpandAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.ContactsInfoBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.SelectProjectContract;
import com.evvodex.project.presenter.SelectProjectPresenter;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.FilterTabView;
import com.evvodex.project.view.popupwindow.FilterTabBean;
import com.evvodex.project.view.popupwindow.OnPopTabSetListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择项目人员的界面
 */
public class SelectProjectPersonFragment extends BaseRecycleViewFragment<SelectProjectPresenter,
        SelectProjectContract.View>
        implements SelectProjectContract.View,FilterTabView.OnSearchTextChangedListener,
        OnPopTabSetListener {

    @BindView(R.id.filter_tabview)
    FilterTabView mFilterTabView;

    @BindView(R.id.rl_ckb_container)
    ViewGroup mRlCkbContainer;
    @BindView(R.id.ckb_container)
    LinearLayout mCkbContainer;
    @BindView(R.id.chk_all)
    CheckBox mChkAll;
    @BindView(R.id.tv_selected_num)
    TextView mTvSelectedNum;

    SelectGroupPersonAdapter mAdapter;

    private List<ContactsInfoBean> mContactInfoList;
    private String mKeyWord;
    private List<String> mIdList;

    /**
     * Contact ids of the contacts passed in. initBundle collects them and sendRequestData sends
     * them with the request.
     */
    private List<String> mAddIdList = new ArrayList<>();

    public static void launchForResult(Activity context,
                                       String title, String text,
                                       boolean isSingleSelect,
                                       ArrayList<ContactsInfoBean> addList, int requestCode) {
        Bundle bundle = new Bundle();
        if (title != null) {
            bundle.putString("com.evvodex.project.INTENT_TITLE", title);
        }
        if (text != null) {
            bundle.putString("com.evvodex.project.INTENT_TEXT", text);
        }
        bundle.putBoolean("com.evvodex.project.INTENT_SINGLE_SELECT", isSingleSelect);
        bundle.putSerializable("com.evvodex.projecto.INTENT_LIST", addList);
        ViewUtil.showSimpleBackForResult(context, SimpleBackPage.SELECT_PERSON, bundle, requestCode);
    }

    @Override
    protected View getFilterSearchView() {
        return mFilterTabView;
    }

    @Override
    protected SelectProjectPresenter onCreatePresenter() {
        return new SelectProjectPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_select_project_person;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments here, before the view exists, means isSingleSelect and mAddIdList
        // are already set when onViewCreated reads isSingleSelect.
        initBundle();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        showHideAnimatebySearch(mRecycleView);

        if (!TextUtils.isEmpty(mTitle)) {
            getActivity().setTitle(mTitle);
        }
        if (!TextUtils.isEmpty(mSearchHint)) {
            mFilterTabView.setTextHint(mSearchHint);
        } else {
            mFilterTabView.setTextHint("搜索工人");

        }
        mFilterTabView.setOnPopTabSetListener(this);
        mFilterTabView.setOnSearchTextChangedListener(this);
        initCommitButton();
        // initCheckAllContainer calls mAdapter directly, so getListAdapter must already have run
        // by this point.
        initCheckAllContainer(isSingleSelect);

    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        mAdapter = new SelectGroupPersonAdapter(getContext(),mRecycleView);
        // The adapter receives the single-select flag read in onCreate.
        mAdapter.setSingleSelect(isSingleSelect);
        return mAdapter;
    }

    private void initCommitButton() {
        initTitlebarRightCommitView(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void sendRequestData() {
        // The already-added ids go to the presenter along with the contact request.
        mPresenter.requestContactList(mAddIdList);
    }

    private void initOrUpdateAdapter(List<ContactsInfoBean> list) {
         mAdapter.setItems(list);
    }

    @Override
    protected void addHeaderView() {
        mAdapter.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_filtertab_placeholder, null));
    }

    private void commit() {
        Intent intent = new Intent();
        intent.putExtra("com.evvodex.projecto.INTENT_LIST", mAdapter.getSelectedItem());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private String mTitle;
    private String mSearchHint;
    private boolean isSingleSelect = false;

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("com.evvodex.project.INTENT_TITLE")) {
                mTitle = bundle.getString("com.evvodex.project.INTENT_TITLE", "");
            }
            if (bundle.containsKey("com.evvodex.project.INTENT_TEXT")) {
                mSearchHint = bundle.getString("com.evvodex.project.INTENT_TEXT", "");
            }

            if (bundle.containsKey("com.evvodex.project.INTENT_SINGLE_SELECT")) {
                isSingleSelect = bundle.getBoolean("com.evvodex.project.INTENT_SINGLE_SELECT", false);
            }

            if (bundle.containsKey("com.evvodex.projecto.INTENT_LIST")) {
                List<ContactsInfoBean> list = (List<ContactsInfoBean>) bundle.getSerializable("com.evvodex.projecto.INTENT_LIST");
                // A null or empty list leaves mAddIdList empty, so the request carries no ids.
                if (list != null && !list.isEmpty()) {
                    for (ContactsInfoBean bean : list) {
                        mAddIdList.add(bean.getContactId());
                    }
                }
            }
        }
    }

    private void initCheckAllContainer(boolean isSingleSelect) {
        // In multi-select mode, tapping the row flips the box and selects or clears everything.
        // The adapter's listener keeps the box in step with single picks.
        if (!isSingleSelect) {
            mRlCkbContainer.setVisibility(View.VISIBLE);
            mCkbContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapter != null) {
                        if (mChkAll.isChecked()) {
                            mChkAll.setChecked(false);
                            mAdapter.unSelectedAll();
                        } else {
                            mChkAll.setChecked(true);
                            mAdapter.selectedAll();
                        }
                    }
                }
            });
            mAdapter.setOnItemSelectChangedLinstener(new SimpleGroupExpandAdapter.OnItemSelectChangedLinstener() {
                @Override
                public void onItemSelectChanged(int selectedCount, int selectableCount) {
                    // For example, 3 of 3 picked checks the box and 2 of 3 clears it.
                    if (selectedCount == selectableCount) {
                        mChkAll.setChecked(true);
                    } else {
                        mChkAll.setChecked(false);
                    }
                    mTvSelectedNum.setText(mAdapter.getSelectedCountText());
                }
            });
            mTvSelectedNum.setText(mAdapter.getSelectedCountText());
        } else {
            // Single-select mode hides the row and sets no listener.
            mRlCkbContainer.setVisibility(View.GONE);
        }
    }

    /**
     * An empty tab id splits to [""], which clears mIdList just as a null tab does.
     */
    @Override
    public void onPopTabSet(int pos, String title, Object object, String subTitle) {
        FilterTabBean bean = (FilterTabBean) object;
        if (null != bean) {
            String ids = StringUtil.getNotNullString(bean.getTabId());
            // For example, "a,b" gives [a, b].
            String[] idarr = ids.split(",");

            // Only the first part is checked, so ",b" also clears mIdList even though "b" follows.
            if (idarr.length > 0 && !TextUtils.isEmpty(idarr[0])) {
                mIdList = Arrays.asList(idarr);
            } else {
                mIdList = null;
            }
        } else {
            mIdList = null;
        }
        refreshByKey();
    }

    @Override
    public void callbackSearchList(List<ContactsInfoBean> list) {
        // Filter results replace only the shown items. mContactInfoList still holds the full list.
        rollData(list);
    }

    @Override
    public void callbackRequestList(List<ContactsInfoBean> list) {
        // Cached as the base for all later filtering and for restoring the full list when the
        // keyword and tag are cleared.
        mContactInfoList = list;
        rollData(mContactInfoList);

    }

    @Override
    public void callbackLabelList(List<FilterTabBean> list) {
        mFilterTabView.setFilterItem(list, 3);
    }

    @Override
    public void afterSearchTextChanged(Editable s) {
        mKeyWord = s.toString();
        refreshByKey();
    }

    private void refreshByKey() {
        if (TextUtils.isEmpty(mKeyWord)
                && (mIdList == null || mIdList.isEmpty())) {
            rollData(mContactInfoList);
        } else {
            mPresenter.searchAndFilter(mContactInfoList, mKeyWord, mIdList);
        }
    }

    private void rollData(List<ContactsInfoBean> list) {
        initOrUpdateAdapter(list);
        // Both fresh loads and filter results call executeOnLoadFinish.
        executeOnLoadFinish();
    }

    @Override
    public boolean onBackPressed() {
        boolean isHandled = false;
        // An open filter popup is closed first and the back press is consumed. Only otherwise does
        // the base class handle it.
        if (mFilterTabView != null && mFilterTabView.isShowing()) {
            mFilterTabView.dissmiss();
            isHandled = true;
        } else {
            isHandled = super.onBackPressed();
        }
        return isHandled;
    }

    @Override
    public void refresh() {
        if (mAdapter != null) {
            // Selections are cleared before the base refresh runs, so earlier picks are dropped.
            mAdapter.unSelectedAll();
        }
        super.refresh();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onNetWorkRefresh(View view) {
        super.onNetWorkRefresh(view);
        // A network retry goes through refresh, so it clears the current selection as well.
        refresh();
    }
}
