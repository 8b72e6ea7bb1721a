/*
 * Fills the rows of a work-record statistics list, one per person: icon, name, job label, and a
 * rating label and score coloured by rating level. Labels and colours sit in arrays indexed the
 * same way. The job type picks its label by matching a PositionType key, and the rating picks both
 * label and colour through one shifted index. getState always reports STATE_LESS_ONE_PAGE.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.MyWorkRecordBean;
import com.evvodex.project.bean.PositionType;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.UserIconView;

public class WorkRecordStatisticsAdapter extends BaseRecycleAdapter {

    private Context mContext;

    /**
     * Indexed by job: 0 is used for PositionType_AnQuanYuan, 1 for PositionType_ShiGongYuan and 2
     * for PositionType_ZhiLiangYuan. The bind method checks them in a different order from the
     * array order.
     */
    private String[] mJobType = new String[]{"安全员", "施工员", "质量员"};

    /**
     * Four rating labels, whose order must line up entry by entry with mColorArr.
     */
    private String[] mLvStr = new String[]{"优秀", "良好", "合格", "不合格"};

    private Integer[] mColorArr;

    public WorkRecordStatisticsAdapter(Context context) {
        mContext = context;
        // The colours are resolved once here from the context. Entry 0 pairs with the first label
        // as green_16ad6b, and entry 3 pairs with the last label as gary_9aa0a7.
        mColorArr = new Integer[]{mContext.getResources().getColor(R.color.green_16ad6b), mContext.getResources().getColor(R.color.yellow_ec841c), mContext.getResources().getColor(R.color.blue_408CE2), mContext.getResources().getColor(R.color.gary_9aa0a7)};
    }

    @Override
    public int getState() {
        // A fixed value, whatever the number of items.
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int itemType) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_work_record_statistics, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        MyWorkRecordBean.Data item = (MyWorkRecordBean.Data) getItem(position);
        if (item == null) return;
        viewHolder.userIconView.loadWithSexFace(item.getUserSex(), item.getHeadPhotoUrl());
        viewHolder.tvName.setText(StringUtil.getNotNullString(item.getUserName()));
        String jobType = item.getJobType();

        // A null, empty or unmatched job type leaves tvJob with whatever text it already had.
        if (!TextUtils.isEmpty(jobType)) {
            if (jobType.equals(PositionType.PositionType_AnQuanYuan.getKey())) {
                viewHolder.tvJob.setText(mJobType[0]);
            } else if (jobType.equals(PositionType.PositionType_ZhiLiangYuan.getKey())) {
                viewHolder.tvJob.setText(mJobType[2]);
            } else if (jobType.equals(PositionType.PositionType_ShiGongYuan.getKey())) {
                viewHolder.tvJob.setText(mJobType[1]);
            }
        }
        // job rate is 1-based, the level arrays are 0-based
        int jobRate = item.getJobRate() - 1;
        // For example, a rate of 1 gives index 0, the first label and the green colour, and a rate
        // of 4 gives index 3. A rate of 0 or 5 clears the state and score.
        if (mLvStr != null && jobRate >= 0 && jobRate < mLvStr.length) {
            viewHolder.tvState.setText(mLvStr[jobRate]);
            viewHolder.tvState.setTextColor(mColorArr[jobRate]);
            // The score text and the state label take the colour picked by the same index.
            viewHolder.tvScore.setText(StringUtil.getNotNullString(item.getRateScore()) + "分");
            viewHolder.tvScore.setTextColor(mColorArr[jobRate]);
        } else {
            // Out-of-range ratings blank both texts, but their colours stay as an earlier bind
            // left them.
            viewHolder.tvState.setText("");
            viewHolder.tvScore.setText("");
        }
    }

    static
    class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.iv_head)
        UserIconView userIconView;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_job)
        TextView tvJob;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_score)
        TextView tvScore;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
