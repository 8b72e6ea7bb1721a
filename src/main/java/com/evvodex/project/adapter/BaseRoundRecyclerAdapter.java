/*
 * Adapter whose rows get a background by data index: list_item_round_normal for a lone item,
 * list_item_round_top for the first item, list_item_round_bottom for the last and
 * list_item_round_middle in between. Its view type, item view and holder hooks return 0, null and
 * null.
 */
package com.evvodex.project.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.evvodex.project.R;

import java.util.List;

public class BaseRoundRecyclerAdapter extends BaseRecycleAdapter {
    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int type) {
        return null;
    }

    @Override
    protected BaseRecycleAdapter.ViewHolder onCreateItemViewHolder(View itemView, int type) {
        return null;
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        // getItemPosition removes the header offset. Example: with a header and 3 items, position
        // 1 is index 0 and gets the top background, and position 3 is index 2 and gets the bottom
        // one.
        List data = getData();
        if (data!=null&&!data.isEmpty()){
            if (holder.itemView!=null){
                if (data.size()==1){
                    holder.itemView.setBackgroundResource(R.drawable.list_item_round_normal);
                }else {
                    // 第一个
                    if (getItemPosition(position)==0){
                        holder.itemView.setBackgroundResource(R.drawable.list_item_round_top);
                    }else if (getItemPosition(position)==data.size()-1){
                        // 最后一个
                        holder.itemView.setBackgroundResource(R.drawable.list_item_round_bottom);
                    }else {
                        // 中间的
                        holder.itemView.setBackgroundResource(R.drawable.list_item_round_middle);
                    }
                }

            }
        }
    }
}
