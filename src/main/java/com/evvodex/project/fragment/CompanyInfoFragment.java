/*
 * Lets the user fill in a company's credit details one row at a time and hands the result back to
 * the screen that opened this page. Each text row opens its own input screen, and the licence row
 * opens the camera or the album; all of these start for a result under a distinct request code.
 * onActivityResult writes each answer into its row, so the rows' summary texts hold the form
 * state. The licence photo is the exception: its compressed file path is kept in mSelectImagePath
 * and the row shows only a fixed label. The done menu item runs commit, which reads everything
 * back and validates it before finishing.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.IncubatorCompany;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.CompanyInfoContract;
import com.evvodex.project.presenter.CompanyInfoPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.ImagePictureUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.PermissionUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.SettingItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Collects company credit details through per-field input screens, a date picker and a licence
 * photo. On success it returns them to the caller as an IncubatorCompany under
 * "com.evvodex.project.INTENT_MODEL" with RESULT_OK.
 */
public class CompanyInfoFragment extends BaseFragment<CompanyInfoPresenter,CompanyInfoContract.View> implements CompanyInfoContract.View{

    //企业信用信息
    private static final int REQUEST_CODE_COMPANY_IDCODE   = 0x100;
    /**
     * The codes from 0x100 through 0x108 must stay distinct, because onActivityResult decides
     * which row or picker answered only by this value; two equal codes would send an answer into
     * the wrong row.
     */
    private static final int REQUEST_CODE_COMPANY_NAME     = 0x101;
    private static final int REQUEST_CODE_REGISTER_ADDRESS = 0x102;
    private static final int REQUEST_CODE_REGISTER_MONEY   = 0x103;
    private static final int REQUEST_CODE_SECRUIT_CODE     = 0x104;
    private static final int REQUEST_CODE_COMPANY_PHONE    = 0x105;
    private static final int REQUEST_CODE_COMPANY_LISENCE  = 0x106;
    //选择图片
    private static final int REQUEST_CODE_SELECT_PHOTO     = 0x107;
    /**
     * The camera and album codes share one branch in onActivityResult, so both pickers end in the
     * same compress-and-store step.
     */
    private static final int REQUEST_CODE_CAMERA           = 0x108;

    @BindView(R.id.siv_company_idcode)
    SettingItemView mSivCompanyIdcode;
    @BindView(R.id.siv_company_name)
    SettingItemView mSivCompanyName;
    @BindView(R.id.siv_register_address)
    SettingItemView mSivRegisterAddress;
    @BindView(R.id.siv_register_money)
    SettingItemView mSivRegisterMoney;
    @BindView(R.id.siv_register_date)
    SettingItemView mSivRegisterDate;
    @BindView(R.id.siv_security_code)
    SettingItemView mSivSecurityCode;
    @BindView(R.id.siv_company_phone)
    SettingItemView mSivCompanyPhone;
    @BindView(R.id.siv_company_lisence)
    SettingItemView mSivCompanyLisence;


    /**
     * Read from the launch arguments in onViewCreated; it stays null when the page was opened
     * without arguments.
     */
    private List<String> experienceIds;

    /**
     * The intent last sent to the camera or album. onActivityResult passes it to retrievePath
     * together with the returned data, so it has to be set before the picker starts.
     */
    private Intent mSourceIntent;

    //选择的图片地址
    private String mSelectImagePath;

    /**
     * Puts the ids under the same key that onViewCreated reads, then opens this page in the
     * simple-back host for a result. The caller later gets the company in its own onActivityResult
     * under requestCode.
     */
    public static void launch(Activity activity, ArrayList<String> experienceIds, int requestCode){
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("com.evvodex.projecto.INTENT_LIST", experienceIds);
        ViewUtil.showSimpleBackForResult(activity,SimpleBackPage.COMPANY_INFO,bundle,requestCode);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_company_info;
    }

