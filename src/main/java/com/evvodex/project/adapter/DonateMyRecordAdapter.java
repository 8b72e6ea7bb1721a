/*
 * Lists the user's own donations, one row per DonateBean. Each row shows a thumbnail, the
 * description, the remaining stock, a review-state label, and apply and comment entries with
 * unread-count badges. Tapping either entry posts a PublicWelfareNoReadBean on the default
 * EventBus with the count being cleared, sets that count to zero in the item, and hides its badge.
 * It then opens DonatedGoodsTabFragment, passing 1 for applies or 2 for comments.
 */
package com.evvodex.project.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.DonateBean;
import com.evvodex.project.bean.PublicWelfareNoReadBean;
import com.evvodex.project.fragment.DonatedGoodsTabFragment;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;

import org.greenrobot.eventbus.EventBus;

public class DonateMyRecordAdapter extends BaseRecycleAdapter {

    /**
     * Every row uses the same view type, 0.
     */
    @Override
    protected int getOtherItemViewType(int i) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup viewGroup, int i) {
        return getLayoutInflater(viewGroup.getContext()).inflate(R.layout.list_item_donate_my_record, viewGroup, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int i) {
        return new ViewHolder(i, view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder viewHolder, int position) {
        super.onBindItemViewHolder(viewHolder, position);

        ViewHolder holder = (ViewHolder) viewHolder;
        // The item is cast to DonateBean, so the adapter's data must hold only that type; a null
        // item leaves the row as it was last bound.
        final DonateBean model = (DonateBean) getItem(position);
        if (model != null) {
            String donImages = model.getDonPicture();
            String[] imagePaths = null;
            String picPath = "";
            if (!TextUtils.isEmpty(donImages)) {
                imagePaths = donImages.split(",");
            }
            if (imagePaths != null && imagePaths.length > 0) {
                picPath = imagePaths[0];
            }
            // Only the first comma-separated picture is shown, passed through
            // StringUtil.getThumb100 before loading; an empty picture string gives "".
            ViewUtil.initNormalImage(holder.imageView.getContext(), holder.imageView, StringUtil
                    .getThumb100(picPath));
            holder.tvContent.setText(model.getDonDescribe());
            holder.tvLeftCount.setText(holder.tvLeftCount.getContext().getString(R.string.donate_left_count, model.getDonInventory(),
                    model.getDonUnit()));

            // The unread apply and comment counts drive the two badges below.
            int applyCount = model.getDonApplySum();
            int commentCount = model.getDonCommentSum();

            int status = model.getDonStatus();

            // Status 0 shows "审核中" and -1 shows "审核不通过"; any other status hides the label and
            // separator and shows the apply and comment areas instead.
            if (status == 0 || status == -1) {
                holder.tvApplyState.setVisibility(View.VISIBLE);
                holder.tvApplyState.setText(status == 0 ? "审核中" : "审核不通过");
            } else {
                holder.tvApplyState.setVisibility(View.GONE);
            }
            holder.verticalLine.setVisibility(status == 0 || status == -1 ? View.VISIBLE : View.GONE);
            holder.tvApplyState.setVisibility(status == 0 || status == -1 ? View.VISIBLE : View.GONE);

            //审核中或审核不通过时不显示申请/评论信息
            holder.rlApply.setVisibility(status == 0 || status == -1 ? View.GONE : View.VISIBLE);
            holder.rlComment.setVisibility(status == 0 || status == -1 ? View.GONE : View.VISIBLE);

            // Badges cap their text at 99: 5 shows "5", 120 shows "99+", and 0 or less hides the
            // badge.
            holder.btnApplyNew.setText(applyCount <= 99 ? String.valueOf(applyCount) : "99+");
            holder.btnCommentNew.setText(commentCount <= 99 ? String.valueOf(commentCount) : "99+");
            holder.btnApplyNew.setVisibility(applyCount > 0 ? View.VISIBLE : View.GONE);
            holder.btnCommentNew.setVisibility(commentCount > 0 ? View.VISIBLE : View.GONE);

            // The anonymous listeners can only use a final local to reach the holder.
            final ViewHolder finalHolder = holder;
            // Listeners are replaced on every bind, so a reused holder acts on the item now bound
            // to it.
            holder.btnApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //发出刷新通知
                    PublicWelfareNoReadBean bean = new PublicWelfareNoReadBean(model.getDonApplySum(), 0, false);
                    // The event is built before the count is zeroed, so it carries the unread
                    // apply count being cleared, e.g. 7 applies with 0 comments.
                    EventBus.getDefault().post(bean);
                    //更新对应数据并清除视图
                    model.setDonApplySum(0);
                    // With the model count now 0, the badge also stays hidden when the row is
                    // bound again.
                    finalHolder.btnApplyNew.setVisibility(View.GONE);
                    // 1 is passed for the apply entry; the comment handler passes 2.
                    DonatedGoodsTabFragment.lauch(finalHolder.btnApply.getContext(), model, 1);
                }
            });

            holder.btnComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //发出刷新通知
                    PublicWelfareNoReadBean bean = new PublicWelfareNoReadBean(0, model.getDonCommentSum(), false);
                    // Mirrors the apply handler with the counts swapped: 0 applies, and the
                    // comment count from before clearing.
                    EventBus.getDefault().post(bean);
                    //更新对应数据并清除视图
                    model.setDonCommentSum(0);
                    finalHolder.btnCommentNew.setVisibility(View.GONE);
                    // The context comes from btnApply, which is in the same row as btnComment.
                    DonatedGoodsTabFragment.lauch(finalHolder.btnApply.getContext(), model, 2);
                }
            });
        }
    }

    /**
     * Holds one row's views; ButterKnife.bind fills the annotated fields from the row view.
     */
    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {

        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_leftcount)
        TextView tvLeftCount;
        @BindView(R.id.tv_apply)
        TextView btnApply;
        @BindView(R.id.tv_comment)
        TextView btnComment;
        @BindView(R.id.tv_apply_new)
        TextView btnApplyNew;
        @BindView(R.id.tv_comment_new)
        TextView btnCommentNew;
        @BindView(R.id.tv_vertical_line)
        TextView verticalLine;
        @BindView(R.id.tv_apply_state)
        TextView tvApplyState;
        @BindView(R.id.rl_apply)
        RelativeLayout rlApply;
        @BindView(R.id.rl_comment)
        RelativeLayout rlComment;

        public ViewHolder(int position, View view) {
            super(position, view);
            ButterKnife.bind(this, view);
        }
    }

}
