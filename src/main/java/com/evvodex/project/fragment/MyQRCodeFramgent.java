/*
 * Shows a user's profile card with a personal QR code. launch puts the User into the arguments and
 * opens the MY_QRCODE simple-back page. onViewCreated binds the views, reads the User back and
 * passes it to init, which fills the name, avatar, auth badge and job line, then calls
 * createQrcode. The QR text is built from the user id in UserInfoManager, not from the User passed
 * in, and nothing is filled when that User is null.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.QRCodeUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.UserIconView;

public class MyQRCodeFramgent extends BaseFragment {

    public static void launch(Context context, User user) {
        Bundle args = new Bundle();
        // This key must match the one read in onViewCreated, or init receives null and the card
        // stays empty.
        args.putSerializable("com.evvodex.project.INTENT_MODEL", user);
        ViewUtil.showSimpleBack(context, SimpleBackPage.MY_QRCODE, args);
    }

    @BindView(R.id.civ_user)
    UserIconView mCivUser;
    @BindView(R.id.iv_state)
    ImageView mIvState;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.tv_job)
    TextView mTvJob;
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;


    @Override
    protected BasePresenter onCreatePresenter() {
        // Returns null because no presenter is used; the page makes no request of its own.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_qrcode;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // getArguments() is used without a null check, so the fragment must be opened with
        // arguments, as launch does.
        User user = (User) getArguments().getSerializable("com.evvodex.project.INTENT_MODEL");
        init(user);
    }

    private void init(User user) {
        if (user != null) {
            mTvUsername.setText(user.getUserName());
            mCivUser.loadWithSexFace(user.getSex(), user.getUserFace());
            boolean auth = user.isAuth();
            mIvState.setImageResource(auth
                    ? R.drawable.ic_approve
                    : R.drawable.ic_no_approve);
            mIvState.setVisibility(View.VISIBLE);

            // identity 8 shows the department, all others the position
            String job;
            int identity = KtpApp.getIdentity();
            if (identity == 8) {
                job=user.getDepartment();
            } else {
                job=user.getRealPosition();
            }
            // A null or empty job leaves mTvJob with whatever visibility the layout gives it,
            // because it is only made visible here.
            if (!TextUtils.isEmpty(job)) {
                mTvJob.setText(job);
                mTvJob.setVisibility(View.VISIBLE);
            }

            createQrcode();
        }
    }

    public void createQrcode() {
        String userId = UserInfoManager.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            // The content is a fixed prefix, a colon and the id; for an id of 42 the text is
            // "KTP-infriend:42".
            String content = "KTP-infriend" + ":" + userId;
            // One value from DensityUtils.dipTopx for 160 is used as both width and height, so the
            // image is square.
            int tmp = DensityUtils.dipTopx(getContext(), 160.0F);
            QRCodeUtil.createQRImage(content, tmp, tmp, null, new QRCodeUtil.OnCreateQRImageCallback() {
                @Override
                public void onCreateQRImage(boolean success, Bitmap bitmap) {
                    // The success flag is not checked; the returned bitmap is set on the image
                    // view as it comes.
                    mIvQrcode.setImageBitmap(bitmap);
                }
            });
        }

    }
}
