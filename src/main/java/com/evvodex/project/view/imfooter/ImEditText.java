/*
 * EditText for chat input that caps text by byte length and keeps smiley tokens whole. Typed or
 * pasted tokens become smiley spans, and deleting the last character of a token removes the entire
 * token. One inner TextWatcher records what changed in beforeTextChanged and onTextChanged, then
 * rewrites the text in afterTextChanged.
 */
package com.evvodex.project.view.imfooter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.evvodex.project.R;
import com.evvodex.project.util.ViewUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImEditText extends EditText{
	
	private static final String TAG = "ImEditText";
	private AfterTextChangedCallBack mAfterTextChangedCallBack;
	private static final int LENGTH_1000 = 1000;
	private ViewUtil.MaxByteLengthInputFilter mFilter;
	
	public ImEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImEditText(Context context, AttributeSet attrs) {
		// Only this constructor, the one layout inflation uses, installs the watcher and the
		// 1000-byte filter; the limit message is formatted with 500.
		super(context, attrs);
		addTextChangedListener(mTextWatcher);
        mFilter = new ViewUtil.MaxByteLengthInputFilter(getContext());
        mFilter.setMaxByteLength(LENGTH_1000);
        String limitText = getContext().getString(R.string.chat_sender_txt_limit, LENGTH_1000 / 2);
        mFilter.setLimitText(limitText);
        setFilters(new InputFilter[]{
                mFilter
        });
	}

	public ImEditText(Context context) {
		super(context);
	}
	
	private TextWatcher mTextWatcher = new TextWatcher(){
		
		private int mStart;
		private int mEnd;
		private String mReplace;
		private boolean mReAppend = false;
		private boolean mIsExpression = false;
		// Cleared while afterTextChanged rewrites the text, so the nested change callbacks don't
		// detect the inserted spans again.
		private boolean mContinuing = true;

		@Override
		public void afterTextChanged(Editable s) {
			if (mAfterTextChangedCallBack != null) {
				mAfterTextChangedCallBack.afterTextChangedResult(s);
			}
			if(mIsExpression == true){
				s.delete(mStart, mEnd);
				mIsExpression = false;
			}
			if(mReAppend == true){
				mContinuing = false;
				mReAppend = false;
				// Removes the inserted text and puts back its span version at the same start,
				// using the text recorded in onTextChanged.
				s.delete(mStart, mStart+mReplace.length());
				s.insert(mStart, SmileyParser.getInstance(getContext()).textToSmileySpans(mReplace));
				mContinuing = true;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			if(mContinuing == true){
				mIsExpression = false;
				// For a single-character deletion, if the text from the last '[' through the
				// deleted character matches the smiley pattern, the rest of that token is marked
				// for removal. Example: deleting ']' at index 5 of "hi[xy]" gives lastLeft 2; if
				// "[xy]" matches, indices 2 to 5 go and "hi" remains.
				if(count == 1 && after == 0){
					String origin = String.valueOf(s).substring(0,start+1);
					int lastLeft = origin.lastIndexOf('[');
					if(lastLeft > -1){
						String expr = origin.substring(lastLeft);
						Pattern pattern = SmileyParser.buildPattern(getContext());
						Matcher matcher = pattern.matcher(expr);
						if (matcher.matches()) {
							mIsExpression = true;
							mStart = lastLeft;
							mEnd = start;
						}
					}
					
				}
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			if(mContinuing == true){
				mReAppend = false;
				// Any insertion that contains a pattern match, whether typed or pasted, is
				// remembered for replacement by smiley spans.
				if(count > 0){
					mStart = start;
					CharSequence replace = s.subSequence(start, start+count);
					mReplace = String.valueOf(replace);
					Pattern pattern = SmileyParser.buildPattern(getContext());
					Matcher matcher = pattern.matcher(mReplace);
					if (matcher.find()) {
						mReAppend = true;
					}
				}
			}
		}
	};
	
	@Override
	protected boolean getDefaultEditable() {
		return super.getDefaultEditable();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always reports the touch as handled, even when the superclass doesn't.
		super.onTouchEvent(event);
		return true;
	}
	
	@Override
	protected MovementMethod getDefaultMovementMethod() {
		return super.getDefaultMovementMethod();
	}
	
	public void setOnAfterTextChangedCallBack(AfterTextChangedCallBack afterTextChangedCallBack) {
		mAfterTextChangedCallBack = afterTextChangedCallBack;
	}
	
	public interface AfterTextChangedCallBack {
		
		public void afterTextChangedResult(Editable  editable);
		
	}

	public EditText getEditText() {
		return this;
	}

}
