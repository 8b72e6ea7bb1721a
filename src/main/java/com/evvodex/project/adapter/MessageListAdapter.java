/*
 * Shows messages from Data.Message as rows of title, day and content, with an arrow on messages
 * that have a page type. It uses the plain recycle base class and always reports
 * STATE_LESS_ONE_PAGE from getState. Holders come from the two-argument constructor, which binds
 * the annotated views with ButterKnife.
 */
package com.evvodex.project.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.ViewUtil;

public class MessageListAdapter extends BaseRecycleAdapter {

    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_message, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View convertView, int viewType) {
        // The view type goes into the holder constructor's position argument.
        return new ViewHolder(viewType, convertView);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        final Data.Message item = (Data.Message) getItem(position);

        final ViewHolder viewHolder = (ViewHolder) holder;
        String pageType = item.getPageType();
        viewHolder.tvTitle.setText(item.getTitle());
        viewHolder.tvContent.setText(item.getContent());
        // Only the day is shown; the pattern leaves out hours and minutes.
        viewHolder.tvTime.setText(DateUtil.getFormatDate(item.getMessageTime(), "yyyy-MM-dd"));

        // The arrow appears only when getPageType returns a non-empty string.
        ViewUtil.visible(viewHolder.ivArrow, !TextUtils.isEmpty(pageType));
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;

        /**
         * This constructor binds no views; rows from onCreateItemViewHolder use the other one.
         */
        public ViewHolder(View view) {
            super(view);
        }

        public ViewHolder(int position, View convertView) {
            super(position, convertView);
            ButterKnife.bind(this, convertView);
        }
    }
}
