/*
 * A menu entry that inflates layout_diy_menu into itself and shows an icon plus a small badge.
 * Clicks on the inner group frame go to the OnMenuClickListener, if one is set, with that frame as
 * the view. The badge is either an 8dp dot, a number, or hidden. Each show method resizes the
 * badge's layout params before it sets the text and visibility.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.util.DensityUtils;

public class DiyMenuView extends LinearLayout implements View.OnClickListener{
    private ImageView mImageView;
    private TextView mNewTipsView;
    private OnMenuClickListener mOnMenuClickListener;
    private Context mContext;

    public interface OnMenuClickListener{
        void onMenuClick(View view);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener){
        this.mOnMenuClickListener = listener;
    }

    public DiyMenuView(Context context) {
        super(context);
        init(context);
    }

    public DiyMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DiyMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflated with no parent, so the root's XML layout attributes are not applied; addView
        // below gives it default LinearLayout params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_diy_menu, null, false);
        mImageView = (ImageView) view.findViewById(R.id.iv_img);
        mNewTipsView = (TextView) view.findViewById(R.id.tv_new);
        FrameLayout mLayoutGroup = (FrameLayout) view.findViewById(R.id.ll_group);
        mLayoutGroup.setOnClickListener(this);

        addView(view);
        // The pivot is 50px from the icon's left at its top edge, so any scale or rotation of the
        // icon is anchored there.
        mImageView.setPivotX(50);
        mImageView.setPivotY(0);
    }

    public void setImgResource(int id) {
        mImageView.setImageResource(id);
    }

    private int getPx(int dp) {
        return DensityUtils.dipTopx(mContext, dp);
    }

    public void showNewDot() {
        TextView tipsView = mNewTipsView;
        ViewGroup.LayoutParams lParams = tipsView.getLayoutParams();
        // The dot is an 8dp square with empty text, reusing the same view as the number badge.
        lParams.width = getPx(8);
        lParams.height = getPx(8);
        tipsView.setLayoutParams(lParams);
        tipsView.setText("");
        tipsView.setVisibility(View.VISIBLE);
    }

    public void showNumTips(int number) {
        String numStr = "";
        // Counts of 100 or more show "99+". For example, 150 gives "99+" in a 22dp-wide badge with
        // a 3dp right margin, while 7 gives "7" in a 15dp badge with a 9dp margin.
        if (number >= 100) {
            numStr = "99+";
        } else {
            numStr = String.valueOf(number);
        }
        TextView tipsView = mNewTipsView;
        // This cast requires the badge's parent in the layout to be a FrameLayout.
        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) tipsView.getLayoutParams();
        lParams.width = number >= 100 ? getPx(22) : getPx(15);
        lParams.height = getPx(15);
        lParams.rightMargin = number >= 100 ? getPx(3) : getPx(9);
        tipsView.setLayoutParams(lParams);
        tipsView.setText(numStr);
        // Zero or a negative count hides the badge, though its size and text have already been
        // updated.
        tipsView.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
        // 设置padding
        int paddingLeft = getPx(2);
        int paddingTop = getPx(1);
        tipsView.setPadding(paddingLeft, paddingTop, getPx(1), 0);
    }

    public void clearTips() {
        mNewTipsView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the group frame is registered here, so this is the only id that reaches this
        // method.
        switch (v.getId()) {
            case R.id.ll_group:
                if (mOnMenuClickListener != null) {
                    mOnMenuClickListener.onMenuClick(v);
                }
                break;
        }
    }
}
