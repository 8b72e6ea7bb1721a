/*
 * Renders a training information feed with three kinds of rows, chosen from each Word's type
 * string. They are an advertising image, a notice with title, source and time, and a news item
 * with title, source, date and an optional thumbnail. getOtherItemViewType maps the type to 0, 1
 * or 2. onCreateItemView and onCreateItemViewHolder pick the matching layout and holder.
 * onBindItemViewHolder recomputes the same type to cast the holder and fill it. Rows also get a
 * top, middle or bottom rounded background depending on their position.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.bean.Word;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.ViewUtil;

import java.util.Date;

public class TrainingInfoAdapter extends BaseRecycleAdapter {

    /**
     * Word type codes. In declaration order they map to view types 0, 1 and 2.
     */
    private final String TYPE_ALL = "1";     //图片
    private final String TYPE_NOTIFY = "12";
    private final String TYPE_NEWS = "11";   //新闻

    private Context mContext;

    public TrainingInfoAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A null item, or an empty, null or unrecognised type, falls back to view type 0 and is shown
     * as an image row. For example, type "12" gives 1 and "7" gives 0.
     */
    @Override
    protected int getOtherItemViewType(int position) {
        Word word = (Word) getItem(position);
        if (word != null) {
            String type = word.getType();
            if (!TextUtils.isEmpty(type)) {
                switch (type) {
                    case TYPE_ALL:
                        return 0;
                    case TYPE_NOTIFY:
                        return 1;
                    case TYPE_NEWS:
                        return 2;
                }
            }
        }
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // Any view type other than 0 or 1 gets the news layout. This choice must stay in step with
        // onCreateItemViewHolder so that each holder finds its views.
        return viewType == 0 ? getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_training_all, parent, false) : viewType == 1 ?
                getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_training_info, parent, false) :
                getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_training_news, parent, false);
    }


    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return viewType == 0 ? new AllViewHolder(viewType, itemView) : viewType == 1 ?
                new NotityViewHolder(viewType, itemView) :
                new NewsViewHolder(viewType, itemView);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder viewHolder, int position) {
        Word word = (Word) getItem(position);
        if (word == null) {
            return;
        }
        // Recomputed from the same item, so it matches the type the holder was created for and the
        // casts below hold.
        int viewType = getOtherItemViewType(position);
        // The first row takes the top background even when it is also the last, so a list with a
        // single item uses the top shape.
        if(position == 0){
            viewHolder.itemView.setBackgroundResource(R.drawable.list_item_round_top);
        }else if (position == getDataSize()-1){
            viewHolder.itemView.setBackgroundResource(R.drawable.list_item_round_bottom);
        } else {
            viewHolder.itemView.setBackgroundResource(R.drawable.list_item_round_middle);
        }
        if (viewType > 0) {
            switch (viewType) {
                case 1:
                    NotityViewHolder holder1 = (NotityViewHolder) viewHolder;
                    holder1.tvTitle.setText(word.getTitle());
                    holder1.tvContent.setText(word.getSource());
                    // Notice rows show the stored time string exactly as it is, unlike news rows.
                    holder1.tvTime.setText(word.getTime());
                    holder1.tvContent.setVisibility(TextUtils.isEmpty(word.getSource()) ? View.GONE : View.VISIBLE);
                    break;
                case 2:
                    NewsViewHolder holder = (NewsViewHolder) viewHolder;
                    holder.tvTitle.setText(word.getTitle());
                    holder.tvContent.setText(word.getSource());
                    // The time is parsed with slashes and reformatted as dash-separated year,
                    // month and day, which drops the clock time.
                    Date date = DateUtil.getFormatDate(word.getTime(), "yyyy/MM/dd HH:mm:ss");
                    String yestoday = DateUtil.getFormatDateTime(date, "yyyy-MM-dd");
                    holder.tvTime.setText(yestoday);
                    String icon = word.getIcon();
                    if (!TextUtils.isEmpty(icon)) {
                        // The first character of the stored path is dropped before the path goes
                        // to KtpApi.getServerUrl. For "/a.png" the call receives "a.png".
                        icon = KtpApi.getServerUrl(icon.substring(1, icon.length()));
                        ViewUtil.initNormalImage(mContext, holder.ivImg, icon);
                    }
                    // The thumbnail is shown only when the item has an icon.
                    ViewUtil.visible(holder.ivImg, !TextUtils.isEmpty(icon));
                    // The content line stays visible when there is an icon, even if the source is
                    // empty.
                    ViewUtil.visible(holder.tvContent, !TextUtils.isEmpty(icon) || !TextUtils.isEmpty(word.getSource()));
                    // Hides the divider only on the last row.
                    ViewUtil.visible(holder.viewLine, position == getDataSize() - 1 ? false : true);
                    break;
            }
        } else {
            AllViewHolder holder = (AllViewHolder) viewHolder;
            // Image rows only load the advertising image, and hide it when the path is empty.
            String img = word.getAdvertisingImg();
            if (!TextUtils.isEmpty(img)) {
                img = KtpApi.getServerUrl(img.substring(1, img.length()));
                ViewUtil.initNormalImage(mContext, holder.ivImg, img);
            }
            ViewUtil.visible(holder.ivImg, !TextUtils.isEmpty(img));
        }
    }

    /**
     * Image rows are sized once, when the holder is built. The image height is 45 percent of the
     * screen width, so a 1080 px wide screen gives 486 px. The cast requires iv_img to sit inside
     * a LinearLayout.
     */
    static class AllViewHolder extends ViewHolder {
        ImageView ivImg;

        public AllViewHolder(int viewType, View view) {
            super(viewType, view);
            ivImg = view.findViewById(R.id.iv_img);
            float width = Device.getScreenWidth();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivImg.getLayoutParams();
            params.height = (int) (width * 0.45);
            ivImg.setLayoutParams(params);
        }
    }

    static class NotityViewHolder extends ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;

        public NotityViewHolder(int viewType, View view) {
            super(viewType, view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvContent = view.findViewById(R.id.tv_content);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }

    static class NewsViewHolder extends ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
        ImageView ivImg;
        View viewLine;

        public NewsViewHolder(int viewType, View view) {
            super(viewType, view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvContent = view.findViewById(R.id.tv_content);
            tvTime = view.findViewById(R.id.tv_time);
            ivImg = view.findViewById(R.id.iv_img);
            viewLine = view.findViewById(R.id.view_line);
            float width = Device.getScreenWidth();
            // The thumbnail width scales from 300 px on a 1080 px wide screen. A 720 px screen
            // gives 200 px wide and 150 px high after the 0.75 ratio. The params cast requires a
            // RelativeLayout parent.
            int ivImgWidth = (int) (300 * width / 1080);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivImg.getLayoutParams();
            params.width = ivImgWidth;
            params.height = (int) (ivImgWidth * 0.75);
            ivImg.setLayoutParams(params);
        }
    }
}
