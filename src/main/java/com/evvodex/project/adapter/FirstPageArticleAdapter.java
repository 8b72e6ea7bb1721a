/*
 * Shows up to three home page articles in a RecyclerView, the first in a large top layout and the
 * rest in a smaller one. setDataList swaps in the list and refreshes. onCreateViewHolder picks the
 * layout by view type, the holder sizes its image, and onBindViewHolder fills the title, optional
 * source, day-only date and image. A tap on a row hands its Word to the listener, which is read at
 * click time, so it may be set before or after binding.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvodex.project.R;
import com.evvodex.project.bean.Word;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.ViewUtil;

import java.util.List;

/**
 * 首页文章
 */
public class FirstPageArticleAdapter extends RecyclerView.Adapter<FirstPageArticleAdapter.ViewHolder>{

    private final LayoutInflater mInflater;
    /**
     * Both type values are also compared in the holder's constructor, so they must stay distinct.
     */
    private int TYPE_TOP = 0;
    private int TYPE_NORMAL = 1;
    private List<Word> mList;
    private OnItemClickListener mOnItemClickListener;

    private final Context mContext;

    public FirstPageArticleAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setDataList(List<Word> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a top row; with the count capped at three, positions 1 and 2 are
        // normal rows.
        return position == 0 ? TYPE_TOP : TYPE_NORMAL;
    }

    @Override
    public FirstPageArticleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_NORMAL ? new FirstPageArticleAdapter.ViewHolder(mInflater.inflate(R.layout.list_item_first_page, parent, false), TYPE_NORMAL)
                : new FirstPageArticleAdapter.ViewHolder(mInflater.inflate(R.layout.list_item_first_page_top, parent, false), TYPE_TOP);
    }

    @Override
    public void onBindViewHolder(FirstPageArticleAdapter.ViewHolder holder, int position) {
        final Word word  = mList.get(position);
        holder.tvArticleTitle.setText(word.getTitle());
        String source = word.getSource();
        // An empty or null source hides the line. Setting VISIBLE again matters because a recycled
        // holder may have been hidden for an earlier word.
        if (TextUtils.isEmpty(source)) {
            holder.tvArticleContent.setVisibility(View.GONE);
        } else {
            holder.tvArticleContent.setVisibility(View.VISIBLE);
            holder.tvArticleContent.setText(source);
        }
        // 格式化时间格式仅显示年月日
        String dateNew = DateUtil.getFormatDateTime(DateUtil.getFormatDate(word.getTime(), "yyyy/MM/dd HH:mm:ss"), "yyyy-MM-dd");
        // The time is parsed with the pattern "yyyy/MM/dd HH:mm:ss" and printed again as
        // "yyyy-MM-dd", which drops the clock part.
        holder.tvArticleDate.setText(dateNew);

        String icon = word.getIcon();
        if (!TextUtils.isEmpty(icon)) {

            // The first character of the icon path is cut off before KtpApi.getServerUrl resolves
            // it, so a one-character icon leaves an empty path.
            String url = KtpApi.getServerUrl(icon.substring(1, icon.length()));
            int bgResource = getItemViewType(position) == TYPE_TOP ? R.drawable.bg_banner_loading : R.drawable.bg_item_small_loading;
            ViewUtil.initNormalImage(mContext, holder.image, url,bgResource);
        } else {
            // Clearing the Glide request and the drawable stops a recycled holder from showing, or
            // later receiving, the previous word's image.
            Glide.with(mContext).clear(holder.image);
            holder.image.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(word);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero; otherwise the count is capped, e.g. ten words show
        // three rows and two words show two.
        return mList != null && mList.size() > 0 ? Math.min(mList.size(), 3) : 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(Word word);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_article_title)
        TextView tvArticleTitle;
        @BindView(R.id.tv_article_content)
        TextView tvArticleContent;
        @BindView(R.id.tv_article_date)
        TextView tvArticleDate;
        @BindView(R.id.image)
        ImageView image;

        /**
         * A normal row gets a fixed image 300/1080 of the screen width with a 4:3 ratio, e.g. a
         * 720 px screen gives 200 by 150 px.
         */
        public ViewHolder(View view, int type) {
            super(view);
            ButterKnife.bind(this, view);
            if (type == TYPE_NORMAL) {
                int screenWidth = Device.getScreenWidth();
                int width = (int) (screenWidth * 300f / 1080f);
                ViewGroup.LayoutParams params = image.getLayoutParams();
                params.width  =  width;
                params.height  =  (int) (width  *  0.75);
                image.setLayoutParams(params);
            } else {
                // A top image's width is only known after layout, so its height is set in a posted
                // task as width / 1.95, e.g. 1080 px wide gives 553 px tall.
                image.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams params = image.getLayoutParams();
                        params.height  =  (int) (image.getWidth()  /  1.95);
                        image.setLayoutParams(params);
                    }
                });
            }
        }
    }
}
