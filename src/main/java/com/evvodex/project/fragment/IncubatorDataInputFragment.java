/*
 * Collects an incubator application, either for a company or for a worker, and submits it with the
 * user's project-experience ids. On view creation it reads the mode, asks the presenter for the
 * user's basic info and experience list, and fills the header and experience timeline from the
 * presenter callbacks. Experience changes made in other screens arrive as EventBus events, and
 * each one reloads the list. Company details come back through onActivityResult. Commit checks
 * mType, mCompanyInfo and mExpIds, then calls the matching presenter method, and a successful
 * apply callback closes the screen with RESULT_OK.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.IncubatorBaseUserInfo;
import com.evvodex.project.bean.IncubatorCompany;
import com.evvodex.project.bean.IncubatorProjectExperience;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.IncubatorDataInputContract;
import com.evvodex.project.presenter.IncubatorDataInputPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.IncubatorExpView;
import com.evvodex.project.view.UserIconView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the contract's view and as the click listener for the add-experience button and the
 * company row. It is registered with EventBus from onViewCreated until onDestroy.
 */
public class IncubatorDataInputFragment extends BaseFragment<IncubatorDataInputPresenter, IncubatorDataInputContract.View> implements IncubatorDataInputContract.View {
    @BindView(R.id.btn_add_experience)
    TextView mBtnAddExperience;
    @BindView(R.id.tv_experience_empty)
    TextView mTvExperienceEmpty;
    @BindView(R.id.iv_user)
    UserIconView mIvUser;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.iv_user_auth)
    ImageView mIvUserAuth;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_nation)
    TextView mTvNation;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_addr)
    TextView mTvAddr;
    @BindView(R.id.ll_addr)
    LinearLayout mLlAddr;
    @BindView(R.id.tv_id_num)
    TextView mTvIdNum;
    @BindView(R.id.tv_id_num_org)
    TextView mTvIdNumOrg;
    @BindView(R.id.ll_experience)
    LinearLayout mLlExperience;
    @BindView(R.id.rl_company)
    ViewGroup mRlCompany;
    @BindView(R.id.tv_company_tip)
    TextView mTvCompanyTip;
    private int mType;//0为申请公司，其他为申请创客
    /**
     * Request code used when opening the company screen; onActivityResult only accepts results
     * that carry it.
     */
    private static final int REQUEST_CODE_APPLY_COMPANY = 1;
    /**
     * Stays null until the company screen returns RESULT_OK. In company mode, commit refuses to
     * submit while it is null.
     */
    private IncubatorCompany mCompanyInfo;//公司信息
    /**
     * Rebuilt from scratch on every experience load, so it always matches the rows on screen. It
     * is passed to the company screen and to both apply calls.
     */
    private List<String> mExpIds = new ArrayList<>();//项目经验id集合

    /**
     * Opens this page for a result under reqCode; the caller is told RESULT_OK only after a
     * successful apply.
     */
    public static void launch(Activity activity, int type, int reqCode) {
        Bundle bd = new Bundle();
        bd.putInt("com.evvodex.project.INTENT_TYPE", type);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.INCUBATOR_DATA_INPUT, bd, reqCode);
    }

    @Override
    protected IncubatorDataInputPresenter onCreatePresenter() {
        return new IncubatorDataInputPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_incubator_data_input;
    }

    /**
     * Setup order matters: views are bound before any listener touches them, and the mode is read
     * before the company row's visibility is decided. The row is only made visible in company
     * mode.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initTitlebarRightCommitView("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });
        // With no arguments mType keeps its default of 0, so the page opens in company mode.
        Bundle bd = getArguments();
        if (bd!=null){
            mType = bd.getInt("com.evvodex.project.INTENT_TYPE");
        }
        if (mType==0){
            mRlCompany.setVisibility(View.VISIBLE);
        }
        requestData();
        // Both listeners point to this fragment's onClick, which dispatches on the view id.
        mBtnAddExperience.setOnClickListener(this);//添加项目经验
        mRlCompany.setOnClickListener(this);//公司信息
    }

    //请求数据
    private void requestData() {
        // The two requests are independent; each result comes back through its own contract
        // callback.
        mPresenter.getIncubatorUserInfo(UserInfoManager.getInstance().getUserId());//创客基本信息
        mPresenter.getExps();//获取经验列表
    }

    /**
     * 设置项目经验
     *
     * @param list
     */
    private void showExperience(List<IncubatorProjectExperience> list) {
        // Clears both the rows and the id list so that a reload never leaves duplicates behind.
        mLlExperience.removeAllViews();
        mExpIds.clear();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                final IncubatorProjectExperience exp = list.get(i);
                mExpIds.add(String.valueOf(exp.getId()));
                IncubatorExpView expView = new IncubatorExpView(getContext());
                String projectName = exp.getProjectName();//项目名称
                String stringDate = exp.getJoinDate();//工作日期
                // Experience dates are parsed as yyyy-MM-dd and shown as year.month; for example
                // 2019-03-15 is shown as 2019.03.
                String dateStr = DateUtil.getFormatDateTime(DateUtil.getFormatDate(stringDate, "yyyy-MM-dd"), "yyyy.MM");
                expView.initData(projectName, exp.getProjectDescribe(), dateStr, exp.getCity());
                // Because each row is inserted at index 0 below, list item 0 ends up at the bottom
                // and is the row whose vertical line is hidden.
                if (i == 0) {
                    expView.hideVerticalLineView();
                }
                expView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IncubatorExperienceFragment.launch(view.getContext(), exp, false);
                    }
                });
                // Inserting at the top reverses the list order. A list of A, B, C is shown as C,
                // B, A.
                mLlExperience.addView(expView, 0);
            }
        }
    }

    //创客认证标识
    private void showUserCertTip(boolean isAuth) {
        // Chooses the approved icon when the user is certified and the not-approved icon
        // otherwise.
        int drawableId = isAuth ? R.drawable.ic_approve_new : R.drawable.ic_no_approve_new;
        mIvUserAuth.setImageResource(drawableId);
    }

    //提交
    private void commit() {
        // The checks run in order: a missing company blocks company mode outright, and an empty
        // experience list only asks for confirmation.
        if (mType == 0 && mCompanyInfo == null) {
            ToastUtil.showMessage("请完善公司信息");
        } else if (mExpIds == null || mExpIds.size() == 0) {
            // The submit button of the dialog calls commitData; cancel has no listener and so does
            // nothing.
            DialogUtils.showDialogV2(getBaseActivity(), "", "您未添加项目经验，丰富您的项目经验，审核通过的几率更大哦。是否继续提交？", "提交", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commitData();
                }
            }, null);
        } else {
            commitData();
        }
    }

    //提交数据
    private void commitData() {
        // The null check repeats the guard in commit, so company mode never submits without
        // company data.
        if (mType == 0) {
            if (mCompanyInfo != null) {
                mPresenter.applyCompany(mCompanyInfo, mExpIds);
            }
        } else {
            mPresenter.applyWorker(mExpIds);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_add_experience:
                IncubatorAddExpFragment.launch(getContext(),null);
                break;
            case R.id.rl_company://公司信息
                // The cast holds because mExpIds is created as an ArrayList. The company screen's
                // result comes back in onActivityResult.
                CompanyInfoFragment.launch(getActivity(), (ArrayList<String>) mExpIds, REQUEST_CODE_APPLY_COMPANY);
                break;
        }
    }

    @Override
    public void getIncubatorUserInfoBack(IncubatorBaseUserInfo bean) {
        // If the bean or its content is null, nothing is filled in and the header keeps its layout
        // defaults.
        if (bean != null && bean.getContent() != null) {
            // The avatar comes from the app's stored user, not from the incubator response.
            User user = KtpApp.getInstance().getUser_2();
            if (user != null) {
                mIvUser.load(user.getUserFace());
            }

            IncubatorBaseUserInfo.ContentBean infoBean = bean.getContent();
            // The user counts as certified only when the auth status equals the integer that
            // StringUtil.parseToInt gives for "2".
            boolean isAuth = StringUtil.parseToInt("2") == infoBean.getAuthStatus();
            showUserCertTip(isAuth);
            Resources res = getResources();
            mTvUserName.setText(infoBean.getName() != null ? infoBean.getName() : "");
            // A sex value of 2 shows the female label; every other value, including 0, shows the
            // male label.
            mTvSex.setText(res.getString(R.string.incubator_sex, infoBean.getSex() == 2 ? "女":"男"));
            mTvNation.setText(res.getString(R.string.incubator_nation, infoBean.getNation() != null ? infoBean.getNation() : ""));
            // An empty or missing birthday leaves the date empty instead of being parsed;
            // otherwise yyyy-MM-dd becomes the year/month/day form.
            String date = "";
            if (!TextUtils.isEmpty(infoBean.getBirthday())) {
                date = DateUtil.getFormatDateTime(DateUtil.getFormatDate(infoBean.getBirthday(), "yyyy-MM-dd"), "yyyy年MM月dd日");
            }
            mTvBirthday.setText(res.getString(R.string.incubator_birthday, date));
            mTvAddr.setText(res.getString(R.string.incubator_addr, infoBean.getAddress() != null ? infoBean.getAddress() : ""));
            mTvIdNum.setText(res.getString(R.string.incubator_id_num, infoBean.getIdCard() != null ? infoBean.getIdCard() : ""));
            mTvIdNumOrg.setText(res.getString(R.string.incubator_id_num_org, infoBean.getIssuingAuthority() != null ? infoBean.getIssuingAuthority() : ""));
        }
    }

    @Override
    public void applyWorkerBack(boolean result, String msg) {
        // A failed apply leaves the page open and shows nothing here; msg is not used.
        if (result) {
            setResult();
        }
    }

    @Override
    public void callbackIncubatorProjectExperienceList(List<IncubatorProjectExperience> list) {
        // The empty hint shows for both null and zero-length lists. showExperience still runs, so
        // the old rows are removed.
        boolean hasData = list != null && list.size() > 0;
        if (!hasData) {
            mTvExperienceEmpty.setVisibility(View.VISIBLE);
        } else {
            mTvExperienceEmpty.setVisibility(View.GONE);
        }
        showExperience(list);
    }

    @Override
    public void applyCompanyBack(boolean result, String msg) {
        if (result) {
            setResult();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, and cancelled company edits, keep the previous company
        // info.
        if (requestCode == REQUEST_CODE_APPLY_COMPANY && resultCode == Activity.RESULT_OK) {
            // The company object is stored under the same model key that the experience screen
            // uses.
            mCompanyInfo = (IncubatorCompany) data.getSerializableExtra("com.evvodex.project.INTENT_MODEL");
            mTvCompanyTip.setText(R.string.incubation_company_info_done);
        }
    }

    /**
     * Shared by both apply callbacks: it reports success to the launching activity and closes the
     * page.
     */
    private void setResult() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Each of the three events (delete, edit, add) reloads the whole list instead of patching the
     * rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelIncubatorExperienceEvent(ChatEventBean.OnDelIncubatorExperienceEvent event) {
        //刷新经验列表
        mPresenter.getExps();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditIncubatorExperienceEvent(ChatEventBean.OnEditIncubatorExperienceEvent event) {
        //刷新经验列表
        mPresenter.getExps();
    }

    //添加经验返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddIncubatorExperienceEvent(ChatEventBean.OnAddIncubatorExperienceEvent event) {
        mPresenter.getExps();
    }
    /**
     * The isRegistered check means unregister is only called when the earlier registration
     * actually happened.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
