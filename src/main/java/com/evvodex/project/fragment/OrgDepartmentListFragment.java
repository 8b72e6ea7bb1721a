/*
 * Shows the members of one org department as a list and offers a menu for adding people, editing
 * the department or its members, and deleting it. The org bean comes in through the arguments.
 * onCreate copies its id, name, creator and manager into fields that the adapter, the menu actions
 * and the event handlers all read. The first load fills the list from the users already inside
 * that bean. requestAllOrgListCallback can later replace that bean with the first org of a fetched
 * list. EventBus events from other pages rename the title or refresh the list, and the fragment
 * stays registered from onCreate to onDestroy.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.OrgArchitectureAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ContactsInfoListResponse.ContentBean.ProListBean;
import com.evvodex.project.bean.OrgEnum;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.OrgArchitectureContract;
import com.evvodex.project.presenter.OrgArchitecturePresenter;
import com.evvodex.project.util.OrgPermissionUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 部门列表界面
 */

public class OrgDepartmentListFragment extends BaseRecycleViewFragment<OrgArchitecturePresenter, OrgArchitectureContract.View> implements OrgArchitectureContract.View {

    /**
     * Opens the department list page. The org is passed under "com.evvodex.project.INTENT_MODEL", the
     * same key onCreate reads it back from.
     */
    public static void launch(Context context, ProListBean proInfo) {
        Bundle args = new Bundle();
        args.putSerializable("com.evvodex.project.INTENT_MODEL", proInfo);
        ViewUtil.showSimpleBack(context, SimpleBackPage.ORG_DEPARTMENT_LIST, args);
    }

