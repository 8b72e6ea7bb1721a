/*
 * Shows home items, each with a title and three title/content pairs. Content strings holding a
 * count unit get their numeric part enlarged, and the whole string turns gray when that number is
 * zero. The third content is also colored by item type: type 1 by how far a date lies in the past,
 * types 2 and 3 by the size of the count. Each holder stores its original text colors so every
 * bind can reset the third content before applying a warning color.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.HomeInfo;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.PackageUtil;

/**
 * 首页事项信息
 */

public class HomeInfoAdapter extends BaseRecycleAdapter {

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
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_home_info,parent,false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        // This must be the two-argument constructor, because only it binds the views and captures
        // the default colors. The view type is passed as itemId.
        return new ViewHolder(viewType,view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, final int position) {
        super.onBindItemViewHolder(holder, position);
        // The item and all three content strings must be non-null, because their length is read
        // below.
        HomeInfo homeInfo = (HomeInfo) getItem(position);
        ViewHolder viewHolder = (ViewHolder)holder;
        Context context = viewHolder.itemView.getContext();

        String mInfoContent1 = homeInfo.getInfoContent1();
        String mInfoContent2 = homeInfo.getInfoContent2();
        String mInfoContent3 = homeInfo.getInfoContent3();

        String mInfoTitle1 = homeInfo.getInfoTitle1();
        String mInfoTitle2 = homeInfo.getInfoTitle2();
        String mInfoTitle3 = homeInfo.getInfoTitle3();

        //赋值
        viewHolder.tvTitle.setText(homeInfo.getTitle());
        viewHolder.tvInfoTitle1.setText(mInfoTitle1);
        viewHolder.tvInfoTitle2.setText(mInfoTitle2);
        viewHolder.tvInfoTitle3.setText(mInfoTitle3);

        // The span ends one char before the end so that it covers the number and not the trailing
        // unit. For "12人" the length is 3, so the span is 0..2 and covers "12".
        viewHolder.tvInfoContent1.setText(changeTextStyle(context, 0, mInfoContent1.length() - 1, mInfoContent1, R.dimen.font_42));
        viewHolder.tvInfoContent2.setText(changeTextStyle(context, 0, mInfoContent2.length() - 1, mInfoContent2, R.dimen.font_42));
        viewHolder.tvInfoContent3.setText(changeTextStyle(context, 0, mInfoContent3.length() - 1, mInfoContent3, R.dimen.font_42));
        //分割线
        viewHolder.line.setVisibility(position ==getHeaderCount() ? View.INVISIBLE : View.VISIBLE);
        int type = homeInfo.getType();
        // A recycled holder may still carry yellow or red from an earlier item, so the default
        // color is restored first.
        viewHolder.tvInfoContent3.setTextColor(viewHolder.defaultContent3Colors);
        //设置样式
        if (1 == type) {
            //时间提示
            if (!TextUtils.isEmpty(mInfoContent3)) {
                // Type 1 reads content 3 as a yyyy/MM/dd date and shows it as yyyy-MM. Up to 30
                // days past that date it turns yellow, and later it turns red. A date not yet
                // reached, or exactly on a boundary, keeps the normal color.
                long time = DateUtil.getFormatTime(mInfoContent3,"yyyy/MM/dd");
                long curTime = System.currentTimeMillis();
                // 30 days in milliseconds is 2,592,000,000, which fits in a long.
                final long month30 = 1000L * 60 * 60 * 24 * 30;
                if (curTime > time && curTime < time + month30) {
                    //点亮
                    viewHolder.tvInfoContent3.setTextColor(PackageUtil.getColor(R.color.yellow_warn));
                } else if(curTime > time + month30) {
                    viewHolder.tvInfoContent3.setTextColor(PackageUtil.getColor(R.color.red_alarm));
                }
                // The date text is replaced by its year and month, so the day is dropped from the
                // display.
                viewHolder.tvInfoContent3.setText(DateUtil.getFormatDate(time, "yyyy-MM"));
            }
        } else if (3 == type) {
            // Types 3 and 2 color alike: 1 to 10 is yellow and above 10 is red. Zero or an
            // unparsable value (-1) keeps the normal color.
            viewHolder.tvInfoContent3.setText(changeTextStyle(context,0,mInfoContent3.length() - 1, mInfoContent3,R.dimen.font_42));
            //点亮
            int count = returnCount(mInfoContent3);
            if (count > 0 && count <= 10) {
                //点亮
                viewHolder.tvInfoContent3.setTextColor(PackageUtil.getColor(R.color.yellow_warn));
            } else if(count > 10){
                viewHolder.tvInfoContent3.setTextColor(PackageUtil.getColor(R.color.red_alarm));
            }
        } else if (2 == type) {
            viewHolder.tvInfoContent3.setText(changeTextStyle(context,0,mInfoContent3.length() - 1, mInfoContent3,R.dimen.font_42));
            //点亮
            int count = returnCount(mInfoContent3);
            if (count > 0 && count <= 10) {
                //点亮
                viewHolder.tvInfoContent3.setTextColor(PackageUtil.getColor(R.color.yellow_warn));
            } else if(count > 10){
                viewHolder.tvInfoContent3.setTextColor(PackageUtil.getColor(R.color.red_alarm));
            }
        }
    }

