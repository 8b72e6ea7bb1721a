/*
 * Shows a settings screen of function tiles in three grids: fixed main items, the user's own
 * home-page items, and the remaining other items. The caller sends the three lists and an edit
 * flag through lauch, and onViewCreated copies them into working lists that back the adapters. In
 * edit mode, tapping a tile moves it between the my and other grids, with the my grid capped.
 * Finishing an edit numbers every item and sends them to the presenter, whose callback either
 * restores the saved lists or makes the current ones the new baseline. Back returns the last saved
 * snapshot to the caller as the activity result.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.FunctionTouchAdapter;
import com.evvodex.project.bean.TabItem;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.TabItemClickListener;
import com.evvodex.project.model.FunctionContract;
import com.evvodex.project.presenter.FunctionPresenter;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.RecycleViewUtil.DefaultItemCallback;
import com.evvodex.project.util.RecycleViewUtil.DefaultItemTouchHelper;
import com.evvodex.project.util.TabItemUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.recycleview.BaseRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds three working lists shown by the adapters, three baseline lists that rollback copies from,
 * and two snapshot fields for the result. The mIsEdit flag decides whether taps open a function or
 * move it between the grids.
 */
public class FunctionFragment extends AttendanceCheckInBaseFragment<FunctionPresenter, FunctionContract.View> implements FunctionContract.View {

    /**
     * Bundle keys shared by lauch and onViewCreated, so both sides read and write the same
     * entries.
     */
    private static final String MAIN_KEY = "MAIN_KEY";
    private static final String MY_KEY = "MY_KEY";
    private static final String OTHER_KEY = "OTHER_KEY";

