/*
 * Presents the chat contacts list with a header of entry rows (new friends, project workers, team
 * groups) and a search banner. A side letter bar jumps to a section, and a button in the title bar
 * opens the add-friend page. Loading is driven from onResume: with an empty search box it asks the
 * presenter for the pending friend-request count and the contacts, and results come back through
 * searchDataRefresh and bindNewFreindAuthNum. The project list is requested once when the view is
 * created and is cached to decide where the project-workers row leads. The EventBus registration
 * made in onViewCreated is undone in onDestroyView, and friend-add events between those points
 * refresh the request badge.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.StatisticsSearchActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ChatContactsAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.bean.ProjectInfo;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ChatContactsContract;
import com.evvodex.project.presenter.ChatContactsPresenter;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.SearchBannerView;
import com.evvodex.project.view.SettingItemView;
import com.evvodex.project.view.SideBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatContactsFragment extends BaseRecycleViewFragment<ChatContactsPresenter, ChatContactsContract.View>
        implements ChatContactsContract.View, SearchBannerView.OnSearchTextChangedListener {

    @BindView(R.id.tv_dialog)
    TextView tvDialog;
    @BindView(R.id.sideBar)
    SideBar sideBar;
    SettingItemView mNewFriendItemView;
    SearchBannerView mSearchBannerView;
    /**
     * Last non-empty project list from the presenter; it is null until one arrives, and an empty
     * later result never replaces it.
     */
    private List<ProjectInfo> mProjectInfoList;


    public static void launch(Context context, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", userId);
        ViewUtil.showSimpleBack(context, SimpleBackPage.CHAT_CONTACTS, bundle);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initNetWorkErrView(view);
        // Binds tvDialog and sideBar from the root view; the header views are looked up by hand in
        // addHeaderView.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        mSwipeRefresh.setState(false);
        sideBar.setTextView(tvDialog);
        mPresenter.getProjectList();
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = ((ChatContactsAdapter) mAdapter).getPositionForSection(s.charAt(0));
                // A position of -1 means no contact falls under the touched letter, so the list
                // stays where it is.
                if (position != -1) {
                    mRecycleView.smoothScrollToPosition(position);
                }
            }
        });
        initMenuItems();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initSearchBannerView() {
        mSearchBannerView.getEditText().setBackgroundColor(Color.WHITE);
        mSearchBannerView.setOnSearchTextChangedListener(this);
        mSearchBannerView.setOnSearchBannerClickListener(new SearchBannerView.OnSearchBannerClickListener() {
            @Override
            public void onSearchBannerClick(View view) {
                // Tapping the banner opens the search screen with the contacts the presenter
                // holds, rather than with the adapter's current rows.
                List<User> contacts = mPresenter.getContacts();
                StatisticsSearchActivity.lauchFromContacts(getContext(), contacts, false);
            }
        });
    }

    private void initMenuItems() {
        View menuItem = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        ImageView ivAdd = menuItem.findViewById(R.id.iv_add);
        ivAdd.setImageResource(R.drawable.icon_menu_add);
        ivAdd.setVisibility(View.VISIBLE);
        // The inflated button is placed in the host activity's title bar and opens the add-friend
        // page with an empty argument.
        getBaseActivity().getTitleBar().addRightView(menuItem);
        menuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatAddFriendFragment.launch(getContext(), "");
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat_contacts;
    }

    @Override
    protected ChatContactsPresenter onCreatePresenter() {
        return new ChatContactsPresenter(this);
    }


    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new ChatContactsAdapter(getContext());
    }

    @Override
    protected void addHeaderView() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_chat_contacts_head, null, false);
        mNewFriendItemView = inflate.findViewById(R.id.sv_new_friend);
        // These rows use the fragment itself as their click listener and are routed through
        // onClick below.
        mNewFriendItemView.setOnClickListener(this);
        View viewProjectWorkers = inflate.findViewById(R.id.sv_project_workers);
        viewProjectWorkers.setOnClickListener(this);
        View viewTeamGroup = inflate.findViewById(R.id.sv_team_group);
        viewTeamGroup.setOnClickListener(this);
        mSearchBannerView = inflate.findViewById(R.id.search_banner);
        initSearchBannerView();
        mAdapter.addHeaderView(inflate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sv_new_friend:
                ChatNewFriendListFragment.launch(getActivity());
                break;
            case R.id.sv_project_workers:
                // Routing for the project-workers row: exactly one cached project with a non-empty
                // id opens that project's contact list directly, and one project whose entry is
                // null or has an empty id does nothing. No cached list, or several projects, opens
                // the project list page to choose from.
                if (mProjectInfoList != null && mProjectInfoList.size() > 0) {
                    if (mProjectInfoList.size() == 1) {
                        ProjectInfo projectInfo = mProjectInfoList.get(0);
                        if (projectInfo != null) {
                            String mProjectId = projectInfo.getProjectId();
                            if (!TextUtils.isEmpty(mProjectId)) {
                                ContactListInProjectFragment.launch(getActivity(), true, mProjectId, projectInfo.getProjectName());
                            }
                        }
                    } else {
                        ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.MY_PROJECT_LIST);
                    }
                } else {
                    ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.MY_PROJECT_LIST);
                }
                break;
            case R.id.sv_team_group:
                ChatTeamGroupFragment.launch(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onSearchTextChanged(EditText editText, String s) {

    }

    @Override
    public void afterSearchTextChanged(Editable editable) {
        // Every edit, including clearing the box, sends the trimmed text to the presenter, so a
        // query of only spaces searches with an empty key.
        String key = editable.toString().trim();
        mPresenter.search(key);
    }

    @Override
    protected void loadData() {
    }

    /**
     * Automatic requesting on view creation is turned off here. Loading happens through
     * sendRequestData from onResume, and loadData is left empty.
     */
    @Override
    public boolean requestDataIfViewCreated() {
        return false;
    }

    @Override
    protected void sendRequestData() {
        mPresenter.getNewFriendAuthMsg();
        mPresenter.sendData("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner exists only after addHeaderView has run, hence the null check. An empty query
        // reloads the data, while a query left over from before the pause is cleared instead of
        // reloading.
        if (mSearchBannerView != null) {
            String trim = mSearchBannerView.getEditText().getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                sendRequestData();
            } else {
                mSearchBannerView.getEditText().setText("");
            }
        }
    }

    @Override
    public void searchDataRefresh(List<ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean> searchResultList) {
        // The cast requires the presenter to deliver an ArrayList; any other List type throws
        // ClassCastException.
        mAdapter.setData((ArrayList<ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean>) searchResultList);
        executeOnLoadFinish();
    }

    @Override
    public void bindNewFreindAuthNum(int count) {
        if (mNewFriendItemView != null) {
            // A positive count is shown as a badge; zero or below clears the badge.
            if (count > 0) {
                mNewFriendItemView.showNumTips(count);
            } else {
                mNewFriendItemView.clearTips();
            }
        }
    }

    @Override
    public void callbackProjectList(List<ProjectInfo> mProjectInfoList) {
        if (mProjectInfoList != null && mProjectInfoList.size() > 0) {
            this.mProjectInfoList = mProjectInfoList;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendAddRequestEvent(ChatEventBean.FriendAddRequestEvent friendAddRequestEvent) {
        LogUtil.d("好友请求:onFriendAddRequestEvent :" + friendAddRequestEvent);
        // Each friend-add event refreshes only the pending-request count, not the contact list.
        mPresenter.getNewFriendAuthMsg();
    }

    @Override
    public boolean isCanShowNoContentPage() {
        return false;
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }


    @Override
    public void onDestroyView() {
        // The keyboard is hidden before super runs, while getView still returns this fragment's
        // view.
        Device.hideSoftKeyboard(getView());
        super.onDestroyView();

        // The check pairs the unregister call with the registration made in onViewCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