    @Override
    protected CompanyInfoPresenter onCreatePresenter() {
        return new CompanyInfoPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The row fields stay null until they are bound, so binding has to come before the
        // listener calls below.
        ButterKnife.bind(this,view);
        // Without this call onCreateOptionsMenu is never invoked, so the done item that triggers
        // commit would not appear.
        setHasOptionsMenu(true);
        // Every row click goes to onClick below, which picks the action by view id.
        mSivCompanyIdcode.setOnClickListener(this);
        mSivCompanyName.setOnClickListener(this);
        mSivRegisterAddress.setOnClickListener(this);
        mSivRegisterMoney.setOnClickListener(this);
        mSivSecurityCode.setOnClickListener(this);
        mSivCompanyPhone.setOnClickListener(this);
        mSivCompanyLisence.setOnClickListener(this);
        mSivRegisterDate.setOnClickListener(this);
        Bundle bundle = getArguments();
        // getArguments may be null, in which case experienceIds keeps its null value.
        if(bundle != null){
            experienceIds = bundle.getStringArrayList("com.evvodex.projecto.INTENT_LIST");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_done,menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After commit the method still falls through to super, both when commit finishes the
        // activity and when it rejects the input with a toast.
        switch (item.getItemId()){
            case R.id.menu_done:
                commit();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads every value from the rows' summary text, so the data sent is whatever onActivityResult
     * or selectRegisterDate last wrote there.
     */
    private void commit(){
        String companyName = mSivCompanyName.getSummaryText().toString();
        String creditCode  = mSivCompanyIdcode.getSummaryText().toString();
        // This uid comes from the signed-in user's stored id and not from any row on the form.
        String juridicalUid = UserInfoManager.getInstance().getUserId();
        String managerMobile = mSivCompanyPhone.getSummaryText().toString();
        String registerAddress = mSivRegisterAddress.getSummaryText().toString();
        String registerCapital = mSivRegisterMoney.getSummaryText().toString();
        String registerDateStr = mSivRegisterDate.getSummaryText().toString();
        // Turns the row's display form, in the yyyy年MM月dd日 pattern, into yyyy-MM-dd for the model.
        // This step runs before the emptiness check below, so it also runs when the date row is
        // still empty.
        Date registerDate = DateUtil.getFormatDate(registerDateStr,"yyyy年MM月dd日");
        String registerDateFormat = DateUtil.getFormatDateTime(registerDate, "yyyy-MM-dd");
        String safetyPermit = mSivSecurityCode.getSummaryText().toString();
        // All eight inputs must be non-empty, and that includes the licence path, which is set
        // only after a compressed photo file has been confirmed to exist. If any one is missing, a
        // single generic toast is shown that does not name the field.
        if(TextUtils.isEmpty(creditCode) || TextUtils.isEmpty(companyName) || TextUtils.isEmpty(registerAddress)
                || TextUtils.isEmpty(registerCapital) || TextUtils.isEmpty(registerDateStr) || TextUtils.isEmpty(safetyPermit)
                || TextUtils.isEmpty(managerMobile) || TextUtils.isEmpty(mSelectImagePath)){
            ToastUtil.showMessage(R.string.please_input_company_info);
        } else {
            // The phone is the only field whose format is checked; every other field accepts any
            // non-empty text.
            if(StringUtil.isMobileNum(managerMobile)) {
                IncubatorCompany incubatorCompany = new IncubatorCompany();
                // The licence value is the local path of the compressed file chosen in
                // onActivityResult.
                incubatorCompany.setBusinessLicenceUrl(mSelectImagePath);
                incubatorCompany.setCompanyName(companyName);
                incubatorCompany.setCreditCode(creditCode);
                incubatorCompany.setJuridicalUid(juridicalUid);
                incubatorCompany.setManagerMobile(managerMobile);
                incubatorCompany.setRegisterAddress(registerAddress);
                incubatorCompany.setRegisterCapital(registerCapital);
                incubatorCompany.setRegisterDate(registerDateFormat);
                incubatorCompany.setSafetyPermit(safetyPermit);
                Intent intent  = new Intent();
                intent.putExtra("com.evvodex.project.INTENT_MODEL",incubatorCompany);
                // The result is set on the host activity, which then finishes, so the caller of
                // launch receives RESULT_OK with the model.
                getBaseActivity().setResult(Activity.RESULT_OK,intent);
                getBaseActivity().finish();

            } else {
                ToastUtil.showMessage("联系电话格式不正确");
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.siv_company_idcode:
                // Each text row opens the same input screen and passes it five things: its label,
                // the number 100, its current text as the starting value, a hint built from its
                // label, and its own request code.
                PersonalIntroductionInputFragment.lauch(getActivity(),
                        mSivCompanyIdcode.getName(),
                        100,
                        mSivCompanyIdcode.getSummaryText(),
                        getString(R.string.incubation_company_input_hint, mSivCompanyIdcode.getName()),
                        REQUEST_CODE_COMPANY_IDCODE);
                break;
            case R.id.siv_company_name:
                PersonalIntroductionInputFragment.lauch(getActivity(),
                        mSivCompanyName.getName(),
                        100,
                        mSivCompanyName.getSummaryText(),
                        getString(R.string.incubation_company_input_hint, mSivCompanyName.getName()),
                        REQUEST_CODE_COMPANY_NAME);
                break;
            case R.id.siv_register_address:
                PersonalIntroductionInputFragment.lauch(getActivity(),
                        mSivRegisterAddress.getName(),
                        100,
                        mSivRegisterAddress.getSummaryText(),
                        getString(R.string.incubation_company_input_hint, mSivRegisterAddress.getName()),
                        REQUEST_CODE_REGISTER_ADDRESS);
                break;
            case R.id.siv_register_money:
                PersonalIntroductionInputFragment.lauch(getActivity(),
                        mSivRegisterMoney.getName(),
                        100,
                        mSivRegisterMoney.getSummaryText(),
                        getString(R.string.incubation_company_input_hint, mSivRegisterMoney.getName()),
                        REQUEST_CODE_REGISTER_MONEY);
                break;
            case R.id.siv_register_date:
                // The date row does not open an input screen; the presenter handles it and
                // receives the current text. selectRegisterDate is the callback that writes a date
                // into this row.
                mPresenter.showRegisterDatePicker(mSivRegisterDate.getSummaryText());
                break;
            case R.id.siv_security_code:
                PersonalIntroductionInputFragment.lauch(getActivity(),
                        mSivSecurityCode.getName(),
                        100,
                        mSivSecurityCode.getSummaryText(),
                        getString(R.string.incubation_company_input_hint, mSivSecurityCode.getName()),
                        REQUEST_CODE_SECRUIT_CODE);
                break;
            case R.id.siv_company_phone:
                // The phone row passes 11 where every other row passes 100.
                PersonalIntroductionInputFragment.lauch(getActivity(),
                        mSivCompanyPhone.getName(),
                        11,
                        mSivCompanyPhone.getSummaryText(),
                        getString(R.string.incubation_company_input_hint, mSivCompanyPhone.getName()),
                        REQUEST_CODE_COMPANY_PHONE);
                break;
            case R.id.siv_company_lisence:
                //选择照片
                showSelect();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK answers are handled here, and they never reach super; any other result
        // code is handed to super and leaves the rows unchanged.
        if(resultCode == Activity.RESULT_OK){
            // The text starts out empty, so an OK result that has no text extra clears the row it
            // targets.
            String text ="";
            if(data != null && data.hasExtra("com.evvodex.project.INTENT_TEXT")){
                text = data.getStringExtra("com.evvodex.project.INTENT_TEXT");
            }
            switch (requestCode){
                case REQUEST_CODE_COMPANY_IDCODE:
                    mSivCompanyIdcode.setSummaryText(text);
                    break;
                case REQUEST_CODE_COMPANY_NAME:
                    mSivCompanyName.setSummaryText(text);
                    break;
                case REQUEST_CODE_REGISTER_ADDRESS:
                    mSivRegisterAddress.setSummaryText(text);
                    break;
                case REQUEST_CODE_REGISTER_MONEY:
                    mSivRegisterMoney.setSummaryText(text);
                    break;
                case REQUEST_CODE_SECRUIT_CODE:
                    mSivSecurityCode.setSummaryText(text);
                    break;
                case REQUEST_CODE_COMPANY_PHONE:
                    mSivCompanyPhone.setSummaryText(text);
                    break;
                case REQUEST_CODE_COMPANY_LISENCE:
                    mSivCompanyLisence.setSummaryText(text);
                    break;
                case REQUEST_CODE_SELECT_PHOTO:
                // Both pickers resolve the photo path, compress the file, and record the
                // compressed copy only once it exists.
                case REQUEST_CODE_CAMERA:
                    //照片回调
                    String photoPath = ImagePictureUtil.retrievePath(getActivity(),mSourceIntent,data);
                    // If the source path is missing, or the file no longer exists, both
                    // mSelectImagePath and the row keep their earlier values.
                    if (StringUtil.isEmpty(photoPath) || (!new File(photoPath).exists())) {
                        LogUtil.d("sourcePath empty or not exists.");
                        break;
                    }
                    String compressedPath = ImagePictureUtil.generateCompressedPicture(getActivity(),photoPath);

                    if (StringUtil.isEmpty(compressedPath) || (!new File(compressedPath).exists())) {
                        LogUtil.d("path empty or not exists.");
                    } else {
                        // Only the compressed path is stored, and the row shows a fixed label
                        // instead, so commit depends on mSelectImagePath and not on the row text.
                        mSelectImagePath = compressedPath;
                        mSivCompanyLisence.setSummaryText(getString(R.string.incubation_company_summary_selected));
                    }
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showSelect() {
        // The sheet can be cancelled by touching outside it, and cancelling or dismissing does
        // nothing, so any earlier photo choice stays in place.
        ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(getString(R.string.take_picture), getString(R.string.chose_from_phone_album))
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // The indices follow the order given to setOtherButtonTitles: 0 is the
                        // take-picture title and 1 is the album title.
                        switch (index) {
                            case 0: //拍照
                                takePicture();
                                break;
                            case 1: //从相册选择
                                pickPicture();
                                break;
                        }
                    }

                    @Override
                    public void onCancelButtonClick(ActionSheet actionSheet) {

                    }
                }).show();
    }

    /**
     * When the camera check fails, a toast is shown instead of launching. Any exception thrown
     * while building or starting the capture intent is also caught and shown as a toast with its
     * message.
     */
    private void takePicture() {
        try {
            if (PermissionUtil.isCameraCanUse()) {
                // The intent is stored before launching because onActivityResult hands it to
                // retrievePath when the photo comes back.
                mSourceIntent = ImagePictureUtil.takeBigPicture(null);
                ViewUtil.showSimpleBackForResult(getActivity(), mSourceIntent, REQUEST_CODE_CAMERA);
            } else {
                ToastUtil.showMessage(R.string.camera_not_has_permission);
            }
        } catch (Exception ex) {
            ToastUtil.showMessage(ex.getMessage());
        }
    }

    private void pickPicture() {
        // Like takePicture, this stores the intent before launching, but it makes no permission
        // check.
        mSourceIntent = ImagePictureUtil.choosePicture();
        ViewUtil.showSimpleBackForResult(getActivity(), mSourceIntent, REQUEST_CODE_SELECT_PHOTO);
    }

    /**
     * A contract callback that writes the given date string into the date row, where commit later
     * reads it back and converts it.
     */
    @Override
    public void selectRegisterDate(String date) {
        mSivRegisterDate.setSummaryText(date);
    }
}
