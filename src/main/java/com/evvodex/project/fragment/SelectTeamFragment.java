/*
 * Shows a list of teams to pick from and returns the choice to the calling activity. A static
 * launcher packs the list, title, mode flags and last position into a bundle and opens the page
 * for a result. onActivityCreated reads them back into the adapter and seeds selectList from items
 * already flagged as selected. Taps either toggle items in multi-select mode or pick one item in
 * single-select mode. The result comes from the title-bar confirm button, or, in single-select
 * mode with item backgrounds on, straight from the tap.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.SelectTeamAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.TeamBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.ViewUtil;

import java.util.ArrayList;

public class SelectTeamFragment extends BaseRecycleViewFragment {
    @BindView(R.id.recycleView)
    RecyclerView mRecyclerView;
    /**
     * Teams currently selected, kept in step with each item's select flag; commit() returns the
     * whole list under the list key.
     */
    ArrayList<TeamBean> selectList = new ArrayList<>();
    private boolean isSingleSelect = false;
    private boolean mHasItemBg;
    /**
     * Position passed in by the caller, defaulting to -1 when absent; it goes to the adapter
     * together with the background flag.
     */
    private int lastPos = -1;

    /**
     * @param list         要显示的列表
     * @param title        标题
     * @param singleSelect 单选还是多选
     * @param code         请求码
     */
    public static void luanchForResult(Activity activity, ArrayList<TeamBean> list, String title, boolean singleSelect, int code, boolean hasItemBg, int lastPos) {

        // The keys written here must match the ones initData reads; the list is stored under the
        // same key that commit() uses for the result.
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.evvodex.project.INTENT_SINGLE_SELECT", singleSelect);
        bundle.putSerializable("com.evvodex.projecto.INTENT_LIST", list);
        bundle.putString("com.evvodex.project.INTENT_TITLE", title);
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", hasItemBg);
        bundle.putInt("com.evvodex.project.INTENT_POSITION", lastPos);

        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.ADDTEAM
                , bundle, code);
    }

    /**
     * @param list         要显示的列表
     * @param title        标题
     * @param singleSelect 单选还是多选
     * @param code         请求码
     */
    public static void luanchForResult(Activity activity, ArrayList<TeamBean> list, String title, boolean singleSelect, int code) {

        // Omits the background flag and the position, so initData falls back to false and -1, and
        // the confirm button is shown.
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.evvodex.project.INTENT_SINGLE_SELECT", singleSelect);
        bundle.putSerializable("com.evvodex.projecto.INTENT_LIST", list);
        bundle.putString("com.evvodex.project.INTENT_TITLE", title);

        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.ADDTEAM
                , bundle, code);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_select_team;
    }

    @Override
    public boolean isShowNoNetworkPage() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new SelectTeamAdapter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run first because it sets mHasItemBg, which decides whether the confirm
        // button is added.
        initData();
        if (!mHasItemBg) {
            initCommitButton();
        }
        mSwipeRefresh.setState(false);
    }

    @Override
    protected boolean isNeedListDivider() {
        return false;
    }

    private void initCommitButton() {
        initTitlebarRightCommitView("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });
    }

    /**
     * Returns the whole selectList with RESULT_OK and closes the hosting activity.
     */
    private void commit() {
        Intent intent = new Intent();
        intent.putExtra("com.evvodex.projecto.INTENT_LIST", selectList);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            lastPos = bundle.getInt("com.evvodex.project.INTENT_POSITION", -1);
            mHasItemBg = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN");
            // The cast relies on getListAdapter() returning a SelectTeamAdapter.
            SelectTeamAdapter adapter = (SelectTeamAdapter) mAdapter;
            adapter.setHasItemBg(mHasItemBg, lastPos);
            isSingleSelect = bundle.getBoolean("com.evvodex.project.INTENT_SINGLE_SELECT", false);
            adapter.setSingleSelect(isSingleSelect);
            ArrayList<TeamBean> list = (ArrayList) bundle.getSerializable("com.evvodex.projecto.INTENT_LIST");
            adapter.setData(list);
            // Seeds selectList from items that arrive already selected; a null list leaves it
            // empty.
            initSelectList(list);
            String title = bundle.getString("com.evvodex.project.INTENT_TITLE", "");
            getBaseActivity().setTitle(title);
        }
    }

    private void initSelectList(ArrayList<TeamBean> list) {
        if (list == null) {
            return;
        }
        for (TeamBean item : list
                ) {
            if (item.isSelect()) {
                selectList.add(item);
            }
        }
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
        // -1 means there is no valid adapter position, so the tap is ignored.
        if (position == -1) {
            return;
        }
        TeamBean item = (TeamBean) mAdapter.getItem(position);
        // Items for which isScore() is true cannot be selected in either mode.
        if (item != null && !item.isScore()) {
            if (isSingleSelect) {
                ArrayList<TeamBean> data = (ArrayList<TeamBean>) mAdapter.getData();
                for (TeamBean team : data
                        ) {
                    // Compares by reference, so only the tapped instance stays selected and every
                    // other item in the adapter data is cleared.
                    if (team == item) {
                        team.setSelect(true);

                        continue;
                    }
                    team.setSelect(false);
                }

                // If the tapped item is already the selection, selectList is left as is; otherwise
                // it is replaced by just that item.
                if (!selectList.contains(item)) {
                    selectList.clear();
                    selectList.add(item);
                }
                // With item backgrounds on, the tapped position is returned at once instead of the
                // list, and the activity closes.
                if (mHasItemBg) {
                    Intent intent = new Intent();
                    intent.putExtra("com.evvodex.project.INTENT_POSITION", position);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                return;
            }
            // In multi-select mode, items where isAdd() is true are skipped.
            if (item.isAdd()) {
                return;
            }
            // Toggles the item: contains and remove go through TeamBean's equals, and the select
            // flag is flipped to match.
            if (selectList.contains(item)) {

                item.setSelect(false);
                selectList.remove(item);

            } else {
                selectList.add(item);
                item.setSelect(true);
            }
            // Only the tapped row is redrawn, since a multi-select toggle changes no other item.
            mAdapter.notifyItemChanged(position);

        }
    }
}
