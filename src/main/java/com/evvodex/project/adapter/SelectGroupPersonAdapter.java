/*
 * Shows contacts as checkable rows and tracks which ones the user picks, in single- or
 * multi-select mode. A pick is stored twice: as the selected flag on each ContactsInfoBean and as
 * an entry in mSelectList. The click handlers, selectedAll and unSelectedAll update both, then
 * redraw every row and report the counts to the listener. Contacts flagged as added are left out
 * of the selectable count and of select-all and unselect-all, and in multi-select mode they show a
 * label instead of a checkbox. The mode is read when rows bind, so setSingleSelect affects rows
 * bound after it.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.ContactsInfoBean;
import com.evvodex.project.view.UserIconView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 选择组联系人适配器
 */

public class SelectGroupPersonAdapter extends BaseRoundRecyclerAdapter {

    //类型：分组(头部)
    public static final int TYPE_GROUP = 1;
    //类型：联系人
    public static final int TYPE_CONTACT = 2;

    private final RecyclerView mRecyclerView;
    private final Context mContext;
    private ArrayList<ContactsInfoBean> mData;
    private boolean isSingleSelect = false;
    /**
     * Holds picks in the order they were made; getSelectedItem returns this same list, so a
     * caller's reference sees later changes.
     */
    private ArrayList<ContactsInfoBean> mSelectList;

    /**
     * Number of contacts that were neither added nor already selected in the data passed to
     * setData; it feeds getSelectedCountText and the listener.
     */
    private int mSelectableItemCount;
    private SimpleGroupExpandAdapter.OnItemSelectChangedLinstener mOnItemSelectChangedLinstener;

    //已经添加的联系人
    private List<String> mContactIdList;

