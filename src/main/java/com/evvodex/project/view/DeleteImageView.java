/*
 * A square frame holding an image with a small delete icon pinned to its top-right corner. init
 * builds both children in code. The main image fills the frame inset by a 5dp margin, and the icon
 * stays hidden until showDeleteImageView is called. Clicks on the icon go to the listener given to
 * setOnDeleteClickListener; with no listener a click does nothing. onMeasure makes the height
 * equal to the width.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evvodex.project.R;

/**
 * 拥有删除按钮的图片
 */
public class DeleteImageView extends FrameLayout implements View.OnClickListener {
    private Context context;
    /**
     * Public, so callers can reach the main image directly; setImageResource also writes to it.
     */
    public ImageView imageView;
    private ImageView deleteImageView;//删除按钮
    private int MARGIN = 5;//dp
    private int delImageWidth = 15;//dp
    private OnDeleteClickListener mDeleteListener;

    public DeleteImageView(Context context) {
        this(context, null);
    }

    public DeleteImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Converts 5dp to pixels, rounding to the nearest: at density 1.5, 5*1.5+0.5 = 8, giving
        // 8px.
        int margin = (int) (MARGIN * getResources().getDisplayMetrics().density + 0.5);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageViewParams.gravity = Gravity.CENTER;

        // The margin insets the image from the frame edges, so the 15dp corner icon sits partly
        // over that border band.
        imageViewParams.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(imageViewParams);
        addView(imageView);

        deleteImageView = new ImageView(context);
        deleteImageView.setOnClickListener(this);
        deleteImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        int delwidth = (int) (delImageWidth * getResources().getDisplayMetrics().density + 0.5);
        // The margin*2 size passed here is overwritten just below by the 15dp icon size.
        FrameLayout.LayoutParams closeImageViewParams = new FrameLayout.LayoutParams(margin * 2,
                margin * 2);
        closeImageViewParams.width = delwidth;
        closeImageViewParams.height = delwidth;
        closeImageViewParams.gravity = Gravity.RIGHT | Gravity.TOP;
        deleteImageView.setLayoutParams(closeImageViewParams);
        addView(deleteImageView);

        deleteImageView.setImageResource(R.drawable.ic_yellow_del);
        deleteImageView.setOnClickListener(this);
        // The icon starts hidden; only showDeleteImageView makes it visible.
        deleteImageView.setVisibility(View.GONE);
    }

    /**
     * 隐藏删除按钮
     */
    public void hideDeleteImageView() {
        if (deleteImageView != null) {
            deleteImageView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示删除按钮
     */
    public void showDeleteImageView() {
        if (deleteImageView != null) {
            deleteImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the icon's clicks are forwarded, and the icon itself is passed to the listener.
        if (v == deleteImageView && mDeleteListener != null) {
            mDeleteListener.onDeleteClickListener(v);
        }
    }

    /**
     * 点击删除的监听器
     */
    public interface OnDeleteClickListener {
        void onDeleteClickListener(View v);
    }

    /**
     * 设置删除点击监听器
     *
     * @param deleteClickListener
     */
    public void setOnDeleteClickListener(OnDeleteClickListener deleteClickListener) {
        mDeleteListener = deleteClickListener;
    }

    /**
     * 设置图片资源
     *
     * @param res
     */
    public void setImageResource(int res) {
        imageView.setImageResource(res);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent offers on each axis, then remeasures the children with the
        // measured width as an exact spec for both axes. If 300px of width is offered, the frame
        // and its children end up 300 by 300 whatever height was offered.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int size = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        super.onMeasure(size, size);
    }
}