    /**
     * 文本样式
     */
    private SpannableString changeTextStyle(Context context, int start, int end, String content, int id) {
        // Content without a unit character comes back unstyled. With a unit, the range from start
        // to end is sized to the given dimension, and a number of zero grays the whole string.
        SpannableString strContent = new SpannableString(content);
        if (isCount(content)) {
            strContent.setSpan(new AbsoluteSizeSpan(context.getResources()
                    .getDimensionPixelSize(id)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体的大小
            //等于0显示为灰色
            try {
                // The last char is stripped before parsing. "0次" parses to 0 and turns gray, while
                // "5 人" leaves "5 ", which fails to parse, so it stays sized but not gray.
                int count = Integer.parseInt(content.substring(0, content.length() - 1));
                if (count == 0 ) {
                    strContent.setSpan(new ForegroundColorSpan(PackageUtil.getColor(R.color.gray_cccccc)),0,content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return strContent;
    }

    /**
     * 返回数字
     */
    private int returnCount(String content) {
        // -1 means no count: either the text has no unit character or its prefix is not an
        // integer. Both cases fall through the color checks unchanged. For example, "8个" gives 8,
        // which is yellow, and "15人" gives 15, which is red.
        int count = -1;
        if (isCount(content)) {
            //人,次,
            try {
                count = Integer.parseInt(content.substring(0, content.length() - 1));
            } catch (NumberFormatException e) {

            }
        }
        return count;
    }

    /**
     * 是否计数模式
     */
    private boolean isCount(String content) {
        // A unit character anywhere in the text qualifies, even though parsing always strips only
        // the last char. An empty string returns false.
        return content.contains("次") || content.contains("个") || content.contains("分") || content.contains("人");
    }

    public static class ViewHolder extends BaseRecycleAdapter.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_info_title_1)
        TextView tvInfoTitle1;

        @BindView(R.id.tv_info_content_1)
        TextView tvInfoContent1;

        @BindView(R.id.tv_info_title_2)
        TextView tvInfoTitle2;

        @BindView(R.id.tv_info_content_2)
        TextView tvInfoContent2;

        @BindView(R.id.tv_info_title_3)
        TextView tvInfoTitle3;

        @BindView(R.id.tv_info_content_3)
        TextView tvInfoContent3;

        @BindView(R.id.line)
        View line;

        /**
         * The text colors tvInfoContent3 had when inflated, kept so that warning colors can be
         * undone on rebind.
         */
        ColorStateList defaultContent3Colors;

        /**
         * This constructor does not bind the views, so every field, including
         * defaultContent3Colors, stays null.
         */
        public ViewHolder(View view) {
            super(view);
        }

        public ViewHolder(int itemId, View view) {
            super(itemId, view);
            ButterKnife.bind(this, view);
            // This has to run after bind, because tvInfoContent3 is null until then.
            defaultContent3Colors = tvInfoContent3.getTextColors();
        }
    }
}
