/*
 * Wallet screen with two bank images; each tap first requires a logged-in account. The iv_ccb
 * image asks the presenter for a URL through getCcbBankUrl. The iv_icbc image shows a confirmation
 * dialog and then, if the cached user has a name, identity and mobile number, opens the openBank
 * page in WebViewActivity with those values as query parameters.
 */
package com.evvodex.project.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.icbc.ifop.idcard.ocr.component.WebViewActivity;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnDialogLoginListener;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.MyEWalletContract;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.MyEWalletPresenter;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.ToastUtil;

public class MyEWalletFragment extends BaseFragment<MyEWalletPresenter, MyEWalletContract.View> implements MyEWalletContract.View
{
    @BindView(R.id.iv_icbc)
    ImageView mIvIcbc;
    @BindView(R.id.iv_ccb)
    ImageView mIvCcb;

    @Override
    protected int getLayoutResId()
    {
        return R.layout.fragment_my_e_wallet;
    }

    @Override
    protected MyEWalletPresenter onCreatePresenter()
    {
        return new MyEWalletPresenter(this);
    }

    /**
     * Returns false, so the base class is told not to show its data-error page here.
     */
    @Override
    public boolean isCanShowDataErrorPage()
    {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    /**
     * The click routing is wired by the generated MyEWalletFragment_ViewBinding, not by listeners
     * set in this class.
     */
    @OnClick({R.id.iv_ccb, R.id.iv_icbc})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_ccb:
                if (checkIsLogin())
                    toCCB();
                break;
            case R.id.iv_icbc:
                if (checkIsLogin())
                    toICBC();
                break;
            default:
                break;
        }
    }

    private void toCCB()
    {
        // Only starts the presenter request; what happens with the returned URL is handled through
        // the view contract.
        mPresenter.getCcbBankUrl();
    }

    private void toICBC()
    {
        // All of the checks below run only after the user confirms the line_open_bank_tip dialog.
        DialogUtils.showDialog(getActivity(), getString(R.string.line_open_bank_tip), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                User user = KtpApp.getInstance().getUser_2();
                if (user != null)
                {
                    String userName = user.getUserName();
                    String identity = user.getIdentity();
                    String mobile = user.getMobile();
                    // A missing name or identity number sends the user to the real-name
                    // verification page instead of the bank page.
                    if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(identity))
                    {
                        DialogUtils.showAuthenticationDialog(getActivity(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RealNameVerifyFragment.lauch(getActivity(), UserInfoManager.getInstance().getUserId());
                            }
                        });
                    }
                    else if (!TextUtils.isEmpty(mobile))
                    {
                        // The mobile, identity number, name and user id are added to the default
                        // parameters and appended to the openBank URL passed as the "url" extra.
                        RequestParams params = RequestParams.getDefaultParams();
                        params.put("mobile", mobile);
                        params.put("idCode", identity);
                        params.put("name", userName);
                        params.put("u_id", UserInfoManager.getInstance().getUserId());
                        String url = OkHttpUtil.makeURL(KtpApi.openBank(), params);
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                    else
                    {
                        // Shows a toast when the cached user has no mobile number.
                        ToastUtil.showMessage("手机号为空，无法使用此功能");
                    }
                }
                else
                {
                    // Shows a toast when no cached user exists.
                    ToastUtil.showMessage("信息不完整，无法使用此功能");
                }
            }
        });
    }

    /**
     * Returns true only when LoginAccountManager reports a login; otherwise it shows a login
     * dialog and returns false, so the caller skips the action.
     */
    private boolean checkIsLogin()
    {
        if (!LoginAccountManager.getInstance().isLogin())
        {
            DialogUtils.showLoginDialog(getActivity(), new OnDialogLoginListener()
            {
                @Override
                public void login()
                {
                    // The two false flags are passed through to LoginActivity.launch as they are.
                    LoginActivity.launch(getActivity(), false, false);
                }

                // Closing the dialog does nothing, and the tapped action is simply dropped.
                @Override
                public void close()
                {

                }
            });
            return false;
        }
        return true;
    }
}
