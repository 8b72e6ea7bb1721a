/*
 * Shows a paged, filterable list of work records, fed to BaseRecycleViewFragment through
 * parseList/readList, getResponseList and sendRequestData. A single shared filterList collects
 * three kinds of tabs. Record-kind tabs come from initTop, job tabs from callbackJobList and
 * department tabs from callbackDepartmentList. Tab selections and search text set mType, mJobId,
 * mDepartmentId and mKeyWord before refresh is called, and sendRequestData passes those fields to
 * the presenter. The title-bar menu opens an action sheet whose content depends on mLookType,
 * which is derived from the user's position type. mCurPosition links a clicked or deleted row to
 * the later delete callback or activity result that updates it in place. EventBus is registered in
 * onViewCreated and unregistered in onDestroy so that face-liveness events can trigger a refresh.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.FaceLivenessExpActivity;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.WorkRecordAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.bean.KeyContentBean;
import com.evvodex.project.bean.PositionType;
import com.evvodex.project.bean.WorkRecordBean;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnDialogLoginListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.WorkRecordContract;
import com.evvodex.project.presenter.WorkRecordPresenter;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.OrgPermissionUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.FilterTabView;
import com.evvodex.project.view.TitleBar;
import com.evvodex.project.view.popupwindow.FilterTabBean;
import com.evvodex.project.view.popupwindow.OnFilterSelectedListener;
import com.evvodex.project.view.popupwindow.OnPopTabSetListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工作记录
 */


public class WorkRecordFragment extends BaseRecycleViewFragment<WorkRecordPresenter, WorkRecordContract.View> implements WorkRecordContract.View , FilterTabView.OnSearchTextChangedListener,OnFilterSelectedListener,OnPopTabSetListener{

