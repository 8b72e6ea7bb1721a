/*
 * Shows the organisation structure as a list driven by OrgArchitecturePresenter. sendRequestData
 * and loadData ask the presenter for all data, and requestAllOrgListCallback passes the result to
 * the base list or shows an error toast. A more menu item opens an action sheet with buttons for
 * adding a sub-department or a class. The fragment registers with EventBus in onCreate and
 * unregisters in onDestroy. Department and class events are either handed to the presenter and
 * followed by notifyDataSetChanged, or answered with a full refresh.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.OrgArchitectureAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.OrgArchitectureContract;
import com.evvodex.project.presenter.OrgArchitecturePresenter;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 组织架构
 */

public class OrgArchitectureFragment
        extends BaseRecycleViewFragment<OrgArchitecturePresenter, OrgArchitectureContract.View>
        implements OrgArchitectureContract.View{
    /**
     * The sheet opened most recently; onClick dismisses it after any button click.
     */
    private ActionSheet mActionSheet;
    private String mOrgName;

    /**
     * These three fields are bound against moreView in showMore, not the fragment layout, so they
     * stay null until the more menu is first opened.
     */
    @BindView(R.id.btn_cancel)
    TextView mBtnCancel;

    /**
     * Inflated on first use and then kept, so every sheet shows the same three button instances
     * with their listeners already set.
     */
    private View moreView;
    @BindView(R.id.btn_add_sub_department)
    TextView mBtnAddSubDepartment;
    @BindView(R.id.btn_add_class)
    TextView mBtnAddClass;

    public static void launch(Context context,String orgId){
        Bundle bundle = new Bundle();
        ViewUtil.showSimpleBack(context, SimpleBackPage.ORG_ARCHITECTURE,bundle);
    }

    @Override
    protected OrgArchitecturePresenter onCreatePresenter() {
        return new OrgArchitecturePresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new OrgArchitectureAdapter(getContext(), "", "");
    }

    @Override
    protected boolean isNeedListDivider() {
        return true;
    }

    @Override
    protected void addHeaderView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the subscriptions alive
        // while the view is recreated, so events can arrive without a view. The handlers check
        // mAdapter for null for that reason.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call, the framework never calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    protected void sendRequestData() {
        loadData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // While isPageBuiding returns true, nothing is inflated, so the more item is absent until
        // the menu is rebuilt.
        if (isPageBuiding()) return;
        inflater.inflate(R.menu.menu_org_architecture, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case R.id.menu_more:
                showMore();
                break;
        }
        // Returns true for every item, including ones not handled here, so no item selection is
        // passed on.
        return true;
    }

    @Override
    protected void loadData() {
        if (mPresenter != null) mPresenter.getAllData();
    }

    private void showMore() {
        if (moreView == null) {
            // Inflating with a null parent means the layout params of the XML root are not
            // applied; the view gets its parent only when the sheet adds it.
            moreView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_org_architecture_more_view,
                    null);
            ButterKnife.bind(this, moreView);
            // The fragment handles the buttons itself. onClick passes every click to super before
            // checking these ids.
            mBtnAddClass.setOnClickListener(this);
            mBtnAddSubDepartment.setOnClickListener(this);
            mBtnCancel.setOnClickListener(this);
        } else if (moreView != null && moreView.getParent() != null) {
            // detach from the previous sheet before adding it again
            ((ViewGroup) moreView.getParent()).removeView(moreView);
        }
        // The sheet's own cancel button is hidden because moreView has its own btn_cancel.
        // Touching outside the sheet also closes it.
        mActionSheet = ActionSheet.createBuilder(getContext(), getFragmentManager())
                .setCancelButtonShow(false)
                .setCancelableOnTouchOutside(true)
                .setTag(getClass().getName())
                .addView(moreView)
                .show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // btn_cancel has no case here, so a tap on it only reaches the dismiss below.
        switch(v.getId()){
            case R.id.btn_add_sub_department:
                OrgAddDepartmentFragment.launch(getContext(), false, "", null);
                break;
            case R.id.btn_add_class:
                OrgAddClassFragment.launch(getContext(), "", false, null);
                break;
        }
        if (mActionSheet != null) {
            mActionSheet.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void deleteOrgCallback(String orgId, boolean success, String errString) {
        if (success) {
            // A successful delete closes the hosting activity; a failure only shows the error
            // text.
            getActivity().finish();
        } else {
            ToastUtil.showMessage(errString);
        }
    }

    @Override
    public List getAdapterData() {
        // Returns null until the adapter has been created.
        return mAdapter != null ? mAdapter.getData() : null;
    }

    @Override
    public void requestAllOrgListCallback(boolean sucess, List<ContactsInfoListResponse.ContentBean.ProListBean> data,
                                          String errString) {
        if (sucess) {
            executeOnLoadDataSuccess(data);
        } else {
            ToastUtil.showMessage(errString);
        }
        // Called on both outcomes, so the base list's finish handling runs even when the request
        // failed.
        executeOnLoadFinish();
    }

    @Override
    public boolean isCanShowNoContentPage() {
        // Returning false tells the base list not to show a no-content page for this screen.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDepartmentEvent(ChatEventBean.AddDepartmentEvent event) {
        // The presenter handles the event, and the adapter then redraws from its current data
        // without a new request.
        mPresenter.onAddDepartmentEvent(event);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditDepartmentEvent(ChatEventBean.EditDepartmentEvent event) {
        mPresenter.onEditDepartmentEvent(event);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDepartmentEvent(ChatEventBean.DeleteDepartmentEvent event) {
        mPresenter.onDeleteDepartmentEvent(event);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Class edits trigger a full reload through refresh instead of a presenter update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditOrgClassEvent(ChatEventBean.EditOrgClassEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddOrgClassEvent(ChatEventBean.AddOrgClassEvent event) {
        mPresenter.onAddOrgClassEvent(event);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteOrgClassEvent(ChatEventBean.DeleteOrgClassEvent event) {
        mPresenter.onDeleteOrgClassEvent(event);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Person changes inside a department or class are not patched locally; a full refresh reloads
     * the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDepartPerson(ChatEventBean.AddDepartmentPersonEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddOrgClassPerson(ChatEventBean.AddOrgClassPersonEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOrgClassPerson(ChatEventBean.UpdateOrgClassPersonEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDepartmentPerson(ChatEventBean.UpdateDepartmentPersonEvent event) {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMovetPersons(ChatEventBean.MovePersonsToOtherOrgEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteOrgClassPerson(ChatEventBean.DeleteOrgClassPersonEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteOrgDepartmentPerson(ChatEventBean.DeleteDepartmentPersonEvent event) {
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the fragment stops receiving events once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
