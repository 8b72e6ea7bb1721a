/*
 * Builds a fixed list of three entries (receivable account, project weekly, my file) and hands it
 * to the bound TabItemLayout. Each entry's click listener first reports a StatService event and
 * then opens the matching page in the shared SimpleBack host. The static lauch method opens this
 * page the same way. The page has no presenter and loads nothing, so everything happens in
 * onViewCreated, where binding must come before the list is handed over.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.TabItem;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.TabItemLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 我的项目页面，更多项
 */
@Deprecated
public class ProjectMoreTabItemFragment extends BaseFragment {

    /**
     * Assigned by ButterKnife.bind in onViewCreated; null before that call and again after the
     * binding is unbound.
     */
    @BindView(R.id.tab_item_layout) TabItemLayout mTabItemLayout;

    /**
     * Opens this page inside the SimpleBack host without any arguments.
     */
    public static void lauch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.PROJECT_MORE_TAB_ITEM);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // No presenter, because every entry is built locally in onViewCreated.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_project_more_tab_item;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setTabItemData below, otherwise mTabItemLayout is still null there.
        ButterKnife.bind(this, view);

        // Each entry gets an empty first and third string, a label from resources, an icon and its
        // own click listener.
        List<TabItem> tabItemList = new ArrayList<>();
        tabItemList.add(new TabItem(
                "",
                getString(R.string.receivable_account),
                "",
                R.drawable.ic_receivable,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getActivity() is read at click time, so the event and the navigation use
                        // whatever activity hosts the fragment then.
                        StatService.onEvent(getActivity(), "wdxm-skzh", "收款账户");
                        // Uses the three-argument overload with an explicit null bundle, unlike
                        // the other two entries.
                        ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.RECEIVABLE_ACCOUNT, null);
                    }
                }));

        tabItemList.add(new TabItem(
                "",
                getString(R.string.project_weekly),
                "",
                R.drawable.ic_project_weekly,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatService.onEvent(getActivity(), "wdxm-xmzb", "项目周报");
                        ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.PROJECT_WEEKLY);
                    }
                }));

        tabItemList.add(new TabItem(
                "",
                getString(R.string.myfile),
                "",
                R.drawable.ic_tab_my_file,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatService.onEvent(getActivity(), "wdxm-wdwj", "我的文件");
                        ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.MYFILE);
                    }
                }));

        // The finished list is passed in a single call after all three entries are added.
        mTabItemLayout.setTabItemData(tabItemList);
    }
}
