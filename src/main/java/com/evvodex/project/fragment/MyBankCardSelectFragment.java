/*
 * Shows the user's bank cards as a single-choice list and returns the chosen card to the calling
 * activity. The card list is fetched once through the presenter in onActivityCreated and handed
 * back in getBankList. A tap marks one row as selected and records its index in lastPosition. The
 * title-bar confirm button saves that card through the presenter, and setDefaultSuccess then
 * returns it as the activity result. Two extra buttons let the user add a card, which needs a
 * certified real-name profile, or open an online bank account in a web page.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.icbc.ifop.idcard.ocr.component.WebViewActivity;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.MyBankCardSelectAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BankBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.MyBankCardSelectContract;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.MyBankCardSelectPresenter;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MyBankCardSelectFragment extends BaseRecycleViewFragment<MyBankCardSelectPresenter, MyBankCardSelectContract.View> implements MyBankCardSelectContract.View
{
    @BindView(R.id.tv_add_card)
    TextView mTvAddCard;

    @BindView(R.id.tv_line_open)
    TextView mTvLineOpen;

    /**
     * Request code for the add-card page; onActivityResult matches it to know when to reload the
     * list.
     */
    private final int REQUEST_CODE_ADD = 101;

    /**
     * Card picked by the confirm button; it is set before saveBankCard is called so that
     * setDefaultSuccess can put it into the result intent.
     */
    private BankBean mBankBean;
    /**
     * Adapter index of the selected row, or -1 while nothing has been picked; the confirm button
     * does nothing until it is 0 or more.
     */
    private int lastPosition = -1;

    /**
     * Returns false, so the base class is told not to show its no-content page for this list.
     */
    @Override
    public boolean isCanShowNoContentPage()
    {
        return false;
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
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
        // The menu view is attached to the host activity's title bar, so the base activity must
        // already exist at this point.
        initMenuItems();
        mSwipeRefresh.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the title-bar confirm button; its click sends the selected card's bank id to the
     * presenter.
     */
    private void initMenuItems()
    {
        View menuView = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        TextView tvCommit = (TextView) menuView.findViewById(R.id.tv_commit);
        tvCommit.setVisibility(View.VISIBLE);
        tvCommit.setText(getString(R.string.ok));
        getBaseActivity().getTitleBar().addRightView(menuView);
        menuView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Checks the stored index against the current data size, so a list that shrank
                // after a refresh cannot cause an out-of-range getItem call.
                if (lastPosition >= 0 && mAdapter.getDataSize() > lastPosition)
                {
                    mBankBean = (BankBean) mAdapter.getItem(lastPosition);
                    if (mBankBean != null)
                    {
                        mPresenter.saveBankCard(mBankBean.getBankId());
                        // A null item falls through silently, and nothing is saved.
                        return;
                    }
                }
            }
        });
    }

    /**
     * Handles the two bound buttons; both read the cached user from KtpApp and fall back to the
     * real-name verification page when profile data is missing.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_add_card:
                User user = KtpApp.getInstance().getUser_2();
                String userName = null;
                String identity = null;
                String identityPic = null;
                // Starts as "0" so that a null user fails the certification check below.
                String cert = "0";
                if (user != null)
                {
                    userName = user.getUserName();
                    identity = user.getIdentity();
                    identityPic = user.getIdentityPic();
                    cert = user.getCert();
                }
                // Adding a card needs cert "2" and a non-empty name and identity; for example, a
                // user with cert "1" and a full name still gets the authentication dialog.
                if ("2".equals(cert) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(identity))
                {
                    // Opened for a result under REQUEST_CODE_ADD, so a successful add triggers
                    // refresh() in onActivityResult.
                    ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.NEW_ADD_BANK_CARD, null,
                            REQUEST_CODE_ADD);
                }
                else
                {
                    DialogUtils.showAuthenticationDialog(getActivity(),new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            RealNameVerifyFragment.lauch(getActivity(), UserInfoManager.getInstance().getUserId());
                        }
                    });
                }
                break;
            case R.id.tv_line_open:
                User user1 = KtpApp.getInstance().getUser_2();
                if (user1 != null)
                {
                    String userName1 = user1.getUserName();
                    String identity1 = user1.getIdentity();
                    String mobile1 = user1.getMobile();
                    // Unlike the add-card path, this check does not look at cert; only the name
                    // and identity must be present.
                    if (TextUtils.isEmpty(userName1) || TextUtils.isEmpty(identity1))
                    {
                        DialogUtils.showAuthenticationDialog(getActivity(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RealNameVerifyFragment.lauch(getActivity(), UserInfoManager.getInstance().getUserId());
                            }
                        });
                    }
                    else if (!TextUtils.isEmpty(mobile1))
                    {
                        // The mobile, identity number, name and user id are sent as query
                        // parameters on the openBank URL, which WebViewActivity loads from the
                        // "url" extra.
                        RequestParams params = RequestParams.getDefaultParams();
                        params.put("mobile", mobile1);
                        params.put("idCode", identity1);
                        params.put("name", userName1);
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
                break;
        }
    }

    @Override
    protected void sendRequestData()
    {

    }

    @Override
    protected BaseRecycleAdapter getListAdapter()
    {
        return new MyBankCardSelectAdapter(getActivity());
    }

    @Override
    protected void loadData() {

    }

    /**
     * Keeps at most one row selected: it clears the flag on the old row, sets it on the tapped row
     * and redraws only those two positions.
     */
    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View v, int position)
    {
        super.onRecycleViewItemClick(parent, v, position);
        // Tapping the row that is already selected changes nothing; there is no deselect.
        if (lastPosition != position)
        {
            if (lastPosition != -1)
            {
                BankBean bankBean = (BankBean)mAdapter.getItem(lastPosition);
                if (bankBean != null)
                {
                    bankBean.setSelect(false);
                    mAdapter.notifyItemChanged(lastPosition);
                }

                // lastPosition moves only when the tapped item exists; otherwise it keeps its old
                // value even though that row was just cleared.
                bankBean = (BankBean)mAdapter.getItem(position);
                if (bankBean != null)
                {
                    bankBean.setSelect(true);
                    mAdapter.notifyItemChanged(position);
                    lastPosition = position;
                }
            }
            else
            {
                BankBean bankBean = (BankBean)mAdapter.getItem(position);
                if (bankBean != null)
                {
                    bankBean.setSelect(true);
                    mAdapter.notifyItemChanged(position);
                    lastPosition = position;
                }
            }
        }
    }

    /**
     * The list request and the click listeners are set up here, after onViewCreated has bound
     * mTvAddCard and mTvLineOpen.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        mPresenter.getBankList();
        mTvAddCard.setOnClickListener(this);
        mTvLineOpen.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.fragment_my_bank_card;
    }

    @Override
    protected MyBankCardSelectPresenter onCreatePresenter()
    {
        return new MyBankCardSelectPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only REQUEST_CODE_ADD with RESULT_OK reloads the list; cancelled adds and other request
        // codes are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case REQUEST_CODE_ADD:
                if (resultCode == Activity.RESULT_OK)
                {
                    refresh();
                }
                break;
        }
    }

    /**
     * Presenter callback after a successful save; it returns mBankBean under the INTENT_MODEL key
     * with RESULT_OK and closes the host activity.
     */
    @Override
    public void setDefaultSuccess()
    {
        Intent intent = new Intent();
        intent.putExtra("com.evvodex.project.INTENT_MODEL", mBankBean);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * The list must be an ArrayList instance, because it is cast before it is passed to the
     * adapter.
     */
    @Override
    public void getBankList(List<BankBean> bankBean) {
        mAdapter.setData((ArrayList<BankBean>) bankBean);
    }
}
