/*
 * Shows a user's own job-seeking posts in a recycler list and offers actions on each row through
 * one shared popup menu. The constructor builds the popup once. Each bind styles a row by its
 * publish state and fills in the title, day, description, size, city and start-time views. Tapping
 * a row's edit icon re-wires the popup's buttons to that row's item and shows the popup under the
 * icon, so edit, stop and delete act on the row tapped most recently. Actions reach the host only
 * through a RecruitListener given to setListener, and are dropped while none is set.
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
import com.evvodex.project.bean.JobLooking;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ExpandTextView;

import java.util.Date;
import java.util.Map;

public class JobLookingAdapter extends BaseRecycleAdapter {

    /**
     * One popup is shared by every row. The constructor creates it; after that it is only shown
     * and dismissed, never recreated.
     */
    private PopupWindow mPopupWindow;
    /**
     * Content view of the shared popup. Its child views are looked up and re-wired on every
     * edit-icon tap.
     */
    private View mPopWindowView;
    /**
     * May stay null; every action handler checks it before calling.
     */
    private RecruitListener listener;
    private Context mContext;

    /**
     * The context must be stored before createPopwindow runs, because the popup is inflated with
     * it; it is also used later for color lookups.
     */
    public JobLookingAdapter(Context context) {
        this.mContext = context;
        createPopwindow();
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent, which leaves attachment to the
        // RecyclerView.
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_my_job_looking, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View convertView, int viewType) {
        return new ViewHolder(convertView);
    }

    /**
     * Row styling follows pubState. 0 uses the normal colors with no title icon. 2 greys the texts
     * and puts an icon before the title. Any other value uses the normal colors with no title icon
     * and hides the edit icon.
     */
    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        // Each branch below sets all five styled properties: title color, title icon, description
        // color, time color and edit-icon visibility. This stops a recycled holder from keeping
        // the look of the row it showed before.
        ViewHolder viewHolder = (ViewHolder) holder;
        final JobLooking item = (JobLooking) getItem(position);
        if (item != null) {
            if (item.getPubState() == 0) {
                viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.normal_text));
                viewHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                viewHolder.ivEdit.setVisibility(View.VISIBLE);
                viewHolder.tvProjectRecommend.setTextColor(mContext.getResources().getColor(R.color.normal_text));
                viewHolder.tvTime.setTextColor(mContext.getResources().getColor(R.color.gray_666666));
            } else if (item.getPubState() == 2) {
                viewHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_middle_black_name, 0, 0, 0);
                viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.gray_b8b8b8));
                viewHolder.tvProjectRecommend.setTextColor(mContext.getResources().getColor(R.color.gray_b8b8b8));
                viewHolder.tvTime.setTextColor(mContext.getResources().getColor(R.color.gray_b8b8b8));
                viewHolder.ivEdit.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.normal_text));
                viewHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                viewHolder.tvProjectRecommend.setTextColor(mContext.getResources().getColor(R.color.normal_text));
                viewHolder.tvTime.setTextColor(mContext.getResources().getColor(R.color.gray_666666));
                viewHolder.ivEdit.setVisibility(View.GONE);
            }
            // The handler captures this row's item, so the popup acts on the row whose icon was
            // tapped.
            viewHolder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared layout also holds a group this list does not use, so it is hidden
                    // on every open.
                    mPopWindowView.findViewById(R.id.ll_firend).setVisibility(View.GONE);
                    final TextView tvEdit = (TextView) mPopWindowView.findViewById(R.id.tv_edit);
                    final TextView tvStop = (TextView) mPopWindowView.findViewById(R.id.tv_stop);
                    final TextView tvDelete = (TextView) mPopWindowView.findViewById(R.id.tv_delete);
                    // A post in state 2 offers only deletion. Other states must make edit and stop
                    // visible again, because an earlier tap may have hidden these same shared
                    // views.
                    if (item.getPubState() == 2) {
                        tvEdit.setVisibility(View.GONE);
                        tvStop.setVisibility(View.GONE);
                    } else {
                        tvEdit.setVisibility(View.VISIBLE);
                        tvStop.setVisibility(View.VISIBLE);
                    }
                    tvDelete.setVisibility(View.VISIBLE);
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    // The offset lines up the popup's right edge with the icon's. For a popup
                    // measured at 300 px and a 48 px icon, x is -300 + 48 = -252, so the popup
                    // starts 252 px left of the icon and both right edges meet.
                    int x = -ViewUtil.getViewMeasuredWidth(mPopWindowView);
                    x += v.getWidth();

                    mPopupWindow.showAsDropDown(v, x, 0);

                    // The click handlers are replaced on each open so they refer to the current
                    // row's item and not to one from an earlier tap. Each handler dismisses the
                    // popup before it notifies the listener.
                    tvEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hidePopwindow();
                            if (listener != null) {
                                listener.edit(item);
                            }
                        }
                    });
                    tvStop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hidePopwindow();
                            if (listener != null) {
                                // Stop and delete pass only the post id, while edit hands over the
                                // whole item.
                                listener.stop(item.getId());
                            }
                        }
                    });
                    tvDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hidePopwindow();
                            if (listener != null) {
                                listener.delete(item.getId());
                            }
                        }
                    });
                    // These two entries only close the popup; they call no listener method.
                    View tvNoLookOneMonth = mPopWindowView.findViewById(R.id.tv_no_look_one);
                    tvNoLookOneMonth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hidePopwindow();
                        }
                    });
                    View tvNoLookAll = mPopWindowView.findViewById(R.id.tv_no_look_all);
                    tvNoLookAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hidePopwindow();
                        }
                    });
                }
            });

            // Posts of type 4 show work experience and all other types show team size, each behind
            // its own fixed prefix. For example, type 4 with workAge "3" shows the experience
            // prefix followed by "3". An empty value hides the view instead.
            int pubType = item.getPubType();
            String sizeStr;
            if (pubType == 4) {
                sizeStr = item.getWorkAge();
            } else {
                sizeStr = item.getTeamSize();
            }

            if (!TextUtils.isEmpty(sizeStr)) {
                viewHolder.tvSize.setVisibility(View.VISIBLE);
                sizeStr = pubType == 4 ? "经验" + sizeStr : "规模" + sizeStr;
                viewHolder.tvSize.setText(sizeStr);
            } else {
                viewHolder.tvSize.setVisibility(View.GONE);
            }

            String title = item.getGzName();
            viewHolder.tvTitle.setText(title);

            // createTime is parsed with a minute-precision pattern and formatted again with a
            // day-only pattern, so hours and minutes are dropped.
            Date date = DateUtil.getFormatDate(item.getCreateTime(), "yyyy-MM-dd HH:mm");
            String time = DateUtil.getFormatDateTime(date, "yyyy-MM-dd");
            viewHolder.tvTime.setText(time);

            String content = item.getContent();
            viewHolder.tvProjectRecommend.setText(StringUtil.getNotNullString(content));

            String city = item.getCity();
            if (!TextUtils.isEmpty(city)) {
                // The city string is split into parts. The city part is shown if present,
                // otherwise the province. The raw string is shown when the split returns no map or
                // both parts are empty.
                Map<String, String> map = StringUtil.addressResolution(city);
                String cityName = null;
                String provinceName = null;
                if (map != null) {
                    cityName = map.get("city");
                    provinceName = map.get("province");
                }

                if (map != null && (!TextUtils.isEmpty(cityName) || !TextUtils.isEmpty(provinceName))) {
                    if (!TextUtils.isEmpty(cityName)) {
                        viewHolder.tvCity.setText(cityName);
                    } else if (!TextUtils.isEmpty(provinceName)) {
                        viewHolder.tvCity.setText(provinceName);
                    }
                } else {
                    viewHolder.tvCity.setText(city);
                }

                viewHolder.tvCity.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvCity.setVisibility(View.GONE);
            }

            String workTime = item.getWorkTime();
            // Whether the view is visible depends on whether workTime is empty. The text is the
            // work time followed by a fixed suffix.
            ViewUtil.visible(viewHolder.tvWorkTime, !TextUtils.isEmpty(workTime));
            viewHolder.tvWorkTime.setText(workTime + "到岗");
        }

    }

    /**
     * Accepts a null popup, so action handlers can call it without checking.
     */
    private void hidePopwindow() {
        if (mPopupWindow != null)
            mPopupWindow.dismiss();
    }

    /**
     * Finds its seven views by id once, when the holder is created, so later binds reuse them.
     */
    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        ImageView ivEdit;
        ExpandTextView tvProjectRecommend;
        TextView tvSize;
        TextView tvCity;
        TextView tvWorkTime;

        public ViewHolder(View convertView) {
            super(convertView);
            this.ivEdit = (ImageView) convertView.findViewById(R.id.iv_edit);
            this.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            this.tvProjectRecommend = (ExpandTextView) convertView.findViewById(R.id.tv_project_recommend);
            this.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            this.tvSize = (TextView) convertView.findViewById(R.id.tv_size);
            this.tvCity = (TextView) convertView.findViewById(R.id.tv_city);
            this.tvWorkTime = (TextView) convertView.findViewById(R.id.tv_worktime);
        }
    }

    /**
     * Passing null makes the popup's action entries only close the popup.
     */
    public void setListener(RecruitListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when the popup already exists, and reuses an existing content view, so repeated
     * calls never create a second window.
     */
    private void createPopwindow() {
        if (mPopupWindow == null) {
            if (mPopWindowView == null) {
                mPopWindowView = View.inflate(mContext, R.layout.layout_friend_circle_popwindow, null);
            }

            mPopupWindow = new PopupWindow(mContext);
            // A background drawable is set on the window before its content, focus and
            // outside-touch settings are applied.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setContentView(mPopWindowView);

            // Both dimensions wrap the popup's content, so its size follows which entries are
            // visible.
            mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            //获取焦点
            mPopupWindow.setFocusable(true);
            //点击窗口外消失
            mPopupWindow.setTouchable(true);
            // Together with the focus and touch settings above, a touch outside the window closes
            // it.
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setAnimationStyle(R.style.popup_window_anim);
        }
    }

    /**
     * Host callbacks for the popup actions; each one runs after the popup has been dismissed.
     */
    public interface RecruitListener {
        void edit(JobLooking item);

        void stop(int id);

        void delete(int id);
    }

}