    public SelectGroupPersonAdapter(Context context, RecyclerView recyclerView) {
        mSelectList = new ArrayList<>();
        this.mContext = context;
        this.mRecyclerView = recyclerView;
    }

    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }

    public void setItems(List items) {
        // The list must be an ArrayList, or the cast throws ClassCastException.
        setData((ArrayList) items);
    }

    @Override
    public void setData(ArrayList data) {
        super.setData(data);
        mData = data;
        // This must follow the assignment to mData, which the count reads.
        initSelectableItemCount();
    }

    private void initSelectableItemCount() {
        // Counting happens only while the count is still zero, so later data sets do not change it
        // once it is positive. For example, five contacts, two added and one already selected,
        // give 2.
        if (mData == null || mSelectableItemCount > 0) return;
        for (ContactsInfoBean data : mData) {//过滤出可以被邀请的用户数
            if (!data.isAdded() && !data.isSelected()) {
                mSelectableItemCount++;
            }
        }
    }

    public void setSingleSelect(boolean singleSelect) {
        isSingleSelect = singleSelect;
    }

    public String getSelectedCountText() {
        // For example, one pick out of two selectable contacts gives "1/2".
        return String.format("%d/%d", mSelectList.size(), mSelectableItemCount);
    }


    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        // Every row gets a ContactsViewHolder, whatever its view type.
        return new ContactsViewHolder(view);
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_select_group_persion, parent, false);
    }


    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        // 联系人
        ((ContactsViewHolder) holder).bind(position);

    }

    private boolean isGroupBottomItem(int position) {
        return position + 1 >= getItemCount() || getItemViewType(position + 1) == 258;
    }

    private void changeSingleSelect(ContactsInfoBean info) {
        // This compares by identity, so only the tapped bean stays flagged and all other beans in
        // the base data are cleared.
        for (ContactsInfoBean bean : (ArrayList<ContactsInfoBean>) getData()) {
            if (bean == info) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }
        }
        // If info is already listed, the list is left as it is; otherwise it is replaced by info
        // alone.
        if (!mSelectList.contains(info)) {
            mSelectList.clear();
            mSelectList.add(info);
        }
        // Redrawing every row is what unchecks the previously picked row on screen.
        notifyDataSetChanged();
        itemSelectChanged();
    }

    private void changeMutilSelect(ContactsInfoBean info) {
        // The caller has already flipped the flag; this brings mSelectList in line with it, and
        // the contains checks keep entries unique.
        if (info.isSelected()) {
            if (!mSelectList.contains(info)) {
                mSelectList.add(info);
            }
        } else {
            if (mSelectList.contains(info)) {
                mSelectList.remove(info);
            }
        }
        notifyDataSetChanged();
        itemSelectChanged();
    }

    public void selectedAll() {
        if (mData == null) return;
        for (ContactsInfoBean info : mData) {
            // Contacts already flagged as selected are left alone and are not added to mSelectList
            // here.
            if (!info.isAdded() && !info.isSelected()) {
                info.setSelected(true);
                if (!mSelectList.contains(info)) {
                    mSelectList.add(info);
                }
            }
        }
        notifyDataSetChanged();
        itemSelectChanged();
    }


    public void unSelectedAll() {
        if (mData == null) return;
        for (ContactsInfoBean info : mData) {
            // Only flagged, not-added contacts are cleared; added contacts keep their flag.
            if (!info.isAdded() && info.isSelected()) {
                info.setSelected(false);
                if (mSelectList.contains(info)) {
                    mSelectList.remove(info);
                }
            }
        }
        notifyDataSetChanged();
        itemSelectChanged();
    }

    public ArrayList<ContactsInfoBean> getSelectedItem() {
        return mSelectList;
    }

    public void setOnItemSelectChangedLinstener(SimpleGroupExpandAdapter.OnItemSelectChangedLinstener linstener) {
        mOnItemSelectChangedLinstener = linstener;
    }

    private void itemSelectChanged() {
        if (mOnItemSelectChangedLinstener != null) {
            // Reports the selectable count first, then the number picked.
            mOnItemSelectChangedLinstener.onItemSelectChanged(mSelectableItemCount, mSelectList.size());
        }
    }

    public interface OnItemSelectChangedLinstener {
        void onItemSelectChanged(int itemCount, int selectCount);
    }


    class ContactsViewHolder extends ViewHolder {
        @BindView(R.id.iv_user)
        UserIconView ivUser;
        @BindView(R.id.tv_contact_name)
        TextView tvContactName;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_already_add)
        TextView tvAlreadyAdd;
        @BindView(R.id.checkbox)
        CheckBox checkbox;

        public ContactsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            bindContentItem(position);
        }

        private void bindContentItem(int position) {
            final ContactsInfoBean info = (ContactsInfoBean) getItem(position);
            tvContactName.setText(info.getContantName());
            // isEmpty is true for null and for an empty string, and either one hides the phone
            // line.
            if (TextUtils.isEmpty(info.getPhone())) {
                tvPhone.setVisibility(View.GONE);
            } else {
                tvPhone.setText(info.getPhone());
                tvPhone.setVisibility(View.VISIBLE);
            }
            ivUser.loadWithSexFace(info.getSex(), info.getUserImgUrl());
            // In single-select mode the added label is hidden, and added contacts can be picked
            // like any other.
            if (isSingleSelect) {// 是否是单选
                tvAlreadyAdd.setVisibility(View.GONE);
                checkbox.setChecked(info.isSelected());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the row that is already picked does nothing, so single-select
                        // mode never goes back to having no pick.
                        if (!info.isSelected()) {
                            info.setSelected(true);
                            changeSingleSelect(info);
                        }
                    }
                });

            } else {
                if (info.isAdded()) {
                    tvAlreadyAdd.setVisibility(View.VISIBLE);
                    checkbox.setVisibility(View.GONE);
                    // 复用的item可能还带着其他联系人的点击事件
                    itemView.setOnClickListener(null);
                } else {
                    tvAlreadyAdd.setVisibility(View.GONE);
                    checkbox.setVisibility(View.VISIBLE);
                    checkbox.setChecked(info.isSelected());
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is flipped first because changeMutilSelect reads it to
                            // decide whether to add or remove.
                            info.setSelected(!info.isSelected());
                            changeMutilSelect(info);
                        }
                    });
                }
            }

        }


    }

}
