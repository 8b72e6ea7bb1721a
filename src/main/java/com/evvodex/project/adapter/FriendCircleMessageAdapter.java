/*
 * Shows friend-circle notifications, where each FriendCircleBean is a like or a comment. A row
 * shows the sender's avatar, name and time, plus a preview of the post it refers to. Tapping a row
 * opens FriendCircleDetailFragment with the bean's index and indexId. Type 0 shows a like icon;
 * any other type shows the comment text with smiley spans, or a fixed notice when commentDel is
 * "0". The preview shows the first picture when index is 3 and pictures exist, and the post text
 * otherwise.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvodex.project.R;
import com.evvodex.project.bean.FriendCircleBean;
import com.evvodex.project.fragment.FriendCircleDetailFragment;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.ExpandTextView;
import com.evvodex.project.view.UserIconView;
import com.evvodex.project.view.imfooter.SmileyParser;

import java.util.List;

public class FriendCircleMessageAdapter extends BaseRecycleAdapter {
    /**
     * Bean type value that marks a like rather than a comment.
     */
    private final int TYPE_PRAISE=0;
    private RequestOptions options;
    private Context mContext;

    public FriendCircleMessageAdapter(Context context) {
        mContext = context;
        // Preview options shared by every row: center crop, with the same loading drawable as
        // placeholder and error image.
        options = new RequestOptions();
        options.centerCrop();
        options.placeholder(R.drawable.bg_item_small_loading);
        options.error(R.drawable.bg_item_small_loading);
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_firend_circle_message, parent, false);
    }


    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder viewHolder, int position) {
        super.onBindItemViewHolder(viewHolder, position);
        ViewHolder holder= (ViewHolder) viewHolder;
        // A null item skips all binding, so the row keeps whatever it last showed.
        final FriendCircleBean circleBean= (FriendCircleBean) getItem(position);
        if (circleBean!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is passed as its string form along with the indexId.
                    FriendCircleDetailFragment.lauch(mContext, String.valueOf(circleBean.getIndex()),circleBean.getIndexId());
                }
            });
            holder.userIconView.loadWithSexFace(circleBean.getuSex(),circleBean.getuPic());
            holder.tvName.setText(StringUtil.getNotNullString(circleBean.getuRealname()));
            holder.tvTime.setText(DateUtil.getTimeToData(circleBean.getCreateTime()));
            if (circleBean.getType()==TYPE_PRAISE){
                holder.ivPraise.setVisibility(View.VISIBLE);
                holder.tvContent.setVisibility(View.GONE);
            }else {
                holder.ivPraise.setVisibility(View.GONE);
                holder.tvContent.setVisibility(View.VISIBLE);
                // A commentDel value of "0" replaces the comment with a fixed deleted-comment
                // message.
                if ("0".equals(circleBean.getCommentDel())){
                    holder.tvContent.setText("该评论已删除");
                }else {
                    String content = circleBean.getComment();
                    if (!TextUtils.isEmpty(content)){
                        // Emoticon codes in the comment become image spans through the shared
                        // SmileyParser instance.
                        CharSequence textTask = SmileyParser.getInstance(mContext).textToSmileySpans(content);
                        holder.tvContent.setText(textTask);
                    }else {
                        holder.tvContent.setText("");
                    }
                }
            }
            holder.userIconView.loadWithSexFace(circleBean.getuSex(), circleBean.getuPic());
            // This second time call, using setTimeToData, overwrites the text set earlier with
            // getTimeToData, so its format is the one shown.
            holder.tvTime.setText(DateUtil.setTimeToData(circleBean.getCreateTime()));
            // The index is compared in string form, so a numeric index of 3 becomes "3" and
            // matches.
            if ("3".equals(String.valueOf(circleBean.getIndex()))){
                List<FriendCircleBean.PicInfo> picList = circleBean.getPicList();
                if (picList!=null&&picList.size()>0){
                    holder.flImg.setVisibility(View.VISIBLE);
                    holder.tvItemContent.setVisibility(View.GONE);
                    // Only the first picture is previewed, even when the list holds more.
                    FriendCircleBean.PicInfo picInfo = picList.get(0);
                    if (picInfo!=null){
                        int type = picInfo.getType();
                        Glide.with(mContext).load(picInfo.getPicUrl()).apply(options).into(holder.ivImg);
                        // Picture type 1 shows the video marker over the preview.
                        if (type==1){
                            holder.ivVideo.setVisibility(View.VISIBLE);
                        }else {
                            holder.ivVideo.setVisibility(View.GONE);
                        }
                    }
                }else {
                    holder.tvItemContent.setText(StringUtil.getNotNullString(circleBean.getContent()));
                    holder.flImg.setVisibility(View.GONE);
                    holder.tvItemContent.setVisibility(View.VISIBLE);
                }
            }else {
                holder.flImg.setVisibility(View.GONE);
                holder.tvItemContent.setVisibility(View.VISIBLE);
                holder.tvItemContent.setText(StringUtil.getNotNullString(circleBean.getContent()));
            }
        }
    }

    /**
     * Static holder whose fields are bound by ButterKnife in the constructor.
     */
    public static class ViewHolder extends BaseRecycleAdapter.ViewHolder{
        @BindView(R.id.iv_head)
        UserIconView userIconView;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        ExpandTextView tvContent;
        @BindView(R.id.iv_praise)
        ImageView ivPraise;
        @BindView(R.id.fl_img)
        FrameLayout flImg;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.iv_video)
        ImageView ivVideo;
        @BindView(R.id.tv_item_content)
        TextView tvItemContent;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

}
