/*
 * Renders nearby users as rows showing name, auth badge, avatar, rating, distance and the time
 * since an interval value. Each bind picks a row background from the data size and the row
 * position, then fills the text and images from the User at that position. The numeric interval
 * and distance fields are turned into coarse Chinese labels, choosing the largest unit whose value
 * is above zero.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.CustomRatingBarView;
import com.evvodex.project.view.UserIconView;

public class NearByPeopleAdapter extends BaseRecycleAdapter {

    private Context context;
    @Override
    public int getState() {
        // Reports STATE_LESS_ONE_PAGE whatever the data size.
        return STATE_LESS_ONE_PAGE;
    }

    public NearByPeopleAdapter(Context context){
        this.context = context;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_nearby_people, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        ViewHolder viewHolder = ((ViewHolder) holder);
        User item = (User) getItem(position);
        if (item != null) {
            //设置背景
            int count = getDataSize();

            // With exactly two items every row gets the normal shape. With fewer than two no
            // background is set, so the recycled one stays. Above two, position 1 gets the top
            // shape, index count-1 the bottom and all others the middle; for example, count 4
            // gives 0 middle, 1 top, 2 middle and 3 bottom.
            if(count == 2){
                viewHolder.itemView.setBackgroundResource(R.drawable.list_item_round_normal);
            }
            else if (count > 2){
                if(position==1){
                    viewHolder.itemView.setBackgroundResource(R.drawable.list_item_round_top);
                }
                else if (position == getDataSize()-1) {
                    viewHolder.itemView.setBackgroundResource(R.drawable.list_item_round_bottom);
                }
                else
                    viewHolder.itemView.setBackgroundResource(R.drawable.list_item_round_middle);
            }
            Log.i("count"," "+ count);


            // 用户昵称
            viewHolder.tvName.setText(StringUtil.getNotNullString(item.getNickName()));

            // 是否认证用户

            if (item.isAuth()) {
                viewHolder.ivState.setImageResource(R.drawable.ic_approve);
            } else {
                viewHolder.ivState.setImageResource(R.drawable.ic_no_approve);
            }

            // 用户头像
            String userFace = item.getUserFace();
            // A value containing http is used as it is, and any other non-empty value is expanded
            // with KtpApi.getServerUrl. An empty or null value is still passed on together with
            // the user's sex.
            if (!TextUtils.isEmpty(userFace)) {
                if (userFace.contains("http")) {
                    viewHolder.userIconView.loadWithSexFace(item.getSex(), userFace);
                } else {
                    viewHolder.userIconView.loadWithSexFace(item.getSex(), KtpApi.getServerUrl(userFace));
                }
            } else {
                viewHolder.userIconView.loadWithSexFace(item.getSex(), userFace);
            }

            viewHolder.tvName.setMaxEms(18);

            // 更新时间
            int intervalYear;
            int intervalMonth;
            int intervalDay;
            int intervalMinute;
            int intervalHour;
            long mNum, hNum, dNum, MNum, yNum;

            // The interval is treated as milliseconds and divided down to minutes, hours, days,
            // 30-day months and 365-day years, truncating each time. For example, 90,000,000 gives
            // 1500 minutes, 25 hours and 1 day with no months, so the label reads 1天之前.
            mNum =  item.getInterval() / 1000 / 60;
            hNum =  item.getInterval() / 1000 / 60 / 60;
            dNum =  item.getInterval() / 1000 / 60 / 60 /24;
            MNum =  item.getInterval() / 1000 / 60 / 60/24/30;
            yNum =  item.getInterval() / 1000 / 60 / 60/24/365;

            if ((intervalYear = (int) yNum) > 0) {
                viewHolder.tvTime.setText(intervalYear + "年" + "之前");
            } else if ((intervalMonth = (int) MNum) > 0) {
                viewHolder.tvTime.setText(intervalMonth + "月" + "之前");
            } else if ((intervalDay = (int) dNum) > 0) {
                viewHolder.tvTime.setText(intervalDay + "天" + "之前");
            } else if ((intervalHour = (int) hNum) > 0) {
                viewHolder.tvTime.setText(intervalHour + "小时" + "之前");
            } else {
                // Anything under one hour lands here, so an interval below 60,000 shows 0分钟之前.
                intervalMinute = (int) mNum;
                viewHolder.tvTime.setText(intervalMinute + "分钟" + "之前");
            }

            // 评分

            float i = StringUtil.parseToFloat(item.getStarNum());

            // starNum is a string that is parsed with StringUtil.parseToFloat before it is set.
            viewHolder.rbScore.setStar(i);

            // 距离
            int distance = item.getDistance();
            // Distance is read as metres. From 1000 up it shows whole kilometres after truncation,
            // so 2500 shows 2公里以内. Below that, values up to 2 show 2米以内 and others show their own
            // number, so 350 shows 350米以内.
            if (distance/1000>0){
                viewHolder.tvDistant.setText(distance/1000 + "公里以内");
            }else {
                viewHolder.tvDistant.setText(distance <=2 ? 2+ "米以内" : distance + "米以内");
            }

        }
    }

    public static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.iv_head)
        UserIconView userIconView;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_job)
        TextView tvJob;
        @BindView(R.id.tv_distant)
        TextView tvDistant;
        @BindView(R.id.iv_state)
        ImageView ivState;
        @BindView(R.id.rb_score)
        CustomRatingBarView rbScore;
        @BindView(R.id.tv_time)
        TextView tvTime;
        /**
         * The bind code reads this field to set the row background.
         */
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }
}
