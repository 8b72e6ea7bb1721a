/*
 * Keeps a flat list in which group headers, parent headers and expand footers separate runs of
 * child rows, and shows only the header-type rows until a group header is expanded. allItems holds
 * every row, visibleItems the shown rows, indexList maps each shown position to its allItems
 * index, and expandMap holds the allItems indices of expanded headers. Expanding or collapsing
 * splices the following child run into or out of visibleItems, the base adapter's data and
 * indexList together, so these three must stay the same length and order.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 一級選項單選展開，二級選項無限全選展開的列表
 *
 */
public abstract class ExpandableBaseRecyclerAdapter< T extends ExpandableBaseRecyclerAdapter.ListItem> extends BaseRecycleAdapter {
    /**
     * Arrow rotation length in milliseconds, as passed to ViewPropertyAnimator.setDuration.
     */
    private static final int ARROW_ROTATION_DURATION = 150;
    // 選項總列表
    protected List<T> allItems = new ArrayList<>();
    protected List<T> visibleItems = new ArrayList<>();
    /**
     * Keys are allItems indices of expanded headers; isExpanded only tests whether a key is
     * present, and the stored value is always 1.
     */
    private SparseIntArray  expandMap;
    /**
     * indexList.get(p) is the allItems index of the row shown at position p; for example allItems
     * [H, c, c, H] with nothing expanded gives [0, 3].
     */
    private List<Integer>  indexList;

    protected Context mContext;

    /**
     * MODE_ACCORDION makes toggleExpandedItems collapse every other expanded group header after
     * expanding one.
     */
    private int mode;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_ACCORDION = 1;

    public static final int TYPE_GROUP_HEADER = 1000;
    public static final int TYPE_CHILD = 1001;
    public static final int TYPE_EXPAND_FOOT = 1002;
    public static final int TYPE_PARENT_HEADER = 1003;
    /**
     * Only read by setData, so it must be set before setData; when true every row in allItems is
     * shown.
     */
    private boolean onlyShowChild;

