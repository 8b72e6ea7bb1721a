package com.evvodex.project.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * TextWatcher that passes the changes of one EditText on to a TextWatcherListener, with the new
 * text as a String.
 */
public class TextWatcherAdapter implements TextWatcher {

    private final EditText mView;
    private final TextWatcherListener mListener;

    public TextWatcherAdapter(EditText editText, TextWatcherListener listener) {
        mView = editText;
        mListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mListener.onTextChanged(mView, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        mListener.afterTextChanged(s);
    }

    public interface TextWatcherListener {

        void onTextChanged(EditText view, String text);

        void afterTextChanged(Editable editable);
    }
}
