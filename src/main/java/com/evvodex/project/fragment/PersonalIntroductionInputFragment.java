/*
 * Text entry screen opened for a result, with a length limit, a live "typed/limit" counter and an
 * optional title and hint. Both lauch overloads put the starting text, title and limit (and, in
 * one, a hint) into a Bundle and open the PERSONAL_INTRODUCTION_INPUT page through
 * showSimpleBackForResult. onViewCreated reads those values back, sets up the EditText and its
 * counter, installs the length filter and watcher, then adds a title-bar button. Tapping that
 * button returns the trimmed text with RESULT_OK under the INTENT_TEXT key and finishes the host
 * activity.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.ViewUtil;

public class PersonalIntroductionInputFragment extends BaseFragment {

  @BindView(R.id.et_input) EditText mEtInput;
  @BindView(R.id.tv_tip) TextView mTvTip;

  public static final String KEY_TITLE = "key_title";
  public static final String KEY_MAX_LENGTH = "key_max_length";
  /**
   * Serves as both the LengthFilter limit and the counter's denominator; any value of zero or
   * below becomes 100.
   */
  private int mMaxLen;

  /**
   * type is shown as the EditText hint, not as its text, and requestCode comes back with the
   * result.
   */
  public static void lauch(Activity activity, String title, int maxLen, String text, String type, int requestCode) {
    Bundle bundle = new Bundle();
    // Empty or null text is left out, so getString later returns null and the counter starts at 0.
    if (!TextUtils.isEmpty(text)) {
      bundle.putString("com.evvodex.project.INTENT_TEXT", text);
    }
    bundle.putString("com.evvodex.project.INTENT_TYPE", type);
    bundle.putString(KEY_TITLE, title);
    bundle.putInt(KEY_MAX_LENGTH, maxLen);
    ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.PERSONAL_INTRODUCTION_INPUT, bundle,
        requestCode);
  }

  /**
   * Same as the overload above but with no type, so no hint is set.
   */
  public static void lauch(Activity activity, String title, int maxLen, String text, int requestCode) {
    Bundle bundle = new Bundle();
    if (!TextUtils.isEmpty(text)) {
      bundle.putString("com.evvodex.project.INTENT_TEXT", text);
    }
    bundle.putString(KEY_TITLE, title);
    bundle.putInt(KEY_MAX_LENGTH, maxLen);
    ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.PERSONAL_INTRODUCTION_INPUT, bundle,
        requestCode);
  }

  @Nullable @Override
  protected BasePresenter onCreatePresenter() {
    return null;
  }

  @Override protected int getLayoutResId() {
    return R.layout.fragment_personal_introduction_input;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    Bundle arguments = getArguments();
    if (arguments != null) {
      String text = arguments.getString("com.evvodex.project.INTENT_TEXT");

      String title = arguments.getString(KEY_TITLE);
      if (!TextUtils.isEmpty(title)) {
        getBaseActivity().setTitle(title);
      }
      // getInt gives 0 when the key is absent; for example, maxLen 0 becomes 100 and the counter
      // shows "0/100".
      mMaxLen = arguments.getInt(KEY_MAX_LENGTH);
      if (mMaxLen <= 0) {
        mMaxLen = 100;
      }
      if (!TextUtils.isEmpty(text)) {
        mEtInput.setText(text);
        mTvTip.setText(text.length() + "/" + mMaxLen);
      } else {
        mTvTip.setText("0/" + mMaxLen);
      }
      String type = arguments.getString("com.evvodex.project.INTENT_TYPE");
      if(!TextUtils.isEmpty(type)){
        mEtInput.setHint(type);
      }
    }
    // Covers the case of absent arguments, where mMaxLen is still at its default of 0.
    if (mMaxLen <= 0) {
      mMaxLen = 100;
    }
    // LengthFilter counts chars and truncates typed or pasted input that would push the length
    // past mMaxLen.
    mEtInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(mMaxLen) });
    // Added after the initial setText, so the counter for the starting text comes from the code
    // above, not from the watcher.
    mEtInput.addTextChangedListener(myTextChangeListener);
    initMenuItems();
  }

  private TextWatcher myTextChangeListener = new TextWatcher() {
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override public void afterTextChanged(Editable s) {
      // mMaxLen is read on every change, so the counter shows the limit chosen in onViewCreated;
      // s.length() counts UTF-16 chars.
      mTvTip.setText(s.length() + "/" + mMaxLen);
    }
  };

  private void initMenuItems() {
    // Inflated without a parent, then attached by addRightView on the host activity's title bar.
    View v = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);

    TextView tvCommit = (TextView) v.findViewById(R.id.tv_commit);
    tvCommit.setText("完成");
    tvCommit.setVisibility(View.VISIBLE);

    getBaseActivity().getTitleBar().addRightView(v);
    // The listener sits on the whole inflated view, not just tvCommit, so a tap anywhere in it
    // submits.
    v.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Only leading and trailing whitespace is removed; an empty field still returns RESULT_OK
        // with an empty string.
        String text = mEtInput.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("com.evvodex.project.INTENT_TEXT", text);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
      }
    });
  }
}
