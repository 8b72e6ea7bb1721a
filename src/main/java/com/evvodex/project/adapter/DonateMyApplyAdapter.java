/*
 * Shows the current user's donation applications as a list, one row per DonateApplyBean. Each bind
 * first resets every row view to a default look. It then changes the count line, state label and
 * action button to match the application's receive status, and finally hides the button in a
 * stopped activity unless the item was shipped, received or commented. Clicks on the action button
 * go to one listener supplied from outside, which can read the bound item from the button's tag.
 */
package com.evvodex.project.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.DonateApplyBean;
import com.evvodex.project.util.PackageUtil;
import com.evvodex.project.util.ViewUtil;

public class DonateMyApplyAdapter extends BaseRecycleAdapter {
    /**
     * Shared click handler for the action button of every row. It is attached during binding, so
     * rows bound before it is set get it only when they are bound again.
     */
    private View.OnClickListener mOnClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Every row uses the same view type, 0.
     */
    @Override
    protected int getOtherItemViewType(int i) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup viewGroup, int i) {
        return getLayoutInflater(viewGroup.getContext()).inflate(R.layout.list_item_donate_my_apply, viewGroup, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int i) {
        return new ViewHolder(i, view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder viewHolder, int position) {
        super.onBindItemViewHolder(viewHolder, position);

        ViewHolder holder = (ViewHolder) viewHolder;
        // The item is cast to DonateApplyBean, so the adapter's data must hold only that type; a
        // null item leaves the row showing whatever it showed before.
        final DonateApplyBean model = (DonateApplyBean) getItem(position);
        if (model != null) {
            String donImages = model.getDonPicture();
            String[] imagePaths = null;
            String picPath = "";
            // Pictures arrive as one comma-separated string and only the first is shown, e.g.
            // "a.jpg,b.jpg" gives "a.jpg"; a null or empty string leaves picPath as "".
            if (!TextUtils.isEmpty(donImages)) {
                imagePaths = donImages.split(",");
            }
            if (imagePaths != null && imagePaths.length > 0) {
                picPath = imagePaths[0];
            }

            // 显示原图
            ViewUtil.initNormalImage(holder.imageView.getContext(), holder.imageView, picPath);
            // The defaults below are written on every bind because holders are reused. Each status
            // branch overrides only what differs, so a status outside the four constants keeps
            // this look, with the button hidden.
            holder.tvContent.setText(model.getDonDescribe());
            holder.tvApplyState.setText(holder.tvApplyState.getContext().getString(R.string.donate_apply_state_other));
            holder.tvApplyState.setTextColor(PackageUtil.getColor(R.color.yellow_ff6e00));
            holder.tvApplyState.setVisibility(View.VISIBLE);
            holder.verticalLine.setVisibility(View.VISIBLE);
            holder.tvApplyCount.setText(holder.tvApplyCount.getContext().getString(R.string.donate_apply_count,
                    model.getRecSum(), model.getDonUnit()));
            holder.tvApply.setText(holder.tvApply.getContext().getString(R.string.donate_apply_title));
            holder.tvApply.setBackgroundResource(R.drawable.bg_round_button_white);
            // The tag lets the shared listener tell which application was clicked.
            holder.tvApply.setTag(model);
            holder.tvApply.setVisibility(View.GONE);
            holder.tvApply.setTextColor(PackageUtil.getColor(R.color.gray_666666));

            int status = model.getRecStatus();
            // Waiting items show the button as a withdraw action, keeping the white default
            // background and gray text.
            if (status == DonateApplyBean.REC_STATUS_WAIT) {
                holder.tvApply.setVisibility(View.VISIBLE);
                holder.tvApply.setText(holder.tvApply.getContext().getString(R.string.withdraw));
            } else if (status == DonateApplyBean.REC_STATUS_SEND) {
                //已发货  待确认收货
                holder.tvApplyCount.setText(holder.tvApplyCount.getContext().getString(R.string.donate_apply_send_count,
                        model.getRecActualSum(), model.getDonUnit()));
                // Shipped items also switch the count to the actual amount sent (set just above),
                // turn the label blue and show a filled confirm button.
                holder.tvApplyState.setText(holder.tvApplyState.getContext().getString(R.string.donate_apply_state_send));
                holder.tvApplyState.setTextColor(PackageUtil.getColor(R.color.blue_0d8cf8));
                holder.tvApply.setVisibility(View.VISIBLE);
                holder.tvApply.setText(holder.tvApply.getContext().getString(R.string
                        .donate_apply_state_action_confirm));
                holder.tvApply.setBackgroundResource(R.drawable.bg_button_normal_round);
                holder.tvApply.setTextColor(PackageUtil.getColor(R.color.white));

            } else if (status == DonateApplyBean.REC_STATUS_CONFIRM) {
                //已收货
                holder.tvApplyCount.setText(holder.tvApplyCount.getContext().getString(R.string
                        .donate_apply_success_count, model.getRecActualSum(), model.getDonUnit()));
                // For received items the label and separator are hidden, the count shows the
                // actual amount received, and the button becomes a filled comment action.
                holder.tvApplyState.setVisibility(View.GONE);
                holder.verticalLine.setVisibility(View.GONE);

                holder.tvApply.setVisibility(View.VISIBLE);
                holder.tvApply.setText(holder.tvApply.getContext().getString(R.string
                        .donate_apply_state_action_comment));
                holder.tvApply.setBackgroundResource(R.drawable.bg_button_normal_round);
                holder.tvApply.setTextColor(PackageUtil.getColor(R.color.white));
            } else if (status == DonateApplyBean.REC_STATUS_COMMENT) {
                //已评论
                holder.tvApplyCount.setText(holder.tvApplyCount.getContext().getString(R.string
                        .donate_apply_success_count, model.getRecActualSum(), model.getDonUnit()));
                // Commented items show the same count as received ones, but the button keeps the
                // white background and gray text set above, unlike the send and confirm branches.
                holder.tvApplyState.setVisibility(View.GONE);
                holder.verticalLine.setVisibility(View.GONE);
                holder.tvApply.setVisibility(View.VISIBLE);
                holder.tvApply.setText(holder.tvApply.getContext().getString(R.string
                        .donate_apply_state_comment));
            }

            // Set on every bind, so a reused button gets the shared handler, which must read the
            // tag to find its item.
            if (null != mOnClickListener) {
                holder.tvApply.setOnClickListener(mOnClickListener);
            }

            //活动结束后只对已发货、已收货、已评论的申请保留按钮
            if ((model.getActStatus() == DonateApplyBean.ACTIVE_STOP) && status != DonateApplyBean.REC_STATUS_SEND && status != DonateApplyBean.REC_STATUS_CONFIRM && status != DonateApplyBean.REC_STATUS_COMMENT) {
                // Example: a waiting item in a stopped activity loses its withdraw button, while a
                // shipped one keeps its confirm button.
                holder.tvApply.setVisibility(View.GONE);
            }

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
        @BindView(R.id.tv_apply_count)
        TextView tvApplyCount;
        @BindView(R.id.tv_apply_state)
        TextView tvApplyState;
        @BindView(R.id.tv_apply)
        TextView tvApply;
        @BindView(R.id.tv_vertical_line)
        View verticalLine;


        public ViewHolder(int position, View view) {
            super(position, view);
            ButterKnife.bind(this, view);
        }
    }

}
