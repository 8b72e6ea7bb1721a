/*
 * Draws one-pixel separators under the rows of a grouped person list and adds extra space above
 * each group title. getItemOffsets reserves a viewSpacing strip below every row, plus groupSpacing
 * above each title row except the first. onDraw then paints into those strips under the rows.
 * Title rows get a full-width line in the line color; other rows get a white strip with the
 * colored line inset to the row's content edge. The RecyclerView must use a
 * SelectGroupPersonAdapter whose title rows have view type 1, and every row view must be a
 * ViewGroup.
 */
package com.evvodex.project.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evvodex.project.R;
import com.evvodex.project.adapter.SelectGroupPersonAdapter;

public class SelectProjectPersonItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * -1 marks the color as unresolved; it is loaded from resources on the first draw, when a
     * Resources object is at hand.
     */
    private int mSplitColor = -1;

    private int viewSpacing = 1;

    private Paint mPaint;

    /**
     * 每组条目的间隔
     */
    private int groupSpacing;


    public SelectProjectPersonItemDecoration(int groupSpacing) {
        this.groupSpacing = groupSpacing;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(viewSpacing);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private boolean isTitle(RecyclerView.Adapter adapter, int position) {
        // A null adapter means no row counts as a title.
        return adapter != null && 1 == adapter.getItemViewType(position);
    }

    private boolean isLastGroupItem(int position) {
        return false;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawLine(c, parent);
    }

    private void drawLine(Canvas c, RecyclerView parent) {
        int parentLeft = 0;
        int parentRight = 0;
        int childRight = 0;
        int childLeft = 0;
        int bottom = 0;
        int top = 0;
        SelectGroupPersonAdapter adapter = (SelectGroupPersonAdapter) parent.getAdapter();
        parentLeft = 0;
        // Gives the inner padding edges, e.g. a width of 720 with 16 px paddings yields parentLeft
        // 16 and parentRight 704.
        parentRight = parentLeft + parent.getWidth() - parent.getPaddingRight();
        parentLeft += parent.getPaddingLeft();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ViewGroup child = (ViewGroup) parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (isLastGroupItem(pos)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // The line sits just under the row's bottom margin and follows its vertical
            // translation, so it moves with rows during item animations.
            top = child.getBottom() + params.bottomMargin +
                    Math.round(ViewCompat.getTranslationY(child));
            bottom = top + viewSpacing;

            // The divider under normal items starts at the item's second child
            View contentView = child.getChildAt(1);
            if (contentView == null) {
                // A child without a second child has no content edge, so its line starts at the
                // left padding.
                childLeft = parentLeft;
            } else {
                childLeft = contentView.getLeft() + parentLeft + contentView.getPaddingLeft();
            }
            // The line ends at the right padding edge, less the row's own right padding.
            childRight = parentRight - child.getPaddingRight();

            if (mSplitColor == -1) {
                mSplitColor = parent.getResources().getColor(R.color.normal_line);
            }

            c.save();
            if (isTitle(adapter, pos)) {
                mPaint.setColor(mSplitColor);
                c.drawRect(0, top, parent.getWidth(), bottom, mPaint);
            } else {
                // White fills the strip first, so the part left of the content edge is white
                // instead of showing what lies below.
                mPaint.setColor(Color.WHITE);
                c.drawRect(0, top, parentRight, bottom, mPaint);
                mPaint.setColor(mSplitColor);
                c.drawRect(childLeft, top, childRight, bottom, mPaint);
            }
            c.restore();
        }
    }


    /**
     * 设置 RecyclerView Item 的偏移量
     *
     * @param outRect Item 的矩形边界
     * @param view    RecyclerView ItemView
     * @param parent  RecyclerView
     * @param state   RecyclerView 的状态
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        SelectGroupPersonAdapter adapter = (SelectGroupPersonAdapter) parent.getAdapter();
        int pos = parent.getChildAdapterPosition(view);
        if (isTitle(adapter, pos)) {
            // The first title gets no top gap, so the list does not start with empty space.
            // RecyclerView zeroes outRect before each call, so unset sides stay 0.
            if (pos == 0) {
                outRect.top = 0;
            } else {
                outRect.top = groupSpacing;
            }
            outRect.bottom = viewSpacing;
        } else {
            outRect.bottom = viewSpacing;
        }
    }
}
