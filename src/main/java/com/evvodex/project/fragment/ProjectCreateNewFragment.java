/*
 * Runs the screen where the user names and creates a new project. A caller starts it through
 * launch, which opens it in the simple-back container with an incubator flag. onCreate reads that
 * flag and puts a confirm button in the title bar. onViewCreated binds the name field and limits
 * what can be typed into it. A click on the confirm button passes the trimmed name and the flag to
 * the presenter. The presenter reports back through addProjectCallBack, which announces the new
 * project id on EventBus and closes the activity.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ProjectCreateBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ProjectCreateContract;
import com.evvodex.project.presenter.ProjectCreatePresenter;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.EmojiFilter;

import org.greenrobot.eventbus.EventBus;

public class ProjectCreateNewFragment extends BaseFragment<ProjectCreatePresenter, ProjectCreateContract.CreateView> implements ProjectCreateContract.CreateView{

    @BindView(R.id.edit_project_name)
    EditText mEditProjectName;

    private boolean mIsIncubator;

    public static void launch(Context context) {
        // The one-argument form always creates a non-incubator project.
        launch(context,false);
    }

    public static void launch(Context context, boolean isIncubator){
        Bundle bundle = new Bundle();
        // This key must match the one read in onCreate; if they differ, the flag silently falls
        // back to false.
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isIncubator);
        ViewUtil.showSimpleBack(context,SimpleBackPage.PROJECT_CREATE_NEW,bundle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_project_create_new;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onViewCreated binds mEditProjectName. That works because the click
        // listener reads the field only when it is clicked, not when it is registered.
        initMenuItems();
        Bundle arguments = getArguments();
        // With no arguments mIsIncubator keeps its default of false, which matches
        // launch(context).
        if (arguments != null) {
            mIsIncubator = arguments.getBoolean("com.evvodex.project.INTENT_BOOLEAN");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The filters run in array order: emoji characters are dropped first, then the text is cut
        // to 30 characters. For example, pasting a 40-character name keeps the first 30.
        mEditProjectName.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(30)});
    }

    @Override
    protected ProjectCreatePresenter onCreatePresenter() {
        return new ProjectCreatePresenter(this);
    }

    @Override
    public void addProjectCallBack(boolean success, ProjectCreateBean.ContentBean bean) {
        // On failure or a null bean this method does nothing: no message is shown and the screen
        // stays open so the user can retry.
        if (success && bean != null) {
            ToastUtil.showMessage("新建成功");
            // ProjectListFragment subscribes to this event and reloads its list, so the new
            // project appears there once this screen closes.
            EventBus.getDefault().post(new ChatEventBean.OnRefreshProrjectListEvent(bean.getProjectId()));
            getActivity().finish();
        }
    }

    private void initMenuItems() {
        View view = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        TextView tvCommit = (TextView) view.findViewById(R.id.tv_commit);
        tvCommit.setVisibility(View.VISIBLE);
        tvCommit.setText(R.string.ok);
        getBaseActivity().getTitleBar().addRightView(view);

        // The listener is on the whole inflated title-bar view, not only on tv_commit, so a tap
        // anywhere in it submits.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because of the trim, a name of only spaces counts as empty and shows the hint
                // instead of being sent.
                String projectName = mEditProjectName.getText().toString().trim();
                if(TextUtils.isEmpty(projectName)){
                    ToastUtil.showMessage(R.string.project_create_hint);
                }else{
                    mPresenter.saveProject(projectName,mIsIncubator);
                }
            }
        });
    }
}
