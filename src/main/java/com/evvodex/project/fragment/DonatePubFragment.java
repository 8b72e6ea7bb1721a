/*
 * Form for publishing a new donation or editing an existing one. It collects a description, up to
 * ten images, category, unit, donation type, mailing method, price, count, newness, area and
 * agreement consent. launch packs the activity id and an optional DonateBean into the arguments,
 * and onCreate reads them. onActivityCreated builds default option lists, then asks the presenter
 * for the server option lists. selectionCallback replaces those lists and, when editing, requests
 * the stored donation, whose answer fills the form through refreshEditData. Pickers report back
 * through onActivityResult by request code. commitAction validates the form, uploads the images,
 * then calls pubDonate, whose callback closes the screen on success.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.DonateBean;
import com.evvodex.project.bean.DonateEventBean;
import com.evvodex.project.bean.KeyContent;
import com.evvodex.project.bean.Region;
import com.evvodex.project.bean.TeamBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.SelectImageListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.BenefitContract;
import com.evvodex.project.presenter.BenefitPresenter;
import com.evvodex.project.util.ImagePictureUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.PermissionUtil;
import com.evvodex.project.util.PhotoAlbumUtil.MultiImageSelector;
import com.evvodex.project.util.QiNiuUploadUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ScoreModifyView;
import com.evvodex.project.view.SelectImageView;
import com.evvodex.project.view.SettingItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布捐赠
 */

