/*
 * Shows a team's site entry and exit records. A header row with a refresh action sits above the
 * records and a footer row that opens the full record list sits below them. Each item is a
 * WorkerOutInInfo whose view type chooses the layout, the holder class and the binding branch. A
 * record row shows the worker's name, mobile, formatted time with an entry or exit label, and a
 * round photo. Tapping a record opens that worker's attendance statistics for the month of the
 * record.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvodex.project.R;
import com.evvodex.project.bean.WorkerAttendanceOutInBean;
import com.evvodex.project.fragment.AttendanceOutInFragment;
import com.evvodex.project.fragment.AttendanceStatisticsMyFragment;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;

/**
 * 包名： com.evvodex.project.adapter
 * 说明： 班组 考勤 项目默认的进退场记录
 */
public class AttendanceDefaultAdapter extends BaseRoundRecyclerAdapter {

    /**
     * The constructor's context is used for string resources and Glide loads in record rows. The
     * footer branch uses its own view context instead.
     */
    private Context mContext;

    // 是否可用
    private boolean isPageEnable = true;

    /**
     * May stay null. The header click reads it only when tapped, so it can be set after rows are
     * bound.
     */
    private OnRefreshClickListener mRefreshClickListener;

    /**
     * Passing false for isPageEnable makes getState report a single page.
     */
    public AttendanceDefaultAdapter(Context context, boolean isPageEnable) {
        super();
        mContext = context;
        this.isPageEnable = isPageEnable;
    }

    @Override
    public int getState() {
        // With paging turned off, this returns STATE_LESS_ONE_PAGE instead of the base state. The
        // audit adapter documents it as having no pull-down or pull-up.
        return !isPageEnable ? STATE_LESS_ONE_PAGE : super.getState();
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // Every item must be a WorkerOutInInfo. Its view type selects the row: HEADER, FOOTER, or
        // a record row for any other value.
        WorkerAttendanceOutInBean.WorkerOutInInfo info = (WorkerAttendanceOutInBean.WorkerOutInInfo) getItem(position);
        return info.getViewType();
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // The types here must match onCreateItemViewHolder and onBindItemViewHolder,
        // because binding casts the holder according to the type.
        if (viewType == WorkerAttendanceOutInBean.HEADER) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_attendance_dafault_header, parent, false);
        } else if (viewType == WorkerAttendanceOutInBean.FOOTER) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_attendance_dafault_footer, parent, false);
        }
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_attendance_dafault, parent, false);
    }

    @Override
    protected BaseRecycleAdapter.ViewHolder onCreateItemViewHolder(View itemView, int itemViewType) {
        if (itemViewType == WorkerAttendanceOutInBean.HEADER) {
            return new MyHeaderViewHolder(itemView);
        } else if (itemViewType == WorkerAttendanceOutInBean.FOOTER) {
            return new MyFooterViewHolder(itemView);
        }
        return new ItemViewHolder(itemView);
    }


    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        // Binding of the base class runs first. The item's type is then read again to pick the
        // branch.
        super.onBindItemViewHolder(holder, position);
        if (getOtherItemViewType(position) == WorkerAttendanceOutInBean.HEADER) {
            MyHeaderViewHolder myHeaderViewHolder = (MyHeaderViewHolder) holder;
            //刷新按钮
            myHeaderViewHolder.mTvRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRefreshClickListener != null) {
                        mRefreshClickListener.onRefreshClick();
                    }
                }
            });
        } else if (getOtherItemViewType(position) == WorkerAttendanceOutInBean.FOOTER) {
            //列表尾部,查看考勤记录
            MyFooterViewHolder footerViewHolder = (MyFooterViewHolder) holder;
            // This local shadows the field and holds the footer view's own context, which is then
            // used for launching.
            final Context mContext = footerViewHolder.itemView.getContext();
            //点击事件
            footerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AttendanceOutInFragment.launch(mContext);
                }
            });
        } else {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final WorkerAttendanceOutInBean.WorkerOutInInfo bean = (WorkerAttendanceOutInBean.WorkerOutInInfo) getItem(position);
            //进退场记录的用户,姓名
            // 是否为临时用户
            final boolean isTempUser = TextUtils.isEmpty(bean.getU_realname());
            // A null or empty real name marks a temporary user. The row shows the temp_person
            // text, and the captured flag later blocks the statistics click.
            itemViewHolder.mTvName.setText(isTempUser ? mContext.getResources().getText(R.string.temp_person) : bean.getU_realname());

            //进退场记录的用户,手机号
            itemViewHolder.mTvMobile.setText(TextUtils.isEmpty(bean.getU_name()) ? mContext.getResources().getText(R.string.user_info_no_mobile) : bean.getU_name());

            //进退场时间,添加进场或出场标志
            String dateTime = DateUtil.getFormatDateTime(DateUtil.getFormatDate(bean.getK_time(), "yyyy/MM/dd HH:mm:ss"), "yyyy-MM-dd HH:mm");
            // k_time is parsed as "yyyy/MM/dd HH:mm:ss" and shown as "yyyy-MM-dd HH:mm". A k_state
            // of "1" appends the entry label; any other value, null included, appends the exit
            // label.
            itemViewHolder.mTvTime.setText(dateTime + ("1".equals(bean.getK_state()) ? "  进场" : "  出场"));

            //进退场头像
            String url = bean.getK_pic();

            // A failed or empty URL shows the default avatar. Nothing is written to Glide's disk
            // cache, so a photo missing from the memory cache is fetched again.
            RequestOptions options = RequestOptions.circleCropTransform()
                    .placeholder(R.drawable.ic_user_big_default)
                    .error(R.drawable.ic_user_big_default)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(mContext)
                    .load(url)
                    .apply(options)
                    .into(itemViewHolder.mIvHead);

            // 打卡的时间
            String time = DateUtil.getFormatDateTime(DateUtil.getFormatDate(bean.getK_time(), "yyyy/MM/dd HH:mm:ss"), "yyyy-MM");

            // Holders are recycled, so the previous row's handler is removed first. A row whose
            // time cannot be split then stays without a click handler.
            itemViewHolder.itemView.setOnClickListener(null);
            if (!TextUtils.isEmpty(time)) {
                // The "yyyy-MM" text splits into a year and a month. Only an exact two-part result
                // makes the row clickable.
                final String[] arr = time.split("-");
                if (arr != null && arr.length == 2) {
                    // 点击跳转考勤统计界面
                    itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isTempUser) {
                                ToastUtil.showMessage(R.string.no_temp_user_attendance);
                                return;
                            }
                            //月份考勤统计
                            AttendanceStatisticsMyFragment.launch(mContext, bean.getUser_id(), StringUtil.parseToInt(arr[0]), StringUtil.parseToInt(arr[1]));
                        }
                    });
                }
            }
        }
    }

    static class MyHeaderViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.tv_refresh)
        TextView mTvRefresh;

        public MyHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class MyFooterViewHolder extends BaseRecycleAdapter.ViewHolder {
        /**
         * The footer has no bound views, so ButterKnife.bind is not called; clicks go on the whole
         * itemView.
         */
        public MyFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ItemViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.iv_head)
        ImageView mIvHead;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_mobile)
        TextView mTvMobile;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.view_foot_line)
        View mViewFootLine;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Takes effect on the next header tap, with no rebind needed.
     */
    public void setRefreshClickListener(OnRefreshClickListener refreshClickListener) {
        mRefreshClickListener = refreshClickListener;

    }

    //点击刷新
    public interface OnRefreshClickListener {
        void onRefreshClick();
    }
}
