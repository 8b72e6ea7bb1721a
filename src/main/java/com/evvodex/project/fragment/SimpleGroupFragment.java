/*
 * Displays groups of sub-items as a selectable list and returns the selection to the calling
 * activity. initData reads the single-select flag, title and group list from the fragment
 * arguments, builds the adapter and adds spacing between groups. A click on the add button reaches
 * onClick, which puts the adapter's selection into the result intent and closes the activity. Each
 * group carries its sub-items inside it rather than as separate rows.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evvodex.project.R;
import com.evvodex.project.adapter.SimpleGroupAdapter;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.SimpleGroupItem;
import com.evvodex.project.view.GroupSpacingItemDecoration;
import com.evvodex.project.view.recycleview.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SimpleGroupFragment extends BaseFragment {

    @BindView(R.id.recycleView)
    BaseRecyclerView recycleView;
    @BindView(R.id.tv_add)
    TextView tvAdd;

    /**
     * Kept from bind so onDestroyView can null the bound views.
     */
    Unbinder unbinder;
    /**
     * Null when the fragment starts without arguments, in which case onClick returns a null
     * selection.
     */
    SimpleGroupAdapter mAdapter;

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_simple_group;
    }

    @Override
    public boolean isShowNoNetworkPage() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initData and the click listener setup, which use recycleView and tvAdd.
        unbinder = ButterKnife.bind(this, view);

        initData();
        recycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The fragment itself is the listener, so clicks arrive in onClick below.
        tvAdd.setOnClickListener(this);
    }


    private void initData() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean singleSelect = bundle.getBoolean("com.evvodex.project.INTENT_SINGLE_SELECT", false);
            // Read with the same key strings that SimpleGroupExpandFragment.launchForResult
            // writes, including its spelling of the list key.
            ArrayList<SimpleGroupItem> data = (ArrayList<SimpleGroupItem>) bundle.getSerializable("com.evvodex.projecto.INTENT_LIST");
            String title = bundle.getString("com.evvodex.project.INTENT_TITLE", "");
            getBaseActivity().setTitle(title);

            mAdapter = new SimpleGroupAdapter(getContext(), data);
            mAdapter.setSingleSelect(singleSelect);
            recycleView.setAdapter(mAdapter);

            // getDimension returns pixels as a float, and the cast drops the fraction, so 7.5 px
            // becomes 7.
            int size = (int) getResources().getDimension(R.dimen.layout_margin_half);
            recycleView.addItemDecoration(new GroupSpacingItemDecoration(size));
        }
    }

    @NonNull
    private ArrayList<SimpleGroupItem> getTestData() {
        ArrayList<SimpleGroupItem> data = new ArrayList<>();
        SimpleGroupItem temp;
        // Builds 6 groups, each holding its 5 sub-items in its own list rather than in the outer
        // list.
        for (int i = 0; i < 6; i++) {
            temp = new SimpleGroupItem();
            temp.setId(i + "");
            temp.setName("name" + i);

            List<SimpleGroupItem.SubItem> subItems = new ArrayList<>();

            for (int k = 0; k < 5; k++) {
                SimpleGroupItem.SubItem item1 = new SimpleGroupItem.SubItem();
                // The sub-item id is i*100+k, so group 2, item 4 gives "204"; parentId links it
                // back to its group's id "2".
                item1.setId(i * 100 + k + "");
                item1.setName("subName" + k);
                item1.setParentId(temp.getId());
                item1.setAdded(k == 1); // 设置第1个已添加
                subItems.add(item1);
            }

            temp.setSubItems(subItems);

            data.add(temp);
        }
        return data;
    }


    @Override
    public void onClick(View v) {
        // Only the add button is handled; other ids fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.tv_add:

                Intent intent = new Intent();
                 // Uses the same key as the incoming list, so the caller reads the selection where
                 // it sent the data.
                 intent.putExtra("com.evvodex.projecto.INTENT_LIST", mAdapter != null ? mAdapter.getSelectedItem() : null);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls recycleView and tvAdd through the generated binder.
        unbinder.unbind();
    }
}
