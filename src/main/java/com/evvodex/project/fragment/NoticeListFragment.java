/*
 * Full notice list with paging. Users in roles other than foreman and worker get a publish button
 * in the title bar. The list reloads itself when NoticePubFragment posts its TAG string on
 * EventBus after a successful publish. Tapping a row opens the notice detail page for that
 * article's id.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.NoticeAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.Article;
import com.evvodex.project.bean.ArticleList;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.NoticeContract;
import com.evvodex.project.presenter.NoticePresenter;
import com.evvodex.project.util.ViewUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <h2>公告列表</h2>
 */
public class NoticeListFragment extends BaseRecycleViewFragment<NoticePresenter, NoticeContract.View>
        implements NoticeContract.View {

    /**
     * Holds the last parsed page so getResponseList can hand its rows to the base list; it is null
     * before the first response.
     */
    private ArticleList mModel;

    public static void launch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.NOTICE_LIST);
    }

    public NoticeListFragment() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        initMenuItems();
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new NoticeAdapter();
    }

    @Override
    protected NoticePresenter onCreatePresenter() {
        return new NoticePresenter(this);
    }

    @Override
    public BaseBean parseList(String json) throws Exception {
        mModel = ArticleList.parse(json);
        return mModel;
    }

    @Override
    public List<?> getResponseList() {
        return mModel != null ? mModel.getContent() : null;
    }

    @Override
    protected void sendRequestData() {
        // Uses the announcement endpoint with the base class's page number and limit, unlike the
        // home list, which uses requestNoticeHomeList.
        mPresenter.getAnnouncementList(mPage.getP(), mPage.getLimit());
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
        // The adapter item is cast to Article; a null item at that position is ignored.
        Article model = (Article) mAdapter.getItem(position);
        if (model != null) {
            WordDetailFragment.launch(getActivity(), String.valueOf(model.getId()),
                    getString(R.string.notice_detail_title));
        }
    }

    @Subscribe
    public void onEvent(String event) {
        // Any String posted on the default bus reaches this method, so the TAG comparison filters
        // out the publish-complete signal; equals is called on the constant, which is never null.
        if (NoticePubFragment.TAG.equals(event)) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initMenuItems() {
        // ForeMan 和 WorkMan 角色不显示发布按钮
        boolean canCommit = !(KtpApp.isForeMan() || KtpApp.isWorkMan());
        if (canCommit) {
            View view = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
            TextView tvCommit = (TextView) view.findViewById(R.id.tv_commit);
            tvCommit.setVisibility(View.VISIBLE);
            tvCommit.setText(R.string.pub_action);
            // 标题栏右侧添加发布按钮
            getBaseActivity().getTitleBar().addRightView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NoticePubFragment.launch(getActivity());
                }
            });
        }
    }
}
