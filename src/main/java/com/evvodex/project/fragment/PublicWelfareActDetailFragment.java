/*
 * Shows one public welfare activity: its image, texts, progress toward a score target, use
 * categories and two action buttons. The activity arrives as a serialized model, an id, or both.
 * onViewCreated fills the page from a model at once and asks the presenter for fresh details,
 * which return through callbackDetail and either build the whole page or only refresh the buttons.
 * The right button leads to a join form or a donation page, and the left one shares an invitation.
 * A join or donation posts a sticky EventBus event so the list page reloads, and a share result
 * lets the presenter save points.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.PublicWelfareActInfo;
import com.evvodex.project.bean.PublicWelfareActInfoBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnDialogLoginListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.PubilcWelfareActDetailContract;
import com.evvodex.project.presenter.PubilcWelfareActDetailPresenter;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.GsonUtil;

import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.FlowLayoutView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*************************************
 * 类的介绍：公益活动详情
 *************************************/
public class PublicWelfareActDetailFragment extends BaseFragment<PubilcWelfareActDetailPresenter, PubilcWelfareActDetailContract.View> implements PubilcWelfareActDetailContract.View {

    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.tv_act_name)
    TextView mTvActName;
    @BindView(R.id.tv_description)
    TextView mTvDescription;
    @BindView(R.id.tv_addr)
    TextView mTvAddr;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_percent)
    TextView mTvPercent;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_show_all_content)
    TextView mTvShowAllContent;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.ll_use_category)
    FlowLayoutView mLlUseCategory;
    @BindView(R.id.ll_content_container)
    LinearLayout mLlContentContainer;
    @BindView(R.id.tv_support)
    TextView mTvSupport;
    @BindView(R.id.btn_left)
    TextView mBtnLeft;
    @BindView(R.id.btn_right)
    TextView mBtnRight;

    /**
     * Request codes for the join form and the donation page; onActivityResult tells the two
     * results apart by them.
     */
    private final int REQUEST_CODE_INPUT = 101;
    private final int REQUEST_CODE_DONATE = 102;
    /**
     * Activity being shown; null until a model argument or the presenter's detail callback
     * supplies one.
     */
    PublicWelfareActInfo mWelfareActInfo;
    private String mId;
    /**
     * True when initView ran without a model and built nothing, so callbackDetail runs the full
     * initView instead of only initButton. initView sets it false whenever it has a model, so the
     * use-category views are added at most once.
     */
    private boolean mIsSetView;
    /**
     * Set by initButton: true for donation-type activities, false for join-type ones. It chooses
     * the page that jump opens, and it keeps its earlier value when the activity is full.
     */
    private boolean mIsDonate;
    /**
     * Marks that this screen started a share, so onShareSuccess acts only on a result that follows
     * its own invitation.
     */
    private boolean mClickShare;

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    /**
     * Both lauch methods open the detail page for a result with request code 1001, the code the
     * list fragment checks.
     */
    public static void lauch(Activity act, PublicWelfareActInfo activity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.evvodex.project.INTENT_MODEL", activity);
        ViewUtil.showSimpleBackForResult(act, SimpleBackPage.PUBLIC_WELFARE_ACT_DETAIL, bundle, 1001);
    }

    public static void lauch(Activity act, String actId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.evvodex.project.INTENT_ID", actId);
        ViewUtil.showSimpleBackForResult(act, SimpleBackPage.PUBLIC_WELFARE_ACT_DETAIL, bundle, 1001);
    }

    @Override
    protected PubilcWelfareActDetailPresenter onCreatePresenter() {
        return new PubilcWelfareActDetailPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_public_welfare_act_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mWelfareActInfo = (PublicWelfareActInfo) bundle.getSerializable("com.evvodex.project.INTENT_MODEL");
            // With an id argument the request is sent here, before initView. The sendData call
            // below runs in every case, after initView has copied a model's id into mId.
            if (bundle.containsKey("com.evvodex.project.INTENT_ID")) {
                mId = bundle.getString("com.evvodex.project.INTENT_ID");
                sendData();
            }
        }
        initView();
        sendData();

        // A sticky PublicWelfareActInfo posted earlier is delivered to onShareSuccess at
        // registration, and it is ignored there while mClickShare is false.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        if (mWelfareActInfo != null) {
            mIsSetView = false;
            initButton();
            ViewUtil.initNormalImage(getContext(), mImage, mWelfareActInfo.getActImage());
            mTvActName.setText(mWelfareActInfo.getActName());
            mTvDescription.setText(mWelfareActInfo.getActDesc());
            mTvAddr.setText(mWelfareActInfo.getActAddress());
            mTvContent.setText(mWelfareActInfo.getActContent());
            // The line count is known only after layout, so the check waits for the first global
            // layout.
            mTvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed first so the check runs only once, because
                    // setMaxLines below triggers another layout.
                    mTvContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Content longer than 3 lines is clamped to 3 and a show-all link appears.
                    // Tapping the link lifts the limit to Integer.MAX_VALUE lines and hides the
                    // link.
                    if (mTvContent.getLineCount() > 3) {
                        mTvContent.setMaxLines(3);
                        mTvShowAllContent.setVisibility(View.VISIBLE);
                        mTvShowAllContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTvContent.setMaxLines(Integer.MAX_VALUE);
                                mTvShowAllContent.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            });
            mTvSupport.setText(StringUtil.getNotNullString(mWelfareActInfo.getActSupporter()));

            // Use categories come as a JSON array of Purpose objects. An empty string skips the
            // block, and null entries are skipped.
            String strJson = mWelfareActInfo.getActUseCategory();
            if (!TextUtils.isEmpty(strJson)) {
                List<PublicWelfareActInfoBean.Purpose> list = GsonUtil.jsonToList(strJson, PublicWelfareActInfoBean.Purpose.class);
                if (list != null && list.size() > 0) {
                    for (PublicWelfareActInfoBean.Purpose data : list) {
                        if (data == null) {
                            continue;
                        }
                        // Each purpose becomes one inflated tag in the flow layout, with 10dp
                        // right and bottom margins converted to pixels for the screen density.
                        View item = LayoutInflater.from(this.getActivity()).inflate(R.layout.list_item_treatment, null);
                        mLlUseCategory.addView(item);
                        TextView mTvUser = (TextView) item.findViewById(R.id.tv_name);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvUser.getLayoutParams();
                        params.rightMargin = DensityUtils.dipTopx(getActivity(), 10);
                        params.bottomMargin = DensityUtils.dipTopx(getActivity(), 10);
                        mTvUser.setLayoutParams(params);
                        mTvUser.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_garyeeeeee_border));
                        mTvUser.setText(StringUtil.getNotNullString(data.getUseway()));
                    }
                }
            }
            mId = mWelfareActInfo.getActId();
        } else {
            mIsSetView = true;
        }

    }

    private void sendData() {
        mPresenter.getDetail(mId);
    }

    /**
     * Fills the progress, score and percentage, and sets both buttons from the status, type and
     * done flag together with the login state. No branch re-enables mBtnRight, so a disabled state
     * from an earlier call stays.
     */
    private void initButton() {
        if (mWelfareActInfo != null) {
            String total = mWelfareActInfo.getActTotalScore();
            String donate = mWelfareActInfo.getActDonateScore();
            int donateInt = StringUtil.parseToInt(donate);
            int totalInt = StringUtil.parseToInt(total);
            // The bar runs from 0 to the total score; for example, total "200" and donated "50"
            // give a quarter-filled bar.
            mProgressBar.setMax(totalInt);
            mProgressBar.setProgress(donateInt);

            // Type "0" counts points (积分); any other type counts people (人).
            if ("0".equals(mWelfareActInfo.getType())) {
                mTvScore.setText("" + donateInt + "积分");
            } else {
                mTvScore.setText("" + donateInt + "人");
            }
            mTvPercent.setText(StringUtil.getPercent(total, donate));

            String type = mWelfareActInfo.getType();
            String iaStatus = mWelfareActInfo.getIaStatus();
            String isDone = mWelfareActInfo.getIsDone();
            boolean isLogin = LoginAccountManager.getInstance().isLogin();
            // Status "0" means open, and only then do the buttons get click listeners. Status "1"
            // shows the activity as ended, and any other value shows it as in preparation; both
            // disable the right button.
            if ("0".equals(iaStatus)) {
                // The activity is full only when a positive total is reached exactly: total 100
                // with 100 donated disables the button, but a total of 0 never counts as full.
                if (totalInt > 0 && donateInt == totalInt) {
                    mBtnRight.setEnabled(false);
                    mBtnRight.setText("活动已满");
                } else {
                    // Type "1" is a join activity; every other type, "0" included, is treated as a
                    // donation.
                    if ("1".equals(type)) {
                        mIsDonate = false;
                        mBtnLeft.setText(R.string.welfare_act_invited_friend_join);
                        // A join shows as done only for a logged-in user whose done flag is "1". A
                        // finished donation, by contrast, keeps the button enabled for donating
                        // again.
                        if ("1".equals(isDone) && isLogin) {
                            mBtnRight.setEnabled(false);
                            mBtnRight.setText(R.string.welfare_act_has_join);
                        } else {
                            mBtnRight.setText(R.string.welfare_act_join);
                        }
                    } else {
                        mIsDonate = true;
                        mBtnLeft.setText(R.string.welfare_act_invited_friend_donate);
                        if ("1".equals(isDone) && isLogin) {
                            mBtnRight.setText(R.string.welfare_act_donate_again);
                        } else {
                            mBtnRight.setText(R.string.welfare_act_donate);
                        }
                    }
                }
                mBtnLeft.setOnClickListener(this);
                mBtnRight.setOnClickListener(this);
            } else if ("1".equals(iaStatus)) {
                mBtnRight.setText("活动已结束");
                mBtnRight.setEnabled(false);
            } else {
                mBtnRight.setText("活动准备中");
                mBtnRight.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                inviteFriend();
                break;
            case R.id.btn_right:
                // Only a logged-in, authenticated user reaches jump; a guest gets the login dialog
                // instead.
                if (LoginAccountManager.getInstance().isLogin()) {
                    User user = KtpApp.getInstance().getUser_2();
                    // isUserAuth is true when the user is not authenticated. It uses the cached
                    // user's flag when there is a cached user and falls back to UserInfoManager
                    // otherwise.
                    boolean isUserAuth = user != null ? !user.isAuth() : UserInfoManager.getInstance().isUnAuthorized();
                    if (isUserAuth) {
                        // 未认证
                        ToastUtil.showMessage("您还未认证，请先认证后再操作");
                    } else {
                        jump();
                    }
                }else {
                   // Choosing login opens LoginActivity; closing the dialog does nothing.
                   DialogUtils.showLoginDialog(getActivity(), new OnDialogLoginListener() {
                        @Override
                        public void login() {
                            LoginActivity.launch(getActivity(),true,false);
                        }

                        @Override
                        public void close() {

                        }
                    });
                }

                break;
            default:
                break;
        }
    }

    /**
     * Reached only from the left button, whose listener initButton sets after a model exists, so
     * mWelfareActInfo is non-null here.
     */
    private void inviteFriend(){
        // Set before sharing so the result can be matched, and reset when there is no share page
        // URL.
        mClickShare = true;
        String url = mWelfareActInfo.getH5Url();
        if (!TextUtils.isEmpty(url)) {
                // Appends the user and activity ids as a query; for example, a URL ending in act
                // becomes act?userId=7&actId=42.
                url = url + "?userId=" + UserInfoManager.getInstance().getUserId() + "&actId=" + mWelfareActInfo.getActId();
        } else {
            ToastUtil.showMessage("分享失败");
            mClickShare = false;
            return;
        }
        String title =mWelfareActInfo.getActName();
        // Stores this screen's name under the share key, and onShareSuccess compares it before
        // rewarding the share.
        SharedPrefenencesUtils.getInstance(getActivity()).saveData("key_intent_share_success", "PublicWelfareActDetailFragment");
        if (mIsDonate) {
            // 捐赠积分邀请朋友
            getBaseActivity().shareToPlatform(title, mWelfareActInfo.getActContent(), url, mWelfareActInfo.getActImage());
        } else {
            // 参与活动邀请朋友
            getBaseActivity().shareToPlatform(title, mWelfareActInfo.getActContent(), url, mWelfareActInfo.getActImage());
        }
    }

    /**
     * Opens the donation page with REQUEST_CODE_DONATE or the join form with REQUEST_CODE_INPUT,
     * based on mIsDonate. The answer returns through onActivityResult, and nothing happens without
     * a model.
     */
    private void jump() {
        if (mWelfareActInfo != null) {
            if (mIsDonate) {
                PublicWelfareActDonateScoreFragment.lauch(getActivity(), mWelfareActInfo, REQUEST_CODE_DONATE);
            } else {
                PublicWelfareActInputInfoFragment.lauch(getActivity(), mWelfareActInfo, REQUEST_CODE_INPUT);
            }
        }
    }

    /**
     * A null activity leaves the page unbuilt and mIsSetView true.
     */
    @Override
    public void callbackDetail(PublicWelfareActInfo activity) {
        mWelfareActInfo = activity;
        if (mIsSetView) {
            initView();
        } else {
            initButton();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A join result may carry a boolean extra: true closes the host activity, while false or a
        // missing intent marks the activity joined.
        if (requestCode == REQUEST_CODE_INPUT && resultCode == Activity.RESULT_OK) {
            boolean isToCheck = data != null ? data.getBooleanExtra("com.evvodex.project.INTENT_BOOLEAN", false) : false;
            if (isToCheck) {
                getBaseActivity().finish();
            } else {
                mBtnRight.setEnabled(false);
                mBtnRight.setText(R.string.welfare_act_has_join);
                // A fresh event with only the donate-success flag is posted sticky so the list
                // reloads. This fragment's onShareSuccess also receives it and ignores it unless a
                // share is pending. The detail is then requested again to refresh the counts and
                // buttons.
                PublicWelfareActInfo activity = new PublicWelfareActInfo();
                activity.setDonateSuccess(true);
                EventBus.getDefault().postSticky(activity);
                sendData();
            }
        } else if (requestCode == REQUEST_CODE_DONATE && resultCode == Activity.RESULT_OK) {
            // After a donation the button stays usable, relabelled for another donation, and the
            // same event and reload follow.
            mBtnRight.setEnabled(true);
            mBtnRight.setText(R.string.welfare_act_donate_again);
            PublicWelfareActInfo activity = new PublicWelfareActInfo();
            activity.setDonateSuccess(true);
            EventBus.getDefault().postSticky(activity);
            sendData();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded by isRegistered, because registration happens only at the end of onViewCreated.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Points are saved only when this screen started the share, the stored marker names this
     * screen, and the event reports success. mClickShare is cleared by the first event after a
     * share starts, whatever its outcome.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onShareSuccess(PublicWelfareActInfo info) {
        if (mClickShare) { // 给别人分享
            mClickShare = false;
            String shareToWhere = (String) SharedPrefenencesUtils.getInstance(getActivity()).getData("key_intent_share_success", "");
            if ("PublicWelfareActDetailFragment".equals(shareToWhere)) {
                if (info != null && info.isShareSuccess()) {//分享成功
                    mPresenter.saveIntegralFraction();
                }
            }
        }

    }
}
