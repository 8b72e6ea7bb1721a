/*
 * Searches a list of users by keyword and shows the matches in a RecyclerView. The source list
 * arrives in one of three ways: a sticky EventBus SearchUserModel, a Serializable list in the
 * intent, or, when the intent says a list is expected but it is empty, a network request for the
 * project's organisation members. Each text change reruns the filter over mList into the reused
 * mResultList. Digit keywords match phone numbers and other keywords match names
 * case-insensitively. No presenter is used; the request goes through OkHttpUtil, and its response
 * handler fills mList directly.
 */
package com.evvodex.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.ProjectSearchWorkerAdapter;
import com.evvodex.project.base.BaseActivity;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.bean.SearchUserModel;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.FoucsLinearLayoutManager;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.fragment.ProjectSearchWorkerFragment;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.http.response.RawResponseHandler;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.StatusBarUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StatisticsSearchActivity extends BaseActivity {
    private static final String INTENT_IS_SHOW_DEPARTMENT = "INTENT_IS_SHOW_DEPARTMENT";


    /**
     * Posting the event as sticky lets it reach the activity even though startActivity returns
     * before onCreate registers with EventBus; registration then delivers the stored event to
     * onEvent.
     */
    public static void lauchFromContacts(Context context, List<User> partIds, boolean isShowDepartment) {
        Intent intent = new Intent(context, StatisticsSearchActivity.class);
        intent.putExtra(INTENT_IS_SHOW_DEPARTMENT, isShowDepartment);
        context.startActivity(intent);
        EventBus.getDefault().postSticky(new SearchUserModel(partIds));
    }

    /**
     * This variant sets no department extra, so onCreate falls back to showing departments.
     */
    public static void lauch(Context context, List<User> partIds) {
        Intent intent = new Intent(context, StatisticsSearchActivity.class);
        context.startActivity(intent);
        EventBus.getDefault().postSticky(new SearchUserModel(partIds));
    }

    /**
     * Passes the list through the intent instead of EventBus; the boolean flag tells onCreate to
     * read that extra and to fetch from the server if it is null or empty.
     */
    public static void lauch(Context context, List<User> partIds, boolean isShow) {
        Intent intent = new Intent(context, StatisticsSearchActivity.class);
        intent.putExtra("com.evvodex.project.INTENT_BOOLEAN", isShow);
        intent.putExtra("com.evvodex.projecto.INTENT_LIST", (Serializable) partIds);
        context.startActivity(intent);
    }

    private TextView mTvBack;
    private EditText mEtInput;
    private RecyclerView recyclerView;
    private ProjectSearchWorkerAdapter mAdapter;
    /**
     * Fixed at Credit and only used to build the adapter.
     */
    private ProjectSearchWorkerFragment.SearchWorkerType mSearchWorkerType = ProjectSearchWorkerFragment.SearchWorkerType.Credit;
    private String mKeyWord;
    private List<User> mList;
    private boolean isShowDepartment = true;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_statistics_search);
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarUtil.setImmersiveStatusBar(this, true);//亮色调statusBar

        Intent intent = getIntent();
        if (intent != null) {

            // When the flag is false, mList is left to the sticky event.
            boolean hasList = intent.getBooleanExtra("com.evvodex.project.INTENT_BOOLEAN", false);
            isShowDepartment = intent.getBooleanExtra(INTENT_IS_SHOW_DEPARTMENT, true);// 列表是否显示部门
            if (hasList) {
                List<User> list = (List<User>) intent.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
                if (list != null && list.size() > 0) {
                    // Copies the intent list so later changes to mList do not touch the
                    // deserialized extra.
                    mList = new ArrayList<>();
                    mList.addAll(list);
                } else {
                    getUserList();
                }
            }
        }

        mAdapter = new ProjectSearchWorkerAdapter(this, mSearchWorkerType);
        mAdapter.setShowDepartment(isShowDepartment);

        mEtInput = (EditText) findViewById(R.id.et_input);
        mTvBack = (TextView) findViewById(R.id.tv_back);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        FoucsLinearLayoutManager layoutManager = new FoucsLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);

        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mEtInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int a) {
            }

            @Override
            public void onTextChanged(CharSequence s, int a, int b, int c) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including deleting the last character, updates the adapter's
                // highlight keyword and reruns the filter.
                mKeyWord = s.toString();
                if (mAdapter != null) {
                    mAdapter.setSearchKeyword(mKeyWord);
                    getSearchList();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * One list reused across searches and handed to the adapter each time, so it is cleared rather
     * than replaced.
     */
    private ArrayList<User> mResultList = new ArrayList<>();

    private void getSearchList() {
        // An empty keyword only hides the list; the previous results stay in mResultList and the
        // adapter.
        if (!TextUtils.isEmpty(mKeyWord)) {
            if (mResultList.size() > 0) {
                mResultList.clear();
            }
            // Example: "138" counts as numeric if StringUtil.isNumeric accepts it, so users whose
            // mobile contains "138" match; "Li" matches any user name containing "li" in any case.
            boolean isNum = StringUtil.isNumeric(mKeyWord);
            if(mList!=null && mList.size()>0){
                for (User data : mList) {
                    if (isNum) {
                        String mobile = data.getMobile();
                        if (!TextUtils.isEmpty(mobile) && mobile.contains(mKeyWord)) {
                            mResultList.add(data);
                        }
                    }else {
                        String name = data.getUserName();
                        if (!TextUtils.isEmpty(name) && name.toLowerCase().contains(mKeyWord.toLowerCase())) {
                            mResultList.add(data);
                        }
                    }
                }
            }
            // The list is shown only when at least one user matched; otherwise it is hidden, and
            // the adapter still receives the empty list.
            if(mResultList.size()>0){
                recyclerView.setVisibility(View.VISIBLE);
            }else {
                recyclerView.setVisibility(View.GONE);
            }
            mAdapter.setData(mResultList);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * A null event leaves mList unchanged, so an intent-supplied or fetched list is not
     * overwritten by an absent payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(SearchUserModel data) {
        if (data != null) {
            mList = data.getUserList();
        }
    }

    private void getUserList(){
        // mList is replaced with an empty list before the request, so searches typed while it is
        // loading match nothing until onSuccess appends users.
        mList = new ArrayList<>();
        RequestParams requestParams = RequestParams.getDefaultParams();
        requestParams.put("u_id", UserInfoManager.getInstance().getUserId());
        requestParams.put("pro_id",KtpApp.getProjectId());
        showLoading();
        OkHttpUtil.getInstance().get(this, KtpApi.getOrganPersonListUrl(), requestParams,mHandler);
    }

    /**
     * Handles the member-list request by flattening every project's po_user_list into mList, one
     * User per entry in response order.
     */
    private RawResponseHandler mHandler = new RawResponseHandler() {
        @Override
        public void onSuccess(String url, int statusCode, String response) {
            hideLoading();
            BaseBean baseBean = BaseBean.parse(response);
            // The response must pass both the transport-level check and the business-level check
            // before any users are parsed; each failure shows its own message.
            if (baseBean.isOk()) {
                if (baseBean.isBusniessOk()) {
                    ContactsInfoListResponse contactsInfoListResponse = ContactsInfoListResponse.parse(response, ContactsInfoListResponse.class);
                    if (contactsInfoListResponse != null && contactsInfoListResponse.getContent() != null) {
                        for (ContactsInfoListResponse.ContentBean.ProListBean proListBean : contactsInfoListResponse.getContent().getPro_list()) {
                                if(proListBean!=null && proListBean.getPo_user_list()!=null && proListBean.getPo_user_list().size()>0){
                                    for(ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean user : proListBean.getPo_user_list()){
                                        User userData = new User();
                                        userData.setUserFace(user.getU_pic());
                                        userData.setSex(user.getU_sex());
                                        userData.setUserId(user.getUser_id());
                                        // The member's u_name is stored as the mobile number, so
                                        // numeric searches match against it.
                                        userData.setMobile(user.getU_name());
                                        userData.setUserName(user.getU_realname());
                                        userData.setPoGzidName(user.getP_typename());
                                        mList.add(userData);
                                    }
                                }
                        }
                    }

                } else {
                    ToastUtil.showMessage(baseBean.getBusniessMessage());
                    LogUtil.d("request busniess failure . " + baseBean.getBusniessMessage());
                }
            } else {
                ToastUtil.showMessage(baseBean.getMessage());
                LogUtil.d("request failure . " + baseBean.getMessage());
            }
        }

        @Override
        public void onFailure(String url, int statusCode, String response) {
            // The loading indicator must be hidden on failure too, since getUserList showed it
            // before the request.
            hideLoading();
            ToastUtil.showMessage(response);
            LogUtil.d("request failure . " + response);
        }

    };
}
