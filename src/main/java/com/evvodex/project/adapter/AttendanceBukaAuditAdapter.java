/*
 * Lists make-up clock-in audit rows, each with a pass and a return button. Every row is inflated
 * from one layout and wrapped in MyViewHolder, whose fields ButterKnife fills. Binding writes
 * fixed text into the row. The pass and return clicks go to the OnAuditClickListener, so that
 * listener has to be registered before rows are bound.
 */
package com.evvodex.project.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.view.UserIconView;

/**
 * 包名： com.evvodex.project.adapter
 * 说明： 补卡审核
 */
public class AttendanceBukaAuditAdapter extends BaseRecycleAdapter {

    /**
     * Read at bind time. While it is null, bound rows get no button handlers.
     */
    private OnAuditClickListener mOnAuditClickListener;

    @Override
    public int getState() {
        // 没有下拉和上拉
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // All rows share type 0, so a single layout and holder class cover the list.
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_attendance_buka_audit, parent, false);

    }

    @Override
    protected BaseRecycleAdapter.ViewHolder onCreateItemViewHolder(View itemView, int itemViewType) {
        return new MyViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        // The base class binds first, then the row-specific views are filled.
        super.onBindItemViewHolder(holder, position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        //时间
        myViewHolder.mTvDateTime.setText("2018-07-05 12:22");
        //用户
        myViewHolder.mTvName.setText("2018-07-05 12:22");
        //项目名称
        myViewHolder.mTvProjectName.setText("示例项目" + " " + "木工班组");
        //头像
        myViewHolder.mIvUser.loadWithSexFace("", "1");
        //审核按钮监听
        if (mOnAuditClickListener != null) {
            // Handlers are attached only if a listener exists when the row is bound. Each handler
            // shows a debug toast first, then calls the listener.
            myViewHolder.mBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showDebugMessage("退回");
                    mOnAuditClickListener.onAuditBackClick();
                }
            });
            myViewHolder.mBtnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showDebugMessage("通过");
                    mOnAuditClickListener.onAuditAgreeClick();
                }
            });
        }
    }

    static class MyViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.tv_date_time)
        TextView mTvDateTime;
        @BindView(R.id.iv_user)
        UserIconView mIvUser;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_project_name)
        TextView mTvProjectName;
        @BindView(R.id.btn_confirm)
        Button mBtnConfirm;
        @BindView(R.id.btn_back)
        Button mBtnBack;

        MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated
            // AttendanceBukaAuditAdapter$MyViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 描述：审核按钮点击监听器回调
     */
    public interface OnAuditClickListener {
        void onAuditAgreeClick();

        void onAuditBackClick();
    }

    /**
     * Rows that are already bound keep their old handlers until they are bound again.
     */
    public void setOnAuditClickListener(OnAuditClickListener onAuditClickListener) {
        mOnAuditClickListener = onAuditClickListener;
    }
}
