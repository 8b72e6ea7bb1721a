/*
 * Shows a rounded list of projects to choose from, one name per row. A tap on a row is reported to
 * the OnItemClickListener together with that row's ProjectItemBean. Rows are inflated with the
 * adapter's own context rather than the parent's.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.ProjectItemBean;

/**
 * Desc: 选择项目
 */
public class ChatSelectProjectListAdapter extends BaseRoundRecyclerAdapter {

    private Context mContext;

    public ChatSelectProjectListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getState() {
        // A fixed state is reported to the base adapter, however many projects are loaded.
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(mContext)
                .inflate(R.layout.chat_select_project_list_item, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        final ProjectItemBean projectItemBean = (ProjectItemBean) getItem(position);
        myViewHolder.mTvName.setText(projectItemBean.getProjectName());
        // Each bind attaches a fresh listener that captures this row's bean, so a recycled row
        // reports the project it shows now.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, and with none set the tap is ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(projectItemBean);
                }
            }
        });
    }

    class MyViewHolder extends ViewHolder {

        @BindView(R.id.tv_name)
        TextView mTvName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ProjectItemBean projectItemBean);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
