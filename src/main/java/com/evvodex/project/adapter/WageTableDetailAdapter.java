/*
 * Drives an expandable wage-detail list with three row kinds: a header that shows and picks the
 * wage month, child rows where a price is typed for each worker, and foot rows that show a group's
 * price. Each child-row edit is written back to its WorkerBean and into a uid-to-price map that
 * callers read through getMap. It is also reported to an optional UpdatePriceListener with the row
 * position. The operate flag and the click listener are read only when a header holder is built,
 * so setOperateType and setOnClickListener must be called before the list creates its header.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.WorkerBean;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.DecimalEditText;
import com.evvodex.project.view.UserIconView;

import java.util.HashMap;

public class WageTableDetailAdapter extends ExpandableRecyclerAdapter {

    /**
     * Read only in the HeadViewHolder constructor; when true the select-time row is left as the
     * layout sets it.
     */
    private boolean isChange;
    private View.OnClickListener mOnClickListener;
    private String mYearMonth;
    /**
     * Keyed by worker uid. An entry is added when a bound row already has a price and is
     * overwritten on every edit. Entries are never removed here, so one can hold an empty string
     * after its field is cleared.
     */
    private HashMap<String, String> mMap = new HashMap<>();//uid：单价
    private UpdatePriceListener mUpdatePriceListener;
    private RecyclerView mRecyclerView;

    public WageTableDetailAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.mRecyclerView = recyclerView;
    }

    /**
     * Stores the month shown in the header and refreshes every row, since the header reads it on
     * each bind.
     */
    public void setYearMonth(String yearMonth) {
        this.mYearMonth = yearMonth;
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        ViewHolder holder;
        // Any type other than group header and expand foot is built as a child row, so a new item
        // type lands here unless it gets its own case.
        switch (itemType) {
            case ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER:
                holder = new HeadViewHolder(inflate(R.layout.layout_list_wage_new_create_header, parent), mRecyclerView);
                break;
            case ExpandableBaseRecyclerAdapter.TYPE_EXPAND_FOOT:
                holder = new FootViewHolder(inflate(R.layout.layout_list_wage_detail_foot, parent));
                break;
            default:
                holder = new ChildViewHolder(inflate(R.layout.layout_list_wage_detail_child, parent));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch mirrors onCreateViewHolder, so each cast matches the holder built for the same
        // type.
        int type = getItemViewType(position);
        switch (type) {
            case ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER:
                ((HeadViewHolder) holder).bind(position);
                break;
            case ExpandableBaseRecyclerAdapter.TYPE_EXPAND_FOOT:
                ((FootViewHolder) holder).bind(position);
                break;
            default:
                ((ChildViewHolder) holder).bind(position);
                break;
        }
    }

    @Override
    public boolean isPinnedPosition(int position) {
        // No row stays pinned while scrolling.
        return false;
    }

    public void setUpdatePriceListener(UpdatePriceListener l) {
        this.mUpdatePriceListener = l;
    }

    /**
     * Returns the live field, not a copy, so a map obtained earlier still shows later edits.
     */
    public HashMap<String, String> getMap() {
        return mMap;
    }

    public void setOperateType(boolean isChange) {
        this.isChange = isChange;
    }

    public class HeadViewHolder extends HeaderViewHolder {
        @BindView(R.id.rl_select_time)
        RelativeLayout rlSelectTime;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public HeadViewHolder(View itemView, RecyclerView recyclerView) {
            super(itemView, recyclerView);
            ButterKnife.bind(this, itemView);
            // Only when not changing is the time row made visible and clickable; a listener set
            // later is not attached to a header that already exists.
            if (!isChange) {
                rlSelectTime.setVisibility(View.VISIBLE);
                if (mOnClickListener != null) {
                    rlSelectTime.setOnClickListener(mOnClickListener);
                }
            }
        }

        @Override
        public void bind(int position) {
            super.bind(position);

            // A null or empty month shows the prompt string instead.
            String time = TextUtils.isEmpty(mYearMonth) ? tvTime.getContext().getString(R.string.please_wage_month) : mYearMonth;
            tvTime.setText(time);
        }
    }

    public class ChildViewHolder extends ExpandableRecyclerAdapter.ViewHolder {
        DecimalEditText etPrice;
        TextView tvName;
        TextView tvNum;
        UserIconView ivHead;

        public ChildViewHolder(View itemView) {
            super(itemView);
            etPrice = (DecimalEditText) itemView.findViewById(R.id.et_price);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            ivHead = (UserIconView) itemView.findViewById(R.id.iv_head);
        }

        public void bind(final int position) {

            // The last visible row gets the rounded bottom background and the Done keyboard
            // action. Other rows use Next so the keyboard moves to the following price field. With
            // five visible items only position 4 counts as last.
            if (position == visibleItems.size() - 1) {
                itemView.setBackgroundResource(R.drawable.list_item_round_bottom);
                etPrice.setImeOptions(EditorInfo.IME_ACTION_DONE);
            } else {
                itemView.setBackgroundResource(R.drawable.list_item_round_middle);
                etPrice.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }
            final WorkerBean info = (WorkerBean) visibleItems.get(position);
            if (info != null) {
                ivHead.loadWithSexFace(info.getSex(), info.getUpic());
                final String uid = info.getUserId();
                String name = info.getUrealname();
                tvName.setText(StringUtil.getNotNullString(name));

                String uName = info.getUname();
                tvNum.setText(StringUtil.getNotNullString(uName));

                // A recycled field still carries, in its tag, the watcher of the row it showed
                // before. That watcher is removed before setText so filling this row neither
                // writes the old worker's price nor fires the listener.
                if (etPrice.getTag() instanceof TextWatcher) {
                    etPrice.removeTextChangedListener((TextWatcher) etPrice.getTag());
                }

                String price = info.getPrice();
                // An empty price clears the field and leaves the map untouched for this uid.
                if (!TextUtils.isEmpty(price)) {
                    mMap.put(uid, price);
                    etPrice.setText(price);
                    // Puts the cursor at the end of the filled price.
                    etPrice.setSelection(price.length());
                } else {
                    etPrice.setText("");
                }

                final WorkerBean finalWorkInfo = info;
                // Attached only after the field has been filled, so only later edits reach it.
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // Saves the text as it was before each change as the worker's old price.
                        finalWorkInfo.setOldPrice(s.toString());
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String priceStr = s.toString();
                        finalWorkInfo.setPrice(priceStr);
                        mMap.put(uid, priceStr);

                        if (mUpdatePriceListener != null) {
                            // Reports the position captured when this row was bound.
                            mUpdatePriceListener.updateItemPrice(position);
                        }
                    }
                };
                etPrice.addTextChangedListener(watcher);
                // Kept in the tag so the next bind of this view can detach it.
                etPrice.setTag(watcher);
            }
        }
    }

    public class FootViewHolder extends ExpandableRecyclerAdapter.ViewHolder {
        View convertView;
        TextView tvPrice;

        public FootViewHolder(View itemView) {
            super(itemView);
            this.convertView = itemView;
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }

        public void bind(int position) {
            WorkerBean footInfo = (WorkerBean) visibleItems.get(position);
            if (footInfo != null) {
                convertView.setTag(footInfo.getId());

                String price = footInfo.getPrice();
                if (!TextUtils.isEmpty(price)) {
                    tvPrice.setText(price);
                } else {
                    // A missing price shows as zero.
                    tvPrice.setText("0");
                }
            }
        }
    }

    public interface UpdatePriceListener {
        /**
         * Called after each edit of a child price, with that row's bound position.
         */
        void updateItemPrice(int position);
    }

}
