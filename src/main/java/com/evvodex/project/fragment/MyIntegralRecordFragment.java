/*
 * Lists the user's point records as one flat list in which each group entry is followed by its
 * detail records. sendRequestData asks the presenter for the list, parseList turns the response
 * body into an IntegralContent and flattens it into mIntegralList, and getResponseList hands that
 * list on. The empty-content and data-error pages are both turned off.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.MyIntegralAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.IntegralContent;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.IntegralListContract;
import com.evvodex.project.presenter.IntegralListPresenter;
import com.evvodex.project.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralRecordFragment extends BaseRecycleViewFragment<IntegralListPresenter, IntegralListContract.IntegralRecordView>
        implements IntegralListContract.IntegralRecordView {
    public static final String TAG = "MyIntegralRecordFragment";

    private List<Object> mIntegralList;

    public static void launch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.MY_INTEGRAL_RECORD);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefresh.setState(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // parseList appends to this list, so it has to exist before any response is parsed.
        mIntegralList = new ArrayList<>();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_my_integral_record,menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return true;
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new MyIntegralAdapter();
    }

    @Override
    protected IntegralListPresenter onCreatePresenter() {
        return new IntegralListPresenter(this);
    }

    @Override
    protected void sendRequestData() {
        mPresenter.requestMyIntegralList();
    }

    /**
     * A group is added only when it has details. For example, group A with 2 details, B with none
     * and C with 1 give A, a1, a2, C, c1, five entries with B left out. Nothing in this class
     * clears the list, so entries from earlier parses remain.
     */
    @Override
    public BaseBean parseList(String body) throws Exception {
        IntegralContent integralContent = IntegralContent.parse(body);
        if (integralContent != null && integralContent.getContent() != null && !integralContent.getContent().isEmpty()) {
            for (IntegralContent.IntegralGroup group : integralContent.getContent()) {
                List<IntegralContent.IntegralRecord> detailList = group.getDetailList();
                if (detailList != null && !detailList.isEmpty()) {
                    mIntegralList.add(group);
                    mIntegralList.addAll(detailList);
                }
            }
        }
        // The parsed object is returned even when nothing was added to the list, and it may be
        // null.
        return integralContent;
    }

    @Override
    public List<?> getResponseList() {
        return mIntegralList;
    }

    @Override
    public boolean isCanShowNoContentPage() {
        return false;
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }
}
