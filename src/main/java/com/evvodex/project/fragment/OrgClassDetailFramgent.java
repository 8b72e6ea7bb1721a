/*
 * Shows one organisation class: a header about its manager, name and assigned projects, above a
 * list of its members. launch and launchFromOrgArchitecture put the class id, an optional class
 * bean and an edit flag in the arguments, and onCreate reads them back. The list base class
 * fetches data through sendRequestData and the presenter, and parseList or readList stores the
 * response in mBean. getResponseList then picks one of three header states and posts it to
 * UIHandler, which calls showHeadView to switch the header layouts and give manager details to the
 * adapter. EventBus subscriptions, live between onViewCreated and onDestroyView, call refresh when
 * members or the class change.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.OrgClassDetailAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.bean.OrgEnum;
import com.evvodex.project.bean.ProjectTeamInformationBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.OrgClassDetailContract;
import com.evvodex.project.presenter.OrgClassDetailPresenter;
import com.evvodex.project.util.OrgPermissionUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.CustomRatingBarView;
import com.evvodex.project.view.UserIconView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrgClassDetailFramgent extends BaseRecycleViewFragment<OrgClassDetailPresenter, OrgClassDetailContract.View> implements OrgClassDetailContract.View {

    /**
     * Message codes posted to UIHandler and switched on in showHeadView. Each one selects which of
     * the three header layouts inside the single header view is visible.
     */
    private static final int WHAT_ALL_DATA = 0;
    private static final int WHAT_NO_MANAGER = 1;
    private static final int WHAT_NO_DATA = 2;
    private View mAllDataHeadView;
    private UserIconView mIvHead;
    private TextView mTvName;
    private TextView mTvPhone;
    private CustomRatingBarView mRbManagerScore;
    private TextView mTvArrangedItems;
    View mVline;
    private TextView mTvProjectNum;
    private boolean mTextShow = false;//项目文本是否显示更多
    /**
     * Set to true only when the full-data header is shown. It is passed to the adapter and to the
     * user detail page opened from the manager row.
     */
    private boolean isHasManager;
    /**
     * Built from the response's manager fields in showAllHeadData. It stays null until then, so
     * taps on the manager row do nothing.
     */
    private User mUser;
    private EditText mTvTitle;
    private TextView mTvPeopleNum;
    /**
     * Class id taken from the arguments, or from the class bean when the argument is missing or
     * empty. It is used for the request, for matching incoming events and for stamping each
     * member.
     */
    private String mOrgId;
    /**
     * Latest parsed response, shared by getResponseList, getUsers and the show methods that fill
     * the header.
     */
    private ProjectTeamInformationBean mBean;
    /**
     * getResponseList queues header states through this handler instead of changing header views
     * directly.
     */
    private UIHandler mUIHandler = new UIHandler();
    private View mEmptyHeadView;
    private View mNoManagrHeadView;
    TextView mTvClassNameForNomanager;
    TextView mTvClassNameForEmpty;
    TextView mTvClassTypeForEmpty;
    private String mOrgClassName;
    private TextView mTvArrangedItemsName;
    private String mPhone;
    private boolean mIsShow = false;
    private ImageView mIvShow;
    private RelativeLayout mRlTitleTop;
    private LinearLayout mLlshow;
    /**
     * Starts from the bean's po_fzr and is replaced by the response's bzz_uid in showAllHeadData.
     * It feeds the permission check and the adapter.
     */
    private String mOrgManagerId;
    /**
     * Menu content inflated once in showMore and reused on later taps. It is detached from its
     * previous parent before being added to a new sheet.
     */
    private View moreView;
    TextView mBtnAddPerson;
    /**
     * 更多里面的删除按钮
     */
    TextView mBtnDeleteOrgClass;
    TextView mBtnEditOrgClass;
    /**
     * Creator id from the class bean; null when no bean was passed. It is used by the permission
     * check and the adapter.
     */
    private String mOrgCeateUserId;
    TextView mBtnAddPersonForEmpty;
    private ActionSheet mActionSheet;
    /**
     * True only when opened through launchFromOrgArchitecture. It decides the options menu, the
     * adapter mode, the header choice and which detail page a manager tap opens.
     */
    private boolean mIsCanEdit;
    /**
     * Class bean passed by launchFromOrgArchitecture, or null when opened with launch.
     * EditOrgClassEvent updates its fields in place.
     */
    private ContactsInfoListResponse.ContentBean.ProListBean mCurrentOrgClass;

    /**
     * Opens the page read-only: no class bean is passed and the edit flag is false, so the more
     * menu is never inflated and getResponseList always shows the full-data header.
     */
    public static void launch(Context context, String orgId) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", orgId);
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", false);
        ViewUtil.showSimpleBack(context, SimpleBackPage.ORG_CLASS_DETAIL, bundle);
    }

    /**
     * Opens the page in edit mode with the class bean, which supplies the class name, creator id
     * and manager id before any response arrives.
     */
    public static void launchFromOrgArchitecture(Context context, String orgId, ContactsInfoListResponse.ContentBean.ProListBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", orgId);
        bundle.putSerializable("com.evvodex.project.INTENT_MODEL", bean);
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", true);
        ViewUtil.showSimpleBack(context, SimpleBackPage.ORG_CLASS_DETAIL, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read in onCreate so that mIsCanEdit is already set when
        // onCreateOptionsMenu runs.
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("com.evvodex.project.INTENT_ID")) {
                mOrgId = arguments.getString("com.evvodex.project.INTENT_ID");
            }

            if (arguments.containsKey("com.evvodex.project.INTENT_MODEL")) {
                mCurrentOrgClass = (ContactsInfoListResponse.ContentBean.ProListBean) arguments.getSerializable("com.evvodex.project.INTENT_MODEL");
                if (mCurrentOrgClass != null) {
                    // An explicit id argument takes priority, and the bean's id is used only as a
                    // fallback.
                    if (TextUtils.isEmpty(mOrgId)) {
                        mOrgId = mCurrentOrgClass.getId();
                    }
                    mOrgClassName = mCurrentOrgClass.getPo_name();
                    mOrgCeateUserId = mCurrentOrgClass.getCreat_uid();
                    mOrgManagerId = mCurrentOrgClass.getPo_fzr();
                }
            }

            // Bundle.getBoolean returns false for a missing key, so a page opened without the flag
            // stays read-only.
            mIsCanEdit = arguments.getBoolean("com.evvodex.project.INTENT_BOOLEAN");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call the framework never invokes onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        ButterKnife.bind(this, view);
        initNetWorkErrView(view);
        // This registration is paired with unregister in onDestroyView. EventBus rejects a second
        // registration of the same subscriber, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The more menu is inflated only in edit mode. In read-only mode menu_more never appears
        // and showMore is unreachable from the toolbar.
        if (mIsCanEdit) {
            inflater.inflate(R.menu.menu_org_architecture, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.menu_more: {
                showMore();
                break;
            }
        }
        // Returns true for every item, so any selection reaching this fragment is treated as
        // consumed.
        return true;
    }

    /**
     * 弹出更多menu
     */
    private void showMore() {
        if (mIsCanEdit) {
            // On the first call the menu view is inflated and its three buttons are wired to
            // onClick. Later calls reuse the same view and buttons.
            if (moreView == null) {
                moreView = LayoutInflater.from(getContext()).inflate(R.layout.view_org_class_detail_menu, null);
                mBtnAddPerson = (TextView) moreView.findViewById(R.id.btn_add_person);
                mBtnDeleteOrgClass = (TextView) moreView.findViewById(R.id.btn_delete_org_class);
                mBtnEditOrgClass = (TextView) moreView.findViewById(R.id.btn_edit_org_class);// 编辑班级
                mBtnAddPerson.setOnClickListener(this);
                mBtnDeleteOrgClass.setOnClickListener(this);
                mBtnEditOrgClass.setOnClickListener(this);
                // Without project edit permission, only the add-person button stays visible in the
                // sheet.
                if (!OrgPermissionUtil.hasProjectEditPermission()) {
                    mBtnEditOrgClass.setVisibility(View.GONE);
                    mBtnDeleteOrgClass.setVisibility(View.GONE);
                }
            } else if (moreView != null && moreView.getParent() != null) {
                ((ViewGroup) moreView.getParent()).removeView(moreView);
            }
            // A new sheet is built on every tap and kept in mActionSheet so that the menu actions
            // can dismiss it in hideActionSheet.
            mActionSheet = ActionSheet.createBuilder(getContext(), getFragmentManager())
                    .setCancelButtonShow(false)
                    .setCancelableOnTouchOutside(true)
                    .setTag(this.getClass().getName())
                    .addView(moreView)
                    .show();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The member list comes from one request with no paging, so the adapter is put straight
        // into its less-than-one-page state.
        mAdapter.setState(BaseRecycleAdapter.STATE_LESS_ONE_PAGE);
        mSwipeRefresh.setState(false);
    }

    @Override
    public BaseBean readList(Serializable seri) {
        // Restores a serialized response into mBean, so getResponseList and the header methods
        // read the same object as after a fresh parse.
        mBean = (ProjectTeamInformationBean) seri;
        return mBean;
    }

    @Override
    public BaseBean parseList(String response) throws Exception {
        // Keeps the freshly parsed response in mBean before returning it, because getResponseList
        // and the header methods read it from there.
        mBean = ProjectTeamInformationBean.parse(response, ProjectTeamInformationBean.class);
        return mBean;
    }

    @Override
    public List<?> getResponseList() {
        // Header choice in edit mode: with no response content, or with a missing manager and no
        // members, it is WHAT_NO_DATA and null is returned. With a missing manager and, say, 3
        // members, it is WHAT_NO_MANAGER and those 3 are returned. With a manager present it is
        // WHAT_ALL_DATA whatever the member count. In read-only mode it is always WHAT_ALL_DATA
        // with the members.
        List<User> users = null;
        if (mIsCanEdit) {
            if (mBean != null && mBean.getContent() != null) {
                ProjectTeamInformationBean.Content content = mBean.getContent();
                List<User> workerList = content.getWorkerList();
                // The manager counts as missing only when both its name and nickname are empty. A
                // nickname alone is enough for the full-data header.
                if (TextUtils.isEmpty(content.getName()) && TextUtils.isEmpty(content.getNickName())) {
                    if (workerList != null && workerList.size() > 0) {
                        // Only a message is queued here; showHeadView runs later when UIHandler
                        // handles it.
                        mUIHandler.sendEmptyMessage(WHAT_NO_MANAGER);
                        users = getUsers();
                    } else {
                        mUIHandler.sendEmptyMessage(WHAT_NO_DATA);
                    }
                } else {
                    if (workerList != null && workerList.size() > 0) {
                        mUIHandler.sendEmptyMessage(WHAT_ALL_DATA);
                    } else {
                        mUIHandler.sendEmptyMessage(WHAT_ALL_DATA);
                    }
                    users = getUsers();
                }
            } else {
                mUIHandler.sendEmptyMessage(WHAT_NO_DATA);
            }
        } else {
            mUIHandler.sendEmptyMessage(WHAT_ALL_DATA);
            users = getUsers();
        }
        // The result is null in the no-data cases and also when the response has no worker list.
        return users;
    }

    /**
     * 获取班级成员
     */
    private List<User> getUsers() {
        // Returns the response's own worker list rather than a copy, after setting each member's
        // poId to mOrgId so every row carries this class's id. The result is null when the content
        // or the list is missing.
        List<User> workerList = null;
        if (mBean != null && mBean.getContent() != null && mBean.getContent().getWorkerList() != null) {
            workerList = mBean.getContent().getWorkerList();
            for (User user : workerList) {
                user.setPoId(mOrgId);
            }
        }
        return workerList;
    }

    @Override
    protected void sendRequestData() {
        // A single request for the class detail, sent with the signed-in user's id and this class
        // id.
        mPresenter.getProjectTeamList(UserInfoManager.getInstance().getUserId(), mOrgId);
    }

    @Override
    protected OrgClassDetailPresenter onCreatePresenter() {
        return new OrgClassDetailPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        // The adapter gets the same edit flag as the page, so its rows follow the edit mode of the
        // page.
        return new OrgClassDetailAdapter(getActivity(), mIsCanEdit);
    }

    @Override
    protected boolean isNeedListDivider() {
        return false;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_org_class_detail;
    }

    @Override
    protected void addHeaderView() {
        // One inflated layout holds all three header states, and showHeadView switches between
        // them by visibility.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_org_class_detail_header, null, false);
        mAllDataHeadView = headerView.findViewById(R.id.ll_header_data);
        mEmptyHeadView = headerView.findViewById(R.id.ll_empty);
        mNoManagrHeadView = headerView.findViewById(R.id.ll_header_no_manager);
        // These initialisers keep references to views inside headerView, so they run before the
        // header is handed to the adapter.
        initDataHeadView(headerView);
        initNoManagerHeadView();
        initEmptypHeadView();
        mAdapter.addHeaderView(headerView);
    }

    /**
     * 初始化有manager的头部
     */
    private void initDataHeadView(View view) {
        mLlshow = (LinearLayout) view.findViewById(R.id.ll_show);
        mRlTitleTop = (RelativeLayout) view.findViewById(R.id.rl_title_top);
        // The title is an EditText but is disabled here, so it only displays the class name.
        mTvTitle = (EditText) view.findViewById(R.id.tv_title);
        mTvPeopleNum = (TextView) view.findViewById(R.id.tv_people_num);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvPhone = (TextView) view.findViewById(R.id.tv_phone);

        mRbManagerScore = (CustomRatingBarView) view.findViewById(R.id.rb_manager_score);

        mTvArrangedItems = (TextView) view.findViewById(R.id.tv_arranged_items);
        mTvArrangedItemsName = (TextView) view.findViewById(R.id.tv_arranged_items_name);
        mVline = view.findViewById(R.id.v_lien);
        mIvHead = (UserIconView) view.findViewById(R.id.iv_head);
        mTvProjectNum = (TextView) view.findViewById(R.id.tv_project_num);
        mIvShow = (ImageView) view.findViewById(R.id.iv_show);
        // Taps on the call icon, the manager row and the project row are all routed to this
        // fragment's onClick.
        view.findViewById(R.id.iv_phone_call).setOnClickListener(this);
        view.findViewById(R.id.rl_name).setOnClickListener(this);
        mLlshow.setOnClickListener(this);
        mTvTitle.setEnabled(false);
    }

    /**
     * 初始化没有manager的头部布局
     */
    private void initNoManagerHeadView() {
        mTvClassNameForNomanager = (TextView) mNoManagrHeadView.findViewById(R.id.tv_class_name_manager);
    }

    /**
     * 初始化空数据头部数据
     */
    private void initEmptypHeadView() {
        mTvClassNameForEmpty = (TextView) mEmptyHeadView.findViewById(R.id.tv_class_name_empty);
        mTvClassTypeForEmpty = (TextView) mEmptyHeadView.findViewById(R.id.tv_org_class_type);
        mBtnAddPersonForEmpty = (TextView) mEmptyHeadView.findViewById(R.id.btn_empty);
        mBtnAddPersonForEmpty.setOnClickListener(this);
    }

    /**
     * 显示头部View
     */
    private void showHeadView(int headViewState) {
        // Shows exactly one of the three header sections and fills it from mBean. Only
        // WHAT_ALL_DATA sets isHasManager to true.
        switch (headViewState) {
            case WHAT_ALL_DATA: {//显示所有数据
                mAllDataHeadView.setVisibility(View.VISIBLE);
                mEmptyHeadView.setVisibility(View.GONE);
                mNoManagrHeadView.setVisibility(View.GONE);
                isHasManager = true;
                showAllHeadData();
                break;
            }
            case WHAT_NO_MANAGER: {//显示班行数据   负责人选择头部
                mAllDataHeadView.setVisibility(View.GONE);
                mEmptyHeadView.setVisibility(View.GONE);
                mNoManagrHeadView.setVisibility(View.VISIBLE);
                isHasManager = false;
                showNoManagerData();
                break;
            }
            case WHAT_NO_DATA: {//显示空数据
                mEmptyHeadView.setVisibility(View.VISIBLE);
                mAllDataHeadView.setVisibility(View.GONE);
                mNoManagrHeadView.setVisibility(View.GONE);
                showEmptyData();
                isHasManager = false;
                break;
            }
        }
        // The adapter then receives the manager flag and both ids, and notifyDataSetChanged
        // redraws the member rows with them.
        if (mAdapter != null) {
            OrgClassDetailAdapter adapter = (OrgClassDetailAdapter) mAdapter;
            adapter.setHasManager(isHasManager);
            adapter.setOrgCeateUserId(mOrgCeateUserId);
            adapter.setOrgManagerId(mOrgManagerId);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_phone_call: {
                // mPhone is set only by showAllHeadData, so the call icon does nothing until the
                // full-data header has been filled.
                if (!TextUtils.isEmpty(mPhone)) {
                    ViewUtil.callPhone(getActivity(), mPhone);
                }
                break;
            }
            case R.id.rl_name: {
                if (mUser == null) {
                    break;
                }
                // True when the current user is the class manager or its creator, according to
                // isCanViewSubordinate.
                boolean isEdit = isCanViewSubordinate();
                if (mIsCanEdit) {
                    // popId is the id of the member entry whose user_id equals the bean's po_fzr.
                    // For example, with po_fzr "u7", the entry with user_id "u7" supplies its id.
                    // It stays "" when there is no bean, no member list, an empty po_fzr or no
                    // match.
                    String popId = "";
                    if (mCurrentOrgClass != null) {
                        String po_fzr = mCurrentOrgClass.getPo_fzr();
                        List<ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean> po_user_list = mCurrentOrgClass.getPo_user_list();
                        if (po_user_list != null) {
                            for (ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean poUserListBean : po_user_list) {
                                if (!TextUtils.isEmpty(po_fzr)) {
                                    if (po_fzr.equals(poUserListBean.getUser_id())) {
                                        popId = poUserListBean.getId();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // mUser is set by showAllHeadData. Taps before that return early above.
                    ChatUserDetailFragment.luanchForEdit(getActivity(), mUser.getUserId(), popId, isHasManager, isEdit, OrgEnum.OrgType.OrgClass);
                } else {
                    // In read-only mode the manager opens as a plain friend detail page, without
                    // the class entry id.
                    ChatUserDetailFragment.luanch(getActivity(), mUser.getUserId(), isEdit, ChatUserDetailFragment.PageType.FriendDetail);
                }
                break;
            }
            // The add-person menu entry and the empty-header button share this path. The sheet is
            // dismissed first, which does nothing if no sheet was shown.
            case R.id.btn_add_person://添加人员 菜单
            case R.id.btn_empty: {//空数据
                hideActionSheet();
                // Inside the incubator, people are added by QR code; otherwise the general
                // add-person page opens.
                if (KtpApp.getInstance().isInIncubator()) {
                    OrgAddPersonByQRCodeFragment.launch(getActivity(), mOrgId, mOrgClassName, OrgEnum.OrgType.OrgClass);
                } else {
                    OrgAddPersonIndexFragment.launch(getContext(), mOrgId, mOrgClassName, OrgEnum.OrgType.OrgClass);
                }
                break;
            }
            case R.id.ll_show: {//项目点击
                // mTextShow is true only when the project text needs more than one line
                // (setProjectNames resets it before the text is measured again). Each tap
                // toggles between one line and unlimited lines, and mIsShow records whether it is
                // expanded.
                if (mTextShow) {
                    if (!mIsShow) {//默认是不显示数据
                        mIvShow.setImageResource(R.drawable.ic_arrow_v2_up);
                        mTvArrangedItems.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        mIvShow.setImageResource(R.drawable.ic_arrow_v2_down);
                        mTvArrangedItems.setMaxLines(1);
                    }
                    mIsShow = !mIsShow;
                }

                break;
            }
            case R.id.btn_edit_org_class: {//编辑班级  菜单栏
                hideActionSheet();
                // The edit page receives the current class bean, which is null when the page was
                // opened with launch.
                OrgAddClassFragment.launch(getContext(), mOrgId, true,mCurrentOrgClass);
                break;
            }
            case R.id.btn_delete_org_class: {//班级删除   菜单栏
                hideActionSheet();
                // The result comes back through deleteOrgCallback.
                mPresenter.deleteOrgClass(mOrgId);
                break;
            }

        }
    }

    /**
     * 判断当前是否有权限查看下属
     */
    private boolean isCanViewSubordinate() {
        // Decides from the manager and creator ids held by this page, which may still be the
        // bean's values if no full-data response has arrived.
        return OrgPermissionUtil.isOrgManagerOrCreater(mOrgManagerId, mOrgCeateUserId);
    }

    /**
     * 隐藏菜单
     */
    private void hideActionSheet() {
        // mActionSheet is null until showMore has run once.
        if (mActionSheet != null) {
            mActionSheet.dismiss();
        }
    }

    @Override
    public void modifyOrgClassNameCallback(boolean isSuccess, String newName) {
        if (isSuccess) {
            mOrgClassName = newName;
        }
    }

    @Override
    protected void onNetWorkRefresh(View view) {
        super.onNetWorkRefresh(view);
        // After the network-error view is tapped, the whole class detail is requested again.
        refresh();
    }

    /**
     * 显示所有的头部数据
     */
    private void showAllHeadData() {
        if (mBean != null) {
            ProjectTeamInformationBean.Content content = mBean.getContent();
            if (content != null) {
                // A fresh User is built on every full-data refresh, so the manager row always
                // opens the latest manager.
                mUser = new User(0);
                mUser.setPoId(mOrgId);
                if (!TextUtils.isEmpty(content.getU_cert())) {
                    mUser.setCert(content.getU_cert());
                }
                mUser.setStarNum(content.getU_star());
                mUser.setPopId(content.getPop_id());
                // From here the response's manager id replaces the one taken from the bean, for
                // permissions and for the adapter.
                mOrgManagerId = content.getBzz_uid();
                mUser.setUserId(content.getBzz_uid());
                mUser.setUserName(content.getName());
                mUser.setNickName(content.getNickName());
                mUser.setMobile(content.getPhone());
                mUser.setSex(content.getSex());
                mTvTitle.setText(StringUtil.getNotNullString(content.getPoName()));
                // The class name from the response replaces the bean's name, which is what
                // add-person pages and the edit path then receive.
                mOrgClassName = content.getPoName();
                mTvName.setText(StringUtil.getNotNullString(content.getName()));
                mPhone = StringUtil.getNotNullString(content.getPhone());
                mTvPhone.setText(mPhone);
                // An empty star value shows 0 stars. Otherwise the text is converted by
                // StringUtil.parseToFloat.
                String starNum = mUser.getStarNum();
                if (!TextUtils.isEmpty(starNum)) {
                    float parseToFloat = StringUtil.parseToFloat(starNum);
                    mRbManagerScore.setStar(parseToFloat);
                } else {
                    mRbManagerScore.setStar(0.0f);
                }
                // The title row gets rounded top corners when member rows follow it, and full
                // rounding when the list is empty.
                if (content.getWorkerList() != null && content.getWorkerList().size() > 0) {
                    mRlTitleTop.setBackgroundResource(R.drawable.list_item_round_top);
                } else {
                    mRlTitleTop.setBackgroundResource(R.drawable.list_item_round_normal);
                }
                mIvHead.loadWithSexFace(content.getSex(), content.getUserFace());
                List<ProjectTeamInformationBean.Work> workList = content.getWorkList();
                List<String> projectNames = new ArrayList<>();
                if (workList != null && workList.size() > 0) {
                    int size = workList.size();
                    for (int i = 0; i < size; i++) {
                        ProjectTeamInformationBean.Work work = workList.get(i);
                        if (work != null) {
                            // Each project shows as its fPwName and pwName joined by a space; null
                            // entries in the list are skipped.
                            projectNames.add(work.getfPwName() + " " + work.getPwName());
                        }
                    }
                }
                setProjectNames(projectNames);

                List<User> workerList = content.getWorkerList();
                if (workerList != null) {
                    // The count label is left untouched when the worker list is null.
                    mTvPeopleNum.setText("共" + workerList.size() + "人");
                }
            }
        }
    }

    /**
     * 显示空数据
     */
    private void showEmptyData() {
        // Fills the empty-state header with the class name and work type name from the response.
        if (mBean != null && mBean.getContent() != null) {
            mTvClassNameForEmpty.setText(mBean.getContent().getPoName());
            mTvClassTypeForEmpty.setText(mBean.getContent().getGzName());
        }
    }

    /**
     * 显示没有负责人
     */
    private void showNoManagerData() {
        if (mBean != null && mBean.getContent() != null) {
            mTvClassNameForNomanager.setText(mBean.getContent().getPoName());
        }
    }

    @Override
    public boolean isCanShowNoContentPage() {
        return false;
    }

    @Override
    public void setOrgClassName(String orgClassName) {
        // Updates the name shown in all three header states at once, so whichever state is visible
        // shows the new name.
        mTvTitle.setText(orgClassName);
        mOrgClassName = orgClassName;
        mTvClassNameForNomanager.setText(orgClassName);
        mTvClassNameForEmpty.setText(orgClassName);
    }

    @Override
    public void setUserInfo(String name, String phone, String userFace, String sex) {
        mTvName.setText(name);
        mTvPhone.setText(phone);
        mIvHead.loadWithSexFace(sex, userFace);
    }

    @Override
    public void setProjectNames(List<String> projectNames) {
        // Names are joined with commas. For example, ["A","B"] gives "A,B" and "共2个". An empty or
        // null list hides the label, the divider and the project text.
        if (projectNames != null && projectNames.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < projectNames.size(); i++) {
                stringBuilder.append(projectNames.get(i));
                if (i < projectNames.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            mTvArrangedItemsName.setVisibility(View.VISIBLE);
            mVline.setVisibility(View.VISIBLE);
            mLlshow.setVisibility(View.VISIBLE);
            mTvArrangedItems.setVisibility(View.VISIBLE);
            mTvArrangedItems.setText(StringUtil.getNotNullString(stringBuilder.toString()));
            mTvProjectNum.setText("共" + projectNames.size() + "个");
            // Before measuring, the text is allowed unlimited lines and both flags are reset, so
            // getLineCount in the pre-draw check counts the full text.
            mTvArrangedItems.setMaxLines(Integer.MAX_VALUE);
            mTextShow = false;
            mIsShow = false;
            mIvShow.setImageResource(R.drawable.ic_arrow_v2_down);
            // The pre-draw listener checks the laid-out line count once, just before the new text
            // is first drawn.
            mTvArrangedItems.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself, so it runs once for each call to
                    // setProjectNames.
                    mTvArrangedItems.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Text longer than one line is collapsed to one line and the expand arrow is
                    // shown. Text of one line hides the arrow, and ll_show taps do nothing.
                    if (mTvArrangedItems.getLineCount() > 1) {
                        mTvArrangedItems.setMaxLines(1);
                        mTextShow = true;
                        mIvShow.setVisibility(View.VISIBLE);
                    } else {
                        mIvShow.setVisibility(View.GONE);
                    }
                    // Returning true lets the pending draw go ahead, now with the collapsed line
                    // count.
                    return true;
                }
            });
        } else {
            mTvArrangedItemsName.setVisibility(View.GONE);
            mVline.setVisibility(View.GONE);
            mLlshow.setVisibility(View.GONE);
            mTvArrangedItems.setVisibility(View.GONE);
            // The project count text is cleared so no count from an earlier response stays
            // visible.
            mTvProjectNum.setText("");
        }
    }

    @Override
    public void setMembers(List<User> users) {
        // The list is cast to the raw ArrayList type the adapter expects. A list of any other List
        // type would fail with ClassCastException here.
        mAdapter.setData((ArrayList) users);
    }

    @Override
    public void deleteOrgCallback(boolean isSuccess, String popID, String message) {
        // A successful delete closes the hosting activity; a failure only shows the returned
        // message.
        if (isSuccess) {
            getActivity().finish();
        } else {
            ToastUtil.showMessage(message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddOrgClassPerson(ChatEventBean.AddOrgClassPersonEvent event) {
        if (event != null) {
            // Only add events for this class's id trigger a reload.
            if (event.getOrgId().equals(mOrgId)) {
                refresh();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteOrgClassPerson(ChatEventBean.DeleteOrgClassPersonEvent event) {
        if (event != null) {
            // Only delete events for this class's id trigger a reload.
            if (event.getOrgId().equals(mOrgId)) {
                refresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOrgClassPerson(ChatEventBean.UpdateOrgClassPersonEvent event) {
        // Any member update triggers a reload, whichever class it belongs to.
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOrgClass(ChatEventBean.EditOrgClassEvent event) {
        // The bean and the header name change only when the event's id matches the bean's id and
        // the new name is not empty. A reload follows in every case.
        if (mCurrentOrgClass != null) {
            if (mCurrentOrgClass.getId().equals(event.getOrgId()) && !TextUtils.isEmpty(event.getOrgName())) {
                mCurrentOrgClass.setPo_name(event.getOrgName());
                mCurrentOrgClass.setPo_kqzt(event.getCheckInType());
                mCurrentOrgClass.setPo_rzzt(event.getAuthType());
                mCurrentOrgClass.setPo_gzname(event.getWorkTypeName());
                setOrgClassName(event.getOrgName());
            }
        }
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUIHandler != null) {
            // Pending header messages are dropped so showHeadView does not run after the fragment
            // is destroyed.
            mUIHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Its no-argument constructor binds it to the looper of the thread that creates the fragment.
     * Each message code is passed unchanged to showHeadView.
     */
    private class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showHeadView(msg.what);
        }
    }

}