public class DonatePubFragment extends BaseFragment<BenefitPresenter, BenefitContract.DonatePubView>
                                implements TextWatcher, CompoundButton.OnCheckedChangeListener, SelectImageListener,
                                BenefitContract.DonatePubView, ScoreModifyView.OnScoreChangedListener{

    private static final String TAG = "DonatePubFragment";
    /**
     * Caps the image count in the album picker, in the album result clamp and in the counter text.
     */
    private static final int IMAGE_LIMIT = 10;
    /**
     * Used here only as the denominator of the description counter; the shown code does not cut
     * input at this length.
     */
    private static final int EDIT_CONTENT_MAX_LENGTH = 150;
    /**
     * Request codes 256 to 262 each select one branch in onActivityResult, so they must stay
     * distinct.
     */
    private static final int REQUEST_CODE_SORT = 258;
    private static final int REQUEST_CODE_LOCATION = 259;
    private static final int REQUEST_CODE_TYPE = 261;

    private static final int REQUEST_CODE_UNIT = 260;

    @BindView(R.id.et_content) AppCompatEditText mEditText;
    @BindView(R.id.tv_limit) TextView mEditContentLimit;
    @BindView(R.id.tv_image_limit) TextView mImageLimit;
    @BindView(R.id.siv_image) SelectImageView mSelectImageView;
    @BindView(R.id.siv_send_type) SettingItemView mSivSendTypeView;
    /**
     * Compared with the value of the chosen type. It decides whether the mailing-method row is
     * visible and whether commitAction requires a mailing method.
     */
    private static final String TYPE_POSTTAGE_VALUE = "1"; // 捐赠类型为此值时需要选择邮寄方式

    private static final int REQUEST_CODE_SEND_TYPE = 262;

    /**
     * Empty until selectionCallback fills it from the server, so the mailing-method picker has no
     * entries before that.
     */
    private ArrayList<TeamBean> mSendTypeList;
    /**
     * Paths passed to the upload on commit: compressed camera files, album picks, and in edit mode
     * the entries split from the model's picture field. It is created in onActivityCreated.
     */
    private List<String> mSelectImageList;

    private static final int REQUEST_CODE_SELECT_PHOTO = 256;
    private static final int REQUEST_CODE_CAMERA = 257;
    /**
     * Argument keys shared by launch, which writes them, and initBundle, which reads them.
     */
    private static final String INTENT_ACTID = "com.evvodex.project.INTENT_TEXT";
    private static final String INTENT_MODEL = "com.evvodex.project.INTENT_MODEL";

    @BindView(R.id.siv_sort) SettingItemView mSivSortView;
    @BindView(R.id.siv_type) SettingItemView mSivTypeView;
    @BindView(R.id.siv_unit) SettingItemView mSivUnitView;
    @BindView(R.id.smv_donate_num) ScoreModifyView mSmvDonateCount;
    @BindView(R.id.checkbox) CheckBox mCheckBox;
    @BindView(R.id.et_price) EditText mEditPrice;

    @BindView(R.id.chk_agreement) CheckBox mChkAgreement;
    @BindView(R.id.tv_agreement) TextView mTvAgreement;// 协议

    @BindView(R.id.siv_location)SettingItemView mSivLocationView;

    /**
     * Starts empty; only server entries carrying a value can match when refreshEditData restores a
     * type.
     */
    private ArrayList<TeamBean> mTypeList; // 类型
    /**
     * Starts with built-in names that have no ids, and is replaced only if the server returns a
     * non-empty list.
     */
    private ArrayList<TeamBean> mSortList;
    private ArrayList<TeamBean> mUnitList;
    /**
     * Commit button in the title bar. Its enabled state is the only guard against a second submit.
     */
    private View mRightBtnView;
    /**
     * Kept from takePicture so the camera result can be resolved to a file path by retrievePath.
     */
    private Intent mSourceIntent;
    /**
     * Set by the count view's callback or by the loaded model; 0 blocks submit.
     */
    private int mDonateCount;
    /**
     * Newness flag, sent as 10.0 when true and 5.0 when false.
     */
    private boolean mIsNew;
    private String mSort;
    private int mActId;
    private String mUnit;
    /** 捐赠条例同意 **/
    private boolean mAgreement;

    /**
     * Stays null for a new donation. A non-null value both triggers the edit-info request and
     * makes onDestroyView call editOutDonate.
     */
    private String mDonId;// 捐赠Id，获取编辑捐赠需要
    private DonateBean mModel;
    /**
     * Cursor positions captured in the price watcher, used to remove the last typed character.
     */
    private int selectionStart;
    private int selectionEnd;
    /**
     * Re-parsed from the price field on every edit; a value of 0 blocks submit.
     */
    private double mPrice;
    /**
     * Set only after a successful publish, so onDestroyView can skip editOutDonate.
     */
    private boolean mPubSuccess;

    /**
     * A null bean opens the form for a new donation. The result comes back to the caller under
     * requestCode through the DONATE_PUB page.
     */
    public static void launch(Activity activity, int actId, DonateBean bean, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_ACTID, actId);
        bundle.putSerializable(INTENT_MODEL, bean);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.DONATE_PUB, bundle, requestCode);
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        // Answers false when the base class asks whether a data-error page may be shown for this
        // form.
        return false;
    }

    @Override
    protected BenefitPresenter onCreatePresenter() {
        return new BenefitPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_donate_pub;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before onActivityCreated, so initEditData already sees mModel and mActId.
        initBundle();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Switches the activity to the style named for the action sheet that showSelect opens.
        getActivity().setTheme(R.style.ActionSheetStyleIOS7);
        // Must precede every access to the @BindView fields below.
        ButterKnife.bind(this, view);
        initMenuItems();
        mSelectImageView.setSelectLimit(IMAGE_LIMIT);
        mSelectImageView.setImageListener(this);
        // The fragment itself handles these clicks; onClick dispatches on the view id.
        mSivSortView.setOnClickListener(this);
        mSivLocationView.setOnClickListener(this);
        mEditText.addTextChangedListener(this);
        mSivUnitView.setOnClickListener(this);
        mCheckBox.setOnCheckedChangeListener(this);
        mSivTypeView.setOnClickListener(this);
        mSivSendTypeView.setOnClickListener(this);
        mSmvDonateCount.setOnScoreChangedListener(this);
        mTvAgreement.setOnClickListener(this);
        // Uses its own listener because the fragment's onCheckedChanged is registered on the
        // newness checkbox only.
        mChkAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mAgreement = isChecked;
            }
        });
        // Tracks the price and rejects edits that StringUtil.isOnlyPointNumber refuses.
        mEditPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String price = s.toString();
                // Parsed before any cleanup. When a character is removed below, setText fires this
                // watcher again and the shortened text is parsed on that pass.
                mPrice = StringUtil.parseDouble(price);
                selectionStart = mEditPrice.getSelectionStart();
                selectionEnd = mEditPrice.getSelectionEnd();
                if (StringUtil.getNotNullString(price).contains(".")) {
                    if (!StringUtil.isOnlyPointNumber(price)){
                        // Removes the character just before the cursor. With the cursor at 6,
                        // delete(5, 6) drops index 5. The > 0 checks keep the start index from
                        // going negative.
                        if (selectionStart > 0 && selectionEnd > 0) {
                            s.delete(selectionStart - 1, selectionEnd);
                            // Re-enters this watcher, then moves the cursor to the end of the
                            // text.
                            mEditPrice.setText(s);
                            mEditPrice.setSelection(s.length());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before the option lists and the presenter call, so later image callbacks and
        // refreshEditData have a list to fill.
        mSelectImageList = new ArrayList<>();
        mEditContentLimit.setText(getString(R.string.donate_pub_limit, 0, EDIT_CONTENT_MAX_LENGTH));
        mImageLimit.setText(getString(R.string.donate_pub_limit, 0, IMAGE_LIMIT));
        // Local defaults for sort and unit. The type and mailing lists start empty until
        // selectionCallback fills them.
        initSortList();
        initUnitList();
        initTypeList();
        initSendTypeList();
        // For an edit this only stores mDonId; the form itself is filled after the server replies.
        initEditData();
        // Answers in selectionCallback. In edit mode that call chains getEditDonateInfo, so
        // refreshEditData runs after mTypeList and mSendTypeList are loaded, which its value
        // matching needs.
        mPresenter.getDonateSelection();
    }

    /**
     * 初始化顶部栏右侧发布按钮
     */
    private void initMenuItems() {
        // Inflated with no parent and added to the title bar; the whole inflated view carries the
        // click listener.
        mRightBtnView = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        TextView tvCommit = (TextView) mRightBtnView.findViewById(R.id.tv_commit);
        tvCommit.setVisibility(View.VISIBLE);
        tvCommit.setText(getString(R.string.commit));
        getBaseActivity().getTitleBar().addRightView(mRightBtnView);
        mRightBtnView.setOnClickListener(new View.OnClickListener() {
            // 发送请求
            @Override
            public void onClick(View v) {
                commitAction();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results go to the base class; every branch below handles a successful result
        // only.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == REQUEST_CODE_SELECT_PHOTO) {// 从相册选择
            ArrayList<String> result = data.getStringArrayListExtra("select_result");
            int nowSize = mSelectImageList.size();
            int newSelect = result != null ? result.size() : 0;
            // Clamps new picks to the remaining room. With 7 images held and 5 returned, available
            // is 3 and subList(0, 3) keeps the first three.
            int available = IMAGE_LIMIT - nowSize;
            if (newSelect > 0 && available > 0) {
                List<String> tempList = result.subList(0, newSelect <= available ? newSelect : available);
                mSelectImageList.addAll(tempList);
                mSelectImageView.setImageList(mSelectImageList);
            }

            // Refreshed even when nothing was added.
            mImageLimit.setText(getString(R.string.donate_pub_limit, mSelectImageList.size(), IMAGE_LIMIT));
        } else if (requestCode == REQUEST_CODE_CAMERA) {// 二次处理相机拍摄图片
            String sourcePath = ImagePictureUtil.retrievePath(getActivity(), mSourceIntent, data);
            if (!StringUtil.isEmpty(sourcePath) && new File(sourcePath).exists()) {
                // The compressed copy's path is stored, not the original camera file.
                String newPath = ImagePictureUtil.generateCompressedPicture(getActivity(), sourcePath);
                if (!StringUtil.isEmpty(newPath) && new File(newPath).exists()) {
                    // Same bound as IMAGE_LIMIT. When ten images are already held, the new photo
                    // is dropped but the view and counter are still refreshed.
                    if (mSelectImageList.size() < 10) {
                        mSelectImageList.add(newPath);
                    }

                    mImageLimit.setText(getString(R.string.donate_pub_limit, mSelectImageList.size(), IMAGE_LIMIT));

                    mSelectImageView.setImageList(mSelectImageList);
                } else {
                    LogUtil.d("path empty or not exists.");
                }
            } else {
                LogUtil.d("sourcePath empty or not exists.");
            }
        } else if (requestCode == REQUEST_CODE_SORT) { // 商品分类
            // Only the first returned entry is used; the name becomes both the summary text and
            // mSort.
            ArrayList<TeamBean> list = (ArrayList<TeamBean>) data.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
            String textSort;
            if (list != null && list.size() > 0) {
                TeamBean teamBean = list.get(0);
                textSort = teamBean.getName();
                mSort = textSort;
                mSivSortView.setSummaryText(textSort);

                // Marks matching names as selected and clears the others, so the next picker
                // launch shows the current choice. If two entries share a name, both are marked.
                for(TeamBean bean : mSortList){
                    String name = bean.getName();
                    bean.setSelect(false);
                    if(StringUtil.equalsNotNull(textSort,name)){
                        bean.setSelect(true);
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_UNIT) {// 商品单位
            ArrayList<TeamBean> list = (ArrayList<TeamBean>) data.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
            String textSort;
            if (list != null && list.size() > 0) {
                TeamBean teamBean = list.get(0);
                textSort = teamBean.getName();
                mUnit = textSort;
                mSivUnitView.setSummaryText(textSort);

                for(TeamBean bean : mUnitList){
                    String name = bean.getName();
                    bean.setSelect(false);
                    if(StringUtil.equalsNotNull(textSort,name)){
                        bean.setSelect(true);
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_TYPE) {// 捐赠类型
            ArrayList<TeamBean> list = (ArrayList<TeamBean>) data.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
            if (list != null && list.size() > 0) {
                TeamBean teamBean = list.get(0);
                String textType = teamBean.getName();
                String id = teamBean.getId();
                String value = teamBean.getValue();
                // Stored apart from mType so commitAction can check whether a mailing method is
                // required.
                mTypeValue = value;
                // Stored as "name,id,value", e.g. name A, id 3, value 1 gives "A,3,1". This is the
                // same format refreshEditData splits.
                mType = textType + "," + id + "," + value;
                mSivSendTypeView.setVisibility(TYPE_POSTTAGE_VALUE.equals(value) ? View.VISIBLE : View.GONE);
                mSivTypeView.setSummaryText(textType);

                for (TeamBean bean : mTypeList) {
                    String name = bean.getName();
                    bean.setSelect(false);
                    if (StringUtil.equalsNotNull(textType, name)) {
                        bean.setSelect(true);
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_SEND_TYPE) {// 邮寄方式
            ArrayList<TeamBean> list = (ArrayList<TeamBean>) data.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
            if (list != null && list.size() > 0) {
                TeamBean teamBean = list.get(0);
                String textType = teamBean.getName();
                String id = teamBean.getId();
                String value = teamBean.getValue();
                // Built in the same three-part format as mType.
                mSendType = textType + "," + id + "," + value;
                mSivSendTypeView.setSummaryText(textType);

                for (TeamBean bean : mSendTypeList) {
                    String name = bean.getName();
                    bean.setSelect(false);
                    if (StringUtil.equalsNotNull(textType, name)) {
                        bean.setSelect(true);
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_LOCATION) {
            // Each extra is optional; a missing level is skipped.
            Region provinceRegion = (Region) data.getSerializableExtra("province");
            Region.City cityRegion = (Region.City) data.getSerializableExtra("city");
            Region.City.District districtRegion = (Region.City.District) data.getSerializableExtra("area");
            // Joined with spaces, e.g. "P C D". With no province, the result starts with a space,
            // e.g. " C". With nothing returned, it stays empty and commitAction rejects it.
            String address = "";
            if (provinceRegion != null) {
                address = provinceRegion.getName();
            }
            if (cityRegion != null) {
                address = address + " " + cityRegion.getName();
            }
            if (districtRegion != null) {
                address = address + " " + districtRegion.getName();
            }
            mLocation = address;
            mSivLocationView.setSummaryText(address);
        }
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first; ids not listed below fall through unhandled.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.siv_sort:// 商品分类
                // Passes the live list with its select flags, so the picker can show the current
                // choice.
                SelectTeamFragment.luanchForResult(getActivity(), mSortList, getString(R.string.donate_pub_sort_tips), true, REQUEST_CODE_SORT);
                break;
            case R.id.siv_unit:// 商品单位
                SelectTeamFragment.luanchForResult(getActivity(), mUnitList, getString(R.string.donate_pub_unit_tips), true, REQUEST_CODE_UNIT);
                break;
            case R.id.siv_type:// 捐赠类型
                SelectTeamFragment.luanchForResult(getActivity(), mTypeList, getString(R.string.donate_pub_type_tips), true, REQUEST_CODE_TYPE);
                break;
            case R.id.siv_send_type://邮寄方式
                SelectTeamFragment.luanchForResult(getActivity(), mSendTypeList, getString(R.string.donate_pub_send_type_tips), true, REQUEST_CODE_SEND_TYPE);
                break;
            case R.id.siv_location:// 所在地区
                // No arguments; province, city and area come back in REQUEST_CODE_LOCATION.
                ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.SELECT_AREA, null, REQUEST_CODE_LOCATION);
                break;
            case R.id.tv_agreement://协议
                // Only opens the agreement page; consent still requires the checkbox.
                WebViewFragment.launch(getActivity(), KtpApi.getAgreementH5Url());
                break;
        }
    }

    /**
     * Area text from the picker or from the model's address.
     */
    private String mLocation;
    private String mSendType; // 邮寄方式
    private String mType;// 名称,id,值
    private String mTypeValue;// 用于是否显示邮寄方式

    @Override
    public void onImageDelete(int position) {
        LogUtil.d(TAG, "onImageDelete position is " + position);
        // Treats the view's position as an index into mSelectImageList, then re-sets the list and
        // the counter.
        mSelectImageList.remove(position);
        mSelectImageView.setImageList(mSelectImageList);
        mImageLimit.setText(getString(R.string.donate_pub_limit, mSelectImageList.size(), IMAGE_LIMIT));
    }

    @Override
    public void onImageClick(int position) {
        LogUtil.d(TAG, "onImageClick position is " + position);
        // The cast holds because mSelectImageList is always created as an ArrayList.
        ImagePagerActivity.launch(getActivity(), position, (ArrayList<String>) mSelectImageList, true, false, 0);

    }

    @Override
    public void onImageAdd() {
        LogUtil.d(TAG, "onImageAdd ");
        showSelect();
    }

    private void showSelect() {
        // Button index 0 takes a photo and index 1 opens the album; cancel and dismiss do nothing.
        ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(getString(R.string.take_picture), getString(R.string.chose_from_phone_album))
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                // nothing to do.
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                switch (index) {
                    case 0:
                        takePicture();
                        break;
                    case 1:
                        pickPicture();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCancelButtonClick(ActionSheet actionSheet) {// 取消
            }
        }).show();
    }

    private void takePicture() {
        try {
            // Checks camera permission first; any exception's message is shown as a toast.
            if (PermissionUtil.isCameraCanUse()) {
                mSourceIntent = ImagePictureUtil.takeBigPicture(null);
                ViewUtil.showSimpleBackForResult(getActivity(),mSourceIntent,REQUEST_CODE_CAMERA);
            } else {
                ToastUtil.showMessage(R.string.camera_not_has_permission);
            }
        } catch (Exception ex) {
            ToastUtil.showMessage(ex.getMessage());
        }
    }

    private void pickPicture() {
        // Remaining room, e.g. 4 held gives 6. The album result is clamped again in
        // onActivityResult.
        int available = IMAGE_LIMIT - mSelectImageList.size();
        //  最多IMAGE_LIMIT张
        MultiImageSelector.create()
                .showCamera(false)
                .count(available)//选择照片上限
                .multi()
                .start(getActivity(), REQUEST_CODE_SELECT_PHOTO);
    }

    /**
     * 初始化商品分类
     */
    private void initSortList() {
        mSortList = new ArrayList<>();
        // Default names with no ids, used until selectionCallback brings a non-empty server list.
        String[] sortTips = new String[]{"电器", "家具", "服饰", "包箱", "书籍", "食品", "护肤", "厨具", "器械", "材料", "学习用品", "生活用品", "工具", "数码", "家电", "汽车用品", "玩具", "户外用品", "其他"};
        for (int i = 0; i < sortTips.length; i++) {
            TeamBean bean = new TeamBean();
            bean.setName(sortTips[i]);
            mSortList.add(bean);
        }
    }

    /**
     * 初始化商品单位
     */
    private void initUnitList() {
        mUnitList = new ArrayList<>();
        // Default unit names, replaced in the same way as the sort list.
        String[] unitTips = new String[]{"个", "件", "本", "只", "支", "米", "克", "张", "把", "斤", "匹", "其他"};
        for (int i = 0; i < unitTips.length; i++) {
            TeamBean bean = new TeamBean();
            bean.setName(unitTips[i]);
            mUnitList.add(bean);
        }
    }

    /**
     * 初始化捐赠类型
     */
    private void initTypeList() {
        // Left empty; only selectionCallback supplies donation types, each with a value.
        mTypeList = new ArrayList<>();
    }

    /**
     * 初始化邮寄方式
     */
    private void initSendTypeList() {
        mSendTypeList = new ArrayList<>();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts raw characters, whitespace included, while commitAction checks the trimmed text.
        mEditContentLimit.setText(getString(R.string.donate_pub_limit, s.length(), EDIT_CONTENT_MAX_LENGTH));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Registered only on mCheckBox, so this sets the newness flag.
        mIsNew = isChecked;
    }

    /** 校验并提交发布 **/
    private void commitAction() {
        // Checks run in order, and the first failure shows its toast and stops, so one message is
        // shown per tap.
        final String content = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showMessage(R.string.donate_pub_content_hint);
        } else if (mSelectImageList.size() == 0) {
            ToastUtil.showMessage(R.string.donate_pub_image_empty);
        } else if (TextUtils.isEmpty(mSort)) {
            ToastUtil.showMessage(R.string.donate_pub_sort_tips);
        } else if (mPrice == 0) {
            ToastUtil.showMessage(R.string.donate_pub_price_tips);
        } else if (mDonateCount == 0) {
            ToastUtil.showMessage(R.string.donate_pub_num_tips);
        } else if (TextUtils.isEmpty(mUnit)) {
            ToastUtil.showMessage(R.string.donate_pub_unit_tips);
        } else if (TextUtils.isEmpty(mLocation)) {
            ToastUtil.showMessage(R.string.donate_pub_location_tips);
        } else if (TextUtils.isEmpty(mType)) {
            ToastUtil.showMessage(R.string.donate_pub_type_tips);
        } else if (TYPE_POSTTAGE_VALUE.equals(mTypeValue) && TextUtils.isEmpty(mSendType)) {
            ToastUtil.showMessage(R.string.donate_pub_send_type_tips);
        } else if(!mAgreement){
            ToastUtil.showMessage(R.string.donate_pub_agreement_err);
        } else {
            // Disabled to block a second submit while the upload and request run. A failed
            // upload or pubDonateCallback re-enables it, the latter whatever the outcome.
            mRightBtnView.setEnabled(false);
            showLoading();
            // Uploads every entry in mSelectImageList; the listener receives the resulting URLs.
            QiNiuUploadUtil.getInstance().uploadByPath(getActivity(), mSelectImageList, new QiNiuUploadUtil.UploadFinishListener() {
                @Override
                public void onUploadFinish(boolean success, List<String> pictureUrlsList) {
                    // Hidden first, so the loading view clears for both outcomes.
                    hideLoading();
                    if (!success) {
                        mRightBtnView.setEnabled(true);
                        ToastUtil.showMessage("图片上传失败");
                        return;
                    }
                    // Turns the URLs into one string with "," as the separator, the same character
                    // refreshEditData splits the stored picture field on.
                    String pubPictures = StringUtil.listToStringForSprit(pictureUrlsList, ",");
                    // The newness sent here follows the 10/5 convention that refreshEditData reads
                    // back.
                    mPresenter.pubDonate(
                            StringUtil.parseToInt(mDonId),// 捐赠Id
                            mActId,// 活动Id
                            mPrice,// 商品价格
                            UserInfoManager.getInstance().getUserId(),// 用户Id
                            mDonateCount, // 捐赠数量
                            mUnit,// 单位
                            mIsNew ? 10.0 : 5.0,// 新旧程度
                            mLocation, // 所在地区
                            mType,// 捐赠类型
                            mSendType,// 邮寄方式
                            content,// 捐赠描述
                            pubPictures,// 捐赠图片地址
                            mSort); // 商品分类
                }
            });
        }
    }

    @Override
    public void onScoreChangedListener(int count) {
        // Called on each count change; the value is later checked against 0 in commitAction.
        mDonateCount = count;
    }

    private void initBundle() {
        // With missing keys, mActId stays 0 and mModel stays null, which means a new donation.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(INTENT_ACTID)) {
                mActId = bundle.getInt(INTENT_ACTID, 0);
            }
            if (bundle.containsKey(INTENT_MODEL)) {
                mModel = (DonateBean) bundle.getSerializable(INTENT_MODEL);
            }
        }
    }

    /**
     * mModel为空时为新建
     */
    private void initEditData() {
        // Local mode flag (new or edit), not the newness field mIsNew.
        boolean isNew;
        if (mModel != null) {
            isNew = false;
        } else {
            isNew = true;
        }

        // A new donation enables description editing. An edit only keeps the id here, and its
        // fields are filled after the server answers.
        if (isNew) {// 新建
            mEditText.setEnabled(true);
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
        } else {
            mDonId = mModel.getDonId();
        }
    }

    /** 刷新数据页面 **/
    private void refreshEditData() {
        // Editing is allowed only when the status is -1. The lock applies to description, images,
        // newness and sort; price is disabled too. Location, count, unit and type are not locked
        // here.
        boolean isAllow = mModel.getDonStatus() == -1 ? true : false;
        mEditText.setText(mModel.getDonDescribe());
        mEditText.setEnabled(isAllow);
        if (isAllow) {
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
        }

        String image = mModel.getDonPicture();
        if (!TextUtils.isEmpty(image)) {
            // Appends to the current list rather than replacing it. Arrays.asList is fixed-size,
            // but addAll copies into the ArrayList, so later removal works.
            String split[] = image.split(",");
            List<String> list = Arrays.asList(split);
            mSelectImageList.addAll(list);
            mSelectImageView.setImageList(mSelectImageList, isAllow);
            mImageLimit.setText(getString(R.string.donate_pub_limit, mSelectImageList.size(), IMAGE_LIMIT));
        }

        // 新旧程度:[10全新 5二手]
        int newDegree = (int) mModel.getDonPercent();
        mIsNew = newDegree == 10 ? true : false;
        mCheckBox.setChecked(mIsNew);
        mCheckBox.setClickable(isAllow);

        mSort = mModel.getDonGoodsSort();
        mSivSortView.setSummaryText(mSort);
        mSivSortView.setClickable(isAllow);
        mSivSortView.setArrowVisibility(isAllow);

        mPrice = mModel.getDonPrince();
        // Shown through String.valueOf, so 12 appears as "12.0".
        mEditPrice.setText(String.valueOf(mPrice));
        mEditPrice.setEnabled(isAllow);

        mDonateCount = mModel.getDonNum();
        mSmvDonateCount.scoreChanged(String.valueOf(mDonateCount));

        mLocation = mModel.getDonAddress();
        mSivLocationView.setSummaryText(mLocation);

        // 捐赠类型:[名称,id,值]
        String donWay = mModel.getDonWay();
        if(!TextUtils.isEmpty(donWay)) {
            String[] strings = donWay.split(",");
            if(strings.length == 3){
                value:
                {
                    String value = strings[2];
                    for (TeamBean bean : mTypeList) {
                        String name = bean.getName();
                        String id = bean.getId();
                        String temp = bean.getValue();
                        bean.setSelect(false);
                        if (StringUtil.equalsNotNull(value, temp)) {
                            bean.setSelect(true);
                            mSivTypeView.setSummaryText(name);
                            mType = name + "," + id + "," + temp;
                            // Shows the mailing-method row only for the postage type value.
                            mSivSendTypeView.setVisibility(TYPE_POSTTAGE_VALUE.equals(temp) ? View.VISIBLE : View.GONE);
                            break value;
                        }
                    }
                }
            }
        }

        // 邮寄方式:[名称,id,值]
        String donPostage = mModel.getDonPostage();
        // Matched by value against mSendTypeList in the same way. mSendType is rebuilt from the
        // matched bean, not copied from the raw string.
        if(!TextUtils.isEmpty(donPostage)) {
            String[] sendType = donPostage.split(",");
            if(sendType.length == 3){
                value: {
                    String value = sendType[2];
                    for (TeamBean bean : mSendTypeList) {
                        String name = bean.getName();
                        String id = bean.getId();
                        String temp = bean.getValue();
                        bean.setSelect(false);
                        if (StringUtil.equalsNotNull(value, temp)) {
                            bean.setSelect(true);
                            mSivSendTypeView.setSummaryText(name);
                            mSendType = name + "," + id + "," + temp;
                            break value;
                        }
                    }
                }
            }
        }

        // Used as given; it is not matched against mUnitList, so that list's select flags stay
        // untouched.
        mUnit = mModel.getDonUnit();//商品单位:[个]
        mSivUnitView.setSummaryText(mUnit);
    }

    @Override
    public void pubDonateCallback(boolean successful) {
        // Re-enabled for both outcomes. On failure the screen stays open with no message from this
        // method.
        mRightBtnView.setEnabled(true);
        if (successful) {
            // Set before finish, so the onDestroyView that follows skips editOutDonate.
            mPubSuccess = true;
            ToastUtil.showMessage("发布成功");
            // Notifies EventBus subscribers of the publish before the screen closes.
            EventBus.getDefault().post(new DonateEventBean(true, 0));
            getActivity().finish();
        }
    }

    @Override
    public void editDonateCallback(DonateBean bean) {
        // Without edit info the form cannot be filled, so the screen closes.
        if (bean == null) {
            ToastUtil.showMessage("获取编辑信息失败");
            getActivity().finish();
        } else {
            // Only these fields are copied. Description, pictures, newness and status keep the
            // values from the bean passed at launch.
            mModel.setDonNum(bean.getDonNum());
            mModel.setDonGoodsSort(bean.getDonGoodsSort());
            mModel.setDonPrince(bean.getDonPrince());
            mModel.setDonUnit(bean.getDonUnit());
            mModel.setDonAddress(bean.getDonAddress());
            mModel.setDonWay(bean.getDonWay());
            mModel.setDonPostage(bean.getDonPostage());
            refreshEditData();
        }
    }

    @Override
    public void selectionCallback(List<KeyContent> sortList, List<KeyContent> typeList, List<KeyContent> sendTypeList, List<KeyContent> unitList) {
        // Each list is replaced only when the server list is non-empty, so an empty reply keeps
        // the defaults.
        if(sortList != null && !sortList.isEmpty()){
            mSortList.clear();
            for(KeyContent info : sortList){
                String key = info.getKeyName();
                int id = info.getId();
                TeamBean bean = new TeamBean();
                bean.setName(key);
                bean.setId(String.valueOf(id));
                mSortList.add(bean);
            }
        }

        // Type beans also take the key value, which onActivityResult and refreshEditData use to
        // match and to toggle the mailing row.
        if(typeList != null && !typeList.isEmpty()){
            mTypeList.clear();
            for(KeyContent info : typeList){
                String key = info.getKeyName();
                int id = info.getId();
                TeamBean bean = new TeamBean();
                bean.setName(key);
                bean.setId(String.valueOf(id));
                bean.setValue(info.getKeyValue());
                mTypeList.add(bean);
            }
        }

        if(sendTypeList != null && !sendTypeList.isEmpty()){
            mSendTypeList.clear();
            for(KeyContent info : sendTypeList){
                String key = info.getKeyName();
                int id = info.getId();
                TeamBean bean = new TeamBean();
                bean.setName(key);
                bean.setId(String.valueOf(id));
                bean.setValue(info.getKeyValue());
                mSendTypeList.add(bean);
            }
        }

        // Like sort beans, unit beans get a name and an id but no value.
        if(unitList != null && !unitList.isEmpty()){
            mUnitList.clear();
            for(KeyContent info : unitList){
                String key = info.getKeyName();
                int id = info.getId();
                TeamBean bean = new TeamBean();
                bean.setName(key);
                bean.setId(String.valueOf(id));
                mUnitList.add(bean);
            }
        }

        // Runs only in edit mode, after the lists are rebuilt, so editDonateCallback can match
        // against them.
        if(!TextUtils.isEmpty(mDonId))
            mPresenter.getEditDonateInfo(mDonId);
    }

    @Override
    public void onDestroyView() {
        // Leaving an edit without a successful publish reports the id to the presenter; new
        // donations have no id and skip this.
        if (!TextUtils.isEmpty(mDonId) && !mPubSuccess) {
            mPresenter.editOutDonate(mDonId);
        }
        super.onDestroyView();
    }
}
