/*
 * Fills notice list rows with a title, a subtitle, an HTML description, the formatted publish time
 * and a "check" area that opens the notice URL in WebViewFragment. There is one row type, so one
 * layout and one holder class serve every row. Each field the bind step sets is reset on every
 * bind, because recycled holders still carry the last row's values.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.NoticeHome;
import com.evvodex.project.fragment.WebViewFragment;
import com.evvodex.project.util.DateUtil;

public class NoticeHomeAdapter extends BaseRecycleAdapter {

    @Override
    protected int getOtherItemViewType(int position) {
        // Every row has type 0, so the view type passed to the create methods is always 0.
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_notice_home, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(viewType, itemView);
    }

    @Override
    protected void onBindItemViewHolder(final BaseRecycleAdapter.ViewHolder holder, final int position) {
        super.onBindItemViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        final Context context = viewHolder.itemView.getContext();
        final NoticeHome bean = (NoticeHome) getItem(position);
        if (bean != null) {
            viewHolder.tvTitle.setText(bean.getTitle());
            viewHolder.tvContent.setText(bean.getSubTitle());
            String desc = bean.getContent();
            // Html.fromHtml folds raw newlines into spaces, so they become <br/> to keep the line
            // breaks; for example "a\nb" turns into "a<br/>b" and shows on two lines.
            if (!TextUtils.isEmpty(desc) && desc.contains("\n")) {
                desc = desc.replaceAll("\n", "<br/>");
            }
            // A null content turns into an empty string before fromHtml parses it.
            viewHolder.tvDesc.setText(Html.fromHtml(desc == null ? "" : desc));
            final String url = bean.getUrl();
            // With an empty publish time tvTime is cleared.
            if (!TextUtils.isEmpty(bean.getPubTime())) {
                // The raw publish time is reformatted for display through DateUtil.getTimeToData.
                String createTime = DateUtil.getTimeToData(bean.getPubTime(), true);
                viewHolder.tvTime.setText(createTime);
            } else {
                viewHolder.tvTime.setText("");
            }
            // The divider and the check area are hidden together when the URL is null or empty,
            // and both branches set a visibility so a recycled row is always left in the right
            // state.
            viewHolder.lineBottom.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
            viewHolder.rlCheck.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
            // A new listener replaces the old one on each bind, so every click uses the URL and
            // context captured for the row's current item.
            viewHolder.rlCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(url)) {
                        WebViewFragment.launch(context, url);
                    }
                }
            });

        }
    }


    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.rl_check)
        RelativeLayout rlCheck;
        @BindView(R.id.line_bottom)
        View lineBottom;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The view holder the adapter creates; it binds the annotated fields with ButterKnife,
         * while the one-argument constructor does no binding.
         */
        public ViewHolder(int viewType, View itemView) {
            super(viewType, itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
