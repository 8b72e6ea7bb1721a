/*
 * Drives a grouped, expandable `RecyclerView` list of title rows and member rows, where members
 * can be picked one at a time or several at once. The constructor hands the list to the expandable
 * base adapter and counts the selectable members. A row click flips the `DataItem` selected flag,
 * then `changeSingleSelect` or `changeMutilSelect` brings `selectedItem` in line, refreshes the
 * list and tells the listener. `selectedItem` and the selected flags on the data are shared state
 * that every selection path updates together. `setSingleSelect` should be called before rows bind,
 * since it only changes how later binds attach click handlers.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.SimpleGroupExpandItem;

import java.util.ArrayList;

/**
 * 简单的Expand 适配器 ，支持分组展开以及单选 / 多选组员
 */
public class SimpleGroupExpandAdapter extends ExpandableRecyclerAdapter {

    private final Context mContext;
    private LayoutInflater mInflater;
    /**
     * Scanned directly by the counting and select-all methods; rows read their item through
     * `getItem` instead.
     */
    private ArrayList<SimpleGroupExpandItem> mData;
    private RecyclerView mRecyclerView;
    // 计算当前Data中 真正可选的Item 数目
    private int mSelectableItemCount;
    /**
     * Optional; `itemSelectChanged` skips the callback while it is null.
     */
    private OnItemSelectChangedLinstener mOnItemSelectChangedLinstener;
    //  如果为true ，则一次只能选择单个数据
    private boolean isSingleSelect = false;

    // 选中的Item
    private ArrayList<SimpleGroupExpandItem> selectedItem = new ArrayList<>();

    public SimpleGroupExpandAdapter(Context context, ArrayList<SimpleGroupExpandItem> simpleGroupExpandItems,
                                    RecyclerView recyclerView) {
        super(context, recyclerView);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = simpleGroupExpandItems;
        mRecyclerView = recyclerView;
        setItems(mData);
        // The count is only computed here, so later edits to the list's contents are not reflected
        // in `getSelectableItemCount` or the count text.
        initSelectableItemCount();
    }

    /**
     * Counts member rows (type 1001 with a data object) that are not scored and not added, and
     * lists those already selected in selectedItem. Title rows and rows without data never count.
     */
    private void initSelectableItemCount() {
        // With a null list the count stays at its default of zero and nothing is seeded.
        if (mData != null) {
            mSelectableItemCount = 0;
            for (SimpleGroupExpandItem item : mData) {
                if (item.ItemType == ExpandableBaseRecyclerAdapter.TYPE_CHILD && item.getDataObject() != null) {
                    SimpleGroupExpandItem.DataItem dataObject = item.getDataObject();
                    if (!dataObject.isScore() && !dataObject.isAdded()) {
                        mSelectableItemCount++;
                        // Items that arrive already flagged selected are seeded into
                        // `selectedItem`; the `contains` check keeps the same item from being
                        // added twice.
                        if (dataObject.isSelected() && !selectedItem.contains(item)) {
                            selectedItem.add(item);
                        }
                    }
                }

            }
        }
    }

    // 获取选择个数和选择总数的文本
    public String getSelectedCountText() {
        // With 2 of 5 selectable members chosen, this yields "2/5".
        return String.format("%d/%d", selectedItem.size(), mSelectableItemCount);
    }

    public int getSelectableItemCount() {
        return mSelectableItemCount;
    }

    public ArrayList<SimpleGroupExpandItem> getData() {
        return mData;
    }

    private void getChildItems(int position) {
    }


    /**
     * Only affects rows bound afterwards; rows already on screen keep their old click handler
     * until they are rebound.
     */
    public void setSingleSelect(boolean singleSelect) {
        isSingleSelect = singleSelect;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For a view type other than these two, `vh` stays null and null is returned.
        ViewHolder vh = null;
        View view = null;
        switch (viewType) {
            case ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER:
                view = mInflater.inflate(R.layout.list_item_simple_group_expand_title, parent, false);
                vh = new TitleViewHolder(view, mRecyclerView);
                break;
            case ExpandableBaseRecyclerAdapter.TYPE_CHILD:
                view = mInflater.inflate(R.layout.list_item_simple_group_expand_content, parent, false);
                vh = new ContentViewHolder(view);
                break;
        }
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast in each case matches the holder that `onCreateViewHolder` builds for the same
        // type.
        switch (getItemViewType(position)) {
            case ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER:
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                titleViewHolder.bind(position);
                break;
            case ExpandableBaseRecyclerAdapter.TYPE_CHILD:
                ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
                contentViewHolder.bind(position);
                break;
        }
    }

