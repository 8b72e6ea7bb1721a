/*
 * A collapsible text block. Content is capped at showLines lines (3 unless an attribute says
 * otherwise) and can be expanded with a text toggle or, after setImageShow, with an arrow icon.
 * setText defers its choice to the first pre-draw pass, when the line count is known, and shows a
 * toggle only if the text has more lines than the cap. Both toggles set the isExpand flag and
 * report it to ExpandStatusListener; long presses on the text go to OnItemLongClickListener.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvodex.project.R;

public class ExpandTextView extends LinearLayout {
    public static final int DEFAULT_MAX_LINES = 3;
    /**
     * The line cap when collapsed; initView applies it only when it is positive.
     */
    private int showLines;//显示行数
    private TextView contentText;
    private boolean isExpand;
    /**
     * Set by setImageShow; chooses the arrow over the text toggle and lets showHide act.
     */
    private boolean mShow;
    /**
     * The arrow toggle's own expanded state, kept apart from isExpand; neither the text toggle nor
     * setText changes it.
     */
    private boolean mIsShow;
    private TextView ivShow;
    private ExpandStatusListener expandStatusListener;
    private OnItemLongClickListener onItemLongClickListener;
    private TextView textPlus;

    public ExpandTextView(Context context) {
        super(context);
        // Without attributes showLines takes the default line count.
        showLines = DEFAULT_MAX_LINES;
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_magic_text, this);
        contentText = (TextView) findViewById(R.id.contentText);
        ivShow = (TextView) findViewById(R.id.iv_show);
        if (showLines > 0) {
            contentText.setMaxLines(showLines);
        }
        contentText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true only when a listener exists consumes the long press so no click
                // follows; with no listener the event continues.
                boolean result = false;
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick();
                    result = true;
                }
                return result;
            }
        });
        textPlus = (TextView) findViewById(R.id.textPlus);
        textPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label holds the state. "全文" means collapsed, so a click lifts the line cap
                // and relabels to "收起"; any other label collapses back to showLines.
                if ("全文".equals(textPlus.getText().toString().trim())) {

                    contentText.setMaxLines(Integer.MAX_VALUE);
                    textPlus.setText("收起");
                    setExpand(true);
                } else {
                    contentText.setMaxLines(showLines);
                    textPlus.setText("全文");
                    setExpand(false);
                }

                if (expandStatusListener != null) {
                    expandStatusListener.statusChange(isExpand());
                }
            }
        });
        contentText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the text toggle only in arrow mode, because showHide does nothing unless
                // mShow is set.
                showHide();
            }
        });
        ivShow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showHide();
            }
        });
    }

    private void showHide() {
        // Without setImageShow this whole method does nothing.
        if (mShow) {
            if (!mIsShow) {
                mIsShow = true;
                contentText.setMaxLines(Integer.MAX_VALUE);
                ivShow.setBackgroundResource(R.drawable.ic_arrow_v2_up);
                setExpand(true);
            } else {
                mIsShow = false;
                contentText.setMaxLines(showLines);
                ivShow.setBackgroundResource(R.drawable.ic_arrow_v2_down);
                setExpand(false);
            }

            if (expandStatusListener != null) {
                expandStatusListener.statusChange(isExpand());
            }
        }
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray localTypedArray = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.ExpandTextView, 0, 0);
        try {
            // Index 0 is the first ExpandTextView attribute; when it is absent this falls back to
            // 3, matching DEFAULT_MAX_LINES.
            showLines = localTypedArray.getInt(0, 3);
        } finally {
            localTypedArray.recycle();
        }
    }

    public void setText(CharSequence text) {
        // The listener is added before the text is set, so it runs on the next draw, after layout
        // has produced a line count for the new text.
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed on the first call, so each setText checks only once and adds its own
                // one-shot listener.
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                // When the laid-out text has more lines than showLines, isExpand picks the cap and
                // the toggle's label or arrow. Otherwise both toggles are hidden.
                if (contentText.getLineCount() > showLines) {
                    if (isExpand) {
                        contentText.setMaxLines(Integer.MAX_VALUE);
                        textPlus.setText("收起");
                        ivShow.setBackgroundResource(R.drawable.ic_arrow_v2_up);
                    } else {
                        contentText.setMaxLines(showLines);
                        ivShow.setBackgroundResource(R.drawable.ic_arrow_v2_down);
                        textPlus.setText("全文");
                    }

                    if (mShow) {
                        ivShow.setVisibility(View.VISIBLE);
                    } else {
                        // In text mode only the text toggle is shown.
                        ivShow.setVisibility(GONE);
                        textPlus.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivShow.setVisibility(GONE);
                    textPlus.setVisibility(GONE);
                }


                // Returning true lets this draw go ahead.
                return true;
            }
        });
        contentText.setText(text);
        CircleMovementMethod method = new CircleMovementMethod(getResources().getColor(R.color.gray_cccccc));
        contentText.setMovementMethod(method);

    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpandStatusListener(ExpandStatusListener expandStatusListener) {
        this.expandStatusListener = expandStatusListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listner) {
        onItemLongClickListener = listner;
    }

    public void setTextColor(int color) {
        if (contentText != null) {
            contentText.setTextColor(color);
        }
    }

    public void setTextSize(int size) {
        if (contentText != null) {
            contentText.setTextSize(size);
        }
    }

    public void setTextPlusColor(int color) {
        if (textPlus != null) {
            textPlus.setTextColor(color);
        }
    }

    /**
     * Switches to arrow mode. It shows the arrow even if the text fits, but a later setText hides
     * it again in that case, so calling this before setText leaves the correct state.
     */
    public void setImageShow() {
        mShow = true;
        if (ivShow != null) {
            ivShow.setVisibility(View.VISIBLE);
        }
        if (textPlus != null) {
            textPlus.setVisibility(GONE);
        }

        if (contentText != null) {
            contentText.setTextColor(getResources().getColor(R.color.normal_text));
        }
    }

    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick();
    }

}
