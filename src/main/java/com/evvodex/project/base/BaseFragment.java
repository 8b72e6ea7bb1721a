/*
 * Base fragment for the app's screens, which wraps each subclass layout in a shared container and
 * manages the overlays drawn over it: no network, loading, unauthorized or no project, data error
 * and no content. onAttach must receive a BaseActivity first, because getContext and
 * getBaseActivity return it. onViewCreated then either shows the building placeholder or sets up
 * the network banner and attaches the presenter, and onDestroyView detaches it. Page time is
 * reported to StatService between onResume and onPause. authorized() registers the fragment on
 * EventBus so that onAuthEvent can receive the face liveness outcome, and onDestroy unregisters
 * it.
 */
package com.evvodex.project.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.baidu.mobstat.StatService;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.FaceLivenessExpActivity;
import com.evvodex.project.activity.ScanActivity;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ProjectInfo;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.fragment.ProjectCreateNewFragment;
import com.evvodex.project.fragment.RealNameVerifyFragment;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.sdk.tencent.QQHelper;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.NetWorkUtil;
import com.evvodex.project.util.NewRelativeGuideUtil;
import com.evvodex.project.util.OrgDataCache;
import com.evvodex.project.util.RightCommitButtonUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * T is the presenter type that onCreatePresenter returns and onViewCreated attaches to this
 * fragment as its view.
 */
