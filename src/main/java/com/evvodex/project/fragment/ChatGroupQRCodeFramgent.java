/*
 * Displays a chat group's name and icon above a QR code whose content carries the group id. launch
 * stores the id and name in a Bundle under two fixed keys and opens the page through
 * ViewUtil.showSimpleBack with SimpleBackPage.CHAT_GROUP_QRCODE. onViewCreated binds the views
 * with ButterKnife, then init reads the same two keys back, so the keys written in launch and read
 * in init must stay identical. createQrcode renders the image, and the callback puts the bitmap
 * into mIvQrcode.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.ChatGroupImageUtil;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.QRCodeUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ContactIcon;

public class ChatGroupQRCodeFramgent extends BaseFragment{
    @BindView(R.id.iv_group)
    ContactIcon mIvGroup;
    @BindView(R.id.tv_group_name)
    TextView mTvGroupName;
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;

    public static void launch(Context context, String groupId, String groupName) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", groupId);
        bundle.putString("com.evvodex.project.INTENT_TEXT", groupName);
        ViewUtil.showSimpleBack(context, SimpleBackPage.CHAT_GROUP_QRCODE, bundle);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat_group_qrcode;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before init, because init writes straight into mTvGroupName,
        // mIvQrcode and mIvGroup.
        ButterKnife.bind(this, view);
        init();
    }

    private void init() {
        Bundle bundle = getArguments();
        // A missing id falls back to "0", which still gives the content "KTP-inqun:0". A missing
        // name shows as empty text.
        String groupId = bundle.getString("com.evvodex.project.INTENT_ID", "0");
        String groupName = bundle.getString("com.evvodex.project.INTENT_TEXT", "");
        mTvGroupName.setText(groupName);
        // The group id is used twice: once as QR content and once to load the group icon.
        createQrcode(groupId);
        ChatGroupImageUtil.loadGroupIcon(getContext(), groupId, mIvGroup, 0);
    }

    public void createQrcode(String groupId) {
        // 二维码内容： 前缀:群id
        String qrcodeContent = "KTP-inqun:" + groupId;
        // The same pixel value is passed as both width and height, so the generated image is
        // square.
        int length = DensityUtils.dipTopx(getContext(), 160);
        QRCodeUtil.createQRImage(qrcodeContent, length, length, null, new QRCodeUtil.OnCreateQRImageCallback() {
            @Override
            public void onCreateQRImage(boolean result, Bitmap bitmap) {
                mIvQrcode.setImageBitmap(bitmap);
            }
        });
    }
}
