/*
 * Lets the user pick how many points to donate to a public welfare activity and submits that
 * choice. callbackJf builds the rows once the user's point balance arrives: a header showing the
 * balance, the activity's own options parsed from its JSON, a free-entry row and a row for the
 * whole balance. Taps and typed text both reach changeData through the handler, which moves the
 * single checked mark and settles mScore. commit sends mScore and mActId to the presenter, and
 * callbackSuccess returns RESULT_OK to the opening activity.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.PublicWelfareActDonateScoreAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.PublicWelfareActInfo;
import com.evvodex.project.bean.PublicWelfareActScoreInfo;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.PublicWelfareActDonateScoreContract;
import com.evvodex.project.presenter.PublicWelfareActDonateScorePresenter;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自主选择
 */
public class PublicWelfareActDonateScoreFragment extends BaseRecycleViewFragment<PublicWelfareActDonateScorePresenter, PublicWelfareActDonateScoreContract.View> implements PublicWelfareActDonateScoreAdapter.OnTextListenter, PublicWelfareActDonateScoreContract.View {

    //上一次选中的位置
    private int                       mLastSelPos = -1;
    /**
     * Activity passed in by lauch; it supplies the id and the JSON list of score options.
     */
    private PublicWelfareActInfo      publicWelfareActInfo;
    /**
     * Position of the latest tap or edit, set before each handler message so handleMessage reads
     * the row that caused it.
     */
    private int                       mCurPos;
    /**
     * Score that will be donated; when it is empty or null, commit refuses and shows a toast.
     */
    private String                    mScore;
    /**
     * Only set in callbackJf, so it stays null until the balance has come back.
     */
    private String                    mActId;
    /**
     * Selection changes go through this main-thread Handler. An item click sends an empty message,
     * so obj is null and mScore is reset when the row changes, and changeData then takes the row's own score. onChange
     * sends the typed text as obj.
     */
    private Handler                   handler     = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                if (msg.obj != null) {
                    mScore = (String) msg.obj;
                } else if (mCurPos != mLastSelPos) {
                    mScore = null;
                }
            } else {
                mScore = null;
            }
            changeData(mCurPos, mScore);
        }
    };

    /**
     * Opens this page for a result; the activity travels as a Serializable under the model key
     * that onViewCreated reads back, and the caller gets RESULT_OK after a donation.
     */
    public static void lauch(Activity activity, PublicWelfareActInfo publicWelfareActInfo, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.evvodex.project.INTENT_MODEL", publicWelfareActInfo);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.PUBLIC_WELFARE_ACT_DONATE_SCORE, bundle, requestCode);
    }

    @Override
    protected PublicWelfareActDonateScorePresenter onCreatePresenter() {
        return new PublicWelfareActDonateScorePresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new PublicWelfareActDonateScoreAdapter(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            publicWelfareActInfo = (PublicWelfareActInfo) bundle.getSerializable("com.evvodex.project.INTENT_MODEL");
        }
        ((PublicWelfareActDonateScoreAdapter) mAdapter).setOnTextListenter(this);
        // The balance request is sent after the listener is set; its answer, callbackJf, is what
        // fills the list.
        mPresenter.requestJfByUserId();
        initTitlebarRightCommitView("确认捐赠", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });
    }

    /**
     * Needs a chosen score; with none, a toast asks the user to choose one and nothing is sent.
     */
    private void commit() {
        if (mAdapter != null) {
            if (!TextUtils.isEmpty(mScore)) {
                mPresenter.requestConfirm(mScore, mActId);
            } else {
                ToastUtil.showMessage("请选择分数");
            }
        }
    }

    @Override
    public void callbackJf(int score) {
        // Rows in order: balance header, the activity's options, free-entry row, whole-balance
        // row. Example: a balance of 300 and two options in the JSON give five rows, the last one
        // with score "300".
        List<PublicWelfareActScoreInfo> itemList = new ArrayList<>();
        PublicWelfareActScoreInfo item1 = new PublicWelfareActScoreInfo();
        item1.setMyScore(true);
        item1.setScore(String.valueOf(score));
        item1.setViewType(PublicWelfareActScoreInfo.TYPE_HEADER);
        itemList.add(item1);
        //获取捐赠分数列表
        if (publicWelfareActInfo != null) {
            mActId = publicWelfareActInfo.getActId();
            String scoreInfo = publicWelfareActInfo.getJifens();
            // Missing or empty JSON, or an empty parsed list, leaves only the three built-in rows.
            if (!TextUtils.isEmpty(scoreInfo)) {
                List<PublicWelfareActScoreInfo> scoreList = GsonUtil.jsonToList(scoreInfo, PublicWelfareActScoreInfo.class);
                if (scoreList != null && scoreList.size() > 0) {
                    itemList.addAll(scoreList);
                }
            }
        }

        PublicWelfareActScoreInfo item2 = new PublicWelfareActScoreInfo();
        item2.setMyScore(false);
        item2.setCanEdit(true);
        // The free-entry row starts empty; changeData writes the chosen score into it because it
        // is the only row marked editable.
        item2.setScore("");
        item2.setScoreTip("自由决定");
        itemList.add(item2);

        PublicWelfareActScoreInfo item3 = new PublicWelfareActScoreInfo();
        item3.setMyScore(false);
        item3.setScore(String.valueOf(score));
        item3.setScoreTip("倾其所有");
        itemList.add(item3);
        mAdapter.setData((ArrayList) itemList);
    }

    @Override
    public void callbackSuccess() {
        ToastUtil.showMessage("捐赠成功");
        getBaseActivity().setResult(Activity.RESULT_OK);
        getBaseActivity().finish();
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
        super.onRecycleViewItemClick(parent, view, position);
        // The position is stored before the message is sent, so handleMessage sees this tap; the
        // message carries no obj.
        mCurPos = position;
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onChange(int position, String score) {
        this.mCurPos = position;
        // Typed text travels as obj, which makes handleMessage take it as the score instead of the
        // row's stored value.
        Message message = handler.obtainMessage();
        message.obj = score;
        handler.sendMessage(message);
    }

    private void changeData(int position, String str) {
        // Only a change of row redraws anything; editing the row that is already selected leaves
        // the rows alone, with mScore already set by the handler.
        if (mLastSelPos != position) {
            //取消上一次点击
            if (mLastSelPos != -1 && mLastSelPos < mAdapter.getDataSize()) {
                PublicWelfareActScoreInfo oldBean = (PublicWelfareActScoreInfo) mAdapter.getItem(mLastSelPos);
                if (oldBean != null) {
                    oldBean.setChecked(false);
                    mAdapter.notifyItemChanged(mLastSelPos);
                }
            }

            //选中新的点击
            if (position < mAdapter.getDataSize()) {
                PublicWelfareActScoreInfo newBean = (PublicWelfareActScoreInfo) mAdapter.getItem(position);
                if (newBean != null) {
                    newBean.setChecked(true);
                    // Typed text wins; otherwise the row's own score is taken. With a balance of
                    // 300, tapping the whole-balance row makes mScore "300", while tapping the
                    // untouched free-entry row leaves it empty.
                    if (!TextUtils.isEmpty(str)) {
                        mScore = str;
                    } else {
                        mScore = newBean.getScore();
                    }
                    if (newBean.isCanEdit()) {
                        newBean.setScore(mScore);
                    }
                    mAdapter.notifyItemChanged(position);
                }
            }

            // Recorded even when the position is past the data size, so the next change still
            // compares against it.
            mLastSelPos = position;
        }
    }
}
