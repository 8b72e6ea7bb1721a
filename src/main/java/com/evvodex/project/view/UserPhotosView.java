/*
 * Lays out a horizontal row of circular-cropped square thumbnails, one per PhotoEntry path,
 * showing at most childCount of them. setData stores the list and posts the layout work, so the
 * view's own size is known when the squares are sized. Each image reports its index to the item
 * click listener when tapped.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.evvodex.project.R;
import com.evvodex.project.bean.PhotoEntry;

import java.util.List;

public class UserPhotosView extends LinearLayout {

    public static interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    private Context                 mContext;
    private int                     mWidth;
    private int                     mHeight;
    private int                     imageMargin;
    private int                     mChildCount;
    private List<PhotoEntry>        mImgList;
    private RequestOptions options;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    private OnItemClickListener mOnItemClickListener;

    public UserPhotosView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        options = RequestOptions.bitmapTransform(new CircleCrop());
        options.placeholder(R.drawable.ic_user_big_default);
        options.error(R.drawable.ic_user_big_default);
        // Margins in LayoutParams are in pixels, so the gap is 10 px regardless of density.
        imageMargin = 10;
    }


    private void setImageMargin(int margin) {
        this.imageMargin = margin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public void setData(int childCount, List<PhotoEntry> list) {
        this.mImgList = list;
        this.mChildCount = childCount;
        // Posting defers the work until after layout, when getWidth and getHeight are no longer
        // zero.
        post(new Runnable() {
            @Override
            public void run() {
                // Width left for images is the content width minus the gaps between slots: 340 px
                // wide, 10 px padding each side, 3 slots and a 10 px gap give 320 − 20 = 300.
                mWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                mWidth = mWidth - imageMargin * (mChildCount - 1);
                mHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                initView();
            }
        });
    }

    /**
     * 设置子View的高度
     */
    private void initView() {
        // Old children are removed first, so calling setData again replaces the row instead of
        // adding to it.
        this.removeAllViews();
        this.setOrientation(LinearLayout.HORIZONTAL);
        if (mImgList == null) return;
        int size = mImgList.size();
        if (size > 0) {
            // Stops at the smaller of childCount and the list size; a childCount of zero adds
            // nothing.
            for (int i = 0; i < mChildCount && i < size; i++) {
                ImageView child = createImage(i);
                String url = mImgList.get(i).getPath();
               Glide.with(this)
                        .load(url)
                        .apply(options)
                        .into(child);
            }
        }
    }

    private ImageView createImage(int i) {
        ImageView child = new ImageView(mContext);
        child.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(child);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
        // Each side is the smaller of the slot width and the height: 300 / 3 = 100 against an 80
        // px height gives 80×80 squares.
        lp.width = Math.min(mWidth / mChildCount, mHeight);
        lp.height = lp.width;

        // Only slot childCount−1 drops its right margin, so a list shorter than childCount leaves
        // a margin after its last image.
        lp.setMargins(0, 0, i == (mChildCount - 1) ? 0 : imageMargin, 0);
        child.setLayoutParams(lp);
        child.setOnClickListener(new ImageOnClickListener(i));
        return child;
    }

    /**
     * Each listener captures its own index, so the callback reports the tapped slot.
     */
    private class ImageOnClickListener implements OnClickListener {
        private int position;

        public ImageOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        }
    }

    /**
     * 根据测量模式获得View的宽度数值
     *
     * @param widthMeasureSpec
     * @return
     */
    private int measureWidth(int widthMeasureSpec) {
        int result = 1;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }
}
