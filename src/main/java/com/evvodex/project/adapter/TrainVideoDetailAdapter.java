/*
 * Lists the comments on a training video. Each row shows the commenter's avatar, name, comment
 * text and a relative time. Rows are inflated from one layout with the context given to the
 * constructor. Binding reads a TrainVideoComment from the base adapter, styles its text and
 * formats its date. Both the avatar and the name are wired to open the commenter's detail page
 * through toUserDetail.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.TrainVideoComment;
import com.evvodex.project.common.UrlSpan;
import com.evvodex.project.fragment.ChatUserDetailFragment;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.RelativeDateFormat;
import com.evvodex.project.view.UserIconView;
import com.evvodex.project.view.imfooter.SmileyParser;

import java.util.Date;

public class TrainVideoDetailAdapter extends BaseRecycleAdapter {

    private Context mContext;

    public TrainVideoDetailAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // There is a single row kind, so every item maps to view type 0.
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor rather than the parent's context.
        return getLayoutInflater(mContext).inflate(R.layout.list_item_train_video_detail, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new MyViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder viewHolder, int position) {
        super.onBindItemViewHolder(viewHolder, position);

        final TrainVideoComment comment = (TrainVideoComment) getItem(position);

        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;

        // The sex value is passed with the icon so the avatar view can choose a face by sex.
        myViewHolder.mIvUser.loadWithSexFace(comment.getCommentUserSex(), comment.getCommentUserIcon());
        myViewHolder.mTvCommenter.setText(comment.getCommentUserName());
        String commentContent = comment.getCommentContent();

        // The raw text goes through UrlSpan.getTextStyle first, and that result then goes through
        // the smiley parser.
        myViewHolder.mTvComment
                .setText(SmileyParser.getInstance(mContext).textToSmileySpans(UrlSpan.getTextStyle(mContext,
                        commentContent)));

        // The stored date is parsed with a year-month-day hour:minute:second pattern. The
        // resulting Date is then turned into relative text by RelativeDateFormat.
        Date commentDate = DateUtil.getFormatDate(comment.getCommentDate(), "yyyy-MM-dd HH:mm:ss");
        String dateStr = RelativeDateFormat.format(commentDate);
        myViewHolder.mTvCommentDate.setText(dateStr);

        // comment is final so that both listeners capture the item bound on this pass.
        myViewHolder.mIvUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUserDetail(comment);
            }
        });

        myViewHolder.mTvCommenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUserDetail(comment);
            }
        });
    }

    /**
     * Opens the commenter's page as a FriendDetail, keyed by the comment's user id.
     */
    private void toUserDetail(TrainVideoComment comment) {
        ChatUserDetailFragment.luanch(mContext, comment.getCommentUserId(), ChatUserDetailFragment.PageType.FriendDetail);
    }

    protected class MyViewHolder extends ViewHolder {
        @BindView(R.id.iv_user)
        UserIconView mIvUser;
        @BindView(R.id.tv_commenter)
        TextView mTvCommenter;
        @BindView(R.id.tv_comment)
        TextView mTvComment;
        @BindView(R.id.tv_comment_date)
        TextView mTvCommentDate;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
