/*
 * Shows a paged list of FriendCircleBean items for one user, either the signed-in user or the user
 * whose id arrives in the arguments, and marks on each item where a new year or a new day begins.
 * luanch packs the id and three flags into a Bundle; onViewCreated reads them back, decides
 * whether the list is the signed-in user's own, and requests the first page through the presenter.
 * Later page requests go through sendRequestData, which waits until the first load has finished
 * and does nothing when the viewer was refused. Each loaded page is appended to the adapter's
 * data, and setSame walks the whole list again to set year, show type and same-day flags.
 * Publishing opens an action sheet, and a RESULT_OK return from any screen it launches triggers a
 * refresh.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.FriendCircleIssueActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.PhotoAlbumAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.FriendCircleBean;
import com.evvodex.project.bean.FriendCircleListModel;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.PhotoAlbumContract;
import com.evvodex.project.presenter.PhotoAlbumPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.ViewUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

/**
 * 相册
 */
public class PhotoAlbumFragment extends BaseRecycleViewFragment<PhotoAlbumPresenter ,PhotoAlbumContract.View > implements PhotoAlbumContract.View {

    private static final String INTENT_IS_FRIEND = "intent_is_friend";
    private static final String INTENT_IS_PROJECT_FRIEND = "intent_is_project_friend";
    private static final String INTENT_IS_REFUSE = "intent_is_refuse";
    private FriendCircleListModel friendCircleBean;
    private int headHeight;
    @BindView(R.id.tv_year)
    TextView mTvYear;
    /**
     * Last first-visible position seen by onScroll, so the year label is only recomputed when that
     * position changes.
     */
    private int mCurrentPosition = 0;
    private String mUid;
    @BindView(R.id.ll_one)
    LinearLayout mllOne;
    private int REQUEST_CODE_ISSUE = 2306;
    private int REQUEST_CODE_ISSUE_FIND_WORKER = 2307;
    private int REQUEST_CODE_ISSUE_FIND_WORK = 2308;
    private final int REQUEST_CODE_DETAIL = 101;
    @BindView(R.id.rl_add_pic)
    FrameLayout mRlAddPic;
    private boolean isFirst = true;
    /**
     * True when the list belongs to the signed-in user; it decides the empty page, the publish
     * button, further paging and the load state.
     */
    private boolean mIsShowMyData = true;
    private boolean mIsFriend;
    private boolean mIsProjectFriend;
    private boolean mIsRefuse;
    private int mCurYear;
    private String lastDate;
    private int lastYear;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;

    @Override
    public boolean isCanShowNoContentPage() {
        return !mIsShowMyData;
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    /**
     * The id goes under the same key onViewCreated reads, and the three flags are read back with
     * false as the default when absent.
     */
    public static void luanch(Context context,String id, boolean isFriend, boolean isProjectFriend,boolean isRefuse) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", id);
        bundle.putBoolean(INTENT_IS_FRIEND, isFriend);
        bundle.putBoolean(INTENT_IS_PROJECT_FRIEND, isProjectFriend);
        bundle.putBoolean(INTENT_IS_REFUSE, isRefuse);
        ViewUtil.showSimpleBack(context, SimpleBackPage.PHOTO_ALBUM,bundle);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onViewCreated, so any base-class use of
        // isCanShowNoContentPage during setup sees the real mIsShowMyData instead of its default
        // of true.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUid = bundle.getString("com.evvodex.project.INTENT_ID");
            mIsFriend = bundle.getBoolean(INTENT_IS_FRIEND);
            mIsProjectFriend = bundle.getBoolean(INTENT_IS_PROJECT_FRIEND);
            mIsRefuse = bundle.getBoolean(INTENT_IS_REFUSE);
        }
        String userId = UserInfoManager.getInstance().getUserId();
        // A null or empty id counts as the user's own album; TextUtils.isEmpty also covers null,
        // so the equals call never runs on a null mUid.
        mIsShowMyData = TextUtils.isEmpty(mUid) || mUid.equals(userId);
        super.onViewCreated(view, savedInstanceState);
        initUnAuthorizedView(view);
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
        // A refused viewer sees neither the empty-state layout nor the content, and no request is
        // sent here or in sendRequestData.
        if (mIsRefuse) {
            mllOne.setVisibility(View.GONE);
            mRlContent.setVisibility(View.GONE);
        }

