/*
 * Lists IntegralExchangeContent.IntegralExchange records as rows showing a title, a time and a
 * signed amount. The base adapter creates each row by inflating list_item_integral and wrapping it
 * in a ViewHolder that binds the three text views. onBindItemViewHolder then copies the record at
 * that position into those views.
 */
package com.evvodex.project.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.IntegralExchangeContent;
import com.evvodex.project.util.PackageUtil;

public class IntegralUseRecordAdapter extends BaseRecycleAdapter{
    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }
    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without being added to it yet.
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_integral, parent, false);
    }
    @Override
    protected BaseRecycleAdapter.ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(viewType,itemView);
    }
    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        final IntegralExchangeContent.IntegralExchange integralExchange = (IntegralExchangeContent.IntegralExchange) getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        if(integralExchange != null){
            viewHolder.tvTitle.setText(integralExchange.getKey_name());
            viewHolder.tvTime.setText(integralExchange.getIn_time());
            String jf_shu = integralExchange.getJf_shu();
            viewHolder.tvNumber.setText(jf_shu);
            // The amount's sign picks the color: a value such as "+20" shows in the yellow color,
            // while "-20" or "20" shows in the gray one.
            viewHolder.tvNumber.setTextColor(jf_shu.startsWith("+") ? PackageUtil.getColor(R.color.yellow_ff6e00) : PackageUtil.getColor(R.color.gray_b8b8b8));
        }
    }
    public static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_number)
        TextView tvNumber;

        public ViewHolder(int type, View itemView) {
            super(type, itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
