/*
 * Shows a list of recommended friends for a begin and end time passed as arguments, fetched page
 * by page through the presenter. Add-friend taps from the adapter go to the presenter, and the
 * outcome returns through addFriendCallback. The activity title bar is hidden and this layout's
 * own title row floats over the list. In onScroll, the title row switches from transparent with a
 * black close icon to a gradient with the title and a white icon once the accumulated scroll
 * passes a threshold. That threshold is built from three heights measured after layout.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.FriendRecommendListAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.FriendRecommendListContract;
import com.evvodex.project.presenter.FriendRecommendListPresenter;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.LiuHaiScreenUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.TitleBar;

public class FriendRecommendListFragment extends BaseRecycleViewFragment<FriendRecommendListPresenter, FriendRecommendListContract.View> implements FriendRecommendListAdapter.AddFriendListener, FriendRecommendListContract.View {


    /**
     * Argument keys shared by launch and onCreate. A bundle passed to getIntent needs the same
     * keys, beginTime and endTime.
     */
    private static final String INTENT_BEGIN_TIME = "beginTime";
    private static final String INTENT_END_TIME = "endTime";

    @BindView(R.id.ll_title_container)
    View mLlTitleContainer;
    @BindView(R.id.view_titlt_stub)
    View mViewTitleStub;
    @BindView(R.id.btn_close)
    ImageView mBtnClose;
    @BindView(R.id.tv_title)
    TextView mTv_Title;
    @BindView(R.id.rl_close)
    RelativeLayout mRlClose;

    /**
     * The time range sent with every page request. It is empty when a key is missing, and null
     * when there are no arguments at all.
     */
    private String mBeginTime;
    private String mEndTime;

    /**
     * Heights combined in onScroll. Each stays 0 until its view has been laid out and measured.
     */
    private int mHeaderHeight;
    private int mViewTitleStubHeight;
    private int mRlHeight;

    /**
     * True on a notched screen; only then does showViewStub resize the status-bar stub.
     */
    private boolean mIsNotMatch;
    /**
     * Running sum of dy from onScroll, used as the list's scroll offset.
     */
    private int mScorllY = 0;

    public static void launch(Context context, String beginTime, String endTime) {
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_BEGIN_TIME, beginTime);
        bundle.putString(INTENT_END_TIME, endTime);
        ViewUtil.showSimpleBack(context, SimpleBackPage.FRIEND_RECOMMEND_LIST, bundle);
    }

    /**
     * Builds the intent for this page without starting it.
     */
    public static Intent getIntent(Context context, Bundle paramBundle) {
        return ViewUtil.getSimpleBackPageIntent(context, SimpleBackPage.FRIEND_RECOMMEND_LIST, paramBundle);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        FriendRecommendListAdapter friendRecommendListAdapter = new FriendRecommendListAdapter(getContext());
        friendRecommendListAdapter.setAddFriendListener(this);
        return friendRecommendListAdapter;
    }

    @Override
    protected FriendRecommendListPresenter onCreatePresenter() {
        return new FriendRecommendListPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_friend_recommend_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the activity title bar and makes its parent transparent, so this
        // fragment's own title row shows instead.
        TitleBar titleBar = getBaseActivity().getTitleBar();
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
            ((ViewGroup) (titleBar.getParent())).setBackgroundColor(Color.TRANSPARENT);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            mBeginTime = bundle.getString(INTENT_BEGIN_TIME, "");
            mEndTime = bundle.getString(INTENT_END_TIME, "");
        }

        mIsNotMatch = LiuHaiScreenUtil.hasNotchInScreen(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before any of the @BindView fields below are used.
        ButterKnife.bind(this, view);

        //设置返回
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().finish();
            }
        });

        // Posting defers the read until after layout; read directly here, the height would still
        // be 0.
        mRlClose.post(new Runnable() {
            @Override
            public void run() {
                mRlHeight = mRlClose.getHeight();
            }
        });

        showViewStub();
    }

    private void showViewStub() {
        //针对刘海屏手机处理
        if (mIsNotMatch) {

            // Sets the stub to the status bar height and records that value for onScroll. Without
            // a notch, the stub keeps its layout height but counts as 0 in onScroll.
            mViewTitleStub.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = mViewTitleStub.getLayoutParams();
                    layoutParams.height = Device.getStatusBarHeight();
                    mViewTitleStubHeight = layoutParams.height;
                    mViewTitleStub.setLayoutParams(layoutParams);
                }
            });
        }
    }

    @Override
    protected boolean isNeedListDivider() {
        return true;
    }

    @Override
    protected void addHeaderView() {
        super.addHeaderView();
        addAdpaterHeader();
    }

    private void addAdpaterHeader() {
        final View header = LayoutInflater.from(getContext()).inflate(R.layout.fragment_recommend_list_header, null);
        // Records the header height on its first draw and then removes itself. Returning false
        // cancels that one draw pass.
        header.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mHeaderHeight = header.getHeight();
                header.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
        mAdapter.addHeaderView(header);
    }

    @Override
    protected void sendRequestData() {
        // Page number and limit come from mPage; the time range is the one read in onCreate.
        mPresenter.requestRecommendFriends(mPage.getP(), mPage.getLimit(), mBeginTime, mEndTime);
    }

    @Override
    protected void onScroll(RecyclerView recyclerView, int dx, int dy) {
        super.onScroll(recyclerView, dx, dy);
        mScorllY += dy;

        int localScorllY = mScorllY;
        // Example: a header of 600, stub of 60 and close row of 120 give 420, so the title row
        // appears once mScorllY reaches 420. While the header is still unmeasured, the threshold
        // is 0 or less, and any positive scroll shows the title.
        int localHeaderHeight = mHeaderHeight - mViewTitleStubHeight - mRlHeight;

        //显示标题栏
        if (localScorllY > 0 && localScorllY >= localHeaderHeight) {

            mLlTitleContainer.setBackgroundResource(R.drawable.bg_normal_gradient);
            mTv_Title.setVisibility(View.VISIBLE);
            mBtnClose.setImageResource(R.drawable.ic_close_white);

        } else {

            mLlTitleContainer.setBackgroundResource(R.drawable.transparent);
            mTv_Title.setVisibility(View.GONE);
            mBtnClose.setImageResource(R.drawable.ic_close_black);
        }
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public boolean isCanShowNoContentPage() {
        return false;
    }

    /**
     * Only forwards the request; the result comes back through addFriendCallback.
     */
    @Override
    public void onAddFriendListener(String userId) {
        mPresenter.addFriend(userId);
    }

    @Override
    public void addFriendCallback(String otherUserId, boolean isSuccess, String message) {
        // On success, the adapter marks that user as already added. The cast relies on mAdapter
        // being the FriendRecommendListAdapter built in getListAdapter. On failure, the
        // presenter's message is shown as is.
        if(isSuccess) {
            ToastUtil.showMessageInCenter(getBaseActivity(), "申请成功，等待对方通过");
            ((FriendRecommendListAdapter)mAdapter).updateAlreadyAdd(otherUserId);
        } else {
            ToastUtil.showMessageInCenter(getBaseActivity(), message);
        }
    }
}
