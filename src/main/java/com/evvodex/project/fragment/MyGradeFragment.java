/*
 * Shows a worker's skill score and credit score as colored text and progress bars, an optional
 * header card built from a wage-table record, and a two-page pager of MyGradeRecordFragment
 * instances under them. One of the two launch overloads packs the arguments into a Bundle and
 * opens the screen through a SimpleBackPage. onViewCreated binds the views, then onActivityCreated
 * reads the arguments, fills the scores and header, builds both child fragments and wires the
 * pager. A header tap or a swipe keeps mPostion, the pager page and the triangle indicator in step
 * through moveToPostion. Each color choice uses the same bands: under 60 red, 60 up to 80 yellow,
 * 80 and over blue.
 */
package com.evvodex.project.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.WageTableChildBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ExpandViewPager;
import com.evvodex.project.view.TriangleView;
import com.evvodex.project.view.WageProgressView;

public class MyGradeFragment extends BaseFragment {
    @BindView(R.id.triangle_skill)
    TriangleView mTriangleView;
    @BindView(R.id.pb_skill_score)
    ProgressBar mPbSkillScore;
    @BindView(R.id.pb_credit_score)
    ProgressBar mPbCreditScore;
    @BindView(R.id.rl_skill)
    LinearLayout mRlSkill;
    @BindView(R.id.rl_credit)
    LinearLayout mRlCredit;
    @BindView(R.id.viewpager)
    ExpandViewPager mExpandViewPager;
    @BindView(R.id.tv_skill_score_bottom)
    TextView mTvSkillScore;
    @BindView(R.id.tv_credit_score_bottom)
    TextView mTvCreditScore;
    /**
     * Index of the page the triangle points at (0 skill, 1 credit). Only moveToPostion writes it,
     * and onClick reads it so that a tap on the page already shown does nothing.
     */
    private int mPostion = 0;
    /**
     * Screen width in pixels, cached in onActivityCreated and used for the triangle offsets and
     * the progress bar widths.
     */
    private float mSceenW;
    private MyGradeRecordFragment mSkillFagment;
    private MyGradeRecordFragment mCreditFragment;
    /**
     * Set only when a WageTableChildBean is passed. Otherwise they stay null when handed to both
     * child fragments.
     */
    private String mYear;
    private String mMonth;
    private int mColorYellow;
    private int mColorBule;
    private int mColorRed;
    private String mWorkerProId;
    /**
     * Passed only to the credit fragment. The skill fragment is always given true.
     */
    private boolean isCheckSelf = true;

