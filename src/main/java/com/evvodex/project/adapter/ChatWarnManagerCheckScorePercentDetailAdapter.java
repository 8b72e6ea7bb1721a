/*
 * Lists per-user check scores: each row shows a name, the score and a result text from a
 * ManagerCheckScorePercentInfo item, with a divider under every row except the last. One view type
 * is used; the create hooks inflate the row and wrap it in MyViewHolder, and onBindItemViewHolder
 * fills it.
 */
package com.evvodex.project.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.ManagerCheckScorePercentInfo;

public class ChatWarnManagerCheckScorePercentDetailAdapter extends BaseRecycleAdapter {
    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // All rows share type 0, so viewType is ignored when creating rows.
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can attach the row itself while the XML layout
        // params still apply.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_warn_manager_check_scroe_percent_detail,parent,false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);

        final MyViewHolder vh = (MyViewHolder) holder;

        // No null check, so each data entry must be a non-null ManagerCheckScorePercentInfo.
        ManagerCheckScorePercentInfo info = (ManagerCheckScorePercentInfo) getItem(position);

        vh.mTvUserName.setText(info.getUserName());
        // Appending an empty string turns the score into text, so the CharSequence overload of
        // setText is used; a bare int would be read as a string resource id.
        vh.mTvScore.setText(info.getScore() + "");
        vh.mTvResult.setText(info.getScoreResult());

        // Example: with 2 rows, row 0 shows the divider and row 1 hides it; both states are set
        // because recycled rows keep the old one.
        if (position < getDataSize() - 1){
            vh.mViewLine.setVisibility(View.VISIBLE);
        } else {
            vh.mViewLine.setVisibility(View.GONE);
        }
    }

    class MyViewHolder extends ViewHolder{
        @BindView(R.id.tv_user_name)
        TextView mTvUserName;
        @BindView(R.id.tv_score)
        TextView mTvScore;
        @BindView(R.id.tv_result)
        TextView mTvResult;
        @BindView(R.id.view_line)
        View mViewLine;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