    /**
     * Group title row. The base `HeaderViewHolder` is given the arrow image, and the background
     * shows whether the group is open.
     */
    class TitleViewHolder extends HeaderViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public TitleViewHolder(View itemView, RecyclerView expandableRecyclerView) {
            // The arrow is found by a plain lookup because the base constructor needs it before
            // `ButterKnife.bind` can run.
            super(itemView, (ImageView) itemView.findViewById(R.id.iv_arrow), expandableRecyclerView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            bindTitle(position);
        }

        private void bindTitle(int position) {
            SimpleGroupExpandItem expandItem = (SimpleGroupExpandItem) getItem(position);
            tvTitle.setText(expandItem.getName());
            setItemViewBackgroud(position);
        }

        @Override
        protected void handleClick() {
            super.handleClick();
            // Runs after the base click handling, so the background reflects the new expand state;
            // `getLayoutPosition` gives the row's current place.
            setItemViewBackgroud(getLayoutPosition());
        }

        private void setItemViewBackgroud(int position) {
            // An open group with children gets the rounded-top shape so it joins the member rows
            // below, the last of which is rounded at the bottom. A closed group, or one where
            // `childCount()` is zero, is rounded all round.
            if (isExpanded(position) && childCount() > 0) {
                itemView.setBackgroundResource(R.drawable.list_item_round_top);
            } else {
                itemView.setBackgroundResource(R.drawable.list_item_round_normal);
            }
        }
    }

