/*
 * Lists local phone contacts under letter header rows, each contact with a checkbox, for picking
 * people to add to an organization. The first contact picked sets a mode, registered or
 * unregistered, and rows of the other kind are disabled until nothing is selected. A click toggles
 * the item, rebuilds the list of selected contacts, reports the mode and list to the listener and
 * redraws every row. mFirstSelectedType is shared state: clicks write it and every bind reads it.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.logic.contact.LocalContactBean;
import com.evvodex.project.util.PackageUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.view.UserIconView;

import java.util.ArrayList;
import java.util.List;

public class OrgAddPersonLocalContactAdapter extends BaseRecycleAdapter {

    /**
     * Header rows use type 0 and contact rows use type 1.
     */
    private final int HEAD_TYPE = 0;
    public static final int SELECTED_TYPE_NORMAL = 0;
    public static final int SELECTED_TYPE_REGISTER = 1;
    public static final int SELECTED_TYPE_UNREGISTER = 2;

    /**
     * Starts at 0, which is SELECTED_TYPE_NORMAL, meaning nothing has been picked yet.
     */
    private int mFirstSelectedType;

    private OnClickItemCallbackListener mListener;

    public OrgAddPersonLocalContactAdapter(Context context) {
    }

    public void setListener(OnClickItemCallbackListener listener) {
        mListener = listener;
    }

    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        LocalContactBean bean = (LocalContactBean) getItem(position);
        // Every item must be a LocalContactBean; isGroupData marks the letter headers.
        return bean.isGroupData() ? HEAD_TYPE : 1;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        if (viewType == HEAD_TYPE) {
            return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_local_contact_group, parent, false);
        } else {
            return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_local_contact, parent, false);
        }
    }

    @Override
    protected BaseRecycleAdapter.ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        if (viewType == HEAD_TYPE) {
            return new ParentViewHolder(viewType, itemView);
        } else {
            return new ViewHolder(viewType, itemView);
        }
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        final LocalContactBean item = (LocalContactBean) getItem(position);
        // The holder's viewType was fixed when it was created, so it agrees with the class the
        // cast expects.
        if (holder.viewType == HEAD_TYPE) {
            ((ParentViewHolder) holder).tvGroupName.setText(item.getLetter());
        } else {
            ViewHolder viewHolde = (ViewHolder) holder;
            viewHolde.tvName.setText(item.getDesplayName());
            viewHolde.checkBox.setChecked(item.isSelected());
            viewHolde.tvMobile.setText(item.getMobile());
            // Only a value of 1 counts as registered or as already a member; any other value
            // counts as false.
            final boolean isRgister = item.getIsRegister() == 1 ? true : false;
            final boolean isJoinOrg = item.getIsJoinOrgan() == 1 ? true : false;

            // A contact who is registered or already a member gets the dark "registered" text, and
            // all others get the gray "unregistered" text.
            viewHolde.tvStatus.setText((isRgister || isJoinOrg) ? R.string.org_add_person_is_register : R.string.org_add_person_un_register);
            viewHolde.tvStatus.setTextColor((isRgister || isJoinOrg) ? PackageUtil.getColor(R.color.black_070707) :
                    PackageUtil.getColor(R.color.gray_b8b8b8));

            // The row is enabled again first, because a recycled holder may have been disabled for
            // another contact.
            viewHolde.itemView.setEnabled(true);
            viewHolde.checkBox.setEnabled(true);
            // && binds tighter than ||, so a row is disabled when the mode is REGISTER and the
            // contact is unregistered, or when the mode is UNREGISTER and the contact is
            // registered. For example, picking a registered contact first sets the mode to 1 and
            // disables every unregistered row.
            if (mFirstSelectedType == SELECTED_TYPE_REGISTER && !isRgister || mFirstSelectedType == SELECTED_TYPE_UNREGISTER && isRgister) {
                viewHolde.itemView.setEnabled(false);
                viewHolde.checkBox.setEnabled(false);
            }
            viewHolde.userIconView.loadWithSexFace("", item.getUserPic());
            viewHolde.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A contact who already belongs to the organization only gets a toast; neither
                    // the selection nor the mode changes.
                    if (isJoinOrg) {
                        ToastUtil.showMessage(R.string.org_add_person_in_orgn);
                    } else {
                        // The mode is set only while it is NORMAL, so the first contact picked
                        // decides it until the selection is emptied.
                        if (mFirstSelectedType == SELECTED_TYPE_NORMAL) {
                            if (isRgister) {
                                mFirstSelectedType = SELECTED_TYPE_REGISTER;
                            } else {
                                mFirstSelectedType = SELECTED_TYPE_UNREGISTER;
                            }
                        }
                        refreshData(item);
                    }
                }
            });

        }
    }

    /**
     * Toggles the item and then collects every selected non-header item in list order. When none
     * is left, the mode goes back to NORMAL, so deselecting the only pick re-enables both kinds of
     * row. The listener gets the mode and the list, then notifyDataSetChanged redraws all rows so
     * their enabled states follow the new mode.
     */
    private void refreshData(LocalContactBean item) {
        item.setSelected(!item.isSelected());
        List<LocalContactBean> datas = getData();
        boolean hasSelected = false;
        ArrayList<LocalContactBean> contacts = new ArrayList<>();
        if (datas != null && !datas.isEmpty()) {
            for (LocalContactBean data : datas) {
                if (!data.isGroupData() && data.isSelected()) {
                    hasSelected = true;
                    contacts.add(data);
                }
            }
        }
        if (!hasSelected) {
            mFirstSelectedType = SELECTED_TYPE_NORMAL;
        }
        if (mListener != null) {
            mListener.onClickItemCallbackSelectedList(mFirstSelectedType, contacts);
        }
        notifyDataSetChanged();
    }

    /**
     * Receives the current mode with the selected contacts after each toggle; when the list is
     * empty the mode is SELECTED_TYPE_NORMAL.
     */
    public interface OnClickItemCallbackListener {
        void onClickItemCallbackSelectedList(int selectedType, ArrayList<LocalContactBean> selectedContacts);
    }

    /**
     * Holder for contact rows (type 1), bound with ButterKnife to list_item_local_contact.
     */
    public static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.checkbox)
        CheckBox checkBox;
        @BindView(R.id.iv_head)
        UserIconView userIconView;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_mobile)
        TextView tvMobile;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        public ViewHolder(int viewType, View itemView) {
            super(viewType, itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for letter header rows (HEAD_TYPE), bound to list_item_local_contact_group.
     */
    public static class ParentViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.tv_group_name)
        TextView tvGroupName;

        public ParentViewHolder(int viewType, View itemView) {
            super(viewType, itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
