/*
 * Builds the form for recording a credit event and hands its inputs to the presenter. When the
 * view is created, event type defaults to the first of seven fixed types and event date defaults
 * to today. The type and date pickers are opened for result under separate request codes, and
 * onActivityResult routes their replies back here. Every result is also forwarded to the photo and
 * person views. Date, address and detail are joined with "||" into one content string, which the
 * record detail screen splits back into three parts. A successful submit closes the host activity;
 * a failed one may show a toast.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.ContactsInfoBean;
import com.evvodex.project.bean.QuestionType;
import com.evvodex.project.bean.TeamBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.CreditEventAddContract;
import com.evvodex.project.presenter.CreditEnventAddPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.CreditEventChoosePersonView;
import com.evvodex.project.view.PhotoSelectView;
import com.evvodex.project.view.SettingItemView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CreditEventAddFragment extends BaseFragment<CreditEnventAddPresenter, CreditEventAddContract.View> implements CreditEventAddContract.View {


    /**
     * The three request codes must stay distinct from one another so that onActivityResult can
     * tell the type picker's reply from the date picker's.
     */
    private static final int REQUEST_CODE_QUESTION = 0x10;
    private static final int REQUEST_CODE_PERSON = 0x11;
    private static final int REQUEST_CODE_TIME = 0x12;


    @BindView(R.id.ll_parent)
    LinearLayout mLlParent;
    @BindView(R.id.siv_time)
    SettingItemView mSivTime;
    @BindView(R.id.siv_question_type)
    SettingItemView mSivQustionType;
    @BindView(R.id.choose_relate_person_view)
    CreditEventChoosePersonView mChooseRelatePersonView;
    @BindView(R.id.edit_adrress)
    EditText mEditAddress;
    @BindView(R.id.edit_content)
    EditText mEditContent;
    @BindView(R.id.phone_select_view)
    PhotoSelectView mPhoneSelectView;

    //事件类型
    private ArrayList<TeamBean> mQuestionList = new ArrayList<>();
    /**
     * initQuestionType sets this to the first list entry, so it is non-null once the view is built
     * and commit can read its id; selectedQuestion replaces it with the picked entry.
     */
    TeamBean mCurrentSelectQuestion;
    //时间
    private String mCurrentTime = "";

    /**
     * Holds the binding returned by ButterKnife.bind; onDestroyView calls unbind on it, which
     * nulls the bound view fields.
     */
    Unbinder mUnbinder;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_credit_envent_add;
    }

    @Override
    protected CreditEnventAddPresenter onCreatePresenter() {
        return new CreditEnventAddPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //有网络错误提示需求，在onViewCreated中进行init
        initNetWorkErrView(view);
        // Binding has to happen before initViews, because initViews dereferences every bound view
        // field.
        mUnbinder = ButterKnife.bind(this, view);
        initViews();

    }

    private void initViews() {
        // Pressing on the background hides the soft keyboard; returning false leaves the event
        // unconsumed.
        mLlParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //如果是点击事件，就隐藏
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
        mPhoneSelectView.hideSplitView();
        mPhoneSelectView.setPictureTip("上传事件图片");
        mSivTime.setNameText("事件时间");
        mSivTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTime();
            }
        });
        mChooseRelatePersonView.setTitle("选择涉事人员");

        //事件类型
        initQuestionType();

        //提交
        initCommitButton();

        //时间
        initTime();


    }

    /**
     * Fills mQuestionList with the seven QuestionType key/name pairs, marking only the first as
     * selected. The same list is sent to the picker as its data and records which entry is chosen.
     */
    private void initQuestionType() {

        TeamBean question1 = new TeamBean();
        question1.setId(QuestionType.QuestionType_WeiDuGongDi.getKey());
        question1.setName(QuestionType.QuestionType_WeiDuGongDi.getValue());
        question1.setSelect(true);
        mQuestionList.add(question1);
        TeamBean question2 = new TeamBean();
        question2.setId(QuestionType.QuestionType_ShanDongNaoShi.getKey());
        question2.setName(QuestionType.QuestionType_ShanDongNaoShi.getValue());
        mQuestionList.add(question2);
        TeamBean question3 = new TeamBean();
        question3.setId(QuestionType.QuestionType_EYiShangFang.getKey());
        question3.setName(QuestionType.QuestionType_EYiShangFang.getValue());
        mQuestionList.add(question3);
        TeamBean question4 = new TeamBean();
        question4.setId(QuestionType.QuestionType_EYiTingGong.getKey());
        question4.setName(QuestionType.QuestionType_EYiTingGong.getValue());
        mQuestionList.add(question4);
        TeamBean question5 = new TeamBean();
        question5.setId(QuestionType.QuestionType_XingShiFanZui.getKey());
        question5.setName(QuestionType.QuestionType_XingShiFanZui.getValue());
        mQuestionList.add(question5);
        TeamBean question6 = new TeamBean();
        question6.setId(QuestionType.QuestionType_ZhiAnWeiFa.getKey());
        question6.setName(QuestionType.QuestionType_ZhiAnWeiFa.getValue());
        mQuestionList.add(question6);

        TeamBean question7 = new TeamBean();
        question7.setId(QuestionType.QuestionType_Other.getKey());
        question7.setName(QuestionType.QuestionType_Other.getValue());
        mQuestionList.add(question7);


        //默认选择第一个
        mCurrentSelectQuestion = mQuestionList.get(0);

        mSivQustionType.setNameText(getString(R.string.credit_event_add_event_question_type));
        mSivQustionType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectQuestionType();
            }
        });
        // The type row's summary starts out showing the default type's name.
        mSivQustionType.setSummaryText(mCurrentSelectQuestion.getName());

    }

    private void initTime() {
        Date date = Calendar.getInstance().getTime();
        // The formatted year-month-day string is shown on the row, given to the date picker as its
        // starting value, and placed first in the submitted content.
        mCurrentTime = DateUtil.getFormatDateTime(date, "yyyy-MM-dd");
        mSivTime.setSummaryText(mCurrentTime);
    }


    private void initCommitButton() {
        initTitlebarRightCommitView("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    /**
     * Sends the whole list with its select flags, plus the single-select flag, to the ADDTEAM
     * page; selectedQuestion reads the reply under the same list key.
     */
    private void selectQuestionType() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.evvodex.project.INTENT_SINGLE_SELECT", true);
        bundle.putSerializable("com.evvodex.projecto.INTENT_LIST", mQuestionList);
        bundle.putString("com.evvodex.project.INTENT_TITLE","选择事件类型");
        ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.ADDTEAM, bundle, REQUEST_CODE_QUESTION);
    }

    private void selectTime() {
        // The current date is passed as the preselected value; selectedTime reads the picked date
        // back from the text extra.
        ChooseDateFragment.launchForResult(getActivity(), "选择事件日期", mCurrentTime, REQUEST_CODE_TIME);
    }

    /**
     * Checks run in a fixed order: address, detail, at least one person, then a score above zero.
     * The first check that fails shows its toast and stops. For example, address "Gate 3" and
     * detail "late" produce content "<date>||Gate 3||late". If the text itself contains "||", the
     * detail screen will find more than three parts and show the content unsplit.
     */
    @Override
    public void commit() {
        String time = mCurrentTime;
        String address = mEditAddress.getText().toString().trim();
        String content = mEditContent.getText().toString().trim();
        //验证
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showMessage("请输入事件地点");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showMessage("请输入事件详情");
            return;
        }
        if (mChooseRelatePersonView.getSelectedContactsList() == null || mChooseRelatePersonView.getSelectedContactsList().size() == 0) {
            ToastUtil.showMessage("请选择涉事人员");
            return;
        }

        if (mChooseRelatePersonView.getScore() <= 0) {
            ToastUtil.showMessage("请输入分数");
            return;
        }

        //拼装
        //人员
        List<String> personIdList = new ArrayList<>();
        if (mChooseRelatePersonView.getSelectedContactsList() != null) {
            for (ContactsInfoBean bean : mChooseRelatePersonView.getSelectedContactsList()) {
                personIdList.add(bean.getUserId());
            }
        }
        //分数
        String score = mChooseRelatePersonView.getScore() + "";
        //事件类型
        String eventType = mCurrentSelectQuestion.getId();
        //图片
        List<String> imagePathList = mPhoneSelectView.getSelectedPhotoPathList();

        //content格式的确定
        String contentTemp = String.format("%s||%s||%s", time, address, content);

        // The presenter reports the outcome through commitResult.
        mPresenter.commit(personIdList, score, eventType, contentTemp, imagePathList);


    }

    @Override
    public void commitResult(boolean success, String error) {
        // After a failure, the error text is parsed as a BaseBean, and the generic failure toast
        // appears only when parsing yields null or the reply is not ok.
        if (success) {
            ToastUtil.showMessage("提交成功");
            getActivity().finish();
        } else {
            // BaseModel has already shown the message of a refusal that came with status ok.
            BaseBean reply = BaseBean.parse(error);
            if (reply == null || !reply.isOk()) {
                ToastUtil.showMessage("提交失败");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies to the two picker codes change state here, so a cancelled picker
        // keeps the current type and date.
        if (requestCode == REQUEST_CODE_QUESTION && resultCode == Activity.RESULT_OK) {
            //事件列别选择
            selectedQuestion(data);

        } else if (requestCode == REQUEST_CODE_TIME && resultCode == Activity.RESULT_OK) {
            selectedTime(data);
        }
        // Both child views receive every result, whatever its request code or result code.
        mPhoneSelectView.onActivityResult(requestCode, resultCode, data);
        mChooseRelatePersonView.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Takes the first entry returned; if its id matches the current type, nothing changes.
     * Otherwise it updates the current type and the summary, and resets every select flag in
     * mQuestionList so the picker opens with the new choice marked.
     */
    private void selectedQuestion(Intent data) {
        ArrayList<TeamBean> mSelectClassesList = (ArrayList<TeamBean>) data.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
        if (mSelectClassesList != null && mSelectClassesList.size() > 0) {
            TeamBean teamBean = mSelectClassesList.get(0);
            if (!teamBean.getId().equals(mCurrentSelectQuestion.getId())) {
                mCurrentSelectQuestion = teamBean;
                mSivQustionType.setSummaryText(teamBean.getName());
                for (TeamBean classBean : mQuestionList) {
                    if (classBean.getId().equals(teamBean.getId())) {
                        classBean.setSelect(true);
                    } else {
                        classBean.setSelect(false);
                    }
                }
            }
        }
    }

    /**
     * A null intent or an empty date string leaves the previous date in place.
     */
    private void selectedTime(Intent data) {
        if (data != null) {
            String chooseDate = data.getStringExtra("com.evvodex.project.INTENT_TEXT");
            if (!TextUtils.isEmpty(chooseDate)) {
                mCurrentTime = chooseDate;
                mSivTime.setSummaryText(mCurrentTime);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views must be unbound here, once per view creation, because the binding throws if unbind
        // runs a second time.
        mUnbinder.unbind();
    }

    @Override
    public boolean isShowNoNetworkPage() {
        return false;
    }
}
