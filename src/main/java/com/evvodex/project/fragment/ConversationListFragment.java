package com.evvodex.project.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMConversation;
import com.evvodex.project.R;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.activity.ScanActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ConversationListAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.ChatConversationExtBean;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.ToolbarHideMsgViewListener;
import com.evvodex.project.common.ToolbarTitleListener;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ChatConversationListContract;
import com.evvodex.project.presenter.ChatConversationListPresenter;
import com.evvodex.project.sdk.im.ImClient;
import com.evvodex.project.sdk.taobo.NotificationInitHelper;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ChatUnLoginView;
import com.evvodex.project.view.ComeUpWithBetterNameSwipeRefreshLayout;
import com.evvodex.project.view.recycleview.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationListFragment extends BaseRecycleViewFragment<ChatConversationListPresenter, ChatConversationListContract
        .View> implements ToolbarHideMsgViewListener, ToolbarTitleListener, ChatConversationListContract.View {

    @BindView(R.id.recycleView)
    BaseRecyclerView mRecycleView;
    @BindView(R.id.srl_refresh)
    ComeUpWithBetterNameSwipeRefreshLayout mSrlRefresh;

    @BindView(R.id.tv_login)
    TextView mBtnLogin;
    @BindView(R.id.ll_login_container)
    ChatUnLoginView mLlLoginContainer;
    @BindView(R.id.btn_search_friend)
    Button mBtnSearchFriend;
    @BindView(R.id.btn_share)
    Button mBtnShare;
    @BindView(R.id.ll_no_message_container)
    LinearLayout mLlNoMessageContainer;

    private Menu mMenu;//menu
    private TextView mIvMenuRedPoint;//menu
    private int mUnReadMsgCount;//menu
    private View mPopwindowContentView;
    private PopupWindow mPopupWindow;

    private AtomicBoolean mIsInit = new AtomicBoolean(false);

    //更新数据成功
    public static final int REFRESH_CONVERSATION = 0x0B;

    private Map<String, ChatConversationExtBean> mConversationExtBeanMap = new HashMap<>();

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH_CONVERSATION) {
                refresh();
            }
        }
    };


    public static void launch(Context view) {
        ViewUtil.showSimpleBack(view, SimpleBackPage.CONVERSATIONLIST);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_conversation_list;
    }

    @Override
    protected ChatConversationListPresenter onCreatePresenter() {
        return new ChatConversationListPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new ConversationListAdapter(getContext(), mHandler, mConversationExtBeanMap);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);

        mRecycleView.setItemAnimator(null);
        //初始化登录界面状态
        init(LoginAccountManager.getInstance().isLogin());

        mBtnLogin.setOnClickListener(this);
        mBtnSearchFriend.setOnClickListener(this);
        mBtnShare.setOnClickListener(this);
    }

    private void init(boolean isLogin) {
        if (isLogin) {
            if (mIsInit.compareAndSet(false, true)) {
                showLoading();
                sendRequestData();
                mPresenter.getNewAddFriendMsg();
            }
            showViews(true);
        } else {
            showViews(false);
        }
    }

    private void showViews(boolean isLogin) {
        LogUtil.e("showViews:" + isLogin);
        if (isLogin) {
            mLlLoginContainer.setVisibility(View.GONE);
            mSrlRefresh.setVisibility(View.VISIBLE);
        } else {
            mLlLoginContainer.setVisibility(View.VISIBLE);
            mSrlRefresh.setVisibility(View.GONE);
        }
        initLoginMenu(mMenu, isLogin);
    }

    private void refreshAdapter() {
        ImClient.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {
                    ArrayList list = mAdapter.getData();
                    if (list != null) {
                        mPresenter.sortConversations(list);
                    }
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdapter != null) {
                                mAdapter.notifyItemRangeChanged(0, mAdapter.getDataSize());
                            }
                        }
                    }, 150); //延迟刷新
                }
            }
        });
    }

    @Override
    public boolean requestDataIfViewCreated() {
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_conversation, menu);
        mMenu = menu;
        MenuItem scanItem = menu.findItem(R.id.menu_scan);
        scanItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanActivity.launch(getContext());
            }
        });

        MenuItem contactItem = menu.findItem(R.id.menu_contact);
        mIvMenuRedPoint = (TextView) contactItem.getActionView().findViewById(R.id.iv_red_point);
        setUnReadMsgCount(mUnReadMsgCount);

        contactItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatContactsFragment.launch(getContext(), ""); //进入通讯录
            }
        });

        MenuItem moreItem = menu.findItem(R.id.menu_add_friend);

        moreItem.setCheckable(true);
        moreItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMorePopWindow();
            }
        });
        initLoginMenu(mMenu, LoginAccountManager.getInstance().isLogin());
    }

    private void initLoginMenu(Menu menu, boolean isLogin) {
        if (menu != null) {
            if (isLogin) {
                menu.setGroupVisible(Menu.NONE, true);
            } else {
                menu.setGroupVisible(Menu.NONE, false);
            }
        }
    }

    /**
     * 显示更多
     */
    private void showMorePopWindow() {
        if (mPopwindowContentView == null) {
            mPopwindowContentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_chat_conversation_more_popwindow, null, false);
            mPopwindowContentView.findViewById(R.id.tv_add_friend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    ChatAddFriendFragment.launch(getContext(), "");
                }
            });
            mPopwindowContentView.findViewById(R.id.tv_new_friend_list).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    ChatNewFriendListFragment.launch(getContext());
                }
            });
            mPopwindowContentView.findViewById(R.id.tv_new_group).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    newTribeGroup();
                }
            });

        }

        createPopwindow();
        showPopwindow();

    }

    private void createPopwindow() {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(getContext());
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setContentView(mPopwindowContentView);

            mPopupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

            mPopupWindow.setFocusable(true); //设置焦点
            mPopupWindow.setTouchable(true); //设置触摸
            mPopupWindow.setOutsideTouchable(true);//点击外部消失

            //监听点击外部的事件
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });

        }
    }

    private void showPopwindow() {
        //更多事件
        View moreView = mMenu.getItem(2).getActionView();

        //获取更多的坐标
        int[] locationPos = new int[2];
        moreView.getLocationOnScreen(locationPos);

        float pos_x = Device.getScreenWidth();
        int popupWidth;
        if (mPopwindowContentView.getWidth() <= 0) {
            mPopwindowContentView.measure(0, 0);
            popupWidth = mPopwindowContentView.getMeasuredWidth();
        } else {
            popupWidth = mPopwindowContentView.getWidth();
        }

        int x = (int) (pos_x - popupWidth - DensityUtils.dipTopx(getContext(), 12));//右边距12
        int y = DensityUtils.dipTopx(getContext(), 20);
        //在view正下方显示
        //noinspection ResourceType
        mPopupWindow.showAtLocation(moreView, Gravity.NO_GRAVITY, x, locationPos[1] + moreView.getHeight() + y);
        //设置屏幕半透明
        backgroundAlpha(0.5f);
    }

    /**
     * 设置屏幕透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        Window window = getBaseActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        window.setAttributes(lp);
    }


    private void newTribeGroup() {
        ChatNewGroupFragment.lauch(getActivity(), 0);
    }

    //会话回调
    @Override
    public void loadConversationsCallback(List<EMConversation> conversationList) {
        LogUtil.d("会话返回列表：" + conversationList.size());
        hideLoading();
        if (conversationList != null && conversationList.size() != 0) {
            hideNoContentView();
        }
        if (mAdapter.getData() != null) {
            List list = mAdapter.getData();
            int oldSize = list.size();
            list.clear();
            mAdapter.notifyItemRangeRemoved(0, oldSize);
            list.addAll(conversationList);
            mAdapter.notifyItemRangeInserted(0, conversationList.size());
        } else {
            mAdapter.setData((ArrayList) conversationList);
        }
        showNoMessageView();
        executeOnLoadFinish();
    }

    @Override
    protected void sendRequestData() {
        mPresenter.loadConversations();
    }

    private void hideNoContentView() {
        showDataErrorView(false);
        showNoContentView(false);
    }

    @Override
    public boolean isCanShowNoContentPage() {
        return false;
    }

    @Override
    public void executeOnLoadFinish() {
        super.executeOnLoadFinish();
        showNoMessageView();
    }

    @Override
    protected void loadData() {

    }

    /**
     * 显示没有会话 或 没有登录
     */
    private void showNoMessageView() {
        if (LoginAccountManager.getInstance().isLogin()) {
            if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                mLlNoMessageContainer.setVisibility(View.VISIBLE);
            } else {
                mLlNoMessageContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onNetWorkRefresh(View noNetWorkView) {
        super.onNetWorkRefresh(noNetWorkView);
        refresh();//重新刷新
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search_friend:
                searchFriend();
                break;
            case R.id.btn_share:
                share();
                break;
            case R.id.tv_login:
                login();
                break;
            default:
                break;
        }
    }

    private void login() {
        LoginActivity.launch(getActivity());
    }

    private void share() {
        FriendCircleTabFragment.launch(getActivity());
    }

    private void searchFriend() {
        NearByPeopleFragment.launch(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        showViews(LoginAccountManager.getInstance().isLogin());
        showNoMessageView();
        //清除通知栏
        NotificationInitHelper.cleanAllNotification(getContext());
        refreshAdapter();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public String getToolbarCenterTitle() {
        return "聊天";
    }

    @Override
    public boolean hideToolbarMessageView() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(boolean event) {

    }

    /**
     * IM登录回调
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onImLoginEvent(ChatEventBean.IMLoginEvent event) {
        boolean isLogin = event != null ? event.isLoginSuccess() : false;
        LogUtil.d("登录im成功: " + isLogin);
        init(isLogin);
        if (isLogin) {
            if (mPresenter != null) {
                mPresenter.updateDevice(UserInfoManager.getInstance().getUserId());
            }
        }
    }

    /**
     * 好友请求回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendAddRequestEvent(ChatEventBean.FriendAddRequestEvent event) {
        LogUtil.d("好友请求:onFriendAddRequestEvent :" + event);
        if (mPresenter != null) {
            mPresenter.getNewAddFriendMsg();
        }

    }


    /**
     * 清空新朋友的未读数
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanNewFriendCoutEvent(ChatEventBean.CleanNewFriendCoutEvent event) {
        setUnReadMsgCount(0);
    }


    /**
     * 更新消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImMsgReceivedEvent(ChatEventBean.OnImMsgReceivedEvent event) {
        refresh();
    }

    /**
     * 删除会话
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImDeleteConversationEvent(ChatEventBean.OnImDeleteConversationEvent event) {
        refresh();
    }

    /**
     * 删除群组事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteGroupEvent(ChatEventBean.DeleteGroupEvent event) {
        LogUtil.d("删除群组:" + event);
        if (!TextUtils.isEmpty(event.getChatId())) {
            refresh();
        }
    }

    /**
     * 删除好友事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteFriendEvent(ChatEventBean.DeleteFriendEvent event) {
        LogUtil.d("删除好友:" + event);
        if (!TextUtils.isEmpty(event.getUserId())) {
            refresh();
        }
    }

    /**
     * 未读提示
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImUnReadMsgCoutEvent(ChatEventBean.UnReadMsgCoutEvent event) {
        if (event != null) {
            refresh();
        }
    }


    /**
     * 用户资料发生改变
     *
     * @param changed
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImUserChanged(ChatEventBean.OnImUserChanged changed) {
        if (changed != null) {
            refresh();
        }
    }


    /**
     * 群资料改变
     *
     * @param changed
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImGroupChanged(ChatEventBean.OnImGroupChanged changed) {
        if (changed != null) {
            refresh();
        }
    }

    /**
     * 会话扩展资料数据发生改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationExtChangedEvent(ChatEventBean.OnConversationExtChangedEvent event) {

        if (event != null && !TextUtils.isEmpty(event.getConversationId())) {

            if (mConversationExtBeanMap.containsKey(event.getConversationId())) {
                mConversationExtBeanMap.remove(event.getConversationId());
            }
            refresh();
        }
    }

    /**
     * 转发消息成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForwardMsgSuccessEvent(ChatEventBean.OnForwardMsgSuccessEvent event) {
        if (event != null && event.getUserId() != null) {
            refresh();
        }
    }


    /**
     * 更新新朋友提示
     */

    @Override
    public void getNewAddFriendMsg(int count) {
        setUnReadMsgCount(count);
    }

    private void setUnReadMsgCount(int count) {
        this.mUnReadMsgCount = count;
        if (mIvMenuRedPoint != null) {
            mIvMenuRedPoint.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            mIvMenuRedPoint.setText(String.valueOf(count));
        }
    }
}
