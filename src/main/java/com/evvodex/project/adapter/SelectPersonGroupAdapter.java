/*
 * Drives a grouped, collapsible contact picker in which group header rows and contact child rows
 * come from one flat ContactsInfoBean list, told apart by ItemType. Contacts whose id is in the
 * added-id list show as already added and cannot be tapped. Other contacts are picked one at a
 * time or many at a time, depending on isSingleSelect. Each pick updates the bean's selected flag
 * and the selectedItem list, asks for a full redraw, and then reports counts to the optional
 * listener. Callers supply the data, the added ids, the added count and the selectable count
 * through setters, because binding and reporting read them.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.ContactsInfoBean;
import com.evvodex.project.view.UserIconView;

import java.util.ArrayList;
import java.util.List;

public class SelectPersonGroupAdapter extends ExpandableRecyclerAdapter {

    private final Context                             mContext;
    private boolean                                   isSingleSelect     = false;
    private LayoutInflater                            mInflater;
    /**
     * Flat list of header and child rows. It stays null until setData runs, and the bulk select
     * methods do nothing while it is null.
     */
    private ArrayList<ContactsInfoBean>               mData;
    private OnItemSelectChangedLinstener              mOnItemSelectChangedLinstener;
    /**
     * Beans picked so far, in the order they were picked. The select methods below change it, and
     * getSelectedItem returns it as is, not as a copy.
     */
    private ArrayList<ContactsInfoBean>               selectedItem       = new ArrayList<>();
    /**
     * Used as the denominator of the count text and in listener reports; callers set it through
     * setSelectableItemCount.
     */
    private int                                       mSelectableItemCount;//可选数量
    /**
     * Added to the picked count both in the count text and in listener reports, so contacts added
     * earlier count as chosen.
     */
    private int                                       mHasAddSize;   //已添加数量
    private RecyclerView recyclerView;
    /**
     * Ids of contacts already added. Every child bind and selectedAll check this list.
     */
    private List<String> mAddIdList;

    public SelectPersonGroupAdapter(Context context, ArrayList<ContactsInfoBean> data, RecyclerView recyclerView) {
        super(context, recyclerView);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.recyclerView = recyclerView;
    }

    private void initSelectableItemCount() {
        if (mData != null) {
            mSelectableItemCount = 0;
            for (ContactsInfoBean bean : mData) {
                if (bean.ItemType == ExpandableBaseRecyclerAdapter.TYPE_CHILD) {
                    if (bean != null && !bean.isAdded() && !bean.isSelected()) {
                        mSelectableItemCount++;
                    }
                }
            }

        }
    }

    /**
     * Example: 3 picked, 2 already added and 10 selectable gives "5/10".
     */
    public String getSelectedCountText() {
        return String.format("%d/%d", selectedItem.size() + mHasAddSize, mSelectableItemCount);
    }

    public int getSelectableItemCount() {
        return mSelectableItemCount;
    }

    public ArrayList<ContactsInfoBean> getData() {
        return mData;
    }

    private void getChildItems(int groupPosition) {
    }


    @Override
    public boolean isPinnedPosition(int position) {
        return false;
    }

    /**
     * Read on each bind, so a change appears after the next redraw and leaves existing selections
     * in place.
     */
    public void setSingleSelect(boolean singleSelect) {
        isSingleSelect = singleSelect;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        switch (viewType) {
            case ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER:
                // Only header and child types get a layout. Each layout is inflated against parent
                // without attaching it, because the list attaches rows itself.
                View view = mInflater.inflate(R.layout.list_item_simple_group_expand_title, parent, false);
                holder = new TitleViewHolder(view, recyclerView);
                break;
            case ExpandableBaseRecyclerAdapter.TYPE_CHILD:
                view = mInflater.inflate(R.layout.list_item_select_person_group, parent, false);
                holder = new ContentViewHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER:
                ((TitleViewHolder) holder).bind(position);
                break;
            case ExpandableBaseRecyclerAdapter.TYPE_CHILD:
                ((ContentViewHolder) holder).bind(position);
                break;
        }
    }

    /**
     *  联系人列表项
     */
    class ContentViewHolder extends ViewHolder {

        @BindView(R.id.iv_head)
        UserIconView ivHead;
        @BindView(R.id.tv_name)
        TextView     tvName;
        @BindView(R.id.tv_num)
        TextView     tvNum;
        @BindView(R.id.tv_already_add)
        TextView     tvAlreadyAdd;

        @BindView(R.id.checkbox)
        CheckBox checkbox;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            ContactsInfoBean item = (ContactsInfoBean) getItem(position);
            bindChildItem(this, item);
            // Rounds the bottom corners only on a group's last child; together with the expanded
            // header's top corners, each group reads as one card.
            if (isGroupBottomItem(position)) {
                itemView.setBackgroundResource(R.drawable.list_item_round_bottom);
            } else {
                itemView.setBackgroundResource(R.drawable.list_item_round_middle);
            }
        }

        /**
         * Every branch below sets the checkbox, the added label and the click listener again,
         * because holders are recycled between contacts.
         */
        private void bindChildItem( ContentViewHolder holder, final ContactsInfoBean expandItem) {

            holder.tvName.setText(expandItem.getContantName());

            holder.tvNum.setText(expandItem.getPhone());
            holder.ivHead.loadWithSexFace(expandItem.getSex(), expandItem.getUserImgUrl());

                //单选
                if (isSingleSelect && !isInAddList(expandItem)) {

                    // Single select covers only contacts that are not yet added; added contacts go
                    // to the other branch and show the added label.
                    holder.checkbox.setChecked(expandItem.isSelected());
                    holder.checkbox.setVisibility(View.VISIBLE);
                    holder.tvAlreadyAdd.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the selected row again does nothing, so in single select a
                            // tap can change the pick but cannot clear it.
                            if (!expandItem.isSelected()) {
                                expandItem.setSelected(true);
                                changeSingleSelect(expandItem);
                            }
                        }
                    });
                } else {  //多选
                    // 区分已添加和未添加的人
                        // Matching uses the contact id, and an empty id never counts as added.
                        if (isInAddList(expandItem)) {
                            // The added flag is only written when a row is bound, so a row not yet
                            // bound may not carry it; for that reason selectedAll also checks the
                            // id list.
                            expandItem.setAdded(true);
                            holder.checkbox.setVisibility(View.GONE);
                            holder.tvAlreadyAdd.setVisibility(View.VISIBLE);
                            //已添加的项不能点击
                            holder.itemView.setOnClickListener(null);
                            setAlreadyAddText(holder.tvAlreadyAdd);
                        } else {
                            expandItem.setAdded(false);
                            holder.checkbox.setVisibility(View.VISIBLE);
                            holder.tvAlreadyAdd.setVisibility(View.GONE);
                            holder.checkbox.setChecked(expandItem.isSelected());

                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //进行状态切换
                                    expandItem.setSelected(!expandItem.isSelected());
                                    // The flag is flipped first, so changeMutilSelect reads the
                                    // new state when it decides to add or remove the bean.
                                    changeMutilSelect(expandItem);
                                }
                            });
                        }

                }
        }
    }

    private boolean isInAddList(ContactsInfoBean bean) {
        String id = bean.getContactId();
        // Example: with added ids [a, b], contact b matches and contact c does not; while no id
        // list is set, nothing matches.
        return mAddIdList != null && !TextUtils.isEmpty(id) && mAddIdList.contains(id);
    }

    private void setAlreadyScoreText(TextView textView){
        textView.setVisibility(View.VISIBLE);
        textView.setText("已评分");
        textView.setTextColor(mContext.getResources().getColor(R.color.normal_text_descrition));
    }

    private void setAlreadyAddText(TextView textView){
        textView.setVisibility(View.VISIBLE);
        textView.setText("已添加");
        textView.setTextColor(mContext.getResources().getColor(R.color.yellow_ff6e00));
    }

    /**
     * 单选时更新选中项
     * @param changeData 本次选中的项
     */
    private void changeSingleSelect(ContactsInfoBean changeData) {
        // Only child rows can be picked; for any other type, nothing is redrawn and the listener
        // is not called.
        if (changeData.ItemType == ExpandableBaseRecyclerAdapter.TYPE_CHILD) {
            for (ContactsInfoBean bean : mData) {  //只保留本次选中的项
                if (bean.ItemType == ExpandableBaseRecyclerAdapter.TYPE_CHILD) {
                    if (bean != null) {
                        // Selection goes by contact id, so if one contact appears under two
                        // groups, both rows show as checked, while selectedItem holds only the
                        // tapped bean.
                        if (!changeData.getContactId().equals(bean.getContactId())) {
                            bean.setSelected(false);
                        } else {
                            bean.setSelected(true);
                        }
                    }
                }
            }

            //本次选择的更新
            selectedItem.clear();
            selectedItem.add(changeData);
            notifyDataSetChanged();
            // Runs after selectedItem is final, so the reported count includes this pick.
            itemSelectChanged();
        }
    }

    private void changeMutilSelect(ContactsInfoBean expandItem) {

        // A bean is added only when it is newly selected and not yet listed, and it is removed
        // when it is deselected, so this path never lists a bean twice.
        if (expandItem != null && expandItem.isSelected()) {
            if (!selectedItem.contains(expandItem)) {
                selectedItem.add(expandItem);
            }
        } else {
            selectedItem.remove(expandItem);
        }
        notifyDataSetChanged();
        itemSelectChanged();
    }

    /**
     * Returns the live list, so callers see later changes, and any change a caller makes alters
     * the counts this adapter reports.
     */
    public ArrayList<ContactsInfoBean> getSelectedItem() {
        return selectedItem;
    }

    public void selectedAll() {
        if (mData != null) {
            for (ContactsInfoBean bean : mData) {
                if (bean.ItemType == ExpandableBaseRecyclerAdapter.TYPE_CHILD) {
                    // Skips contacts that are already added, whether by flag or by id, and
                    // contacts that are already selected, so no bean is listed twice.
                    if (bean != null && !bean.isAdded() && !isInAddList(bean) && !bean.isSelected()) {
                        bean.setSelected(true);
                        if (!selectedItem.contains(bean)) {
                            selectedItem.add(bean);
                        }
                    }
                }
            }

            // Requests one redraw and makes one callback for the whole pass, even when no bean
            // changed.
            notifyDataSetChanged();
            itemSelectChanged();
        }
    }

    public void unSelectedAll() {
        if (mData != null) {
            for (ContactsInfoBean bean : mData) {
                if (bean.ItemType == ExpandableBaseRecyclerAdapter.TYPE_CHILD) {
                    // Clears only beans that are selected and not flagged as added, and removes
                    // each of them from selectedItem.
                    if (bean != null && !bean.isAdded() && bean.isSelected()) {
                        bean.setSelected(false);
                        if (selectedItem.contains(bean)) {
                            selectedItem.remove(bean);
                        }
                    }
                }
            }

            notifyDataSetChanged();
            itemSelectChanged();
        }
    }




    class TitleViewHolder extends HeaderViewHolder {
        @BindView(R.id.tv_title)
        TextView   tvTitle;
        @BindView(R.id.v_top)
        View       viewTop;
        @BindView(R.id.rl_parent)
        RelativeLayout rlParent;

        public TitleViewHolder(View v, RecyclerView recyclerView) {
            // The arrow image and the list are handed to the base header holder before the
            // annotated fields are bound.
            super(v, (ImageView) v.findViewById(R.id.iv_arrow), recyclerView);
            ButterKnife.bind(this, v);
        }

        @Override
        public void bind(int position) {
            // The base bind runs first; then the title, spacer and background are set for this
            // row.
            super.bind(position);
            bindTitle(position);
        }

        private void bindTitle(int position) {
            // Only the first row of the whole list shows the top spacer.
            if(position==0){
                viewTop.setVisibility(View.VISIBLE);
            }else{
                viewTop.setVisibility(View.GONE);
            }
            ContactsInfoBean expandable = (ContactsInfoBean) getItem(position);
            tvTitle.setText(expandable.getGroupName());
            setItemViewBackgroud(position);
        }

        @Override
        protected void handleClick() {
            super.handleClick();
            // Recomputes the background after the base click handling, at the holder's current
            // position, so the corners follow the group's expanded state after the click.
            setItemViewBackgroud(getLayoutPosition());
        }

        private void setItemViewBackgroud(int position) {
            // An expanded group with children gets only its top corners rounded, because its last
            // child closes the card; otherwise the header is fully rounded.
            if (isExpanded(position) && childCount() > 0) {
                itemView.setBackgroundResource(R.drawable.list_item_round_top);
            } else {
                itemView.setBackgroundResource(R.drawable.list_item_round_normal);
            }
        }
    }

    private boolean isGroupBottomItem(int position) {

        // Example: with 5 rows, position 4 counts as a bottom item because 4 + 1 >= 5; position 2
        // counts only if row 3 is a group header.
        return position + 1 >= getItemCount() || getItemViewType(position + 1) == ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER;
    }

    public void setOnItemSelectChangedLinstener(OnItemSelectChangedLinstener onItemSelectChangedLinstener) {
        mOnItemSelectChangedLinstener = onItemSelectChangedLinstener;
    }

    public interface OnItemSelectChangedLinstener {
        /**
         *
         * @param selectableCount 可选中数量
         * @param selectedCount 已选中数量（包括已添加的数量）
         *
         * */
        void onItemSelectChanged(int selectableCount, int selectedCount);
    }

    private void itemSelectChanged() {
        if (mOnItemSelectChangedLinstener != null) {
            // The second value adds in the added contacts, matching the numerator of
            // getSelectedCountText.
            mOnItemSelectChangedLinstener.onItemSelectChanged(mSelectableItemCount, selectedItem.size() + mHasAddSize);
        }
    }

    public void setData(ArrayList<ContactsInfoBean> data) {
        // Only stores the list; it requests no redraw and leaves selectedItem unchanged, so
        // callers must refresh the list themselves.
        mData = data;
    }

    public void setSelectableItemCount(int selectableItemCount) {
        this.mSelectableItemCount = selectableItemCount;
    }

    /**
     *  设置已添加的联系人id列表
     */
    public void setHasAddList(List<String> list) {
        // The ids are read on each bind, so a new list shows after the next redraw.
        mAddIdList = list;
    }

    /**
     *  设置已添加数量
     */
    public void setHasAddDataSize(int allSize) {
        // This count is used only in the count text and in reports; it is not compared with the id
        // list.
        mHasAddSize = allSize;
    }
}
