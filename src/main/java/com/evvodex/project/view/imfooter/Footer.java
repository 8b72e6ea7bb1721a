/*
 * Chat input footer that switches between a text row and a voice recorder, and between the soft
 * keyboard and a bottom panel that holds either a smiley pager or a pager of action items. Clicks
 * and touches on the mode, smiley, more and send buttons and on the input field drive private show
 * and hide helpers. Some of these run at once, and some run through a Handler after 200 ms so the
 * keyboard has time to open or close. A global layout listener on the Activity's decor view
 * measures the keyboard and keeps isSoftInputShow current. It also sizes both panels to the first
 * measured height and saves that height to SharedPreferences for later instances. While the
 * keyboard and a panel swap, the bound content view's height is pinned and then released 200 ms
 * later.
 */
package com.evvodex.project.view.imfooter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.FileUtils;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.view.recorder.RecorderView;

import java.util.regex.Matcher;

/**
 * 底部白色布局规则：
 * 1、键盘弹出时保存键盘高度，作为底部白色布局的高度
 * 2、点击+按钮，切换底部白色框布局的按钮面板
 * 3、点击表情按钮切换表情面板
 */
public class Footer extends LinearLayout implements TextWatcher, View.OnClickListener, View.OnTouchListener,
		ImSmileyViewPager.SmileyCilckListener, PanelViewPager.OnItemClickListener, RecorderView.RViewCallBack,
		RecorderView.StartRecorderCallBack {
	/**
	 * Footer modes: NORMAL shows the text input row and VOICE shows the recorder instead. In LABEL
	 * mode fixFooterView changes nothing, and the mode button toggles between the bottom panel and
	 * the keyboard.
	 */
	public static final int MODE_NORMAL = 0;
	public static final int MODE_VOICE = 1;
	public static final int MODE_LABEL = 2;
	private int mMode = MODE_NORMAL;
	private ImEditText mInputView;

	private FrameLayout mBootomView;
	private ImageView mSmileView;

	private LinearLayout mInputItemView;
	private RecorderView mRecorderView;
	private ImageButton mModeButton;
	private Button mSendButton ;
	private ImageButton mMoreButton;
	private PanelViewPager mPanelViewPager;
	private ImSmileyViewPager mSmileyViewPager;
	private LinearLayout mSmileyPanelView;
	private InputMethodManager mInputMethodManager;
	//消息在发送前文件的存储:地址 + 时长
	private OnAudioRecorderListener mOnAudioRecorderListener;
	private RecorderingListener mRecorderingListener;
	private BottomPanelListener mBottomPanelListener;
	private OnItemClickListener mItemClickListener;
	private OnSendClickListener mOnSendClickListener;
	private Context mContext;
	/**
	 * Toggle state read only by resetBottomView; it is cleared whenever the panel is hidden or the
	 * input field is touched.
	 */
	private boolean mShowBottom;
	private boolean mIsShowSmilyView;
	private static final int DELAY_SHOW_KEYBOARD = 0;
	private static final int DELAY_SHOW_BOTTOM_VIEW = 1;
	/**
	 * Delay in milliseconds before a queued keyboard or panel show runs, giving the other one time
	 * to close first.
	 */
	private static final int DELAY_MINIS = 200;
	/**
	 * Runs the delayed shows requested by delayShowKeyboard and delayShowBottomView; it is created
	 * without a Looper argument, so it handles messages on the constructing thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DELAY_SHOW_KEYBOARD:
				showKeyboard();
				break;

			case DELAY_SHOW_BOTTOM_VIEW:
				showBottomView();
				break;

			default:
				break;
			}
		}
	};

	// 聊天内容区域
	private View mContentView;
	/**
	 * 键盘高度
	 */
	private int keyboardHeight = 0;
	/**
	 * Updated by the global layout listener on every layout pass; true while the hidden part of
	 * the window exceeds a quarter of the screen height.
	 */
	private boolean isSoftInputShow = false;
	/**
	 * Cached status bar height in pixels; it stays 0 while the reflective lookup fails, so the
	 * lookup is retried on the next layout.
	 */
	private int mStatusBarHeight = 0;

	public Footer(Context context) {
		super(context);
		init(context);
	}

	public Footer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * The view passed here must have LinearLayout.LayoutParams, since the height lock and unlock
	 * cast its params; until a view is bound, height locking does nothing.
	 */
	public void bindContentView(View contentView) {
		mContentView = contentView;
	}

	/**
	 * Views must be inflated before the pagers are looked up, and mContext must be set before the
	 * keyboard listener casts it to an Activity, so this view needs an Activity context.
	 */
	private void init(Context context) {
		mContext = context;
		mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		initView(context);
		initPagerView();
		setMode(mMode);
		addOnSoftKeyBoardVisibleListener();
	}

	private void initPagerView() {
		mBootomView = (FrameLayout) findViewById(R.id.bottom_panel);

		mSmileyPanelView = (LinearLayout) findViewById(R.id.smiley_panel);
		mSmileyViewPager = (ImSmileyViewPager) findViewById(R.id.smiley_panel_pager);
		mPanelViewPager = (PanelViewPager) findViewById(R.id.panel_pager);

		mSmileView = (ImageView) findViewById(R.id.img_smile);
		mSmileView.setOnClickListener(this);
		mSmileyViewPager.setOnSmileyClickListener(this);
		mPanelViewPager.setOnItemClickListener(this);
		// At construction keyboardHeight is still 0, so this is the height saved by an earlier
		// measurement or, failing that, the chat_footer_height dimension.
		int kHeight = getKeyoradHeight();
		initButtonPanelHeight(kHeight);
	}

	/**
	 * Both panels share one height, so switching between the smiley and action panels, or from the
	 * keyboard, keeps the footer the same size.
	 */
	private void initButtonPanelHeight(int buttonPanelHeight) {
		mSmileyPanelView.getLayoutParams().height = buttonPanelHeight;
		mPanelViewPager.getLayoutParams().height = buttonPanelHeight;
	}

	/**
	 * Acts only when show is true; a smiley request also clears mShowBottom, while an action-panel
	 * request leaves it unchanged.
	 */
	private void fixPagerView(boolean show, boolean showSimlyPanel) {
		if (show == true) {
			if (showSimlyPanel == true) {
				mShowBottom = false;
				showSimlyPanelView();
			} else {
				showMorePanelView();
			}
		}
	}

	private void showSimlyPanelView() {
		mIsShowSmilyView = true;
		mBootomView.setVisibility(View.VISIBLE);
		mSmileyPanelView.setVisibility(View.VISIBLE);
		mPanelViewPager.setVisibility(View.GONE);
	}

	private void showMorePanelView() {
		mIsShowSmilyView = false;
		mBootomView.setVisibility(View.VISIBLE);
		mSmileyPanelView.setVisibility(View.GONE);
		mPanelViewPager.setVisibility(View.VISIBLE);
	}

	private void hideSimlyPanelView() {
		mIsShowSmilyView = false;
		mSmileyPanelView.setVisibility(View.GONE);
	}

	private void hideMorePanelView() {
		mPanelViewPager.setVisibility(View.GONE);
	}

	/**
	 * Records the mode and swaps the input row and recorder; the mode button icon shows the mode
	 * the next click will switch to.
	 */
	public final void setMode(int mode) {
		this.mMode = mode;
		fixFooterView(mode);
	}

	public ImEditText getEditText() {
		return mInputView;
	}

	public void setFlags(int flags) {
		mPanelViewPager.setFlags(flags);
	}

	public void notifyDataSetChanged() {
		mPanelViewPager.notifyDataSetChanged();
	}

	public void addPanelItem(PanelViewPager.PanelItem item) {
		mPanelViewPager.addPanelItem(item);
	}

	public PanelViewPager.PanelItem preparePanelItem(int drawable, int id, String text) {
		return PanelViewPager.preparePanelItem(drawable, id, text);
	}

	public void setModeImageResource(int recourceId) {
		mModeButton.setImageResource(recourceId);
	}

	public void setOnAfterTextChangeListener(ImEditText.AfterTextChangedCallBack callBack) {
		mInputView.setOnAfterTextChangedCallBack(callBack);
	}

	public void setBottomPanelListener(BottomPanelListener bottomPanelListener) {
		mBottomPanelListener = bottomPanelListener;
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		mItemClickListener = itemClickListener;
	}

	public void setOnAudioRecorderListener(OnAudioRecorderListener onAudioRecorderListener) {
		mOnAudioRecorderListener = onAudioRecorderListener;
	}

	public void setRecorderingListener(RecorderingListener recorderingListener) {
		mRecorderingListener = recorderingListener;
	}

	public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
		mOnSendClickListener = onSendClickListener;
	}

	/**
	 * Returns true only when the bottom panel was visible and this call hid it, which also
	 * notifies the panel listener; otherwise nothing changes.
	 */
	public boolean bottomEnable() {
		boolean enable = false;
		if (mBootomView.getVisibility() == View.VISIBLE) {
			hideBottomView();
			enable = true;
		}
		return enable;
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates the footer layout into this view, so the ids looked up afterwards come from
		// that layout.
		inflater.inflate(R.layout.layout_chat_footer, this);
		mModeButton = (ImageButton) findViewById(R.id.btn_mode);
		mMoreButton = (ImageButton) findViewById(R.id.btn_more);
		mInputItemView = (LinearLayout) findViewById(R.id.input_item);
		mInputView = (ImEditText) findViewById(R.id.et_input);
		mRecorderView = (RecorderView) findViewById(R.id.btn_recorder_view);
		// 发送按钮
		mSendButton = (Button) findViewById(R.id.btn_send);
		mSendButton.setOnClickListener(this);
		mInputView.setOnTouchListener(this);
		// getEditText returns the ImEditText itself, so this watcher runs alongside the one
		// ImEditText installs.
		mInputView.getEditText().addTextChangedListener(this);
		mModeButton.setOnClickListener(this);
		mMoreButton.setOnClickListener(this);
		//处理录音按钮,如果没有sd卡就无法录音
		if (FileUtils.isSDCardReady()) {
			mRecorderView.initData();
			mRecorderView.setOnTouchListener();
			mRecorderView.onRecorderPathCallBackListener(this);
			mRecorderView.onStartRecorderListener(this);
		}
	}

	private void deleteText(EditText editText) {
		int selectionStart = editText.getSelectionStart();
		String msgText = editText.getText().toString();
		if (msgText == null || msgText.length() <= 0 || selectionStart < 0) {
			return;
		} else {
			int selectionEnd = editText.getSelectionEnd();
			int indexOfExp = msgText.lastIndexOf("/:");
			int indexOfAt = msgText.lastIndexOf("@");
			if (indexOfExp > -1) {// exp
				String expression = msgText.substring(indexOfExp, selectionEnd);
				Matcher matcher = SmileyParser.buildPattern(getContext()).matcher(expression);
				if (matcher.matches()) {
					editText.getText().delete(indexOfExp, selectionEnd);
				} else {// at
					if (indexOfAt > -1) {
						String atMessage = msgText.substring(indexOfAt, selectionEnd);
						if (containAtMsg(atMessage)) {
							editText.getText().delete(indexOfAt, selectionEnd);
						} else {
							deleteEditTextSpan();
						}
					} else {
						deleteEditTextSpan();
					}
				}
			} else if (indexOfAt > -1) {// at
				String atMessage = msgText.substring(indexOfAt, selectionEnd);
				if (containAtMsg(atMessage)) {
					editText.getText().delete(indexOfAt, selectionEnd);
				} else {
					deleteEditTextSpan();
				}
			} else {
				deleteEditTextSpan();
			}
		}
	}

	private boolean containAtMsg(String atMessage) {
		return true;
	}

	private void deleteSelectedText(EditText editText) {
		int selectionStart = editText.getSelectionStart();
		int selectionEnd = editText.getSelectionEnd();
		editText.getText().delete(selectionStart, selectionEnd);
	}

	/**
	 * Inserts at the cursor, and appends when there is no selection (index -1) or the cursor is at
	 * the end, e.g. index 5 in a 5-character text.
	 */
	@Override
	public void addSmileyToEditText(CharSequence str) {
		Editable editText = mInputView.getText();
		int index = Selection.getSelectionStart(editText);
		if (index < 0 || index >= editText.length()) {
			editText.append(str);
		} else {
			editText.insert(index, str);
		}
	}

	@Override
	public void deleteSmileyFromEditText() {
		deleteEditTextSpan();
	}

	/**
	 * Simulates a press and release of the delete key, so the field's own key handling removes the
	 * character before the cursor and ImEditText's watcher can widen that to a whole smiley token.
	 */
	private void deleteEditTextSpan() {
		KeyEvent delDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
		KeyEvent delUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
		mInputView.onKeyDown(KeyEvent.KEYCODE_DEL, delDown);
		mInputView.onKeyUp(KeyEvent.KEYCODE_DEL, delUp);
	}

	public static class Holder {

		public TextView textView;
		public ImageButton imageButton;

	}

	/**
	 * In NORMAL or VOICE, the mode button switches rows, closes both the keyboard and the panel,
	 * and reports the close. In LABEL it toggles between the panel and the keyboard. Send only
	 * notifies the host listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_mode:
			if (mMode == MODE_NORMAL || mMode == MODE_VOICE) {
				if (mMode == MODE_NORMAL) {
					setMode(MODE_VOICE);
					// Leaving text for voice always hides the send button; returning to text shows
					// it again only if text remains.
					showSendButton(false);
				} else if (mMode == MODE_VOICE) {
					setMode(MODE_NORMAL);
					showSendButton(true);
				}
				mShowBottom = false;
				mIsShowSmilyView = false;
				hideBottomView();
				hideKeyboard();
				if (mBottomPanelListener != null) {
					mBottomPanelListener.onBottomClose();
				}
			} else if (mMode == MODE_LABEL) {
				resetBottomView();
			}
			break;

		case R.id.img_smile:
			delayShowSmilyView();
			break;

		case R.id.btn_more:
			doMoreButtonClick();
			break;

		// 发送
		case R.id.btn_send:
			if (mOnSendClickListener != null) {
				mOnSendClickListener.onSendClick(v);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * +按钮被点击
	 */
	private void doMoreButtonClick() {
		// Switches back to the text row first, so the More button also leaves voice mode.
		setMode(MODE_NORMAL);
		// There are three cases: a visible panel swaps to the keyboard, a visible keyboard swaps
		// to the panel, and otherwise the panel shows at once. Both swaps pin the content height
		// so the chat area doesn't jump.
		if (mPanelViewPager.isShown()) {
			lockContentViewHeight();
			hideMorePanelView();
			showKeyboard();
			unlockContentViewHeight();
		} else if (isSoftInputShown()) {
			lockContentViewHeight();
			showBottomView();
			hideKeyboard();
			unlockContentViewHeight();
		} else {
			showBottomView();
		}
		// Send stays hidden here even when text is present, so the More button remains available.
		showSendButton(false);
	}

	/**
	 * Called on touch release in the input field: a visible bottom panel is swapped straight for
	 * the keyboard; otherwise the keyboard is shown after the usual delay.
	 */
	private void doEditInputClick() {
		if (mBootomView.isShown()) {
			lockContentViewHeight();
			showKeyboard();
			hideBottomView();
			unlockContentViewHeight();
		} else {
			delayShowKeyboard();
		}
	}

	/**
	 * 固定内容区域的高度
	 */
	private void lockContentViewHeight() {
		// Pins the content view to its current pixel height with weight 0, so resizing the footer
		// doesn't resize it. This is skipped until a keyboard height has been measured, or when no
		// content view is bound.
		int paddingTop = 0;
		if (keyboardHeight > 0 && mContentView != null) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
			paddingTop = mContentView.getHeight();
			params.height = paddingTop;
			params.weight = 0;
		}
	}

	/**
	 * 释放高度
	 * 
	 */
	private void unlockContentViewHeight() {
		// Restores weight 1 after 200 ms, once the keyboard or panel change has settled; the catch
		// absorbs the failure when no content view was bound.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
					params.weight = 1.0f;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 200);
	}

	private boolean isSoftInputShown() {
		return isSoftInputShow;
	}

	/**
	 * Forwards the recorder's result value and type unchanged to the audio listener, if one is
	 * set.
	 */
	@Override
	public void onResultRViewCallBack(String value, int type) {
		if (mOnAudioRecorderListener != null) {
			mOnAudioRecorderListener.onAudioCallback(value, type);
		}
	}

	/**
	 * Forwards the recorder's start status to the recording listener, if one is set.
	 */
	@Override
	public void onStartRecorderResult(boolean recorderStatus) {
		if (mRecorderingListener != null) {
			mRecorderingListener.onRecorderingCallback(recorderStatus);
		}
	}

	/**
	 * Every touch action clears both panel flags, but only ACTION_UP switches to the keyboard;
	 * returning false leaves the event to the field itself.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mShowBottom = false;
		mIsShowSmilyView = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			doEditInputClick();
			break;
		}
		return false;
	}

	/**
	 * Toggles on mShowBottom: false requests the panel and true requests the keyboard.
	 */
	private void resetBottomView() {
		if (mShowBottom == false) {
			resetBottomView(true);
		} else {
			resetBottomView(false);
		}
	}

	/**
	 * Ignores a request that matches the current state, so repeated calls don't queue extra
	 * delayed messages.
	 */
	private void resetBottomView(boolean show) {
		if (mShowBottom != show) {
			mShowBottom = show;
			if (show == true) {
				delayShowBottomView();
			} else {
				delayShowKeyboard();
			}
		}
	}

	/**
	 * The keyboard is hidden first, and the panel appears 200 ms later, after the keyboard has had
	 * time to close.
	 */
	private void delayShowBottomView() {
		hideKeyboard();
		mHandler.sendEmptyMessageDelayed(DELAY_SHOW_BOTTOM_VIEW, DELAY_MINIS);
	}

	/**
	 * Always opens the action panel rather than the smiley panel, then tells the listener.
	 */
	private void showBottomView() {
		fixPagerView(true, false);
		if (mBottomPanelListener != null) {
			mBottomPanelListener.onBottomOpen();
		}
	}

	/**
	 * Resets both flags and the smiley icon, so the next smiley click starts from the closed
	 * state.
	 */
	private void hideBottomView() {
		mIsShowSmilyView = false;
		mShowBottom = false;
		mBootomView.setVisibility(View.GONE);
		mSmileView.setImageResource(R.drawable.chatting_biaoqing_btn_normal);
		if (mBottomPanelListener != null) {
			mBottomPanelListener.onBottomClose();
		}
	}

	/**
	 * 隐藏底部面板，延迟弹出键盘
	 */
	private void delayShowKeyboard() {
		hideBottomView();
		mHandler.sendEmptyMessageDelayed(DELAY_SHOW_KEYBOARD, DELAY_MINIS);
	}

	/**
	 * 在表情面板与键盘之间切换
	 */
	private void delayShowSmilyView() {
		// When the smiley panel is hidden, this forces text mode, switches the icon to the
		// keyboard and opens the panel, pinning the content height if the keyboard was up. When
		// the panel is shown, it hides the panel and brings the keyboard back.
		if (mSmileyPanelView.isShown() == false) {
			setMode(MODE_NORMAL);
			mSmileView.setImageResource(R.drawable.chatting_setmode_keyboard_btn);
			if (isSoftInputShown()) {
				lockContentViewHeight();
				fixPagerView(true, true);
				hideKeyboard();
				unlockContentViewHeight();
			} else {
				fixPagerView(true, true);
			}
		} else {
			lockContentViewHeight();
			hideSimlyPanelView();
			mSmileView.setImageResource(R.drawable.chatting_biaoqing_btn_normal);
			showKeyboard();
			unlockContentViewHeight();
		}
	}

	private void showKeyboard() {
		mInputView.requestFocus();
		// Focus is requested first so the input method has a focused view to attach to.
		mInputMethodManager.showSoftInput(mInputView, InputMethodManager.SHOW_IMPLICIT);
	}

	private void hideKeyboard() {
		mInputMethodManager.hideSoftInputFromWindow(mInputView.getWindowToken(), 0);
	}

	/**
	 * MODE_LABEL matches neither branch, so the row and the recorder keep whatever visibility they
	 * had.
	 */
	private void fixFooterView(int mode) {
		if (mode == MODE_NORMAL) {
			mInputItemView.setVisibility(View.VISIBLE);
			mRecorderView.setVisibility(View.GONE);
			mModeButton.setImageResource(R.drawable.chatting_setmode_voice_btn);
		} else if (mode == MODE_VOICE) {
			mInputItemView.setVisibility(View.GONE);
			mRecorderView.setVisibility(View.VISIBLE);
			mModeButton.setImageResource(R.drawable.chatting_setmode_keyboard_btn);
		}
	}

	/**
	 * Forwards each action-panel item click to the host listener, if one is set.
	 */
	@Override
	public void onItemClick(View view) {
		int id = view.getId();
		switch (id) {
		default:
			break;
		}
		if (mItemClickListener != null) {
			mItemClickListener.onItemClick(view);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Runs after each edit: it shows Send when the text is non-empty and the More button once the
	 * text becomes empty.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		showSendButton(true);
	}

	/**
	 * 显示发送按钮，隐藏+按钮；如果发送按钮失效也是显示隐藏加号
	 * 
	 * @param show 是否允许显示发送按钮
	 */
	private void showSendButton(boolean show) {
		// Send is shown only when it is allowed and the field has text; an empty field always
		// shows More.
		String content = getEditText().getText().toString();
		if (show && !TextUtils.isEmpty(content)) {
			mSendButton.setVisibility(View.VISIBLE);
			mMoreButton.setVisibility(View.GONE);
		} else {
			mSendButton.setVisibility(View.GONE);
			mMoreButton.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * Non-null while the keyboard listener is registered on the decor view; the add and remove
	 * paths keep the two in step.
	 */
	ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = null;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// init has already registered the listener, so this re-registers only after a detach has
		// cleared it.
		if (onGlobalLayoutListener == null) {
			addOnSoftKeyBoardVisibleListener();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregisters from the decor view so a detached footer stops measuring; nulling the field
		// lets the next attach add the listener again.
		if (onGlobalLayoutListener != null) {
			((Activity) mContext).getWindow().getDecorView().getViewTreeObserver()
					.removeGlobalOnLayoutListener(onGlobalLayoutListener);
			onGlobalLayoutListener = null;
		}
	}

	public void addOnSoftKeyBoardVisibleListener() {
		// The decor view spans the whole window, so comparing its height with the visible frame
		// gives the space covered by the keyboard.
		final View decorView = ((Activity) mContext).getWindow().getDecorView();
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				decorView.getWindowVisibleDisplayFrame(r);
				// Example: a decor height of 1920, a visible frame with top 72 and bottom 1100,
				// and a status bar of 72 give 1920 - 1028 - 72 = 820 pixels.
				int h1 = r.bottom - r.top;
				int h2 = decorView.getHeight();
				int statusBartHeight = 0;
				if (0 == mStatusBarHeight) {
					try {
						// Reads the platform's internal status_bar_height dimension id by
						// reflection; any failure leaves statusBartHeight at 0 for this pass.
						Class<?> c = Class.forName("com.android.internal.R$dimen");
						Object o = c.newInstance();
						int statusBartHeightResouId = Integer.parseInt(c.getField("status_bar_height").get(o).toString());
						statusBartHeight = getContext().getResources().getDimensionPixelSize(statusBartHeightResouId);
						mStatusBarHeight = statusBartHeight;
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					statusBartHeight = mStatusBarHeight;
				}
				int keyboardHeightTmp = h2 - h1 - statusBartHeight;
				// With a screen height of 1920 the threshold is 480, so the 820 above counts as a
				// keyboard while smaller gaps don't.
				if (keyboardHeightTmp > Device.getScreenHeight() / 4.0f) {
					// Only the first measurement resizes the panels and is saved; a later keyboard
					// of a different height leaves them unchanged.
					if (keyboardHeight <= 0) {
						keyboardHeight = keyboardHeightTmp;
						initButtonPanelHeight(keyboardHeight);
						saveKeyboardHeight(keyboardHeight);
					}

					isSoftInputShow = true;
				} else {
					isSoftInputShow = false;
				}
				LogUtil.d("keyboardHeight==" + keyboardHeight);
			}
		};
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
	}
	
	/**
	 * Prefers the measured height, then the saved keyboard_height, and falls back to the
	 * chat_footer_height dimension when nothing was saved.
	 */
	private int getKeyoradHeight(){
		int height = 0;
		if (keyboardHeight > 0) {
			height = keyboardHeight;
		}else {
			height = (int) getResources().getDimension(R.dimen.chat_footer_height);
			if (mContext != null) {
				SharedPreferences sharedPreferences = mContext.getSharedPreferences("keyboard.file", Context.MODE_APPEND);
				height = sharedPreferences.getInt("keyboard_height", height);
			}
		}
		return height;
	}
	
	/**
	 * Saves under the same file and key that getKeyoradHeight reads, so later footers start at the
	 * measured size; apply writes asynchronously.
	 */
	private void saveKeyboardHeight(int keyboardHeight){
		if (mContext != null) {
			SharedPreferences sharedPreferences = mContext.getSharedPreferences("keyboard.file", Context.MODE_APPEND);
			sharedPreferences.edit().putInt("keyboard_height", keyboardHeight).apply();
		}
	}

	/**
	 * Told when the bottom panel opens and closes; one mode click can deliver onBottomClose twice,
	 * through hideBottomView and through the direct call.
	 */
	public interface BottomPanelListener {

		void onBottomOpen();

		void onBottomClose();

	}

	public interface OnItemClickListener {

		void onItemClick(View view);

	}

	public interface RecorderingListener {

		void onRecorderingCallback(boolean recorderingStatus);

	}

	public interface OnSendClickListener {

		void onSendClick(View v);

	}

	public interface OnAudioRecorderListener {

		void onAudioCallback(String path, int type);

	}

}
