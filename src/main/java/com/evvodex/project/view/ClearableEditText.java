/*
 * Wraps an AppCompatEditText so that every constructor registers one TextWatcherAdapter built
 * around this field, with the field itself as the adapter's listener. The field then passes each
 * onTextChanged and afterTextChanged callback on to the listener set through
 * setOnTextWatcherListener, and drops the callback when none is set.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.evvodex.project.adapter.TextWatcherAdapter;

public class ClearableEditText extends AppCompatEditText
        implements TextWatcherAdapter.TextWatcherListener {

    /**
     * This outside listener is optional. It may be set, replaced or cleared with null at any time,
     * since each callback checks it before use.
     */
    private TextWatcherAdapter.TextWatcherListener mOnTextWatcherListener;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcherAdapter(this, this));
    }

    public void setOnTextWatcherListener(TextWatcherAdapter.TextWatcherListener onTextWatcherListener) {
        this.mOnTextWatcherListener = onTextWatcherListener;
    }


    @Override
    public void onTextChanged(EditText editText, String text) {
        if (mOnTextWatcherListener != null) {
            mOnTextWatcherListener.onTextChanged(editText, text);
        }
    }


    @Override
    public void afterTextChanged(Editable editable) {
        if (mOnTextWatcherListener != null) {
            mOnTextWatcherListener.afterTextChanged(editable);
        }
    }

}