    /**
     * Member row showing a name, a checkbox, and a status label that replaces the checkbox for
     * scored or added members.
     */
    class ContentViewHolder extends ViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_already_add)
        TextView tvAlreadyAdd;
        @BindView(R.id.checkbox)
        CheckBox checkbox;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            SimpleGroupExpandItem item = (SimpleGroupExpandItem) getItem(position);
            bindChildItem(this, item);
            // The last member before the next title gets the rounded-bottom shape. For example,
            // with rows title, member, member, title, the member at position 2 is the bottom one.
            if (isGroupBottomItem(position)) {
                itemView.setBackgroundResource(R.drawable.list_item_round_bottom);
            } else {
                itemView.setBackgroundResource(R.drawable.list_item_round_middle);
            }
        }

        /**
         * Holders are reused, so each branch sets the checkbox visibility and the click listener
         * again; otherwise a recycled row could keep the state of another item.
         */
        private void bindChildItem(ContentViewHolder holder, final SimpleGroupExpandItem expandItem) {
            holder.tvContent.setText(expandItem.getName());
            final SimpleGroupExpandItem.DataItem item = expandItem.getDataObject();
            if (isSingleSelect) {
                holder.checkbox.setChecked(item.isSelected());
                if (item.isScore()) {
                    setAlreadyScoreText(holder.tvAlreadyAdd);
                    holder.itemView.setOnClickListener(null);
                    holder.checkbox.setVisibility(View.GONE);
                } else {
                    holder.checkbox.setVisibility(View.VISIBLE);
                    holder.tvAlreadyAdd.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicking a row that is already selected does nothing, so in
                            // single-select mode the choice can be moved but not cleared.
                            if (!item.isSelected()) {
                                item.setSelected(true);
                                // The flag is set first; `changeSingleSelect` then clears every
                                // other member's flag by comparing ids.
                                changeSingleSelect(expandItem);
                            }
                        }
                    });
                }
            } else {
                if (item.isAdded() || item.isScore()) {
                    holder.checkbox.setVisibility(View.GONE);
                    holder.tvAlreadyAdd.setVisibility(View.VISIBLE);
                    holder.itemView.setOnClickListener(null);
                    if (item.isAdded()) {
                        setAlreadyAddText(holder.tvAlreadyAdd);
                    } else {
                        setAlreadyScoreText(holder.tvAlreadyAdd);
                    }
                } else {
                    holder.checkbox.setVisibility(View.VISIBLE);
                    holder.tvAlreadyAdd.setVisibility(View.GONE);
                    holder.checkbox.setChecked(item.isSelected());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles the flag first; `changeMutilSelect` then reads it to decide
                            // whether to add the item to `selectedItem` or remove it.
                            item.setSelected(!item.isSelected());
                            changeMutilSelect(expandItem);
                        }
                    });
                }
            }
        }
    }

    /**
     * Scored label in the description colour, used in both selection modes.
     */
    private void setAlreadyScoreText(TextView tv) {
        tv.setVisibility(View.VISIBLE);
        tv.setText("已评分");
        tv.setTextColor(mContext.getResources().getColor(R.color.normal_text_descrition));
    }

    /**
     * Added label, shown only in multi-select mode and coloured differently from the scored label.
     */
    private void setAlreadyAddText(TextView tv) {
        tv.setVisibility(View.VISIBLE);
        tv.setText("已添加");
        tv.setTextColor(mContext.getResources().getColor(R.color.yellow_ff6e00));
    }

    // 如果isSingleSelect 为 true ，则只可以选择一个
    private void changeSingleSelect(SimpleGroupExpandItem expandItem) {
        // Only member rows are handled. Matching is by id, so any member whose id equals the
        // clicked one is flagged selected, while every other member with data is cleared.
        if (expandItem.ItemType == ExpandableBaseRecyclerAdapter.TYPE_CHILD) {
            for (SimpleGroupExpandItem item : mData) {
                if (item.ItemType == ExpandableBaseRecyclerAdapter.TYPE_CHILD) {
                    SimpleGroupExpandItem.DataItem dataItem = item.getDataObject();
                    if (dataItem != null) {
                        if (!expandItem.getId().equals(item.getId()))
                            dataItem.setSelected(false);
                        else
                            dataItem.setSelected(true);
                    }
                }
            }
            // The list is reduced to exactly the clicked item, which also drops any items seeded
            // at construction.
            selectedItem.clear();
            selectedItem.add(expandItem);
            // A full refresh is needed because the previous choice may sit in any row.
            notifyDataSetChanged();
            itemSelectChanged();
        }
    }

    /**
     * Brings `selectedItem` in line with the item's flag, and an item with no data is only
     * removed. The `contains` check prevents duplicates, so `selectedItem.size()` stays a true
     * count for `itemSelectChanged`.
     */
    private void changeMutilSelect(SimpleGroupExpandItem expandItem) {
        if (expandItem.getDataObject() != null) {
            if (expandItem.getDataObject().isSelected()) {
                if (!selectedItem.contains(expandItem)) {
                    selectedItem.add(expandItem);
                }
            } else {
                selectedItem.remove(expandItem);
            }
        } else {
            selectedItem.remove(expandItem);
        }
        notifyDataSetChanged();
        itemSelectChanged();
    }

    /**
     * Returns the live list, not a copy; changing it also changes what the count text and the
     * listener report.
     */
    public ArrayList<SimpleGroupExpandItem> getSelectedItem() {
        return selectedItem;
    }

    /**
     * Uses the same filter as `initSelectableItemCount`, so afterwards every counted member is
     * flagged and listed. A null list skips both the refresh and the listener call.
     */
    public void selectedAll() {
        if (mData != null) {
            for (SimpleGroupExpandItem item : mData) {
                if (item.ItemType == ExpandableBaseRecyclerAdapter.TYPE_CHILD && item.getDataObject() != null) {
                    SimpleGroupExpandItem.DataItem dataItem = item.getDataObject();
                    if (!dataItem.isScore() && !dataItem.isAdded() && !dataItem.isSelected()) {
                        dataItem.setSelected(true);
                        if (!selectedItem.contains(item)) {
                            selectedItem.add(item);
                        }
                    }
                }
            }
            notifyDataSetChanged();
            itemSelectChanged();
        }
    }

    /**
     * Mirror of `selectedAll`: clears the flag on each counted member and removes it from
     * `selectedItem`. Items outside that filter are left untouched.
     */
    public void unSelectedAll() {
        if (mData != null) {
            for (SimpleGroupExpandItem item : mData) {
                if (item.ItemType == ExpandableBaseRecyclerAdapter.TYPE_CHILD && item.getDataObject() != null) {
                    SimpleGroupExpandItem.DataItem dataItem = item.getDataObject();
                    if (!dataItem.isScore() && !dataItem.isAdded() && dataItem.isSelected()) {
                        dataItem.setSelected(false);
                        if (selectedItem.contains(item)) {
                            selectedItem.remove(item);
                        }
                    }
                }
            }
            notifyDataSetChanged();
            itemSelectChanged();
        }
    }

    @Override
    public boolean isPinnedPosition(int position) {
        return false;
    }

    // 是否是Group里面的最后一项
    private boolean isGroupBottomItem(int position) {
        // The bounds check comes first, so `getItemViewType` is never asked about the position
        // past the end.
        return position + 1 >= getItemCount() || getItemViewType(position + 1) == ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER
                ;
    }

    public void setOnItemSelectChangedLinstener(OnItemSelectChangedLinstener onItemSelectChangedLinstener) {
        mOnItemSelectChangedLinstener = onItemSelectChangedLinstener;
    }

    /**
     * Reports the selectable total and the current selection size, for example (5, 2) after two
     * picks out of five.
     */
    private void itemSelectChanged() {
        if (mOnItemSelectChangedLinstener != null) {
            mOnItemSelectChangedLinstener.onItemSelectChanged(mSelectableItemCount, selectedItem.size());
        }
    }

    /**
     * Called after each selection change made by a row click, `selectedAll` or `unSelectedAll`.
     */
    public interface OnItemSelectChangedLinstener {
        /**
         * @param selectableCount 可选择的总数
         * @param selectCount     选择的数量
         */
        void onItemSelectChanged(int selectableCount, int selectCount);
    }
}
