/*
 * Collects an application for a donation item and submits it through BenefitPresenter.applyDonate.
 * The application holds a reason, a quantity, a contact name and mobile, a region, a detailed
 * address and a category. launch packs the item id, remaining quantity, type strings, activity
 * address and activity id into a Bundle. initBundle reads them in onCreate, onViewCreated binds
 * views and wires listeners, and onActivityCreated uses the comma-separated type strings to choose
 * between a mail-delivery form and a face-to-face form. That choice is kept in mIsFaceToFace and
 * mIsPay, which later govern the region picker, the postage confirmation dialog and the category
 * colour; a true presenter callback replaces this screen with the success page.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.DonateApplyBean;
import com.evvodex.project.bean.Region;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.BenefitContract;
import com.evvodex.project.presenter.BenefitPresenter;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.PackageUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.EmojiFilter;
import com.evvodex.project.view.ScoreModifyView;
import com.evvodex.project.view.SettingItemView;

import java.util.Map;

/**
 * Acts as its own TextWatcher for the reason box and as the score listener for the quantity
 * picker, so those callbacks keep the length counter and mApplyCount in step with the views.
 */
public class DonateApplyPubFragment extends BaseFragment<BenefitPresenter, BenefitContract.ApplyPubView> implements
        TextWatcher, BenefitContract.ApplyPubView,
        ScoreModifyView.OnScoreChangedListener {

    private static final String DON_SEND_TYPE = "donSendType";
    private static final String APPLY_TYPE_PAY = "0";
    private static final String DON_TYPE_VALUE = "1";
    private static final String ACT_ID = "actId";
    private static final String DON_ADDRESS = "address";
    private static final String DON_TYPE = "donType";

    /**
     * Opens the form in the shared simple-back container. leftCount travels under the INTENT_TEXT
     * key and donId under INTENT_ID, and initBundle reads both back. donType is expected as three
     * comma-separated parts for initTypeData to act on.
     */
    public static void launch(Context context, int donId, int leftCount, String donType, String donSendType, String address, String actId) {
        Bundle args = new Bundle();
        args.putInt("com.evvodex.project.INTENT_TEXT", leftCount);
        args.putInt("com.evvodex.project.INTENT_ID", donId);
        args.putString(DON_TYPE, donType);
        args.putString(DON_SEND_TYPE, donSendType);
        args.putString(DON_ADDRESS, address);
        args.putString(ACT_ID, actId);
        ViewUtil.showSimpleBack(context, SimpleBackPage.DONATE_APPLY_PUB, args);
    }

    private static final String TAG = DonateApplyPubFragment.class.getSimpleName();
    /**
     * 编辑内容最大长度
     */
    private static final int EDIT_CONTENT_MAX_LENGTH = 150;
    /**
     * left count
     */
    private int mLeftCount;

    /**
     * Quantity chosen in the picker. It starts at 0 and is changed only by onScoreChangedListener
     * or initEditData, and commitAction refuses to submit while it is 0.
     */
    private int mApplyCount;

    /**
     * Prefill source for initEditData. launch never sets the INTENT_MODEL key, so this stays null
     * when the form is opened that way.
     */
    private DonateApplyBean mModel;
    /**
     * 编辑内容
     */
    @BindView(R.id.et_content)
    AppCompatEditText mEditText;
    /**
     * 编辑内容限制数
     */
    @BindView(R.id.tv_limit)
    TextView mEditContentLimit;

    /**
     * 申请数量
     */
    @BindView(R.id.smv_donate_apply_num)
    ScoreModifyView mSmvApplyView;
    /**
     * 联系人
     */
    @BindView(R.id.et_name)
    EditText mEditName;
    /**
     * 联系电话
     */
    @BindView(R.id.et_mobile)
    EditText mEditMobile;
    /**
     * 所在地区
     */
    @BindView(R.id.siv_location)
    SettingItemView mSivLocationView;
    /**
     * 详细地址
     */
    @BindView(R.id.et_address)
    EditText mEditAddress;
    /**
     * 申请类别
     */
    @BindView(R.id.siv_type)
    SettingItemView mSivTypeView;
    /**
     * 协议勾选
     */
    @BindView(R.id.chk_agreement)
    CheckBox mChkAgreement;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.tv_apply_num)
    TextView mTvApplyNum;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    /**
     * Mirrors the agreement checkbox through its change listener; commitAction checks this flag
     * rather than the view.
     */
    private boolean mAgreement;
    private int mDonId;
    /**
     * 所在地区
     */
    private String mLocation;

    private View mRightBtnView;

    /**
     * Category text shown in mSivTypeView and sent with the application. It is set only by
     * initTypeData, either to a postage label or to the first part of mDonType.
     */
    private String mApplyType;

    /**
     * Request code for the area picker; onActivityResult acts only on results carrying this code.
     */
    private static final int REQUEST_CODE_LOCATION = 0x100;
    private static final int REQUEST_CODE_TYPE = 0x101;
    /**
     * 寄送方式，用,分割，第三位为1表示免邮费
     */
    private String mDonSendType;
    private String mActId;
    /**
     * 是否是线下
     */
    private boolean mIsFaceToFace;
    /**
     * 是否邮费自付
     */
    private boolean mIsPay;
    /**
     * Activity address from the launch arguments; only face-to-face forms use it, to fill the
     * region.
     */
    private String mAddress;
    private String mDonType;

    @Override
    protected BenefitPresenter onCreatePresenter() {
        return new BenefitPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_donate_apply_pub;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be read here, before onViewCreated, because setMaxScore there depends on
        // mLeftCount.
        initBundle();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //设置主题，使ActionSheet也变成IOS样式
        getActivity().setTheme(R.style.ActionSheetStyleIOS7);

        // Binding must come before the listener and filter calls below, since the @BindView fields
        // are null until then.
        ButterKnife.bind(this, view);
        initMenuItems();

        // The fragment's onClick handles taps on the region row and the agreement text; a tap on
        // the region row does nothing for face-to-face forms.
        mSivLocationView.setOnClickListener(this);
        mSmvApplyView.setOnScoreChangedListener(this);
        mTvAgreement.setOnClickListener(this);

        mChkAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mAgreement = isChecked;
            }
        });


        mEditText.addTextChangedListener(this);
        // Caps the quantity picker at the remaining count passed in through launch.
        mSmvApplyView.setMaxScore(mLeftCount);

        // Names are limited to 15 characters and detailed addresses to 60, with EmojiFilter
        // applied before the length limit.
        mEditName.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(15)});
        mEditAddress.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(60)});

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the counter for an empty reason; afterTextChanged refreshes it with the real
        // length on each edit.
        mEditContentLimit.setText(getString(R.string.donate_pub_limit, 0, EDIT_CONTENT_MAX_LENGTH));
        mTvApplyNum.setText(getString(R.string.donate_apply_pub_left_count_title, mLeftCount));
        mSivTypeView.setSummaryViewColor(PackageUtil.getColor(R.color.normal_text));
        // initTypeData runs before initEditData, so a prefill model can overwrite the mLocation
        // taken from the activity address.
        initTypeData();
        initEditData();
    }

    /**
     * Adds a commit button to the host activity's title bar; tapping it runs commitAction, which
     * validates everything before anything is sent.
     */
    private void initMenuItems() {
        mRightBtnView = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        TextView tvCommit = (TextView) mRightBtnView.findViewById(R.id.tv_commit);
        tvCommit.setVisibility(View.VISIBLE);
        tvCommit.setText(getString(R.string.commit));
        getBaseActivity().getTitleBar().addRightView(mRightBtnView);
        mRightBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitAction();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results go to the superclass; OK results are handled here and never
        // reach it.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (requestCode == REQUEST_CODE_LOCATION) {
            Region province = (Region) data.getSerializableExtra("province");
            Region.City city = (Region.City) data.getSerializableExtra("city");
            Region.City.District area = (Region.City.District) data.getSerializableExtra("area");
            // The region changes only when the picker returns all three levels, e.g. province A,
            // city B and district C give "A B C". A missing level leaves the previous mLocation in
            // place.
            if (province != null && city != null && area != null) {
                mLocation = province.getName() + " " + city.getName() + " " + area.getName();
                mSivLocationView.setSummaryText(mLocation);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.siv_location:
                // Face-to-face forms keep the region taken from the activity address, so the
                // picker is not opened.
                if (!mIsFaceToFace) {
                    ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.SELECT_AREA, null, REQUEST_CODE_LOCATION);
                }
                break;
            case R.id.tv_agreement:
                WebViewFragment.launch(getActivity(), KtpApi.getAgreementH5Url());
                break;
            default:
                break;
        }
    }

    /**
     * DonType用,分割，共3位
     * 第一位作为线下时的申请类别
     * 第三位对应 1寄件  其他为线下
     */
    private void initTypeData() {
        // With no type string the form keeps its defaults: not face-to-face, no category and the
        // address row left as laid out.
        if (TextUtils.isEmpty(mDonType)) {
            return;
        }
        String[] split = mDonType.split(",");

        // A type string with any number of parts other than three also leaves the form unchanged.
        if (null != split && split.length == 3) {
            String a = split[0];
            // For example, "A,B,1" selects mail delivery, while "A,B,0" selects face-to-face with
            // category "A".
            if (DON_TYPE_VALUE.equals(split[2])) {
                mIsFaceToFace = false;

                mSivLocationView.setNameText(getString(R.string.donate_pub_collect_goods_location_title));
                mSivLocationView.setSummaryTextHint(getString(R.string.donate_pub_collect_goods_location_tips));

                //寄件才展示详细地址
                llAddress.setVisibility(View.VISIBLE);
                //根据寄送方式决定邮费
                if (!TextUtils.isEmpty(mDonSendType)) {
                    split = mDonSendType.split(",");
                    // The send type must also have three parts. A third part of "1" picks the
                    // free-postage label; anything else sets mIsPay, which later brings up the
                    // confirmation dialog and turns the category text red. If the send type is
                    // empty or malformed, mApplyType stays null and commitAction stops at the
                    // category check.
                    if (null != split && split.length == 3) {
                        if (DON_TYPE_VALUE.equals(split[2])) {
                            mApplyType = "免邮费";
                        } else {
                            mIsPay = true;
                            mApplyType = "邮费自付";
                        }
                        refreshTypeView();
                    }
                }
            } else {
                //线下申请，默认使用活动地区，不让点击
                mIsFaceToFace = true;

                if (!TextUtils.isEmpty(mAddress)) {
                    // Keeps the first two space-separated words, e.g. "ProvA CityB DistC Street"
                    // gives "ProvA CityB". With fewer than two words the result is empty, and the
                    // province and city parsed by StringUtil.addressResolution are used instead.
                    split = mAddress.split(" ");
                    StringBuilder sb = new StringBuilder();
                    if (split.length >= 2) {
                        sb.append(split[0]).append(" ").append(split[1]);
                    }
                    mLocation = sb.toString();
                    if (TextUtils.isEmpty(mLocation.trim())) {
                        Map<String, String> addressMap = StringUtil.addressResolution(mAddress);
                        if (null != addressMap) {
                            mLocation = addressMap.get("province") + " " + addressMap.get("city");
                        }
                    }
                    mSivLocationView.setSummaryText(mLocation);
                }
                mSivLocationView.setNameText(getString(R.string.donate_pub_location_title));
                // Hiding the arrow matches the onClick check that skips the picker for
                // face-to-face forms.
                mSivLocationView.hideArrow();

                //线下隐藏详细地址
                llAddress.setVisibility(View.GONE);

                //线下使用第一位作为申请类别
                mApplyType = a;
                refreshTypeView();

            }

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Passes the current length and the maximum of 150 into the counter string on every edit.
        mEditContentLimit.setText(getString(R.string.donate_pub_limit, s.length(), EDIT_CONTENT_MAX_LENGTH));
    }


    /**
     * Each key is read only when present, so an absent key leaves its field at 0 or null.
     */
    private void initBundle() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("com.evvodex.project.INTENT_MODEL")) {
                mModel = (DonateApplyBean) args.getSerializable("com.evvodex.project.INTENT_MODEL");
            }
            if (args.containsKey("com.evvodex.project.INTENT_TEXT")) {
                mLeftCount = args.getInt("com.evvodex.project.INTENT_TEXT", 0);
            }
            if (args.containsKey("com.evvodex.project.INTENT_ID")) {
                mDonId = args.getInt("com.evvodex.project.INTENT_ID", 0);
            }
            if (args.containsKey(DON_TYPE)) {
                mDonType = args.getString(DON_TYPE);
            }
            if (args.containsKey(DON_SEND_TYPE)) {
                mDonSendType = args.getString(DON_SEND_TYPE);
            }
            if (args.containsKey(ACT_ID)) {
                mActId = args.getString(ACT_ID);
            }
            if (args.containsKey(DON_ADDRESS)) {
                mAddress = args.getString(DON_ADDRESS);
            }
        }
    }

    @Override
    public void onScoreChangedListener(int currentScore) {
        // Keeps the latest picker value for commitAction.
        mApplyCount = currentScore;
    }

    /**
     * Checks run in a fixed order: reason, quantity, name, mobile presence and format, region,
     * category, then agreement. The first failure shows its toast and returns, so each tap shows
     * at most one message. The detailed address is not required.
     */
    private void commitAction() {
        final String reason = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.showMessage(R.string.donate_apply_pub_reason_hint);
            return;
        }

        if (mApplyCount == 0) {
            ToastUtil.showMessage(R.string.donate_apply_pub_count_tips);
            return;
        }

        final String name = mEditName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showMessage(R.string.donate_apply_pub_name_hint);
            return;
        }

        final String mobile = mEditMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showMessage(R.string.donate_apply_pub_mobile_hint);
            return;
        }

        if (!StringUtil.isMobileNum(mobile)) {
            ToastUtil.showMessage(R.string.error_mobile_num);
            return;
        }

        if (TextUtils.isEmpty(mLocation)) {
            ToastUtil.showMessage(R.string.donate_pub_location_tips);
            return;
        }

        final String address = mEditAddress.getText().toString().trim();

        if (TextUtils.isEmpty(mApplyType)) {
            ToastUtil.showMessage(R.string.donate_pub_type_tips);
            return;
        }

        if (!mAgreement) {
            ToastUtil.showMessage(R.string.donate_pub_agreement_err);
            return;
        }

        // When postage is paid by the applicant, submission waits for the dialog; only the confirm
        // button's listener calls realCommitAction.
        if (mIsPay) {
            DialogUtils.showDialogV2(getActivity(), getString(R.string.donate_apply_pub_send_type_notice), null,
                    getString(R.string.donate_apply_pub_send_type_notice_ok), getString(R.string.donate_apply_pub_send_type_notice_cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // mApplyCount, mLocation and mApplyType are read from the fields at
                            // click time, while reason, name, mobile and address were captured
                            // when commitAction ran.
                            realCommitAction(reason, mApplyCount, name, mobile, mLocation, address, mApplyType);
                        }
                    }, null);

            return;
        }
        realCommitAction(reason, mApplyCount, name, mobile, mLocation, address, mApplyType);
    }


    /**
     * The mLocation and mApplyType parameters shadow the fields of the same name. Location and
     * address are joined with a space, e.g. "A B C" and "Road 1" become "A B C Road 1"; an empty
     * address box leaves a trailing space.
     */
    private void realCommitAction(String reason, int applyCount, String name, String mobile, String mLocation, String address, String mApplyType) {
        mPresenter.applyDonate(mDonId, reason, applyCount, name, mobile, mLocation + " " + address, mApplyType);
    }

    /**
     * Prefills the form from mModel. StringUtil.addressResolution splits the received address into
     * province, city and county for the region, and town and village for the detailed address. If
     * parsing returns null, both parts are empty, so mLocation becomes empty and commitAction will
     * ask for a region. mDonId is replaced by the model's id.
     */
    private void initEditData() {
        if (mModel != null) {
            StringBuilder buildLocation = new StringBuilder();
            StringBuilder buildAddress = new StringBuilder();
            Map<String, String> map = StringUtil.addressResolution(mModel.getRecAddress());
            if (map != null) {
                buildLocation.append(map.get("province")).append(" ").append(map.get("city"))
                        .append(" ").append(map.get("county"));

                buildAddress.append(map.get("town")).append(" ").append(map.get("village"));
            }

            mDonId = StringUtil.parseToInt(mModel.getDonId());
            mEditText.setText(mModel.getDonDescribe());
            mApplyCount = mModel.getRecSum();
            // Shows the model's quantity in the picker; mApplyCount is assigned directly on the
            // line above.
            mSmvApplyView.scoreChanged(String.valueOf(mApplyCount));
            mEditName.setText(mModel.getRecName());
            mEditMobile.setText(mModel.getRecTel());
            mLocation = buildLocation.toString();
            mSivLocationView.setSummaryText(mLocation);
            mEditAddress.setText(buildAddress.toString());
        }
    }


    /**
     * Only a true result moves on; a false result leaves the form in place for another attempt.
     */
    @Override
    public void applyDonateCallback(boolean result) {
        if (result) {
            launchToSuccessView();
        }
    }

    /**
     * Finishes the hosting activity and opens the success page with the activity id, which that
     * page puts into its share link.
     */
    private void launchToSuccessView() {
        getActivity().finish();
        DonateApplySuccessFragment.launch(getActivity(), mActId);
    }

    /**
     * Category text turns red for applicant-paid postage and uses the normal text colour
     * otherwise.
     */
    private void refreshTypeView() {
        mSivTypeView.setSummaryText(mApplyType);
        mSivTypeView.setSummaryViewColor(mIsPay ? PackageUtil.getColor(R.color.score_red) : PackageUtil.getColor(R.color.normal_text));
    }
}
