/*
 * Shows a grouped list of selectable items, fully expanded, and returns the chosen items to the
 * caller as an activity result. launchForResult packs a title, the item list and a single-select
 * flag into the arguments. onViewCreated binds the views, adds a titlebar confirm button and
 * builds the adapter from those arguments. In multi-select mode, a select-all row and a
 * selected-count label follow the adapter through its change listener. commit reads the adapter's
 * selection, so the result carries a non-null selection only when arguments were supplied.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evvodex.project.R;
import com.evvodex.project.adapter.ExpandableBaseRecyclerAdapter;
import com.evvodex.project.adapter.SimpleGroupExpandAdapter;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.SimpleGroupExpandItem;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.recycleview.BaseRecyclerView;

import java.util.ArrayList;

/**
 * 列表分组
 */

public class SimpleGroupExpandFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onViewCreated and set back to null by unbind in onDestroyView,
     * so these views are only usable between those two calls.
     */
    @BindView(R.id.recycleView)
    BaseRecyclerView recycleView;
    @BindView(R.id.tv_selected_num)
    TextView mTvSelectedNum;
    @BindView(R.id.chk_all)
    CheckBox mChkAll;
    @BindView(R.id.ckb_container)
    LinearLayout mCkbContainer;
    @BindView(R.id.rl_ckb_container)
    ViewGroup mRlCkbContainer;

    /**
     * Handle returned by ButterKnife.bind, kept so onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    /**
     * Created in initData only when arguments are present and null otherwise; commit and the
     * select-all click handler both check for null.
     */
    SimpleGroupExpandAdapter mAdapter;

    /**
     * 跳转到当前页面
     */
    public static void launchForResult(Activity activity, String title, ArrayList<SimpleGroupExpandItem> list, boolean
            singleSelect, int requestCode) {
       // The three keys written here must match the ones initData reads. Otherwise the page shows
       // a blank title, falls back to multi-select and receives no list.
       Bundle bundle = new Bundle();
        bundle.putBoolean("com.evvodex.project.INTENT_SINGLE_SELECT",singleSelect);
        bundle.putString("com.evvodex.project.INTENT_TITLE",title);
        // The list key is spelled "com.evvodex.projecto.INTENT_LIST". The same spelling is used when
        // reading and when returning the result, so change all of them together.
        bundle.putSerializable("com.evvodex.projecto.INTENT_LIST",list);

        // Opens the host activity on the group page for a result; the request code lets the caller
        // match the intent that commit sets.
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.SIMPLE_GROUP, bundle, requestCode);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // No presenter: this page works only on the data passed in through its arguments.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_simple_group_expand;
    }

    @Override
    public boolean isShowNoNetworkPage() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because initCommitButton and initData both touch the bound views.
        unbinder = ButterKnife.bind(this, view);

        initCommitButton();
        initData();
        recycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    private void initCommitButton() {
        // The titlebar confirm button ends the page through commit, in either selection mode.
        initTitlebarRightCommitView("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });
    }


    private void initData() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean singleSelect  = bundle.getBoolean("com.evvodex.project.INTENT_SINGLE_SELECT", false);
            // The cast holds as long as launchForResult stored an ArrayList of
            // SimpleGroupExpandItem under this key; a missing key gives null here.
            ArrayList<SimpleGroupExpandItem> data = (ArrayList<SimpleGroupExpandItem>) bundle.getSerializable("com.evvodex.projecto.INTENT_LIST");
            String title = bundle.getString("com.evvodex.project.INTENT_TITLE", "");
            // The empty-string default means a caller that omits the title gets a blank title
            // rather than null.
            getBaseActivity().setTitle(title);

            // The adapter receives the recycler view itself as well as the list data.
            mAdapter = new SimpleGroupExpandAdapter(getContext(), data, recycleView);
            mAdapter.setSingleSelect(singleSelect);
            recycleView.setAdapter(mAdapter);

            //展开
            mAdapter.expandAll();
            // 可选区间
            initCheckAllContainer(singleSelect);
        }
    }

    private void initCheckAllContainer(boolean singleSelect) {
        // Select-all only applies when several items can be picked, so single-select hides the
        // whole row.
        if (!singleSelect) {
            mRlCkbContainer.setVisibility(View.VISIBLE);

            mCkbContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mAdapter != null) {
                        // A click flips the checkbox by hand and applies the new state to every
                        // item. For example, with 3 of 5 items selected the box is unchecked, so
                        // one click selects all 5.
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
                public void onItemSelectChanged(int selectedCount, int allCount) {
                    // Keeps the select-all box in step with manual picks. Selecting the last of 5
                    // items (5 == 5) checks it, and clearing any one afterwards (4 != 5) unchecks
                    // it.
                    if (selectedCount == allCount) {
                        mChkAll.setChecked(true);
                    } else {
                        mChkAll.setChecked(false);
                    }

                    mTvSelectedNum.setText(mAdapter.getSelectedCountText());
                }
            });

            // Set once during setup so the label shows the starting count before any item changes.
            mTvSelectedNum.setText(mAdapter.getSelectedCountText());
        } else {
            mRlCkbContainer.setVisibility(View.GONE); // 单选
        }

    }

    @NonNull
    private ArrayList<SimpleGroupExpandItem> getTestData() {
        // Builds a flat list in which each group header is followed directly by its children: 6
        // headers with 5 children each, 36 entries in total.
        ArrayList<SimpleGroupExpandItem> data = new ArrayList<>();
        SimpleGroupExpandItem temp;
        final int groupCount = 6;
        final int subGroupCount = 5; /*一组的subName个数*/
        for (int i = 0; i < groupCount; i++) {
            temp = new SimpleGroupExpandItem(ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER);
            temp.setId("" + i);
            temp.setName("name" + i);

            data.add(temp);

            for (int k = 0; k < subGroupCount; k++) {
                SimpleGroupExpandItem item1 = new SimpleGroupExpandItem(ExpandableBaseRecyclerAdapter.TYPE_CHILD);
                // Child ids combine group and child index as i*100+k, so group 5, child 3 gives
                // "503". Ids stay distinct because k never reaches 100.
                item1.setId(i* 100 + k + ""); /*取三位如i=4, k=2,id为402  */
                item1.setName("subName" + k);
                final int specialIndex = 1;
                new SimpleGroupExpandItem.DataItem().setAdded(k==specialIndex);
                data.add(item1);
            }
        }
        return data;
    }


    private void commit() {
        Intent intent = new Intent();
        // The selection goes back under the same key the list came in on; with no adapter the
        // extra is null.
        intent.putExtra("com.evvodex.projecto.INTENT_LIST", mAdapter != null ? mAdapter.getSelectedItem() : null);
        // The result is set before finish so it is delivered with the closing activity.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the views must not be touched after this.
        unbinder.unbind();
    }
}
