/*
 * Renders a list of recruitment posts, one card per RecruitBean, and offers an edit, stop and
 * delete menu on each card. Each bind fills the card from the bean's fields. It picks colours by
 * job state, labels by job object and start time, and a short place name from the address. A
 * single popup window is built once in the constructor and shared by every card. Tapping a card's
 * edit icon rewires the popup's three action views to that card's bean, shows the popup under the
 * icon, and forwards the chosen action to the RecruitListener given through setListener.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.bean.RecruitBean;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.PopWindowUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ExpandTextView;

import java.text.ParseException;
import java.util.Date;
import java.util.Map;

/**
 * @名称： ProjectRecruitAdapter
 * @描述： 发布招工列表适配器
 */
public class ProjectRecruitAdapter extends BaseRecycleAdapter {

    /**
     * The context supplies colours and strings and builds the popup. The popup window and its
     * content view are created once and reused for every row.
     */
    private Context mContext;
    private PopupWindow mPopupWindow;
    private View mPopWindowView;
    private static boolean isShowAddress = true;

    /**
     * This constructor builds the popup window. The edit click handler reads mPopWindowView
     * and mPopupWindow.
     */
    public ProjectRecruitAdapter(Context context) {
        mContext = context;
        createPopwindow();
    }

    /**
     * This sets the shared static flag. It also creates the popup window.
     */
    public ProjectRecruitAdapter(Context context, boolean isShowAddress) {
        this(context);
        this.isShowAddress = isShowAddress;
    }

