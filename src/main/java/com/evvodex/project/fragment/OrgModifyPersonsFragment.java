/*
 * Screen for changing the people and the department tied to one organization id. launch packs the
 * id and a serialized model into arguments and opens this page. onViewCreated binds views, routes
 * clicks to the presenter and calls init. init turns the model's user entries into User objects
 * and passes them, with the id, to the presenter. The presenter reports back through the contract
 * methods: it shows the selected users, their count and the department name. The save outcome
 * arrives in modifyCallback.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.OrgModifyPersonsContract;
import com.evvodex.project.presenter.OrgModifyPersonsPresenter;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.SelectedUsersRecyclerView;
import com.evvodex.project.view.SettingItemView;

import java.util.ArrayList;
import java.util.List;

public class OrgModifyPersonsFragment extends BaseFragment<OrgModifyPersonsPresenter, OrgModifyPersonsContract.View> implements OrgModifyPersonsContract.View {
    @BindView(R.id.siv_department)
    SettingItemView mSivDepartment;
    @BindView(R.id.tv_person_num)
    TextView mTvPersonNum;
    @BindView(R.id.recycler_view)
    SelectedUsersRecyclerView mRecyclerView;

    private ArrayList<User> mUsers;
    private String mOrgId;
    private Unbinder mUnbinder;

    /**
     * The two keys written here must match the ones init reads back from getArguments.
     */
    public static void launch(Context context, String id, ContactsInfoListResponse.ContentBean.ProListBean model) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", id);
        bundle.putSerializable("com.evvodex.project.INTENT_MODEL", model);
        ViewUtil.showSimpleBack(context, SimpleBackPage.ORG_MODIFY_PERSONS, bundle);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because the listener setup below and init dereference the bound
        // views.
        mUnbinder = ButterKnife.bind(this, view);

        mSivDepartment.setBackgroundResource(R.drawable.list_item_round_normal);
        mSivDepartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.selectDepartment();
            }
        });


        mRecyclerView.setOnAddUserItemClickListener(new SelectedUsersRecyclerView.OnAddUserItemClickListener() {
            @Override
            public void onAddUserItemClick() {
                mPresenter.selectUsers();
            }
        });
        // Item clicks are deliberately absorbed. Removal is reported separately through the move
        // listener below.
        mRecyclerView.setOnItemClickListener(new SelectedUsersRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClicked(User user, int position) {
            }
        });
        mRecyclerView.setOnUserMoveClickListener(new SelectedUsersRecyclerView.OnUserMoveClickListener() {
            @Override
            public void onUserMoved(User user) {
                mPresenter.onUserMoved(user);
            }
        });
        // init runs only after the presenter listeners are in place, so callbacks it triggers can
        // already reach the bound views.
        init();
    }

    private void init() {
        Bundle bundle = getArguments();
        // A missing id key yields an empty string rather than null, so the presenter always
        // receives a non-null id.
        mOrgId = bundle.getString("com.evvodex.project.INTENT_ID", "");

        // The list starts empty. Without a model, the presenter is initialised with no
        // pre-selected users.
        mUsers = new ArrayList<>();
        ContactsInfoListResponse.ContentBean.ProListBean model = (ContactsInfoListResponse.ContentBean.ProListBean) bundle.getSerializable("com.evvodex.project.INTENT_MODEL");
        if(model != null) {
            for (ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean userListBean : model.getPo_user_list()){
                // Null entries in the model's user list are skipped, so mUsers holds only
                // converted users.
                if (userListBean != null)  mUsers.add(userListBean.toUser());
            }
        }
        mPresenter.init(mOrgId, mUsers);

        // The title bar commit button delegates to the presenter, which decides whether and how to
        // submit.
        initTitlebarRightCommitView("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.confirm();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before binding. Nulling afterwards prevents a
        // second unbind, which would throw IllegalStateException.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_org_modify_persons;
    }

    @Override
    protected OrgModifyPersonsPresenter onCreatePresenter() {
        return new OrgModifyPersonsPresenter(this);
    }
    @Override
    public void bindSelectedUser(List<User> users) {
        mRecyclerView.setData(users);
        // A null list is shown as a count of 0 rather than failing.
        bindSelectedUserCount(users != null ? users.size() : 0);
    }

    @Override
    public void bindSelectedUserCount(int count) {
        // The count is formatted with a unit suffix, e.g. 3 becomes "3人".
        mTvPersonNum.setText(String.format("%d人",count));
    }

    @Override
    public void setDepartment(String name) {
        mSivDepartment.setSummaryText(name);
    }

    @Override
    public void setPosition(String text) {

    }

    @Override
    public void setSelectUsersText(String text) {
    }

    @Override
    public void modifyCallback(boolean success, String msg) {
        // On success the hosting activity is finished, closing the screen. Otherwise the
        // presenter's message is shown as a toast.
        if(success)
        getActivity().finish();
        else ToastUtil.showMessage(msg);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to the presenter after the base handling.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