    /**
     * Filter and search bar, bound by ButterKnife in onViewCreated and handed to the base class
     * through getFilterSearchView.
     */
    @BindView(R.id.filter_tabview)
    FilterTabView mFilterTabView;
    /**
     * Last parsed or restored response; it stays null until the first response, and
     * getResponseList returns null while it is null or has no content.
     */
    private WorkRecordBean mWorkRecordBean;
    /**
     * Department filter id from a type 4 tab; null sends no department filter.
     */
    private  String mDepartmentId;
    /**
     * Job filter id from a type 1 tab; null sends no job filter.
     */
    private  String mJobId;
    /**
     * Shared by every issue screen launched from issueNew, so any successful issue result scrolls
     * to the top and refreshes.
     */
    private final int REQUEST_CODE_ISSUE_WORKER_ACTION=513;
    /**
     * Passed to the face liveness screen, but onActivityResult has no branch for it;
     * onFaceLivenessEvent does the refresh instead.
     */
    private final int REQUEST_CODE_FACE=0x0903;
    /**
     * Marks results from the detail screen, which may report a deletion or a state change for the
     * row at mCurPosition.
     */
    private final int REQUEST_CODE_DETAIL=0x0904;
    /**
     * Search keyword, null until the first text change and afterwards the current text, possibly
     * "".
     */
    private String mKeyWord;
    /**
     * Row index remembered on item click or delete; -1 means none, and the bounds checks in
     * onActivityResult and deleteSuccess then skip the update.
     */
    private int mCurPosition=-1;
    /**
     * Record-kind filter: "0" means all, otherwise one of the tab ids "1" to "5" created in
     * initTop.
     */
    private String mType="0";
    /**
     * Created on the first call to issueNew and reused afterwards.
     */
    private String[] mIssueTab;
    private int[] srcArr;
    // 查看类型：1 安全员/施工员/质量员，2 项目经理/其他管理员或有项目编辑权限
    private int mLookType;
    /**
     * Opens this list through the simple-back container page WORK_RECORD.
     */
    public static void launch(Context context){
        ViewUtil.showSimpleBack(context,SimpleBackPage.WORK_RECORD);
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    /**
     * Restores a cached response and stores it in mWorkRecordBean so that getResponseList sees it.
     */
    @Override
    public BaseBean readList(Serializable serializable) {
        return mWorkRecordBean= (WorkRecordBean) serializable;
    }

    @Override
    public BaseBean parseList(String s) throws Exception {
        mWorkRecordBean=WorkRecordBean.parse(s, WorkRecordBean.class);
        return mWorkRecordBean;
    }

    @Override
    public List<?> getResponseList() {
        // Null-safe at both levels: a missing bean or a missing content yields null rather than an
        // empty list.
        return mWorkRecordBean==null||mWorkRecordBean.getContent()==null?null:mWorkRecordBean.getContent().getList();
    }

    @Override
    protected View getFilterSearchView() {
        return mFilterTabView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_work_record;
    }

    @Override
    protected WorkRecordPresenter onCreatePresenter() {
        return new WorkRecordPresenter(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new WorkRecordAdapter(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The unauthorized and network-error views are set up before ButterKnife binds
        // mFilterTabView.
        super.onViewCreated(view, savedInstanceState);
        initUnAuthorizedView(view);
        initNetWorkErrView(view);
        ButterKnife.bind(this,view);
        // filterList is a field that outlives the view, so it is cleared here to keep a recreated
        // view from appending duplicate tabs.
        filterList.clear();
        // Each of these requests answers through callbackJobList or callbackDepartmentList, which
        // append to filterList.
        mPresenter.getJobList();
        mPresenter.getDepartmentList("");
        // Applies the ActionSheetStyleIOS7 theme to the host activity before any action sheet is
        // built from it.
        getActivity().setTheme(R.style.ActionSheetStyleIOS7);
        initMenuItems();
        String positionType = KtpApp.sPositionType;
        if (!TextUtils.isEmpty(positionType)) {
            // Safety, construction and quality officers get look type 1, so their statistics entry
            // opens their own records.
            if (PositionType.PositionType_AnQuanYuan.getKey().equals(positionType) || PositionType.PositionType_ShiGongYuan.getKey().equals(positionType) ||
                    PositionType.PositionType_ZhiLiangYuan.getKey().equals(positionType)) {
                mLookType = 1;
            } else if (PositionType.PositionType_XiangMuJingli.getKey().equals(positionType) || PositionType.PositionType_QiTaGuanLiYuan.getKey().equals(positionType)
            || OrgPermissionUtil.hasProjectEditPermission()){
                mLookType = 2;
            }
        }
        // EventBus throws on a second registration of the same subscriber, so registration is
        // skipped when the view is recreated.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((WorkRecordAdapter)mAdapter).setListenter(new WorkRecordAdapter.Listenter() {
            @Override
            public void onDelete(WorkRecordBean.WorkRecordItem item,int positon) {
                if(item!=null){
                    mCurPosition=positon;
                    mPresenter.delete(item.getId());
                }
            }
        });
        initTop();
        showHideAnimatebySearch(mRecycleView);
        mFilterTabView.setTextHint("请输入要搜索的内容");
        mFilterTabView.setFilterSelectedListener(this);
        mFilterTabView.setOnPopTabSetListener(this);
        mFilterTabView.setOnSearchTextChangedListener(this);
        // Tapping a tab label while the popup is closed only hides the soft keyboard.
        mFilterTabView.setOnTabLabelClickListener(new FilterTabView.OnTabLabelClickListener() {
            @Override
            public void onTabLabelClick(View view) {
                if (!mFilterTabView.isShowing()) {
                    //点击不展开
                    Device.hideSoftKeyboard(getActivity());
                }
            }
        });
    }

    private void initMenuItems() {
        // Without a title bar no menu is added, and neither action sheet can be reached.
        TitleBar titleBar = getBaseActivity().getTitleBar();
        if (titleBar != null) {
            View view = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
            ImageView ivAdd = view.findViewById(R.id.iv_add);
            ivAdd.setImageResource(R.drawable.icon_menu_more);
            ivAdd.setVisibility(View.VISIBLE);
            titleBar.addRightView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Look types 1 and 2 first choose between adding a record and viewing
                    // statistics; any other user gets the issue sheet directly.
                    if (mLookType == 1 || mLookType == 2) {
                        issueNew1();
                    } else {
                        issueNew();
                    }
                }
            });
        }
    }

    @Override
    protected void sendRequestData() {
        // Combines the kind, keyword, department and job filters with the base class's current
        // page and page size.
        mPresenter.getWorkRecordList(mType,mKeyWord,mDepartmentId,mJobId,mPage.getP(),mPage.getLimit());
    }

    @Override
    public void onPopTabSet(int index,String key,Object value,String label) {

    }

    @Override
    public void onFilterSelected(List<FilterTabBean> list) {
        // Department, job and type are cleared before each selection so a dropped tab no longer
        // filters.
        mDepartmentId=null;
        mType="0";
        mJobId=null;
        // Example: tabs {type 4 id "d1", type 10 id "2"} give mDepartmentId "d1", mType "2" and
        // mJobId null. With repeated types the last tab wins, and a later type 3 tab overrides an
        // earlier type 10 tab.
        if(list!=null&&!list.isEmpty()){
            for (FilterTabBean bean:list){
                int type=bean.getType();
                if(type==4){//部门
                    mDepartmentId=bean.getTabId();
                }else if(type==1){//岗位
                    mJobId=bean.getTabId();
                }else if(type==10){
                    mType=bean.getTabId();
                } else if (type==3){//全部
                    mType = "0";
                }
            }
        }
        refresh();
    }

    @Override
    public void afterSearchTextChanged(Editable editable) {
        // Each edit triggers a new request; clearing the text sends "" rather than null.
        mKeyWord=editable.toString();
        refresh();
    }

    /**
     * Holds kind, job and department tabs together, and each setFilterItem call passes the whole
     * list.
     */
    private List<FilterTabBean> filterList=new ArrayList<>();
    private void initTop(){
        String[] tab1=new String[]{"质量检查","安全事件","不当行为","工人打卡","个人签到"};
        // Tab ids are the 1-based positions "1" to "5". The fifth tab, personal sign-in, therefore
        // has id "5", the same wlType that onRecycleViewItemClick treats as a sign-in record.
        for (int i = 0; i < tab1.length; i++) {
            FilterTabBean filterTabBean=new FilterTabBean();
            filterTabBean.setType(10);
            filterTabBean.setTabId((i+1)+"");
            filterTabBean.setTabName(tab1[i]);
            filterList.add(filterTabBean);
        }
        mFilterTabView.setFilterItem(filterList, 12);
    }
    /**
     * 发布新记录
     */
    private void issueNew() {
        if (mFilterTabView!=null){
            // Closes any open filter popup so it doesn't stay over the action sheet.
            mFilterTabView.dissmiss();
        }
        if (mIssueTab==null){
            mIssueTab = new String[]{"工人不当行为", "现场质量检查", "现场安全事件", "我要签到"};
        }
        if(srcArr==null){
            srcArr = new int[]{R.drawable.ic_action_black, R.drawable.ic_quality_black, R.drawable.ic_safe_black,
                    R.drawable.ic_location_black,R.drawable.ic_sign_in_black};
        }

        ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(mIssueTab)
                .setButtonLeftIcon(srcArr)
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {

                        // The sheet order differs from the issue type numbers: index 0 launches
                        // type 2, index 1 launches type 0 and index 2 launches type 1.
                        switch (index){
                            case 0:
                                //工人不当行为
                                WorkRecordIssueFragment.lauch(getBaseActivity(),2, REQUEST_CODE_ISSUE_WORKER_ACTION);
                                break;
                            case 1:
                                //Lauch quality
                                WorkRecordIssueFragment.lauch(getBaseActivity(), 0, REQUEST_CODE_ISSUE_WORKER_ACTION);
                                break;
                            case 2:
                                //safe
                                WorkRecordIssueFragment.lauch(getBaseActivity(), 1, REQUEST_CODE_ISSUE_WORKER_ACTION);
                                break;
                            case 3:
                                //我要签到
                                FaceLivenessExpActivity.launchForResult(getBaseActivity(),null, REQUEST_CODE_FACE, 109);
                        }
                    }

                    @Override
                    public void onCancelButtonClick(ActionSheet actionSheet) {
                    }
                }).show();
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View v, int position) {
        super.onRecycleViewItemClick(parent, v, position);
        mCurPosition=position;
        // The position is saved before the screen opens, so the detail result can find the row
        // again.
        WorkRecordBean.WorkRecordItem item= (WorkRecordBean.WorkRecordItem) mAdapter.getItem(position);
        if(item!=null){
            //个人签到记录，打开位置地图
            if("5".equals(item.getWlType())){
                String latitude=item.getLatitude();
                String longitude=item.getLongitude();
                // A sign-in record without both coordinates opens nothing.
                if(!TextUtils.isEmpty(latitude)&&!TextUtils.isEmpty(longitude))
                    ChatLocationMapFragment.launch(getActivity(),longitude,latitude, item);
            }else {
                WorkRecordDetailFragment.lauch(getActivity(), item.getId(), REQUEST_CODE_DETAIL);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The boolean extra defaults to false, so a detail result without it marks the row instead
        // of removing it.
        if(requestCode==REQUEST_CODE_DETAIL&&resultCode== Activity.RESULT_OK&&data!=null){
            boolean isDelete=data.getBooleanExtra("com.evvodex.project.INTENT_BOOLEAN",false);
            if(mAdapter.getItemCount()>mCurPosition&&mCurPosition>=0){
                if(isDelete){
                    // Removes the row from the adapter's data directly and rebinds every remaining
                    // row from position 0.
                    mAdapter.getData().remove(mCurPosition);
                    mAdapter.notifyItemRemoved(mCurPosition);
                    mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
                }else {
                    WorkRecordBean.WorkRecordItem item= (WorkRecordBean.WorkRecordItem) mAdapter.getItem(mCurPosition);
                    if(item!=null){
                        // A row that was not deleted has its state set to "2" locally and is
                        // redrawn without a new request.
                        item.setState("2");
                        mAdapter.notifyItemChanged(mCurPosition);
                    }
                }
            }
        }else if(requestCode==REQUEST_CODE_ISSUE_WORKER_ACTION&&resultCode== Activity.RESULT_OK){
            // After a new record is issued, the list scrolls to the top and reloads.
            mRecycleView.scrollToPosition(0);
            refresh();
        }
    }
    /**
     * 刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceLivenessEvent(ChatEventBean.OnFaceLivenessEvent event) {
        if (event != null) {
            // Only non-auth events that report success refresh; auth-mode and failed events are
            // ignored.
            if (!event.isFaceAuth()) {
                if (event.isSuccess()) {
                    refresh();
                }
            }
        }
    }
    @Override
    public void callbackJobList(List<KeyContentBean.ContentBean.KeyStateBean> keyStateBeanList) {
        if(keyStateBeanList!=null){
            for (int i = 0; i < keyStateBeanList.size(); i++) {
                KeyContentBean.ContentBean.KeyStateBean keyStateBean=keyStateBeanList.get(i);
                if(keyStateBean!=null){
                    List<KeyContentBean.ContentBean.StateContent> stateContentList=keyStateBean.getState_content();
                    if(stateContentList!=null){
                        for (KeyContentBean.ContentBean.StateContent content:stateContentList){
                            FilterTabBean filterTabBean=new FilterTabBean();
                            filterTabBean.setType(1);
                            filterTabBean.setTabId(content.getKey_id());
                            filterTabBean.setTabName(content.getKey_name());
                            filterList.add(filterTabBean);
                        }
                    }
                }
            }
            mFilterTabView.setFilterItem(filterList, 12);
        }
    }

    @Override
    public void callbackDepartmentList(ContactsInfoListResponse.ContentBean contentBean) {
            if(contentBean!=null){
                List<ContactsInfoListResponse.ContentBean.ProListBean> proListBeans=contentBean.getPro_list();
                if(proListBeans!=null){
                    for (ContactsInfoListResponse.ContentBean.ProListBean proListBean:proListBeans){
                        FilterTabBean filterTabBean=new FilterTabBean();
                        filterTabBean.setType(4);
                        filterTabBean.setTabId(proListBean.getId());
                        filterTabBean.setTabName(proListBean.getPo_name());
                        filterList.add(filterTabBean);
                    }
                    mFilterTabView.setFilterItem(filterList, 12);
                }
            }
    }

    @Override
    public void deleteSuccess() {
        if (mAdapter.getItemCount() > mCurPosition && mCurPosition >= 0) {
            mAdapter.getData().remove(mCurPosition);
            mAdapter.notifyItemRemoved(mCurPosition);
            mAdapter.notifyItemRangeChanged(mCurPosition, mAdapter.getDataSize());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onViewCreated; the check avoids unregistering a
        // subscriber that is not registered.
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * 新增记录或查看记录统计，未登录时提示登录
     */
    private void issueNew1() {
        // A guest gets only the login dialog, and closing it does nothing.
        if (!LoginAccountManager.getInstance().isLogin()) {
            DialogUtils.showLoginDialog(getActivity(), new OnDialogLoginListener() {
                @Override
                public void login() {
                    LoginActivity.launch(getActivity(), true);
                }

                @Override
                public void close() {

                }
            });
        } else {
            ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("新增记录", "记录统计")
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {

                            // Only look types 1 and 2 reach this sheet, so the else branch serves
                            // look type 2 with the statistics page.
                            switch (index) {
                                case 0:
                                    //新增
                                    issueNew();
                                    break;
                                case 1:
                                    //记录统计
                                    if (mLookType == 1) {
                                        //个人记录
                                        MyWorkRecordFragment.lauch(getActivity(), UserInfoManager.getInstance().getUserId());
                                    } else {
                                        //统计
                                        ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.WORK_RECORD_STATISTICS);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void onCancelButtonClick(ActionSheet actionSheet) {
                        }
                    }).show();
        }
    }
}
