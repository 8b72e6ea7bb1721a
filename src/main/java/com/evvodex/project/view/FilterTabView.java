/*
 * Builds a filter bar that can hold dropdown tabs, a search box, a filter button and a sort
 * button, and keeps a popup window behind each clickable item. Each add method asks a
 * PopEntityLoader for a FilterPopWindow and appends to three parallel lists (popups, tab
 * TextViews, labels), so one integer index addresses all three. Clicking an item stores that index
 * in mCurrentIndex and opens its popup. The popup reports selections back through
 * onFilterSelected, which either forwards them or turns them into tab text via a ResultLoader and
 * OnPopTabSetListener. Dismissal flows back through onPopdismiss, which resets every tab's arrow.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.util.PackageUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.popupwindow.DateSectionPicekerWindow;
import com.evvodex.project.view.popupwindow.FilterPopWindow;
import com.evvodex.project.view.popupwindow.FilterTabBean;
import com.evvodex.project.view.popupwindow.OnFilterSelectedListener;
import com.evvodex.project.view.popupwindow.OnPopDismissListener;
import com.evvodex.project.view.popupwindow.OnPopShowListener;
import com.evvodex.project.view.popupwindow.OnPopTabSetListener;
import com.evvodex.project.view.popupwindow.PopEntityLoader;
import com.evvodex.project.view.popupwindow.PopEntityLoaderImp;
import com.evvodex.project.view.popupwindow.ResultLoader;
import com.evvodex.project.view.popupwindow.ResultLoaderImp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 列表筛选View，可添加多个过滤项、搜索框和排序项
 */
public class FilterTabView extends LinearLayout implements TextWatcher, OnFilterSelectedListener, OnPopDismissListener, OnPopShowListener {

    private Context mContext;

    private LinearLayout mParentView;

    private EditText mEditText;

    private OnSearchTextChangedListener mOnSearchTextChangedListener;

    public interface OnSearchTextChangedListener {

        void onSearchTextChanged(EditText editText, String text);

        void afterSearchTextChanged(Editable s);
    }

    private TextView mTvSort;
    private TextView mTvFilter;
    private FrameLayout mFrameSearch;
    private FrameLayout mFrameFilter;
    private FrameLayout mFrameSort;

    //lineAttchedView
    private View mBottomLine;

    /**
     * The three lists stay index-aligned because each add method appends exactly one entry to each
     * of them.
     */
    private ArrayList<FilterPopWindow> mViewLists = new ArrayList<>();
    private ArrayList<TextView> mTextViewLists = new ArrayList<>();
    private ArrayList<String> mLableLists = new ArrayList<>();
    /**
     * Selection state per tab position, written by setSelectedTabTitle and read by setMenuDrawble
     * to pick the highlight color and arrow icon; a position with no entry counts as unselected.
     */
    private HashMap<Integer, Boolean> mSelectedMap = new HashMap<>();
    /**
     * Index of the popup that isShowing, dissmiss and onFilterSelected act on; it is meaningful
     * only once at least one item has been added.
     */
    private int mCurrentIndex;
    /**
     * Layout modes read from the first styleable attribute in init; any value other than 2 to 5
     * falls through to the NORMAL layout.
     */
    private static final int NORMAL = 1;
    private static final int FILTER = 2;
    private static final int SEARCH_FILTER = 3;
    private static final int SEARCH_SORT = 4;
    private static final int SEARCH_ONLY = 5;

    private OnFilterSelectedListener mFilterSelectedListener;
    private OnPopDismissListener mOnPopDismissListener;
    /**
     * Starts at -1 so the first added item gets tag 0; each add method pre-increments it, so tags
     * match list indices. For example, two addFilterItem calls and then setFilterSortItem give
     * tags 0, 1 and 2.
     */
    private int mTabPostion = -1;
    private OnTabLabelClickListener mOnTabLabelClickListener;

