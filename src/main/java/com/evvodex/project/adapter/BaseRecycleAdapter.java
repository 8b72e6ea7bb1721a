/*
 * Generic RecyclerView adapter base with up to three kinds of row: an optional header row at
 * position 0, the data rows after it, and an optional load-more footer as the last row whose
 * presence depends on a state code. The row count is getDataSize plus one when the state shows a
 * footer. getItemViewType maps position 0 to the header type and the last row to the footer type,
 * and passes every other position to subclasses through getOtherItemViewType. onCreateViewHolder
 * and onBindViewHolder branch on those types, so subclasses only supply item views, holders and
 * item binding. Most changes to the data, the header list or the state call notifyDataSetChanged,
 * and the three item and footer listeners are held weakly and looked up at click time.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.util.NetWorkUtil;
import com.evvodex.project.view.ProgressWheel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleAdapter<T, VH extends BaseRecycleAdapter.ViewHolder> extends RecyclerView.Adapter<BaseRecycleAdapter.ViewHolder> {

    /**
     * Footer state codes. STATE_LOAD_MORE, STATE_NO_MORE and STATE_NETWORK_ERROR add a footer row;
     * STATE_LESS_ONE_PAGE, STATE_LOAD_FINISH and any other value leave it out.
     */
    public static final int STATE_LOAD_MORE = 1;
    public static final int STATE_NO_MORE = 2;
    public static final int STATE_LESS_ONE_PAGE = 4;
    public static final int STATE_NETWORK_ERROR = 5;
    public static final int STATE_LOAD_FINISH = 6;
    /**
     * View type codes returned by getItemViewType. Subclass types must differ from 257 and 258, or
     * onCreateViewHolder takes their rows for a footer or a header.
     */
    public static final int TYPE_FOOTER = 257; // 底部类型
    public static final int TYPE_HEADER = 258; // 顶部类型

    /**
     * Starts in STATE_LOAD_MORE, so a new adapter with no data still reports one row, the loading
     * footer.
     */
    protected int state = STATE_LOAD_MORE;
    /**
     * May become null through setData. getDataSize and the add methods treat null as empty or
     * replace it with a new list.
     */
    protected ArrayList _data = new ArrayList();
    private LayoutInflater mInflater;
    /**
     * Kept in display order. All these views are stacked into the single header row at position 0,
     * so the header counts as one row however many views it holds.
     */
    private ArrayList<View> mHeaderViewList = new ArrayList<>();
    /**
     * 隐藏NoMore提示
     */
    private int mHideNoMore;
    /**
     * 加载更多的文字
     */
    protected int _loadmoreText = R.string.loading;
    /**
     * 加载结束的文字
     */
    protected int _loadFinishText = R.string.loading_no_more;
    /**
     * Held weakly so the adapter does not keep the listener alive. Once a listener is collected,
     * its clicks do nothing.
     */
    private WeakReference<OnRecycleViewItemClickListener> mOnItemClickListener;
    private WeakReference<OnRecycleViewItemLongClickListener> mOnItemLongClickListener;
    private WeakReference<OnRecycleViewFooterClickListener> mOnFooterClickListener;
    /**
     * Held strongly, unlike the three weak references above. It fires on taps on the footer text.
     */
    private OnClickFootListener clickFootListener;

    private boolean mHasRightIcon = false;

    /**
     * Caches the inflater from the first context it is given and reuses it for every later call,
     * whatever context is passed.
     */
    protected LayoutInflater getLayoutInflater(Context context) {
        if (mInflater == null) {
            mInflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        }
        return mInflater;
    }

    /**
     * Only views created after the first listener is set get a click handler, because
     * onCreateViewHolder checks this reference at creation. Later replacements still reach
     * existing views, since the handler reads the reference at click time.
     */
    public void setOnItemClickListener(OnRecycleViewItemClickListener listener) {
        mOnItemClickListener = new WeakReference<OnRecycleViewItemClickListener>(listener);
    }

    public void setOnItemLongClickListener(OnRecycleViewItemLongClickListener listener) {
        mOnItemLongClickListener = new WeakReference<OnRecycleViewItemLongClickListener>(listener);
    }

    public void setOnFooterClickListener(OnRecycleViewFooterClickListener listener) {
        mOnFooterClickListener = new WeakReference<OnRecycleViewFooterClickListener>(listener);
    }

    /**
     * A new state can add or remove the footer row, so the whole list is refreshed.
     */
    public void setState(final int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    public int getState() {
        return state;
    }

    /**
     * Stored as 1 or 0. When it is 1, a STATE_NO_MORE footer row is still counted, but its content
     * is set to GONE.
     */
    public void setHideNoMore(boolean hide) {
        this.mHideNoMore = hide ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Example: 10 data items plus a header give 11 here, and STATE_LOAD_MORE raises that to 12
        // for the footer.
        int count = getDataSize();
        switch (this.getState()) {
            case STATE_LOAD_MORE:
            case STATE_NO_MORE:
            case STATE_NETWORK_ERROR:
                count++;
                break;
            case STATE_LESS_ONE_PAGE:
                break;
            default:
                break;
        }

        return count;
    }

    /**
     * Counts the data rows plus one for the header row, so the result includes the header. Null
     * data counts as zero.
     */
    public int getDataSize() {
        int size = 0;
        if (_data != null) {
            size = _data.size();
        }
        if (hasHeader()) {
            size += 1;
        }
        return size;
    }

    /**
     * Turns an adapter position into a data index by skipping the header row. The header, the
     * footer and out-of-range positions return null. Example: with a header, position 3 reads
     * index 2.
     */
    public T getItem(int position) {
        if (hasHeader()) {
            position--;
        }
        Object obj = null;
        if (position >= 0 && _data.size() > position) {
            obj = _data.get(position);
        }
        return (T) obj;
    }

    /**
     * Applies the same header shift as getItem but with no bounds check, so the header row maps to
     * -1.
     */
    public int getItemPosition(int position) {
        int pos = position;
        if (hasHeader()) {
            pos = pos - 1;
        }
        return pos;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes made through either
     * reference are shared. Null is accepted.
     */
    public void setData(ArrayList<T> data) {
        this._data = data;
        notifyDataSetChanged();
    }

    /**
     * Never returns null: a null list is replaced with a new empty one first.
     */
    public ArrayList getData() {
        if (_data == null) {
            _data = new ArrayList();
        }
        return _data;
    }

    public void addData(List data) {
        if (_data == null) {
            _data = new ArrayList();
        }
        _data.addAll(data);
        notifyDataSetChanged();
    }

    public void addItem(Object obj) {
        if (_data == null) {
            _data = new ArrayList();
        }
        _data.add(obj);
        notifyDataSetChanged();
    }

    /**
     * index is a data index, not an adapter position. A position taken from a click must first
     * drop the header offset.
     */
    public void addItem(int index, Object obj) {
        if (_data == null) {
            _data = new ArrayList();
        }
        _data.add(index, obj);
        notifyDataSetChanged();
    }

    /**
     * Removes the first equal element. The list is refreshed even when nothing matched or the list
     * is null.
     */
    public void removeItem(Object obj) {
        if (_data != null)
            _data.remove(obj);
        notifyDataSetChanged();
    }

    public void clear() {
        if (_data != null)
            _data.clear();
        notifyDataSetChanged();
    }

    public void setLoadmoreText(int loadmoreText) {
        this._loadmoreText = loadmoreText;
    }

    public void setLoadFinishText(int loadFinishText) {
        this._loadFinishText = loadFinishText;
    }



    // ---------> 加载更多视图样式相关设置
    /**
     * 加载更多视图是否有背景
     */
    protected boolean loadMoreHasBg() {
        // Subclasses return false to clear the footer container's background in
        // onBindFooterViewHolder.
        return true;
    }

    // ---------> 带头部实现
    // -------> headerView相关操作
    public boolean hasHeader() {
        return !mHeaderViewList.isEmpty();
    }

    /**
     * 添加头布局
     */
    public void addHeaderView(View view) {
        // Builds a new list with the new view first, so the most recently added header shows at
        // the top. Example: adding A and then B gives [B, A].
        if (!mHeaderViewList.isEmpty()) {
            ArrayList<View> headerViewList = new ArrayList<>();
            headerViewList.add(view);
            headerViewList.addAll(mHeaderViewList);
            mHeaderViewList = headerViewList;
        } else {
            mHeaderViewList.add(view);
        }
        notifyDataSetChanged();
    }

    /**
     * Must list the same states that getItemCount counts a footer for, or the last data row would
     * be typed as a footer.
     */
    protected boolean hasFooter() {
        boolean result = false;
        switch (this.getState()) {
            case STATE_LOAD_MORE:
            case STATE_NO_MORE:
            case STATE_NETWORK_ERROR:
                result = true;
                break;
        }
        return result;
    }

    public int getHeaderCount() {
        return mHeaderViewList.size();
    }

    /**
     * 获取ItemView的Type,其中Footer的type=257, HeaderView的type=258
     */
    @Override
    public int getItemViewType(int position) {
        // The header is checked first. Example: a header, 2 items and STATE_LOAD_MORE give 4 rows:
        // 0 is the header, 1 and 2 go to getOtherItemViewType, and 3 is the footer.
        if (position == 0 && hasHeader()) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1 && hasFooter()) { // 需要加上底部
            return TYPE_FOOTER;
        } else {
            // Receives the raw adapter position, still offset by the header.
            return getOtherItemViewType(position);
        }
    }


    @Override
    public BaseRecycleAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Assumes the parent is the RecyclerView itself, which supplies the positions passed to
        // the click callbacks.
        final RecyclerView recyclerView = (RecyclerView) parent;
        BaseRecycleAdapter.ViewHolder viewHolder;
        if (viewType == TYPE_FOOTER) { // 生成加载更多视图
            // Inflated without a parent. onBindFooterViewHolder later sets the inner container's
            // width itself.
            View foot = getLayoutInflater(parent.getContext())
                    .inflate(R.layout.layout_list_cell_footer, null, false);
            // The footer click handler is attached only if a footer listener was registered before
            // this holder was created.
            if (foot != null && mOnFooterClickListener != null) {
                foot.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        OnRecycleViewFooterClickListener l = mOnFooterClickListener.get();
                        if (l != null) {
                            // getChildAdapterPosition gives the adapter position, which includes
                            // the header row. getItemPosition turns it into a data index.
                            l.onRecycleViewFooterClick(parent, v, recyclerView.getChildAdapterPosition(v));
                        }
                    }
                });
            }
            viewHolder = new FooterViewHolder(viewType, foot);
        } else if (viewType == TYPE_HEADER) {
            // Inflated against the parent for layout params but not attached. The header views are
            // added into it at bind time.
            View header = getLayoutInflater(parent.getContext()).inflate(R.layout.layout_list_cell_header,
                    parent, false);
            viewHolder = new HeaderViewHolder(viewType, header);

        } else { // 生成普通条目的视图
            // A subclass may return null here. Click handlers are then skipped, but
            // onCreateItemViewHolder is still called with the null view.
            View item = onCreateItemView(parent, viewType);
            if (item != null) {
                if (mOnItemClickListener != null) {
                    item.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            OnRecycleViewItemClickListener l = mOnItemClickListener.get();
                            if (l != null) {
                                l.onRecycleViewItemClick(parent, v, recyclerView.getChildAdapterPosition(v));
                            }
                        }
                    });
                }

                if (mOnItemLongClickListener != null) {
                    item.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            OnRecycleViewItemLongClickListener l = mOnItemLongClickListener.get();
                            if (l != null) {
                                // Returning the listener's result lets it consume the long press.
                                // If the listener has been collected, the press is not consumed.
                                return l.onRecycleViewItemLongClick(parent, v, recyclerView.getChildAdapterPosition(v));
                            }
                            return false;
                        }
                    });
                }
            }
            viewHolder = onCreateItemViewHolder(item, viewType);
        }

        return viewHolder;
    }

    // 底部类型
    public static class FooterViewHolder extends BaseRecycleAdapter.ViewHolder {
        public TextView text;
        public LinearLayout loadmore;
        public ProgressWheel progress;

        /**
         * The footer layout must hold all three ids, because the bind code uses these fields
         * without null checks.
         */
        public FooterViewHolder(int viewType, View itemView) {
            super(viewType, itemView);
            text = (TextView) itemView.findViewById(R.id.text);
            loadmore = (LinearLayout) itemView.findViewById(R.id.ll_group);
            progress = (ProgressWheel) itemView.findViewById(R.id.progressbar);
        }
    }

    public static class HeaderViewHolder extends BaseRecycleAdapter.ViewHolder {
        public LinearLayout headerView;

        public HeaderViewHolder(int viewType, View itemView) {
            super(viewType, itemView);
            // Casts the inflated root directly, so the header layout's root must be a
            // LinearLayout.
            this.headerView = (LinearLayout) itemView;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Stays 0 when the one-argument constructor is used.
         */
        public int viewType;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder(int viewType, View itemView) {
            super(itemView);
            this.viewType = viewType;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // By Java precedence each test reads as (type match and position) or holder class. A
        // header or footer holder is therefore routed by its class even if its position no longer
        // maps to that type.
        if (getItemViewType(position) == TYPE_HEADER
                && position == 0 || holder instanceof BaseRecycleAdapter.HeaderViewHolder) { // 需要加上头视图
            onBindHeaderViewHolder(holder, position);
        } else if (getItemViewType(position) == TYPE_FOOTER
                && position == getItemCount() - 1 || holder instanceof BaseRecycleAdapter.FooterViewHolder) { // 需要加上底部视图
            onBindFooterViewHolder(holder, position);
        } else {
            onBindItemViewHolder((VH) holder, position);
        }
    }

    private void onBindFooterViewHolder(BaseRecycleAdapter.ViewHolder holder, final int position) {
        // Holders are reused across state changes, so each bind resets the background, width and
        // drawables before setting the visibility and text for the current state.
        FooterViewHolder footerHolder = (FooterViewHolder) holder;
        if (!loadMoreHasBg()) {
            footerHolder.loadmore.setBackgroundDrawable(null);
        }
        // The cast requires the container's parent in the footer layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) footerHolder.loadmore
                .getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        footerHolder.loadmore.setLayoutParams(params);
        // Clears any right arrow left over from an earlier STATE_NO_MORE bind.
        footerHolder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        switch (this.getState()) {
            case STATE_LOAD_MORE:
                footerHolder.loadmore.setVisibility(View.VISIBLE);
                footerHolder.progress.setVisibility(View.VISIBLE);
                footerHolder.text.setVisibility(View.VISIBLE);
                setText(footerHolder.text, _loadmoreText);
                break;
            case STATE_NO_MORE:
                // With mHideNoMore set to 1, the container and text are hidden, but the row is
                // still counted by getItemCount.
                boolean isLoadFinishVisibility = mHideNoMore == 0;
                footerHolder.loadmore.setVisibility(isLoadFinishVisibility ? View.VISIBLE : View.GONE);
                footerHolder.progress.setVisibility(View.GONE);
                footerHolder.text.setVisibility(isLoadFinishVisibility ? View.VISIBLE : View.GONE);
                if (mHasRightIcon)
                    footerHolder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_v2_right, 0);
                setText(footerHolder.text, _loadFinishText);
                break;
            case STATE_NETWORK_ERROR:
                footerHolder.loadmore.setVisibility(View.VISIBLE);
                footerHolder.progress.setVisibility(View.GONE);
                footerHolder.text.setVisibility(View.VISIBLE);
                // Picks the message from the network availability at bind time, which tells a
                // general failure apart from having no connection.
                if (NetWorkUtil.isNetworkAvailable(footerHolder.text.getContext())) {
                    footerHolder.text.setText("对不起,出错了");
                } else {
                    footerHolder.text.setText("没有可用的网络");
                }
                break;
            default:
                footerHolder.loadmore.setVisibility(View.GONE);
                footerHolder.progress.setVisibility(View.GONE);
                footerHolder.text.setVisibility(View.GONE);
                break;
        }
        // A new listener replaces the old one on every bind. It reads clickFootListener at tap
        // time, so a later setClickFootListener call takes effect without a rebind.
        footerHolder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickFootListener != null) {
                    clickFootListener.onClick();
                }

            }
        });
    }

    private void setText(TextView tv, int loadmoreText) {
        // Zero or a negative id means no resource, so empty text is shown instead of calling
        // getString.
        if (loadmoreText > 0) {
            String hint = tv.getContext().getString(loadmoreText);
            tv.setText(hint);
        } else
            tv.setText("");
    }

    protected void onBindHeaderViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        // Empties the container first because the same header views are added again on every bind.
        headerViewHolder.headerView.removeAllViews();
        if (!mHeaderViewList.isEmpty()) {
            for (View header : mHeaderViewList) {
                if (header != null) {
                    // A view can have only one parent, so each header is detached from its current
                    // parent, such as another header holder, before it is added here.
                    if (header.getParent() != null) {
                        final ViewGroup parent = (ViewGroup) (header.getParent());
                        parent.removeView(header);
                    }
                    headerViewHolder.headerView.addView(header);
                }
            }
        }
    }

    /**
     * Does nothing by default. Subclasses bind data rows here and receive the raw adapter
     * position.
     */
    protected void onBindItemViewHolder(VH holder, int position) {

    }

    /**
     * Must return codes other than TYPE_HEADER and TYPE_FOOTER.
     */
    protected abstract int getOtherItemViewType(int position);

    /**
     * 创建正常显示的ItemView（不包括头部和加载更多）
     */
    protected abstract View onCreateItemView(ViewGroup parent, int type);

    /**
     * 根据创建的ItemView生成ViewHolder
     */
    protected abstract VH onCreateItemViewHolder(View itemView, int type);

    /**
     * The position passed to these callbacks is the adapter position, which counts the header row.
     */
    public interface OnRecycleViewItemClickListener {
        /**
         * RecyclerView 点击事件
         */
        public void onRecycleViewItemClick(ViewGroup parent, View view, int position);
    }

    public interface OnRecycleViewItemLongClickListener {
        /**
         * RecyclerView 长按事件
         */
        public boolean onRecycleViewItemLongClick(ViewGroup parent, View view, int position);
    }

    public interface OnRecycleViewFooterClickListener {
        /**
         * RecyclerView footer点击事件
         */
        public void onRecycleViewFooterClick(ViewGroup parent, View view, int position);
    }

    /**
     * Takes no arguments and fires on a tap on the footer text, not on the whole footer.
     */
    public interface OnClickFootListener {
        public void onClick();
    }

    public void setClickFootListener(OnClickFootListener clickFootListener) {
        this.clickFootListener = clickFootListener;
    }

    /**
     * 底部"没有更多"文字后面加右箭头
     */
    public void setHasRightIcon(boolean hasRightIcon) {
        // Read only when a STATE_NO_MORE footer is bound, so it takes effect at the next bind.
        mHasRightIcon = hasRightIcon;
    }
}
