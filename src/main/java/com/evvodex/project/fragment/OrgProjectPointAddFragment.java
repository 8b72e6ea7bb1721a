/*
 * Handles three edits of check points, chosen by the two launch flags plus the point: adding a
 * first-level point, adding a point under a given first-level point, and renaming a point.
 * onViewCreated reads the arguments, shows the parent row only for a child add and prefills the
 * name when renaming. The title bar button triggers save. The presenter reads the typed name back
 * through getPointName and answers through addOrUpdateProjectPointCallback.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.OrgProjectPoint;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.OrgProjectPointAddContract;
import com.evvodex.project.presenter.OrgProjectPointAddPresenter;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds a first-level point, adds a point under a first-level point, or renames a first-level
 * point.
 */
public class OrgProjectPointAddFragment extends BaseFragment<OrgProjectPointAddPresenter, OrgProjectPointAddContract.View>
        implements OrgProjectPointAddContract.View {
    @BindView(R.id.rl_parent_point)
    RelativeLayout mRlParentPoint;
    @BindView(R.id.tv_parent_point_name)
    TextView mTvParentPointName;
    @BindView(R.id.et_point_name)
    EditText mEtPointName;

    /**
     * Read from the arguments in onViewCreated; every later check uses these three fields.
     */
    private boolean mIsTopPoint;
    private boolean mIsAdd;
    private OrgProjectPoint mPoint;

    /**
     * @param isTopPoint true when the point added or renamed is a first-level one
     * @param isAdd      true adds a point, false renames point
     * @param point      the first-level point renamed or added to; null when adding a first-level point
     */
    public static void launch(Context context, boolean isTopPoint, boolean isAdd, OrgProjectPoint point) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.evvodex.project.INTENT_TYPE", isTopPoint);
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isAdd);
        bundle.putSerializable("com.evvodex.project.INTENT_MODEL", point);
        ViewUtil.showSimpleBack(context, SimpleBackPage.ORG_PROJECT_ADD_POINT, bundle);
    }

    @Override
    protected OrgProjectPointAddPresenter onCreatePresenter() {
        return new OrgProjectPointAddPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_org_project_point_add;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // The arguments are expected to come from launch, since the bundle is used without a null
        // check. The defaults of true apply only when a key is missing.
        mIsTopPoint = bundle.getBoolean("com.evvodex.project.INTENT_TYPE", true);
        mIsAdd = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN", true);
        mPoint = (OrgProjectPoint) bundle.getSerializable("com.evvodex.project.INTENT_MODEL");

        // For example, launch(context, false, true, p) shows p's name as the parent of the new
        // point. A top-level add hides the row.
        if (!mIsTopPoint && mPoint != null) {
            mRlParentPoint.setVisibility(View.VISIBLE);
            mTvParentPointName.setText(mPoint.getName());
        } else {
            mRlParentPoint.setVisibility(View.GONE);
        }
        // Only a rename prefills the field; an add starts with it empty.
        if (!mIsAdd && mPoint != null) {
            mEtPointName.setText(mPoint.getName());
        }
        initTitlebarRightCommitView("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Because getPointName trims, a name made only of spaces is rejected here and no request
        // is sent.
        if (TextUtils.isEmpty(getPointName())) {
            ToastUtil.showMessage("请输入节点名称");
            return;
        }
        // The second argument is true for a point under a parent. The name is not passed here; the
        // presenter pulls it through getPointName.
        mPresenter.addOrUpdateProjectPoint(mIsAdd, !mIsTopPoint, mPoint);
    }

    @Override
    public String getPointName() {
        return mEtPointName.getText().toString().trim();
    }

    @Override
    public void addOrUpdateProjectPointCallback(boolean isSuccess, String msg) {
        if (isSuccess) {
            // Lists subscribed to this event, such as OrgProjectPointFramgent, reload before this
            // page closes.
            EventBus.getDefault().post(new ChatEventBean.OnProjectPointChangeEvent());
            getActivity().finish();
        } else {
            // On failure the page stays open with the server's message, so the user can retry.
            ToastUtil.showMessage(msg);
        }
    }
}
