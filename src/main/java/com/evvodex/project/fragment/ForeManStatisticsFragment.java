/*
 * Shows one team's members as an expandable list, with the team lead as a header row and the other
 * members below it. onViewCreated sets up the list, a title-bar more button and an EventBus
 * subscription, then asks the presenter for statistics. The presenter answers through
 * requestTeamInfo, which turns each ChildUser into a User and hands the rows to the adapter.
 * requestTeamInfo also stores the organisation id and name that the add-person action later passes
 * on. An AddOrgClassPersonEvent triggers the same fetch again, so the list picks up newly added
 * people.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.ExpandableBaseRecyclerAdapter;
import com.evvodex.project.adapter.ForeManStatisticsAdapter;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ForeManStatisticsBean;
import com.evvodex.project.bean.OrgEnum;
import com.evvodex.project.bean.User;
import com.evvodex.project.contract.ForeManStatisticsContract;
import com.evvodex.project.presenter.ForeManStatisticsPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForeManStatisticsFragment extends BaseFragment<ForeManStatisticsPresenter, ForeManStatisticsContract.View> implements ForeManStatisticsContract.View {

    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;

    private ForeManStatisticsAdapter mAdapter;
    /**
     * Rows handed to the adapter. Whenever a response has non-lead members, this list is replaced
     * by the presenter's sorted list.
     */
    private List<User> mList = new ArrayList<>();

    /**
     * Org name and id from the latest response. Both stay null until requestTeamInfo receives
     * non-null content, and the add-person launch in showMore passes them on as they are.
     */
    private String mOrgName;
    private String mOrgId;

    private Menu aMenu;

    @Override
    protected ForeManStatisticsPresenter onCreatePresenter() {
        return new ForeManStatisticsPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_project_statistics;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initNetWorkErrView(view);
        setHasOptionsMenu(true);
        ButterKnife.bind(this, view);
        // Guarded so that a second onViewCreated on the same instance does not register twice,
        // since EventBus throws on a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);

        mAdapter = new ForeManStatisticsAdapter(getActivity(), mRecycleView);

        mRecycleView.setAdapter(mAdapter);

        initMenuItems();
        // First load; the results arrive in requestTeamInfo.
        mPresenter.getTeamStatistics();
    }

    private void initMenuItems() {
        // The title bar may already hold a right view, so the more button is not added a second
        // time.
        if (!getBaseActivity().getTitleBar().hasAddRightView()) {
            View menuView = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
            ImageView ivAdd = (ImageView) menuView.findViewById(R.id.iv_add);
            ivAdd.setVisibility(View.VISIBLE);
            ivAdd.setImageResource(R.drawable.icon_menu_more);
            getBaseActivity().getTitleBar().addRightView(menuView);
            menuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMore();
                }
            });

        }
    }


    private void showMore() {
        ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("添加人员")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Index 0, the add-person entry, is the only option. The incubator flag
                        // picks between the QR-code screen and the regular add-person screen, and
                        // both get org type OrgClass.
                        switch (index) {
                            case 0://添加人员

                                if (KtpApp.getInstance().isInIncubator()) {
                                    OrgAddPersonByQRCodeFragment.launch(getActivity(), mOrgId, mOrgName, OrgEnum.OrgType.OrgClass);
                                } else {
                                    OrgAddPersonIndexFragment.launch(getContext(), mOrgId, mOrgName, OrgEnum.OrgType.OrgClass);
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

    /**
     * Delivered on the main thread, so the refetch it starts, and the adapter update that follows,
     * begin on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddOrgClassPerson(ChatEventBean.AddOrgClassPersonEvent event) {
        mPresenter.getTeamStatistics();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onViewCreated. The subscription lasts until the fragment
        // itself is destroyed, not just its view.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void requestTeamInfo(ForeManStatisticsBean.Content content) {

        // Null content or an empty member list leaves the current rows untouched. Only a non-empty
        // list clears the rows and rebuilds them.
        if (content != null) {
            mOrgName = content.getPoName();
            mOrgId = content.getPoId();

            List<ForeManStatisticsBean.ChildUser> list = content.getContent();
            User team = null;
            if (list != null && list.size() > 0) {
                mList.clear();

                List<User> mCacheList = new ArrayList<>();
                for (ForeManStatisticsBean.ChildUser childUser : list) {

                    if (childUser != null) {
                        // isLead 1 marks the team lead, who becomes the parent header carrying the
                        // team's total count and name. If several children are leads, each one
                        // overwrites team and the last wins: with leads at positions 2 and 5, only
                        // the user at position 5 becomes the header.
                        if (childUser.getIsLead() == 1) {//班组
                            team = new User(ExpandableBaseRecyclerAdapter.TYPE_PARENT_HEADER);
                            team.setMisconductNum(content.getTotalNum());
                            team.setPopTypeName(content.getPoName());
                            team.setUserFace(childUser.getHeadPhotoUrl());
                            team.setUserName(childUser.getUserName());
                            team.setMobile(childUser.getPhone());
                            team.setUserId(childUser.getUserId());
                            team.setStarNum(childUser.getUserStar());
                            team.setSex(childUser.getUserSex());
                            team.setPoGzidName(childUser.getGzName());

                        } else {
                            User user = new User();
                            user.setPoGzidName(childUser.getGzName());
                            user.setUserFace(childUser.getHeadPhotoUrl());
                            user.setUserName(childUser.getUserName());
                            user.setMobile(childUser.getPhone());
                            user.setUserId(childUser.getUserId());
                            user.setStarNum(childUser.getUserStar());
                            user.setSex(childUser.getUserSex());
                            mCacheList.add(user);
                        }
                    }

                }
                //排序
                if (mCacheList.size() > 0) {

                    // Only non-lead users are sorted. If there are none, mList stays the cleared
                    // list and may end up holding just the header.
                    mList = mPresenter.getSortList(mCacheList);
                }

                // The header is inserted after sorting, so it sits at index 0 whatever the sort
                // order.
                if (team != null) {
                    mList.add(0, team);
                }
                // setList and setItems both receive the same list object. expandAll then opens the
                // groups so members are visible without a tap.
                mAdapter.setList(mList);
                mAdapter.setItems(mList);
                mAdapter.expandAll();
            }

        }
    }
}
