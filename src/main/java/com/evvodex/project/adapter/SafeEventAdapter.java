/*
 * Shows safety events as rows in a RecyclerView on top of BaseRecycleAdapter, which supplies items
 * through getItem and calls the hooks here to inflate, create and bind each row. Every row has the
 * same view type and layout. Binding copies the title, time, content and a type-dependent address
 * into text views and fills a picture grid. Tapping a picture opens ImagePagerActivity at that
 * picture, over all of the event's pictures. The Context passed in is cast to Activity at tap
 * time, so it must be one.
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
import com.evvodex.project.bean.SafeEventBean;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.FriendCircleView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 安全事件列表
 */
public class SafeEventAdapter extends BaseRecycleAdapter{

    private Context mContext;

    private List<String> imagesList =new ArrayList<>();

    public SafeEventAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the layout's params apply.
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_safe_event, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // When getItem gives null, the whole bind is skipped and the row keeps whatever its views
        // already show.
        final SafeEventBean.Event multiItem = (SafeEventBean.Event) getItem(position);
        // getWlType must not return null, since switching on a null String throws
        // NullPointerException.
        if (multiItem != null) {
            // Types "1" to "3" build the address from two name parts. Types "4" and "5" use the
            // item's own address. Any other type clears tvAddress.
            switch (multiItem.getWlType()) {
                case "1":
                case "2":
                case "3":
                    //地址
                    String pPwName = multiItem.getpPwName();
                    String pwName = multiItem.getPwName();
                    // The two name parts are joined with no separator between them.
                    String address = StringUtil.getNotNullString(pPwName) + StringUtil.getNotNullString(pwName);
                    viewHolder.tvAddress.setText(address);
                    break;
                case "4":
                case "5":
                    viewHolder.tvAddress.setText(StringUtil.getNotNullString(multiItem.getAddress()));
                    break;
                default:
                    viewHolder.tvAddress.setText("");
                    break;
            }
            viewHolder.tvTitle.setText(StringUtil.getNotNullString(multiItem.getProjectName()));
            viewHolder.tvTime.setText(StringUtil.getNotNullString(multiItem.getCreateTime()));
            viewHolder.tvContent.setText(StringUtil.getNotNullString(multiItem.getContent()));
            //图片
            final List<String> picList = multiItem.getPingPicList();
            // A null or empty picture list hides the grid with GONE, so it takes no space in the
            // row.
            if (picList != null && picList.size() > 0) {
                viewHolder.friendCircleView.setWorkRecord(true);
                viewHolder.friendCircleView.setSafeEventList(picList);
                viewHolder.friendCircleView.setVisibility(View.VISIBLE);

                // The listener is set again on every bind with this event's picList captured, so a
                // recycled row opens only the pictures of the event it now shows.
                viewHolder.friendCircleView.setOnItemClickListener(new FriendCircleView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int picPosition) {
                        // picPosition picks the starting page within the array of all this event's
                        // picture paths.
                        ImagePagerActivity.launch((Activity) mContext, picPosition, picList.toArray(new String[picList.size()]));
                    }

                    @Override
                    public void onItemLongClick(View v, int position) {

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
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.fcv_img)
        FriendCircleView friendCircleView;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields, so it must run before friendCircleView
            // is used on the next line.
            ButterKnife.bind(this, itemView);
            friendCircleView.setWorkRecord(true);
        }
    }
}
