/*
 * Shows a paged list of recruitment posts that the user narrows with a filter bar (city, role,
 * wage, work type) and a keyword search box placed in the title bar. A boolean fragment argument
 * picks one of two modes: incubator-center mode drops the role tab and adds a header showing the
 * total count. Each filter pick or search edit is stored in a field and then calls refresh, after
 * which sendRequestData passes all of those fields, with the page, to the presenter. The parse
 * hooks cache the response bean, and getResponseList and executeOnLoadFinish then read it. Role
 * and login state decide the role-tab options, the issue-menu choices and which detail or record
 * screen opens.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.HomeRecruitFindAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.JobIssueRecordBean;
import com.evvodex.project.bean.RecruitRecommendBean;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnDialogLoginListener;
import com.evvodex.project.common.OnProjectChangedListener;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ListRequestContract;
import com.evvodex.project.presenter.HomeRecruitFindPresenter;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.view.FilterTabView;
import com.evvodex.project.view.TitleBar;
import com.evvodex.project.view.popupwindow.FilterTabBean;
import com.evvodex.project.view.popupwindow.OnPopTabSetListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeRecruitFindFragment extends BaseRecycleViewFragment<HomeRecruitFindPresenter, ListRequestContract.View>
        implements OnProjectChangedListener, OnPopTabSetListener {

    @BindView(R.id.filter_tabview)
    FilterTabView mFilterTabView;
    @BindView(R.id.iv_issue)
    ImageView     mIvIssue;

    /**
     * Filter state for the work-type id, city id and name, wage id, role id and search keyword.
     * All start null, and sendRequestData sends them as they are in every request.
     */
    private String mGzId;
    private String mCityId;
    private String mCityName;
    private String mSalaryType;
    private String mRecruitType;
    private String mKeyWord;

    private EditText  mEtInput;
    private ImageView mIvMyRecord;
    private RecruitRecommendBean mRecruitRecommendBean;
    private TextView  mTvNum;

    /**
     * True right after a refresh, so that the next sendRequestData skips showLoading; that call
     * clears it.
     */
    private boolean mIsFirst = true;
    /**
     * Set once in onCreate from the arguments. It selects the three-tab layout and changes how
     * onPopTabSet maps tab positions to fields.
     */
    private boolean mIsIncubatorCenter = false;

    /**
     * Labels for the issue action sheet, rebuilt by issueNew on each tap; the index passed to
     * onOtherButtonClick refers to this order.
     */
    private String[] mIssueTxs;

    @Override
    protected void addHeaderView() {
        // The count header exists only in incubator mode, so mTvNum stays null otherwise and
        // executeOnLoadFinish skips the total.
        if (mIsIncubatorCenter) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_header_home_recruit_find, null, false);
            mTvNum = ((TextView) view.findViewById(R.id.tv_num));
            mAdapter.addHeaderView(view);
        }
    }

    @Override
    public BaseBean readList(Serializable seri) {
        // Keeps the bean so that getResponseList and the count header read the same response that
        // was restored here.
        return mRecruitRecommendBean = (RecruitRecommendBean) seri;
    }

    @Override
    public BaseBean parseList(String response) throws Exception {
        // A parse failure propagates as an exception; on success the new bean replaces the cached
        // one.
        return mRecruitRecommendBean = RecruitRecommendBean.parse(response, RecruitRecommendBean.class);
    }

    @Override
    public List<?> getResponseList() {
        // Returns null when the response or its content is missing.
        return mRecruitRecommendBean != null && mRecruitRecommendBean.getContent() != null ? mRecruitRecommendBean.getContent().getRecords() : null;
    }

    @Override
    public boolean isCanShowNoContentPage() {
        return false;
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_recruit_find;
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new HomeRecruitFindAdapter(getActivity());
    }

    @Override
    protected HomeRecruitFindPresenter onCreatePresenter() {
        return new HomeRecruitFindPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the arguments or the key are missing, the flag stays false, since Bundle.getBoolean
        // defaults to false.
        Bundle data = getArguments();
        if (data != null) {
            mIsIncubatorCenter = data.getBoolean("com.evvodex.project.INTENT_BOOLEAN");
        }
        LogUtil.d("HomeRecruitFindFragment", "------------" + mIsIncubatorCenter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initSearchView and the listener calls below, which use
        // mIvIssue and mFilterTabView.
        ButterKnife.bind(this, view);
        initSearchView();

        // Filter picks come back through onPopTabSet, and taps on the issue button through
        // onClick.
        mFilterTabView.setOnPopTabSetListener(this);
        mIvIssue.setOnClickListener(this);
    }

    private void initSearchView() {
        TitleBar titleBar = (getBaseActivity().getTitleBar());
        View searchView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_search_view, null, false);
        // Without a title bar, the search view is inflated but never shown, though its child views
        // still get listeners.
        if (titleBar != null) {
            titleBar.overrideTitleBarView(searchView);
        }
        mEtInput = (EditText) searchView.findViewById(R.id.et_input);
        mIvMyRecord = ((ImageView) searchView.findViewById(R.id.iv_my_record));

        if (mIvIssue != null) {
            mIvIssue.setOnClickListener(this);
        }
        if (mIvMyRecord != null) {
            mIvMyRecord.setOnClickListener(this);
        }
        if (mEtInput != null) {
            mEtInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit, including each typed or deleted character, records a search
                    // event and calls refresh with the new keyword. An emptied box sends an empty
                    // keyword, not null.
                    mKeyWord = s.toString();
                    StatService.onEvent(getActivity(), "zgzg-ss", "搜索");
                    refresh();
                }
            });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Tab order fixes the positions that onPopTabSet receives. City is 0. Outside incubator
        // mode the role tab is 1, wage 2 and work type 3; in incubator mode wage is 1 and work
        // type 2. The city tab gets no option list.
        mFilterTabView.addFilterItem("全国", null, 0x10);
        if (!mIsIncubatorCenter) {
            mFilterTabView.addFilterItem(getDefaultOrgType(), getOrgTypeList(), 0x0);
        }
        mFilterTabView.addFilterItem("工资", getWageTypeList(), 0x0);

        mFilterTabView.addFilterItem("工种", getWorkTypeList(), 0x0);
    }

    @Override
    protected void onRefreshAction() {
        super.onRefreshAction();
        // Marks that the next request follows a refresh (see sendRequestData).
        mIsFirst = true;
    }

    @Override
    protected void sendRequestData() {
        // Skips the loading indicator for the first request after a refresh and shows it for later
        // ones.
        if (mIsFirst) {
            mIsFirst = false;
        } else {
            showLoading();
        }
        mPresenter.requestHomeRecruitList(mIsIncubatorCenter, mCityName, mSalaryType, mGzId, mRecruitType, mCityId, mKeyWord, mPage.getP(),
                mPage.getLimit());
    }

    @Override
    public void executeOnLoadFinish() {
        super.executeOnLoadFinish();
        // mTvNum is set only in incubator mode; an empty or missing total is shown as "0".
        if (mTvNum != null && mRecruitRecommendBean != null && mRecruitRecommendBean.getContent() != null) {
            String total = mRecruitRecommendBean.getContent().getTotal();
            if (TextUtils.isEmpty(total)) {
                total = "0";
            }

            mTvNum.setText(total);
        }
        // mIsFirst is false once any request has been sent, so after that the indicator is hidden
        // on each finish.
        if (!mIsFirst) {
            hideLoading();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_issue:
                issueNew();
                break;
            case R.id.iv_my_record:
                // Viewing one's own records requires login; a logged-out user gets only the login
                // dialog.
                if (!LoginAccountManager.getInstance().isLogin()) {
                    DialogUtils.showLoginDialog(getActivity());
                    return;
                }
                StatService.onEvent(getActivity(), "zgzg-zgjl", "找工记录");

                // Workers open the single record list; all other roles open the tabbed one.
                if (KtpApp.isWorkMan()) {
                    ProjectIssueRecruitRecordFragment.lauch(getActivity());
                } else if (KtpApp.isForeMan()) {
                    ProjectIssueRecruitRecordTabFragment.lauch(getActivity());
                } else {
                    ProjectIssueRecruitRecordTabFragment.lauch(getActivity());
                }

                break;
        }
    }

    /**
     * Builds the role tab. "0" always means all, and the other two ids, stored in mRecruitType,
     * depend on role. A worker or a logged-out user gets 1 and 2, a foreman 1 and 4, and any other
     * logged-in role 8 and 4.
     */
    private List<FilterTabBean> getOrgTypeList() {
        List<FilterTabBean> list = new ArrayList<>();
        FilterTabBean qbBean = new FilterTabBean();
        FilterTabBean bzBean = new FilterTabBean();
        FilterTabBean qyBean = new FilterTabBean();

        qbBean.setTabId("0");
        qbBean.setTabName("全部");

        if (KtpApp.isWorkMan() || !LoginAccountManager.getInstance().isLogin()) {
            qyBean.setTabName("企业");
            bzBean.setTabName("班组");

            qyBean.setTabId("1");
            bzBean.setTabId("2");
        } else {
            if (KtpApp.isForeMan()) {
                qyBean.setTabName("企业");
                bzBean.setTabName("工人");

                qyBean.setTabId("1");
                bzBean.setTabId("4");
            } else {
                qyBean.setTabName("班组");
                bzBean.setTabName("工人");

                qyBean.setTabId("8");
                bzBean.setTabId("4");
            }
        }
        list.add(qbBean);
        list.add(qyBean);
        list.add(bzBean);
        return list;
    }

    /**
     * Wage options; the ids 0, 1 and 2 become mSalaryType.
     */
    private List<FilterTabBean> getWageTypeList() {
        List<FilterTabBean> list = new ArrayList<>();
        FilterTabBean qbBean = new FilterTabBean();
        FilterTabBean rxBean = new FilterTabBean();
        FilterTabBean yxBean = new FilterTabBean();

        qbBean.setTabId("0");
        qbBean.setTabName("全部");

        rxBean.setTabId("1");
        rxBean.setTabName("日薪");

        yxBean.setTabId("2");
        yxBean.setTabName("月薪");

        list.add(qbBean);
        list.add(rxBean);
        list.add(yxBean);
        return list;
    }

    /**
     * Work-type options; "0" means all, and the ids 19 through 24 become mGzId.
     */
    private List<FilterTabBean> getWorkTypeList() {
        List<FilterTabBean> list = new ArrayList<>();
        FilterTabBean qbBean = new FilterTabBean();
        FilterTabBean mgBean = new FilterTabBean();
        FilterTabBean gjgBean = new FilterTabBean();
        FilterTabBean hnBean = new FilterTabBean();
        FilterTabBean jzBean = new FilterTabBean();
        FilterTabBean zrzxBean = new FilterTabBean();
        FilterTabBean qtBean = new FilterTabBean();

        qbBean.setTabId("0");
        qbBean.setTabName("全部");
        mgBean.setTabId("19");
        mgBean.setTabName("木工");
        gjgBean.setTabId("20");
        gjgBean.setTabName("钢筋工");
        hnBean.setTabId("21");
        hnBean.setTabName("混凝土工");
        jzBean.setTabId("22");
        jzBean.setTabName("架子工");
        zrzxBean.setTabId("23");
        zrzxBean.setTabName("装饰装修工");
        qtBean.setTabId("24");
        qtBean.setTabName("其他");

        list.add(qbBean);
        list.add(mgBean);
        list.add(gjgBean);
        list.add(hnBean);
        list.add(jzBean);
        list.add(zrzxBean);
        list.add(qtBean);
        return list;
    }

    @Override
    public void onPopTabSet(int tabPosition, String tabText, Object tabId, String cityName) {
        // tabId must be a String or null, or the cast throws. The id "0" means the user cleared
        // that tab, so its title returns to the default label and is not highlighted. The cityName
        // argument supplies the shown title for every tab, not only the city tab.
        String tabIdS = (String) tabId;
        boolean isNoClicks = "0".equals(tabIdS);
        if (tabPosition == 0) {
            StatService.onEvent(getActivity(), "zgzg-sx", "筛选城市");
            mCityName = cityName;
            mCityId = tabIdS;
            mFilterTabView.setSelectedTabTitle(tabPosition, isNoClicks ? "城市" : cityName, !isNoClicks);
        } else if (tabPosition == 1) {
            // In incubator mode the role tab is absent, so position 1 is wage and 2 is work type;
            // outside it they are 2 and 3. Example: outside incubator mode, picking the wage
            // option with id "1" arrives as position 2 and sets mSalaryType to "1".
            if (mIsIncubatorCenter) {
                mSalaryType = tabIdS;
                mFilterTabView.setSelectedTabTitle(tabPosition, isNoClicks ? "工资" : cityName, !isNoClicks);
            } else {
                StatService.onEvent(getActivity(), "zgzg-zt", "筛选主体");
                mRecruitType = tabIdS;
                mFilterTabView.setSelectedTabTitle(tabPosition, isNoClicks ? getDefaultOrgType() : cityName, !isNoClicks);
            }
        } else if (tabPosition == 2) {
            if (mIsIncubatorCenter) {
                mGzId = tabIdS;
                mFilterTabView.setSelectedTabTitle(tabPosition, isNoClicks ? "工种" : cityName, !isNoClicks);
            } else {
                StatService.onEvent(getActivity(), "zgzg-gz", "筛选工资");
                mSalaryType = tabIdS;
                mFilterTabView.setSelectedTabTitle(tabPosition, isNoClicks ? "工资" : cityName, !isNoClicks);
            }
        } else if (tabPosition == 3) {
            mGzId = tabIdS;
            StatService.onEvent(getActivity(), "zgzg-gzhong", "筛选工种");
            mFilterTabView.setSelectedTabTitle(tabPosition, isNoClicks ? "工种" : cityName, !isNoClicks);
        }
        // Every tab change, including a clear, calls refresh with the updated filter fields.
        refresh();
    }

    private String getDefaultOrgType() {
        // Gives the combined label of the two non-"all" role options that getOrgTypeList builds
        // for the same login state and role.
        return KtpApp.isWorkMan() || !LoginAccountManager.getInstance().isLogin() ? "企业/班组" : (KtpApp.isForeMan() ? "企业/工人" : "班组/工人");
    }

    @Override
    public void onProjectChanged() {
        // Resets every tab title to its unhighlighted default, following the current mode's tab
        // layout.
        mFilterTabView.setSelectedTabTitle(0, "城市", false);
        if (mIsIncubatorCenter) {
            mFilterTabView.setSelectedTabTitle(1, "工资", false);
            mFilterTabView.setSelectedTabTitle(2, "工种", false);
        } else {
            mFilterTabView.setSelectedTabTitle(1, getDefaultOrgType(), false);
            mFilterTabView.setSelectedTabTitle(2, "工资", false);
            mFilterTabView.setSelectedTabTitle(3, "工种", false);
            // Rebuilds the role options, because getOrgTypeList depends on the current login state
            // and role.
            mFilterTabView.setData(1, getOrgTypeList());
        }

        // City and work type go back to null, and role and wage to "0"; the search keyword and the
        // text in the box are kept.
        mCityName = null;
        mCityId = null;
        mGzId = null;
        mRecruitType = "0";
        mSalaryType = "0";

        refresh();
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
        super.onRecycleViewItemClick(parent, view, position);
        JobIssueRecordBean dataBean = (JobIssueRecordBean) mAdapter.getItem(position);
        if (dataBean != null) {
            int otherType = dataBean.getType();
            String id = dataBean.getId();
            String issueUserId = dataBean.getUserId();
            String userId = UserInfoManager.getInstance().getUserId();
            String roleType = dataBean.getJobType();
            // A post opens in the owner's detail screen only when a user id is present, equals the
            // poster's id and the post type is 1. The boolean passed there is true when the job
            // type is "4". Every other case, including a logged-out user, opens the other-user
            // detail screen.
            if (!TextUtils.isEmpty(userId) && userId.equals(issueUserId) && otherType == 1) {
                MyIssueRecruitDetailFragment.lauch(getActivity(), issueUserId, id, "4".equals(roleType));
            } else {
                OtherIssueRecruitDetailFragment.lauch(getActivity(), id, issueUserId, otherType, roleType);
            }
        }
    }

    private void issueNew() {
        // A logged-out user gets only the login dialog, and choosing login there opens
        // LoginActivity; the menu is not shown.
        if (!LoginAccountManager.getInstance().isLogin()) {
            DialogUtils.showLoginDialog(getActivity(), new OnDialogLoginListener() {
                @Override
                public void login() {
                    LoginActivity.launch(getActivity(), true, false);
                }

                @Override
                public void close() {

                }
            });
            return;
        }
        // Options depend on mode and role. Incubator mode offers one option, chosen by whether the
        // incubator role is 1. Otherwise workers get one option, and foremen and other roles get
        // two.
        if (mIsIncubatorCenter) {
            if (KtpApp.getInstance().getIncubatorRole().getRole() == 1) {
                mIssueTxs = new String[]{"我要找工"};
            } else {
                mIssueTxs = new String[]{"我要招工人"};
            }
        } else {
            if (KtpApp.isWorkMan()) {
                mIssueTxs = new String[]{"我要找工"};
            } else if (KtpApp.isForeMan()) {
                mIssueTxs = new String[]{"我要找工", "我要招工"};
            } else {
                mIssueTxs = new String[]{"我要招工人", "我要招班组"};
            }
        }

        ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles
                (mIssueTxs).setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // The index follows mIssueTxs, so index 1 can arrive only when two options were
                // offered. Each branch passes a different combination of flags and type number to
                // IssueFindJobNewFragment.lauch.
                switch (index) {
                    case 0:
                        if (mIsIncubatorCenter) {
                            if (KtpApp.getInstance().getIncubatorRole().getRole() == 1) {
                                IssueFindJobNewFragment.lauch(getActivity(), false, false, 0, true);
                            } else {
                                IssueFindJobNewFragment.lauch(getActivity(), true, true, 4, true);
                            }
                        } else {
                            if (KtpApp.isProject()) {
                                IssueFindJobNewFragment.lauch(getActivity(), true, true, 4);
                            } else if (KtpApp.isForeMan()) {
                                IssueFindJobNewFragment.lauch(getActivity(), false, false, 1);
                            } else {
                                IssueFindJobNewFragment.lauch(getActivity(), false, false, 0);
                            }
                        }
                        break;
                    case 1:
                        if (KtpApp.isProject()) {
                            IssueFindJobNewFragment.lauch(getActivity(), true, false, 3);
                        } else {
                            IssueFindJobNewFragment.lauch(getActivity(), true, true, 2);
                        }
                        break;
                }

            }

            @Override
            public void onCancelButtonClick(ActionSheet actionSheet) {
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 0x0065 calls refresh; other results are ignored
        // here.
        if (requestCode == 0x0065 && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }
}
