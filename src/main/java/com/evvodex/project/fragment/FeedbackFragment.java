/*
 * Drives one screen that works in two modes chosen by a boolean flag: sending feedback text with
 * selected photos, or editing a short personal profile text. The flag and optional starting text
 * come from the fragment arguments or, when there are none, from the host activity's intent
 * extras. onViewCreated then sets visibility, hint, input filters and the character counter for
 * that mode. An upload token is requested once the activity exists and cached in shared
 * preferences by getUploadPicTokenResult, and commit reads it back on the feedback path. The
 * presenter answers through commitFeedbackResult or updataPersonalProfile, which close the screen
 * on success.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.SimpleBackActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.FeedbackContract;
import com.evvodex.project.presenter.FeedbackPresenter;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.EmojiFilter;
import com.evvodex.project.view.PhotoSelectView;

/**
 * 用户反馈
 */
public class FeedbackFragment extends BaseFragment<FeedbackPresenter, FeedbackContract.View> implements FeedbackContract.View {

    @BindView(R.id.edit_feedback_content)
    EditText mEditFeedbackContent;

    @BindView(R.id.tv_text_count)
    TextView mTvTextCount;

    @BindView(R.id.phone_select_view)
    PhotoSelectView mPhoneSelectView;

    @BindView(R.id.tv_content_tip)
    TextView mTvContentTip;

    private String mContent;//提交的文字内容

    /**
     * True means feedback mode. When arguments exist, getBoolean returns false if the key is
     * missing, so this stays true only when there are no arguments and the intent has no flag key.
     */
    private boolean isSetFeedback = true;


    /**
     * All three launchers put false under the flag key, so each opens the profile-editing mode,
     * and the caller gets the result back under requestCode.
     */
    public static void launch(Activity activity, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", false);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.FEEDBACK, bundle, requestCode);
    }


