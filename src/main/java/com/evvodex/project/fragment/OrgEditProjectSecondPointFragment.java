/*
 * Shows one second-level project point with its parent's name and lets the user rename or delete
 * it. The point arrives in the arguments. save sends the point's id with the trimmed new name, and
 * delete sends its id. When either request succeeds, an OnProjectPointChangeEvent is posted on
 * EventBus and then the page closes. A failure shows the message and keeps the page open.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.OrgProjectPoint;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.OrgEditProjectSecondPointContract;
import com.evvodex.project.presenter.OrgEditProjectSecondPointPresenter;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;

import org.greenrobot.eventbus.EventBus;

public class OrgEditProjectSecondPointFragment extends BaseFragment<OrgEditProjectSecondPointPresenter, OrgEditProjectSecondPointContract.View> implements OrgEditProjectSecondPointContract.View {
    private OrgProjectPoint mPoint;
    @BindView(R.id.tv_parent_point_name)
    TextView tvParentPointName;
    @BindView(R.id.tv_point_name)
    TextView tvPointName;
    @BindView(R.id.rl_parent_point)
    RelativeLayout rlParentPoint;
    @BindView(R.id.btn_delete)
    TextView btnDelete;
    /**
     * Kept from ButterKnife.bind so onDestroyView can release the bound views.
     */
    Unbinder unbinder;

    public static void launch(Context context, OrgProjectPoint point) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.evvodex.project.INTENT_MODEL", point);
        ViewUtil.showSimpleBack(context, SimpleBackPage.ORG_EDIT_PROJECT_SECOND_POINT, bundle);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initTitlebarRightCommitView("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        Bundle bundle = getArguments();
        // A missing argument leaves mPoint null, and then init, save and delete all do nothing.
        mPoint = (OrgProjectPoint) bundle.getSerializable("com.evvodex.project.INTENT_MODEL");
        init(mPoint);
    }

    private void init(OrgProjectPoint point) {
        if (point != null) {
            tvPointName.setText(point.getName());
            tvParentPointName.setText(point.getParentName());
        }
    }

    private void save() {
        // Nothing is sent when the text equals the original name, and the page stays open. The
        // comparison and the request both use the trimmed text, so "abc " against "abc" sends
        // nothing.
        if (mPoint != null && !tvPointName.getText().toString().trim().equals(mPoint.getName())) {
            mPresenter.updatePoint(mPoint.getId(), tvPointName.getText().toString().trim());
        }
    }

    private void delete() {
        if (mPoint != null) {
            // The outcome arrives in deletePointCallback.
            mPresenter.deletePoint(mPoint.getId());
        }
    }


    @Override
    protected OrgEditProjectSecondPointPresenter onCreatePresenter() {
        return new OrgEditProjectSecondPointPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_org_edit_project_second_point;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onViewCreated having set the unbinder. It clears the bound views so the
        // fragment holds none after its view is gone.
        unbinder.unbind();
    }


    @Override
    public void deletePointCallback(boolean isSuccess, String message) {
        if (isSuccess) {
            // Posted before finish, so subscribers that list points hear of the change even though
            // this page closes.
            EventBus.getDefault().post(new ChatEventBean.OnProjectPointChangeEvent());
            getActivity().finish();
        } else {
            ToastUtil.showMessage(message);
        }
    }

    @Override
    public void updatePointCallback(boolean isSuccess, String message) {
        if (isSuccess) {
            EventBus.getDefault().post(new ChatEventBean.OnProjectPointChangeEvent());
            getActivity().finish();
        } else {
            ToastUtil.showMessage(message);
        }
    }
}
