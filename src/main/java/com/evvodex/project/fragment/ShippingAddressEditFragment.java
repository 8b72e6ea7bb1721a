/*
 * Fills an address form from an optional passed-in address and lets the user pick province, city
 * and district on a separate page. It then validates the form and saves it through the presenter.
 * The area text and the detail are joined with one space, both for saving and for the returned
 * result, which matches the split used when prefilling. Form values are captured into mName,
 * mPhone, mArea and mAddress when save is tapped and reused in saveSuccess.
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
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.Region;
import com.evvodex.project.bean.ShippingAddressBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ShippingAddressEditContract;
import com.evvodex.project.presenter.ShippingAddressEditPresenter;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.SwitchItemView;

/**
 * Edits a shipping address and returns the result to the caller under
 * "com.evvodex.project.INTENT_MODEL". mId stays null when no Content argument is passed, and that null
 * goes to saveAddress.
 */
public class ShippingAddressEditFragment extends BaseFragment<ShippingAddressEditPresenter, ShippingAddressEditContract.View>
        implements ShippingAddressEditContract.View {


    @BindView(R.id.cb_select)
    CheckBox    cbSelect;
    @BindView(R.id.tv_shipping_area)
    TextView    tvShippingArea;
    @BindView(R.id.et_name)
    EditText    etName;
    @BindView(R.id.et_phone)
    EditText    etPhone;
    @BindView(R.id.et_address)
    EditText    etAddress;
    @BindView(R.id.rl_area)
    RelativeLayout rlArea;
    @BindView(R.id.switch_default)
    SwitchItemView switchDefalt;
    private String mId;
    private String mName;
    private String mPhone;
    private String mArea;
    private String mAddress;
    /**
     * Ties the area-picker result in onActivityResult to the launch in onClick.
     */
    private final int REQUEST_SELECT_AREA = 101;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initNetWorkErrView(view);
        // The bound view fields stay null until this call, and onActivityCreated and initMenuItems
        // read them afterwards.
        ButterKnife.bind(this,view);
        initMenuItems();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The address is one space-separated string: the first three tokens are the area and
            // the rest is the detail. Example: "A B C x y" shows area "A B C" and detail "x y".
            ShippingAddressBean.Content content = (ShippingAddressBean.Content) args.getSerializable("com.evvodex.project.INTENT_MODEL");
            if (content != null) {
                // The id is kept for saveAddress and for the returned result; name and phone pass
                // through getNotNullString before display.
                mId = content.getId();
                etName.setText(StringUtil.getNotNullString(content.getName()));
                String[] areas = StringUtil.splitForSpace(StringUtil.getNotNullString(content.getAddress()));
                // Fewer than three tokens leaves both area and detail unset. Exactly three tokens
                // fills the area and leaves the detail unset.
                if (areas != null && areas.length > 2) {
                    tvShippingArea.setText(areas[0] + " " + areas[1] + " " + areas[2]);
                    if (areas.length > 3) {
                        String address = "";
                        for (int i = 3; i < areas.length; i++) {
                            address += (i > 3 ? " " : "") + areas[i];
                            // setText runs on every pass, so the field ends with the full joined
                            // detail; for example, tokens x and y set "x" and then "x y".
                            etAddress.setText(address);
                        }
                    }
                }
                etPhone.setText(StringUtil.getNotNullString(content.getMobile()));
            }
        }
        // The fragment itself handles area-row clicks in onClick, which opens the picker.
        rlArea.setOnClickListener(this);
    }

    private void initMenuItems() {
        // The save button is a custom view added to the host activity's title bar.
        View view = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        TextView tvCommit = (TextView) view.findViewById(R.id.tv_commit);
        tvCommit.setVisibility(View.VISIBLE);
        tvCommit.setText(getString(R.string.save_address));
        getBaseActivity().getTitleBar().addRightView(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order area, detail, name, phone and stop at the first empty
                // one with a toast, so one message shows per tap. Values are trimmed, so input
                // that is only whitespace counts as empty.
                mArea = tvShippingArea.getText().toString().trim();
                if (TextUtils.isEmpty(mArea)) {
                    ToastUtil.showMessage("省市区不能为空");
                    return;
                }
                mAddress = etAddress.getText().toString().trim();
                if (TextUtils.isEmpty(mAddress)) {
                    ToastUtil.showMessage("详细地址不能为空");
                    return;
                }
                mName = etName.getText().toString().trim();
                if (TextUtils.isEmpty(mName)) {
                    ToastUtil.showMessage("姓名不能为空");
                    return;
                }
                mPhone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mPhone)) {
                    ToastUtil.showMessage("电话不能为空");
                    return;
                }
                // Area and detail are rejoined with one space; for example, area "P Q R" and
                // detail "z" give "P Q R z", which the prefill split reads back. The default flag
                // goes as the string "1" or "0".
                mPresenter.saveAddress(mId, mName, mPhone, mArea + " " + mAddress, switchDefalt.isOpened() ? "1" : "0");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_area:
                // Opens the area picker for a result, which returns in onActivityResult under
                // REQUEST_SELECT_AREA.
                ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.SELECT_AREA, null, REQUEST_SELECT_AREA);
                break;
        }
    }


    @Override
    protected ShippingAddressEditPresenter onCreatePresenter() {
        return new ShippingAddressEditPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        // The form lives in this layout, so every id bound for this fragment must exist there.
        return R.layout.list_item_shipping_address_foot;
    }

    @Override
    public void saveSuccess() {
        // Builds the result from the values captured at save time, not from the current field
        // text. The default flag is written here as the int 1 or 0, while saveAddress received a
        // string.
        Intent intent = new Intent();
        ShippingAddressBean.Content shippingAddressBean = new ShippingAddressBean.Content();
        shippingAddressBean.setId(mId);
        shippingAddressBean.setName(mName);
        shippingAddressBean.setMobile(mPhone);
        shippingAddressBean.setAddress(mArea + " " + mAddress);
        shippingAddressBean.setIsDefault(switchDefalt.isOpened() ? 1 : 0);
        intent.putExtra("com.evvodex.project.INTENT_MODEL", shippingAddressBean);
        // The caller gets RESULT_OK with the address under the same key used for the incoming
        // argument, and then this screen closes.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, a null intent, or a missing province, city or district leaves the area
        // text unchanged.
        if (requestCode == REQUEST_SELECT_AREA && resultCode == Activity.RESULT_OK&&data!=null) {
            Region province = (Region)data.getSerializableExtra("province");
            Region.City city = (Region.City)data.getSerializableExtra("city");
            Region.City.District area = (Region.City.District) data.getSerializableExtra("area");
            if(province==null||city==null||area==null){
                return;
            }
            // Produces three space-separated tokens, the shape the prefill split expects; for
            // example, names P, Q and R give "P Q R".
            String fullArea = province.getName()+" "+city.getName()+" "+area.getName();
            tvShippingArea.setText(fullArea);
        }
    }
}
