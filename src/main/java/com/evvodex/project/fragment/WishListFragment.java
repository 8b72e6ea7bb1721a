/*
 * Shows a paged list of wishes under a header that holds a banner image and an add-wish button.
 * Page numbers go to the presenter, and the last parsed WishInfoBean is kept so getResponseList
 * can hand its content back to the list. When the view is created, the fragment registers with
 * EventBus, asks the presenter for the header image and wires the adapter's help callback. Both
 * the help action and the add-wish action first require login, and adding a wish also requires
 * real-name and face verification. Presenter callbacks set the header image or refresh the list,
 * and a face-liveness event posted on the main thread confirms verification with a toast.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.ChatActivity;
import com.evvodex.project.activity.FaceLivenessExpActivity;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.WishListAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.bean.WishInfo;
import com.evvodex.project.bean.WishInfoBean;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnDialogLoginListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.WishListContract;
import com.evvodex.project.presenter.WishListPresenter;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：许愿墙首页
 */
public class WishListFragment extends BaseRecycleViewFragment<WishListPresenter, WishListContract.View> implements WishListContract.View {
    @BindView(R.id.iv_header)
    ImageView mIvHeader;
    @BindView(R.id.btn_add_wish)
    TextView mBtnAddWish;
    /**
     * Request code for the face-liveness launch; onFaceLivenessEvent reacts only to events that
     * carry this same code, 33, so results from other callers are ignored.
     */
    private final int REQUEST_CODE_FACE_AUTH = 33;
    /**
     * Last page of wishes, overwritten by both readList and parseList; getResponseList reads its
     * content.
     */
    private WishInfoBean wishInfoBean;

    public WishListFragment() {
    }

    @Override
    public boolean isCanShowNoContentPage() {
        return false;
    }

    @Override
    public BaseBean readList(Serializable serializable) {
        // The cast assumes the cached object is a WishInfoBean; any other type throws
        // ClassCastException.
        wishInfoBean = (WishInfoBean) serializable;
        return wishInfoBean;
    }

    @Override
    public BaseBean parseList(String result) throws Exception {
        wishInfoBean = WishInfoBean.parse(result, WishInfoBean.class);
        return wishInfoBean;
    }

    @Override
    public List<?> getResponseList() {
        // Returns null rather than an empty list when nothing has been loaded yet or the response
        // had no content.
        if (wishInfoBean != null && wishInfoBean.getContent() != null) {
            return wishInfoBean.getContent();
        }
        return null;
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    /**
     * Opens this page inside the shared simple-back host, keyed by SimpleBackPage.WISH_LIST.
     */
    public static void lauch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.WISH_LIST);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // This registration is paired with the unregister in onDestroy; without it
        // onFaceLivenessEvent would never be called.
        EventBus.getDefault().register(this);
        // The header image arrives later through callbackHomeImg.
        mPresenter.getHomeImg();
        ((WishListAdapter) mAdapter).setOnHelpListenter(new WishListAdapter.OnHelpListenter() {
            // doHelp receives the wish id and its owner's id; the cast on mAdapter holds because
            // getListAdapter always builds a WishListAdapter.
            @Override
            public void doHelp(String wishId, String userId) {
                if (LoginAccountManager.getInstance().isLogin()) {
                    // A logged-in helper first opens a chat with the wish's owner, then the help
                    // is recorded; callbackHelpSuccess refreshes the list afterwards.
                    ChatActivity.launch(getActivity(), userId);
                    //添加帮助记录
                    mPresenter.doHelp(wishId);
                } else {
                    // An anonymous user only gets a login prompt; closing it does nothing, and the
                    // help is not retried after login.
                    DialogUtils.showLoginDialog(getActivity(), new OnDialogLoginListener() {
                        @Override
                        public void login() {
                            LoginActivity.launch(getActivity(), true, false);
                        }

                        @Override
                        public void close() {
                        }
                    });
                }
            }
        });
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new WishListAdapter(getContext());
    }

    @Override
    protected WishListPresenter onCreatePresenter() {
        return new WishListPresenter(this);
    }

    @Override
    protected void sendRequestData() {
        mPresenter.sendRequestData(mPage.getP(), mPage.getLimit());
    }

    @Override
    protected void addHeaderView() {
        super.addHeaderView();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_wish_list_header, null, false);
        // Binds the header's views into this fragment, so it must run before initHeaderView, which
        // uses mIvHeader and mBtnAddWish.
        ButterKnife.bind(this, view);
        initHeaderView();
        mAdapter.addHeaderView(view);
    }

    private void initHeaderView() {
        mIvHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        //添加心愿
        mBtnAddWish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginAccountManager.getInstance().isLogin()) {
                    //添加心愿
                    User user = KtpApp.getInstance().getUser_2();
                    // True means verification is still needed: the cached user's auth flag decides
                    // when a user is present, otherwise UserInfoManager's unauthorized flag
                    // decides.
                    boolean isRealName = (user != null ? !user.isAuth() : UserInfoManager.getInstance().isUnAuthorized());
                    if (isRealName) {
                        DialogUtils.showAuthenticationDialog(getActivity(), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int witch) {
                                //判断实名认证状态，状态为"2"时直接跳到人脸识别
                                User user = KtpApp.getInstance().getUser_2();
                                // Auth state "2" skips the real-name form and opens face liveness
                                // with REQUEST_CODE_FACE_AUTH; any other state, or a missing user,
                                // starts with real-name verification.
                                if (user != null && "2".equals(user.getAuthState())) {
                                    FaceLivenessExpActivity.launchForResult(getActivity(), null, REQUEST_CODE_FACE_AUTH, true);
                                } else {
                                    //先实名 再认证
                                    RealNameVerifyFragment.lauch(getActivity(), UserInfoManager.getInstance().getUserId());
                                }
                            }
                        });
                    } else {
                        // Only logged-in users who pass the verification check reach the wish
                        // form.
                        WishAddFragment.lauch(getContext());
                    }
                } else {
                    DialogUtils.showLoginDialog(getActivity(), new OnDialogLoginListener() {
                        @Override
                        public void login() {
                            LoginActivity.launch(getActivity(), true, false);
                        }

                        @Override
                        public void close() {
                        }
                    });
                }
            }
        });
    }


    @Override
    public void afterSearchTextChanged(Editable editable) {
    }

    @Override
    public void searchCallback(List<WishInfo> wishInfoList) {
    }

    @Override
    public void callbackHomeImg(String imgUrl) {
        // A null or empty URL leaves the header image as it is.
        if (!TextUtils.isEmpty(imgUrl))
            ViewUtil.initNormalImage(getActivity(), mIvHeader, imgUrl);
    }

    @Override
    public void callbackHelpSuccess() {
        // Reloads the list once the presenter reports the help record as saved.
        refresh();
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown so EventBus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceLivenessEvent(ChatEventBean.OnFaceLivenessEvent event) {
        LogUtil.d("人脸界面返回结果：" + event);
        if (event != null) {
            if (event.isFaceAuth()) {
                // Both conditions must hold: a successful face check with code 33 shows the toast,
                // while a failed check or a different request code is ignored silently.
                if (REQUEST_CODE_FACE_AUTH == event.getRequestCode()) {
                    ToastUtil.showMessage("认证成功");
                }
            }
        }
    }
}
