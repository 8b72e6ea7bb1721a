/*
 * Lists the workers of one project team, under a header showing the team leader, the phone number,
 * the team's count and its assigned work items. sendRequestData asks the presenter for the team of
 * mProId, and parseList or readList store the response in mBean. getResponseList returns the
 * worker list and posts a message to mUIHandler, whose handler runs showHeadData to fill the
 * header from that same mBean. The header views exist only after addHeaderView has inflated them,
 * and showHeadData writes to them directly. The work-item text collapses to one line when it is
 * longer, and tapping the ll_show row toggles it.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ProjectTeamInformationAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.ProjectTeamInformationBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ListRequestContract;
import com.evvodex.project.presenter.ProjectTeamInformationPresenter;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.UserIconView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 项目组人员信息
 */
@Deprecated
public class ProjectTeamInformationFragment
        extends BaseRecycleViewFragment<ProjectTeamInformationPresenter, ListRequestContract.View>
        implements ListRequestContract.View {

    //组长信息布局
    private RelativeLayout mRlTitleTop;
    private TextView mTvTitle;
    private TextView mTvPeopleNum;
    private TextView mTvName;
    private UserIconView mIvHead;

    //展开的信息
    private LinearLayout mLlshow;
    private TextView mTvProjectNum;
    private ImageView mIvShow;
    private TextView mTvArrangedItems;

    /**
     * The project id from the arguments stays null when the key is absent, and it is sent with the
     * request as it is.
     */
    private String mProId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("com.evvodex.project.INTENT_ID")) {
            mProId = arguments.getString("com.evvodex.project.INTENT_ID");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initNetWorkErrView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter.setState(BaseRecycleAdapter.STATE_LESS_ONE_PAGE);
        mSwipeRefresh.setState(false);
    }


    @Override
    public BaseBean readList(Serializable seri) {
        // Both readList and parseList assign mBean, which getResponseList and showHeadData read
        // later.
        mBean = (ProjectTeamInformationBean) seri;
        return mBean;
    }

    private ProjectTeamInformationBean mBean;

    @Override
    public BaseBean parseList(String json) throws Exception {
        mBean = ProjectTeamInformationBean.parse(json, ProjectTeamInformationBean.class);
        return mBean;
    }

    @Override
    public List<?> getResponseList() {
        // The header update is posted rather than run here, so showHeadData runs on the handler's
        // thread after this method returns. The worker list is null when the bean or its content
        // is missing.
        mUIHandler.sendEmptyMessage(0);
        return mBean != null && mBean.getContent() != null ? mBean.getContent().getWorkerList() : null;
    }

    @Override
    protected void sendRequestData() {
        String userId = UserInfoManager.getInstance().getUserId();
        mPresenter.getProjectTeamList(userId, mProId);
    }


    /**
     * The leader built by showHeadData is null until the first header update, and it is what
     * tapping rl_name passes to ManagerInfoFragment.
     */
    private User mUser;


    @Override
    protected ProjectTeamInformationPresenter onCreatePresenter() {
        return new ProjectTeamInformationPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new ProjectTeamInformationAdapter(getActivity());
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
        return R.layout.fragment_project_team_information;
    }

    @Override
    protected void addHeaderView() {
        // The header is inflated without a parent, and its views are kept in fields for
        // showHeadData, which needs this method to have run first.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_project_team_info, null, false);

        mLlshow = (LinearLayout) view.findViewById(R.id.ll_show);
        mRlTitleTop = (RelativeLayout) view.findViewById(R.id.rl_title_top);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvPeopleNum = (TextView) view.findViewById(R.id.tv_people_num);
        mTvName = (TextView) view.findViewById(R.id.tv_name);

        mTvPhone = (TextView) view.findViewById(R.id.tv_phone);
        mTvArrangedItems = (TextView) view.findViewById(R.id.tv_arranged_items);

        mIvHead = (UserIconView) view.findViewById(R.id.iv_head);

        mTvProjectNum = (TextView) view.findViewById(R.id.tv_project_num);
        mIvShow = (ImageView) view.findViewById(R.id.iv_show);

        // All three clickable areas send their taps to this fragment's onClick.
        view.findViewById(R.id.iv_phone_call).setOnClickListener(this);
        view.findViewById(R.id.ll_show).setOnClickListener(this);
        view.findViewById(R.id.rl_name).setOnClickListener(this);
        mAdapter.addHeaderView(view);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_name:
                ManagerInfoFragment.launch(getActivity(), mUser, false);
                break;


            case R.id.iv_phone_call:
                // Dials mPhone, which stays null until showHeadData has run.
                ViewUtil.callPhone(getActivity(), mPhone);
                break;
            case R.id.ll_show:
                // mTextShow is set to true only by the pre-draw listener, when the items need more
                // than one line; showHeadData resets it. mIsShow tracks whether the text is expanded.
                if (mTextShow) {//大于一行
                    if (!mIsShow) {//展开
                        mIvShow.setImageResource(R.drawable.ic_arrow_v2_up);
                        mTvArrangedItems.setMaxLines(Integer.MAX_VALUE);

                    } else {
                        mIvShow.setImageResource(R.drawable.ic_arrow_v2_down);
                        mTvArrangedItems.setMaxLines(1);
                    }
                    mIsShow = !mIsShow;
                }
                break;

            default:
                break;
        }
    }


    @Override
    protected void onNetWorkRefresh(View netWorkView) {
        super.onNetWorkRefresh(netWorkView);
        refresh();
    }


    /**
     * Created with no looper argument, so the handler runs on the looper of the thread that
     * constructs the fragment.
     */
    private UIHandler mUIHandler = new UIHandler(this);

    private class UIHandler extends Handler {

        WeakReference<ProjectTeamInformationFragment> mFragment;

        public UIHandler(ProjectTeamInformationFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, whatever its code, refreshes the header.
            showHeadData();
        }
    }

    private String mPhone;
    private TextView mTvPhone;

    /**
     * Set to true only when the work-item text needs more than one line; it enables the collapse
     * toggle.
     */
    private boolean mTextShow = false;


    /**
     * True while the work-item text is expanded past one line.
     */
    private boolean mIsShow = false;

    private void showHeadData() {
        // Does nothing when mBean or its content is null, so the header keeps its earlier values.
        if (mBean != null) {
            ProjectTeamInformationBean.Content content = mBean.getContent();
            if (content != null) {

                mUser = new User(0);
                mUser.setUserName(content.getName());
                mUser.setMobile(content.getPhone());
                mUser.setSex(content.getSex());
                mTvTitle.setText(StringUtil.getNotNullString(content.getPoName()));
                mTvName.setText(StringUtil.getNotNullString(content.getName()));
                mPhone = StringUtil.getNotNullString(content.getPhone());
                mTvPhone.setText(mPhone);
                // The leader row gets a rounded top only when worker rows follow below it;
                // otherwise it is rounded all round.
                if (content.getWorkerList() != null && content.getWorkerList().size() > 0) {
                    mRlTitleTop.setBackgroundResource(R.drawable.list_item_round_top);
                } else {
                    mRlTitleTop.setBackgroundResource(R.drawable.list_item_round_normal);
                }
                mIvHead.loadWithSexFace(content.getSex(), content.getUserFace());
                List<ProjectTeamInformationBean.Work> workList = content.getWorkList();
                if (workList != null && workList.size() > 0) {
                    mLlshow.setVisibility(View.VISIBLE);
                    mTvArrangedItems.setVisibility(View.VISIBLE);

                    // Items are joined with commas, each written as its fPwName, a space and its
                    // PwName. For example, two items "A x" and "B y" give "A x,B y", and null
                    // entries are skipped.
                    int size = workList.size();

                    mTvProjectNum.setText("共" + size + "个");
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < size; i++) {
                        ProjectTeamInformationBean.Work work = workList.get(i);
                        if (work != null) {
                            if (i != size - 1) {
                                builder.append(work.getfPwName() + " " + work.getPwName() + ",");
                            } else {
                                builder.append(work.getfPwName() + " " + work.getPwName());
                            }
                        }
                    }
                    // The line limit and both flags are reset before the new text is set, so
                    // onPreDraw measures the full text and not an earlier one-line clamp.
                    mTvArrangedItems.setMaxLines(Integer.MAX_VALUE);
                    mTextShow = false;
                    mIsShow = false;
                    mIvShow.setImageResource(R.drawable.ic_arrow_v2_down);
                    mTvArrangedItems.setText(StringUtil.getNotNullString(builder.toString()));
                    mTvArrangedItems.getViewTreeObserver().addOnPreDrawListener(
                            new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    // The listener removes itself, so it runs once for each header
                                    // update.
                                    mTvArrangedItems.getViewTreeObserver().removeOnPreDrawListener(this);
                                    // With more than one line, the text is clamped to one line,
                                    // toggling is enabled and the arrow is shown; otherwise the
                                    // arrow is hidden and tapping the row does nothing.
                                    if (mTvArrangedItems.getLineCount() > 1) {
                                        mTvArrangedItems.setMaxLines(1);
                                        mTextShow = true;
                                        mIvShow.setVisibility(View.VISIBLE);
                                    } else {
                                        mIvShow.setVisibility(View.GONE);
                                    }
                                    return true;
                                }
                            });
                } else {
                    // With no work items, the count reads zero and the whole row is hidden.
                    mTvProjectNum.setText("共0个");
                    mLlshow.setVisibility(View.GONE);
                }

                List<?> workerList = content.getWorkerList();
                // The people count is updated only when the worker list is present; otherwise the
                // previous text remains.
                if (workerList != null) {
                    mTvPeopleNum.setText("共" + workerList.size() + "人");
                }
            }
        }
    }
}
