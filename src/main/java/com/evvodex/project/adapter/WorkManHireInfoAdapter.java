/*
 * Shows worker-hire entries (WorkerHireInfoChildBean) as recycler rows and routes taps on a row's
 * call, map and apply controls back to that entry. Binding writes the row position onto the map
 * and apply views and the phone number onto the call view as tags. The adapter itself is the one
 * click listener for all rows, and onClick reads those tags back to place the call, open the map
 * at the entry's coordinates, or open the apply page. The isShowAddress flag is read when each
 * ViewHolder is built, so it decides address visibility for that holder's whole life.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.bean.WorkerHireInfoChildBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.fragment.BaiduMapFragment;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ExpandTextView;

public class WorkManHireInfoAdapter extends BaseRecycleAdapter implements View.OnClickListener {

    private Context mContext;
    /**
     * Per adapter: the one-argument constructor leaves it true, the two-argument one sets it.
     */
    private boolean isShowAddress = true;

    public WorkManHireInfoAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public WorkManHireInfoAdapter(Context mContext, boolean isShowAddress) {
        this.mContext = mContext;
        this.isShowAddress = isShowAddress;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_work_hire_info, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Only the first row hides its separator line; recycled holders get it shown again for
        // every other position.
        if (position == 0)
            viewHolder.vLine.setVisibility(View.GONE);
        else viewHolder.vLine.setVisibility(View.VISIBLE);
        // Position tags are written before the null-bean return, so a map tap on an empty row
        // still finds a tag, gets a null item back and shows the toast.
        viewHolder.tvApplyForTask.setTag(position);
        viewHolder.tvMap.setTag(position);
        // The same adapter instance handles every row's clicks, so it tells rows apart only by
        // view id and tag, not by listener.
        viewHolder.tvMap.setOnClickListener(this);
        viewHolder.tvMakingCalls.setOnClickListener(this);
        viewHolder.tvApplyForTask.setOnClickListener(this);
        WorkerHireInfoChildBean bean = (WorkerHireInfoChildBean) getItem(position);
        if (bean == null) return;
        String jobProname = bean.getJobProname();
        String jobPosition = bean.getJobPosition();
        // Both parts give "project-position", for example "Tower" and "Welder" give
        // "Tower-Welder"; a position alone is never shown, and an empty project name clears the
        // title.
        if (!TextUtils.isEmpty(jobProname)) {
            if (!TextUtils.isEmpty(jobPosition)) {
                viewHolder.tvTitle.setText(jobProname + "-" + jobPosition);
            } else viewHolder.tvTitle.setText(jobProname);
        } else viewHolder.tvTitle.setText("");
        String jobImage = bean.getJobFzr();
        viewHolder.tvManager.setText(StringUtil.getNotNullString(jobImage));
        String jobIntime = bean.getJobIntime();
        viewHolder.tvTime.setText(StringUtil.getNotNullString(jobIntime));
        String jobContent = bean.getJobContent();
        jobContent = StringUtil.replaceP(jobContent);
        viewHolder.tvProjectRecommend.setText(jobContent);
        String jobAddress = bean.getJobAddress();
        if (!TextUtils.isEmpty(jobAddress)) {
            // The address is prefixed with a label; an empty address clears the text so a recycled
            // row shows nothing stale.
            viewHolder.tvAddress.setText("地址：" + jobAddress);
        } else viewHolder.tvAddress.setText("");
        String jobJuli = bean.getJobJuli();
        if (!TextUtils.isEmpty(jobJuli)) {
            // The distance value is put into a fixed sentence in kilometres, for example "3.5"
            // becomes "该位置距离您3.5公里".
            viewHolder.tvDistant.setText("该位置距离您" + jobJuli + "公里");
        } else viewHolder.tvDistant.setText("");
        String jobTel = bean.getJobTel();
        // The tag is cleared when the number is empty, so a recycled row cannot keep calling the
        // previous entry's phone.
        if (!TextUtils.isEmpty(jobTel)) {
            viewHolder.tvMakingCalls.setTag(jobTel);
        } else viewHolder.tvMakingCalls.setTag(null);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_making_calls://拨打电话
                // The tag here is the phone string set during binding, and it may be null.
                Device.call(view.getContext(), (String) view.getTag());
                break;
            case R.id.tv_map://地图

                // The tag is the Integer position from binding; the entry's getJobAddw value is
                // passed as longitude and getJobAddh as latitude.
                if (view.getTag() != null) {
                    WorkerHireInfoChildBean bean = (WorkerHireInfoChildBean) getItem((Integer) view.getTag());
                    if (bean != null) {
                        String lng = bean.getJobAddw();
                        String lat = bean.getJobAddh();
                        BaiduMapFragment.launch(view.getContext(), lng, lat);
                    } else
                        ToastUtil.showMessage("获取不到位置");
                } else
                    ToastUtil.showMessage("获取不到位置");
                break;
            case R.id.tv_apply_for_task://立即申请任务
                // The bean goes into the Bundle under the INTENT_MODEL key for the apply page,
                // which opens with the constructor's context rather than the view's; a missing
                // entry gives no feedback.
                if (view.getTag() != null) {
                    WorkerHireInfoChildBean bean = (WorkerHireInfoChildBean) getItem((Integer) view.getTag());
                    if (bean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("com.evvodex.project.INTENT_MODEL", bean);
                        ViewUtil.showSimpleBack(mContext, SimpleBackPage.APPLY_THE_JOB, bundle);
                    }

                }

                break;
        }
    }

    /**
     * An inner, non-static class, because its constructor reads the adapter's isShowAddress field.
     */
    class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        View vLine;
        TextView tvTitle;
        TextView tvManager;
        TextView tvTime;
        ExpandTextView tvProjectRecommend;
        TextView tvAddress;
        TextView tvDistant;
        ImageView tvMakingCalls;
        TextView tvApplyForTask;
        TextView tvMap;
        RelativeLayout rlAddress;

        public ViewHolder(View view) {
            super(view);
            vLine = view.findViewById(R.id.v_line);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvManager = (TextView) view.findViewById(R.id.tv_manager);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvProjectRecommend = (ExpandTextView) view.findViewById(R.id.tv_project_recommend);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            tvDistant = (TextView) view.findViewById(R.id.tv_distant);
            tvMakingCalls = (ImageView) view.findViewById(R.id.tv_making_calls);
            tvApplyForTask = (TextView) view.findViewById(R.id.tv_apply_for_task);
            tvMap = (TextView) view.findViewById(R.id.tv_map);
            rlAddress = (RelativeLayout) view.findViewById(R.id.rl_address);
            // The address block is hidden once, when the holder is created, and binding never
            // shows it again.
            if (!isShowAddress) {
                rlAddress.setVisibility(View.GONE);
            }

        }
    }

}
