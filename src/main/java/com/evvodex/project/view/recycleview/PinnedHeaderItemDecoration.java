package com.evvodex.project.view.recycleview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.evvodex.project.adapter.ExpandableRecyclerAdapter;

/**
 * Keeps the header of the group at the top of the list drawn over the list's top edge while its
 * rows scroll by; the next header pushes it out. The headers are the rows the
 * ExpandableRecyclerAdapter reports as pinned.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final SparseArray<RecyclerView.ViewHolder> mHolders = new SparseArray<>();
    private final Rect mPinnedHeaderRect = new Rect();
    private int mPinnedPosition = RecyclerView.NO_POSITION;

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        mPinnedPosition = RecyclerView.NO_POSITION;
        mPinnedHeaderRect.setEmpty();
        if (!(parent.getAdapter() instanceof ExpandableRecyclerAdapter) || parent.getChildCount() == 0) {
            return;
        }
        ExpandableRecyclerAdapter adapter = (ExpandableRecyclerAdapter) parent.getAdapter();
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        int headerPosition = RecyclerView.NO_POSITION;
        for (int i = Math.min(firstPosition, adapter.getItemCount() - 1); i >= 0; i--) {
            if (adapter.isPinnedPosition(i)) {
                headerPosition = i;
                break;
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) {
            return;
        }
        View header = getHeaderView(parent, adapter, headerPosition);
        int headerHeight = header.getMeasuredHeight();

        // The next header on screen pushes this one up as it reaches it.
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && position != RecyclerView.NO_POSITION && adapter.isPinnedPosition(position)) {
                if (child.getTop() < headerHeight) {
                    offset = child.getTop() - headerHeight;
                }
                break;
            }
        }
        int left = parent.getPaddingLeft();
        c.save();
        c.translate(left, offset);
        header.draw(c);
        c.restore();
        mPinnedPosition = headerPosition;
        mPinnedHeaderRect.set(left, offset, left + header.getMeasuredWidth(), offset + headerHeight);
    }

    @SuppressWarnings("unchecked")
    private View getHeaderView(RecyclerView parent, ExpandableRecyclerAdapter adapter, int position) {
        int viewType = adapter.getItemViewType(position);
        RecyclerView.ViewHolder holder = mHolders.get(viewType);
        if (holder == null) {
            holder = adapter.onCreateViewHolder(parent, viewType);
            mHolders.put(viewType, holder);
        }
        adapter.onBindViewHolder(holder, position);
        View header = holder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams params = header.getLayoutParams();
        int heightSpec = params != null && params.height > 0
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    /**
     * Where the pinned header was last drawn, in list coordinates; empty when none is shown.
     */
    public Rect getPinnedHeaderRect() {
        return mPinnedHeaderRect;
    }

    /**
     * Adapter position of the pinned header last drawn, or RecyclerView.NO_POSITION.
     */
    public int getPinnedPosition() {
        return mPinnedPosition;
    }
}
