/*
 * Drives a list of saved shipping addresses that ends with a foot row for entering a new one. The
 * view type read from each item picks the layout and the holder. Binding then fills the row and
 * attaches click listeners that report edits, deletions, default changes and selections through
 * OnSelectAreaListener. The foot row's typed text, the chosen area, the selected position and the
 * new-address default flag are kept in adapter fields so that a rebind restores them. The area
 * text arrives through setProvinceCityArea, and the host reads the flag with isNewAddDefault.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.ShippingAddressBean;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.SwitchItemView;

public class ShippingAddressAdapter extends BaseRecycleAdapter {
    /**
     * These values are compared with the type each item reports, so the bean's type field must use
     * 1 for the foot row and 0 for a saved address.
     */
    private final int TYPE_CHILD = 0;
    private final int TYPE_FOOT = 1;
    private Context mContext;
    private OnSelectAreaListener onSelectAreaListener;
    /**
     * Position of the row last clicked, or -1 before any click. A second click on the same row
     * does nothing, and a click on another row rebinds this one.
     */
    private int lastPos = -1;

    public ShippingAddressAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Callbacks for the host screen. Every call site checks for a null listener, so events are
     * dropped silently until setOnSelectAreaListener is called.
     */
    public interface OnSelectAreaListener {
        /**
         * 点击选择地区
         */
        void select();

        /**
         * 编辑地址
         */
        void editAddress(int pos, ShippingAddressBean.Content data);

        /**
         * 设为默认地址
         */
        void setDefault(int lastPos, int pos, String adderssId);

        /**
         * 删除地址
         */
        void deleteAddress(int pos, String addressId);

        /**
         * 选择条目
         */
        void selectItem(int pos, String addressId, String shippingAddress, String shippingArea, String shipTo, String shipToPhone, boolean isNewPlace);
    }

    public void setOnSelectAreaListener(OnSelectAreaListener onSelectAreaListener) {
        this.onSelectAreaListener = onSelectAreaListener;
    }


    @Override
    public int getState() {
        return STATE_NO_MORE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // Items with no data fall back to the saved-address type, while any other type value from
        // the bean is passed on unchanged.
        final ShippingAddressBean.Content data = (ShippingAddressBean.Content) getItem(position);
        if (data != null) {
            return data.getType();
        }
        return TYPE_CHILD;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        View itemView;
        // Any view type other than the foot value gets the saved-address layout.
        if (viewType == TYPE_FOOT) {
            itemView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_shipping_address_foot, parent, false);
        } else {
            itemView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_shipping_address, parent, false);
        }
        return itemView;
    }

    @Override
    protected BaseRecycleAdapter.ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        if (viewType == TYPE_FOOT) {
            return new FootViewHolder(viewType, itemView);
        } else {
            return new ViewHolder(viewType, itemView);
        }
    }

    /**
     * Position whose checkbox is drawn checked at bind time, set from outside with setSelect.
     * While it is -1, every checkbox is unchecked on bind.
     */
    private int mSelectPos = -1;

    public void setProvinceCityArea(String provinceCityArea) {
        this.mProvinceCityArea = provinceCityArea;
        // Only the item at getDataSize() - 1 is refreshed, so the area shows at once only when the
        // foot row sits at that position.
        notifyItemChanged(getDataSize() - 1);
    }

    /**
     * Position of the last bound row whose item has isDefault equal to 1, or -1 if no such row has
     * been bound. It is passed to setDefault as the previous default.
     */
    private int curDefaultPos = -1;

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {

        @BindView(R.id.cb_select)
        CheckBox cbSelect;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_set_default)
        TextView tvSetDefault;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.tv_edit)
        TextView tvEdit;
        View itemView;

        /**
         * This constructor does not bind the annotated views, so their fields stay null when it is
         * used.
         */
        public ViewHolder(View inflate) {
            super(inflate);
        }

        public ViewHolder(int viewType, View itemView) {
            super(viewType, itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    static class FootViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.cb_select)
        CheckBox cbSelect;
        @BindView(R.id.tv_shipping_area)
        TextView tvShippingArea;
        @BindView(R.id.et_name)
        EditText etName;
        @BindView(R.id.et_phone)
        EditText etPhone;
        @BindView(R.id.et_address)
        EditText etAddress;
        @BindView(R.id.rl_area)
        RelativeLayout rlArea;
        @BindView(R.id.switch_default)
        SwitchItemView switchDefalt;
        View itemView;

        public FootViewHolder(int viewType, View itemView) {
            super(viewType, itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }

    private String mProvinceCityArea;
    private String mAddress;
    private String mName;
    private String mPhone;
    /**
     * Follows the foot row's switch. It changes only when the user toggles the switch, not when
     * rows are bound.
     */
    private boolean mNewAddDefault;

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, final int position) {
        super.onBindItemViewHolder(holder, position);
        final ShippingAddressBean.Content data = (ShippingAddressBean.Content) getItem(position);
        // Rows whose item is null keep what the recycled holder last showed, including its old
        // text and listeners.
        if (data != null) {
            if (getOtherItemViewType(position) == TYPE_FOOT) {
                FootViewHolder footViewHolder = (FootViewHolder) holder;
                // Listeners are replaced on every bind, and each one captures the position it was
                // bound at. Callbacks therefore report that bind-time position until the row is
                // bound again.
                footViewHolder.switchDefalt.setOnToggleChangedListener(new SwitchItemView.OnToggleChangedListener() {
                    @Override
                    public void onToggle(boolean checked) {
                        mNewAddDefault = checked;
                    }
                });
                footViewHolder.tvShippingArea.setText(StringUtil.getNotNullString(mProvinceCityArea));
                footViewHolder.etAddress.setText(StringUtil.getNotNullString(mAddress));
                footViewHolder.etName.setText(StringUtil.getNotNullString(mName));
                footViewHolder.etPhone.setText(StringUtil.getNotNullString(mPhone));
                // Only mSelectPos decides the checked state here. A click that checks a box
                // directly is not stored, so a later rebind of that row shows the state from
                // mSelectPos again.
                footViewHolder.cbSelect.setChecked(mSelectPos == position);
                footViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lastPos != position) {
                            if (lastPos != -1) {
                                // Rebinding the previously clicked row redraws its checkbox from
                                // mSelectPos.
                                notifyItemChanged(lastPos);
                            }
                            lastPos = position;
                            footViewHolder.cbSelect.setChecked(true);
                            if (onSelectAreaListener != null) {
                                // The typed text is saved only when a listener is set. It is then
                                // passed as a new place with an empty address id.
                                mAddress = footViewHolder.etAddress.getText().toString().trim();
                                mName = footViewHolder.etName.getText().toString().trim();
                                mPhone = footViewHolder.etPhone.getText().toString().trim();
                                onSelectAreaListener.selectItem(position, "", mAddress, StringUtil.getNotNullString(mProvinceCityArea), mName, mPhone, true);
                            }
                        }
                    }
                });
                footViewHolder.rlArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onSelectAreaListener != null) {
                            onSelectAreaListener.select();
                        }
                        // The typed text is saved so that the rebind triggered by
                        // setProvinceCityArea puts it back.
                        mAddress = footViewHolder.etAddress.getText().toString().trim();
                        mName = footViewHolder.etName.getText().toString().trim();
                        mPhone = footViewHolder.etPhone.getText().toString().trim();
                    }
                });
            } else {
                final ViewHolder viewHolder = (ViewHolder) holder;
                // Binding is what updates curDefaultPos, so after a default change the host must
                // rebind the rows for this value to move.
                if (data.getIsDefault() == 1) {
                    curDefaultPos = position;
                    viewHolder.tvSetDefault.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_address_select, 0, 0, 0);
                } else {
                    viewHolder.tvSetDefault.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_address_normal, 0, 0, 0);
                }
                viewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onSelectAreaListener != null)
                            onSelectAreaListener.editAddress(position, data);
                    }
                });
                viewHolder.tvSetDefault.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the row that is already the default sends nothing.
                        if (curDefaultPos != position) {
                            if (onSelectAreaListener != null)
                                onSelectAreaListener.setDefault(curDefaultPos, position, data.getId());
                        }
                    }
                });
                viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onSelectAreaListener != null)
                            onSelectAreaListener.deleteAddress(position, data.getId());
                    }
                });
                viewHolder.tvName.setText(StringUtil.getNotNullString(data.getName()));
                viewHolder.tvPhone.setText(StringUtil.getNotNullString(data.getMobile()));
                String shippingAddress = data.getAddress();
                viewHolder.tvAddress.setText(StringUtil.getNotNullString(shippingAddress));
                viewHolder.cbSelect.setChecked(mSelectPos == position);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lastPos != position) {
                            if (lastPos != -1) {
                                notifyItemChanged(lastPos);
                            }
                            lastPos = position;
                            viewHolder.cbSelect.setChecked(true);
                            if (onSelectAreaListener != null) {
                                // 省 市 区          详细地址
                                String addressAll = data.getAddress();
                                // Both parts stay empty when the address is empty or has fewer
                                // than three space-separated parts. Consecutive spaces give empty
                                // parts, and these still count toward the three.
                                String shippingArea = "";
                                String shippingAddress = "";
                                if (!TextUtils.isEmpty(addressAll)) {
                                    String[] split = addressAll.split(" ");
                                    if (split != null) {
                                        if (split.length >= 3) {
                                            // The first three parts form the area and the rest are
                                            // joined with single spaces, e.g. "A B C 12 Road" gives
                                            // area "A B C" and address "12 Road".
                                            shippingArea = split[0] + " " + split[1] + " " + split[2];
                                            if (split.length > 3) {
                                                for (int i = 3; i < split.length; i++) {
                                                    shippingAddress += (i > 3 ? " " : "") + split[i];
                                                }
                                            }
                                        }
                                    }
                                }
                                // Passes false as the new-place flag, together with the stored id
                                // and the unsplit name and mobile.
                                onSelectAreaListener.selectItem(position, data.getId(), shippingAddress, shippingArea, data.getName(), data.getMobile(), false);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Reports the last state of the foot row's switch, which is false until the switch is toggled.
     */
    public boolean isNewAddDefault() {
        return mNewAddDefault;
    }

    /**
     * Does not refresh any row, so the new position shows only when each row is next bound.
     */
    public void setSelect(int pos) {
        this.mSelectPos = pos;
    }
}
