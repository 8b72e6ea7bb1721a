/*
 * A row for a settings list. It is a RelativeLayout that inflates its own layout into itself and
 * binds its child views through ButterKnife. When built from XML, it reads its styled attributes
 * to set up the optional logo, the name, the summary and summary hint, the arrow, and the side
 * margins of the divider. After construction, callers control the row through setters that mostly
 * toggle visibility: mTvTips can be a "new" label, a small box or a capped count; mTvTipsRed is a
 * second badge; mIvRedPoint, the arrow and the divider can each be shown or hidden.
 */
package com.evvodex.project.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.StringUtil;

public class SettingItemView extends RelativeLayout {
    /**
     * Values of the position attribute read in init. There, only POSITION_BOTTOM changes anything,
     * by hiding the divider, and an absent attribute means POSITION_MIDDLE.
     */
    private static final int POSITION_TOP = 0;
    private static final int POSITION_MIDDLE = 1;
    private static final int POSITION_BOTTOM = 2;
    /**
     * Context handed to DensityUtils.dipTopx by getPx and setNameTextSize.
     */
    private Context mContext;
    @BindView(R.id.tv_setting_name)
    TextView mTvName;
    @BindView(R.id.tv_summary)
    TextView mSummaryView;
    @BindView(R.id.tv_summary_hint)
    TextView mTvSummaryHint;//摘要提示语
    @BindView(R.id.iv_arrow)
    View mArrow;
    @BindView(R.id.iv_setting_logo)
    ImageView mIvLogo;
    @BindView(R.id.iv_red_point)//标记小红点
            ImageView mIvRedPoint;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.tv_tips_red)
    TextView mTvTipsRed;
    @BindView(R.id.v_line_divider)
    View mVLine;
    @BindView(R.id.ll_logo)
    LinearLayout mLlLogo;
    private View mContentView;

    /**
     * With null attrs, init skips all attribute handling, so logo, name, summary, arrow and
     * divider keep whatever the inflated layout declares.
     */
    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * Four-argument View constructors exist only from API 21, hence TargetApi. This constructor
     * shares init with the others.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr,
                      int defStyleRes) {
        mContext = context;
        // With attachToRoot true, inflate adds the layout's children to this view and returns this
        // view itself, so mContentView is the row. Binding must follow inflation, or the required
        // lookups fail.
        mContentView = LayoutInflater.from(context).inflate(R.layout.merge_setting_item, this, true);
        setBackgroundResource(R.drawable.list_selector_white_gray);
        // ButterKnife.bind locates SettingItemView_ViewBinding by the class name and assigns the
        // @BindView fields. All later field use depends on this.
        ButterKnife.bind(this, mContentView);
        if (attrs != null) {
            // The integer indices below address entries of the SettingItemView styleable array by
            // position, so they must stay in step with that declaration.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable
                    .SettingItemView);
            if (typedArray != null) {
                String name = typedArray.getString(1);
                String summary = typedArray.getString(2);
                String summaryHint = typedArray.getString(3);
                // -1 is returned when the attribute is absent and serves as the "no logo" marker
                // checked below, both for the logo and for the name's margin.
                int logoResId = typedArray.getResourceId(0, -1);
                int position = typedArray.getInt(6,
                        POSITION_MIDDLE);
                boolean showArrow = typedArray.getBoolean(4,
                        true);
                // The divider margins come as float pixels and are truncated to int when applied,
                // e.g. 15.7 becomes 15. Both default to 0.
                float paddingRight = typedArray.getDimension(7, 0);
                float paddingLeft = typedArray.getDimension(8, 0);
                // Recycled only after every read, since the TypedArray must not be used
                // afterwards.
                typedArray.recycle();

                if (logoResId != -1) {
                    mIvLogo.setImageResource(logoResId);
                    mLlLogo.setVisibility(View.VISIBLE);
                } else {
                    mLlLogo.setVisibility(View.GONE);
                }

                if (!StringUtil.isEmpty(name)) {
                    mTvName.setText(name);
                    // Without a logo, the name gets a fixed margin from dipTopx(16); with a logo,
                    // its margin stays as laid out. The cast requires RelativeLayout.LayoutParams
                    // on the name view.
                    if (logoResId == -1) {
                        LayoutParams layoutParams = (LayoutParams) mTvName.getLayoutParams();
                        layoutParams.leftMargin = DensityUtils.dipTopx(getContext(), 16);
                        mTvName.setLayoutParams(layoutParams);
                    }
                }

                // A missing or empty summary hides the summary view instead of leaving an empty
                // slot.
                mSummaryView.setText(summary);
                mSummaryView.setVisibility(TextUtils.isEmpty(summary) ? GONE : VISIBLE);

                // Only the hint text is set here. Its visibility is left to the layout until
                // setSummaryText or setSummaryTextHint runs.
                if (!TextUtils.isEmpty(summaryHint)) {
                    mTvSummaryHint.setText(summaryHint);
                }

                if (position == POSITION_BOTTOM) {
                    mVLine.setVisibility(GONE);
                }

                LayoutParams layoutParams = (LayoutParams) mVLine
                        .getLayoutParams();
                layoutParams.setMargins((int) paddingLeft, 0,
                        (int) paddingRight, 0);
                mVLine.setLayoutParams(layoutParams);
                // The arrow is shown when the attribute is absent.
                mArrow.setVisibility(showArrow ? VISIBLE : GONE);
            }
        }
    }

    private int getPx(int dp) {
        return DensityUtils.dipTopx(mContext, dp);
    }

    /**
     * 显示new标签
     */
    public void showNewTips() {
        TextView tv = mTvTips;
        // mTvTips serves the "new" label, the empty box and the count, so each mode sets its own
        // size. Here it returns to wrap-content after showNewDot may have fixed it at 5x5.
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setText("new");
        tv.setPadding(getPx(5), 0, getPx(5), getPx(1));
        tv.setVisibility(View.VISIBLE);
    }

    /**
     * 显示新的红点
     */
    public void showNewDot() {
        TextView tv = mTvTips;
        // A fixed 5x5 box from getPx with empty text, so only the view's background shows.
        tv.setLayoutParams(new LinearLayout.LayoutParams(getPx(5), getPx(5)));
        tv.setText("");
        tv.setVisibility(View.VISIBLE);
    }

    /**
     * Sizes mTvTipsRed to 5x5 and toggles it, but does not clear its text, so a number set by
     * showLeftNewDotNum stays in the view.
     */
    public void showLeftNewDot(boolean showTips) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getPx(5), getPx(5));
        mTvTipsRed.setLayoutParams(layoutParams);
        mTvTipsRed.setVisibility(showTips ? VISIBLE : GONE);
    }

    /**
     * No cap here, unlike showNumTips: 150 is shown as "150". Zero or a negative value still sets
     * the text but hides the badge.
     */
    public void showLeftNewDotNum(int num) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTvTipsRed.setLayoutParams(layoutParams);
        mTvTipsRed.setPadding(getPx(5), 0, getPx(5), getPx(1));
        mTvTipsRed.setText(String.valueOf(num));
        mTvTipsRed.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 未读消息数量，小于等于0不显示
     */
    public void showNumTips(int num) {
        TextView tv = mTvTips;
        String numStr = "";
        // Text and size change only for positive counts: 42 shows "42", and 100 or 150 shows
        // "99+". For 0 or less, the old text stays and only the visibility becomes GONE.
        if (num > 0) {
            numStr = num >= 100 ? "99+" : String.valueOf(num);
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                    .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            tv.setText(numStr);
            tv.setPadding(getPx(5), 0, getPx(5), getPx(1));
        }
        tv.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    public void setNameText(String name) {
        mTvName.setText(name);
    }

    /**
     * The value passes through dipTopx and is applied as a pixel size. Each call also resets the
     * typeface to normal style.
     */
    public void setNameTextSize(int sizeDP) {
        mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dipTopx(mContext, sizeDP));
        mTvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Summary and hint share one slot: the hint shows only when the summary is empty and the hint
     * view already holds text. That text is read from the view, so whatever the attribute or
     * setSummaryTextHint stored earlier is what counts.
     */
    public void setSummaryText(String text) {
        mSummaryView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        mSummaryView.setText(text);
        if (TextUtils.isEmpty(text) && !TextUtils.isEmpty(mTvSummaryHint.getText().toString())) {
            mTvSummaryHint.setVisibility(VISIBLE);
        } else {
            mTvSummaryHint.setVisibility(GONE);
        }
    }

    /**
     * Shows the hint whenever the text is non-empty, without checking the summary. Call it before
     * setSummaryText to keep the two exclusive.
     */
    public void setSummaryTextHint(String text) {
        mTvSummaryHint.setText(text);
        mTvSummaryHint.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * The getters return trimmed text, so leading and trailing spaces are not reported back.
     */
    public String getName() {
        return mTvName.getText().toString().trim();
    }

    public String getSummaryText() {
        return mSummaryView.getText().toString().trim();
    }

    public String getHintText() {
        return mTvSummaryHint.getText().toString().trim();
    }

    public void setArrowVisibility(boolean visibility) {
        mArrow.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void hideArrow() {
        mArrow.setVisibility(GONE);
    }

    public void clearTips() {
        mTvTips.setVisibility(GONE);
    }

    /**
     * These mirror the position attribute: a middle row keeps the divider, a bottom row hides it.
     */
    public void layPositionMiddle() {
        mVLine.setVisibility(VISIBLE);
    }

    public void layPositionBottom() {
        mVLine.setVisibility(GONE);
    }

    /**
     * The argument goes straight to setTextColor, so it must be a resolved color value, not a
     * resource id.
     */
    public void setSummaryViewColor(int colorId) {
        mSummaryView.setTextColor(colorId);
    }

    public void setSummaryViewBg(int res) {
        // 0 hides the summary view. Any other value shows it with that background resource and
        // leaves its text unchanged.
        if (res == 0) {
            mSummaryView.setVisibility(GONE);
        } else {
            mSummaryView.setVisibility(VISIBLE);
            mSummaryView.setBackgroundResource(res);
        }
    }

    public void showRedTipPoint(boolean bShow) {
        mIvRedPoint.setVisibility(bShow ? VISIBLE : GONE);
    }
}