    @BindView(R.id.rv_main)
    BaseRecyclerView mRvMain;
    @BindView(R.id.rv_my)
    BaseRecyclerView mRvMy;
    @BindView(R.id.rv_other)
    BaseRecyclerView mRvOther;
    @BindView(R.id.tv_main)
    TextView mTvMain;
    @BindView(R.id.tv_main_tip)
    TextView mTvMainTip;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_canel)
    TextView mTvCanel;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;

    private FunctionTouchAdapter mMainAdapter;
    private FunctionTouchAdapter mMyAdapter;
    private FunctionTouchAdapter mOtherAdapter;
    private DefaultItemCallback mCallback;
    /**
     * Toggled only by the edit button, and forced off by cancel; setViewState and every grid's tap
     * handler read it.
     */
    private boolean mIsEdit;//是否编辑功能
    private boolean mIsCanEdit;//是否可以编辑

    /**
     * Set once in onViewCreated to MENU_MAX_COUNT minus the number of main items. For example, 3
     * main items leave room for 5 of the user's own. If no main list arrives it stays 0, and no
     * other item can then be added.
     */
    private int MY_MENU_MAX_COUNT;//我的功能最大数量
    private static final int MENU_MAX_COUNT = 8;//首页功能总数上限

    private ArrayList<TabItem> mMainList = new ArrayList<>();//页面中间位置TabItem数据
    private ArrayList<TabItem> mMyList = new ArrayList<>();//我的功能TabItem数据
    private ArrayList<TabItem> mOtherList = new ArrayList<>();//其他功能TabItem数据

    /**
     * Baseline that initListData copies into the working lists. A successful save replaces these
     * with copies of the working lists.
     */
    private ArrayList<TabItem> mOriMainList;//原始页面中间数据
    private ArrayList<TabItem> mOriMyList;//原始我的功能数据
    private ArrayList<TabItem> mOriOtherList;//原始其他功能数据
    private static final int REQUEST_CODE_FACE_AUTH = 0x21;

    /**
     * The lists are cast to Serializable, so callers must pass a serializable List such as
     * ArrayList, or the cast throws. onViewCreated casts them back to ArrayList, so the same holds
     * for reading them.
     */
    public static void lauch(Activity activity,
                             List<TabItem> mainList,
                             List<TabItem> myList,
                             List<TabItem> otherList,
                             boolean isCanEdit, int requestCode) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(MAIN_KEY, (Serializable) mainList);
        bundle.putSerializable(MY_KEY, (Serializable) myList);
        bundle.putSerializable(OTHER_KEY, (Serializable) otherList);
        // The same literal key is read back in onViewCreated, so the two must match.
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isCanEdit);

        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.FUNCTION, bundle, requestCode);
    }

    @Override
    protected FunctionPresenter onCreatePresenter() {
        return new FunctionPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (getBaseActivity().getTitleBar() != null) {
            getBaseActivity().getTitleBar().setVisibility(View.GONE);
        }

        //拿到数据后,初始化列表数据与各功能项的点击监听器
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOriMainList = (ArrayList) bundle.getSerializable(MAIN_KEY);
            mOriMyList = (ArrayList) bundle.getSerializable(MY_KEY);
            mOriOtherList = (ArrayList) bundle.getSerializable(OTHER_KEY);
            mIsCanEdit = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN");

            // A null main list leaves the cap at its default of 0.
            if (mOriMainList != null) {
                MY_MENU_MAX_COUNT = MENU_MAX_COUNT - mOriMainList.size();
            }

            initListData();

            // This runs only once. The working lists hold the same TabItem objects as the baseline
            // lists, so the listeners and icons set here are still there after rollback rebuilds
            // the lists.
            initTabClickListener();
        }

        mMainAdapter = new FunctionTouchAdapter(getActivity());
        mMyAdapter = new FunctionTouchAdapter(getActivity());
        mOtherAdapter = new FunctionTouchAdapter(getActivity());

        mRvMain.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        mRvMain.setAdapter(mMainAdapter);
        mMainAdapter.setData(mMainList);

        mRvMy.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        mRvMy.setAdapter(mMyAdapter);
        mRvMy.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dipTopx(getActivity(), 14), false));
        mMyAdapter.setData(mMyList);

        // Only the my grid's callback is kept in a field, because setViewState switches long-press
        // dragging on and off through it.
        mCallback = new DefaultItemCallback(mMyAdapter, false);
        DefaultItemTouchHelper myItemTouchHelper = new DefaultItemTouchHelper(mCallback);
        myItemTouchHelper.attachToRecyclerView(mRvMy);

        mRvOther.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        mRvOther.setAdapter(mOtherAdapter);
        mRvOther.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dipTopx(getActivity(), 14), false));
        mOtherAdapter.setData(mOtherList);

        DefaultItemCallback callback = new DefaultItemCallback(mOtherAdapter, false);
        DefaultItemTouchHelper otherItemTouchHelper = new DefaultItemTouchHelper(callback);
        otherItemTouchHelper.attachToRecyclerView(mRvOther);

        // Without edit permission the edit button never gets a listener, so mIsEdit can never
        // become true and the tip stays hidden.
        if (mIsCanEdit) {
            mTvEdit.setOnClickListener(this);
        } else {
            mTvEdit.setVisibility(View.INVISIBLE);
            mTvMainTip.setVisibility(View.GONE);
        }

        mIvBack.setOnClickListener(this);
        mTvCanel.setOnClickListener(this);

        //点击事件
        mMainAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnRecycleViewItemClickListener() {
            @Override
            public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
                // The bounds check skips positions that are stale or -1, which can occur while a
                // removal animation is still running.
                if (position >= 0 && mMainList != null && position < mMainList.size()) {
                    TabItem tabItem = mMainList.get(position);
                    if (!mIsEdit) {
                        if (tabItem.getClickListener() != null) {
                            tabItem.getClickListener().onClick(view);
                        }
                    }
                }
            }
        });

        mMyAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnRecycleViewItemClickListener() {
            @Override
            public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
                if (position >= 0 && mMyList != null && position < mMyList.size()) {
                    TabItem tabItem = mMyList.get(position);
                    // In edit mode the tile moves to the end of the other grid as type 2. The
                    // range change after the removal rebinds the tiles that shifted left, so their
                    // positions stay correct for later taps.
                    if (mIsEdit) {
                        tabItem.setType(2);
                        mOtherList.add(tabItem);
                        mOtherAdapter.notifyDataSetChanged();

                        mMyList.remove(position);
                        mMyAdapter.notifyItemRemoved(position);
                        mMyAdapter.notifyItemRangeChanged(position, mMyAdapter.getItemCount());
                    } else {
                        if (tabItem.getClickListener() != null) {
                            tabItem.getClickListener().onClick(view);
                        }
                    }
                }
            }
        });

        mOtherAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnRecycleViewItemClickListener() {
            @Override
            public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
                if (position >= 0 && mOtherList != null && position < mOtherList.size()) {
                    TabItem tabItem = mOtherList.get(position);
                    if (mIsEdit) {

                        // Adds only while the my list is below the cap. For example, with a cap of
                        // 5 and 5 items already in it, the toast appears and nothing moves.
                        if (mMyList == null || mMyList.size() < MY_MENU_MAX_COUNT) {
                            // The tile is marked type 1 and added to the end of the my grid, then
                            // removed from this grid in the same way as the reverse move.
                            tabItem.setType(1);
                            mMyList.add(tabItem);
                            mMyAdapter.notifyDataSetChanged();

                            mOtherList.remove(position);
                            mOtherAdapter.notifyItemRemoved(position);
                            mOtherAdapter.notifyItemRangeChanged(position, mOtherAdapter.getItemCount());
                        } else {
                            ToastUtil.showMessage(String.format("最多只能添加%d个", MY_MENU_MAX_COUNT));
                        }
                    } else {
                        TabItem item = mOtherList.get(position);
                        if (item.getClickListener() != null) {
                            item.getClickListener().onClick(view);
                        }
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the working lists from the baseline lists and resets the result snapshot.
     * onViewCreated uses it for the first load, and rollback uses it later.
     */
    private void initListData() {
        mMainList.clear();
        mMyList.clear();
        mOtherList.clear();
        // Restoring the last saved snapshot means a later back press returns the last successful
        // commit, or no result if nothing was saved yet.
        mCurrentTabItems = mSavedTabItems;
        if (mOriMainList != null) {
            mMainList.addAll(mOriMainList);
        }

        if (mOriMyList != null) {
            mMyList.addAll(mOriMyList);
        }

        if (mOriOtherList != null) {
            mOtherList.addAll(mOriOtherList);
        }
    }

    /**
     * Gives every item, in all three lists, a TabItemClickListener and an icon from TabItemUtil,
     * so that taps outside edit mode can open the function.
     */
    private void initTabClickListener() {
        if (mMyList != null) {
            for (TabItem tabItem : mMyList) {
                tabItem.setClickListener(getTabClickListener(tabItem));
                tabItem.setTabImageResource(TabItemUtil.getIcon(tabItem));
            }
        }

        if (mMainList != null) {
            for (TabItem tabItem : mMainList) {
                tabItem.setClickListener(getTabClickListener(tabItem));
                tabItem.setTabImageResource(TabItemUtil.getIcon(tabItem));
            }
        }

        if (mOtherList != null) {
            for (TabItem tabItem : mOtherList) {
                tabItem.setClickListener(getTabClickListener(tabItem));
                tabItem.setTabImageResource(TabItemUtil.getIcon(tabItem));
            }
        }
    }

    /**
     * Connects the shared tab-click logic to this fragment: check-in starts the base class's
     * attendance flow, and the login, project and authorization checks come from the base class's
     * check methods.
     */
    public View.OnClickListener getTabClickListener(TabItem item) {
        return new TabItemClickListener(getBaseActivity(), item) {
            @Override
            protected void onMoreClick() {
                //do noting  已经在功能页面了，无需跳转。
            }

            @Override
            protected void onCheckInClick() {
                //考勤打卡
                startCheckIn();
            }

            @Override
            public boolean isEnterProject() {
                return checkIsEnterProject();
            }

            @Override
            public boolean isLogin() {
                return checkIsLogin();
            }

            @Override
            public boolean isUserAuth() {
                return checkIsUserAuth();
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Pressing the edit button while already editing first commits and then leaves edit mode.
        // Pressing it while not editing only switches edit mode on.
        switch (v.getId()) {
            case R.id.tv_edit:
                if (mIsEdit) {
                    commit();
                }

                mIsEdit = mIsEdit ? false : true;
                setViewState();

                break;
            case R.id.tv_canel:
                // Cancel always leaves edit mode and restores the last saved lists.
                mIsEdit = false;
                // Rollback runs before setViewState, so the adapters are refreshed with the
                // restored lists and the non-edit state in one pass.
                rollback();
                setViewState();

                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }


    /**
     * Swaps the title-bar controls and hides the main grid while editing. It then passes the mode
     * to both adapters and to the drag callback, and refreshes both grids so every tile redraws in
     * the new mode.
     */
    private void setViewState() {
        if (mIsEdit) {
            mTvCanel.setVisibility(View.VISIBLE);
            mIvBack.setVisibility(View.GONE);

            mTvEdit.setText("完成");

            mTvMain.setVisibility(View.GONE);
            mRvMain.setVisibility(View.GONE);
            mTvMainTip.setVisibility(View.VISIBLE);
        } else {
            mTvMain.setVisibility(View.VISIBLE);
            mRvMain.setVisibility(View.VISIBLE);

            mTvCanel.setVisibility(View.GONE);
            mIvBack.setVisibility(View.VISIBLE);

            mTvEdit.setText("编辑");
            mTvMainTip.setVisibility(View.GONE);
        }

        mCallback.setCanLongTouch(mIsEdit);
        mMyAdapter.setIsEdit(mIsEdit);
        mOtherAdapter.setIsEdit(mIsEdit);
        mMyAdapter.notifyDataSetChanged();
        mOtherAdapter.notifyDataSetChanged();
    }

    /**
     * mCurrentTabItems is what back returns, and mSavedTabItems is the last list the presenter
     * accepted. initListData resets the first from the second.
     */
    private ArrayList<TabItem> mCurrentTabItems;
    private ArrayList<TabItem> mSavedTabItems;

    /**
     * Numbers the items from 1 in display order: main, then my, then other. For example, 2 main, 3
     * my and 4 other items get orders 1–2, 3–5 and 6–9. Main items keep their own first-page flag,
     * while my items are set to true and other items to false.
     */
    private void commit() {
        //按顺序汇总全部功能项，标记是否首页展示后提交
        List<TabItem> allItems = new ArrayList<>();
        int order = 0;
        if (mMainList != null) {
            for (int index = 0; index < mMainList.size(); index++) {
                TabItem item = mMainList.get(index);
                item.setOrder(++order);
                allItems.add(item);
            }
        }

        if (mMyList != null) {
            for (int index = 0; index < mMyList.size(); index++) {
                TabItem item = mMyList.get(index);
                item.setOrder(++order);
                item.setShowInFirstPage(true);
                allItems.add(item);
            }
        }

        if (mOtherList != null) {
            for (int index = 0; index < mOtherList.size(); index++) {
                TabItem item = mOtherList.get(index);
                item.setShowInFirstPage(false);
                item.setOrder(++order);
                allItems.add(item);
            }
        }

        // The snapshot is kept before the presenter answers. A failed edit restores the last saved
        // snapshot through rollback.
        mCurrentTabItems = (ArrayList<TabItem>) allItems;

        mPresenter.editTabItems(allItems);
    }

    private void rollback() {
        initListData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_function;
    }

    /**
     * On failure, the lists and the snapshot go back to the last saved state, and the view is
     * redrawn; mIsEdit is already false by then. On success, the pending snapshot becomes the
     * saved one, and the baseline lists become copies of the current lists, so a later cancel
     * returns to this point.
     */
    @Override
    public void editTabItemsCallback(boolean success, String errMsg) {
        if (!success) {
            rollback();
            setViewState();
        } else {
            mSavedTabItems = mCurrentTabItems;
            mOriMainList = new ArrayList<>(mMainList);
            mOriMyList = new ArrayList<>(mMyList);
            mOriOtherList = new ArrayList<>(mOtherList);
        }
    }

    @Override
    public boolean onBackPressed() {
        Intent intent = new Intent();
        if (mCurrentTabItems != null && mCurrentTabItems.size() > 0) {
            intent.putExtra("com.evvodex.project.INTENT_MODEL", mCurrentTabItems);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }

        getActivity().finish();
        return true;
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    /**
     * 网格列表的item间距
     */
    private class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * spacing is in pixels. Both grids here pass 14dp converted to pixels, with includeEdge
         * false.
         */
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount;

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                if (position < spanCount) {
                    outRect.top = spacing;
                }

                outRect.bottom = spacing;
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;

                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }
}
