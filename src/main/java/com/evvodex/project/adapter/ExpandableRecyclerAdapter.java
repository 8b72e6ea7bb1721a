package com.evvodex.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list on a plain RecyclerView.Adapter, for subclasses that build and bind their own
 * view holders. The rows follow ExpandableBaseRecyclerAdapter (the same list on
 * BaseRecycleAdapter): group headers (1000), expand foots (1002) and parent headers (1003) are
 * always shown, and the rows after a group header up to the next such row are its children, shown
 * while the group is expanded. The items are ExpandableBaseRecyclerAdapter.ListItem, so a bean can
 * serve both lists.
 */
public abstract class ExpandableRecyclerAdapter<T extends ExpandableBaseRecyclerAdapter.ListItem>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<T> allItems = new ArrayList<>();
    protected List<T> visibleItems = new ArrayList<>();
    /**
     * Entry i is the allItems index of visible row i.
     */
    private List<Integer> indexList = new ArrayList<>();
    /**
     * allItems indices of the expanded group headers.
     */
    private SparseBooleanArray expandMap = new SparseBooleanArray();
    private boolean onlyShowChild;

    public ExpandableRecyclerAdapter(Context context, RecyclerView recyclerView) {
        mContext = context;
        if (recyclerView != null) {
            // Range inserts and removes appear at once.
            recyclerView.setItemAnimator(null);
        }
    }

    /**
     * Whether the row is a header that stays pinned at the top while its group scrolls.
     */
    public abstract boolean isPinnedPosition(int position);

    protected View inflate(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    @Override
    public int getItemCount() {
        return visibleItems == null ? 0 : visibleItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return visibleItems.get(position).ItemType;
    }

    public T getItem(int position) {
        return position >= 0 && position < getItemCount() ? visibleItems.get(position) : null;
    }

    /**
     * Shows the header rows of the list, all groups collapsed; with onlyShowChild every row, all
     * groups open.
     */
    public void setItems(List<T> items) {
        allItems = items == null ? new ArrayList<T>() : items;
        indexList = new ArrayList<>();
        expandMap.clear();
        List<T> visible = new ArrayList<>();
        for (int i = 0; i < allItems.size(); i++) {
            boolean header = isAlwaysShown(allItems.get(i));
            if (onlyShowChild || header) {
                visible.add(allItems.get(i));
                indexList.add(i);
            }
            if (onlyShowChild && header) {
                // Every group is open.
                expandMap.put(i, true);
            }
        }
        visibleItems = visible;
        notifyDataSetChanged();
    }

    /**
     * Must be called before setItems to take effect.
     */
    public void onlyShowChild(boolean isShowChild) {
        onlyShowChild = isShowChild;
    }

    protected boolean isExpanded(int position) {
        return position >= 0 && position < indexList.size() && expandMap.get(indexList.get(position));
    }

    /**
     * Expands or collapses the group of the header at this visible row. Returns the new state.
     */
    public boolean toggleExpandedItems(int position, boolean notifyHeader) {
        if (isExpanded(position)) {
            collapseItems(position, notifyHeader);
            return false;
        }
        expandItems(position, notifyHeader);
        return true;
    }

    public void expandItems(int position, boolean notifyHeader) {
        int index = indexList.get(position);
        if (expandMap.get(index)) {
            return;
        }
        int count = 0;
        for (int i = index + 1; i < allItems.size() && !isAlwaysShown(allItems.get(i)); i++) {
            count++;
            visibleItems.add(position + count, allItems.get(i));
            indexList.add(position + count, i);
        }
        expandMap.put(index, true);
        notifyItemRangeInserted(position + 1, count);
        if (notifyHeader) {
            notifyItemChanged(position);
        }
    }

    public void collapseItems(int position, boolean notifyHeader) {
        int index = indexList.get(position);
        if (!expandMap.get(index)) {
            return;
        }
        int count = 0;
        while (position + 1 < visibleItems.size() && !isAlwaysShown(visibleItems.get(position + 1))) {
            visibleItems.remove(position + 1);
            indexList.remove(position + 1);
            count++;
        }
        expandMap.delete(index);
        notifyItemRangeRemoved(position + 1, count);
        if (notifyHeader) {
            notifyItemChanged(position);
        }
    }

    public void expandAll() {
        // From the end, so expanding a group only moves the rows already visited.
        for (int i = visibleItems.size() - 1; i >= 0; i--) {
            if (getItemViewType(i) == ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER && !isExpanded(i)) {
                expandItems(i, true);
            }
        }
    }

    private static boolean isAlwaysShown(ExpandableBaseRecyclerAdapter.ListItem item) {
        return item.ItemType == ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER
                || item.ItemType == ExpandableBaseRecyclerAdapter.TYPE_EXPAND_FOOT
                || item.ItemType == ExpandableBaseRecyclerAdapter.TYPE_PARENT_HEADER;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class HeaderViewHolder extends ViewHolder {
        protected ImageView arrow;
        protected RecyclerView recyclerView;

        /**
         * The whole row toggles its group, and the arrow turns with it.
         */
        public HeaderViewHolder(View itemView, ImageView arrow, RecyclerView recyclerView) {
            super(itemView);
            this.arrow = arrow;
            this.recyclerView = recyclerView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick();
                }
            });
        }

        public HeaderViewHolder(View itemView, RecyclerView recyclerView) {
            super(itemView);
            this.recyclerView = recyclerView;
        }

        protected void handleClick() {
            if (toggleExpandedItems(getLayoutPosition(), false)) {
                ExpandableBaseRecyclerAdapter.openArrow(arrow);
            } else {
                ExpandableBaseRecyclerAdapter.closeArrow(arrow);
            }
        }

        public void bind(int position) {
            if (arrow != null) {
                arrow.setRotation(isExpanded(position) ? 180 : 0);
            }
        }

        /**
         * Children of this header's group, counted whether or not it is expanded.
         */
        public int childCount() {
            int position = getLayoutPosition();
            if (position < 0 || position >= indexList.size()) {
                return 0;
            }
            int count = 0;
            for (int i = indexList.get(position) + 1; i < allItems.size() && !isAlwaysShown(allItems.get(i)); i++) {
                count++;
            }
            return count;
        }
    }

    /**
     * Same item as ExpandableBaseRecyclerAdapter.ListItem: the int field ItemType holds the row
     * type.
     */
    public static class ListItem extends ExpandableBaseRecyclerAdapter.ListItem {

        public ListItem(int type) {
            super(type);
        }
    }
}