    @Override
    protected OrgArchitecturePresenter onCreatePresenter() {
        return new OrgArchitecturePresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        // The manager and creator ids come from fields that onCreate fills from the arguments. If
        // the adapter is asked for before that, both are still null.
        return new OrgArchitectureAdapter(getContext(), mOrgManagerId, mOrgCeateUserId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_org_department_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach the fragment for its
        // whole life, including while its view is torn down and rebuilt.
        EventBus.getDefault().register(this);
        // When the argument is missing, every org field stays null and the title is left as it is.
        mCurrentProInfo = (ProListBean) getArguments().getSerializable("com.evvodex.project.INTENT_MODEL");
        if (mCurrentProInfo != null) {
            mOrgId = mCurrentProInfo.getId();
            mOrgName = mCurrentProInfo.getPo_name();
            mOrgCeateUserId = mCurrentProInfo.getCreat_uid();
            mOrgManagerId = mCurrentProInfo.getPo_fzr();
        }
        if (!TextUtils.isEmpty(mOrgName)) {
            getActivity().setTitle(mOrgName);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Both are looked up before the super call, so they are already set when any base class
        // code in that call runs.
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mBtnEmpty = (TextView) view.findViewById(R.id.btn_empty);
        super.onViewCreated(view, savedInstanceState);
        // setHasOptionsMenu makes the host call onCreateOptionsMenu, which is where the more menu
        // is inflated.
        setHasOptionsMenu(true);
        mBtnEmpty.setOnClickListener(this);
    }


    @Override
    protected void sendRequestData() {
        loadData();
    }

    @Override
    protected boolean isNeedListDivider() {
        return true;
    }

    @Override
    protected void addHeaderView() {

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // isPageBuiding returns false in this class, so the menu is always inflated here.
        if (!isPageBuiding()) {
            inflater.inflate(R.menu.menu_org_architecture, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_more:
                showMore();
                break;
            default:
                break;
        }
        // Returning true for every item marks each selection as handled, including ids this switch
        // ignores.
        return true;
    }

    private String mOrgId;
    private String mOrgName;
    private String mOrgCeateUserId;
    /**
     * False until the first loadData call. It decides between reading the passed bean and asking
     * the presenter.
     */
    private boolean isLoadFinish;

    @Override
    protected void loadData() {
        // The first call shows the users already carried by the bean without any request, ends the
        // loading state and sets the empty view. Every later call asks the presenter for the org
        // by mOrgId instead.
        if (!isLoadFinish) {
            List<ProListBean.PoUserListBean> poUserListBeenList = mCurrentProInfo.getPo_user_list();
            if (poUserListBeenList != null) {
                executeOnLoadDataSuccess(poUserListBeenList);
            }
            executeOnLoadFinish();
            isLoadFinish = true;
            showEmptyView();
        } else {
            mPresenter.getOrgData(mOrgId);
        }
    }


    /**
     * The sheet shown last. onClick dismisses it after any button on the sheet or the page is
     * pressed.
     */
    private ActionSheet mActionSheet;
    private View moreView;
    @BindView(R.id.btn_edit_persons)
    TextView mBtnEditPersons;
    @BindView(R.id.btn_edit_department)
    TextView mBtnEditDepartment;
    @BindView(R.id.btn_add_person)
    TextView mBtnAddPerson;
    @BindView(R.id.btn_delete)
    TextView mBtnDelete;
    @BindView(R.id.btn_cancel)
    TextView mBtnCancel;

    private void showMore() {
        // The menu view is inflated and bound only once and then reused for every sheet. Its
        // listeners and its permission-based visibility therefore reflect the state at that first
        // call.
        if (moreView == null) {
            moreView = LayoutInflater.from(getContext()).inflate(R.layout.view_org_department_list_more_menu, null);
            ButterKnife.bind(this, moreView);
            mBtnDelete.setOnClickListener(this);
            mBtnEditDepartment.setOnClickListener(this);
            mBtnAddPerson.setOnClickListener(this);
            mBtnCancel.setOnClickListener(this);
            // Without edit permission, the two edit buttons and delete are hidden, leaving add
            // person and cancel. Edit department and delete still get listeners but cannot be
            // tapped while gone.
            if (OrgPermissionUtil.hasProjectEditPermission()) {
                mBtnEditPersons.setOnClickListener(this);
            } else {
                mBtnEditPersons.setVisibility(View.GONE);
                mBtnEditDepartment.setVisibility(View.GONE);
                mBtnDelete.setVisibility(View.GONE);
            }
        } else if (moreView != null) {
            // The reused view may still sit in the previous sheet's container. Android refuses to
            // add a view that already has a parent, so it is detached first.
            if (moreView.getParent() != null) {
                ((ViewGroup) (moreView.getParent())).removeView(moreView);
            }
        }


        // The sheet shows no built-in cancel button because the menu has its own, and it closes on
        // a touch outside it.
        mActionSheet = ActionSheet.createBuilder(getContext(), getFragmentManager())
                .setCancelButtonShow(false)
                .setCancelableOnTouchOutside(true)
                .setTag(getClass().getName())
                .addView(moreView)
                .show();

    }

    private ProListBean mCurrentProInfo;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first for every click. The cancel button has no case of its own, so
        // it only reaches the dismiss below.
        switch (v.getId()) {
            case R.id.btn_empty:
            case R.id.btn_add_person:
                // In incubator mode, people are added by QR code under the class org type.
                // Otherwise the add-person index page opens with the department type. The
                // empty-view button takes the same path.
                if (KtpApp.getInstance().isInIncubator()) {
                    OrgAddPersonByQRCodeFragment.launch(getActivity(), mOrgId, mOrgName, OrgEnum.OrgType.OrgClass);
                } else {
                    OrgAddPersonIndexFragment.launch(getContext(), mOrgId, mOrgName, OrgEnum.OrgType.OrgDepartment);
                }
                break;
            case R.id.btn_delete:
                // The outcome comes back in deleteOrgCallback.
                mPresenter.deleteOrg(mOrgId);
                break;
            case R.id.btn_edit_persons:
                OrgModifyPersonsFragment.launch(getContext(), mOrgId, mCurrentProInfo);
                break;
            case R.id.btn_edit_department:
                OrgAddDepartmentFragment.launch(getContext(), true, mOrgId, mCurrentProInfo);
                break;

        }
        // Null until showMore first runs, so clicks on the empty-view button before that skip the
        // dismiss.
        if (mActionSheet != null) {
            mActionSheet.dismiss();
        }
    }

    @Override
    public boolean isPageBuiding() {
        return false;
    }

    private String mOrgManagerId;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void deleteOrgCallback(String orgId, boolean isSuccess, String message) {
        if (isSuccess) {
            // A successful delete closes the host activity. On failure the page stays open and
            // shows the returned message.
            getActivity().finish();
        } else {
            ToastUtil.showMessage(message);
        }
    }

    @Override
    public List getAdapterData() {
        // Null while no adapter exists; showEmptyView treats that the same as an empty list.
        return mAdapter != null ? mAdapter.getData() : null;
    }

    @Override
    public void requestAllOrgListCallback(boolean isSuccess, List<ProListBean> allOrgList, String message) {
        // Only the first org in the list becomes the current one. On an empty or null list the old
        // data stays. A failed request shows the message and keeps the old data. The load is
        // finished and the empty view updated either way.
        if (!isSuccess) {
            ToastUtil.showMessage(message);
        } else if (allOrgList != null && allOrgList.size() > 0) {
            mCurrentProInfo = allOrgList.get(0);
            executeOnLoadDataSuccess(mCurrentProInfo.getPo_user_list());
        }
        executeOnLoadFinish();
        showEmptyView();
    }

    LinearLayout mLlEmpty;
    TextView mBtnEmpty;
    EditText mEditOrgName;


    private void showEmptyView() {
        // The empty layout shows for a null or empty list. For example, a bean with zero users
        // leaves size 0, so the layout is visible.
        if (getAdapterData() != null && getAdapterData().size() > 0) {
            mLlEmpty.setVisibility(View.GONE);
        } else {
            mLlEmpty.setVisibility(View.VISIBLE);

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditDepartmentEvent(ChatEventBean.EditDepartmentEvent event) {
        // The presenter sees the event first. The title and bean name change only when the event
        // names this department and carries a non-empty name. The adapter is redrawn for every
        // edit event.
        mPresenter.onEditDepartmentEvent(event);
        if (mCurrentProInfo != null && mCurrentProInfo.getId().equals(event.getDepartmentID()) && !TextUtils.isEmpty(event.getDepartmentName())) {
            mOrgName = event.getDepartmentName();
            mCurrentProInfo.setPo_name(mOrgName);
            getActivity().setTitle(mOrgName);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDepartmentPerson(ChatEventBean.AddDepartmentPersonEvent event) {
        // Only additions to this org trigger a refresh; events for other orgs are ignored.
        if (event != null && event.getOrgId().equals(mOrgId)) {
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDepartmentPerson(ChatEventBean.UpdateDepartmentPersonEvent event) {
        // Refreshes for any update event, and the move handler below does the same, with no org
        // check, unlike the add and delete handlers.
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMovetPersons(ChatEventBean.MovePersonsToOtherOrgEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteOrgDepartmentPerson(ChatEventBean.DeleteDepartmentPersonEvent event) {
        if (event != null && event.getOrgId().equals(mOrgId)) {
            refresh();
        }
    }

    @Override
    public boolean isCanShowNoContentPage() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it, events would keep reaching a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