    /**
     * Opens the screen with bare score strings and no model, so onActivityCreated takes its
     * no-model branch and hides the header card.
     */
    public static void launch(Context context, String skillScore, String creditScore) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCheckSelf", true);
        bundle.putString("skillScore", skillScore);
        bundle.putString("creditScore", creditScore);
        ViewUtil.showSimpleBack(context, SimpleBackPage.MYGRADE, bundle);
    }

    /**
     * Opens the screen for one wage record. The scores then come from the model, and the name
     * becomes the activity title.
     */
    public static void launch(Context context, boolean isCheckSelf, String workerProId,
                              WageTableChildBean data, String name) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCheckSelf", isCheckSelf);
        bundle.putString("com.evvodex.project.INTENT_ID", workerProId);
        bundle.putString("com.evvodex.project.INTENT_TITLE", name);
        bundle.putSerializable("com.evvodex.project.INTENT_MODEL", data);
        ViewUtil.showSimpleBack(context, SimpleBackPage.MYGRADE, bundle);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // Returning null means this screen has no presenter.
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ButterKnife fills the @BindView fields and initTopView fills the header fields. Both
        // must run here, before onActivityCreated writes to any of these views.
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
        initTopView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The colors are read before showScore and showTopViewData run. Until this point the
        // fields hold 0, a fully transparent color.
        mColorYellow = getResources().getColor(R.color.yellow_warn);
        mColorBule = getResources().getColor(R.color.blue_085C7A);
        mColorRed = getResources().getColor(R.color.red_alarm);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mWorkerProId = bundle.getString("com.evvodex.project.INTENT_ID");
            isCheckSelf = bundle.getBoolean("isCheckSelf", true);
            WageTableChildBean data = (WageTableChildBean) bundle.getSerializable("com.evvodex.project.INTENT_MODEL");
            // When a model is present, the header and both scores come from it. Without one, the
            // raw score strings from the first launch overload are used and the header card is
            // hidden.
            if (data != null) {
                showTopViewData(data);
                showScore(data.getSpotScore(), data.getCreditScore());
                mYear = data.getwYear();
                mMonth = data.getwMonth();
            } else {
                showScore(bundle.getString("skillScore"), bundle.getString("creditScore"));
                mLlItem.setVisibility(View.GONE);
            }
            // Only the record-based launch puts this key, so the title is changed only in that
            // case.
            if (bundle.containsKey("com.evvodex.project.INTENT_TITLE")) {
                String title = bundle.getString("com.evvodex.project.INTENT_TITLE");
                getActivity().setTitle(title);
            }
        }
        mSceenW = Device.getScreenWidth();
        // The child fragments are created before the adapter is set, because
        // MyFragmentAdapter.getItem returns these fields.
        mSkillFagment = new MyGradeRecordFragment();
        mSkillFagment.setTime(mYear, mMonth);
        mSkillFagment.setWorkerProId(mWorkerProId);
        mSkillFagment.setCheckSelf(true);
        mSkillFagment.setSill(true);
        mCreditFragment = new MyGradeRecordFragment();
        mCreditFragment.setTime(mYear, mMonth);
        mCreditFragment.setWorkerProId(mWorkerProId);
        mCreditFragment.setCheckSelf(isCheckSelf);
        mCreditFragment.setSill(false);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTriangleView.getLayoutParams();
        // The triangle starts a quarter of the screen from the left. On a 1080 px screen that is
        // 270 px, and moveToPostion then shifts it with translationX.
        lp.leftMargin = (int) (mSceenW / 4f);
        mTriangleView.setLayoutParams(lp);
        // Each bar is a fifth of the screen wide (216 px on a 1080 px screen) and 10 px tall.
        mPbSkillScore.getLayoutParams().width = (int) (mSceenW / 5f);
        mPbSkillScore.getLayoutParams().height = 10;
        mPbCreditScore.getLayoutParams().width = (int) (mSceenW / 5f);
        mPbCreditScore.getLayoutParams().height = 10;
        mPbSkillScore.setBackgroundColor(getResources().getColor(R.color.appBackground));
        mPbCreditScore.setBackgroundColor(getResources().getColor(R.color.appBackground));
        mRlSkill.setOnClickListener(this);
        mRlCredit.setOnClickListener(this);
        mExpandViewPager.setDurationScroll(500);
        mExpandViewPager.setAdapter(new MyFragmentAdapter(getChildFragmentManager()));
        // The pager is given the full screen height.
        mExpandViewPager.getLayoutParams().height = Device.getScreenHeight();
        mExpandViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mSkillFagment.getHight();
                } else {
                    mCreditFragment.getHight();
                }
                moveToPostion(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Parses both strings to floats, colors the text and the bars, formats each value with two
     * decimals plus the unit 分, and sets each bar's progress to the value truncated to an int. For
     * example, 85.7 gives progress 85 with a blue bar.
     */
    private void showScore(String spotScore, String creditScore) {
        float creditScoreF = StringUtil.parseToFloat(creditScore);
        changeTextColor(mTvCreditScore, creditScoreF, 1);
        float spotScoreF = StringUtil.parseToFloat(spotScore);
        changeTextColor(mTvSkillScore, spotScoreF, 0);
        String skillScore = StringUtil.convertTwoDecimal(spotScoreF) + "分";
        String creditScoreStr = StringUtil.convertTwoDecimal(creditScoreF) + "分";
        // The span covers only the last character (start length-1, end length), so only the unit 分
        // is drawn at 12dp.
        mTvSkillScore.setText(changeTextSize(skillScore.length() - 1, skillScore.length(), skillScore, 12));
        mTvCreditScore.setText(changeTextSize(creditScoreStr.length() - 1, creditScoreStr.length(), creditScoreStr, 12));
        mPbCreditScore.setProgress((int) creditScoreF);
        mPbSkillScore.setProgress((int) spotScoreF);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_skill:
                // Only acts when the credit page is showing. The pager is moved to page 0 with a
                // smooth scroll and the triangle is animated at once.
                if (mPostion == 1) {
                    mExpandViewPager.setCurrentItem(0, true);
                    moveToPostion(0);
                }
                break;
            case R.id.rl_credit:
                // Only acts when the skill page is showing. The triangle is moved first, then the
                // pager goes to page 1.
                if (mPostion == 0) {
                    moveToPostion(1);
                    mExpandViewPager.setCurrentItem(1);
                }
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_grade;
    }

    @Override
    protected void onNetWorkRefresh(View v) {
        super.onNetWorkRefresh(v);
        if (mSkillFagment != null) {
            mSkillFagment.sendData(true);
        }
        if (mCreditFragment != null) {
            mCreditFragment.sendData(false);
        }
    }

    /**
     * Animates translationX from the current value through a middle value to the end value. Worked
     * for W = 1080: position 0 runs current → 514.3 → 0, and position 1 runs current → 270 →
     * 514.3. W/2.1 is the credit page's resting offset, and 0 is the skill page's.
     */
    private void moveToPostion(int position) {
        mPostion = position;
        float value1, value0, value2;
        if (position == 0) {
            // 从信用->技能
            value1 = (float) (mSceenW / 2.1);
            value0 = -0.0f;
        } else {
            // 从技能->信用
            value1 = mSceenW / 4f;
            value0 = (float) (mSceenW / 2.1);
        }
        value2 = mTriangleView.getTranslationX();
        // With three values the animator passes through value1 on the way to value0 over 400 ms,
        // instead of sliding straight to the target.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mTriangleView, "translationX", value2, value1, value0);
        animator.setDuration(400);
        animator.start();
    }

    /**
     * The size is in dp and is converted to pixels for the current display before the span is
     * applied to the range [start, end).
     */
    private SpannableString changeTextSize(int start, int end, String text, float size) {
        SpannableString ss = new SpannableString(text);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(DensityUtils.dipTopx(getActivity(), size));
        ss.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Picks the text color from the score bands and gives the bar for type (0 skill, any other
     * value credit) a solid ClipDrawable of the same color. The drawable is clipped horizontally
     * from the left, so the bar's progress level controls how much of the color shows.
     */
    private void changeTextColor(TextView textView, float score, int type) {
        int color;
        if (score >= 80) {
            color = mColorBule;
            ClipDrawable clipDrawable = new ClipDrawable(new ColorDrawable(color), Gravity.LEFT, ClipDrawable.HORIZONTAL);
            if (type == 0) {
                mPbSkillScore.setProgressDrawable(clipDrawable);
            } else {
                mPbCreditScore.setProgressDrawable(clipDrawable);
            }
        } else if (score >= 60) {
            color = mColorYellow;
            ClipDrawable clipDrawable = new ClipDrawable(new ColorDrawable(color), Gravity.LEFT, ClipDrawable.HORIZONTAL);
            if (type == 0) {
                mPbSkillScore.setProgressDrawable(clipDrawable);
            } else {
                mPbCreditScore.setProgressDrawable(clipDrawable);
            }
        } else {
            color = mColorRed;
            ClipDrawable clipDrawable = new ClipDrawable(new ColorDrawable(color), Gravity.LEFT, ClipDrawable.HORIZONTAL);
            if (type == 0) {
                mPbSkillScore.setProgressDrawable(clipDrawable);
            } else {
                mPbCreditScore.setProgressDrawable(clipDrawable);
            }
        }
        textView.setTextColor(color);
    }


    /**
     * The header card's views are looked up by hand here. They are not in the ButterKnife binding.
     */
    private void initTopView(View rootView) {
        mLlItem = rootView.findViewById(R.id.ll_item);
        tvMonth = rootView.findViewById(R.id.tv_month);
        tvYear = rootView.findViewById(R.id.tv_year);
        tvReleaseDate = rootView.findViewById(R.id.tv_apply_date_1);

        rlSuccessMoney = rootView.findViewById(R.id.rl_success_money);
        tvTotalPayMoney = rootView.findViewById(R.id.tv_total_pay_money);
        tvRealPayMoney = rootView.findViewById(R.id.tv_real_pay_money);

        tvTitle = rootView.findViewById(R.id.tv_title);
        tvIssuePeoples = rootView.findViewById(R.id.tv_issue_peoples);
        tvApplyDate = rootView.findViewById(R.id.tv_apply_date);
        tvCreditScore = rootView.findViewById(R.id.tv_credit_score);
        tvSkillScore = rootView.findViewById(R.id.tv_skill_score);
        mtState = rootView.findViewById(R.id.mt_state);

    }

    /**
     * Fills the header card from the record. Missing money values are shown as 0.00, and the
     * submit time is parsed as yyyy/MM/dd HH:mm:ss and shown as yyyy-MM-dd in both date views.
     */
    private void showTopViewData(WageTableChildBean bean) {
        if (bean != null) {
            tvMonth.setText(getString(R.string.append_month, bean.getwMonth()));
            tvYear.setText(getString(R.string.append_year, bean.getwYear()));

            String title = bean.getPoName();
            tvTitle.setText(StringUtil.getNotNullString(title));

            String workYF = bean.getWorkYf();
            // An empty or null amount is replaced with "0.00" before parsing, so the view never
            // shows an empty amount.
            String work_money = TextUtils.isEmpty(bean.getWork_money()) ? "0.00" : bean.getWork_money();
            tvTotalPayMoney.setText(StringUtil.convertTwoDecimal(StringUtil.parseToFloat(work_money)));
            workYF = TextUtils.isEmpty(workYF) ? "0.00" : workYF;
            tvRealPayMoney.setText(StringUtil.convertTwoDecimal(StringUtil.parseToFloat(workYF)));

            int payState = bean.getPayState();
            mtState.setPayStateProgress(payState);
            // The success-amount row is visible only when payState equals 4 and is hidden for
            // every other state.
            if (payState == 4) {
                rlSuccessMoney.setVisibility(View.VISIBLE);
            } else {
                rlSuccessMoney.setVisibility(View.GONE);
            }
            String issuePeople = bean.getClassUserName();
            tvIssuePeoples.setText("申请人 " + StringUtil.getNotNullString(issuePeople));
            String date = DateUtil.getFormatDateTime(DateUtil.getFormatDate(bean.getwIntime(), "yyyy/MM/dd HH:mm:ss"), "yyyy-MM-dd");
            tvApplyDate.setText(getString(R.string.apply_date_num, date));
            tvReleaseDate.setText(getString(R.string.apply_date_num, date));
            tvCreditScore.setText(getString(R.string.wage_list_credit_score, bean.getCreditScore()));
            tvSkillScore.setText(getString(R.string.wage_list_spot_score, bean.getSpotScore()));
            // 文字颜色
            float creditScore = StringUtil.parseToFloat(bean.getCreditScore());
            float spotScore = StringUtil.parseToFloat(bean.getSpotScore());
            setTextColor(tvCreditScore, creditScore);
            setTextColor(tvSkillScore, spotScore);
        }
    }

    /**
     * Rebuilds the view's current text with a foreground color from character 4 to the end, so the
     * first four characters keep their original color. The bands match changeTextColor: 59.9 is
     * red, 60 is yellow and 80 is blue.
     */
    private void setTextColor(TextView textView, float score) {
        String text = textView.getText().toString();
        SpannableString spannableString = new SpannableString(text);
        int color = score < 60 ? mColorRed : score < 80 ? mColorYellow : mColorBule;
        spannableString.setSpan(new ForegroundColorSpan(color), 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Header card views, assigned in initTopView.
     */
    LinearLayout mLlItem;
    TextView tvMonth;
    TextView tvYear;
    TextView tvTitle;
    TextView tvIssuePeoples;
    TextView tvApplyDate;
    TextView tvReleaseDate;
    TextView tvCreditScore;
    TextView tvSkillScore;

    RelativeLayout rlSuccessMoney;
    TextView tvTotalPayMoney;
    TextView tvRealPayMoney;
    WageProgressView mtState;

    /**
     * Serves the two child fragments created in onActivityCreated: position 0 is skill and
     * position 1 is credit. getCount of 2 keeps the pager from asking for any other position,
     * which would return null.
     */
    private class MyFragmentAdapter extends FragmentPagerAdapter {
        public MyFragmentAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragmnet = null;
            switch (position) {
                case 0:
                    fragmnet = mSkillFagment;
                    break;
                case 1:
                    fragmnet = mCreditFragment;
                    break;
            }
            return fragmnet;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