    /**
     * Every data row uses the same view type, so one layout and one holder class serve the whole
     * list.
     */
    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_project_recruit, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    protected void onBindItemViewHolder(final BaseRecycleAdapter.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final RecruitBean item = (RecruitBean) getItem(position);
        if (item != null) {
            // 状态为3时置灰并隐藏编辑按钮
            if ("3".equals(item.getJobState())) {
                viewHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_stop, 0, 0, 0);
                viewHolder.ivEdit.setVisibility(View.GONE);
                viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.gray_b8b8b8));
                viewHolder.tvProjectRecommend.setTextColor(mContext.getResources().getColor(R.color.gray_b8b8b8));
                viewHolder.tvCreateTime.setTextColor(mContext.getResources().getColor(R.color.gray_b8b8b8));
            } else {
                viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.normal_text));
                viewHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                viewHolder.ivEdit.setVisibility(View.VISIBLE);
                viewHolder.tvProjectRecommend.setTextColor(mContext.getResources().getColor(R.color.normal_text));
                viewHolder.tvCreateTime.setTextColor(mContext.getResources().getColor(R.color.gray_666666));
            }
            //编辑、停止、删除
            viewHolder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared popup layout also holds an ll_firend row, which is hidden here so
                    // only the edit, stop and delete actions show.
                    mPopWindowView.findViewById(R.id.ll_firend).setVisibility(View.GONE);
                    TextView tvEdit = (TextView) mPopWindowView.findViewById(R.id.tv_edit);
                    TextView tvStop = (TextView) mPopWindowView.findViewById(R.id.tv_stop);
                    TextView tvDelete = (TextView) mPopWindowView.findViewById(R.id.tv_delete);
                    tvEdit.setVisibility(View.VISIBLE);
                    tvStop.setVisibility(View.VISIBLE);
                    tvDelete.setVisibility(View.VISIBLE);


                    int[] mloc = new int[2];
                    v.getLocationOnScreen(mloc);
                    int offsetX = 0;
                    int offsetY = 0;
                    // Before the popup has been laid out, its width is 0, so it is measured
                    // instead. The width is needed to right-align the popup.
                    if (mPopWindowView.getWidth() > 0) {
                        offsetX = mPopWindowView.getWidth();
                    } else {
                        offsetX = ViewUtil.getViewMeasuredWidth(mPopWindowView);
                    }
                    // 弹窗右边与按钮右边对齐
                    offsetX = -offsetX + v.getWidth();
                    // With a popup 300 px wide and a 48 px icon, offsetX is 48 - 300 = -252. This
                    // shifts the popup left so its right edge meets the icon's, and offsetY 0
                    // places it directly below the icon.
                    mPopupWindow.showAsDropDown(v, offsetX, offsetY);

                    // The action listeners are reassigned on each tap because the popup view is
                    // shared by all rows. Each closure captures this row's item, so the card
                    // tapped last is the one acted on.
                    tvEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup is dismissed first, then the action is forwarded only if a
                            // listener is set. Without a listener, the tap just closes the menu.
                            dismissPopwindow();
                            if (listener != null) {
                                listener.edit(item);
                            }

                        }
                    });

                    tvStop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissPopwindow();
                            if (listener != null) {
                                listener.stop(item.getId());
                            }

                        }
                    });

                    tvDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissPopwindow();
                            if (listener != null) {
                                listener.delete(item.getId());
                            }

                        }
                    });


                    mPopWindowView.findViewById(R.id.tv_no_look_one).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopWindowUtil.getInstance().Dissmiss();
                        }
                    });
                    mPopWindowView.findViewById(R.id.tv_no_look_all).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopWindowUtil.getInstance().Dissmiss();
                        }
                    });
                }
            });
            // 招工对象：工人或班组长
            String workClass = item.getJobObj();
            // A job object of "4" is labelled 工人. Any other non-empty value, e.g. "5", is labelled
            // 班组长, and an empty one hides the label.
            if (!TextUtils.isEmpty(workClass)) {
                viewHolder.tvWorkJob.setVisibility(View.VISIBLE);
                viewHolder.tvWorkJob.setText("4".equals(workClass) ? "工人" : "班组长");
            } else {
                viewHolder.tvWorkJob.setVisibility(View.GONE);
            }

            String title = item.getJobProname();
            String workType = item.getJobGzname();
            viewHolder.tvTitle.setText(StringUtil.getNotNullString(title));

            viewHolder.tvWorkType.setText(StringUtil.getNotNullString(workType));
            String time = item.getJobProtime();
            if (!TextUtils.isEmpty(time)) {
                // When DateUtil.moreThanCurrentTime returns true for the yyyy-MM-dd start date,
                // the label reads 已开工. Otherwise it shows the date followed by 开工.
                boolean isMoreThanCurrentTime = DateUtil.moreThanCurrentTime(time, "yyyy-MM-dd");
                viewHolder.tvTime.setVisibility(View.VISIBLE);
                String timeTip = isMoreThanCurrentTime ? "已开工" : time + "开工";
                viewHolder.tvTime.setText(timeTip);
            } else {
                viewHolder.tvTime.setVisibility(View.GONE);
            }

            String createTime = item.getJobIntime();
            if (!TextUtils.isEmpty(createTime)) {
                try {
                    // Reformats the stored creation time to date only. If parsing fails, the raw
                    // string is shown.
                    Date date = DateUtil.getDateFormat().parse(createTime);
                    viewHolder.tvCreateTime.setText(DateUtil.getFormatDateTime(date, "yyyy-MM-dd"));
                } catch (ParseException e) {
                    e.printStackTrace();
                    viewHolder.tvCreateTime.setText(createTime);
                }
            }
            String recommend = item.getJobContent();
            viewHolder.tvProjectRecommend.setText(StringUtil.getNotNullString(recommend));
            String address = item.getJobAddress();
            if (!TextUtils.isEmpty(address)) {
                Map<String, String> addressMap = StringUtil.addressResolution(address);
                String cityName = null, provinceName = null;
                if (addressMap != null) {
                    cityName = addressMap.get("city");
                    provinceName = addressMap.get("province");
                }

                // The city is shown if present, else the province, else the whole address string.
                // For example, a map with an empty city and a non-empty province shows the
                // province. A null map also falls back to the whole address.
                if (addressMap != null && (!TextUtils.isEmpty(cityName) || !TextUtils.isEmpty(provinceName))) {
                    if (!TextUtils.isEmpty(cityName)) {
                        viewHolder.tvAddress.setText(cityName);
                    } else if (!TextUtils.isEmpty(provinceName)) {
                        viewHolder.tvAddress.setText(provinceName);
                    }
                } else {
                    viewHolder.tvAddress.setText(address);
                }
                viewHolder.tvAddress.setVisibility(View.VISIBLE);

            } else {
                viewHolder.tvAddress.setVisibility(View.GONE);
            }
            String personNum = item.getApplyNum();
            // An empty or null applicant count becomes "0" before it is formatted into the
            // num_people_recruit string.
            if (TextUtils.isEmpty(personNum)) {
                personNum = "0";
            }
            viewHolder.tvRecruitNum.setText(mContext.getString(R.string.num_people_recruit, personNum));
        }
    }

    /**
     * Closes the shared popup. Each of the three actions calls this before notifying the listener.
     */
    private void dismissPopwindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Holds the card's views, looked up by id once per inflated item so that binding does not
     * search the view tree again.
     */
    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {

        TextView tvCreateTime;
        TextView tvWorkJob;
        ImageView ivEdit;
        TextView tvTitle;
        ExpandTextView tvProjectRecommend;
        TextView tvAddress;
        TextView tvTime;
        TextView tvWorkType;
        TextView tvRecruitNum;


        public ViewHolder(View itemView) {
            super(itemView);
            tvCreateTime = (TextView) itemView.findViewById(R.id.tv_create_time);
            tvWorkJob = (TextView) itemView.findViewById(R.id.tv_work_job);
            ivEdit = (ImageView) itemView.findViewById(R.id.iv_edit);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvProjectRecommend = (ExpandTextView) itemView.findViewById(R.id.tv_project_recommend);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvWorkType = (TextView) itemView.findViewById(R.id.tv_work_type);
            tvRecruitNum = (TextView) itemView.findViewById(R.id.tv_recruit_num);
        }
    }

    /**
     * This stays null until setListener is called. Each popup action checks it, so without a
     * listener the actions only close the popup.
     */
    private RecruitListener listener;

    /**
     * Receives the popup actions: edit gets the full bean, while stop and delete get only its id.
     */
    public interface RecruitListener {
        void edit(RecruitBean bean);

        void stop(String id);

        void delete(String id);
    }

    public void setListener(RecruitListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the popup once; the content view is inflated only if absent, and both guards make
     * repeated calls do nothing. Being focusable and outside-touchable with a background drawable
     * lets a tap outside or the back key close the popup. WRAP_CONTENT sizing is why its width has
     * to be measured before the first show.
     */
    private void createPopwindow() {
        if (mPopupWindow == null) {
            if (mPopWindowView == null) {
                mPopWindowView = View.inflate(mContext, R.layout.layout_friend_circle_popwindow, null);
            }
            mPopupWindow = new PopupWindow(mContext);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setContentView(mPopWindowView);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setAnimationStyle(R.style.popup_window_anim);
        }
    }

}