        mSwipeRefresh.setState(false);
        getActivity().setTheme(R.style.ActionSheetStyleIOS7);
        // Cached once per view so setSame can compare the first item's year against the current
        // year.
        mCurYear = Calendar.getInstance().get(Calendar.YEAR);
        mRlAddPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                issueNew();
            }
        });
        // isFirst is still true here until executeOnLoadFinish clears it, so only this call loads
        // the first page; sendRequestData skips while it is true.
        if (isFirst && !mIsRefuse) {
            mPresenter.requestList( mUid, mPage.getP(), mPage.getLimit());
        }
        // Only the user's own album gets the publish entry in the title bar.
        if (mIsShowMyData) {
            initMenuItems();
        }
    }

    @Override
    protected void onScroll(RecyclerView recyclerView, int dx, int dy) {
        super.onScroll(recyclerView, dx, dy);
        // The year label shows only while the list can still scroll up, so it is hidden at the
        // very top.
        mTvYear.setVisibility(mRecycleView.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
        int position = mLayoutManager.findFirstVisibleItemPosition();
        if (mCurrentPosition != position) {
            mCurrentPosition = position;
            // Position 0 and any position at or past the data size are skipped. Example: with 10
            // items, positions 1 to 9 update the label, while 0 and 10 leave its text as it was.
            if (mCurrentPosition > 0 && mCurrentPosition < mAdapter.getDataSize()) {
                FriendCircleBean circle = (FriendCircleBean) mAdapter.getItem(mCurrentPosition);
                if (circle != null) {
                    String createTime = circle.getCreateDate();
                    if (!TextUtils.isEmpty(createTime)) {
                        int year = DateUtil.getYearByFormat(createTime, "yyyy-MM-dd");
                        // The label keeps its previous text unless a positive year is parsed,
                        // using only the date part of the creation time.
                        if (year > 0) {
                            mTvYear.setText(String.valueOf(year));
                        }
                    }
                }
            }
        }
    }


    @Override
    protected void sendRequestData() {
        if(mIsRefuse){
            return;
        }
        // Only the user's own album, a friend's or a project friend's album asks for more pages,
        // and only after the first load; a stranger's album stops at the first page.
        if((mIsShowMyData || mIsFriend || mIsProjectFriend) && !isFirst){
            mPresenter.requestList(mUid, mPage.getP(), mPage.getLimit());
        }
    }

    @Override
    public BaseBean readList(Serializable seri) {
        // The model is stored as well as returned, because getResponseList reads its content from
        // this field.
        return friendCircleBean = (FriendCircleListModel) seri;
    }

    @Override
    public BaseBean parseList(String response) throws Exception {
        return friendCircleBean = FriendCircleListModel.parse(response, FriendCircleListModel.class);
    }

    @Override
    public List<?> getResponseList() {
        if(friendCircleBean != null && friendCircleBean.getContent() != null){
           return showData(friendCircleBean.getContent());
        }
        // executeOnLoadDataSuccess treats null like an empty final page, so it gets STATE_NO_MORE.
        return null;
    }

    private List<FriendCircleBean> showData(List<FriendCircleBean> list) {
        return list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initMenuItems() {
        // Inflated without a parent and handed to the title bar; the click listener sits on the
        // inflated root, not only on the text view.
        View rootView = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        TextView itemView = (TextView) rootView.findViewById(R.id.tv_commit);
        itemView.setVisibility(View.VISIBLE);
        itemView.setText("发布");
        getBaseActivity().getTitleBar().addRightView(rootView);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                issueNew();
            }
        });
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
        super.onRecycleViewItemClick(parent, view, position);
        // Only a non-null item opens the detail screen, with its index passed as a string together
        // with its id.
        FriendCircleBean fb = (FriendCircleBean) mAdapter.getItem(position);
        if (fb != null) {
            FriendCircleDetailFragment.lauch(getActivity(), String.valueOf(fb.getIndex()), fb.getId());
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected PhotoAlbumPresenter onCreatePresenter() {
        return new PhotoAlbumPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new PhotoAlbumAdapter(getActivity());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_photo_album;
    }

    private String[] mIssueTab;

    private void issueNew() {
        // The labels are built on the first call and reused; the worker role picks which hire
        // label comes first.
        if (mIssueTab == null) {
            if (KtpApp.isWorkMan()) {
                mIssueTab = new String[]{getString(R.string.discover_worker_hire), getString(R.string.say_something)};
            } else {
                mIssueTab = new String[]{getString(R.string.tab_hire_info), getString(R.string.say_something)};
            }
        }

        ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(mIssueTab)
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Index 0 opens a role-dependent hire screen and index 1 opens the post
                        // editor. Each uses its own request code, but onActivityResult refreshes
                        // on any RESULT_OK.
                        switch (index) {
                            case 0:
                                if (KtpApp.isWorkMan()) {
                                    ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.FRIEND_CIRECLE_WORKER_HIRE, new Bundle(), REQUEST_CODE_ISSUE_FIND_WORK);
                                } else {
                                    ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.ISSUE_RECRUIT_INFO, new Bundle(), REQUEST_CODE_ISSUE_FIND_WORKER);
                                }
                                break;
                            case 1:
                                FriendCircleIssueActivity.launch(getActivity(), REQUEST_CODE_ISSUE);
                                break;
                            case 2:
                                ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.ISSUE_WEBPAGE, new Bundle(), REQUEST_CODE_ISSUE);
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

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so a successful return from any launched screen reloads
        // the list.
        if (resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    @Override
    public void executeOnLoadFinish() {
        super.executeOnLoadFinish();
        // Clearing isFirst here lets sendRequestData issue page requests from now on.
        isFirst = false;
        // An empty adapter shows the ll_one layout instead of the list. The null checks cover
        // calls made while the bound views are null, before ButterKnife.bind or after unbind.
        if (mAdapter.getDataSize() == 0) {
            if(mllOne != null){
                mllOne.setVisibility(View.VISIBLE);
            }
            if(mSwipeRefresh != null){
                mSwipeRefresh.setVisibility(View.GONE);
            }

        } else {
            if(mllOne != null){
                mllOne.setVisibility(View.GONE);
            }
            if(mSwipeRefresh != null){
                mSwipeRefresh.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void executeOnLoadDataSuccess(List<?> data) {
        // A refresh clears the old items first, so the appended page replaces the list instead of
        // extending it.
        if (mPage.isRefresh()) {
            mAdapter.clear();
        }
        // A null result, an empty refresh and any page shorter than the limit all get
        // STATE_NO_MORE. An empty page that is not a refresh falls into the short-page branch.
        // Example: with a limit of 20, a page of 7 gets STATE_NO_MORE, and a page of 20 gets
        // STATE_LESS_ONE_PAGE or STATE_LOAD_FINISH.
        if (data == null) {
            mAdapter.setState(BaseRecycleAdapter.STATE_NO_MORE);
        } else if (data.size() == 0 && mPage.isRefresh()) {
            mAdapter.setState(BaseRecycleAdapter.STATE_NO_MORE);
        } else if (data.size() < mPage.getLimit()) {
            // The page is appended to the adapter's own list, and setSame walks every item again
            // from index 0, not only the new ones.
            ArrayList<FriendCircleBean> list = mAdapter.getData();
            list.addAll((Collection<? extends FriendCircleBean>) data);
            setSame(list);
            mAdapter.setData(list);
            mAdapter.setState(BaseRecycleAdapter.STATE_NO_MORE);
        } else {
            ArrayList<FriendCircleBean> list = mAdapter.getData();
            list.addAll((Collection<? extends FriendCircleBean>) data);
            setSame(list);
            mAdapter.setData(list);
            // A full page gets STATE_LESS_ONE_PAGE only for a stranger's album, in line with
            // sendRequestData, which requests no further pages in that case.
            if (!mIsShowMyData&& !mIsFriend && !mIsProjectFriend) {
                mAdapter.setState(BaseRecycleAdapter.STATE_LESS_ONE_PAGE);
            }else{
                mAdapter.setState(BaseRecycleAdapter.STATE_LOAD_FINISH);
            }
        }
    }

    /**
     * Sets each item's year, show type and same-day flag, comparing it with the previous item that
     * had a creation date. The first such item gets type 0 if its year differs from the current
     * year, otherwise type 1. A later item gets type 0 when its year changes, type 2 with same
     * true when it falls on the same day as the previous one, and otherwise type 1. Example: with
     * current year Y and items from Y, Y (same day), Y-1, the types are 1, 2, 0.
     */
    private void setSame(ArrayList<FriendCircleBean> list) {
        // lastYear and lastDate are fields, but the first dated item resets both, so each pass
        // starts fresh.
        if (list != null && list.size() > 0) {
            int size = list.size();
            boolean first = true;
            for (int i = 0; i < size; i++) {
                FriendCircleBean bean = list.get(i);
                if (bean != null) {
                    String createTime = bean.getCreateDate();
                    // Items with an empty creation date are left untouched and do not move
                    // lastYear or lastDate, so the next dated item is compared with the last dated
                    // one.
                    if (!TextUtils.isEmpty(createTime)) {
                        int year = DateUtil.getYearByFormatYM(createTime, "yyyy-MM-dd HH:mm");
                        bean.setYear(year);
                        if (!first) {
                            if (lastYear != year) {
                                lastYear = year;
                                bean.setShowType(0);
                            } else {//同一年
                                // Only the day part is compared here, while the year above is
                                // parsed with the hour and minute format.
                                if (DateUtil.isSameDay(createTime, lastDate, "yyyy-MM-dd")) {
                                    bean.setSame(true);
                                    bean.setShowType(2);
                                } else {
                                    bean.setShowType(1);
                                    bean.setSame(false);
                                }
                            }
                            lastDate = createTime;
                        } else {
                            if (mCurYear != year) {
                                bean.setYear(year);
                                bean.setShowType(0);
                            }else{
                                bean.setShowType(1);
                            }
                            lastYear = year;
                            bean.setSame(false);
                            first = false;

                            lastDate = createTime;
                        }
                    }
                }
            }
        }
    }
}
