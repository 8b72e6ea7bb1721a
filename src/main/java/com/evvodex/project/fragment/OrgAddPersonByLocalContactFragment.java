/*
 * Shows the phone's address book so the user can add people to an organization, either directly as
 * registered users or by SMS invitation. Contacts flow in order: the presenter reads them, the
 * fragment hands them back with the organization id for a status check, and the checked list is
 * stored and shown. Search results come from that stored list and replace only what the adapter
 * shows. Each selection change rebuilds the SMS recipient string and the user-id string. The
 * finish menu then either sends the ids to the presenter or opens an SMS to the recipients.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.OrgAddPersonLocalContactAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.OrgEnum;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.OrgAddPersonContract;
import com.evvodex.project.logic.contact.LocalContactBean;
import com.evvodex.project.presenter.OrgAddPersonPresenter;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.PackageUtil;
import com.evvodex.project.util.PermissionUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.SearchBannerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrgAddPersonByLocalContactFragment extends BaseRecycleViewFragment<OrgAddPersonPresenter, OrgAddPersonContract.LocalContactView>
        implements OrgAddPersonLocalContactAdapter.OnClickItemCallbackListener,
        OrgAddPersonContract.LocalContactView, SearchBannerView.OnSearchTextChangedListener {

    @BindView(R.id.search_banner)
    SearchBannerView mSearchBannerView;

    private String mOrgId;
    private String mOrgName;
    private OrgEnum.OrgType mOrgType;

    private TextView mTvFinish;

    private int mFirstSelectedType; //第一个选中项类型,用于处理点击完成操作

    private String mSmsTo;//短信收件人
    private String mUserIds;//选中联系人的userId集合

    /**
     * Packs the organization id, name and type into the arguments that initBundle reads back, and
     * opens this page through the simple-back container.
     */
    public static void launch(Context context, String orgId, String orgName, OrgEnum.OrgType type) {
        Bundle args = new Bundle();
        args.putString("com.evvodex.project.INTENT_ID", orgId);
        args.putString("com.evvodex.project.INTENT_TEXT", orgName);
        args.putSerializable("com.evvodex.project.INTENT_TYPE", type);
        ViewUtil.showSimpleBack(context, SimpleBackPage.ORG_ADD_PERSON_BY_CONTACT, args);
    }

    /**
     * Holds the status-checked list from callbackCorrectContactList. It stays null until that
     * callback runs, and search results never overwrite it.
     */
    private ArrayList<LocalContactBean> mContactList; // 联系人列表

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_org_add_person_contact;
    }

    @Override
    protected View getFilterSearchView() {
        return mSearchBannerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBundle();
        initMenuItems();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initNetWorkErrView(view);
        ButterKnife.bind(this, view);

        // The check prevents a second registration when the view is created again for the same
        // instance. Unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mSearchBannerView.setOnSearchTextChangedListener(this);

        // Turns off the swipe refresh so that contacts load only through the presenter task
        // started below.
        mSwipeRefresh.setState(false);

        mPresenter.readLocalContactAsyncTask();

        initSearchBannerView();

        showHideAnimatebySearch(mRecycleView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void addHeaderView() {
        // Inflated with no parent and added as the adapter's header, giving the list a placeholder
        // row.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_filtertab_placeholder, null);
        mAdapter.addHeaderView(headerView);
    }

    private void initMenuItems() {
        // The whole menu view, not only its text, receives the click. The text view is kept so
        // fixFinishBtnCount can update its label.
        View menuView = View.inflate(getActivity(), R.layout.layout_menu_chat_new_group, null);
        mTvFinish = (TextView) menuView.findViewById(R.id.tv_finish);
        getBaseActivity().getTitleBar().addRightView(menuView);

        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmAction();
            }
        });
    }

    private void initSearchBannerView() {

    }

    @Override
    protected OrgAddPersonPresenter onCreatePresenter() {
        return new OrgAddPersonPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        OrgAddPersonLocalContactAdapter adapter = new OrgAddPersonLocalContactAdapter(getContext());
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void sendRequestData() {

    }

    @Override
    public void onSearchTextChanged(EditText editText, String text) {
    }

    /**
     * Empty text after trimming shows the full stored list again without a new search. Any other
     * text searches within mContactList, and the result arrives in callbackSearchList.
     */
    @Override
    public void afterSearchTextChanged(Editable s) {

        String text = s.toString().trim();
        if (TextUtils.isEmpty(text)) {
            mAdapter.setData(mContactList);
        } else {
            mPresenter.searchLocalContactAsyncTask(mContactList, text);
        }
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public boolean isCanShowNoContentPage() {
        return false;
    }

    @Override
    public void onDestroyView() {
        Device.hideSoftKeyboard(getView());
        super.onDestroyView();
    }

    @Override
    public boolean requestDataIfViewCreated() {
        return false;
    }

    @Override
    public void callbackLocalContactList(ArrayList<LocalContactBean> localContactList) {
        mPresenter.checkLocalContactStatus(localContactList, mOrgId);
    }

    @Override
    public void callbackCorrectContactList(ArrayList<LocalContactBean> contactList) {
        mContactList = contactList;
        mAdapter.setData(contactList);
    }

    @Override
    public void callbackAddOrgPersonUserIds(boolean isSuccess) {
        if (isSuccess) {
            if (OrgEnum.OrgType.OrgDepartment == mOrgType) {
                EventBus.getDefault().post(new ChatEventBean.AddDepartmentPersonEvent(mOrgId, ""));
            } else if (OrgEnum.OrgType.OrgClass == mOrgType) {
                EventBus.getDefault().post(new ChatEventBean.AddOrgClassPersonEvent(mOrgId, ""));
            }
            ToastUtil.showMessage("添加成功");
            getActivity().finish();
        }
    }

    @Override
    public void callbackSearchList(ArrayList<LocalContactBean> contactList) {
        mAdapter.setData(contactList);
    }

    /**
     * The type comes from the latest selection callback. While it is 0 (no selection yet) or any
     * value other than 1 or 2, tapping finish does nothing.
     */
    protected void confirmAction() {
        // 1: 直接添加已注册用户, 2: 短信邀请
        if (mFirstSelectedType == 1) {
            showLoading();
            mPresenter.addOrgPersonByUserIds(mOrgId, mUserIds);
        } else if (mFirstSelectedType == 2) {
            Device.sendSMS(getActivity(), mSmsTo, getSmsMessage());
        }

    }

    private void fixFinishBtnCount(ArrayList<LocalContactBean> selectedContactList) {
        // The menu may not exist, so the null check guards the label update. A non-empty selection
        // shows the count in white; null or empty restores the plain gray label.
        if (mTvFinish != null) {
            if (selectedContactList != null && selectedContactList.size() > 0) {
                mTvFinish.setText(getString(R.string.done_with_count, selectedContactList.size()));
                mTvFinish.setTextColor(Color.WHITE);
            } else {
                mTvFinish.setText(R.string.finish);
                mTvFinish.setTextColor(PackageUtil.getColor(R.color.gray_b8b8b8));
            }
        }
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Id and name default to empty strings. The type is left null when the key is missing,
            // and then neither event is posted after a successful add.
            mOrgId = bundle.getString("com.evvodex.project.INTENT_ID", "");
            mOrgName = bundle.getString("com.evvodex.project.INTENT_TEXT", "");
            mOrgType = (OrgEnum.OrgType) bundle.getSerializable("com.evvodex.project.INTENT_TYPE");
        }
    }

    @Override
    public void onClickItemCallbackSelectedList(int type, ArrayList<LocalContactBean> selectedContactList) {
        fixFinishBtnCount(selectedContactList);
        mFirstSelectedType = type;

        mSmsTo = "";
        mUserIds = "";

        String os = Build.MANUFACTURER;// 获取当前系统Build.MANUFACTURER
        LogUtil.d(TAG, "os ---- " + os);

        // With a null or empty selection both strings stay empty.
        if (selectedContactList != null && !selectedContactList.isEmpty()) {

            StringBuilder sbSms = new StringBuilder();
            StringBuilder sbIds = new StringBuilder();

            LocalContactBean contact;
            for (int i = 0; i < selectedContactList.size(); i++) {

                contact = selectedContactList.get(i);

                //sms start
                if (i > 0) {
                    // Samsung and OnePlus devices get commas between SMS recipients, all others
                    // semicolons. For example, mobiles 111 and 222 give "111,222" on those devices
                    // and "111;222" elsewhere.
                    if (os.equalsIgnoreCase("Samsung") || os.equalsIgnoreCase("OnePlus")) {
                        sbSms.append(",");
                    } else {
                        sbSms.append(";");
                    }
                }
                sbSms.append(contact.getMobile());
                //sms end

                //id start
                String uid = contact.getUserId();
                // Contacts without a user id are skipped. Checking the builder's length, not the
                // index, avoids a leading comma: ids u1, none, u3 give "u1,u3".
                if (!TextUtils.isEmpty(uid)) {
                    if (sbIds.length() > 0) {
                        sbIds.append(",");
                    }
                    sbIds.append(uid);
                }
                //id end
            }

            mSmsTo = sbSms.toString();
            mUserIds = sbIds.toString();
        }
    }

    private String getSmsMessage() {
        // When there is no user the name part is empty. The link is built from the current user
        // id, the project id and this organization's id.
        User user = KtpApp.getInstance().getUser_2();
        return "你的好友：" + (user != null ? user.getUserName() : "") + " 邀请你加入 " + KtpApp.getProjectName() + " 项目\n"
                + KtpApi.getOrgAddPersonShareUrl(UserInfoManager.getInstance().getUserId(), KtpApp.getProjectId(), mOrgId);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(LocalContactBean localContactBean) {
        if (localContactBean != null && !localContactBean.isHasPermission()) {
            DialogUtils.showDialogV2(getActivity(), "该功能需要读取通讯录权限才能使用，是否去设置", "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionUtil.toSelfSetting(getActivity());
                }
            }, null);
        }
    }
}
