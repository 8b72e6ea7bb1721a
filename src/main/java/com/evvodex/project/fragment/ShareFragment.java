/*
 * Shows an invite-friends list whose header holds a QR code image and three share buttons, with
 * the data loaded through SharePresenter. onViewCreated starts the load itself. The header is
 * inflated and bound inside addHeaderView. Share clicks reach the presenter only when an account
 * is logged in; otherwise a login prompt appears.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.project.R;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.InviteFriendAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnDialogLoginListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ShareContract;
import com.evvodex.project.presenter.SharePresenter;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.ViewUtil;

/**
 * <p/>
 * 邀请好友
 */
public class ShareFragment extends BaseRecycleViewFragment<SharePresenter, ShareContract.View> implements ShareContract.View {
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;
    @BindView(R.id.btn_weixin_friend)
    TextView mBtnWeixinFriend;
    @BindView(R.id.btn_weixin_cycle)
    TextView mBtnWeixinCycle;
    @BindView(R.id.btn_qq)
    TextView mBtnQq;


    /**
     * Opens this page in the shared simple-back host rather than creating the fragment directly.
     */
    public static void launch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.SHARE);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load starts here each time the view is created; requestDataIfViewCreated below
        // returns false.
        sendRequestData();
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new InviteFriendAdapter(getContext());
    }

    @Override
    public boolean requestDataIfViewCreated() {
        return false;
    }

    @Override
    protected void addHeaderView() {
        // Binding this fragment to the header rather than the fragment root means mIvQrcode and
        // the three buttons are looked up inside the inflated header. Inflating with a null parent
        // means the header root's layout parameters are not applied here.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.view_invite_friend_header, null);
        ButterKnife.bind(this, header);
        mAdapter.addHeaderView(header);
    }

    @Override
    protected void sendRequestData() {
        // Delegates the whole load to the presenter.
        mPresenter.loadData();
    }

    @Override
    protected SharePresenter onCreatePresenter() {
        return new SharePresenter(getBaseActivity(), this);
    }

    @Override
    public void setQRImage(Bitmap bitmap) {
        mIvQrcode.setImageBitmap(bitmap);
    }

    @Override
    public void setShareCount(int allCount) {

    }


    @OnClick({R.id.btn_weixin_friend, R.id.btn_weixin_cycle, R.id.btn_qq})
    public void onViewClicked(View view) {
        // Without a logged-in account no share runs. A login dialog appears, and its login action
        // opens LoginActivity. The tapped button is not remembered, so the user taps again after
        // logging in.
        if (!LoginAccountManager.getInstance().isLogin()) {
            DialogUtils.showLoginDialog(getActivity(), new OnDialogLoginListener() {
                @Override
                public void login() {
                    LoginActivity.launch(getActivity(), true);
                }

                @Override
                public void close() {

                }
            });
        } else {
            // Each button id maps to one presenter share method; any other id falls through and
            // does nothing.
            switch (view.getId()) {
                case R.id.btn_weixin_friend:

                    mPresenter.shareWeixinFriend();
                    break;
                case R.id.btn_weixin_cycle:

                    mPresenter.shareWeixinCycle();
                    break;
                case R.id.btn_qq:

                    mPresenter.shareQQ();
                    break;
            }
        }
    }

    /**
     * Both page checks return false for this screen.
     */
    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public boolean isCanShowNoContentPage() {
        return false;
    }
}
