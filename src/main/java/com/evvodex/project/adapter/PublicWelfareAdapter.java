/*
 * Fills welfare activity rows from PublicWelfareChildBean items, using one layout for every row. A
 * single adapter-wide type string, set through setType, decides each row's status badge and bottom
 * bar. "0" shows a red in-preparation badge, "-1" shows a gray finished badge, and any other value
 * hides the badge and shows the bottom bar. The holder saves the badge's layout colors and padding
 * when it is created, so the "-1" case can restore them after a recycled view was styled for "0".
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.model.PublicWelfareChildBean;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.CustomRoundAngleImageView;

public class PublicWelfareAdapter extends BaseRecycleAdapter {

    private Context mContext;
    private int mPadingLeft;
    private int mPadingTop;
    /**
     * Applies to every row. Null or any value other than "0" and "-1" takes the default branch,
     * and a change shows only on rows bound afterwards.
     */
    private String mType;

    public PublicWelfareAdapter(Context context) {
        this.mContext = context;
        // Badge padding for the "0" state, converted once from 6dp horizontal and 2dp vertical to
        // pixels for this context's density.
        mPadingLeft=DensityUtils.dipTopx(context,6);
        mPadingTop=DensityUtils.dipTopx(context,2);
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // Only one view type exists, so every row uses the same layout and holder.
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_public_welfare, parent, false);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Calling equals on the literal lets a null mType fall through to the default branch
        // instead of throwing.
        if("0".equals(mType)){
            viewHolder.llBottom.setVisibility(View.GONE);
            viewHolder. tvType.setVisibility(View.VISIBLE);
            viewHolder.tvType.setBackgroundResource(R.drawable.shape_corner_rede83e22_bg);
            viewHolder.tvType.setText(mContext.getString(R.string.in_preparation));
            viewHolder.tvType.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.tvType.setPadding(mPadingLeft,mPadingTop,mPadingLeft,mPadingTop);
        }else if("-1".equals(mType)){
            viewHolder.llBottom.setVisibility(View.GONE);
            viewHolder. tvType.setVisibility(View.VISIBLE);
            // Restores the colors and padding captured in the holder's constructor, since an
            // earlier bind for "0" may have set white text and the "0" padding on this view.
            viewHolder.tvType.setTextColor(viewHolder.typeTextColors);
            viewHolder.tvType.setPadding(viewHolder.typePaddingLeft, viewHolder.typePaddingTop,
                    viewHolder.typePaddingRight, viewHolder.typePaddingBottom);
            viewHolder.tvType.setBackgroundResource(R.drawable.bg_round_corner_gray);
            viewHolder.tvType.setText(mContext.getString(R.string.have_finished));
        }else {
            // Badge styling is left untouched here because the badge is hidden.
            viewHolder.llBottom.setVisibility(View.VISIBLE);
            viewHolder. tvType.setVisibility(View.GONE);
        }
        PublicWelfareChildBean item = (PublicWelfareChildBean) getItem(position);
        // Item fields are written only when getItem returns a non-null item.
        if (item != null) {
            viewHolder.tvDayRemaining.setText(StringUtil.getNotNullString(item.getDeadline()));
            ViewUtil.initNormalImage(mContext, viewHolder.iconView, item.getActPicture());
            viewHolder.tvTitle.setText(StringUtil.getNotNullString(item.getActTop()));
            // The sponsor name is inserted into the R.string.sponsor format string.
            viewHolder.tvContent.setText(mContext.getString(R.string.sponsor, StringUtil.getNotNullString(item.getActSponsor())));
            viewHolder.tvReceiveNum.setText(StringUtil.getNotNullString(item.getActRecipientSum()));
            viewHolder.tvWaitGetNum.setText(StringUtil.getNotNullString(item.getActInventorySum()));
        }
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    public void setType(String type) {
        this.mType=type;
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.iv_head)
        CustomRoundAngleImageView iconView;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_receive_num)
        TextView tvReceiveNum;
        @BindView(R.id.tv_wait_get_num)
        TextView tvWaitGetNum;
        @BindView(R.id.tv_day_remaining)
        TextView tvDayRemaining;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.ll_bottom)
        LinearLayout llBottom;
        /**
         * Badge styling as defined by the layout, read once before any bind changes it; the "-1"
         * branch copies these values back.
         */
        ColorStateList typeTextColors;
        int typePaddingLeft;
        int typePaddingTop;
        int typePaddingRight;
        int typePaddingBottom;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            typeTextColors = tvType.getTextColors();
            typePaddingLeft = tvType.getPaddingLeft();
            typePaddingTop = tvType.getPaddingTop();
            typePaddingRight = tvType.getPaddingRight();
            typePaddingBottom = tvType.getPaddingBottom();
        }
    }
}
