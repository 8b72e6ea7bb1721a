/*
 * A comment input bar that inflates its layout into itself and binds the input field, the face and
 * send controls, and the smiley pager. With an Activity context it also builds an EmotionKeyboard
 * that ties the face panel, the face button and the input field together. Smiley picks and deletes
 * from the pager arrive through the SmileyCilckListener methods and edit the text at the cursor.
 * The send control hands the current text to the registered OnSendClickListener. Without an
 * Activity context there is no keyboard helper, so bindContentView and hideSoftInput do nothing.
 */
package com.evvodex.project.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.project.R;
import com.evvodex.project.util.EmotionKeyboard;
import com.evvodex.project.view.imfooter.ImSmileyViewPager;

public class CommentInputView extends LinearLayout implements ImSmileyViewPager.SmileyCilckListener {

    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.iv_face)
    ImageView mIvFace;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.smiley_panel_pager)
    ImSmileyViewPager mSmileyPanelPager;
    @BindView(R.id.ll_face)
    LinearLayout mLlFace;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;


    private EmotionKeyboard mEmotionKeyboard;

    public CommentInputView(Context context) {
        super(context);
        init(context);
    }

    public CommentInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_comment_input, this);
        // Binding must follow inflation, since the ids are looked up among the children just
        // added.
        ButterKnife.bind(this);
        mSmileyPanelPager.setOnSmileyClickListener(this);
        if (context instanceof Activity) {
            mEmotionKeyboard = EmotionKeyboard.with((Activity) context)
                    .setEmotionView(mLlFace)
                    .bindToEmotionButton(mIvFace)
                    .bindToEditText(mEtInput)
                    .build();
        }
    }

    public void bindContentView(View contentView) {
        if (mEmotionKeyboard != null) {
            mEmotionKeyboard.bindToContent(contentView);
        }
    }


    @OnClick({R.id.iv_face, R.id.tv_send})
    public void onViewClicked(View view) {
        // Only the send control has a case here; a click on the face image falls through with no
        // action in this method.
        switch (view.getId()) {
            case R.id.tv_send:
                if (mOnSendClickListener != null) {
                    // Passes the field's Editable itself and does not clear it, so callers use
                    // clearInputText after sending.
                    mOnSendClickListener.onSendComment(mEtInput.getText());
                }
                break;
        }
    }

    @Override
    public void addSmileyToEditText(CharSequence smileyView) {
        Editable et = mEtInput.getText();
        int start = Selection.getSelectionStart(et);
        // With no cursor (-1), or with the cursor at the end, the smiley is appended. Otherwise it
        // is inserted at the cursor; for example, "abc" with the cursor at 1 becomes "a", the
        // smiley, then "bc".
        if (start < 0 || start >= et.length()) {
            et.append(smileyView);
        } else {
            et.insert(start, smileyView);
        }
    }

    @Override
    public void deleteSmileyFromEditText() {
        deleteEditTextSpan();
    }

    /**
     * Sends a synthetic delete key down and up to the field, so removal goes through the field's
     * own backspace handling instead of editing the text directly.
     */
    private void deleteEditTextSpan() {
        KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
        mEtInput.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent);
        mEtInput.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent);
    }

    public void hideSoftInput() {
        if (mEmotionKeyboard != null) {
            mEmotionKeyboard.hideSoftInput();
            // The face panel is hidden only when the keyboard helper exists.
            mLlFace.setVisibility(GONE);
        }
    }


    public void clearInputText() {
        getEditText().setText("");
    }


    public EditText getEditText() {
        return mEtInput;
    }

    public interface OnSendClickListener {
        void onSendComment(Editable editable);
    }


    private OnSendClickListener mOnSendClickListener;

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        this.mOnSendClickListener = onSendClickListener;
    }

    /**
     * Replaces any existing input filters with this single length limit.
     */
    public void setMaxInputLength(int maxInputLength) {
        getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxInputLength)});
    }
}
