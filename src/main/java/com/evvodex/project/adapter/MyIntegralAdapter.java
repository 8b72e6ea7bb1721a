/*
 * Lists points records grouped under month headers, with IntegralContent.IntegralGroup headers and
 * IntegralContent.IntegralRecord entries mixed in one list. getOtherItemViewType picks the row
 * type from the item's class. onCreateItemView and onCreateItemViewHolder use that type to pick a
 * layout and holder, and onBindItemViewHolder casts the item back according to the holder's type.
 * The month captured at construction decides which header is labelled as the current month.
 */
package com.evvodex.project.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.IntegralContent;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.PackageUtil;
import com.evvodex.project.util.StringUtil;

import java.util.Date;

public class MyIntegralAdapter extends BaseRecycleAdapter {

    private final int HEAD_TYPE = 1;    //头部

    /**
     * Current month as "yyyy-MM", set once in the constructor and compared as a string with each
     * header's getMonth value.
     */
    private String mMonth;  //当前月份

    public MyIntegralAdapter() {
        mMonth = DateUtil.getFormatDateTime(new Date(), "yyyy-MM");
    }

    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        Object object = getItem(position);
        // Headers are recognised only by class; every other item gets type 0 and is bound as a
        // record.
        if(object != null && object instanceof IntegralContent.IntegralGroup) {
            return HEAD_TYPE;
        }
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {

        if(viewType == HEAD_TYPE) {
            return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_integral_group, parent, false);
        } else {
            return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_integral, parent, false);
        }
    }

    @Override
    protected BaseRecycleAdapter.ViewHolder onCreateItemViewHolder(View view, int viewType) {
        if(viewType == HEAD_TYPE) {
            return new GroupViewHolder(viewType, view);
        } else {
            return new ViewHolder(viewType, view);
        }
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        if(holder.viewType == HEAD_TYPE) {
            //头部
            IntegralContent.IntegralGroup group = (IntegralContent.IntegralGroup) getItem(position);
            String month = group.getMonth();
            // Only an exact match with mMonth counts as current: then the tag view is shown and
            // the name reads "本月". Otherwise the tag is hidden and the raw month string is shown.
            boolean isCurrentMonth = StringUtil.equalsNotNull(mMonth, month);
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            groupViewHolder.tvGroupTag.setVisibility(isCurrentMonth ? View.VISIBLE : View.GONE);
            groupViewHolder.tvGroupName.setText(isCurrentMonth ? "本月" : month);
            groupViewHolder.tvEarn.setText(group.getAddSum());
            groupViewHolder.tvCost.setText(group.getSubSum());
        } else {
            //积分记录
            IntegralContent.IntegralRecord record = (IntegralContent.IntegralRecord) getItem(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvTitle.setText(record.getKeyName());
            viewHolder.tvTime.setText(record.getIntime());
            String number = record.getJfShu();
            viewHolder.tvNumber.setText(number);
            // The sign of the points text picks the colour: "+20" is shown in orange, while "-20"
            // or any text without a leading plus is shown in gray.
            if(number.startsWith("+")) {
                viewHolder.tvNumber.setTextColor(PackageUtil.getColor(R.color.yellow_ff6e00));
            } else {
                viewHolder.tvNumber.setTextColor(PackageUtil.getColor(R.color.gray_b8b8b8));
            }
        }
    }

    /**
     * Holds the header row views; ButterKnife.bind in the constructor fills these fields by id
     * through GroupViewHolder_ViewBinding.
     */
    public static class GroupViewHolder extends BaseRecycleAdapter.ViewHolder {

        @BindView(R.id.tv_group_tag)
        View tvGroupTag;
        @BindView(R.id.tv_group_name)
        TextView tvGroupName;
        @BindView(R.id.tv_earn)
        TextView tvEarn;
        @BindView(R.id.tv_cost)
        TextView tvCost;

        public GroupViewHolder(int viewType, View itemView) {
            super(viewType, itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ViewHolder extends BaseRecycleAdapter.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_number)
        TextView tvNumber;

        public ViewHolder(int viewType, View itemView) {
            super(viewType, itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