public abstract class BaseFragment<T extends BasePresenter, V extends BaseView> extends Fragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, BaseView {
    public static final String BUNDLE_KEY_CATALOG = "BUNDLE_KEY_CATALOG";
    /**
     * Request code passed when the face liveness screen is launched from authorized().
     */
    private static final int REQUEST_CODE_AUTH = 0x37; //认证
    /**
     * Taken from the runtime class, so each subclass logs and reports analytics pages under its
     * own simple name.
     */
    public final String TAG = this.getClass().getSimpleName();
    protected T mPresenter;
    /**
     * Set in onAttach and cleared in onDetach, so getContext and getBaseActivity return null
     * outside that window.
     */
    protected BaseActivity mActivity;
    //没有数据显示图布局
    protected ImageView mUnAuthorizedView;
    protected TextView mBtnAuthorizedView;
    protected TextView mTvUnAthTip;
    protected View mRlUnAuthorizedView;
    private Button mBtnScanAddProject;
    private TextView mBtnCreateProject;
    /**
     * Holds the negated touch slop, written on each startShowHide call.
     */
    private int mSlop;
    private Controller controller;
    protected LinearLayout mNoNetWorkView;
    /**
     * Total dy seen by the scroll listener, used to fade the header while the list is near its
     * top.
     */
    private int scrollY;
    /**
     * Header height, read on the first scroll with a nonzero size and cached after that.
     */
    private int layoutHeight;
    /**
     * Scroll distance gathered since the header last toggled, compared against the touch slop.
     */
    private int distance;
    private boolean visible = true;
    private ImageView mIvDataError;
    private ImageView mIvOrderNoContent;
    public ImageView mIvNoContent;
    protected View mLoading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The shared container is inflated first and the subclass layout is placed inside
        // frame_container, so subclasses must override getLayoutResId with a real layout.
        View view = inflater.inflate(R.layout.fragment_container, container, false);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.frame_container);
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // Inflated with no parent, so the XML root's layout params are dropped and addView gives
        // it FrameLayout's default params, which match the parent in both directions.
        View realContentView = layoutInflater.inflate(getLayoutResId(), null, false);
        frameLayout.addView(realContentView);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The building path only shows a placeholder and creates no presenter, so mPresenter stays
        // null and every use of it is null-checked.
        if (isPageBuiding()) {
            initBuildingPage(view);
        } else {
            initNetWorkErrView(view);
            mPresenter = onCreatePresenter();
            if (mPresenter != null)
                mPresenter.attachView(this);
        }
    }

    /**
     * Optional; while mLoading is null, showLoading and hideLoading fall back to the host
     * activity's loading UI.
     */
    public void initLoading(View view) {
        if (view != null) {
            mLoading = view.findViewById(R.id.progress_view);
        }
    }

    /**
     * Subclasses call this before loadUnAuthorizedView, which does nothing while
     * mRlUnAuthorizedView is null. The button lookups are used without null checks, so the layout
     * must contain every id when rl_unauthorized is present.
     */
    public void initUnAuthorizedView(View view) {
        if (view != null) {
            mRlUnAuthorizedView = view.findViewById(R.id.rl_unauthorized);
            mBtnAuthorizedView = (TextView) view.findViewById(R.id.btn_to_auth);
            mTvUnAthTip = (TextView) view.findViewById(R.id.tv_unath_tip);
            mUnAuthorizedView = (ImageView) view.findViewById(R.id.iv_unauthorized);
            mBtnScanAddProject = (Button) view.findViewById(R.id.btn_scan_add_project);
            mBtnCreateProject = (TextView) view.findViewById(R.id.btn_create_project);
            mBtnCreateProject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectCreateNewFragment.launch(getActivity());
                }
            });
            mBtnAuthorizedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    authorized();
                }
            });
            mBtnScanAddProject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sacnToAddProject();
                }
            });
        }
    }

    private void sacnToAddProject() {
        Intent intent = new Intent(getContext(), ScanActivity.class);
        startActivity(intent);
    }

    /**
     * An auth state of "2" sends the user to face liveness; any other state, or no cached user,
     * opens real-name verification for the current user id.
     */
    protected void authorized() {
        User user = KtpApp.getInstance().getUser_2();
        if (user != null && "2".equals(user.getAuthState())) {
            // Registering first lets onAuthEvent receive the result. The check avoids a second
            // registration, which EventBus rejects with an exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            //人脸认证
            FaceLivenessExpActivity.launchForResult(getBaseActivity(), null, REQUEST_CODE_AUTH, true);
        } else
            RealNameVerifyFragment.lauch(getBaseActivity(), UserInfoManager.getInstance().getUserId());
    }

    public void initNetWorkErrView(View view) {
        // Subclasses can opt out through isShowNoNetworkPage, and mNoNetWorkView then stays null.
        if (view == null || !isShowNoNetworkPage()) return;
        mNoNetWorkView = (LinearLayout) view.findViewById(R.id.ll_no_network);
        TextView tv = (TextView) view.findViewById(R.id.tv_refresh);
        // Visibility is set once from the connectivity at creation; after that only a tap on
        // refresh updates it, through onNetWorkRefresh.
        if (mNoNetWorkView != null) mNoNetWorkView.setVisibility(NetWorkUtil.isNetworkConnected(getActivity()) ? View.GONE : View.VISIBLE);
        if (tv != null) {
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNetWorkRefresh(v);
                }
            });
        }
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected abstract T onCreatePresenter();

    public BaseActivity getBaseActivity() {
        return mActivity;
    }

    /**
     * Returns the attached BaseActivity instead of the framework host, so this is null before
     * onAttach and after onDetach.
     */
    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void onAttach(Activity activity) {
        LogUtil.i(TAG + "-onAttach");
        // Checked before super.onAttach, so a wrong host fails at once instead of later on a cast.
        if (!(activity instanceof BaseActivity)) {
            throw new IllegalStateException(getClass().getSimpleName() + " must be attached to a BaseActivity.");
        }
        this.mActivity = (BaseActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.i(TAG + "-onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG + "-onResume");
        // Paired with onPageEnd in onPause under the same TAG, so each visible period counts as
        // one page view.
        StatService.onPageStart(getActivity(), TAG);
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i(TAG + "-onPause");
        StatService.onPageEnd(getActivity(), TAG);
        StatService.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.i(TAG + "-onStop");
    }

    @Override
    public void onDestroy() {
        // Unregistering stops EventBus from delivering events to a destroyed fragment; any
        // exception here is swallowed.
        try {
            LogUtil.i(TAG + "-onDestroy");
            super.onDestroy();
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDetach() {
        LogUtil.i(TAG + "-onDetach");
        mActivity = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is view-bound, so it is detached when the view goes even though the
        // fragment may live on.
        if (mPresenter != null) mPresenter.detachView();
    }

    protected View getFilterSearchView() {
        return null;
    }

    /**
     * Fades the getFilterSearchView header while the list is within the header's height of its
     * start, and slides it in or out after that. For example, with a height of 200 and scrollY of
     * 50, alpha is 1 - 50/200 = 0.75. Lists with an adapter of two or fewer items leave the header
     * alone. setOnScrollListener replaces any listener set earlier.
     */
    protected void showHideAnimatebySearch(RecyclerView recyclerView) {
        View view = getFilterSearchView();
        if (null != view && recyclerView != null)
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LogUtil.d("basefragment onscrolled dx=" + dx + "  dy=" + dy);
                    if (dy != 0) {
                        if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() > 2) {
                            scrollY += dy;
                            if (layoutHeight <= 0) {
                                layoutHeight = view.getHeight();
                            }
                            if (scrollY < layoutHeight) {
                                float alpha = 1.0f - (float) scrollY / layoutHeight;
                                view.setAlpha(alpha);
                                // Back at the top, a hidden header is slid back in and the
                                // hysteresis is reset.
                                if (scrollY <= 0) {
                                    if (!visible) {
                                        showAnimation(view);
                                        distance = 0;
                                        visible = true;
                                    }
                                }
                            } else {
                                startShowHide(view, dy);
                            }
                        }
                    }
                }
            });
    }

    /**
     * Uses hysteresis. distance grows only with dy that pushes toward a toggle, meaning down while
     * shown or up while hidden, and the check runs before the add. For example, with a slop of 8
     * while visible, dy 5 gives distance 5, then 10, and the next call hides the header and resets
     * distance to 0.
     */
    public void startShowHide(View view, int dy) {
        mSlop = -ViewConfiguration.getTouchSlop();
        if (distance < mSlop && !visible) {
            showAnimation(view);
            distance = 0;
            visible = true;
        } else if (distance > ViewConfiguration.getTouchSlop() && visible) {
            hideAnimation(view);
            distance = 0;
            visible = false;
        }
        if ((dy > 0 && visible) || (dy < 0 && !visible)) {
            distance += dy;
        }
    }

    /**
     * Slides the view back to its resting position over 600 ms, slowing toward the end.
     */
    public void showAnimation(View view) {
        view.animate()
                .translationY(0)
                .setDuration(600)
                .setInterpolator(new DecelerateInterpolator(2));
    }

    /**
     * Moves the view up by its own height over 500 ms, speeding up, so it leaves the top edge.
     */
    public void hideAnimation(View view) {
        view.animate()
                .translationY(-view.getHeight())
                .setDuration(500)
                .setInterpolator(new AccelerateInterpolator(2));

    }

    /**
     * Hook to turn off the no-network banner; the base returns true.
     */
    public boolean isShowNoNetworkPage() {
        return true;
    }

    /**
     * Hook for pages that show only the building placeholder and skip presenter setup.
     */
    public boolean isPageBuiding() {
        return false;
    }

    public boolean isCanShowDataErrorPage() {
        return true;
    }

    public boolean isCanShowNoContentPage() {
        return true;
    }

    /**
     * When false, a user who has joined no project sees no overlay at all.
     */
    public boolean isCanShowNoProjectPage() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Prefers the fragment's own progress view and otherwise delegates to the activity.
     */
    @Override
    public void showLoading() {
        if (mLoading != null) {
            ViewUtil.visible(mLoading, true);
        } else {
            if (mActivity != null) {
                mActivity.showLoading();
            }
        }
    }

    @Override
    public void hideLoading() {
        if (mLoading != null) {
            ViewUtil.visible(mLoading, false);
        } else {
            if (mActivity != null) {
                mActivity.hideLoading();
            }
        }
    }

    private void initBuildingPage(View view) {
        View ivBuilding = view.findViewById(R.id.iv_building);
        if (ivBuilding != null) {
            ivBuilding.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the cached user's isAuth when a user is present, and falls back to UserInfoManager
     * otherwise.
     */
    public void loadUnAuthorizedView() {
        User user = KtpApp.getInstance().getUser_2();
        boolean isUnAuthorized;
        isUnAuthorized = user != null? !user.isAuth() : UserInfoManager.getInstance().isUnAuthorized();
        loadUnAuthorizedView(isUnAuthorized);
    }

    /**
     * Does nothing while logged out. The joined flag is read from shared preferences under a key
     * that includes the user id, with false as the default. Joined and authorized hides the
     * overlay; not joined shows the no-project page with a scan button; joined but unauthorized
     * hides the overlay for the current project's creator and otherwise asks for real-name
     * authentication.
     */
    public void loadUnAuthorizedView(boolean isUnAuthorized) {
        if (mRlUnAuthorizedView == null || !LoginAccountManager.getInstance().isLogin()) {
            return;
        }
        boolean isJoined = (Boolean) SharedPrefenencesUtils.getInstance(getActivity()).getData("com.evvodex.project.IN" + UserInfoManager.getInstance().getUserId(), false);
        if (isJoined && !isUnAuthorized) {
            ViewUtil.visible(mRlUnAuthorizedView, false);
        } else if (!isJoined) {
            if (isCanShowNoProjectPage()) {
                ViewUtil.visible(mRlUnAuthorizedView, true);
                mUnAuthorizedView.setImageDrawable(getResources().getDrawable(R.drawable.ic_empty));
                mBtnAuthorizedView.setVisibility(View.GONE);
                mTvUnAthTip.setText(R.string.no_join_project);
                mBtnScanAddProject.setVisibility(View.VISIBLE);
            } else {
                ViewUtil.visible(mRlUnAuthorizedView, false);
            }
        } else if (isJoined) {
            // With no current project this is empty, so the creator test fails and the choice
            // falls through to isHasCreateProject.
            String createrId = KtpApp.sProjectInfo != null ? KtpApp.sProjectInfo.getProjectCreater() : "";
            mBtnAuthorizedView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(createrId) && createrId.equals(UserInfoManager.getInstance().getUserId())) {
                ViewUtil.visible(mRlUnAuthorizedView, false);
            } else if (isHasCreateProject()) {
                ViewUtil.visible(mRlUnAuthorizedView, true);
                mUnAuthorizedView.setImageDrawable(getResources().getDrawable(R.drawable.ic_empty));
                mTvUnAthTip.setText(R.string.no_real_name_authentication);
                mBtnScanAddProject.setVisibility(View.GONE);
                mBtnCreateProject.setVisibility(View.GONE);
            } else {
                ViewUtil.visible(mRlUnAuthorizedView, true);
                mUnAuthorizedView.setImageDrawable(getResources().getDrawable(R.drawable.ic_empty));
                mTvUnAthTip.setText(R.string.no_real_name_authentication);
                mBtnScanAddProject.setVisibility(View.GONE);
                mBtnCreateProject.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Scans the cached project list for one created by the current user, skipping entries with an
     * empty creator; a null list gives false.
     */
    public boolean isHasCreateProject(){
        List<ProjectInfo> projects = OrgDataCache.getInstance().getProjectInfos();
        if (projects != null) {
            for (ProjectInfo project : projects) {
                if (TextUtils.isEmpty(project.getProjectCreater()))
                    continue;
                if (project.getProjectCreater().equals(UserInfoManager.getInstance().getUserId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The base only toggles the banner; subclasses can override this to reload their data.
     */
    protected void onNetWorkRefresh(View v) {
        if (NetWorkUtil.isNetworkConnected(getActivity())) {
            mNoNetWorkView.setVisibility(View.GONE);
        } else {
            ToastUtil.showMessage(R.string.network_not_connected);
            mNoNetWorkView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError() {
        ToastUtil.showMessage(R.string.load_fail);
    }

    /**
     * Needs an attached activity with a title bar; the button is added to the right side of that
     * bar and returned to the caller.
     */
    protected LinearLayout initTitlebarRightCommitView(String title, View.OnClickListener onClickListener) {
        LinearLayout commitBtn = RightCommitButtonUtil.initCommitButton(getContext(), R.id.btn_titlebar_right_commit, title, onClickListener);
        getBaseActivity().getTitleBar().addRightView(commitBtn);
        return commitBtn;
    }

    public void showDataErrorView(boolean isShow) {
        if (!isCanShowDataErrorPage()) return;
        // Looked up lazily on first use once a view exists, then cached.
        if (mIvDataError == null && getView() != null) {
            mIvDataError = (ImageView) getView().findViewById(R.id.iv_data_error);
        }
        if (mIvDataError != null) {
            mIvDataError.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void showNoContentView(boolean isShow) {
        if (!isCanShowNoContentPage()) return;
        if (mIvNoContent == null && getView() != null) {
            mIvNoContent = (ImageView) getView().findViewById(R.id.iv_no_content);
        }
        if (mIvNoContent != null) {
            mIvNoContent.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Unlike showNoContentView, this ignores isCanShowNoContentPage and always shows the image
     * when it is found.
     */
    public void setNoContentView(){
        if (mIvNoContent == null && getView() != null) {
            mIvNoContent = (ImageView) getView().findViewById(R.id.iv_no_content);
        }
        if (mIvNoContent != null) {
            mIvNoContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Off by default, unlike the other overlay hooks, so subclasses must opt in.
     */
    public boolean isCanShowNoContentOrderPage() {
        return false;
    }

    public void showOrderNoContentView(boolean isShow) {
        if (!isCanShowNoContentOrderPage()) return;
        if (mIvOrderNoContent == null && getView() != null) {
            mIvOrderNoContent = (ImageView) getView().findViewById(R.id.iv_no_content_order);
        }
        if (mIvOrderNoContent != null) {
            mIvOrderNoContent.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void hideSoftKeyboard(View pView) {
        try {
            Device.hideSoftKeyboard(pView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showSoftKeyboard(View pView){
        try {
            Device.showSoftKeyboard(pView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the overlay, stores the certified state in the database for the current user, sets "2"
     * as the cached user's cert, and posts UserCertSuccessEvent so other subscribers refresh. A
     * failure at any step is only logged.
     */
    private void updateCert() {
        ViewUtil.visible(mRlUnAuthorizedView, false);
        try {
            String userId = UserInfoManager.getInstance().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                Data.UserInfo.updateAuthCert(getContext(), userId);
            }
            User user = KtpApp.getInstance().getUser_2();
            if (user != null) {
                user.setCert("2");
            }
            EventBus.getDefault().post(new ChatEventBean.UserCertSuccessEvent());
        } catch (Exception e) {
            LogUtil.e("更改用户已验证状态失败");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to QQHelper whatever the request code; the face liveness
        // outcome reaches this fragment through onAuthEvent.
        QQHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Delivered on the main thread because updateCert changes views; only a successful face
     * authentication updates the certificate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthEvent(ChatEventBean.OnFaceLivenessEvent event) {
        if (null == event) {
            return;
        }
        if (event.isFaceAuth() && event.isSuccess()) {
            updateCert();
        }
    }

    /**
     * Builds a two-page guide once and caches the controller. Tapping the highlighted auth button
     * moves to page 2, which highlights the create button, and tapping that removes the guide. The
     * label includes the user id, and any exception is only logged.
     */
    private void showGuideNoProject() {
        try {
            if (controller == null) {
                HighlightOptions options1 = new HighlightOptions.Builder()//配置高亮的参数
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                controller.showPage(1);
                            }
                        })
                        .setRelativeGuide(new RelativeGuide(R.layout.view_guide_no_auth, Gravity.TOP, 30))
                        .build();
                GuidePage page1 = GuidePage.newInstance().addHighLightWithOptions(mBtnAuthorizedView, HighLight.Shape.RECTANGLE, options1);
                HighlightOptions options2 = new HighlightOptions.Builder()//配置高亮的参数
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                controller.remove();
                            }
                        })
                        .setRelativeGuide(new NewRelativeGuideUtil(R.layout.view_guide_no_project, Gravity.TOP, 30))
                        .build();
                GuidePage page2 = GuidePage.newInstance().addHighLightWithOptions(mBtnCreateProject, HighLight.Shape.RECTANGLE, options2);
                controller = NewbieGuide.with(getActivity())
                        .setLabel("com.evvodex.project.guide_auth_show" + UserInfoManager.getInstance().getUserId())
                        .addGuidePage(page1)
                        .addGuidePage(page2)
                        .build();
            }
            controller.show();
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }
}
