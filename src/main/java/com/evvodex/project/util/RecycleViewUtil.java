/*
 * Lets RecyclerView rows be reordered by dragging. DefaultItemCallback tells ItemTouchHelper which
 * drag directions apply to each layout. It then passes every move, pick-up and release on to an
 * ItemTouchHelperAdapter that the list's adapter implements. DefaultItemTouchHelper only ties such
 * a callback to ItemTouchHelper; the caller still attaches it to the RecyclerView.
 */
package com.evvodex.project.util;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag-to-reorder support for RecyclerViews: the adapter implements ItemTouchHelperAdapter and is
 * driven by a DefaultItemTouchHelper with a DefaultItemCallback.
 */
public class RecycleViewUtil {

    /**
     * What the adapter does as rows are picked up, moved, swiped away and let go.
     */
    public interface ItemTouchHelperAdapter {

        /**
         * Called once for each step of a drag, with the positions of the dragged row and the row
         * it passes over.
         */
        void onItemMove(RecyclerView.ViewHolder srcHolder, int fromPosition, int toPosition);

        /**
         * Only onSwiped calls this.
         */
        void onItemDismiss(RecyclerView.ViewHolder holder);

        void onItemSelect(RecyclerView.ViewHolder holder);

        void onItemClear(RecyclerView.ViewHolder holder);
    }

    /**
     * Rows are dragged in any direction in grids and up or down in lists, after a long press
     * while that is enabled. Swiping is off.
     */
    public static class DefaultItemCallback extends ItemTouchHelper.Callback {

        private final ItemTouchHelperAdapter mAdapter;
        /**
         * The value is not final: setCanLongTouch can turn long-press drag on or off later,
         * because ItemTouchHelper reads isLongPressDragEnabled again on every long press.
         */
        private boolean mCanLongTouch;

        public DefaultItemCallback(ItemTouchHelperAdapter adapter, boolean canLongTouch) {
            mAdapter = adapter;
            mCanLongTouch = canLongTouch;
        }

        public void setCanLongTouch(boolean canLongTouch) {
            mCanLongTouch = canLongTouch;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return mCanLongTouch;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int dragFlags;
            if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            // The 0 passed as swipe flags means no swipe direction is allowed.
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder target) {
            mAdapter.onItemMove(srcHolder, srcHolder.getAdapterPosition(), target.getAdapterPosition());
            // Returning true tells ItemTouchHelper the move has happened, so it continues the drag
            // from the new position.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            mAdapter.onItemDismiss(viewHolder);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // When a drag ends, this method is also called with a null holder and the idle state.
            // Those calls are filtered out here, and clearView reports the release instead.
            if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                mAdapter.onItemSelect(viewHolder);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            mAdapter.onItemClear(viewHolder);
        }
    }

    public static class DefaultItemTouchHelper extends ItemTouchHelper {

        public DefaultItemTouchHelper(DefaultItemCallback callback) {
            super(callback);
        }
    }
}
