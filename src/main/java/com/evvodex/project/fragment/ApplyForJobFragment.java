/*
 * Shows one job posting passed in through the fragment arguments and lets the user submit a
 * self-introduction for it or call the listed phone number. onActivityCreated fills the title,
 * manager, time and description from the argument bean and wires the touch, click and text
 * listeners. onClick checks the text and hands it to the presenter, whose success comes back
 * through applySuccess. getListenter watches layout changes of the window to tell when the soft
 * keyboard opens, and then scrolls the form to the bottom so the input stays in view.
 */
package com.evvodex.project.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.WorkerHireInfoChildBean;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ApplyForJobContract;
import com.evvodex.project.presenter.ApplyForJobPresenter;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.view.ExpandTextView;

public class ApplyForJobFragment extends BaseFragment<ApplyForJobPresenter, ApplyForJobContract.View> implements ApplyForJobContract.View {
    @BindView(R.id.btn_commit)
    Button mBtnCommit;
    @BindView(R.id.edit_content)
    EditText mEditContent;
    @BindView(R.id.tv_text_count)
    TextView mTvTextCount;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_manager)
    TextView mTvManager;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_project_recommend)
    ExpandTextView mTvProjectRecommend;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.tv_making_calls)
    ImageView mIvMakingCall;

    /***
     * 手机
     */
    private String mPhone;

    /**
     * 岗位Id
     */
    private String mJobId;

    /**
     * Holds STATUS_SHOW or STATUS_HIDE once a keyboard change is seen; it starts at 0, which is
     * neither, so the first change of either kind is always acted on.
     */
    private int KeyStatus;
    private boolean isFirst;

    public static final int STATUS_SHOW = 201;
    public static final int STATUS_HIDE = 202;
    // 获取屏幕高宽的实体类
    private static final DisplayMetrics displayMetrics = new DisplayMetrics();
    // 用户Id
    private String mUid;

    private TextWatcher myTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after each edit and shows the current length against 1000, e.g. 12 characters
            // gives "12 / 1000"; nothing here stops input past 1000.
            mTvTextCount.setText(String.format("%d / 1000", s.length()));
        }
    };

    @Override
    protected ApplyForJobPresenter onCreatePresenter() {
        return new ApplyForJobPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_apply_for_job;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before the layout listener is added, because that listener reads
        // mScrollView when it fires.
        ButterKnife.bind(this, view);
        getListenter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Returning false lets the ScrollView still receive the touch, so scrolling works; the
        // keyboard is only hidden at the start of a gesture.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Device.hideSoftKeyboard(mEditContent);
                }
                return false;
            }
        });
        // Posted so the scroll runs after layout, when the content height is known.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        // Both views share this fragment as their listener; onClick tells them apart by view id.
        mBtnCommit.setOnClickListener(this);
        mIvMakingCall.setOnClickListener(this);
        mEditContent.addTextChangedListener(myTextChangeListener);
        mUid = UserInfoManager.getInstance().getUserId();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The bean arrives under this key; if it or the bundle is missing, every text view
            // keeps its layout text and mPhone and mJobId stay null.
            WorkerHireInfoChildBean workerHireInfoChildBean = (WorkerHireInfoChildBean) bundle.getSerializable("com.evvodex.project.INTENT_MODEL");
            if (workerHireInfoChildBean != null) {
                mPhone = workerHireInfoChildBean.getJobTel();
                mJobId = workerHireInfoChildBean.getJobId();
                String jobProname = workerHireInfoChildBean.getJobProname();
                String jobGzname = workerHireInfoChildBean.getJobGzname();
                // A project name "A" with type "B" gives "A-B"; when the project name is empty the
                // title is not set at all, even if the type is present.
                if (!TextUtils.isEmpty(jobProname)) {
                    if (!TextUtils.isEmpty(jobGzname)) {
                        mTvTitle.setText(jobProname + "-" + jobGzname);
                    } else {
                        mTvTitle.setText(jobProname);
                    }
                }
                String jobFzr = workerHireInfoChildBean.getJobFzr();
                if (!TextUtils.isEmpty(jobFzr)) {
                    mTvManager.setText(jobFzr);
                }
                String jobIntime = workerHireInfoChildBean.getJobIntime();
                if (!TextUtils.isEmpty(jobIntime)) {
                    mTvTime.setText(jobIntime);
                }
                String jobContent = workerHireInfoChildBean.getJobContent();
                if (!TextUtils.isEmpty(jobContent)) {
                    // Text is parsed as HTML only when it contains both an opening and a closing
                    // paragraph tag; otherwise it is shown literally.
                    if (jobContent.contains("<p>") && jobContent.contains("</p>")) {
                        mTvProjectRecommend.setText(Html.fromHtml(jobContent));
                    } else {
                        mTvProjectRecommend.setText(jobContent);
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String content;
        switch (v.getId()) {
            case R.id.btn_commit:
                // Trimmed first, so input of only spaces counts as empty and is rejected.
                content = mEditContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showMessage("自我介绍不能为空");
                    return;
                }
                mPresenter.applyForJob(mUid, content, mJobId, "");
                break;
            case R.id.tv_making_calls:
                Device.call(getActivity(), mPhone);
                break;
        }
    }

    @Override
    public void applySuccess() {
        ToastUtil.showMessage("申请已成功提交");
        // On success the host activity is closed, which also removes this fragment.
        getActivity().finish();
    }

    /**
     * 判断弹出键盘还是收到键盘
     */
    private void getListenter() {
        // 判断键盘弹出的高度阈值
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Keyboard threshold is a quarter of the screen height, e.g. 1920 pixels gives 480.
        int tempheight = displayMetrics.heightPixels / 4;
        // The decor view reports every layout change of the window, including the resize caused by
        // the keyboard opening or closing.
        getActivity().getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect rect = new Rect();
                // 获取整个窗口大小到rect
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

                // Zero bottoms are skipped so the first layout pass is ignored; when the visible
                // frame reaches the decor view's bottom, nothing covers the window and the
                // keyboard counts as hidden.
                if (bottom != 0 && oldBottom != 0 && bottom - rect.bottom <= 0) {
                    if (KeyStatus != STATUS_HIDE) {
                        Log.i("onLayoutChange", "键盘消失");
                        if (isFirst) {
                            isFirst = false;
                        } else {
                            KeyStatus = STATUS_HIDE;
                        }
                    }
                } else if (bottom != 0 && oldBottom != 0 && bottom - rect.bottom > tempheight) {
                    // Reached when more than the threshold is covered, e.g. bottom 1920 with
                    // visible bottom 1100 gives 820 > 480; a covered gap of 1 to 480 pixels
                    // changes no state.
                    if (KeyStatus != STATUS_SHOW) {
                        Log.i("onLayoutChange", "弹出键盘");
                        KeyStatus = STATUS_SHOW;
                        // Posted so the scroll happens after the shrunken layout, keeping the
                        // input and commit button above the keyboard.
                        mScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                mScrollView.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                    }
                }

            }
        });
    }

}
