/*
 * Builds a custom tab view from the tablayout_custom_view layout, which holds an icon, a title, a
 * subtitle and a badge. The constructor inflates the layout and caches the child views, so the
 * show and set methods work any time after that. A single badge TextView serves two purposes:
 * showTabCount makes it a numbered pill and showTabDot makes it a small dot. Each method rewrites
 * the badge's layout params, so the method called last decides its shape.
 */
package com.evvodex.project.view.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.util.DensityUtils;

public class BadgeCustomView extends RelativeLayout {

    private TextView tvTabText;
    private TextView tvTabSubText;
    private TextView tvTabCount;
    private ImageView ivTabIcon;

    public BadgeCustomView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.tablayout_custom_view, this);
        ivTabIcon = (ImageView) findViewById(R.id.iv_tab_icon);
        tvTabText = (TextView) findViewById(R.id.tv_tab_title);
        tvTabSubText = (TextView) findViewById(R.id.tv_tab_sub);
        tvTabCount = (TextView) findViewById(R.id.tv_tab_count);
    }

    /**
     * 显示数字角标
     *
     * @param count the count show
     */
    public void showTabCount(int count) {
        // Counts above 99 show "99+", and zero or a negative count hides the badge. For example,
        // 150 shows "99+" and 0 leaves it GONE.
        tvTabCount.setText(count <= 99 ? String.valueOf(count) : "99+");
        tvTabCount.setVisibility(count > 0 ? VISIBLE : GONE);
        // The cast requires the badge's parent in the layout to be a LinearLayout. The width wraps
        // the text, and the 16dp height and 5dp top margin are converted to pixels.
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) tvTabCount.getLayoutParams();
        mLayoutParams.width = LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = DensityUtils.dipTopx(tvTabCount.getContext(), 16);
        mLayoutParams.topMargin = DensityUtils.dipTopx(tvTabCount.getContext(), 5);
        tvTabCount.setLayoutParams(mLayoutParams);
    }

    /**
     * 显示小红点
     *
     * @param isShow the is show
     */
    public void showTabDot(boolean isShow) {
        // Clears any count so the 5dp square shows as a plain dot, set 10dp lower than the count
        // pill.
        tvTabCount.setText("");
        tvTabCount.setVisibility(isShow ? VISIBLE : GONE);
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) tvTabCount.getLayoutParams();
        mLayoutParams.width = DensityUtils.dipTopx(tvTabCount.getContext(), 5);
        mLayoutParams.height = DensityUtils.dipTopx(tvTabCount.getContext(), 5);
        mLayoutParams.topMargin = DensityUtils.dipTopx(tvTabCount.getContext(), 10);
        tvTabCount.setLayoutParams(mLayoutParams);
    }

    public void setTabText(CharSequence text) {
        tvTabText.setText(text);
        // Null or empty text hides the title so it takes no space in the tab.
        tvTabText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setTabTextColor(ColorStateList colorStateList) {
        tvTabText.setTextColor(colorStateList);
    }
}
