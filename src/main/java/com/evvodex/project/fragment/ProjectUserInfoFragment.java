/*
 * Shows one worker's profile and lets the user switch between two score record pages.
 * onActivityCreated reads the uid, org id, edit flag and start page from the arguments and asks
 * the presenter for the worker info. The presenter answers through callBackContent, which fills
 * the header views and the two score rows, or through callBackError. A two-page ExpandViewPager
 * holds the skill and credit record fragments, and a triangle indicator slides under whichever
 * score row matches the page. mPostion is the shared page state: the arguments set it,
 * moveToPostion updates it, and onClick reads it. In org edit mode, with permission, a menu opens
 * an action sheet that asks the presenter to delete the person and closes the screen on success.
 */
package com.evvodex.project.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.WorkerInfoBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ProjectUserInfoContract;
import com.evvodex.project.presenter.ProjectUserInfoPresenter;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.OrgPermissionUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ExpandViewPager;
import com.evvodex.project.view.TriangleView;
import com.evvodex.project.view.UserIconView;

/**
 * 劳务人员信息
 */
public class ProjectUserInfoFragment extends BaseFragment<ProjectUserInfoPresenter, ProjectUserInfoContract.View> implements ProjectUserInfoContract.View {
    @BindView(R.id.iv_head)
    UserIconView mIvHead;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.iv_state)
    ImageView mIvState;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_job_type)
    TextView mTvjobType;
    @BindView(R.id.tv_job)
    TextView mTvJob;
    @BindView(R.id.tv_id_card)
    TextView mTvIdCard;
    @BindView(R.id.iv_call)
    ImageView mIvCall;
    @BindView(R.id.triangle_skill)
    TriangleView mTriangleView;
    @BindView(R.id.pb_skill_score)
    ProgressBar mPbSkillScore;
    @BindView(R.id.pb_credit_score)
    ProgressBar mPbCreditScore;
    @BindView(R.id.rl_skill)
    RelativeLayout mRlSkill;
    @BindView(R.id.rl_credit)
    RelativeLayout mRlCredit;
    @BindView(R.id.viewpager)
    ExpandViewPager mExpandViewPager;
    @BindView(R.id.tv_skill_score)
    TextView mTvSkillScore;
    @BindView(R.id.tv_credit_score)
    TextView mTvCreditScore;
    @BindView(R.id.iv_head_super_black)
    ImageView mIvHeadSuperBlack;
    @BindView(R.id.ll_user_container)
    RelativeLayout mUserContainer;
    @BindView(R.id.iv_black_bg)
    ImageView mIvSuperBlack;
    @BindView(R.id.iv_head_super_black_bg)
    ImageView mIvSuperBlackBg;
    @BindView(R.id.rl_call)
    RelativeLayout mRlCall;

    /**
     * Page index, 0 for skill and 1 for credit. Neither launch overload puts INTENT_POSITION, so
     * when started through them it stays 0 until a page change.
     */
    public int mPostion = 0;//初始化调转的位置

    /**
     * Screen width read once in onActivityCreated. It sizes the triangle margin and the progress
     * bars and sets the triangle animation targets.
     */
    private float mSceenW;

    /**
     * Both record fragments are built in onActivityCreated before the adapter is set, because
     * MyFragmentAdapter.getItem hands out these same instances.
     */
    private MyGradeRecordFragment mSkillFagment;
    private MyGradeRecordFragment mCreditFragment;

    /**
     * Cached by initData and null until data arrives, so a head tap before then opens the default
     * image and a call tap does nothing.
     */
    private String mHeadIconUrl;
    private String mMobile;

    /**
     * Read from the arguments. mIsOrgEidt together with the edit permission decides whether the
     * menu is shown and whether delete runs.
     */
    private String mUid;
    private String mOrgId;
    private boolean mIsOrgEidt;

    /**
     * Last height returned by getListViewHeight for each page; it is passed back in the next time
     * that page is selected.
     */
    private int mCreditHeight;
    private int mSkillHeight;


    /**
     * Puts no org id or edit flag, so the options menu never appears.
     */
    public static void launch(Context context, String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", uid);
        ViewUtil.showSimpleBack(context, SimpleBackPage.PROJECT_WORKER_INFO, bundle);
    }

    /**
     * These keys must match the ones read back in onActivityCreated.
     */
    public static void launch(Context context, String uid, String orgId, boolean isOrgEdit) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", uid);
        bundle.putString("com.evvodex.project.INTENT_CODE", orgId);
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isOrgEdit);
        ViewUtil.showSimpleBack(context, SimpleBackPage.PROJECT_WORKER_INFO, bundle);
    }

    @Override
    protected ProjectUserInfoPresenter onCreatePresenter() {
        return new ProjectUserInfoPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without this call onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);
        initNetWorkErrView(view);
        // The @BindView fields stay null until this bind, so they can be used only from here on.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setSill(true) goes to the page 0 fragment and false to the page 1 fragment.
        mSkillFagment = new MyGradeRecordFragment();
        mSkillFagment.setSill(true);

        mCreditFragment = new MyGradeRecordFragment();
        mCreditFragment.setSill(false);

        // With no arguments no request is made and mUid stays null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mPostion = arguments.getInt("com.evvodex.project.INTENT_POSITION", 0);
            mUid = arguments.getString("com.evvodex.project.INTENT_ID");
            if (!TextUtils.isEmpty(mUid)) {
                mPresenter.requestWorkerInfo(mUid);
            }
            mIsOrgEidt = arguments.getBoolean("com.evvodex.project.INTENT_BOOLEAN", false);
            // Defaults to an empty string so the delete call always gets a non-null org id.
            mOrgId = arguments.getString("com.evvodex.project.INTENT_CODE", "");
        }

        mSceenW = Device.getScreenWidth();

        mRlCall.setOnClickListener(this);
        mIvHead.setOnClickListener(this);
        // The cast needs the triangle's parent to be a LinearLayout. The margin is a quarter of
        // the width (1080 px gives 270), and moveToPostion translates relative to it.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTriangleView.getLayoutParams();
        lp.leftMargin = (int) (mSceenW / 4.0f);
        mTriangleView.setLayoutParams(lp);

        // Each bar is a fifth of the screen wide (1080 gives 216 px) and 10 raw pixels high.
        mPbSkillScore.getLayoutParams().width = (int) (mSceenW / 5.0f);
        mPbSkillScore.getLayoutParams().height = 10;

        mPbCreditScore.getLayoutParams().width = (int) (mSceenW / 5.0f);
        mPbCreditScore.getLayoutParams().height = 10;

        mPbSkillScore.setBackgroundColor(getResources().getColor(R.color.appBackground));
        mPbCreditScore.setBackgroundColor(getResources().getColor(R.color.appBackground));

        mRlSkill.setOnClickListener(this);
        mRlCredit.setOnClickListener(this);


        mExpandViewPager.setDurationScroll(500);
        // The child fragment manager keeps both record pages nested inside this fragment.
        mExpandViewPager.setAdapter(new MyFragmentAdapter(getChildFragmentManager()));

        mUserContainer.setOnClickListener(this);

        //动态高度
        mExpandViewPager.getLayoutParams().height = Device.getScreenHeight();


        // Only onPageSelected does work: it refreshes the selected page's list height and moves
        // the triangle.
        mExpandViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                //手动重新计算当前页列表的高度
                if (i == 0) {
                    // The stored height is passed in and the result replaces it.
                    mSkillHeight = mSkillFagment.getListViewHeight(mSkillHeight);

                } else {
                    mCreditHeight = mCreditFragment.getListViewHeight(mCreditHeight);
                }

                //焦点改变的时候 应该改变中间的三角形动画
                moveToPostion(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu needs both the edit flag from the arguments and the project edit permission.
        if (mIsOrgEidt && OrgPermissionUtil.hasProjectEditPermission()) {
            inflater.inflate(R.menu.menu_org_architecture, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_more:
                showMore();
                break;
        }
        // Returns true for every item, including ids not handled here.
        return true;
    }

    private void showMore() {
        // Inflated with no parent, so layout params set on the root of this layout are not
        // applied.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.view_org_class_person_detail_menu_view, null);
        // The sheet is shown at once and kept final so both button listeners can dismiss it.
        final ActionSheet mActionSheet = ActionSheet.createBuilder(getContext(), getFragmentManager())
                .setCancelButtonShow(false)//是否显示取消按钮
                .setCancelableOnTouchOutside(true)//外部是否能点击
                .setTag(getClass().getName())
                .addView(view)
                .show();
        view.findViewById(R.id.btn_delete_org_class_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete is sent only in edit mode; the sheet closes either way.
                if (mIsOrgEidt) {
                    mPresenter.deleteOrgClassPerson(mOrgId, mUid);
                }
                mActionSheet.dismiss();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActionSheet.dismiss();
            }
        });
    }

    /**
     * An empty name, user type or work type leaves the layout's default text. An empty mobile or
     * id number shows a placeholder string, and an empty mobile also shows the gray call icon.
     */
    private void initData(WorkerInfoBean.Content workerInfo) {
        mHeadIconUrl = workerInfo.getUserFace();
        mIvHead.loadWithSexFace(workerInfo.getSex(), mHeadIconUrl);
        String userName = workerInfo.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            mTvUsername.setText(userName);
        }
        mMobile = workerInfo.getMobile();
        if (!TextUtils.isEmpty(mMobile)) {
            mTvPhone.setText(mMobile);
            mIvCall.setImageResource(R.drawable.ic_call);
        } else {
            mTvPhone.setText(R.string.user_info_no_mobile);
            mIvCall.setImageResource(R.drawable.ic_call_gray);
        }
        String identity = workerInfo.getIdentity();
        if (!TextUtils.isEmpty(identity)) {
            mTvIdCard.setText(identity);
        } else {
            mTvIdCard.setText(R.string.user_info_no_id_card_num);
        }

        String userType = workerInfo.getUserType();
        if (!TextUtils.isEmpty(userType)) {
            mTvjobType.setText(userType);
        }
        String workType = workerInfo.getWorkType();
        if (!TextUtils.isEmpty(workType)) {
            mTvJob.setText(workType);
        }
        // For a skill score of 85.5, changeTextColor turns the bar and text green, the text gets a
        // 分 suffix drawn at 12 sp, and the int cast sets the progress to 85.
        float skillScore = StringUtil.parseToFloat(workerInfo.getSkillScore());
        float creditScore = StringUtil.parseToFloat(workerInfo.getCreditScore());
        changeTextColor(mTvSkillScore, skillScore, 0);
        changeTextColor(mTvCreditScore, creditScore, 1);
        String skillText = StringUtil.convertTwoDecimal(skillScore) + "分";
        String creditText = StringUtil.convertTwoDecimal(creditScore) + "分";
        // The span covers only the last character, which is the 分 suffix.
        mTvSkillScore.setText(setSpanSize(skillText, skillText.length() - 1, skillText.length(), 12));
        mTvCreditScore.setText(setSpanSize(creditText, creditText.length() - 1, creditText.length(), 12));
        mPbSkillScore.setProgress((int) skillScore);
        mPbCreditScore.setProgress((int) creditScore);

        //初始化 跳转请求
        if (mPostion == 1) {
            // Changing the current item fires onPageSelected, which stores 1 in mPostion and
            // animates the triangle.
            mExpandViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View v) {
        // The fragment is the click listener for the head icon, the call row, the user container
        // and both score rows.
        switch (v.getId()) {
            case R.id.iv_head:
                //查看头像
                if (!TextUtils.isEmpty(mHeadIconUrl)) {
                    // The single URL is opened at index 0.
                    ImagePagerActivity.launch(getActivity(), 0, new String[]{mHeadIconUrl});
                } else {
                    ImagePagerActivity.launch(getActivity(), R.drawable.ic_user_big_default);
                }
                break;
            case R.id.rl_call:
            case R.id.ll_user_container:
                if (!TextUtils.isEmpty(mMobile)) {
                    // The number is taken from the phone text, which holds mMobile whenever it is
                    // non-empty. ACTION_DIAL opens the dialer without placing the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTvPhone.getText().toString()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.rl_skill:
                // Runs only when page 1 is current, so tapping skill while on skill does nothing.
                if (mPostion == 1) {
                    //设置动画 请求界面滚动
                    mExpandViewPager.setCurrentItem(0, true);
                    //及时改变三角形
                    moveToPostion(0);
                }
                break;
            case R.id.rl_credit:
                // Here mPostion is set to 1 before the page change, which is the reverse of the
                // skill branch.
                if (mPostion == 0) {
                    //设置正在滚动的坐标
                    moveToPostion(1);
                    mExpandViewPager.setCurrentItem(1);
                }
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_project_user_info;
    }

    @Override
    protected void onNetWorkRefresh(View view) {
        super.onNetWorkRefresh(view);
        mPresenter.requestWorkerInfo(mUid);
    }

    /**
     * 移动到 指定的位置
     *
     * @param position viewpage的索引
     */
    private void moveToPostion(int position) {
        // Animates translationX from its current value through a middle point to the end point in
        // 400 ms. With a 1080 px width, going to page 1 passes 270 and ends near 514.3; going to
        // page 0 passes near 514.3 and ends at 0, which is back at the quarter-width margin.
        Log.i("moveToPostion", position + "");

        // Updated before the animation so clicks that follow see the new page at once.
        mPostion = position;

        float endX;

        float middleX;

        if (position == 0) {
            middleX = (float) (mSceenW / 2.1);
            endX = -0.0f;
        } else {
            middleX = mSceenW / 4.0f;
            endX = (float) (mSceenW / 2.1);
        }

        float curranslationX = mTriangleView.getTranslationX();

        // Starting from the current translation lets a new animation take over smoothly from one
        // still running.
        ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(mTriangleView, "translationX", curranslationX, middleX, endX);

        translationXAnim.setDuration(400);
        translationXAnim.start();
    }

    @Override
    public void callBackContent(WorkerInfoBean.Content content) {
        // A null content is ignored and the views keep their defaults.
        if (content != null) {
            initData(content);
        }

    }

    @Override
    public void callBackError(String errorMsg) {
        // Every error message is dropped and the generic data error view is shown.
        showDataErrorView(true);
    }

    @Override
    public void deleteOrgClassPersonCallback(boolean result, String message) {
        if (result) {
            ToastUtil.showMessage("删除成功");
            // On success the host activity is closed.
            getActivity().finish();
        } else {
            ToastUtil.showMessage(message);
        }
    }

    /**
     * getItem returns the prebuilt fragments for indexes 0 and 1 and null for any other index;
     * getCount limits it to those two. The empty destroyItem keeps a page attached when it leaves
     * the pager's offscreen range.
     */
    private class MyFragmentAdapter extends FragmentPagerAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            Fragment frg = null;

            switch (i) {
                case 0:
                    frg = mSkillFagment;
                    break;
                case 1:
                    frg = mCreditFragment;
                    break;
            }
            return frg;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //不销毁页面
        }
    }

    /**
     * The size is in dip because the span's second argument is true. endPos is exclusive, so
     * length - 1 to length styles just the last character.
     */
    public SpannableString setSpanSize(String text, int startPos, int endPos, int size) {
        //得到SpannableString对象
        SpannableString spannableString = new SpannableString(text);
        //对其中的一段字符进行大小设置(sp)
        spannableString.setSpan(new AbsoluteSizeSpan(size, true),
                startPos, endPos,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * Scores of 80 or more are green, 60 up to 80 yellow, and anything lower red; 72 gives yellow
     * and 59.9 gives red. Type 0 styles the skill bar and any other type the credit bar. The
     * ClipDrawable reveals a solid color from the left in step with the bar's progress level.
     */
    private void changeTextColor(TextView textView, float score, int type) {
        //0 技能,
        if (score >= 80f) {
            //显示绿色
            int color = getResources().getColor(R.color.score_green);
            ClipDrawable clipDrawable = new ClipDrawable(new ColorDrawable(color), Gravity.LEFT, ClipDrawable.HORIZONTAL);

            textView.setTextColor(color);
            if (type == 0) {
                mPbSkillScore.setProgressDrawable(clipDrawable);
            } else {
                mPbCreditScore.setProgressDrawable(clipDrawable);
            }
        } else if (score >= 60f) {
            //显示黄色
            int color = getResources().getColor(R.color.score_yellow);
            ClipDrawable clipDrawable = new ClipDrawable(new ColorDrawable(color), Gravity.LEFT, ClipDrawable.HORIZONTAL);

            textView.setTextColor(color);

            if (type == 0) {
                mPbSkillScore.setProgressDrawable(clipDrawable);
            } else {
                mPbCreditScore.setProgressDrawable(clipDrawable);
            }
        } else {
            //显示红色
            int color = getResources().getColor(R.color.score_red);
            ClipDrawable clipDrawable = new ClipDrawable(new ColorDrawable(color), Gravity.LEFT, ClipDrawable.HORIZONTAL);

            textView.setTextColor(color);

            if (type == 0) {
                mPbSkillScore.setProgressDrawable(clipDrawable);
            } else {
                mPbCreditScore.setProgressDrawable(clipDrawable);
            }
        }

    }


    /**
     * Any unapproved state shows the no-approve icon whatever the score. When approved, a score of
     * 60 or more shows the approve icon, 40 up to 60 a warning icon, and below 40 the black-name
     * icon plus three extra overlay images.
     */
    private void showCreditIconState(float creditScore, boolean creditIsApproval) {
        //控制状态图标
        mIvState.setVisibility(View.VISIBLE);
        if (creditIsApproval == false) {
            mIvState.setImageResource(R.drawable.ic_no_approve);
        } else {

            if (creditScore >= 60) {
                // This branch runs only when approval is true, so the ternary picks ic_approve.
                mIvState.setImageResource(creditIsApproval ? R.drawable.ic_approve : R.drawable.ic_no_approve);
            } else if (creditScore < 60 && creditScore >= 40) {
                //显示告警
                mIvState.setImageResource(R.drawable.ic_head_tip);
            } else {
                //显示黑名单
                mIvSuperBlack.setVisibility(View.VISIBLE);
                mIvState.setImageResource(R.drawable.ic_middle_black_name);
                mIvHeadSuperBlack.setVisibility(View.VISIBLE);
                mIvSuperBlackBg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * These accessors expose the list heights cached by the page change listener.
     */
    public int getSkillHeight() {
        return mSkillHeight;
    }

    public void setSkillHeight(int mSkillHeight) {
        this.mSkillHeight = mSkillHeight;
    }

    public int getCreditHeight() {
        return mCreditHeight;
    }

    public void setCreditHeight(int mCreditHeight) {
        this.mCreditHeight = mCreditHeight;
    }
}
