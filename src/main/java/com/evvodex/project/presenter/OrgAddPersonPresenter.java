/*
 * Adds people to an organisation unit by mobile number, user id or ID number, loads and searches
 * local contacts, and builds, shows and saves an invite QR code. Each constructor binds the
 * presenter to one view role, and each method casts mView to the role it serves. Requests go
 * through the OrgAddPersonModel made in newModel. Its results come back either through inline
 * callbacks or through the public callback methods here, which forward lists and outcomes to the
 * view.
 */
package com.evvodex.project.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.OrgAddPersonResultBean;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.OrgAddPersonContract;
import com.evvodex.project.logic.contact.LocalContactBean;
import com.evvodex.project.model.ListRequestModel;
import com.evvodex.project.model.OrgAddPersonModel;
import com.evvodex.project.util.BitMapsUtil;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.FileUtils;
import com.evvodex.project.util.QRCodeUtil;
import com.evvodex.project.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public class OrgAddPersonPresenter extends ListRequestPresenter<BaseView> implements OrgAddPersonContract.Presenter {

    /**
     * Set only by the QRCodeView constructor and null for the other roles.
     */
    private String mOrgId;
    /**
     * Set only by the QRCodeView constructor; it becomes the saved image name, so with no name
     * getFileName yields null.
     */
    private String mOrgName;

    /**
     * Each constructor fixes the view role, and later casts of mView assume that role, so a method
     * for another role throws ClassCastException.
     */
    public OrgAddPersonPresenter(OrgAddPersonContract.IdNumView view) {
        super(view);
    }

    public OrgAddPersonPresenter(OrgAddPersonContract.PhoneView view) {
        super(view);
    }

    public OrgAddPersonPresenter(OrgAddPersonContract.QRCodeView view, String orgId, String orgName) {
        super(view);
        mOrgId = orgId;
        mOrgName = orgName;
    }

    public OrgAddPersonPresenter(OrgAddPersonContract.LocalContactView view) {
        super(view);
    }

    /**
     * Every cast of mModel to OrgAddPersonModel in this class relies on this factory.
     */
    @Override
    protected ListRequestModel newModel() {
        return new OrgAddPersonModel(this);
    }

    /**
     * 添加通讯录人员 以手机号添加组员
     * @param project_id 组织id
     * @param receive_account 接收人手机号码
     */
    public void addOrgPersonByMobile(String project_id, String receive_account) {
        ((OrgAddPersonModel) mModel).addPersonByMobile(KtpApp.getProjectId(), project_id, receive_account, new OrgAddPersonModel.OrgRequestCallback<BaseBean>() {

            @Override
            public void onResponse(boolean isSuccess, BaseBean result, String msg) {
                // Success needs a transport success, a non-null body and an ok body; success sends
                // an empty message, and any failure passes the model's msg through.
                if (isSuccess && result != null && result.isOk()) {
                    ((OrgAddPersonContract.PhoneView)mView).callbackAddOrgPersonMobiles(true, "");
                } else {
                    ((OrgAddPersonContract.PhoneView)mView).callbackAddOrgPersonMobiles(false, msg);
                }
            }
        });
    }

    /**
     * 添加通讯录人员 以用户id添加组员
     * @param project_id 组织id
     * @param receive_account 接收人用户id
     */
    public void addOrgPersonByUserIds(String project_id, String receive_account) {
        ((OrgAddPersonModel) mModel).addPersonByUserIds(KtpApp.getProjectId(), project_id, receive_account);
    }

    /**
     * 添加组员
     * @param idNum 身份证号
     */
    public void addOrgPersonByIdNum(final String orgId, String idNum) {

        // The category id and user type go out as empty strings, so only the organisation, the
        // sender and the ID number pick the person.
        String userId = UserInfoManager.getInstance().getUserId();
        String categoryId = "";
        String userType = "";
        ((OrgAddPersonModel) mModel).addPerson(KtpApp.getProjectId(),
                orgId,
                userId,
                categoryId,
                idNum,
                userType,
                new OrgAddPersonModel.OrgRequestCallback<OrgAddPersonResultBean>() {

                    @Override
                    public void onResponse(boolean isSuccess, OrgAddPersonResultBean result, String msg) {
                        // Only isSuccess is checked, not the result body; the org id is echoed on
                        // success and replaced by "" on failure.
                        if (isSuccess) {
                            ((OrgAddPersonContract.IdNumView) mView).addOrgPersonCallback(true, orgId, "");
                        } else {
                            ((OrgAddPersonContract.IdNumView) mView).addOrgPersonCallback(false, "", msg);
                        }
                    }
                });
    }

    /**
     * The model does the checking and searching below; results return through callbackSearchList,
     * callbackLocalContactList or callbackCorrectContactList.
     */
    public void checkLocalContactStatus(ArrayList<LocalContactBean> localContactList, final String keyword) {
        ((OrgAddPersonModel) mModel).checkLocalContactStatus(localContactList, keyword);
    }

    public void readLocalContactAsyncTask() {
        ((OrgAddPersonModel) mModel).readLocalContactAsyncTask();
    }

    public void searchLocalContactAsyncTask(ArrayList<LocalContactBean> localContactList, String keyword) {
        ((OrgAddPersonModel) mModel).searchLocalContactAsyncTask(localContactList, keyword);
    }

    /**
     * Unlike the next two callbacks, this one casts without an instanceof check.
     */
    public void callbackSearchList(ArrayList<LocalContactBean> list) {
        ((OrgAddPersonContract.LocalContactView) mView).callbackSearchList(list);
    }

    public void callbackLocalContactList(ArrayList<LocalContactBean> localContactList) {
        if (mView instanceof OrgAddPersonContract.LocalContactView) {
            ((OrgAddPersonContract.LocalContactView) mView).callbackLocalContactList(localContactList);
        }
    }

    public void callbackCorrectContactList(ArrayList<LocalContactBean> correctContactList) {
        if (mView instanceof OrgAddPersonContract.LocalContactView) {
            ((OrgAddPersonContract.LocalContactView) mView).callbackCorrectContactList(correctContactList);
        }
    }

    public void callbackAddOrgPersonMobiles(boolean isSuccess) {
        // PhoneView is tested first, so a view with both roles gets the mobile callback; any other
        // view is ignored.
        if (mView instanceof OrgAddPersonContract.PhoneView) {
            ((OrgAddPersonContract.PhoneView) mView).callbackAddOrgPersonMobiles(isSuccess, "");
        } else if (mView instanceof OrgAddPersonContract.LocalContactView) {
            ((OrgAddPersonContract.LocalContactView) mView).callbackAddOrgPersonUserIds(isSuccess);
        }
    }

    public void saveQRCodeImage() {
        // Any exception is caught here, such as the IllegalArgumentException Bitmap.createBitmap
        // throws when the view is not laid out yet and has zero width or height.
        try {
            if (saveQRCodeImageAction()) {
                ToastUtil.showMessage("保存成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean saveQRCodeImageAction() {
        View qrcodeView = ((OrgAddPersonContract.QRCodeView) mView).getQRCodeView();
        // Renders the on-screen QR view, with logo and layout, into an ARGB_8888 bitmap of the
        // view's current size, rather than re-encoding the content.
        Bitmap bitmap = Bitmap.createBitmap(qrcodeView.getWidth(), qrcodeView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas();
        c.setBitmap(bitmap);
        qrcodeView.draw(c);

        return BitMapsUtil.saveImage(getContext(), bitmap, getFileName());
    }

    private String getFileName() {
        return TextUtils.isEmpty(mOrgName) ? null : mOrgName + ".png";
    }

    public String getSaveFilePath() {
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + getContext().getPackageName() + File.separator + "Images/" + getFileName();
        // The short-circuit renders and saves again only when no file exists at the path; if that
        // save also fails, the caller gets "".
        if (FileUtils.checkFileExists(filePath) || saveQRCodeImageAction()) {  // 图片不存在时重新保存
            return filePath;
        }
        return "";
    }

    /**
     * 生成二维码
     * @param orgId
     */
    public void createQrcode(String orgId) {
        // With project "p1", org "o2" and user "u3", the encoded text is "KTP-inbumen:p1,o2,u3".
        String str = String.format("%s,%s,%s", KtpApp.getProjectId(), orgId, UserInfoManager.getInstance().getUserId());
        String content = "KTP-inbumen:" + str;
        // 210 dp is converted to pixels for this screen's density and used for both sides of a
        // square code, with the logo drawable passed as the overlay.
        int qrcodeSize = DensityUtils.dipTopx(getContext(), 210);
        // generate QR code
        QRCodeUtil.createQRImage(content, qrcodeSize, qrcodeSize, BitmapFactory.decodeResource(getContext().getResources(), R.drawable.logo_with_name_square), new QRCodeUtil.OnCreateQRImageCallback() {
            // The bitmap reaches the view whatever isSucceed says.
            @Override
            public void onCreateQRImage(boolean isSucceed, Bitmap bitmap) {
                ((OrgAddPersonContract.QRCodeView) mView).setQRCodeImage(bitmap);
            }
        });
    }
}
