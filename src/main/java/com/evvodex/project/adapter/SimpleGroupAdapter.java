/*
 * Flattens a list of groups into one scrolling list, where each group takes a title row followed
 * by one row per sub item, and lets the user pick sub items in single or multi-select mode. Rows
 * are mapped back to groups by counting title and sub-item rows: isTitle does this to choose the
 * view type and onBindViewHolder to find what to show. A tap changes the sub item's selected flag,
 * updates selectedItem and redraws every row, so title counters follow the choice. Scored items,
 * and in multi-select mode also added items, show a status label instead of a checkbox and ignore
 * taps.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.SimpleGroupItem;

import java.util.ArrayList;
import java.util.List;

public class SimpleGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_TITLE = 0;
    /**
     * Title rows use type 0 and content rows type 1; onCreateViewHolder switches on these values.
     */
    public static final int TYPE_CONTENT = TYPE_TITLE + 1;
    private final Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<SimpleGroupItem> mData;
    /**
     * Flat positions that hold title rows, filled on the first isTitle call.
     */
    private List<Integer> titlePosition;
    /**
     * In single mode a tap selects one sub item and clears every other one in all groups, and
     * added flags are ignored.
     */
    private boolean isSingleSelect = false;
    /**
     * Filled only by taps handled here, so items already flagged selected in the data are absent
     * until tapped.
     */
    private ArrayList<SimpleGroupItem.SubItem> selectedItem = new ArrayList<>();

    public SimpleGroupAdapter(Context mContext, ArrayList<SimpleGroupItem> data) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        mData = data;
        titlePosition = new ArrayList<>();
    }

    public ArrayList<SimpleGroupItem> getData() {
        return mData;
    }

    @Override
    public int getItemViewType(int position) {
        return isTitle(position) ? TYPE_TITLE : TYPE_CONTENT;
    }

    private boolean isTitle(int position) {

        // Title positions are computed once: each group takes one title row plus its sub items
        if (titlePosition.size() == 0) {
            // Example: groups with 2 and 3 sub items give [0, 3]. The total after the last group
            // (7) is skipped because no title follows it. The list is built only while empty, so
            // it reflects group sizes at the first call.
            titlePosition.add(0);
            int msg = 0;
            for (int i = 0; i < mData.size(); i++) {
                msg += mData.get(i).getSubItems().size() + 1;
                if (i < mData.size() - 1) {
                    titlePosition.add(msg);
                }
            }
        }
        return titlePosition.contains(position);
    }

    public void setSingleSelect(boolean singleSelect) {
        isSingleSelect = singleSelect;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a viewType other than the two constants, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_TITLE:
                view = mInflater.inflate(R.layout.list_item_simple_group_title, parent, false);
                holder = new TitleViewHolder(view);
                break;
            case TYPE_CONTENT:
                view = mInflater.inflate(R.layout.list_item_simple_group_content, parent, false);
                holder = new ContentViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // msg is the flat position under test. It advances past each group's title, then each sub
        // item, until it equals position. With groups of 2 and 3, position 4 passes 0 (title), 1,
        // 2 and 3 (title), and matches the second group's first sub item.
        int msg = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (position == msg) {
                // The cast relies on getItemViewType having chosen the title holder for this same
                // position.
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                titleViewHolder.tvTitle.setText(mData.get(i).getName());
                // Counts handled sub items. With 4 sub items, one added and one selected, the
                // title shows 2/4 in multi mode and 1/4 in single mode, where added is ignored.
                int count = 0;
                for (SimpleGroupItem.SubItem subItem : mData.get(i).getSubItems()) {
                    if (isSingleSelect) {
                        if (subItem.isSelected() || subItem.isScore()) {
                            count++;
                        }
                    } else {
                        if (subItem.isAdded() || subItem.isSelected() || subItem.isScore()) {
                            count++;
                        }
                    }
                }
                titleViewHolder.tvCount.setText(String.format("%d/%d", count, mData.get(i).getSubItems().size()));
                return;
            }
            msg++;
            List<SimpleGroupItem.SubItem> subItems = mData.get(i).getSubItems();
            for (int j = 0; j < subItems.size(); j++) {
                if (position == msg) {
                    ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
                    final SimpleGroupItem.SubItem item = subItems.get(j);
                    contentViewHolder.tvContent.setText(item.getName());
                    if (isSingleSelect) {
                        contentViewHolder.checkbox.setChecked(item.isSelected());
                        if (item.isScore()) {
                            setAlreadyScoreText(contentViewHolder.tvAlreadyAdd);
                            // Listener, checkbox and label visibility are set in every branch
                            // because recycled holders would otherwise keep another row's click
                            // handler or label.
                            contentViewHolder.itemView.setOnClickListener(null);
                            contentViewHolder.checkbox.setVisibility(View.GONE);
                        } else {
                            contentViewHolder.checkbox.setVisibility(View.VISIBLE);
                            contentViewHolder.tvAlreadyAdd.setVisibility(View.GONE);
                            contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // An already selected item ignores taps, so single mode cannot
                                    // go back to having nothing selected.
                                    if (!item.isSelected()) {
                                        item.setSelected(true);
                                        changeSingleSelect(item);
                                    }
                                }
                            });
                        }
                    } else {
                        if (item.isAdded() || item.isScore()) {
                            contentViewHolder.checkbox.setVisibility(View.GONE);
                            contentViewHolder.tvAlreadyAdd.setVisibility(View.VISIBLE);
                            contentViewHolder.itemView.setOnClickListener(null);
                            if (item.isAdded()) {
                                setAlreadyAddText(contentViewHolder.tvAlreadyAdd);
                            } else {
                                setAlreadyScoreText(contentViewHolder.tvAlreadyAdd);
                            }
                        } else {
                            contentViewHolder.checkbox.setVisibility(View.VISIBLE);
                            contentViewHolder.tvAlreadyAdd.setVisibility(View.GONE);
                            contentViewHolder.checkbox.setChecked(item.isSelected());
                            contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each tap flips the flag, and changeMutilSelect brings
                                    // selectedItem in line with it.
                                    item.setSelected(!item.isSelected());
                                    changeMutilSelect(item);
                                }
                            });
                        }
                    }
                    return;
                }
                msg++;
            }
        }
    }

    private void setAlreadyScoreText(TextView tv) {
        tv.setVisibility(View.VISIBLE);
        tv.setText("已评分");
        tv.setTextColor(mContext.getResources().getColor(R.color.normal_text_descrition));
    }

    private void setAlreadyAddText(TextView tv) {
        tv.setVisibility(View.VISIBLE);
        tv.setText("已添加");
        tv.setTextColor(mContext.getResources().getColor(R.color.yellow_ff6e00));
    }

    private void changeSingleSelect(SimpleGroupItem.SubItem item) {
        for (SimpleGroupItem simpleGroupItem : mData) {
            for (SimpleGroupItem.SubItem subItem : simpleGroupItem.getSubItems()) {
                // Matching is by id, so every sub item sharing the tapped id, in any group,
                // becomes selected.
                if (item.getId().equals(subItem.getId())) {
                    subItem.setSelected(true);
                } else {
                    subItem.setSelected(false);
                }
            }
        }
        // selectedItem is reset to the tapped item alone, matching the flags just set.
        selectedItem.clear();
        selectedItem.add(item);
        // A full refresh is needed because the change also alters the counters on title rows.
        notifyDataSetChanged();
    }

    private void changeMutilSelect(SimpleGroupItem.SubItem item) {
        if (item.isSelected()) {
            // contains keeps the same item from being listed twice.
            if (!selectedItem.contains(item)) {
                selectedItem.add(item);
            }
        } else {
            selectedItem.remove(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so later taps keep changing what the caller
     * holds.
     */
    public ArrayList<SimpleGroupItem.SubItem> getSelectedItem() {
        return selectedItem;
    }

    @Override
    public int getItemCount() {
        // One row per group title plus one per sub item: groups of 2 and 3 give 7 rows, and null
        // data gives 0.
        int count = 0;
        if (mData != null) {
            count += mData.size();
            for (int i = 0; i < mData.size(); i++) {
                count += mData.get(i).getSubItems().size();
            }
        }
        return count;
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_count)
        TextView tvCount;

        public TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds its views in the constructor, so every holder made by onCreateViewHolder is ready to
     * bind.
     */
    static class ContentViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_already_add)
        TextView tvAlreadyAdd;
        @BindView(R.id.checkbox)
        CheckBox checkbox;

        public ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