    /**
     * Also passes starting text, which onViewCreated puts into the edit box only when it is
     * non-empty.
     */
    public static void launch(Activity activity, String content, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", false);
        bundle.putString("com.evvodex.project.INTENT_TEXT", content);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.FEEDBACK, bundle, requestCode);
    }

    /**
     * Sends the flag and page value as intent extras rather than a bundle; when the fragment has
     * no arguments, onViewCreated reads the flag from these extras.
     */
    public static void launchForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), SimpleBackActivity.class);
        intent.putExtra("com.evvodex.project.INTENT_BOOLEAN", false);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.FEEDBACK.getValue());
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected FeedbackPresenter onCreatePresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    public boolean isShowNoNetworkPage() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before any of the mode setup below touches them.
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isSetFeedback = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN");
            String content = bundle.getString("com.evvodex.project.INTENT_TEXT");
            if (!TextUtils.isEmpty(content)) {
                mEditFeedbackContent.setText(content);
            }
        } else {
            Intent it = getActivity().getIntent();
            if (it != null) {
                Bundle itData = it.getExtras();
                if(itData!=null) {
                    if (itData.containsKey("com.evvodex.project.INTENT_BOOLEAN")) {
                        isSetFeedback = itData.getBoolean("com.evvodex.project.INTENT_BOOLEAN");
                    }
                }
            }
        }
        if (!isSetFeedback) {
            mPhoneSelectView.setVisibility(View.GONE);
            mTvContentTip.setText(getString(R.string.personal_profile));
            mEditFeedbackContent.setHint(getString(R.string.personal_profile_hint));
            // Profile mode runs the emoji filter and caps input at 30 characters, the same limit
            // the counter strings show.
            mEditFeedbackContent.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(30)});
            // The text watcher is only added further down, so preset text did not trigger it; the
            // counter is set here directly, e.g. a 12-character preset shows "12 / 30".
            mTvTextCount.setText(String.format("%d / 30", mEditFeedbackContent.getText().length()));
            getBaseActivity().setTitle("编辑个人简介");
        }else{
            // Feedback mode allows 400 characters, matching the "%d / 400" counter in the watcher.
            mEditFeedbackContent.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(400)});
        }
        mEditFeedbackContent.addTextChangedListener(myTextChangeListener);
        mPhoneSelectView.showSplitView();
        initMenuItems();
    }


    /**
     * 界面创建完成后请求上传图片的token
     * @param savedInstanceState 状态
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The returned token is saved by getUploadPicTokenResult and read later by commit.
        mPresenter.getUpLoadPicToken();
    }

    /**
     * Rejects empty text with a mode-specific message, then branches by mode: profile mode sends
     * only the text, feedback mode also sends the selected photos and the cached upload token.
     * mContent keeps the text so updataPersonalProfile can hand it back to the caller.
     */
    private void commit() {
        mContent = mEditFeedbackContent.getText().toString();
        if (StringUtil.isEmpty(mContent)) {
            if(isSetFeedback) {
                ToastUtil.showMessage(R.string.feedback_input_content);
            }else{
                ToastUtil.showMessage("请输入个人简介");
            }
            return;
        }
        if(!isSetFeedback) {
            mPresenter.updataPersonalProfile(mContent);
            return;
        }
        // Falls back to an empty string when no token response has been saved yet.
        String upLoadPicToken = (String) SharedPrefenencesUtils.getInstance(getActivity()).getData("upload_pic_token","");
        mPresenter.commitFeedback(mContent,mPhoneSelectView.getPhotoData(),upLoadPicToken);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on so the photo picker receives the images from activities it
        // started.
        mPhoneSelectView.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void commitFeedbackResult(boolean success, String msg) {
        // The activity is finished only on success, so after a failed submit the text stays for
        // another try.
        if (success) {
            ToastUtil.showMessage(R.string.feedback_success);
            getBaseActivity().finish();
        } else {
            ToastUtil.showMessage(R.string.feedback_fail);
        }
    }


    @Override
    public void getUploadPicTokenResult(String token) {
        Log.i("token", "upload pic token received");
        // Saved under the same key that commit reads.
        SharedPrefenencesUtils.getInstance(mPresenter.getContext()).saveData("upload_pic_token",token);
    }

    @Override
    public void updataPersonalProfile(boolean success) {
        if(success) {
            Intent intent = new Intent();
            // Returns the saved text under the same key the second launch overload uses to pass
            // text in.
            intent.putExtra("com.evvodex.project.INTENT_TEXT", mContent);
            getActivity().setResult(Activity.RESULT_OK, intent);
            ToastUtil.showMessage("保存成功");
            getActivity().finish();
        }else{
            ToastUtil.showMessage("保存失败");
        }
    }

    @Override
    public boolean onBackPressed() {
        // Non-empty text shows a confirmation dialog whose button finishes the activity; returning
        // true consumes the back press so the screen stays open until the user confirms.
        if (!StringUtil.isEmpty(mEditFeedbackContent.getText().toString())) {
            DialogUtils.showDialog(getActivity(),
                    getString(R.string.confirm_whether_exit_current_edit),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    });
            return true;
        } else {
            return super.onBackPressed();
        }

    }

    private void initMenuItems() {
        // Builds the commit button and adds it to the right side of the title bar; a click runs
        // commit for whichever mode is active.
        View view = View.inflate(getActivity(),R.layout.layout_feedback_commit_tx, null);
        TextView tvMsgCount = (TextView) view.findViewById(R.id.tv_commit);
        tvMsgCount.setVisibility(View.VISIBLE);
        getBaseActivity().getTitleBar().addRightView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    //字数监听事件
    private TextWatcher myTextChangeListener = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        // Runs after each edit and shows the length against the current mode's limit.
        @Override
        public void afterTextChanged(Editable s) {
            if(isSetFeedback) {
                mTvTextCount.setText(String.format("%d / 400", s.length()));
            }else{
                mTvTextCount.setText(String.format("%d / 30", s.length()));
            }
        }
    };
}
