/*
 * Shows a receivable bank account in one of two modes, chosen by the arguments. With no BankBean
 * it asks the presenter for the default card, then shows that card or an empty panel. With a
 * BankBean it shows that card as a detail page with a menu button in the title bar. In both modes
 * issueNew opens an action sheet: the unbind entry in detail mode, otherwise entries to pick an
 * existing card or add a new one. Tapping tv_add_car, or choosing add in the sheet, first checks
 * real-name status on the app's second user record. Returned screens are handled in
 * onActivityResult, and a successful delete finishes the host with RESULT_OK.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.BankBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ReceivableAccountContract;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.presenter.ReceivableAccountPresenter;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;

/**
 * 我的账户 ->  收款账户， 也提现账户
 */

public class ReceivableAccountFragment extends BaseFragment<ReceivableAccountPresenter,ReceivableAccountContract.View> implements ReceivableAccountContract.View{

    /**
     * Request codes passed to the simple-back host, so onActivityResult can tell which screen
     * returned: 101 for the new-card screen, 102 for the card picker.
     */
    private final int REQUEST_CODE_NEW_ADD = 101;//新添加
    private final int REQUEST_CODE_SELECT = 102;//选择新添加

    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_add_car)
    TextView mTvAddCar;
    @BindView(R.id.tv_change_bank)
    TextView mTvChangeBank;
    @BindView(R.id.iv_bank_logo)
    ImageView mIvBankLogo;
    @BindView(R.id.tv_detail_bank_name)
    TextView mTvDetailBankName;
    @BindView(R.id.tv_open_bank_name)
    TextView mTvOpenBankName;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.ll_detail_logo)
    LinearLayout mLlDetailLogo;
    @BindView(R.id.rl_bank_img)
    RelativeLayout mRlBankImg;

    /**
     * Action sheet titles, built on first use and then reused. Their content depends on isDetail
     * at the moment they are built.
     */
    private String[] strings;

    /** 是否处于详情页面 */
    private boolean isDetail = false;
    /**
     * Card passed in by lauch. It is null when the page opens without one, which selects the
     * default-card mode.
     */
    private BankBean mBankBean;

    /**
     * Opens this page inside the simple-back host for a result, passing the card under
     * INTENT_MODEL. The caller gets requestCode back, with RESULT_OK after a delete.
     */
    public static void lauch(Activity context, BankBean bankBean, int requestCode) {
        Bundle args = new Bundle();
        args.putSerializable("com.evvodex.project.INTENT_MODEL",bankBean);
        ViewUtil.showSimpleBackForResult(context, SimpleBackPage.RECEIVABLE_ACCOUNT,args,requestCode);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
        getActivity().setTheme(R.style.ActionSheetStyleIOS7);

        // The account holder name comes from the stored user info. If none is stored, the label
        // keeps its layout text.
        Data.UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if(userInfo != null){
            mTvOpenBankName.setText(StringUtil.getNotNullString(userInfo.getUserName()));
        }
        Bundle arguments = getArguments();
        if(arguments != null){
            mBankBean = (BankBean) arguments.getSerializable("com.evvodex.project.INTENT_MODEL");
        }
    }

    /**
     * Runs after onViewCreated, so mBankBean has already been read from the arguments and decides
     * the mode here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTvChangeBank.setOnClickListener(this);
        if(mBankBean == null){
            mPresenter.getDefaultBankCard();
        }else{
            // isDetail is set before any click can reach issueNew, so the sheet built there gets
            // the unbind entry.
            isDetail = true;
            getBaseActivity().setTitle("账户详情");
            //加载更多图标
            initMenuItems();

            mTvChangeBank.setVisibility(View.GONE);
            mLlContent.setVisibility(View.VISIBLE);
            mLlDetailLogo.setVisibility(View.VISIBLE);
            mRlBankImg.setVisibility(View.GONE);
            mLlContent.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
            ViewUtil.initNormalImage(getActivity(),mIvBankLogo,mBankBean.getBankLogo());
            mTvDetailBankName.setText(StringUtil.getNotNullString(mBankBean.getBankName()));
            mTvAccount.setText(StringUtil.getNotNullString(mBankBean.getBankId()));
        }
        mTvAddCar.setOnClickListener(this);
    }

    /**
     * Inflates a small layout, shows its iv_add image with the more icon, and adds it to the right
     * side of the title bar. Tapping anywhere on that view opens the action sheet.
     */
    private void initMenuItems() {
        View view = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        ImageView  imageView = (ImageView) view.findViewById(R.id.iv_add);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.icon_menu_more);
        getBaseActivity().getTitleBar().addRightView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                issueNew();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_car:
                User user_2 = KtpApp.getInstance().getUser_2();
                String userName = null;
                String identity = null;
                // cert defaults to "0", so a missing user record counts as unverified.
                String cert = "0";
                if (user_2 != null) {
                    userName = user_2.getUserName();
                    identity = user_2.getIdentity();
                    user_2.getIdentityPic();
                    cert = user_2.getCert();
                }
                // Verified means cert is "2" and both name and ID number are non-empty. For
                // example, cert "2" with an empty identity still fails, and the dialog is shown
                // instead. The dialog's action opens real-name verification for the current user
                // id.
                if(!("2".equals(cert) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(identity))) {
                    // 未实名认证或认证失败
                    DialogUtils.showAuthenticationDialog(getActivity(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            RealNameVerifyFragment.lauch(getActivity(), UserInfoManager.getInstance().getUserId());
                        }
                    });
                } else {
                    issueNew();
                }
                break;
            case R.id.tv_change_bank:
                issueNew();
                break;
        }
    }

    private void issueNew() {
        // Built only once. Because onActivityCreated sets isDetail before the UI can be tapped,
        // the cached array matches the mode.
        if(strings == null){
            if(isDetail){
                strings = new String[]{"解除绑定"};
            }else{
                strings = new String[]{getString(R.string.select_my_bank_card), getString(R.string.new_add_bank_card)};
            }
        }
        ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(strings)
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // The index follows the order of strings. In detail mode, 0 is unbind;
                        // otherwise 0 picks an existing card and 1 adds a new one, so case 1
                        // occurs only outside detail mode.
                        switch (index) {
                            case 0:
                                if(isDetail && mBankBean != null){
                                    //删除
                                    mPresenter.deleteBankCard(mBankBean.getBankId());
                                }else{
                                    // The picker returns the chosen card under
                                    // REQUEST_CODE_SELECT.
                                    ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.MY_BANK_CARD_SELECT,null,REQUEST_CODE_SELECT);
                                }
                                break;
                            case 1:
                                //新增
                                User user_2 = KtpApp.getInstance().getUser_2();
                                String userName = null;
                                String identity = null;
                                String cert = "0";
                                if (user_2 != null) {
                                    userName = user_2.getUserName();
                                    identity = user_2.getIdentity();
                                    user_2.getIdentityPic();
                                    cert = user_2.getCert();
                                }
                                // Same verification rule as the tv_add_car click: only a verified
                                // user reaches the new-card screen.
                                if ("2".equals(cert) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(identity)) {
                                    Bundle bundle = new Bundle();
                                    // Flag for the new-card screen, which returns under
                                    // REQUEST_CODE_NEW_ADD.
                                    bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", true);
                                    ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.NEW_ADD_BANK_CARD, bundle, REQUEST_CODE_NEW_ADD);
                                } else {
                                    // 未实名认证或认证失败
                                    DialogUtils.showAuthenticationDialog(getActivity(), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            RealNameVerifyFragment.lauch(getActivity(), UserInfoManager.getInstance().getUserId());
                                        }
                                    });
                                }

                                break;
                        }
                    }

                    @Override
                    public void onCancelButtonClick(ActionSheet actionSheet) {

                    }
                })
                .show();
    }

    @Override
    protected ReceivableAccountPresenter onCreatePresenter() {
        return new ReceivableAccountPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_receivable_account;
    }

    /**
     * Callback for getDefaultBankCard. A null card means there is none to show, so the empty panel
     * replaces the card panel.
     */
    @Override
    public void getDefaultBankSuccess(BankBean data) {
        if(data != null){
            mLlContent.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
            ViewUtil.initNormalImage(getActivity(),mIvBg,data.getBankBg());
            ViewUtil.initNormalImage(getActivity(),mIvLogo,data.getBankLogo());
            mTvBankName.setText(StringUtil.getNotNullString(data.getBankName()));
            mTvAccount.setText(StringUtil.getNotNullString(data.getBankId()));
        }else{
            mLlContent.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called after deleteBankCard succeeds. The host reports RESULT_OK to whoever started this
     * page through lauch, then closes.
     */
    @Override
    public void deleteSuccess() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked card is shown straight from the returned extra, without a reload. If the extra
        // is missing, the view is left unchanged.
        if(requestCode == REQUEST_CODE_SELECT && resultCode == Activity.RESULT_OK && data != null){
            //从列表页面加载回来
            BankBean bankBean = (BankBean) data.getSerializableExtra("com.evvodex.project.INTENT_MODEL");
            if(bankBean != null){
                ViewUtil.initNormalImage(getActivity(), mIvBg, bankBean.getBankBg());
                ViewUtil.initNormalImage(getActivity(), mIvLogo, bankBean.getBankLogo());
                mTvBankName.setText(StringUtil.getNotNullString(bankBean.getBankName()));
                mTvAccount.setText(StringUtil.getNotNullString(bankBean.getBankId()));
                mLlEmpty.setVisibility(View.GONE);
                mLlContent.setVisibility(View.VISIBLE);
            }
        }else if(requestCode == REQUEST_CODE_NEW_ADD && resultCode == Activity.RESULT_OK) {
            //新增加的银行卡
            mLlEmpty.setVisibility(View.GONE);
            mLlContent.setVisibility(View.VISIBLE);
            // After an add, the default card is fetched again rather than read from the result, so
            // the panel shows whatever the presenter now reports as default.
            mPresenter.getDefaultBankCard();
        }
    }
}
