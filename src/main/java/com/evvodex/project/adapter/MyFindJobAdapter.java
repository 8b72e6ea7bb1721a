/*
 * Draws job-seeker posts as RecyclerView rows: avatar, name, star rating, work type, work age,
 * post date, city, start date and content, plus call and message buttons. Each optional field that
 * is empty in the JobLooking item is hidden with GONE, so a recycled row does not keep stale text
 * for it. Clicking the avatar opens a user detail page. The call and message buttons check login
 * when tapped and open LoginActivity if the user is not logged in. Both buttons are hidden on the
 * viewer's own posts, found by comparing the poster id with the current user id.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.activity.ChatActivity;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.bean.JobLooking;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.fragment.ChatUserDetailFragment;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.CustomRatingBarView;
import com.evvodex.project.view.ExpandTextView;
import com.evvodex.project.view.UserIconView;

import java.util.Map;

public class MyFindJobAdapter extends BaseRecycleAdapter {

    /**
     * Every click handler set in onBindItemViewHolder launches its screen from this context, and
     * it also supplies the content text colour.
     */
    private Context mContext;

    public MyFindJobAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup viewGroup, int viewType) {
        return getLayoutInflater(viewGroup.getContext())
                .inflate(R.layout.list_item_my_find_job, viewGroup, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // When the item is null nothing in the row is updated, so a recycled row keeps its earlier
        // content and listeners.
        final JobLooking item = (JobLooking) getItem(position);
        if (item != null) {
            String avatarUrl = item.getUserPic();
            // Relative avatar paths are made into full URLs with KtpApi.getServerUrl. Values that
            // already start with http are used as they are, and empty values are passed on
            // unchanged.
            if (!TextUtils.isEmpty(avatarUrl) && !avatarUrl.startsWith("http")) {
                avatarUrl = KtpApi.getServerUrl(avatarUrl);
            }
            viewHolder.userIconView.loadWithSexFace(item.getUserSex(), avatarUrl);
            // The listener captures this item, so it is replaced on every bind to point at the
            // current poster.
            viewHolder.userIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatUserDetailFragment.luanch(mContext, item.getPubUid(), ChatUserDetailFragment.PageType.FriendDetail);
                }
            });

            viewHolder.tvName.setText(StringUtil.getNotNullString(item.getUserName()));

            float score = item.getUserStar();
            viewHolder.ratingBar.setStar(score);

            String typeCode = item.getGzName();
            if (!TextUtils.isEmpty(typeCode)) {
                viewHolder.tvWorkType.setText(typeCode);
                viewHolder.tvWorkType.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvWorkType.setVisibility(View.GONE);
            }

            String age = item.getWorkAge();
            if (!TextUtils.isEmpty(age)) {
                String workAge = "";
                // Avoids doubling the year word: '3' becomes '3年工龄', and '3年' also becomes '3年工龄'.
                if (age.endsWith("年")) {
                    workAge = age + "工龄";
                } else {
                    workAge = age + "年工龄";
                }
                viewHolder.tvWorkTime.setText(workAge);
                viewHolder.tvWorkTime.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvWorkTime.setVisibility(View.GONE);
            }

            String time = item.getCreateTime();
            if (!TextUtils.isEmpty(time)) {
                // Parses the creation time as yyyy-MM-dd HH:mm and shows only its yyyy-MM-dd date
                // part, dropping the hour and minute.
                time = DateUtil.getFormatDateTime(DateUtil.getFormatDate(time, "yyyy-MM-dd HH:mm"), "yyyy-MM-dd");
                viewHolder.tvTime.setText(time);
                viewHolder.tvTime.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvTime.setVisibility(View.GONE);
            }

            String city = item.getCity();
            if (!TextUtils.isEmpty(city)) {
                // Prefers the parsed city, then the province. The raw string is shown when the map
                // is null or both parts are empty.
                Map<String, String> map = StringUtil.addressResolution(city);
                String cityName = null;
                String address = null;
                if (map != null) {
                    cityName = map.get("city");
                    address = map.get("province");
                }
                if (map == null || (TextUtils.isEmpty(cityName) && TextUtils.isEmpty(address))) {
                    viewHolder.tvCity.setText(city);
                } else {
                    if (!TextUtils.isEmpty(cityName)) {
                        viewHolder.tvCity.setText(cityName);
                    } else if (!TextUtils.isEmpty(address)) {
                        viewHolder.tvCity.setText(address);
                    }
                }

                viewHolder.tvCity.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvCity.setVisibility(View.GONE);
            }

            // Reuses the time variable for the start-to-work date, which is shown with the suffix
            // 到岗.
            time = item.getWorkTime();
            if (!TextUtils.isEmpty(time)) {
                viewHolder.tvTimeToWork.setText(time + "到岗");
                viewHolder.tvTimeToWork.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvTimeToWork.setVisibility(View.GONE);
            }

            // The colour is set on every bind, so any colour change made earlier on a recycled row
            // is undone.
            viewHolder.tvProjectRecommend.setTextColor(mContext.getResources().getColor(R.color.normal_text));
            viewHolder.tvProjectRecommend.setText(StringUtil.getNotNullString(item.getContent()));

            // The poster id is compared as a string with UserInfoManager's user id. When they
            // match, the viewer is the poster and both contact buttons are hidden.
            final String uId = String.valueOf(item.getPubUid());
            // If uId is empty, neither branch runs, and the buttons keep whatever visibility the
            // recycled row had.
            if (!TextUtils.isEmpty(uId)) {
                if (uId.equals(UserInfoManager.getInstance().getUserId())) {
                    viewHolder.tvCall.setVisibility(View.GONE);
                    viewHolder.tvSendMsg.setVisibility(View.GONE);
                } else {
                    viewHolder.tvCall.setVisibility(View.VISIBLE);
                    viewHolder.tvSendMsg.setVisibility(View.VISIBLE);
                }
            }

            viewHolder.tvCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked when the button is tapped, not when the row is bound, so
                    // logging in after the list was drawn works without a rebind.
                    if (LoginAccountManager.getInstance().isLogin()) {
                        Device.call(mContext, item.getPubMobile());
                    } else {
                        LoginActivity.launch(mContext);
                    }
                }
            });
            viewHolder.tvSendMsg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (LoginAccountManager.getInstance().isLogin()) {
                        ChatActivity.launch(mContext, uId);
                    } else {
                        LoginActivity.launch(mContext);
                    }

                }
            });
        }
    }

    /**
     * Each view is looked up once in the constructor, so repeated binds of a recycled row skip the
     * view search.
     */
    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        TextView tvWorkType;
        CustomRatingBarView ratingBar;
        UserIconView userIconView;
        TextView tvWorkTime;
        TextView tvCity;
        TextView tvTimeToWork;
        TextView tvName;
        ExpandTextView tvProjectRecommend;
        TextView tvCall;
        TextView tvSendMsg;
        TextView tvTime;

        public ViewHolder(View view) {
            super(view);

            tvCall = (TextView) view.findViewById(R.id.tv_call);
            tvSendMsg = (TextView) view.findViewById(R.id.tv_send_msg);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvWorkType = (TextView) view.findViewById(R.id.tv_work_type);
            ratingBar = (CustomRatingBarView) view.findViewById(R.id.rb_score);
            userIconView = (UserIconView) view.findViewById(R.id.iv_head_icon);
            tvWorkTime = (TextView) view.findViewById(R.id.tv_work_time);
            tvCity = (TextView) view.findViewById(R.id.tv_city);
            tvTimeToWork = (TextView) view.findViewById(R.id.tv_time_to_work);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvProjectRecommend = (ExpandTextView) view.findViewById(R.id.tv_recommend);
        }
    }
}
