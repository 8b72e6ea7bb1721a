/*
 * Lists the logged-in user's bank cards through MyBankCardPresenter and offers two ways to add
 * one: an in-app add screen, or an online account-opening page shown in a web view. Loading is
 * started by sendRequestData from onViewCreated, again after a successful login event, and through
 * refresh when the add or edit screen returns RESULT_OK. Responses are parsed into mBankBean,
 * whose content getResponseList gives to the base list. executeOnLoadFinish then switches between
 * the empty view and the list. EventBus registration in onViewCreated is paired with
 * unregistration in onDestroy.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.icbc.ifop.idcard.ocr.component.WebViewActivity;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.MyBankCardAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BankBean;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.SystemBankBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnDialogLoginListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.MyBankCardContract;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.MyBankCardPresenter;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBankCardFragment extends BaseRecycleViewFragment<MyBankCardPresenter, MyBankCardContract.View>
        implements MyBankCardContract.View{

    @BindView(R.id.ll_add_card)
    LinearLayout mLlAddCard;
    @BindView(R.id.tv_add_card)
    TextView mTvAddCard;
    @BindView(R.id.tv_line_open)
    TextView mTvLineOpen;
    @BindView(R.id.ll_empty_view)
    View mEmptyView;
    @BindView(R.id.btn_add_card)
    TextView mBtnAddCard;

    /**
     * Holds the most recent parsed response, written by parseList or readList and read by
     * getResponseList.
     */
    private SystemBankBean mBankBean;

    /**
     * Request codes tell onActivityResult which launched screen returned, and both codes lead to a
     * refresh.
     */
    private final int REQUEST_CODE_ADD = 101;
    private final int REQUEST_CODE_UPDATA = 102;

    @Override
    public boolean isCanShowDataErrorPage() {
        // The base error page is turned off because this fragment shows its own mEmptyView
        // instead.
        return false;
    }

    @Override
    public boolean isCanShowNoContentPage() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
        // The registration check matters because onViewCreated can run again while the fragment
        // lives, and EventBus throws when a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This must come after bind: when logged out it goes straight to executeOnLoadFinish,
        // which sets the visibility of the bound empty and add views.
        sendRequestData();
    }

    @Override
    public boolean requestDataIfViewCreated() {
        // Returns false because this fragment requests its own data from onViewCreated.
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_add_card:
            // Both add buttons share one path that requires login and real-name certification.
            case R.id.btn_add_card:
                // 需判断是否登录和实名认证
                if (checkIsLogin()) {
                    User user = KtpApp.getInstance().getUser_2();
                    String name = null;
                    String identity = null;
                    String pic = null;
                    // The default of "0" makes a missing user count as uncertified.
                    String cert = "0";
                    if (user != null) {
                        name = user.getUserName();
                        identity = user.getIdentity();
                        pic = user.getIdentityPic();
                        cert = user.getCert();
                    }
                    // Adding a card needs cert "2" plus a name and identity; otherwise the
                    // authentication dialog appears, and its action opens real-name verification.
                    if (!"2".equals(cert) || TextUtils.isEmpty(name)
                            || TextUtils.isEmpty(identity)) {
                         DialogUtils.showAuthenticationDialog(getActivity(),
                                 (dialogInterface, i) -> RealNameVerifyFragment.lauch(getActivity(),
                                         UserInfoManager.getInstance().getUserId()));
                    } else {
                        // 添加银行卡
                        ViewUtil.showSimpleBackForResult(getActivity(),
                                SimpleBackPage.NEW_ADD_BANK_CARD, null, REQUEST_CODE_ADD);
                    }
                }
                break;
            case R.id.tv_line_open:
                // 线上开通 使用webview
                User user = KtpApp.getInstance().getUser_2();
                if (user != null ) {
                    String nameStr = user.getUserName();
                    String idCodeStr = user.getIdentity();
                    String mobileStr = user.getMobile();
                    // Online opening needs a name and an identity number, or it shows the
                    // verification dialog, and it also needs a mobile number, or it shows a toast.
                    if (TextUtils.isEmpty(nameStr) || TextUtils.isEmpty(idCodeStr)) {
                        DialogUtils.showAuthenticationDialog(getActivity(),
                                (dialogInterface, i) -> RealNameVerifyFragment.lauch(getActivity(),
                                        UserInfoManager.getInstance().getUserId()));
                        return;
                    }
                    if (TextUtils.isEmpty(mobileStr)) {
                        ToastUtil.showMessage("手机号为空，无法使用此功能");
                        return;
                    }
                    // The default params plus mobile, idCode, name and u_id are appended to the
                    // openBank address, and the full URL goes to the imported WebViewActivity
                    // under the extra "url".
                    RequestParams params = RequestParams.getDefaultParams();
                    params.put("mobile", mobileStr);
                    params.put("idCode", idCodeStr);
                    params.put("name", nameStr);
                    params.put("u_id", UserInfoManager.getInstance().getUserId());
                    String url = OkHttpUtil.makeURL(KtpApi.openBank(), params);
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    // With no user at all, only a toast is shown.
                    ToastUtil.showMessage("信息不完整，无法使用此功能");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when logged in. Otherwise it shows the login dialog, whose login action
     * opens LoginActivity and whose close action does nothing, and it returns false so the caller
     * stops.
     */
    private boolean checkIsLogin() {
        if (!LoginAccountManager.getInstance().isLogin()) {
            DialogUtils.showLoginDialog(getActivity(), new OnDialogLoginListener() {
                @Override
                public void login() {
                    LoginActivity.launch(getActivity(), false, false);
                }
                @Override
                public void close() {

                }
            });
            return false;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(ChatEventBean.IMLoginEvent event) {
        // Reloads on the main thread after a successful login event, so a list that was empty
        // while logged out fills once the user signs in.
        if (event != null && event.isLoginSuccess()) {
            sendRequestData();
        }
    }

    @Override
    protected void sendRequestData() {
        // When logged out no request is sent, and loading finishes at once so the empty view
        // appears.
        if (LoginAccountManager.getInstance().isLogin()) {
            showLoading();
            mPresenter.requestBankList();
        } else {
            executeOnLoadFinish();
        }
    }

    @Override
    public void executeOnLoadFinish() {
        super.executeOnLoadFinish();
        hideLoading();
        // A null adapter or zero items counts as empty, which hides the add row and the list and
        // shows mEmptyView.
        showEmptyView(mAdapter == null || mAdapter.getDataSize() < 1);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new MyBankCardAdapter(getActivity());
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTvAddCard.setOnClickListener(this);
        mTvLineOpen.setOnClickListener(this);
        mBtnAddCard.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_bank_card;
    }

    @Override
    protected MyBankCardPresenter onCreatePresenter() {
        return new MyBankCardPresenter(this);
    }

    @Override
    public void requestListScess() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from either screen reloads, and a cancelled result leaves the list
        // unchanged.
        if (requestCode == REQUEST_CODE_ADD && resultCode == Activity.RESULT_OK) {
            refresh();
        } else if (requestCode == REQUEST_CODE_UPDATA && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    @Override
    public BaseBean readList(Serializable serializable) {
        // The response is stored in mBankBean so that getResponseList can read its content.
        mBankBean = (SystemBankBean) serializable;
        return mBankBean;
    }

    @Override
    public BaseBean parseList(String message) throws Exception {
        mBankBean = SystemBankBean.parse(message, SystemBankBean.class);
        return mBankBean;
    }

    @Override
    public List<?> getResponseList() {
        // Returns null when nothing has been parsed yet or the response has no content.
        return mBankBean != null && mBankBean.getContent() != null ? mBankBean.getContent() : null;
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
        super.onRecycleViewItemClick(parent, view, position);
        BankBean bankBean = (BankBean) mAdapter.getItem(position);
        if (bankBean != null) {
            // The card is passed with REQUEST_CODE_UPDATA so that a successful edit reloads the
            // list on return.
            ReceivableAccountFragment.lauch(getActivity(), bankBean, REQUEST_CODE_UPDATA);
        }
    }

    private void showEmptyView(boolean empty) {
        if (empty) {
            mEmptyView.setVisibility(View.VISIBLE);
            mLlAddCard.setVisibility(View.GONE);
            mSwipeRefresh.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mLlAddCard.setVisibility(View.VISIBLE);
            mSwipeRefresh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is the only place the fragment unregisters, matching the guarded register in
        // onViewCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
