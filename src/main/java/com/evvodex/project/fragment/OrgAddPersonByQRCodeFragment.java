/*
 * Shows a QR code for joining an organization, with the project name above it. The presenter is
 * built with the organization id and name. It creates the bitmap on view creation and again when
 * the image is tapped, and delivers it through setQRCodeImage. Saving goes through the presenter,
 * which receives the QR container from getQRCodeView. Sharing works only once a file exists at the
 * presenter's save path.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.OrgEnum;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.OrgAddPersonContract;
import com.evvodex.project.presenter.OrgAddPersonPresenter;
import com.evvodex.project.util.FileUtils;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.ViewUtil;

public class OrgAddPersonByQRCodeFragment extends BaseFragment<OrgAddPersonPresenter, OrgAddPersonContract.QRCodeView>
        implements OrgAddPersonContract.QRCodeView {

    private String mOrgId;
    private String mOrgName;
    private OrgEnum.OrgType mOrgType;

    @BindView(R.id.ll_qr)
    LinearLayout mLlQr;
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;
    @BindView(R.id.btn_share)
    Button mBtnShare;
    @BindView(R.id.tv_project)
    TextView mTvProject;
    @BindView(R.id.btn_save)
    Button mBtnSave;

    public static void launch(Context context, String orgId, String orgName, OrgEnum.OrgType type) {
        Bundle args = new Bundle();
        args.putString("com.evvodex.project.INTENT_ID", orgId);
        args.putString("com.evvodex.project.INTENT_TEXT", orgName);
        args.putSerializable("com.evvodex.project.INTENT_TYPE", type);
        ViewUtil.showSimpleBack(context, SimpleBackPage.ORG_ADD_PERSON_BY_QR_CODE, args);
    }

    @Override
    protected OrgAddPersonPresenter onCreatePresenter() {
        return new OrgAddPersonPresenter(this, mOrgId, mOrgName);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_org_add_person_qrcode;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBundle();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        mTvProject.setText(KtpApp.getProjectName());

        mPresenter.createQrcode(mOrgId);
    }

    @OnClick({R.id.iv_qrcode, R.id.btn_share, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_qrcode:
                mPresenter.createQrcode(mOrgId);
                break;
            case R.id.btn_share:
                String path = mPresenter.getSaveFilePath();
                LogUtil.d("save qrcode image path is ", path);
                if (FileUtils.checkFileExists(path)) {
                    // If no file exists at the path yet, the share tap does nothing.
                    getBaseActivity().shareImage(path);
                }
                break;
            case R.id.btn_save:
                mPresenter.saveQRCodeImage();
                break;
        }
    }

    @Override
    public void setQRCodeImage(Bitmap bitmap) {
        mIvQrcode.setImageBitmap(bitmap);
    }

    @Override
    public View getQRCodeView() {
        return mLlQr;
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Unlike the other add-person pages, no empty-string defaults are used, so missing
            // values stay null.
            mOrgId = bundle.getString("com.evvodex.project.INTENT_ID");
            mOrgName = bundle.getString("com.evvodex.project.INTENT_TEXT");
            mOrgType = (OrgEnum.OrgType) bundle.getSerializable("com.evvodex.project.INTENT_TYPE");
        }
    }
}
