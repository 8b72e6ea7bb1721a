/*
 * Lists the work records behind a quality-check statistic, one list_item_work_record row per
 * QualityCheckStatisticsDetailModel.WorkRecordItem. onBindItemViewHolder fills the avatar, name,
 * time, content, department, per-team worker names, an address line and a coloured type tag. The
 * tag comes from changeTx, which reads three parallel arrays by an index chosen from the record's
 * wlType. The constructor reads the current user id and builds one PopupWindow through
 * createPopwindow, and showPopwindow places it above an anchor view. The stored Context launches
 * screens and must be an Activity for image taps.
 */
package com.evvodex.project.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.bean.WorkRecordBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.fragment.ChatUserDetailFragment;
import com.evvodex.project.model.QualityCheckStatisticsDetailModel;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.FriendCircleView;
import com.evvodex.project.view.UserIconView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QualityCheckStatisticsDetailAdapter extends BaseRecycleAdapter {
    /**
     * Created once in the constructor, so showPopwindow can rely on it being non-null.
     */
    private PopupWindow mPopupWindow;
    private View mPopWindowView;
    private List<String> imagesList = new ArrayList<>();
    /**
     * Used for the avatar click, the popup inflation and the image pager. It is cast to Activity
     * when an image is tapped.
     */
    private Context mContext;
    private Listenter listenter;
    /**
     * txArr, bgArr and srcArr are parallel: index i gives a tag's label, its coloured background
     * and its left icon. All three must keep the same length and order.
     */
    private String[] txArr = {"质量", "行为", "安全", "考勤", "签到"};
    private int[] bgArr = {R.drawable.shape_corner_green_bg, R.drawable.shape_corner_blue_bg,
            R.drawable.shape_corner_red_bg, R.drawable.shape_corner_light_blue_bg, R.drawable.shape_corner_yellow_bg};
    private int[] srcArr = {R.drawable.ic_quality, R.drawable.ic_action, R.drawable.ic_safe,
            R.drawable.ic_location_white, R.drawable.ic_sign_in};
    /**
     * Id of the signed-in user, read once at construction and not refreshed afterwards.
     */
    private String mCurUid;

    public QualityCheckStatisticsDetailAdapter(Context mContext) {
        this.mContext = mContext;
        mCurUid = UserInfoManager.getInstance().getUserId();
        createPopwindow();
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_work_record, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder viewHolder, int position) {
        super.onBindItemViewHolder(viewHolder, position);
        ViewHolder holder = (ViewHolder) viewHolder;
        final QualityCheckStatisticsDetailModel.WorkRecordItem item = (QualityCheckStatisticsDetailModel.WorkRecordItem) getItem(position);
        if (item != null) {
            // The first row keeps vTop's space as INVISIBLE, while later rows remove it with GONE,
            // so only the top row carries that gap.
            if (position == 0) {
                holder.vTop.setVisibility(View.INVISIBLE);
            } else {
                holder.vTop.setVisibility(View.GONE);
            }
            String iconLink = item.getUserFace();
            // State "2" marks a revoked record. It shows the revoked badge here and gets a grey
            // tag background in changeTx.
            if ("2".equals(item.getState())) {
                holder.ivRevoked.setVisibility(View.VISIBLE);
            } else {
                holder.ivRevoked.setVisibility(View.GONE);
            }
            final List<String> picList = item.getPicList();
            // The listener captures the final item, so a reused row opens the profile of the
            // record it was last bound to.
            holder.userIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatUserDetailFragment.luanch(mContext, item.getUserId(), ChatUserDetailFragment.PageType.FriendDetail);
                }
            });
            if (!TextUtils.isEmpty(iconLink)) {
                // Paths without "http" are treated as relative and resolved against the server
                // URL.
                if (!iconLink.contains("http")) {
                    iconLink = KtpApi.getServerUrl(iconLink);
                }
            }
            // Loaded for an empty link too, so a reused row shows the default icon, not the avatar it
            // showed before.
            holder.userIconView.loadWithSexFace("", iconLink);

            holder.rlSignIn.setVisibility(View.GONE);
            holder.llNormal.setVisibility(View.VISIBLE);
            //设置名字
            holder.tvName.setText(StringUtil.getNotNullString(item.getUserName()));
            //设置创建日期时间
            holder.tvTime.setText(StringUtil.getNotNullString(item.getCreateTime()));

            String content = item.getContent();
            // Empty content hides its view rather than leaving a blank line, and a later bind with
            // text shows it again; department works the same way.
            if (!TextUtils.isEmpty(content)) {
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText(content);
            } else {
                holder.tvContent.setVisibility(View.GONE);
            }

            String department = item.getDepartment();
            if (!TextUtils.isEmpty(department)) {
                holder.tvDepartment.setVisibility(View.VISIBLE);
                holder.tvDepartment.setText(department);
            } else {
                holder.tvDepartment.setVisibility(View.GONE);
            }
            // Workers are grouped by team name and written as the team name, a space, and its
            // workers' names joined by "、".
            List<WorkRecordBean.Worker> workerList = item.getWorkerList();
            if (workerList != null && workerList.size() > 0) {
                int workSize = workerList.size();
                // HashMap keeps no insertion order, so teams may appear in any order, though
                // workers inside a team keep their list order.
                Map<String, List<WorkRecordBean.Worker>> map = new HashMap<>();
                for (WorkRecordBean.Worker worker : workerList) {
                    List<WorkRecordBean.Worker> list = map.get(worker.getTeamName());
                    if (list == null) {
                        list = new ArrayList<>();
                        list.add(worker);
                        map.put(worker.getTeamName(), list);
                    } else {
                        list.add(worker);
                    }
                }
                StringBuilder builder = new StringBuilder();
                Set<String> keys = map.keySet();
                for (String key : keys) {
                    List<WorkRecordBean.Worker> workers = map.get(key);
                    if (workers != null && workers.size() > 0) {
                        builder.append(key);
                        builder.append(" ");
                        for (int i = 0; i < workers.size(); i++) {
                            WorkRecordBean.Worker worker = workers.get(i);
                            if (worker != null) {
                                String workName = worker.getUserName();
                                builder.append(workName);
                                // The separator is skipped only when i equals the total worker
                                // count minus one, not the team's size. Example: A and B in team X
                                // and C in team Y give workSize 3. X appends "X A、B、", and Y
                                // appends "Y C、" since its only index is 0. If X comes first, the
                                // result is "X A、B、Y C、".
                                if (i != workSize - 1) {
                                    if (!TextUtils.isEmpty(workName)) {
                                        builder.append("、");
                                    }
                                }
                            }
                        }
                    }
                }
                String personString = builder.toString();
                if (!TextUtils.isEmpty(personString)) {
                    // Removes the one trailing separator left by the loop, turning "X A、B、Y C、"
                    // into "X A、B、Y C". A string that is only "、" is kept as it is.
                    if (personString.length() > 1 && personString.endsWith("、")) {
                        personString = personString.substring(0, personString.length() - 1);
                    }
                    holder.tvPeople.setVisibility(View.VISIBLE);
                    holder.tvPeople.setText(personString);
                } else {
                    holder.tvPeople.setVisibility(View.GONE);
                }

            } else {
                holder.tvPeople.setVisibility(View.GONE);
            }

            String type = item.getWlType();
            String address = item.getAddress();
            // Type "5" records show no images, and the address line appears only when an address
            // is present.
            if ("5".equals(type)) {
                holder.friendCircleView.setVisibility(View.GONE);
                holder.tvAddress.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
                holder.tvAddress.setText(StringUtil.getNotNullString(address));
            } else {
                // Other types show the record's pictures. Tapping one opens ImagePagerActivity at
                // that index over the whole picture list, and nothing happens when the list is
                // null or empty.
                holder.friendCircleView.setWorkRecord(true);
                holder.friendCircleView.setUrlList(picList);
                holder.friendCircleView.setOnItemClickListener(new FriendCircleView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (picList != null && picList.size() > 0) {
                            // Casts mContext to Activity, so an adapter built with a non-Activity
                            // Context throws ClassCastException on this tap.
                            ImagePagerActivity.launch((Activity) mContext, position, picList.toArray(new String[picList.size()]));
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                });
                String parentPwName = item.getpPwName();
                String pwName = item.getPwName();
                holder.tvAddress.setVisibility(View.VISIBLE);
                // With a pwName the line is parent name + pwName + space + address, for example
                // "A", "B", "C" giving "AB C". Without one it is parent name + address. With
                // neither pwName nor address it falls back to the app's project name.
                if (!TextUtils.isEmpty(pwName)) {
                    holder.tvAddress.setText(StringUtil.getNotNullString(parentPwName) + pwName + " " + StringUtil.getNotNullString(address));
                } else {
                    if (!TextUtils.isEmpty(address)) {
                        holder.tvAddress.setText(StringUtil.getNotNullString(parentPwName) + StringUtil.getNotNullString(address));
                    } else {
                        String projectName = KtpApp.getProjectName();
                        holder.tvAddress.setText(StringUtil.getNotNullString(projectName));
                    }
                }
            }
            if (!TextUtils.isEmpty(type)) {
                // wlType picks the tag slot: "1"→0, "2"→2, "3"→1, "4"→3, "5"→4. An empty or other
                // type leaves the tag as the reused row last had it.
                switch (type) {
                    case "1":
                        changeTx(holder.tvType, 0, item.getState());
                        break;
                    case "2":
                        changeTx(holder.tvType, 2, item.getState());
                        break;
                    case "3":
                        changeTx(holder.tvType, 1, item.getState());
                        break;
                    case "4":
                        changeTx(holder.tvType, 3, item.getState());
                        break;
                    case "5":
                        changeTx(holder.tvType, 4, item.getState());
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Sets the label and left icon from slot i and the background from bgArr[i]. State "2" always
     * gets the grey background instead. i must be 0 to 4.
     */
    private void changeTx(TextView tvType, int i, String state) {
        tvType.setText(txArr[i]);
        tvType.setCompoundDrawablesWithIntrinsicBounds(srcArr[i], 0, 0, 0);
        if ("2".equals(state)) {
            tvType.setBackgroundResource(R.drawable.shape_corner_gary_bg);
        } else {
            tvType.setBackgroundResource(bgArr[i]);
        }
    }

    /**
     * 创建popwindow
     */
    private void createPopwindow() {
        // The null checks make a repeated call reuse the existing window and view instead of
        // building new ones.
        if (mPopupWindow == null) {
            if (mPopWindowView == null) {
                mPopWindowView = View.inflate(mContext, R.layout.layout_friend_circle_popwindow, null);
            }
            TextView tvContent = mPopWindowView.findViewById(R.id.tv_delete);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
            // Gives the delete text a 10 dp bottom margin, converted to pixels for the screen
            // density.
            params.bottomMargin = DensityUtils.dipTopx(mContext, 10);
            tvContent.setLayoutParams(params);
            mPopWindowView.findViewById(R.id.ll_pop).setBackgroundResource(R.drawable.ic_down_bg);
            mPopupWindow = new PopupWindow(mContext);
            // PopupWindow needs a background drawable for outside touches to dismiss it on older
            // platform versions, so an empty BitmapDrawable is set.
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

    /**
     * 显示popwindow
     */
    private void showPopwindow(View anchor) {
        //获取view在屏幕的位置
        int[] location = new int[2];
        // location receives the anchor's left and top in screen pixels.
        anchor.getLocationOnScreen(location);

        Log.i("showPopwindow", "location[0]:" + location[0] + " location[1]:" + location[1]);

        // Places the window at the anchor's x and 1.9 anchor heights above its top. For a top of
        // 800 and a height of 50 that is 800 - 95 = 705, cast to int.
        mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], (int) (location[1] - anchor.getHeight() * 1.9));
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {

        @BindView(R.id.iv_head)
        UserIconView userIconView;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_department)
        TextView tvDepartment;

        @BindView(R.id.tv_time)
        TextView tvTime;

        @BindView(R.id.tv_type)
        TextView tvType;

        @BindView(R.id.tv_content)
        TextView tvContent;

        @BindView(R.id.tv_people)
        TextView tvPeople;

        @BindView(R.id.fcv_img)
        FriendCircleView friendCircleView;

        @BindView(R.id.tv_address)
        TextView tvAddress;

        //sign
        @BindView(R.id.ll_normal)
        LinearLayout llNormal;

        @BindView(R.id.rl_sign_in)
        RelativeLayout rlSignIn;

        @BindView(R.id.iv_head_sign)
        AppCompatImageView userIconSign;

        @BindView(R.id.tv_name_sign)
        TextView tvNameSign;

        @BindView(R.id.tv_department_sign)
        TextView tvDepartmentSign;

        @BindView(R.id.tv_time_sign)
        TextView tvTimeSign;

        @BindView(R.id.tv_type_sign)
        TextView tvTypeSign;

        @BindView(R.id.tv_address_sign)
        TextView tvAddressSign;

        @BindView(R.id.iv_revoked)
        ImageView ivRevoked;

        @BindView(R.id.rl_delete)
        RelativeLayout rlDelete;

        @BindView(R.id.v_top)
        View vTop;


        /**
         * Each new holder hides the delete area and switches the image grid to work-record mode
         * once; binding does not touch rlDelete again.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rlDelete.setVisibility(View.GONE);
            friendCircleView.setWorkRecord(true);
        }
    }

    /**
     * Delete callback taking the item and its adapter position. setListenter stores one listener
     * and replaces any earlier one.
     */
    public interface Listenter {
        void onDelete(QualityCheckStatisticsDetailModel.WorkRecordItem item, int position);
    }

    public void setListenter(Listenter listenter) {
        this.listenter = listenter;
    }
}
