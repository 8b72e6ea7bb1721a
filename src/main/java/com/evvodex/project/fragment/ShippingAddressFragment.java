/*
 * Lets the user either pick one of the shipping addresses passed in through the fragment arguments
 * or fill in a form for a new one, and hands the result back to the calling activity. With a list
 * in the arguments, a type-1 entry is appended for the adapter, and the adapter reports row
 * choices, default changes, deletions, edits and area requests through the OnSelectAreaListener
 * callbacks, which store what they need in the m* fields. Without a list, the inline form is shown
 * instead. The title-bar confirm button runs commit, which either finishes at once, returns the
 * chosen entry, or saves a new address: saveSuccess reloads the list, and callbackAddressList then
 * finishes with it. Area picking and editing open other pages for a result, and onActivityResult
 * tells them apart by request code.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.ShippingAddressAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.Region;
import com.evvodex.project.bean.ShippingAddressBean;
import com.evvodex.project.bean.ShippingAddressSaveBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ShippingAddressContract;
import com.evvodex.project.presenter.ShippingAddressPresenter;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.SwitchItemView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShippingAddressFragment extends BaseRecycleViewFragment<ShippingAddressPresenter, ShippingAddressContract.View> implements ShippingAddressContract.View, ShippingAddressAdapter.OnSelectAreaListener {

    @BindView(R.id.ll_new_address)
    View llNewAddress;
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

    /**
     * Request codes that let onActivityResult tell the area picker's result from the edit page's
     * result.
     */
    private final int REQUEST_SELECT_AREA = 101;
    private final int REQUEST_EDIT_ADDRESS = 102;
    /**
     * The chosen address's fields, filled by selectItem or, in form mode, read from the inline
     * form in commit.
     */
    private String mId;
    private String mArea;
    private String mAddress;
    private String mName;
    private String mPhone;
    /**
     * True when commit must save a new address through the presenter instead of returning the
     * chosen entry directly.
     */
    private boolean mNewAdd = false;
    /**
     * -1 means nothing is chosen, and commit then finishes without setting a result.
     */
    private int mSelectPostion = -1;
    private List<ShippingAddressBean.Content> mList;
    /**
     * Adapter positions saved when a request is sent, so the success callbacks know which rows to
     * change.
     */
    private int mCurPosition;
    private int mLastPosition;

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shipping_address;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
        initMenuItems();
        mSwipeRefresh.setState(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((ShippingAddressAdapter) mAdapter).setOnSelectAreaListener(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 when the key is missing, so an arguments bundle without a
            // position preselects row 0.
            mSelectPostion = arguments.getInt("com.evvodex.project.INTENT_POSITION");
            ((ShippingAddressAdapter) mAdapter).setSelect(mSelectPostion);
            // The cast to ArrayList in setData below needs the caller to have passed an ArrayList;
            // any other List type throws ClassCastException.
            mList = (List<ShippingAddressBean.Content>) arguments.getSerializable("com.evvodex.project.INTENT_MODEL");
            if (mList != null) {
                llNewAddress.setVisibility(View.GONE);
                // The trailing type-1 entry is only for the adapter; commit strips it off again
                // before the list is returned.
                ShippingAddressBean.Content header = new ShippingAddressBean.Content();
                header.setType(1);
                mList.add(header);
                mAdapter.setData((ArrayList<ShippingAddressBean.Content>) mList);
            } else {
                // Form mode: the list is hidden and the area row opens the picker through onClick.
                mNewAdd = true;
                mSwipeRefresh.setVisibility(View.GONE);
                llNewAddress.setVisibility(View.VISIBLE);
                rlArea.setOnClickListener(this);
                cbSelect.setChecked(true);
                // The form is the chosen entry, whatever position the caller passed.
                mSelectPostion = 0;
            }
        }
    }

    /**
     * Adds a confirm button to the host activity's title bar; a tap anywhere on the inflated view
     * runs commit.
     */
    private void initMenuItems() {
        View inflate = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        TextView btn = (TextView) inflate.findViewById(R.id.tv_commit);
        btn.setVisibility(View.VISIBLE);
        btn.setText(getString(R.string.ok));
        getBaseActivity().getTitleBar().addRightView(inflate);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });
    }

    /**
     * 确定
     */
    private void commit() {
        // Finishing without setResult leaves the activity's result at its default,
        // RESULT_CANCELED, unless something set it earlier.
        if (mSelectPostion == -1) {
            getActivity().finish();
        } else {
            // In form mode the typed values replace anything selectItem stored.
            if (llNewAddress.getVisibility() == View.VISIBLE) {
                mArea = tvShippingArea.getText().toString().trim();
                mAddress = etAddress.getText().toString().trim();
                mName = etName.getText().toString().trim();
                mPhone = etPhone.getText().toString().trim();
            }
            // Fields are checked in order, and only the first empty one is reported; nothing is
            // saved or returned until all four are filled.
            if (TextUtils.isEmpty(mArea)) {
                ToastUtil.showMessage("省市区不能为空");
            } else if (TextUtils.isEmpty(mAddress)) {
                ToastUtil.showMessage("详细地址不能为空");
            } else if (TextUtils.isEmpty(mName)) {
                ToastUtil.showMessage("姓名不能为空");
            } else if (TextUtils.isEmpty(mPhone)) {
                ToastUtil.showMessage("电话不能为空");
            } else {
                if (mNewAdd) {
                    // Area and street are joined by one space, for example "P C D" + " " + "No.
                    // 5". The last argument is "1" when the default switch of the form in use
                    // (this screen's own, or the list's footer row) is on, otherwise "0".
                    boolean isDefault = llNewAddress.getVisibility() == View.VISIBLE ? switchDefalt.isOpened() : ((ShippingAddressAdapter) mAdapter).isNewAddDefault();
                    mPresenter.saveAddress("0", mName, mPhone, mArea + " " + mAddress, isDefault ? "1" : "0");
                } else {
                    // Drops the type-1 entry appended in onActivityCreated, checking its type so
                    // that a real address in last place is kept.
                    if (mList != null && mList.size() > 0) {
                        int size = mList.size() - 1;
                        ShippingAddressBean.Content header = mList.get(size);
                        if (header != null && header.getType() == 1) {
                            mList.remove(size);
                        }
                    }
                    Intent intent = new Intent();
                    // The id extra is null if no selectItem call supplied one.
                    intent.putExtra("com.evvodex.project.INTENT_MODEL", (Serializable) mList);
                    intent.putExtra("id", mId);
                    intent.putExtra("name", mName);
                    intent.putExtra("address", mAddress);
                    intent.putExtra("phone", mPhone);
                    intent.putExtra("area", mArea);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected ShippingAddressPresenter onCreatePresenter() {
        return new ShippingAddressPresenter(this);
    }

    @Override
    protected ShippingAddressAdapter getListAdapter() {
        return new ShippingAddressAdapter(getActivity());
    }

    /**
     * Only rl_area is handled, and its listener is set only in form mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_area:
                ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.SELECT_AREA, null, REQUEST_SELECT_AREA);
                break;
        }
    }

    /**
     * The adapter's own area row opens the same picker with the same request code, so its result
     * takes the same branch in onActivityResult.
     */
    @Override
    public void select() {
        ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.SELECT_AREA, null, REQUEST_SELECT_AREA);
    }

    /**
     * The server call only gets the id; the positions are kept so that setDefaultSuccess can move
     * the default flag between rows.
     */
    @Override
    public void setDefault(int lastPosition, int curPosition, String id) {
        this.mLastPosition = lastPosition;
        this.mCurPosition = curPosition;
        mPresenter.setDefaultAddress(id);
    }

    @Override
    public void deleteAddress(int position, String id) {
        this.mCurPosition = position;
        mPresenter.deleteAddress(id);
    }

    /**
     * The saved position tells onActivityResult which list entry the edited model replaces.
     */
    @Override
    public void editAddress(int position, ShippingAddressBean.Content model) {
        this.mCurPosition = position;
        Bundle args = new Bundle();
        args.putSerializable("com.evvodex.project.INTENT_MODEL", model);
        ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.EDIT_SHIPPING_ADDRESS, args, REQUEST_EDIT_ADDRESS);
    }

    /**
     * Called by the adapter when a row is picked; isNewAdd tells commit whether to save through
     * the presenter or return the values.
     */
    @Override
    public void selectItem(int selectPosition, String id, String address, String area, String name, String phone, boolean isNewAdd) {
        this.mSelectPostion = selectPosition;
        this.mNewAdd = isNewAdd;
        this.mId = id;
        this.mAddress = address;
        this.mName = name;
        this.mPhone = phone;
        this.mArea = area;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three parts must be present, otherwise the result is ignored. Names are joined with
        // single spaces: province "A", city "B" and district "C" give "A B C", which goes to the
        // adapter and, in form mode, also to the inline form.
        if (requestCode == REQUEST_SELECT_AREA && resultCode == Activity.RESULT_OK && data != null) {
            Region province = (Region) data.getSerializableExtra("province");
            Region.City city = (Region.City) data.getSerializableExtra("city");
            Region.City.District area = (Region.City.District) data.getSerializableExtra("area");
            if (province != null && city != null && area != null) {
                String pca = province.getName() + " " + city.getName() + " " + area.getName();
                ((ShippingAddressAdapter) mAdapter).setProvinceCityArea(pca);
                if (llNewAddress.getVisibility() == View.VISIBLE) {
                    tvShippingArea.setText(pca);
                }
            }
        } else if (requestCode == REQUEST_EDIT_ADDRESS && resultCode == Activity.RESULT_OK && data != null) {
            ShippingAddressBean.Content model = (ShippingAddressBean.Content) data.getSerializableExtra("com.evvodex.project.INTENT_MODEL");
            // The size check skips the update when the edited position is past the end of the
            // list.
            if (model != null && mList != null && mList.size() > mCurPosition) {
                mList.set(mCurPosition, model);
                mAdapter.setData((ArrayList<ShippingAddressBean.Content>) mList);
            }
        }
    }

    @Override
    public void deleteSuccess() {
        ToastUtil.showMessage("删除成功");
        // mList is the adapter's own list (setData keeps it), so one removal takes the row out.
        mAdapter.getData().remove(mCurPosition);
        mAdapter.notifyItemRemoved(mCurPosition);
    }

    /**
     * Keeps the id from the server, if one came back, and reloads the list; callbackAddressList
     * then finishes the activity.
     */
    @Override
    public void saveSuccess(ShippingAddressSaveBean.Content mContent) {
        if (mContent != null) {
            mId = mContent.getId();
        }
        mPresenter.requestAddressList();
    }

    /**
     * Returns the freshly loaded list together with the values checked in commit.
     */
    @Override
    public void callbackAddressList(List<ShippingAddressBean.Content> mContent) {
        Intent intent = new Intent();
        intent.putExtra("id", mId);
        intent.putExtra("name", mName);
        intent.putExtra("address", mAddress);
        intent.putExtra("phone", mPhone);
        intent.putExtra("area", mArea);
        intent.putExtra("com.evvodex.project.INTENT_MODEL", (Serializable) mContent);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Clears the flag on the old default row and sets it on the new one, skipping any position
     * outside the adapter's current data.
     */
    @Override
    public void setDefaultSuccess() {
        ToastUtil.showMessage("设置成功");
        int dataSize = mAdapter.getDataSize();
        if (mLastPosition >= 0 && mLastPosition < dataSize) {
            ShippingAddressBean.Content lastContent = (ShippingAddressBean.Content) mAdapter.getItem(mLastPosition);
            if (lastContent != null) {
                lastContent.setIsDefault(0);
                mAdapter.notifyItemChanged(mLastPosition);
            }
        }
        if (mCurPosition >= 0 && mCurPosition < dataSize) {
            ShippingAddressBean.Content curContent = (ShippingAddressBean.Content) mAdapter.getItem(mCurPosition);
            if (curContent != null) {
                curContent.setIsDefault(1);
                mAdapter.notifyItemChanged(mCurPosition);
            }
        }
        // The entry in mList is flagged too, so the flag travels with the list that commit
        // returns.
        if (mList != null && mList.size() > mCurPosition) {
            ShippingAddressBean.Content lastContent = mList.get(mCurPosition);
            lastContent.setIsDefault(1);
        }
    }
}