    protected View inflate(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    public ExpandableBaseRecyclerAdapter(Context con, RecyclerView recycleView) {
        super();
        indexList = new ArrayList<>();
        expandMap = new SparseIntArray();
        onlyShowChild = false;
        mContext = con;
        if (recycleView != null) {
            // Range inserts and removes from expanding and collapsing then appear without
            // RecyclerView item animations.
            recycleView.setItemAnimator(null);
        }
    }

    /**
     * Returns the new expanded state; in accordion mode the other groups are collapsed after this
     * one is expanded.
     */
    public boolean toggleExpandedItems(int viewID, boolean isInit) {
        boolean isExpanded = isExpanded(viewID);
        if (!isExpanded) {
            expandItems(viewID,isInit);
            if(getMode() == MODE_ACCORDION)
                collapseAllExcept(viewID);
        } else {
            collapseItems(viewID,isInit);
        }
        return !isExpanded;
    }

    /**
     * 展開該contextMenu的所有二級選項
     *
     * @param posititon    focus的位置
     */
    public void expandItems(int posititon, boolean isInit) {
        int count = 0;
        // Children are the allItems rows after the header up to the next header-type row or the
        // end; e.g. allItems [H0, a, b, H1] with H0 shown at position 0 inserts a and b at
        // positions 1 and 2 with indexList entries 1 and 2.
        int start = indexList.get(posititon);
        int end = start + 1;
        while (end < allItems.size()
                && allItems.get(end).ItemType != TYPE_GROUP_HEADER
                && allItems.get(end).ItemType != TYPE_EXPAND_FOOT
                && allItems.get(end).ItemType != TYPE_PARENT_HEADER) {
            count++;
            posititon++;
            // 顯示的list
            visibleItems.add(posititon, allItems.get(end));
            // 本來的data
            addVisibleItemForBase(posititon, allItems.get(end));
            indexList.add(posititon, end);
            end++;
        }
        // After the loop posititon has moved forward by count, so posititon - count is the
        // header's own position; with count 0 nothing is inserted but the header is still marked
        // expanded.
        notifyItemRangeInserted(posititon - count +1, count);

        // 設定展開為true
        expandMap.put(indexList.get(posititon - count),1);

        // Rebinding the header lets bind set the arrow; the click path passes false and animates
        // the arrow itself.
        if (isInit) {
            notifyItemChanged(posititon - count);
        }

    }

    /**
     * 縮起該contextMenu的所有二級選項
     *
     * @param position    focus的位置
     */
    public void collapseItems(int position, boolean isInit) {

        int count = 0;
        int start = indexList.get(position);
        int c = start +1;
        while (c < allItems.size()
                && allItems.get(c).ItemType != TYPE_GROUP_HEADER
                && allItems.get(c).ItemType != TYPE_EXPAND_FOOT
                && allItems.get(c).ItemType != TYPE_PARENT_HEADER) {
            count++;
            // Each removal moves the next child into position + 1, so the same slot is emptied
            // once per child, matching the run expandItems inserted.
            visibleItems.remove(position + 1);
            removeVisibleItemForBase(position + 1);

            indexList.remove(position + 1);
            c++;
        }
        notifyItemRangeRemoved(position + 1, count);

        // 設定展開為false
        expandMap.delete(indexList.get(position));

        if (isInit)
            notifyItemChanged(position);
    }


    protected boolean isExpanded(int positon){
        // A missing key yields the default -1, so only headers recorded by expandItems count as
        // expanded.
        return expandMap.get(indexList.get(positon),-1) >= 0;
    }

    private void addVisibleItemForBase(int position ,@NonNull T item){
        getData().add(position, item);
    }

    private void removeVisibleItemForBase(int position){
        getData().remove(position);
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // Each shown row's ItemType is its view type; with no rows TYPE_CHILD is returned.
        return (visibleItems != null && visibleItems.size() > 0)? visibleItems.get(position).ItemType : TYPE_CHILD;
    }

    public void setItems(List<T> items){
        // Goes through setData, which rebuilds the shown rows and drops all expansion state.
        setData((ArrayList)items);
    }

    @Override
    public void addData(List lists) {
        // Must run before allItems.addAll, because buildVisibleItems offsets the new indices by
        // the old allItems size.
        final List<T> visibleItems = buildVisibleItems(lists);
        this.visibleItems.addAll(visibleItems);
        this.allItems.addAll(lists);
        super.addData(visibleItems);
    }

    @Override
    public void setData(ArrayList data) {
        allItems = data;
        List<T> displayItems;
        // Old expansion state refers to the previous list, so both maps are rebuilt from scratch.
        expandMap.clear();
        indexList.clear();
        if (onlyShowChild)
            displayItems = allItems;
        else {
            List<T> lists = new ArrayList<>();
            // 取allItems中ContextMenu & ExpandFoot & ParentHeader的index & item加入list
            for (int idx =0; idx < allItems.size(); idx++) {
                T item = allItems.get(idx);
                switch (item.ItemType) {
                    case TYPE_GROUP_HEADER:
                    case TYPE_EXPAND_FOOT:
                    case TYPE_PARENT_HEADER:
                        indexList.add(idx);
                        lists.add(item);
                        break;
                }
            }
            displayItems = lists;
        }

        this.visibleItems = displayItems;
        super.setData((ArrayList) visibleItems);
        notifyDataSetChanged();
    }

    /**
     * 將listItem中的ContextMenu & ExpandFoot & ParentHeader加入list，
     * 並記錄list中的資料在allItems當中的位置
     */
    @NonNull
    private List<T> buildVisibleItems(@NonNull List<T> listItems) {
        List<T> items = new ArrayList<>();
        for (int idx = 0; idx < listItems.size(); idx++) {
            T item = listItems.get(idx);
            switch (item.ItemType) {
                case TYPE_GROUP_HEADER:
                case TYPE_EXPAND_FOOT:
                case TYPE_PARENT_HEADER:
                    // listItems 會接在 allItems 之後
                    indexList.add(allItems.size() + idx);
                    items.add(item);
                    break;
            }
        }
        return items;
    }

    /**
     * Updates only the index bookkeeping: the row itself must already be placed in allItems at
     * index, and in the shown lists at position, by the caller; a negative position records
     * nothing and sends no notification.
     */
    protected void notifyItemInserted(int index, int position){

        incrementIndexList(index, position, 1);
        incrementExpandMapAfter(index, 1);

        if (position >= 0) {
            notifyItemInserted(position);
        }

    }


    protected void removeItemAt(int position) {

        // E.g. indexList [0, 3, 4, 6] and position 1 removes allItems[3] and leaves [0, 3, 5]
        // after the shift.
        int index = indexList.get(position);

        allItems.remove(index);
        visibleItems.remove(position);
        removeVisibleItemForBase(position);
        indexList.remove(position);
        incrementIndexList(index, position, -1);
        incrementExpandMapAfter(index, -1);

        notifyItemRemoved(position);
    }


    /**
     * Rebuilds the map with keys at or above index moved by i; when removing (i < 0) the removed
     * row's own key is dropped.
     */
    private void incrementExpandMapAfter(int index, int i) {
        // 建newExpMap 將allItem index後(+inc)放置 舊的expMap
        SparseIntArray newExpandMap = new SparseIntArray();
        for (int c = 0; c < expandMap.size(); c++) {
            int key = expandMap.keyAt(c);

            if (i < 0 && key == index) continue;
            if (key >= index) {
                newExpandMap.put(key + i,1);
            } else {
                newExpandMap.put(key,1);
            }
        }
        expandMap = newExpandMap;
    }



    /**
     * E.g. indexList [0, 3, 5], index 3, position 1, inc 1 gives [0, 3, 4, 6]; the new entry is
     * added before the shift and is not shifted itself.
     */
    private void incrementIndexList(int index, int position, int inc) {
        List<Integer> newIndexList = new ArrayList<>();
        // 值 >= index 的位置加上inc，其餘不變
        for (int c = 0 ; c < indexList.size(); c++) {
            if (c == position && inc > 0) {//indexList的position位置放置index
                newIndexList.add(index);
            }
            int v = indexList.get(c);

            if (v >= index) { //在allItem內index後的資料+inc
                newIndexList.add(v+inc);
            } else {
                newIndexList.add(v);
            }
        }
        indexList = newIndexList;
    }

    public void collapseAll() {
        collapseAllExcept(-1);
    }


    public void collapseAllExcept(int viewID) {
        // Walking from the end means each collapse only shifts positions already visited; only
        // GROUP_HEADER rows are collapsed, each with isInit true so its arrow is rebound.
        for (int c = visibleItems.size() -1; c>=0; c--) {
            if (c == viewID) continue;
            int type = getItemViewType(c);
            if (type == TYPE_GROUP_HEADER && isExpanded(c))
                 collapseItems(c, true);
        }
    }

    public void expandAll() {
        // Backwards for the same reason: inserting children after c leaves every smaller position
        // unchanged.
        for (int c = visibleItems.size() -1; c>=0; c--) {
            int type = getItemViewType(c);
            if (type == TYPE_GROUP_HEADER && !isExpanded(c))
                expandItems(c, true);
        }
    }


    /**
     * 箭頭旋轉180度
     */
    public static void openArrow(final View iv) {
        if (iv != null)
             iv.animate().setDuration(ARROW_ROTATION_DURATION).rotation(180);
    }

    /**
     * 箭頭旋轉0度
     */
    public static void closeArrow(final View iv) {
        if (iv != null)
            iv.animate().setDuration(ARROW_ROTATION_DURATION).rotation(0);
    }

    public int getMode() {
        return mode;
    }

    /**
     * Read on each toggle, so a change affects only later expansions.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void onlyShowChild(boolean isShowChild) {
        this.onlyShowChild = isShowChild;
    }


    @Override
    public void clear() {
        visibleItems.clear();
        allItems.clear();

        indexList.clear();
        expandMap.clear();

        super.clear();
    }

    /**
     * The three-argument constructor wires clicks to toggling; the two-argument one sets no arrow
     * and no click listener.
     */
    public class HeaderViewHolder extends ViewHolder{
        ImageView arrow;
        RecyclerView recyclerView;

        public HeaderViewHolder(View itemView, ImageView img, RecyclerView rv) {
            super(itemView);
            arrow= img;
            recyclerView = rv;

            if (itemView != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleClick();
                    }
                });
            }
        }

        public HeaderViewHolder(View itemView, RecyclerView rv) {
            super(itemView);
            this.recyclerView = rv;
        }

        protected void handleClick(){
            // getLayoutPosition is the shown position, which is what toggleExpandedItems and
            // indexList expect.
            boolean isExpanded = toggleExpandedItems(getLayoutPosition(), false);
            if (isExpanded)
                openArrow(arrow);
            else closeArrow(arrow);
        }

        public void bind(int position) {
            // Sets the angle without animation so a rebound row matches its expansion state.
            if(arrow != null)
            arrow.setRotation(isExpanded(position)?180:0);
        }

        /**
         * Counts the header's children in allItems whether or not they are shown.
         */
        public int childCount(){
            int count = 0;
            int pos = getLayoutPosition();
            int c;
            c = indexList.get(pos);
            int start = c + 1;
            int end = start;

            while (end < allItems.size()
                    && allItems.get(end).ItemType != TYPE_GROUP_HEADER
                    && allItems.get(end).ItemType != TYPE_EXPAND_FOOT
                    && allItems.get(end).ItemType != TYPE_PARENT_HEADER
                    ) {
                end++;
                count++;
            }
            return count;
        }
    }

    public class ViewHolder extends BaseRecycleAdapter.ViewHolder{

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }


    /**
     * ItemType is both the view type and the run boundary: GROUP_HEADER, EXPAND_FOOT and
     * PARENT_HEADER each end a child run.
     */
    public static class ListItem implements Serializable{

        public int ItemType;
        public ListItem(int type){
            this.ItemType = type;
        }

    }



}
