/*
 * Shows work records as list rows with a title, time, content, a place line and a picture grid,
 * and opens a full-screen pager when a picture is tapped. The base adapter inflates each row from
 * list_item_safe_event, wraps it in a ViewHolder and passes it to onBindItemViewHolder, which
 * fills the bound views from the item at that position. One string list is shared by all rows and
 * is refilled from the tapped row's pictures just before the pager opens.
 */
package com.evvodex.project.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.bean.WorkRecordBean;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.FriendCircleView;

import java.util.ArrayList;
import java.util.List;

public class MySafeEventAdapter extends BaseRecycleAdapter {

    private List<String> imagesList = new ArrayList<>();

    /**
     * Cast to Activity when a picture is tapped, so the adapter must be built with an Activity
     * context.
     */
    private Context mContext;

    public MySafeEventAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // All rows use one layout, so every position reports type 0.
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_safe_event, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        ViewHolder viewHolder = ((ViewHolder) holder);

        // Items must be WorkRecordItem instances. A null item skips all setting, so a recycled row
        // keeps what it showed before.
        WorkRecordBean.WorkRecordItem item = (WorkRecordBean.WorkRecordItem) getItem(position);
        if (item != null) {
            String address = "";
            // Types 1 to 3 show the two names joined, and types 4 and 5 show the address. Any
            // other type clears the address text.
            switch (item.getWlType()) {
                case "1":
                case "2":
                case "3":
                    String pPwName = item.getpPwName();
                    String pwName = item.getPwName();
                    // Both names pass through getNotNullString before joining, with the pPwName
                    // part first.
                    address = StringUtil.getNotNullString(pPwName) + StringUtil.getNotNullString(pwName);
                    viewHolder.tvAddress.setText(address);
                    break;
                case "4":
                case "5":
                    viewHolder.tvAddress.setText(StringUtil.getNotNullString(item.getAddress()));
                    break;
                default:
                    viewHolder.tvAddress.setText(address);
                    break;
            }
            viewHolder.tvTitle.setText(StringUtil.getNotNullString(item.getProjectName()));
            viewHolder.tvTime.setText(StringUtil.getNotNullString(item.getCreateTime()));
            viewHolder.tvContent.setText(StringUtil.getNotNullString(item.getContent()));
            // Final so that the click listener below reads this bind's picture list.
            final List<WorkRecordBean.Pic> picList = item.getPingPicList();
            if (picList != null && picList.size() > 0) {
                // The grid is shown only when the list has at least one picture; otherwise it is
                // set to GONE, so a recycled row does not show another record's grid.
                viewHolder.friendCircleView.setWorkRecord(true);
                viewHolder.friendCircleView.setWorkRecordList(picList);
                viewHolder.friendCircleView.setVisibility(View.VISIBLE);
                // Each bind sets a new listener on the grid, so taps always use the current
                // record's pictures.
                viewHolder.friendCircleView.setOnItemClickListener(new FriendCircleView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // 清除之前的的图片数据
                        if (imagesList.size() > 0) {
                            imagesList.clear();
                        }
                        // Copies the picture addresses in list order, so the tapped grid index
                        // matches the pager index. For example, with three pictures a tap on the
                        // second opens the pager at index 1 over an array of three.
                        for (WorkRecordBean.Pic pic : picList) {
                            imagesList.add(pic.getPic());
                        }
                        // Here position is the tapped picture index inside the grid. It shadows
                        // the row position parameter.
                        ImagePagerActivity.launch((Activity) mContext, position, imagesList.toArray(new String[imagesList.size()]));
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
            } else {
                viewHolder.friendCircleView.setVisibility(View.GONE);
            }
        }
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.fcv_img)
        FriendCircleView friendCircleView;
        @BindView(R.id.tv_address)
        TextView tvAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Also set on every bind that has pictures.
            friendCircleView.setWorkRecord(true);
        }
    }
}
