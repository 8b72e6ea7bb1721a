/*
 * Lets the user pick people from a friends list, project or class groups and a local contact list,
 * shows the picks in a horizontal strip, and then either creates a new IM group or adds the picks
 * to an existing one. onViewCreated reads the launch arguments and asks the presenter for friends
 * and project users. The presenter callbacks store each list and send a message to handler, which
 * counts the replies and then calls showData to build one flat list of header rows and member
 * rows. Selection state lives in two places that every tap updates together: mUidSelectList, keyed
 * by user id, and the ordered mSelectList. showSelectData copies map membership onto each row's
 * select flag. The finish button runs confirmAction, whose IM calls run on the ImClient executor
 * and post UI work back through handler.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.ChatActivity;
import com.evvodex.project.adapter.ChatGroupSelectedPersonAdapter;
import com.evvodex.project.adapter.ChatNewGroupAdapter;
import com.evvodex.project.adapter.ExpandableBaseRecyclerAdapter;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.ChatAddFriendUserInfo;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ChatUserActionType;
import com.evvodex.project.bean.ProjectUserModel;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ChatNewGroupContract;
import com.evvodex.project.presenter.ChatNewGroupPresenter;
import com.evvodex.project.sdk.im.ImClient;
import com.evvodex.project.sdk.im.ImGroupHelper;
import com.evvodex.project.util.IMUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.PackageUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ComeUpWithBetterNameSwipeRefreshLayout;
import com.evvodex.project.view.recycleview.PinnedHeaderItemDecoration;
import com.evvodex.project.view.recycleview.PinnedHeaderRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChatNewGroupFragment extends BaseFragment<ChatNewGroupPresenter, ChatNewGroupContract.View> implements ChatNewGroupContract.View {

    /**
     * Sent with the finish event that setResult posts after members are added; it is not taken
     * from the launch arguments.
     */
    private static final int REQEST_CODE_ADD_USER = 13;

    /**
     * Argument keys written by the second lauch overload and read back in initBundle.
     */
    private static final String INTENT_ADDTYPE = "isAddType";

    private static final String INTENT_PROJECTID_OR_CLASSID = "INTENT_projectIdOrOrgClassId";
    private static final String INTENT_GROUP_TYPE = "INTENT_groupType";

    @BindView(R.id.recycleView)
    PinnedHeaderRecyclerView mRecycleView;

    public static final String INTENT_REQUEST_CODE = "INTENT_REQUEST_CODE";
    private String mChatId;
    private TextView mTvFinish;

    /**
     * Flat list rebuilt by showData, with each header row followed by its members; also the source
     * list the presenter searches.
     */
    private List<User> mAllList = new ArrayList<>();
    private List<ProjectUserModel.Project> mProjectList = new ArrayList<>();
    private List<ChatAddFriendUserInfo.ContentBean> mFriendList = new ArrayList<>();
    /**
     * Local contacts, appended after all groups with no header row of their own.
     */
    private List<User> mLocalUserList = new ArrayList<>();

    /**
     * Given to the friends header and to every friend row, so the adapter groups them under one
     * section.
     */
    private final String FRIEND_PRO_ID = "000000"; // 我的好友分区id

    private ChatNewGroupAdapter mAdapter;

    @BindView(R.id.edit_search_person)
    EditText mEditSearchPerson;

    @BindView(R.id.rv_head)
    RecyclerView mRecycleViewHead;

    @BindView(R.id.tv_no_people)
    TextView mTvNoPeople;

    @BindView(R.id.iv_no_content)
    ImageView mIvNoContent;

    @BindView(R.id.srl_refresh)
    ComeUpWithBetterNameSwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.et_search)
    AppCompatEditText mEtSearch;

    @BindView(R.id.ll_search)
    ViewGroup mLlSearch;

    @BindView(R.id.ll_selected_person)
    ViewGroup mLlSelectedPerson;

    /**
     * ADD_CHAT_USER makes confirm invite into mChatId; any other value, including null when the
     * argument is absent, creates a new group.
     */
    private ChatUserActionType mActionType; // 操作类型
    /**
     * Keyed by user id, because rows are rebuilt from fresh User objects and one person can appear
     * under friends and under several projects; a lookup by id marks every copy.
     */
    private Map<String, User> mUidSelectList = new HashMap<>();
    /**
     * Selection in tap order; it feeds the head strip, the finish count and the ids sent to the IM
     * server.
     */
    private ArrayList<User> mSelectList = new ArrayList<>();
    /**
     * List currently shown: either mAllList or the latest search result.
     */
    private List<User> mCurList = new ArrayList<>();
    private String mCurUid;
    private String mProjectIdOrOrgClassId = "";
    private String mGroupType = "";
    /**
     * While true, friends are requested and handler waits for requestCount replies before drawing.
     */
    private boolean mIsShowMyFriendsList = true;
    private ChatGroupSelectedPersonAdapter peopleAdapter;

    /**
     * People already in the chat, passed by the caller. They show as checked, cannot be toggled,
     * and are prepended to the member ids in createGroup.
     */
    private List<User> mLastUserList;


    /**
     * Short form: with no action type, confirm creates a new group, and nothing is preselected.
     */
    public static void lauch(Context context, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_REQUEST_CODE, requestCode);
        ViewUtil.showSimpleBack(context, SimpleBackPage.CHAT_NEW_GROUP, bundle);
    }

    /**
     * users is cast to Serializable, so the runtime list must implement it, or a
     * ClassCastException is thrown here.
     */
    public static void lauch(Context context, String chatId, ChatUserActionType type, List<User> users, String projectIdOrOrgClassId, String groupType, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(INTENT_ADDTYPE, type);
        bundle.putString("com.evvodex.project.INTENT_ID", chatId);
        bundle.putString(INTENT_PROJECTID_OR_CLASSID, projectIdOrOrgClassId);
        bundle.putString(INTENT_GROUP_TYPE, groupType);
        bundle.putSerializable("com.evvodex.projecto.INTENT_LIST", (Serializable) users);
        bundle.putInt(INTENT_REQUEST_CODE, requestCode);
        ViewUtil.showSimpleBack(context, SimpleBackPage.CHAT_NEW_GROUP, bundle);
    }


    /**
     * When onlyShow is true no finish view is added and mTvFinish stays null, which
     * updateSelectPersonCount checks for.
     */
    private void initMenuItems() {
        if (!onlyShow()) {
            View view = View.inflate(getActivity(), R.layout.layout_menu_chat_new_group, null);
            mTvFinish = (TextView) view.findViewById(R.id.tv_finish);
            getBaseActivity().getTitleBar().addRightView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmAction();
                }
            });
        }
    }

    /**
     * Views are bound before anything touches them. Both presenter requests come last, so the
     * adapters exist before any reply reaches handler.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
        initMenuItems();

        // Keeps the keyboard closed on open, although the screen has two search fields.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        initBundle();

        mCurUid = UserInfoManager.getInstance().getUserId();

        mSwipeRefresh.setState(false);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecycleViewHead.setLayoutManager(mLayoutManager);
        peopleAdapter = new ChatGroupSelectedPersonAdapter(getActivity());
        // Tapping a person in the strip deselects them. The id is read from mSelectList at pos
        // before the item is removed, so the map entry can be dropped by id.
        peopleAdapter.setLisenter(new ChatGroupSelectedPersonAdapter.OnTouchLisenter() {
            @Override
            public void OnClick(int pos) {
                if (mSelectList.size() > pos) {
                    User user = mSelectList.get(pos);
                    if (user != null && !TextUtils.isEmpty(user.getUserId())) {
                        if (mUidSelectList.containsKey(user.getUserId())) {
                            mUidSelectList.remove(user.getUserId());
                        }
                    }
                }
                peopleAdapter.notifyItemRemoved(pos);
                peopleAdapter.notifyItemRangeChanged(pos, peopleAdapter.getItemCount());
                if (pos >= 0 && mSelectList.size() > pos) {
                    mSelectList.remove(pos);
                }
                showSelectedPersonContainerView();
                updateSelectPersonCount();
                // Marks the data as changed, so showSelectData refreshes the current adapter items
                // instead of calling setItems again.
                mUpdata = true;
                showSelectData();
            }

            @Override
            public void OnDelete(int pos) {

            }
        });
        mRecycleViewHead.setAdapter(peopleAdapter);

        initContactListdapter();

        if (mIsShowMyFriendsList) {
            mPresenter.getMyFriendList();
        }

        requestDataList();
    }

    /**
     * Each key is read only if present, so the short lauch leaves mChatId, mActionType and
     * mLastUserList null, while the id and group type default to "".
     */
    public void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("com.evvodex.project.INTENT_ID")) {
                mChatId = bundle.getString("com.evvodex.project.INTENT_ID");
            }
            if (bundle.containsKey(INTENT_ADDTYPE)) {
                mActionType = (ChatUserActionType) bundle.getSerializable(INTENT_ADDTYPE);
            }
            if (bundle.containsKey("com.evvodex.projecto.INTENT_LIST")) {
                mLastUserList = (List<User>) bundle.getSerializable("com.evvodex.projecto.INTENT_LIST");
                if (mLastUserList != null && mLastUserList.size() > 0) {
                    for (User u : mLastUserList) {
                        if (u != null) {
                            // Last users go into the map only, so their rows show checked but do
                            // not appear in the strip or the count.
                            mUidSelectList.put(u.getUserId(), u);
                        }
                    }
                }
            }
            mProjectIdOrOrgClassId = bundle.getString(INTENT_PROJECTID_OR_CLASSID, "");
            LogUtil.d("classid", "" + mProjectIdOrOrgClassId);
            mGroupType = bundle.getString(INTENT_GROUP_TYPE, "");
        }
    }

    /**
     * The reply arrives in callbackUsers; an empty id and type are passed as "" when not given.
     */
    protected void requestDataList() {
        // 得到项目和班级数据
        mPresenter.getProjectUserListByType(mProjectIdOrOrgClassId, mGroupType);
    }

    /**
     * With nothing picked, only a toast is shown and no IM call is made.
     */
    protected void confirmAction() {
        if (mSelectList == null || mSelectList.isEmpty()) {
            ToastUtil.showMessage("请选择人员");
            return;
        }
        if (mActionType == ChatUserActionType.ADD_CHAT_USER) {
            inviteMembers();
        } else {
            createGroup();
        }
    }

    /**
     * 选择人员的类型限制多少人
     */
    protected int litmitCount() {
        // Zero means no cap, because isFull in onSelectItemClick is only true when this is above
        // zero; with 5, a sixth new pick is ignored, while removals still work.
        return 0;
    }

    /**
     * When true, users flagged isExistReqProject are refused with a toast before any selection
     * change.
     */
    protected boolean needCheckIsAlreadyInProject() {
        return false;
    }

    /**
     * When true, the finish button is not added and the adapter is told to show rows in
     * display-only mode.
     */
    protected boolean onlyShow() {
        return false;
    }

    /**
     * Row taps come back through SelectListener to onSelectItemClick with the row's proId. The
     * pinned header decoration is also handed to the recycler so header clicks can be mapped to
     * adapter positions.
     */
    public void initContactListdapter() {
        mAdapter = new ChatNewGroupAdapter(getContext(), mRecycleView);
        mAdapter.setOnlyShow(onlyShow());
        mAdapter.setListener(new ChatNewGroupAdapter.SelectListener() {
            @Override
            public void select(String proId, User user) {
                onSelectItemClick(proId, user);
            }
        });
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecycleView.setAdapter(mAdapter);

        PinnedHeaderItemDecoration pinnedHeaderItemDecoration = new PinnedHeaderItemDecoration();
        mRecycleView.addItemDecoration(pinnedHeaderItemDecoration);
        mRecycleView.setPinnedHeaderItemDecoration(pinnedHeaderItemDecoration);
    }


    /**
     * The key used for the selection map comes from user.getUserId(), not from the proId argument.
     * Both map and list must be updated together so the header row and the check marks agree.
     */
    protected void onSelectItemClick(String proId, User user) {
        if (user == null) {
            return;
        }
        // This check runs before the cap, empty-id and locked-user checks, so an existing member
        // only ever gets the toast.
        if (needCheckIsAlreadyInProject() && user.isExistReqProject()) {//判断该人员已经属于当前机构
            //显示Toast
            ToastUtil.showMessage(R.string.org_add_person_in_orgn);
            return;
        }

        // isFull is taken before the change. At the cap, tapping a picked user still removes them,
        // while tapping a new one changes nothing but still refreshes the UI; for example, a cap
        // of 3 with 3 picked ignores a fourth.
        boolean isFull = litmitCount() > 0 && mSelectList.size() >= litmitCount();
        String uid = user.getUserId();

        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // 如果在lastlist中时就返回不处理
        if (mLastUserList != null && mLastUserList.size() > 0) {
            for (User u : mLastUserList) {
                if (u != null && uid.equals(u.getUserId())) {
                    return;
                }
            }
        }
        // A present id is toggled off. remove(user) relies on User equality, and the loop then
        // drops entries with the same id held by other objects, such as the same person picked
        // under another group.
        if (mUidSelectList.containsKey(uid)) {
            mSelectList.remove(user);
            // 保持同一用户只添加到一个group
            for (int i = 0; i < mSelectList.size(); i++) {
                User u = mSelectList.get(i);
                if (u != null && uid.equals(u.getUserId())) {
                    mSelectList.remove(i);
                }
            }
            mUidSelectList.remove(uid);
        } else {
            if (!isFull) {
                mSelectList.add(user);
                mUidSelectList.put(uid, user);
            }
        }
        // Passes the same list instance back, so the strip reflects the current order.
        peopleAdapter.setData(mSelectList);
        if (mSelectList.size() > 0) {
            // Scrolls the strip to the newest pick.
            mRecycleViewHead.smoothScrollToPosition(mSelectList.size() - 1);
        }
        mUpdata = true;
        showSelectData();
        showSelectedPersonContainerView();
        updateSelectPersonCount();
    }

    /**
     * The strip, the second search field and their container are shown together only when there is
     * at least one pick.
     */
    private void showSelectedPersonContainerView() {
        if (mSelectList != null && mSelectList.size() > 0) {
            mRecycleViewHead.setVisibility(View.VISIBLE);
            mEditSearchPerson.setVisibility(View.VISIBLE);
            mLlSelectedPerson.setVisibility(View.VISIBLE);
        } else {
            mEditSearchPerson.setVisibility(View.GONE);
            mRecycleViewHead.setVisibility(View.GONE);
            mLlSelectedPerson.setVisibility(View.GONE);
        }
    }

    /**
     * Three picks label the button with done_with_count formatted with 3, in white; no picks show
     * the plain finish text in gray.
     */
    private void updateSelectPersonCount() {
        if (mTvFinish != null) {
            if (mSelectList != null && mSelectList.size() > 0) {
                mTvFinish.setText(getString(R.string.done_with_count, mSelectList.size()));
                mTvFinish.setTextColor(Color.WHITE);
            } else {
                mTvFinish.setText(R.string.finish);
                mTvFinish.setTextColor(PackageUtil.getColor(R.color.gray_b8b8b8));
            }
        }
    }

    /**
     * The listeners are attached here, after onViewCreated has bound the views.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRecycleView.setOnPinnedHeaderClickListener(new PinnedHeaderRecyclerView.OnPinnedHeaderClickListener() {

            @Override
            public void onPinnedHeaderClick(int adapterPosition) {
                // 点击吸顶标题时展开或收起该分组
                mAdapter.toggleExpandedItems(adapterPosition, true);
            }
        });
        // Both search fields share one watcher, so typing in either runs the same search over
        // mAllList.
        mEtSearch.addTextChangedListener(mSearchTextWathcher);
        mEditSearchPerson.addTextChangedListener(mSearchTextWathcher);
    }

    private TextWatcher mSearchTextWathcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Set even for an empty key, so the next showSelectData with mUpdata set calls
            // setItems and expandAll, and matches show inside opened groups.
            mTextChange = true;
            //收到输入框变化
            String key = s.toString().trim();
            //拿到输入框中的关键字
            //执行搜索
            if (!TextUtils.isEmpty(key)) {
                showLoading();
                mPresenter.search(mAllList, key);
            } else {
                mRecycleView.setVisibility(View.VISIBLE);
                mIvNoContent.setVisibility(View.GONE);
                mCurList = mAllList;
                showSelectData();
            }
        }
    };


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat_new_group;
    }

    @Override
    protected ChatNewGroupPresenter onCreatePresenter() {
        return new ChatNewGroupPresenter(this);
    }


    /**
     * handleMessage never reads msg.what, so 123, 124 and 125 are each counted as one reply.
     */
    @Override
    public void callbackUsers(List<ProjectUserModel.Project> projectList) {
        mProjectList = projectList;
        handler.sendEmptyMessage(123);

    }


    @Override
    public void callbackFriends(List<ChatAddFriendUserInfo.ContentBean> list) {
        mFriendList = list;
        handler.sendEmptyMessage(124);
    }

    @Override
    public void callbackLocalContactList(List<User> list) {
        mLocalUserList = list;
        handler.sendEmptyMessage(125);
    }

    /**
     * Hides the loading started by the watcher. An empty result hides the list and shows
     * iv_no_content; only a non-empty result sets mUpdata.
     */
    @Override
    public void searchDataRefresh(List<User> userList) {
        hideLoading();
        mCurList = userList;
        if (mCurList != null && mCurList.size() > 0) {
            mUpdata = true;
            mRecycleView.setVisibility(View.VISIBLE);
            mIvNoContent.setVisibility(View.GONE);
        } else {
            mRecycleView.setVisibility(View.GONE);
            mIvNoContent.setVisibility(View.VISIBLE);
        }
        showSelectData();
    }

    @Override
    public void callbackAddOrgPersonUserIds(boolean isSuccess) {

    }

    /**
     * Counts presenter replies. When mIsShowMyFriendsList is set, data is drawn once the count
     * reaches requestCount and the count is reset; otherwise each reply redraws at once. The same
     * handler also carries UI work posted from the IM executor thread.
     */
    private int mRequestNum = 0;
    // 计数各接口回调，全部返回后再显示数据
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mRequestNum++;
            if (mIsShowMyFriendsList) {
                if (mRequestNum == requestCount()) {
                    mRequestNum = 0;
                    showData();
                }
            } else {
                mRequestNum = 0;
                showData();
            }
        }
    };

    /**
     * Number of replies to wait for; 2 matches the friend and project-user requests started in
     * onViewCreated.
     */
    protected int requestCount() {
        return 2;
    }

    /**
     * Rebuilds mAllList in this order: friends header and friends, then each project header and
     * its members, then local users. Two friends plus one project of three people that includes
     * the current user give 1 + 2 + 1 + 2 = 6 rows.
     */
    private void showData() {
        if (mAllList.size() > 0) {
            mAllList.clear();
        }

        // 我的好友不能为空
        if (mFriendList != null && mFriendList.size() > 0) {
            // Header rows use the TYPE_GROUP_HEADER constructor and setGroupData(true); member
            // rows share the header's proId so the adapter nests them.
            User fuser = new User(ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER);
            fuser.setPopTypeName("我的好友");
            fuser.setProId(FRIEND_PRO_ID);
            fuser.setGroupData(true);
            mAllList.add(fuser);

            for (int i = 0; i < mFriendList.size(); i++) {
                ChatAddFriendUserInfo.ContentBean f = mFriendList.get(i);
                if (f != null) {
                    String uid = f.getUserId();
                    User user = new User();
                    user.setPopTypeName("我的好友");
                    user.setNickName(f.getNickName());
                    user.setUserName(f.getRealName());
                    user.setMobile(f.getPhone());
                    user.setUserId(uid);
                    user.setCert(f.getuCert());
                    user.setProId(FRIEND_PRO_ID);
                    user.setExistReqProject(f.getExistReqProject());
                    if (!TextUtils.isEmpty(uid) && mUidSelectList.containsKey(uid)) {
                        user.setSelect(true);
                    } else {
                        user.setSelect(false);
                    }
                    mAllList.add(user);
                }
            }
        }

        if (mProjectList != null && mProjectList.size() > 0) {
            for (int i = 0; i < mProjectList.size(); i++) {
                ProjectUserModel.Project pro = mProjectList.get(i);
                if (pro != null) {
                    String proId = pro.getProId();
                    // Skips the project whose id equals mProjectIdOrOrgClassId; with an empty id
                    // every project is listed. The test amounts to "id empty or different".
                    if (TextUtils.isEmpty(mProjectIdOrOrgClassId) || (!TextUtils.isEmpty(mProjectIdOrOrgClassId) && !mProjectIdOrOrgClassId.equals(proId))) {
                        User title = new User(ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER);
                        title.setPopTypeName(pro.getProjectName());
                        title.setProId(proId);
                        title.setGroupData(true);
                        mAllList.add(title);
                        List<User> proList = pro.getProList();
                        // The project model's own User objects are reused, and their select, proId
                        // and group name are overwritten in place.
                        for (User u : proList) {
                            String uid = u.getUserId();
                            // The current user is left out of project groups; friend rows are not
                            // filtered this way.
                            if (!mCurUid.equals(uid)) {
                                if (!TextUtils.isEmpty(uid) && mUidSelectList.containsKey(uid)) {
                                    u.setSelect(true);
                                } else {
                                    u.setSelect(false);
                                }
                                u.setProId(pro.getProId());
                                u.setPopTypeName(pro.getProjectName());
                                mAllList.add(u);
                            }
                        }
                    }
                }
            }
        }

        // Local users are added as they come, with no header and without recomputing their select
        // flags.
        if (mLocalUserList != null && !mLocalUserList.isEmpty()) {
            mAllList.addAll(mLocalUserList);
        }


        // With no rows, the empty-people text is shown and the search bar is hidden.
        if (mAllList == null || mAllList.size() == 0) {
            mRecycleView.setVisibility(View.GONE);
            mTvNoPeople.setVisibility(View.VISIBLE);
            mLlSearch.setVisibility(View.GONE);
        } else {
            // 如果没有项目则展开全部即我的好友list展开显示
            if (mProjectList == null || mProjectList.size() == 0) {
                mAdapter.expandAll();
            }
            mCurList = mAllList;
            mAdapter.setItems(mAllList);
        }
    }

    /**
     * Set by any selection change or non-empty search and not cleared afterwards; from then on
     * showSelectData refreshes in place, or re-sets and expands after a text change.
     */
    private boolean mUpdata = false;
    private boolean mTextChange = false;

    /**
     * Syncs each row's select flag with the map, skipping rows without an id, such as headers, and
     * then picks a refresh path from mUpdata and mTextChange.
     */
    private void showSelectData() {
        if (mCurList != null) {
            for (User u : mCurList) {
                if (u == null || TextUtils.isEmpty(u.getUserId())) {
                    continue;
                }

                String uid = u.getUserId();
                if (!TextUtils.isEmpty(uid) && mUidSelectList.containsKey(uid)) {
                    u.setSelect(true);
                } else {
                    u.setSelect(false);
                }
            }
        }

        if (mUpdata) {
            if (mTextChange) {
                // 重新覆盖setItems一次刷新后自动自动展开item
                mTextChange = false;
                mAdapter.setItems(mCurList);
                mAdapter.expandAll();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            mAdapter.setItems(mCurList);
        }
    }


    /**
     * Member ids are the current user, then the last users, then the picks. For example, me plus 2
     * existing members plus 3 picks gives 6 ids, with no duplicate removal.
     */
    public void createGroup() {
        final List<String> uids = new ArrayList<String>();

        if (mSelectList == null || mSelectList.size() <= 0) {
            return;
        }

        uids.add(mCurUid);
        if (mLastUserList != null && mLastUserList.size() > 0) {
            for (User u : mLastUserList) {
                uids.add(u.getUserId());
            }
        }

        for (User u : mSelectList) {
            uids.add(u.getUserId());
        }
        showLoading();
        User user = KtpApp.getInstance().getUser_2();
        // Builds the group name by putting the current nickname in quotes; it uses "" when no user
        // is stored.
        final String finalTribeName = String.format("\"%s\"创建的群聊", user != null ? user.getNickName() : "");
        // The group is created synchronously on the ImClient executor, and the chat launch and
        // finish run on that thread too. The finally block posts hideLoading in both success and
        // failure.
        ImClient.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    EMGroup group = ImGroupHelper.getInstance().createGroup(finalTribeName, "", uids);
                    ChatActivity.launchTribe(getBaseActivity(), group.getGroupId());
                    getBaseActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showMessage("新建群聊异常");
                        }
                    });
                } finally {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    });
                }
            }
        });
    }

    /**
     * The group is fetched first, because addUserToGroup needs the host status to decide how users
     * are added; a fetch error goes to addUserFail.
     */
    private void inviteMembers() {
        showLoading();
        ImGroupHelper.getInstance().getGroup(mChatId, new EMValueCallBack<EMGroup>() {
            @Override
            public void onSuccess(EMGroup value) {
                addUserToGroup(value);
            }

            @Override
            public void onError(int error, String errorMsg) {
                LogUtil.d("邀请成员失败 获取群组失败:" + error);
                addUserFail();
            }
        });
    }

    /**
     * Only ids from mSelectList are sent, because the last users are already members.
     */
    private void addUserToGroup(EMGroup group) {
        final boolean isHost = IMUtil.isTribeHost(group);
        List<String> list = new ArrayList<String>();
        if (mSelectList != null) {
            for (User c : mSelectList) {
                list.add(c.getUserId());
            }
        }
        final String[] contactsArray = new String[list.size()];
        list.toArray(contactsArray);

        ImClient.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // On success, hideLoading is posted and setResult then runs on the executor
                    // thread; only HyphenateException is caught.
                    ImGroupHelper.getInstance().syncAddUserToGroup(isHost, mChatId, contactsArray, mGroupType, mProjectIdOrOrgClassId);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    });
                    setResult();
                } catch (HyphenateException e) {
                    LogUtil.e("添加成员失败:" + e);
                    addUserFail();
                }
            }
        });
    }

    /**
     * Called from the SDK callback or from the executor thread, so the toast and hideLoading are
     * posted through handler.
     */
    private void addUserFail() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                ToastUtil.showMessage("添加失败");
            }
        });
    }

    /**
     * Subscribers receive the picked users together with REQEST_CODE_ADD_USER before the screen
     * closes.
     */
    private void setResult() {
        EventBus.getDefault().post(new ChatEventBean.OnChatSelectUsersFinishEvent(mSelectList, REQEST_CODE_ADD_USER));
        getBaseActivity().finish();
    }

    /**
     * Joins the picked ids with commas, for example "a,b,c", and returns an empty string when
     * nothing is picked.
     */
    protected String getSelectedUids() {
        StringBuilder sb = new StringBuilder();
        if (mSelectList != null && !mSelectList.isEmpty()) {
            for (int i = 0; i < mSelectList.size(); i++) {
                User user = mSelectList.get(i);
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(user.getUserId());
            }
        }
        return sb.toString();
    }
}
