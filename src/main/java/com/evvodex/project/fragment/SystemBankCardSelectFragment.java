/*
 * Shows a list of banks passed in as arguments and lets the user mark one of them as selected.
 * When the confirm view in the title bar is tapped, the chosen BankBean is returned to the calling
 * activity. Selection state is stored on the beans through setSelect, and lastPosition records
 * which row is marked. rest and updateItem move the mark and refresh only the rows they touch. The
 * adapter is created in onActivityCreated, after the confirm listener is set in onViewCreated, so
 * that listener reads adapter only when it is clicked.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.SystemBankCardSelectAdapter;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.BankBean;
import com.evvodex.project.common.FoucsLinearLayoutManager;
import com.evvodex.project.view.recycleview.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SystemBankCardSelectFragment extends BaseFragment {
    @BindView(R.id.recycleView)
    BaseRecyclerView mRecycleView;

    private SystemBankCardSelectAdapter adapter;
    /**
     * Index of the marked row, or -1 while none has been chosen.
     */
    private int lastPosition = -1;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
        initMenuItems();
    }

    private void initMenuItems() {
        // Inflates a separate view holding the confirm text, set to the ok string, and adds it to
        // the activity's title bar.
        View view = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        TextView tvCommitRequest = (TextView) view.findViewById(R.id.tv_commit);
        tvCommitRequest.setVisibility(View.VISIBLE);
        tvCommitRequest.setText(getString(R.string.ok));
        getBaseActivity().getTitleBar().addRightView(view);
        // The click listener is set on the whole inflated view, not only on the text inside it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lastPosition is still -1 if nothing was chosen. Only a non-null bean is
                // returned, under INTENT_MODEL with RESULT_OK, and then the activity closes.
                BankBean bankBean = (BankBean) adapter.getItem(lastPosition);
                if (bankBean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("com.evvodex.project.INTENT_MODEL", bankBean);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FoucsLinearLayoutManager foucsLinearLayoutManager = new FoucsLinearLayoutManager(getActivity());
        foucsLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(foucsLinearLayoutManager);
        mRecycleView.setHasFixedSize(true);
        adapter = new SystemBankCardSelectAdapter();
        adapter.setListener(new SystemBankCardSelectAdapter.onClickItemListener() {
            @Override
            public void onClick(int pos, BankBean bean) {
                // Example: with row 2 marked, tapping row 5 clears row 2 through rest, marks row 5
                // and sets lastPosition to 5. Tapping row 5 again changes nothing.
                if (lastPosition != pos) {
                    // rest is skipped on the first pick because -1 refers to no row.
                    if (lastPosition != -1) {
                        rest();
                    }
                    updateItem(pos);
                }
            }
        });
        mRecycleView.setAdapter(adapter);
        Bundle arguments = getArguments();
        if (arguments != null) {
            List<BankBean> data = (List<BankBean>) arguments.getSerializable("com.evvodex.projecto.INTENT_LIST");
            if (data != null) {
                // The raw ArrayList cast throws ClassCastException if the stored list is another
                // List type.
                adapter.setData((ArrayList) data);
            }
        }
    }

    /**
     * Unmarks the previously selected bean and redraws only its row.
     */
    private void rest() {
        BankBean bankBean = (BankBean) adapter.getItem(lastPosition);
        if (bankBean != null) {
            bankBean.setSelect(false);
            adapter.notifyItemChanged(lastPosition);
        }
    }

    private void updateItem(int position) {
        BankBean bankBean = (BankBean) adapter.getItem(position);
        if (bankBean != null) {
            bankBean.setSelect(true);
            adapter.notifyItemChanged(position);
            // lastPosition moves only when a bean exists at position, so a failed lookup keeps the
            // old index.
            lastPosition = position;
        }
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // This page uses no presenter.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_system_bank_card_select;
    }

}
