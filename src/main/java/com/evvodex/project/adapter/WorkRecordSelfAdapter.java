/*
 * Fills the rows of a list of work records written by the user. Each row shows the author's name
 * and icon, text, two addresses, time and organisation, plus either one video thumbnail or a grid
 * of images taken from the record's comma-separated file list. The constructor prepares one set of
 * Glide options and one zoom transform that all rows share. onCreateItemView inflates the row,
 * onCreateItemViewHolder binds its views through ViewHolder, and onBindItemViewHolder copies one
 * record into them each time a row is shown. Taps open VideoPlayActivity or ImagePagerActivity.
 */
package com.evvodex.project.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvodex.project.R;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.activity.VideoPlayActivity;
import com.evvodex.project.bean.WorkRecordSelfContent;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.GlideZoomTransform;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.ExpandTextView;
import com.evvodex.project.view.FriendCircleView;
import com.evvodex.project.view.UserIconView;

import java.util.List;

public class WorkRecordSelfAdapter extends BaseRecycleAdapter {

    /**
     * Used for resources, Glide loads and launching screens. The image tap casts it to Activity,
     * so it must be an Activity for that path to work.
     */
    private Context mContext;

    /**
     * One instance serves the whole adapter: it is applied to every video thumbnail, and its
     * isVertical() is read when a video is tapped.
     */
    private GlideZoomTransform glideZoomTransform;

    /**
     * Used for video thumbnails. They go through the zoom transform, and the logo appears while
     * loading and when loading fails.
     */
    private RequestOptions options;

    public WorkRecordSelfAdapter(Context context) {
        mContext = context;
        options = new RequestOptions();
        int screenWidth = Device.getScreenWidth();
        options.centerCrop()
                .placeholder(R.drawable.logo_with_name_square)
                .error(R.drawable.logo_with_name_square);
        RequestOptions requestOptions = new RequestOptions();
        // The transform receives the screen width and the fixed factor 3.5. It is added to options
        // after centerCrop and the placeholders.
        glideZoomTransform = new GlideZoomTransform(context, 3.5f, screenWidth);
        options.transform(glideZoomTransform);
        requestOptions.placeholder(R.drawable.logo_with_name_square)
                .error(R.drawable.logo_with_name_square);
    }

    @Override
    protected int getOtherItemViewType(int itemType) {
        // Every item reports the same type, so one layout and one holder class serve all rows.
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // attachToRoot is false because the list attaches the row itself; parent is passed only
        // for its layout parameters.
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_work_record_self, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        final WorkRecordSelfContent.WorkRecordSelf item = (WorkRecordSelfContent.WorkRecordSelf) getItem(position);
        // A missing item leaves the row's views as they were.
        if (item == null) return;
        final ViewHolder viewHolder = (ViewHolder) holder;
        String content = item.getContent();
        // Null or empty content hides the text view. Otherwise size, text, visibility and colour
        // are all set on every bind.
        if (!TextUtils.isEmpty(content)) {
            viewHolder.expandTv.setTextSize(16);
            viewHolder.expandTv.setText(content);
            viewHolder.expandTv.setVisibility(View.VISIBLE);
            viewHolder.expandTv.setTextColor(mContext.getResources().getColor(R.color.normal_text));
        } else {
            viewHolder.expandTv.setVisibility(View.GONE);
        }
        viewHolder.userIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        String organName = item.getOrganName();
        viewHolder.tvName.setText(StringUtil.getNotNullString(item.getUserName()));
        viewHolder.userIconView.loadWithSexFace(item.getSex(), item.getUserPic());
        viewHolder.tvDesc.setText(item.getFillInAddress());
        viewHolder.tvLocation.setText(item.getGpsAddress());
        viewHolder.tvTime.setText(item.getCreateTime());
        viewHolder.tvOrgName.setText(organName);
        // A null or empty organisation hides its label, so the row shows no blank line for it.
        viewHolder.tvOrgName.setVisibility(TextUtils.isEmpty(organName) ? View.GONE : View.VISIBLE);
        // The split may return null, so both a null list and an empty list lead to the last
        // branch, which hides both media views.
        final List<String> picList = StringUtil.splitToList(item.getFiles(), ",");
        if (picList != null && picList.size() > 0) {
            // file type 2 is a video, anything else is a list of images
            if (item.getFileType() == 2) {
                // Each branch sets the visibility of both media views, since a reused row may
                // still show the other kind.
                viewHolder.friendCircleView.setVisibility(View.GONE);
                viewHolder.flVideo.setVisibility(View.VISIBLE);
                // Only the first entry is used as the video. Its thumbnail address is derived from
                // it and loaded with the shared options.
                final String videoUrl = picList.get(0);
                String videoThumb = StringUtil.getVideoThumb(videoUrl);
                Glide.with(mContext).load(videoThumb).apply(options).into(viewHolder.ivVideo);
                viewHolder.flVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // isVertical() is read at tap time from the transform shared by all rows,
                        // not from a value stored per row.
                        VideoPlayActivity.lauch(mContext, videoUrl, glideZoomTransform.isVertical(), true);
                    }
                });
            } else {
                viewHolder.friendCircleView.setVisibility(View.VISIBLE);
                viewHolder.flVideo.setVisibility(View.GONE);
                // The grid receives the whole list. A tap on position 2 of three images opens the
                // pager on the third image with all three addresses.
                viewHolder.friendCircleView.setUrlList(picList);
                viewHolder.friendCircleView.setOnItemClickListener(new FriendCircleView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // The cast throws ClassCastException if the adapter was built with a
                        // context that is not an Activity.
                        ImagePagerActivity.launch((Activity) mContext, position, picList.toArray(new String[picList.size()]));
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
            }
        } else {
            viewHolder.friendCircleView.setVisibility(View.GONE);
            viewHolder.flVideo.setVisibility(View.GONE);
        }
    }

    static
    public class ViewHolder extends BaseRecycleAdapter.ViewHolder {

        /**
         * Each annotation names the row view that the binding copies into the field below it.
         */
        @BindView(R.id.iv_head)
        UserIconView userIconView;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_content)
        ExpandTextView expandTv;
        @BindView(R.id.fcv_img)
        FriendCircleView friendCircleView;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_location)
        TextView tvLocation;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_org_name)
        TextView tvOrgName;
        @BindView(R.id.fl_video)
        RelativeLayout flVideo;
        @BindView(R.id.iv_video)
        ImageView ivVideo;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the fields above right away, so they are ready before the first bind.
            ButterKnife.bind(this, itemView);
        }

    }
}
