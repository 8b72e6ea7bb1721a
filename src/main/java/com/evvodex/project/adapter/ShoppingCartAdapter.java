/*
 * Shows shopping-cart entries in a list and turns row gestures into callbacks. Each bound row
 * displays an entry's name, spec, two-decimal price, image, selection and quantity. Tapping the
 * row flips the selection, and the quantity widget's plus and minus ask for a save, or, at
 * quantity one, a confirmed delete. The adapter itself changes only the entry's selection flag.
 * Quantity changes and removals go to the CarGoodsListener given through setCarGoodsListener.
 * Without a listener, row taps still flip the checkbox but nothing is reported.
 */
package com.evvodex.project.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.ShoppingCartBean;
import com.evvodex.project.common.OnDialogLoginListener;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ScoreModifyView;

public class ShoppingCartAdapter extends BaseRecycleAdapter {
    private Context mContext;
    /**
     * Receives selection, save and delete requests; may be null, and every call site checks for
     * that.
     */
    private CarGoodsListener mCarGoodsListener;

    public ShoppingCartAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // Returns 0 for every position it is asked about, so the adapter's own rows share a single
        // layout and holder type.
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup p, int i) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        return getLayoutInflater(p.getContext()).inflate(R.layout.list_item_shopping_car, p, false);
    }

    @Override
    protected ShoppingCartAdapter.ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        // Uses the two-argument holder constructor, the one that binds the row's views.
        return new ShoppingCartAdapter.ViewHolder(viewType, itemView);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, final int position) {
        super.onBindItemViewHolder(holder, position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Positions whose item is not a cart entry keep only what the base class bound.
        if (getItem(position) instanceof ShoppingCartBean.Content) {
            final ShoppingCartBean.Content item = (ShoppingCartBean.Content) getItem(position);

            if (item != null) {
                viewHolder.tvName.setText(StringUtil.getNotNullString(item.getGoodName()));
                viewHolder.tvType.setText(StringUtil.getNotNullString(item.getSpecName()));
                viewHolder.tvPrice.setText(StringUtil.convertTwoDecimal(item.getPrice()));
                ViewUtil.initNormalImage(mContext, viewHolder.ivGoods, item.getPic());
                viewHolder.cbSelect.setChecked(item.isSelect());
                // Listeners are reassigned on every bind, so a recycled holder never keeps acting
                // on the entry it showed before.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new state is read from the checkbox, not item.isSelect(). The
                        // listener runs before the flag and checkbox change, so an unselected row
                        // tapped gives calculation(true, item) while item.isSelect() is still
                        // false.
                        if (viewHolder.cbSelect.isChecked()) {
                            if (mCarGoodsListener != null) {
                                mCarGoodsListener.calculation(false, item);
                            }
                            item.setSelect(false);
                            viewHolder.cbSelect.setChecked(false);
                        } else {
                            if (mCarGoodsListener != null) {
                                mCarGoodsListener.calculation(true, item);
                            }
                            item.setSelect(true);
                            viewHolder.cbSelect.setChecked(true);
                        }
                    }
                });
                viewHolder.scoreModifyView.setAddListenerSub(true);
                viewHolder.scoreModifyView.setNumNotZero(true);
                //初始化商品数量
                viewHolder.scoreModifyView.scoreChanged(String.valueOf(item.getCount()));
                viewHolder.scoreModifyView.setSubListener(new ScoreModifyView.SubToZeroListener() {
                    @Override
                    public void sub(int num) {
                        // num is the quantity shown before the tap. At 1 a decrement would reach
                        // zero, so a delete must be confirmed instead; at 3 the listener gets
                        // save(..., 2, ...).
                        if (num == 1) {
                            // The cast requires the adapter to have been built with an Activity
                            // context; any other Context throws ClassCastException here.
                            DialogUtils.showDeleteDialog((Activity) mContext, "确定从购物车中删除该商品", new OnDialogLoginListener() {
                                @Override
                                public void login() {
                                    if (mCarGoodsListener != null) {
                                        // getAdapterPosition is read when the user confirms, so it
                                        // reflects row moves since binding rather than the
                                        // position captured at bind time.
                                        mCarGoodsListener.delete(item.getGoodId(), item.getSpecId(), viewHolder.getAdapterPosition());
                                    }
                                }

                                @Override
                                public void close() {

                                }
                            });
                        } else {
                            if (mCarGoodsListener != null) {
                                mCarGoodsListener.save(item.getGoodId(), item.getSpecId(), num - 1, viewHolder.getAdapterPosition());
                            }
                        }
                    }

                    @Override
                    public void add(int num) {
                        if (mCarGoodsListener != null) {
                            // Reports num + 1 without touching the entry's stored count.
                            mCarGoodsListener.save(item.getGoodId(), item.getSpecId(), num + 1, viewHolder.getAdapterPosition());
                        }
                    }
                });
            }
        }
    }

    public void setCarGoodsListener(CarGoodsListener carGoodsListener) {
        mCarGoodsListener = carGoodsListener;
    }

    /**
     * Only the two-argument constructor binds the views and hides the score widget's hint, so a
     * holder built with the one-argument constructor has null view fields.
     */
    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.cb_select)
        CheckBox cbSelect;
        @BindView(R.id.iv_goods)
        ImageView ivGoods;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.score_modify_view)
        ScoreModifyView scoreModifyView;
        /**
         * Set only by the two-argument constructor; onBindItemViewHolder attaches the row click
         * listener to it.
         */
        View itemView;

        public ViewHolder(View view) {
            super(view);
        }

        public ViewHolder(int viewType, View itemView) {
            super(viewType, itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
            scoreModifyView.setTxHitVisable(View.GONE);
        }
    }

    /**
     * save carries the wanted quantity, delete is sent after the user confirms removal, and
     * calculation reports a selection change with flag as the new state, before the entry's own
     * flag is updated.
     */
    public interface CarGoodsListener {
        void save(String id, String speId, int num, int position);

        void delete(String id, String speId, int position);

        void calculation(boolean flag, ShoppingCartBean.Content item);
    }
}