    public FilterTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // 获得自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FilterTabView);
        // Attribute index 0 is the layout mode and index 1 is the search hint; the TypedArray must
        // be recycled only after both are read.
        int type = ta.getInt(0, NORMAL);
        String hintText = ta.getString(1);
        // 回收资源
        ta.recycle();
        mContext = context;
        // The layout is inflated without a parent and attached below with addView, so this view
        // becomes the container of the whole bar.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_filtertab, null, false);
        mParentView = view.findViewById(R.id.ll_tab_group);
        mEditText = view.findViewById(R.id.edit_search);
        mTvSort = view.findViewById(R.id.tv_sort);
        mTvFilter = view.findViewById(R.id.tv_filter);
        mBottomLine = view.findViewById(R.id.line_bottom);
        mFrameSearch = view.findViewById(R.id.frame_search);
        mFrameFilter = view.findViewById(R.id.frame_filter);
        mFrameSort = view.findViewById(R.id.frame_sort);
        mEditText.addTextChangedListener(this);
        mEditText.setHint(hintText);

        addView(view);
        // Each mode shows a different mix: FILTER shows tabs and the filter button, SEARCH_FILTER
        // the search box and filter button, SEARCH_SORT the search box and sort button,
        // SEARCH_ONLY just the search box, and NORMAL just the tabs.
        if (type == FILTER) {
            mParentView.setVisibility(VISIBLE);
            mFrameSearch.setVisibility(GONE);
            mFrameFilter.setVisibility(VISIBLE);
            mFrameSort.setVisibility(GONE);
        } else if (type == SEARCH_FILTER) {
            mParentView.setVisibility(GONE);
            mFrameSearch.setVisibility(VISIBLE);
            mFrameFilter.setVisibility(VISIBLE);
            mFrameSort.setVisibility(GONE);
        } else if (type == SEARCH_SORT) {
            mParentView.setVisibility(GONE);
            mFrameSearch.setVisibility(VISIBLE);
            mFrameFilter.setVisibility(GONE);
            mFrameSort.setVisibility(VISIBLE);
        } else if (type == SEARCH_ONLY) {
            mParentView.setVisibility(GONE);
            mFrameSearch.setVisibility(VISIBLE);
            mFrameFilter.setVisibility(GONE);
            mFrameSort.setVisibility(GONE);
        } else {
            mParentView.setVisibility(VISIBLE);
            mFrameSearch.setVisibility(GONE);
            mFrameFilter.setVisibility(GONE);
            mFrameSort.setVisibility(GONE);
        }

        mEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //点击搜索框时关闭当前弹窗
                if (isShowing()) {
                    dissmiss();
                }
                // Returning false lets the EditText still handle the touch, so it gains focus
                // after any open popup is closed.
                return false;
            }
        });

    }


    private Handler mUIHandler = new Handler();

    private boolean mAnchorThis;


    public void setAnchorThis(boolean anchorThis) {
        mAnchorThis = anchorThis;
        refreshBackgroundView();
    }

    /**
     * Called again before every popup is shown, so a change to mAnchorThis takes effect on the
     * next opening.
     */
    public void refreshBackgroundView() {
        if (mAnchorThis) {
            setBackgroundResource(R.drawable.bg_normal_gradient);
        } else {
            setBackgroundColor(PackageUtil.getColor(R.color.white));
        }
    }

    public void setTextHint(String hint) {
        mEditText.setHint(hint);
    }

    /**
     * Wraps the single clicked position in a one-element list for the popup at currentIndex, and
     * also makes that popup the current one.
     */
    public void setClickedItem(int currentIndex, int clickedItem) {
        mCurrentIndex = currentIndex;
        ArrayList<Integer> list = new ArrayList<>();
        list.add(clickedItem);
        mViewLists.get(currentIndex).setClickedItems(list);
    }

    /**
     * No bounds check here: currentIndex must refer to an already added item.
     */
    public void setData(int currentIndex, List dataList) {
        mViewLists.get(currentIndex).setData(dataList);
    }

    public void setChildItemMatchParent(boolean expand) {
    }

    public void setFilterSelectedListener(OnFilterSelectedListener filterSelectedListener) {
        mFilterSelectedListener = filterSelectedListener;
    }

    public void setOnSearchTextChangedListener(OnSearchTextChangedListener onSearchTextChangedListener) {
        mOnSearchTextChangedListener = onSearchTextChangedListener;
    }

    public void setTitle(int currentIndex, String title) {
        // Out-of-range indices are ignored rather than throwing.
        if (mTextViewLists == null || currentIndex >= mTextViewLists.size()) {
            return;
        }
        TextView textView = mTextViewLists.get(currentIndex);
        textView.setText(title);
    }

    public void setYearAndMonth(int currentIndex, String year, String month) {
        if (mViewLists == null || mViewLists.isEmpty() || currentIndex >= mViewLists.size()) {
            return;
        }
        FilterPopWindow popWindow = mViewLists.get(currentIndex);
        // Only date-section popups accept a year and month; for any other popup type the call does
        // nothing.
        if (popWindow instanceof DateSectionPicekerWindow) {
            ((DateSectionPicekerWindow) popWindow).setYearAndMonth(year, month);
        }
    }

    /**
     * Width 0 is passed on to the popup loader unchanged.
     */
    public FilterTabView addFilterItem(String labelTitle, List dataList, int filterType) {
        return addFilterItem(labelTitle, dataList, filterType, 0);
    }

    /**
     * 添加tabItem
     *
     * @param labelTitle
     * @param dataList
     * @param filterType
     * @param width
     */
    public FilterTabView addFilterItem(String labelTitle, List dataList, int filterType, int width) {
        View filterItemSelectorTabView = LayoutInflater.from(getContext()).inflate(R.layout.layout_expand_pop_window, null, false);
        TextView tvTab = filterItemSelectorTabView.findViewById(R.id.tv_tab);
        // A default loader is created lazily, so a custom loader must be set with
        // setPopEntityLoader before the first item is added to be used.
        if (popEntityLoader == null) {
            popEntityLoader = new PopEntityLoaderImp();
        }
        final FilterPopWindow popupWindow = (FilterPopWindow) popEntityLoader.getPopEntity(getContext(), dataList, filterType, width, this);
        popupWindow.setOnPopDismissListener(this);
        popupWindow.setOnPopShowListener(this);
        mParentView.addView(filterItemSelectorTabView);
        // Read after addView so the parent has already assigned layout params; the cast assumes
        // mParentView is a LinearLayout. Weight 1 makes every tab share the row width equally.
        LayoutParams layoutParams = (LayoutParams) filterItemSelectorTabView.getLayoutParams();
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        filterItemSelectorTabView.setLayoutParams(layoutParams);
        tvTab.setText(getTitle(filterType, labelTitle));
        tvTab.setTag(++mTabPostion);
        tvTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 给外面一个监听事件
                 */
                if (null != mOnTabLabelClickListener) {
                    mOnTabLabelClickListener.onTabLabelClick(v);
                }
                /**
                 * 如果显示则消失
                 */
                if (isShowing()) {
                    dissmiss();
                    return;
                }
                // The tag set above equals this tab's index in the parallel lists, so the arrow
                // and popup below belong to the clicked tab.
                mCurrentIndex = (int) v.getTag();
                /**
                 * 方向箭头朝向上
                 */
                setMenuDrawble(mTextViewLists.get(mCurrentIndex), true);

                // The tab's current text, which may already show a chosen value, is passed to the
                // popup before it opens.
                popupWindow.setChooseText(((TextView) v).getText().toString().trim());
                showPopView(mCurrentIndex);

            }
        });
        mTextViewLists.add(tvTab);
        mLableLists.add(labelTitle);
        mViewLists.add(popupWindow);
        return this;
    }


    /**
     * Uses the fixed sort TextView instead of inflating a tab; the tag goes on both the frame
     * (read by the click) and the TextView (read by setMenuDrawble for its selection state).
     */
    public FilterTabView setFilterSortItem(String labelTitle, List dataList, int filterType) {
        if (popEntityLoader == null) {
            popEntityLoader = new PopEntityLoaderImp();
        }
        final FilterPopWindow  popupWindow = (FilterPopWindow) popEntityLoader.getPopEntity(getContext(), dataList, filterType, 0, this);
        popupWindow.setOnPopDismissListener(this);
        popupWindow.setOnPopShowListener(this);
        mTvSort.setText(getTitle(filterType, labelTitle));
        mFrameSort.setTag(++mTabPostion);
        mTvSort.setTag(mTabPostion);
        setMenuDrawble(mTvSort, false);
        mFrameSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnTabLabelClickListener) {
                    mOnTabLabelClickListener.onTabLabelClick(v);
                }
                if (isShowing()) {
                    dissmiss();
                    return;
                }
                mCurrentIndex = (int) v.getTag();
                // mCurrentIndex is the sort item's own index, so this fetches mTvSort and flips
                // its arrow up.
                setMenuDrawble(mTextViewLists.get(mCurrentIndex), true);
                popupWindow.setChooseText(mTvSort.getText().toString().trim());
                showPopView(mCurrentIndex);
            }
        });
        mTextViewLists.add(mTvSort);
        mLableLists.add(labelTitle);
        mViewLists.add(popupWindow);
        return this;
    }

    /**
     * The filter button gets an empty label, and mTvFilter gets no tag, so setMenuDrawble treats
     * it as position 0.
     */
    public FilterTabView setFilterItem(List dataList, int filterType) {
        if (popEntityLoader == null) {
            popEntityLoader = new PopEntityLoaderImp();
        }
        FilterPopWindow popupWindow = (FilterPopWindow) popEntityLoader.getPopEntity(getContext(), dataList, filterType, 0, this);
        popupWindow.setOnPopDismissListener(this);
        popupWindow.setOnPopShowListener(this);
        mFrameFilter.setTag(++mTabPostion);
        mFrameFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnTabLabelClickListener) {
                    mOnTabLabelClickListener.onTabLabelClick(v);
                }
                if (isShowing()) {
                    dissmiss();
                    return;
                }
                // The filter button shows its open state through setSelected instead of an arrow;
                // onPopdismiss clears it again.
                mTvFilter.setSelected(true);
                mCurrentIndex = (int) v.getTag();
                showPopView(mCurrentIndex);
            }
        });
        mLableLists.add("");
        mTextViewLists.add(mTvFilter);
        mViewLists.add(popupWindow);
        return this;
    }

    /**
     * popupwindow是否显示
     */
    public boolean isShowing() {
        // With no items added this returns false instead of indexing an empty list.
        if (mViewLists != null && !mViewLists.isEmpty()) {
            return mViewLists.get(mCurrentIndex).isShowing();
        }
        return false;
    }

    public void dissmiss() {
        if (mViewLists != null && !mViewLists.isEmpty()) {
            mViewLists.get(mCurrentIndex).dissmissPopupWindow();
        }
    }


    /**
     * 设置指示器是否可见
     *
     * @param mIndicator
     * @param isVisibility
     */
    private void setIndicator(View mIndicator, boolean isVisibility) {
        if (null != mIndicator) {
            mIndicator.setVisibility(isVisibility ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * 设置tab
     *
     * @param tv
     * @param state
     */
    private void setMenuDrawble(TextView tv, boolean state) {
        // A TextView whose text equals the filter string resource keeps its look; everything else
        // gets its color and arrow from mSelectedMap.
        String filterString = tv.getText().toString().trim();
        if (StringUtil.equalsNotNull(filterString, getResources().getString(R.string.filter))) {
            return;
        }
        Integer currentTabPosition = 0;
        if (null != tv.getTag()) {
            // An untagged TextView falls back to position 0.
            currentTabPosition = (Integer) tv.getTag();
        }
        boolean isSelected = false;
        if (mSelectedMap.containsKey(currentTabPosition)) {
            isSelected = mSelectedMap.get(currentTabPosition);
        }

        tv.setTextColor(isSelected ? PackageUtil.getColor(R.color.colorPrimary) : PackageUtil.getColor(R.color.normal_text));
        // The state flag chooses the arrow direction (true for up, meaning open), and the
        // selection flag chooses between the highlighted and the normal icon set.
        if (state) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    isSelected ? R.drawable.ic_arrow_filtertab_blue_up : R.drawable.ic_arrow_filtertab_up, 0);
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    isSelected ? R.drawable.ic_arrow_filtertab_blue_down : R.drawable.ic_arrow_filtertab_down, 0);
        }
    }


    /**
     * @param position
     * @param title
     * @param isSelected 是否为选中状态
     */
    public void setSelectedTabTitle(int position, String title, boolean isSelected) {
        // The index must be in range; the stored flag also decides how later onPopdismiss calls
        // redraw this tab.
        TextView textView = mTextViewLists.get(position);
        textView.setText(title);
        mSelectedMap.put(position, isSelected);
        setMenuDrawble(textView, false);
    }


    public void showPopupWindow() {
        showPopView(mCurrentIndex);
    }

    /**
     * The parameter shadows the field of the same name; only the field decides which popup
     * isShowing and dissmiss act on.
     */
    public void showPopView(int mCurrentIndex) {
        if (mViewLists.size() <= mCurrentIndex || mViewLists.get(mCurrentIndex) == null) {
            return;
        }
        //屏蔽同时点击
        boolean clickFilter = false;
        // Every other popup is asked to close first. If one still reports showing right after that
        // call, clickFilter blocks the new popup. For example, with popup 0 open and tab 1
        // clicked, popup 1 only opens if popup 0 reports closed.
        for (int i = 0; i < mViewLists.size(); i++) {
            if (i != mCurrentIndex) {
                mViewLists.get(i).dissmissPopupWindow();
            }
            if (i != mCurrentIndex) {
                if (mViewLists.get(i).isShowing()) {
                    clickFilter = true;
                }
            }
        }

        // Calling this for an already open popup closes it instead, so the method works as a
        // toggle.
        if (mViewLists.get(mCurrentIndex).isShowing()) {
            mViewLists.get(mCurrentIndex).dissmissPopupWindow();
        } else if (!clickFilter) {
            refreshBackgroundView();
            mViewLists.get(mCurrentIndex).showPopupWindow(this);
        }
    }


    @Override
    public void onFilterSelected(final List<FilterTabBean> list) {
        // The selection is handled 300 ms later on the handler, and mCurrentIndex is read at that
        // time, not when the selection arrived.
        mUIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                /**
                 * 获取当前弹窗模式
                 */
                int filterType = mViewLists.get(mCurrentIndex).getFilterType();
                // For filter types 6 through 14 the raw list goes to the outside listener,
                // provided one is set; every other type, or any type with no listener, goes to the
                // built-in handling below.
                if (mFilterSelectedListener != null && (6 == filterType || 7 == filterType
                        || 8 == filterType || 9 == filterType
                        || 10 == filterType || 11 == filterType
                        || 12 == filterType || 13 == filterType
                        || 14 == filterType)) {

                    mFilterSelectedListener.onFilterSelected(list);
                } else {
                    handleFilterTabsBeanData(list);
                }
            }
        }, 300);
    }

    private Spannable getTitle(int filterType, String labelTitle) {
        return new SpannableStringBuilder(labelTitle);
    }


    private void handleFilterTabsBeanData(List list) {
        // Nothing happens unless an OnPopTabSetListener is set; the default ResultLoader is
        // created only when there is a non-empty result to process.
        if (onPopTabSetListener != null) {
            if (list != null && !list.isEmpty()) {
                if (resultLoader == null) {
                    resultLoader = new ResultLoaderImp();
                }
                int filterType = mViewLists.get(mCurrentIndex).getFilterType();
                // For type 3, each selected bean is reported in its own callback with no display
                // text; other types are collapsed into one display string and one id object.
                if (3 == filterType) {
                    for (Object bean : list) {
                        onPopTabSetListener.onPopTabSet(mCurrentIndex, mLableLists.get(mCurrentIndex), bean, null);
                    }

                } else {
                    String resultShowValues = resultLoader.getResultShowValues(list, filterType);
                    Object object = resultLoader.getResultParamsIds(list, filterType);
                    onPopTabSetListener.onPopTabSet(mCurrentIndex, mLableLists.get(mCurrentIndex), object, resultShowValues);
                }

            } else { /* 清空文字*/
                // An empty or null result means the selection was cleared; the tab text goes back
                // to its label, but the filter button keeps its text, and the listener is notified
                // with nulls.
                if (mTextViewLists != null && !mTextViewLists.isEmpty()
                        && mTextViewLists.get(mCurrentIndex) != mTvFilter) {
                    // The tab text is reset to its original label. The filter frame keeps its own
                    // text.
                    mTextViewLists.get(mCurrentIndex).setText(mLableLists.get(mCurrentIndex));
                }
                onPopTabSetListener.onPopTabSet(mCurrentIndex, mLableLists.get(mCurrentIndex), null, null);
            }
        }
    }


    /**
     * 清空所有筛选项
     */
    public void removeItem() {
        // Clears all three parallel lists and also removes the inflated layout from this view.
        if (mTextViewLists != null && !mTextViewLists.isEmpty()) {
            mTextViewLists.clear();
        }
        mLableLists.clear();
        mViewLists.clear();
        removeAllViews();
    }

    @Override
    public void onPopShow() {
    }

    public void setOnPopDismissListener(OnPopDismissListener onPopDismissListener) {
        mOnPopDismissListener = onPopDismissListener;
    }

    @Override
    public void onPopdismiss() {
        // Runs for whichever popup closed: it clears the filter button's selected state and
        // redraws every tab's arrow pointing down before notifying the outside listener.
        mTvFilter.setSelected(false);
        mBottomLine.setVisibility(GONE);
        for (int i = 0; i < mTextViewLists.size(); i++) {
            TextView textView = mTextViewLists.get(i);
            setMenuDrawble(textView, false);
        }
        if (mOnPopDismissListener != null) {
            mOnPopDismissListener.onPopdismiss();
        }
    }

    public FilterTabView setOnPopTabSetListener(OnPopTabSetListener onPopTabSetListener) {
        this.onPopTabSetListener = onPopTabSetListener;
        return this;
    }

    private OnPopTabSetListener onPopTabSetListener;


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mOnSearchTextChangedListener != null) {
            // Fires on every text change with the full current text, not just the changed range.
            mOnSearchTextChangedListener.onSearchTextChanged(mEditText, s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (mOnSearchTextChangedListener != null) {
            mOnSearchTextChangedListener.afterSearchTextChanged(editable);
        }
    }

    public interface OnTabLabelClickListener {
        void onTabLabelClick(View v);
    }

    public void setOnTabLabelClickListener(OnTabLabelClickListener onTabLabelClickListener) {
        mOnTabLabelClickListener = onTabLabelClickListener;
    }

    /**
     * Returns null until a loader is set or a result has been processed.
     */
    public ResultLoader getResultLoader() {
        return resultLoader;
    }

    public FilterTabView setResultLoader(ResultLoader resultLoader) {
        this.resultLoader = resultLoader;
        return this;
    }

    private ResultLoader resultLoader;

    private PopEntityLoader popEntityLoader;

    public PopEntityLoader getPopEntityLoader() {
        return popEntityLoader;
    }

    public FilterTabView setPopEntityLoader(PopEntityLoader popEntityLoader) {
        this.popEntityLoader = popEntityLoader;
        return this;
    }
}
