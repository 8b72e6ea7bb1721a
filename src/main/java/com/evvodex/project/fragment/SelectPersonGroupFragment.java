/*
 * Shows people in an expanded, grouped list so the user can pick them, and narrows that list by
 * search text and by a tag chosen in the filter tab. The picked contacts go back to the calling
 * activity as a result. launchForResult packs the title, search hint, single-select flag and
 * already-added contacts into fragment arguments. onViewCreated builds the adapter, reads those
 * arguments, wires the OK button and the check-all row, and then asks the presenter for the list.
 * callbackPersonalList caches the full list, every keyword or tag change goes through
 * refreshByKey, and OK runs commit, which returns the selection with RESULT_OK.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.SelectPersonGroupAdapter;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.ContactsInfoBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.SelectPersonGroupContract;
import com.evvodex.project.presenter.SelectPersonGroupPresenter;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ComeUpWithBetterNameSwipeRefreshLayout;
import com.evvodex.project.view.FilterTabView;
import com.evvodex.project.view.popupwindow.FilterTabBean;
import com.evvodex.project.view.popupwindow.OnPopTabSetListener;
import com.evvodex.project.view.recycleview.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 按分组选择人员的界面
 */
public class SelectPersonGroupFragment extends BaseFragment<SelectPersonGroupPresenter,
        SelectPersonGroupContract.View>
        implements SelectPersonGroupContract.View,FilterTabView.OnSearchTextChangedListener,
        OnPopTabSetListener {

    @BindView(R.id.filter_tabview)
    FilterTabView mFilterTabView;
    @BindView(R.id.srl_refresh)
    ComeUpWithBetterNameSwipeRefreshLayout refreshLayout;

    @BindView(R.id.rl_ckb_container)
    ViewGroup mRlCkbContainer;
    @BindView(R.id.ckb_container)
    LinearLayout mCkbContainer;
    @BindView(R.id.chk_all)
    CheckBox mChkAll;
    @BindView(R.id.tv_selected_num)
    TextView mTvSelectedNum;
    @BindView(R.id.recycleView)
    BaseRecyclerView mRecycleView;
    SelectPersonGroupAdapter mAdapter;

    private List<ContactsInfoBean> mContactInfoList;
    private String mKeyWord;
    private List<String> mIdList;

    /**
     * Contact ids of the contacts passed in through the arguments. initBundle fills this list, the
     * adapter receives it, and callbackPersonalList compares its size with the person count.
     */
    private List<String> mAddIdList = new ArrayList<>();

    /**
     * Stores each option under the key that initBundle reads, then opens this page through
     * ViewUtil.showSimpleBackForResult with requestCode. A null title or text leaves its key out,
     * so initBundle leaves that field null.
     */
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
        ViewUtil.showSimpleBackForResult(context, SimpleBackPage.SELECT_PERSON_GROUP, bundle, requestCode);
    }

    @Override
    protected View getFilterSearchView() {
        return mFilterTabView;
    }

    @Override
    protected SelectPersonGroupPresenter onCreatePresenter() {
        return new SelectPersonGroupPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_select_project_person;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Hides the soft keyboard on any touch of the list. Returning false leaves the event
        // unconsumed, so scrolling and item taps still work.
        mRecycleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Device.hideSoftKeyboard(getActivity());
                return false;
            }
        });
        //默认关闭刷新
        refreshLayout.setState(false);
        showHideAnimatebySearch(mRecycleView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(manager);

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

        // The adapter has to exist before initBundle runs, because initBundle calls
        // setHasAddDataSize on it. It starts with null items until the presenter answers.
        mAdapter = new SelectPersonGroupAdapter(getActivity() ,null,mRecycleView);

        initBundle();
        // Uses the ids that initBundle has just collected, so this call must stay after it.
        mAdapter.setHasAddList(mAddIdList);
        initCommitButton();
        initCheckAllContainer(isSingleSelect);

        mRecycleView.setAdapter(mAdapter);
        mPresenter.requestPersonalList();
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

    private void initOrUpdateAdapter(List<ContactsInfoBean> list) {
         // Serves both the full list and filter results. Each call replaces the items and then
         // expands all groups again.
         mAdapter.setItems(list);
         mAdapter.expandAll();
    }

    private void commit() {
        Intent intent = new Intent();
        // The selection goes back under the same list key that the caller used for the
        // already-added contacts.
        intent.putExtra("com.evvodex.projecto.INTENT_LIST", mAdapter.getSelectedItem());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private String mTitle;
    private String mSearchHint;
    /**
     * Stays false unless the arguments carry the flag. It decides whether the check-all row is
     * shown.
     */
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
                // A null or empty list leaves mAddIdList empty and never calls setHasAddDataSize.
                if (list != null && !list.isEmpty()) {
                    // Passes one less than the list size, so 4 passed-in contacts give the adapter
                    // 3.
                    mAdapter.setHasAddDataSize(list.size() - 1);
                    for (ContactsInfoBean bean : list) {
                        mAddIdList.add(bean.getContactId());
                    }
                }
            }
        }
    }

    private void initCheckAllContainer(boolean isSingleSelect) {
        // In multi-select mode the row works both ways. Tapping it flips the box and selects or
        // clears everything, and the adapter's listener keeps the box in step with single picks.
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

            mAdapter.setOnItemSelectChangedLinstener(new SelectPersonGroupAdapter.OnItemSelectChangedLinstener() {
                @Override
                public void onItemSelectChanged(int selectedCount, int selectableCount) {
                    // The box is checked only when every selectable item is picked. For example, 5
                    // of 5 checks it and 4 of 5 clears it.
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
            // Single-select mode hides the row and sets no listener, so the count text is never
            // updated.
            mRlCkbContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPopTabSet(int pos, String title, Object object, String subTitle) {
        FilterTabBean bean = (FilterTabBean) object;
        if (null != bean) {
            Log.i("onPopTabSet", "" + bean.getTabName());
            String ids = StringUtil.getNotNullString(bean.getTabId());
            if (!TextUtils.isEmpty(ids)) {
                // For example, "a,b" gives mIdList [a, b]. A value such as ",b" has an empty first
                // part, and mIdList then keeps its previous value.
                String[] idarr = ids.split(",");
                if (idarr.length > 0 && !TextUtils.isEmpty(idarr[0])) {
                    mIdList = Arrays.asList(idarr);
                }
            } else {
                // An empty tab id clears the tag filter, as a null tab bean does below.
                mIdList = null;
            }
        } else {
            mIdList = null;
        }
        refreshByKey();
    }

    @Override
    public void callbackPersonalList(ArrayList<ContactsInfoBean> list, int personCount) {
        // Kept as the base for every later filter and for restoring the unfiltered list.
        this.mContactInfoList = list;
        mAdapter.setSelectableItemCount(personCount);

        // If the added ids number one more than personCount, everyone counts as already chosen.
        // For example, with personCount 5 and 6 ids the box is checked, the row is disabled so it
        // cannot be toggled, and the text reads 5/5.
        if (mAddIdList != null && mAddIdList.size() == personCount+1) {
            mChkAll.setChecked(true);
            mCkbContainer.setEnabled(false);
            mTvSelectedNum.setText(String.format("%d/%d",personCount,personCount));
        } else {
            mTvSelectedNum.setText(mAdapter.getSelectedCountText());
        }
        mAdapter.setData(list);
        rollData(this.mContactInfoList);
    }

    @Override
    public void callbackLabelList(List<FilterTabBean> list) {
        mFilterTabView.setFilterItem(list, 3);
    }

    @Override
    public void callbackSearchList(List<ContactsInfoBean> list) {
        // Filter results replace only the shown items. mContactInfoList keeps the full list, so
        // clearing the keyword and tag brings everything back.
        rollData(list);
    }

    /**
     * Left empty, because filtering runs from afterSearchTextChanged, which sees the final text of
     * each edit.
     */
    @Override
    public void onSearchTextChanged(EditText view, String text) {

    }

    @Override
    public void afterSearchTextChanged(Editable s) {
        mKeyWord = s.toString();
        refreshByKey();
    }

    private void refreshByKey() {
        // An empty keyword with no tag ids shows the cached list directly. A keyword such as "li",
        // or any tag id, goes to the presenter together with the full cached list rather than the
        // last result, so the keyword and the tag combine.
        if (TextUtils.isEmpty(mKeyWord)
                && (mIdList == null || mIdList.isEmpty())) {
            // Until callbackPersonalList has run, mContactInfoList is null, and that null goes to
            // the adapter.
            rollData(mContactInfoList);
        } else {
            mPresenter.searchAndFilter(mContactInfoList, mKeyWord, mIdList);
        }
    }

    private void rollData(List<ContactsInfoBean> list) {
        initOrUpdateAdapter(list);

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

}
