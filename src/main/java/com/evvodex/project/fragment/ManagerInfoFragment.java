/*
 * Shows one manager's profile page. launch packs a User and an org-edit flag into a Bundle and
 * opens this page through the simple-back host, and onActivityCreated unpacks them into the bound
 * views. The options menu offers a delete action only when the flag is set and the organization
 * permission check passes. A delete request goes through the presenter, and its result arrives in
 * deleteOrgClassPersonCallback, which closes the host activity on success. The phone row dials
 * whatever number is currently displayed.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ManagerInfoContract;
import com.evvodex.project.presenter.ManagerInfoPresenter;
import com.evvodex.project.util.OrgPermissionUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.UserIconView;

public class ManagerInfoFragment extends BaseFragment<ManagerInfoPresenter, ManagerInfoContract.View> implements ManagerInfoContract.View{

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_job)
    TextView mTvJob;

    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    @BindView(R.id.iv_head)
    UserIconView mIvHead;

    @BindView(R.id.rl_phone)
    RelativeLayout mRlPhone;

    /**
     * Set only when the arguments carry a non-null User and stays null otherwise, which is why the
     * delete handler checks it before use.
     */
    private User mUser;
    /**
     * Read from the arguments in onActivityCreated. It is false until then, and also when the key
     * is absent.
     */
    private boolean mIsOrgEidt;

    /**
     * These two keys must match the ones read in onActivityCreated. The User is stored with
     * putSerializable, so it must be Serializable.
     */
    public static void launch(Context context , User user,boolean isOrgEdit){
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.evvodex.project.INTENT_CONTENT", user);
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isOrgEdit);
        ViewUtil.showSimpleBack(context, SimpleBackPage.MANGER_INFO,bundle);
    }

    @Override
    protected ManagerInfoPresenter onCreatePresenter() {
        return new ManagerInfoPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_manger_info;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, before onActivityCreated fills the views, so the fields are
        // non-null by the time text is set on them.
        ButterKnife.bind(this,view);
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
        mRlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the number from the text view rather than from mUser, so it dials what
                // getMobile supplied, or an empty string if no user was passed.
                ViewUtil.callPhone(getContext(),mTvPhone.getText().toString());
            }
        });
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
            User user = (User) bundle.getSerializable("com.evvodex.project.INTENT_CONTENT");
            if(user!=null){
                mUser = user;
                mTvName.setText(user.getUserName());
                // Hides the job row when the job text is null or empty. setText still runs, so the
                // view holds the current value either way.
                ViewUtil.visible(mTvJob,!TextUtils.isEmpty(user.getJob()));
                mTvJob.setText(user.getJob());
                mTvPhone.setText(user.getMobile());
                mIvHead.loadWithSexFace(user.getSex(),user.getUserFace());
            }
            // Read even when the user is null, so the edit flag can be set without a profile being
            // shown.
            mIsOrgEidt = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN", false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Both conditions must hold. For example, when launched with isOrgEdit true but without
        // project edit permission, no menu is inflated and showMore cannot be reached.
        if (mIsOrgEidt && OrgPermissionUtil.hasProjectEditPermission()) {
            inflater.inflate(R.menu.menu_org_architecture, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_more:
                showMore();
                break;
        }
        // Returns true for every item, including items other than menu_more, so no selection is
        // passed further on.
        return true;
    }

    /**
     * 显示更多菜单
     */
    private void showMore() {
        // Inflated with no parent because the action sheet hosts the view through addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_org_class_person_detail_menu_view, null);

        // Declared final so both click listeners below can dismiss this same sheet. No cancel
        // button is shown, so tapping outside is the other way to close it.
        final ActionSheet mActionSheet= ActionSheet.createBuilder(getContext(), getFragmentManager())
                .setCancelButtonShow(false)
                .setCancelableOnTouchOutside(true)
                .setTag(getClass().getName())
                .addView(view).show();

        view.findViewById(R.id.btn_delete_org_class_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rechecks both the user and the flag so a null mUser never reaches getPoId. The
                // sheet is dismissed whether or not a delete request is sent.
                if (mUser != null && mIsOrgEidt) {
                    mPresenter.deleteOrgClassPerson(mUser.getPoId(), mUser.getUserId());
                }
                mActionSheet.dismiss();
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActionSheet.dismiss();
            }
        });
    }

    @Override
    public boolean isShowNoNetworkPage() {
        return false;
    }

    /**
     * On success the whole host activity is finished, which closes the page. On failure the
     * returned msg is shown and the page stays open.
     */
    @Override
    public void deleteOrgClassPersonCallback(boolean isSuccess, String msg) {
        if (isSuccess) {
            ToastUtil.showMessage("删除成功");
            getActivity().finish();
        } else {
            ToastUtil.showMessage(msg);
        }
    }
}
