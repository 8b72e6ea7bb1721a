/*
 * Shows Article notices as rows with a title, tag-stripped content, an author line and a date. The
 * adapter builds holders with the two-argument constructor, which passes the view type to the base
 * holder and runs ButterKnife.bind. Only that constructor binds the views; the one-argument
 * constructor leaves every view field null.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.Article;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.StringUtil;

// 通知适配器
public class NoticeAdapter extends BaseRecycleAdapter {
    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_notice, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        // The two-argument constructor is needed here because it is the one that binds the view
        // fields.
        return new ViewHolder(viewType, itemView);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        ViewHolder viewHolder = ((ViewHolder) holder);
        // The context comes from the row view, so the adapter needs no context of its own for
        // string lookups.
        Context context = viewHolder.itemView.getContext();

        Article item = (Article) getItem(position);
        if (item != null) {
            viewHolder.tvTitle.setText(item.getWlTitle());
            // Content goes through delHTMLTagNew and then Html.fromHtml before display.
            viewHolder.tvContent.setText(Html.fromHtml(StringUtil.delHTMLTagNew(item.getWlContent())));

            String wlAuthor = item.getWlAuthor();
            // An empty or null author falls back to the app name, and either value is formatted
            // into article_detail_author.
            viewHolder.tvAuthor.setText(context.getString(R.string.article_detail_author,
                    TextUtils.isEmpty(wlAuthor) ? context.getString(R.string.app_name) : wlAuthor));
            // wlIntime is parsed with the pattern yyyy-MM-dd HH:mm:ss and printed with only
            // yyyy-MM-dd, so the time of day is dropped.
            viewHolder.tvTime.setText(DateUtil.getFormatDateTime(DateUtil
                    .getFormatDate(item.getWlIntime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));
        }
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_author)
        TextView tvAuthor;
        @BindView(R.id.tv_time)
        TextView tvTime;

        /**
         * Does not bind any views. The adapter uses the other constructor.
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder(int viewType, View itemView) {
            super(viewType, itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
