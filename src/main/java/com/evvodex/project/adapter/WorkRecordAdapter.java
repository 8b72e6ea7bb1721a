/*
 * Shows a list of work record entries; each row has the author's avatar, name, time, team,
 * content, grouped worker names, photos, a location line and a colored type badge.
 * onBindItemViewHolder fills one row from a WorkRecordItem, using changeTx for the badge. Rows for
 * the current user's own non-sign-in entries also get a delete button. The constructor builds one
 * PopupWindow through createPopwindow, and every row shares it: showPopwindow places it above the
 * tapped button, and each tap rewires its delete text to that row. Deletion itself is left to the
 * Listenter given to setListenter.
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
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.FriendCircleView;
import com.evvodex.project.view.UserIconView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * 工程流水adapter
 */
public class WorkRecordAdapter extends BaseRecycleAdapter<WorkRecordBean.WorkRecordItem, WorkRecordAdapter.ViewHolder> {

    /**
     * Used to inflate the popup, to open the user detail page and to launch the image pager; the
     * image pager call casts it, so it must be an Activity there.
     */
    private Context mContext;
    /**
     * Read once in the constructor, so an adapter already created does not see a later change of
     * the logged-in user.
     */
    private String mCurUid;
    /**
     * Shared scratch list that is refilled on each photo tap; it holds only the URLs of the last
     * tapped row.
     */
    private List<String> imagesList = new ArrayList<>();

    /**
     * txArr, bgArr and srcArr are parallel arrays indexed by the badge index passed to changeTx,
     * so an entry added to one needs matching entries in the other two.
     */
    private String[] txArr = {"质量", "行为", "安全", "考勤", "签到"};
    private int[] bgArr = {R.drawable.shape_corner_green_bg, R.drawable.shape_corner_blue_bg,
            R.drawable.shape_corner_red_bg, R.drawable.shape_corner_light_blue_bg, R.drawable.shape_corner_yellow_bg};
    private int[] srcArr = {R.drawable.ic_quality, R.drawable.ic_action, R.drawable.ic_safe, R.drawable.ic_location_white, R.drawable.ic_sign_in};

    /* 删除回调 */
    private Listenter listenter;
    /**
     * Receives the row's item and the adapter position captured when that row was bound.
     */
    public interface Listenter {
        void onDelete(WorkRecordBean.WorkRecordItem item, int position);
    }

    /* 删除弹窗 */
    private PopupWindow mPopupWindow;
    /**
     * Content of mPopupWindow, inflated once; its tv_delete listener is replaced on every tap of a
     * delete button.
     */
    private View mPopWindowView; //PopWindow视图

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // Every row uses this one layout, matching getOtherItemViewType returning 0.
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_work_record, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, final int position) {
        super.onBindItemViewHolder(holder, position);
        final ViewHolder viewHolder = holder;
        final WorkRecordBean.WorkRecordItem item = getItem(position);

        if (item != null) {
            // INVISIBLE still takes layout space while GONE does not, so only the first row keeps
            // the top spacer.
            if (position == 0) {
                viewHolder.vTop.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.vTop.setVisibility(View.GONE);
            }

            // Delete is offered only when a current user id exists, it equals the entry's author,
            // and the entry is not a sign-in (type "5").
            if (!TextUtils.isEmpty(mCurUid) && mCurUid.equals(item.getUserId()) && !"5".equals(item.getWlType())) { // 用户ID相等，允许删除
                viewHolder.rlDelete.setVisibility(View.VISIBLE);
                viewHolder.rlDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPopwindow(v);

                        // tv_delete lives in the shared popup view, so it is rewired on each tap
                        // to make the delete act on this row's item and position.
                        TextView tvDelete = (TextView) mPopWindowView.findViewById(R.id.tv_delete);
                        tvDelete.setVisibility(View.VISIBLE);
                        tvDelete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_white_del, 0, 0, 0);
                        tvDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The popup closes before the listener runs, and it closes even
                                // when no listener is set.
                                if (mPopupWindow != null) {
                                    mPopupWindow.dismiss();
                                }
                                Log.i("onDelete", "show：" + position);
                                if (listenter != null) {
                                    listenter.onDelete(item, position);
                                }
                            }
                        });
                    }
                });
            } else {
                // Also needed for reused rows, which may have shown the button for an earlier
                // item.
                viewHolder.rlDelete.setVisibility(View.GONE);
            }

            String userFace = item.getUserFace();

            // State "2" marks a revoked entry; changeTx also checks it and switches the badge to
            // the gray background.
            if ("2".equals(item.getState())) {
                viewHolder.ivRevoked.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivRevoked.setVisibility(View.GONE);
            }

            // 图片展示
            final List<WorkRecordBean.Pic> picList = item.getPicList();

            viewHolder.userIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatUserDetailFragment.luanch(mContext, item.getUserId(), ChatUserDetailFragment.PageType.FriendDetail);
                }
            });

            if (!TextUtils.isEmpty(userFace)) {
                // A face value without "http" is treated as a server-relative path and expanded
                // with KtpApi.getServerUrl.
                if (!userFace.contains("http")) {
                    userFace = KtpApi.getServerUrl(userFace);
                }
            }
            // Loaded for an empty face too, so a reused row shows the default icon, not the avatar it
            // showed before.
            viewHolder.userIconView.loadWithSexFace("", userFace);

            // 隐藏签到布局
            viewHolder.rlSignIn.setVisibility(View.GONE);
            // The sign-in layout is always hidden here and the normal layout shown, so only the
            // normal fields are filled below.
            viewHolder.llNormal.setVisibility(View.VISIBLE);

            // 名称
            viewHolder.tvName.setText(StringUtil.getNotNullString(item.getUserName()));

            // 时间
            viewHolder.tvTime.setText(StringUtil.getNotNullString(item.getCreateTime()));

            // 描述
            String content = item.getContent();
            // The content, team and people lines are hidden when empty, so a reused row doesn't
            // keep old text or show a blank line.
            if (!TextUtils.isEmpty(content)) {
                viewHolder.tvContent.setVisibility(View.VISIBLE);
                viewHolder.tvContent.setText(content);
            } else {
                viewHolder.tvContent.setVisibility(View.GONE);
            }

            // 班组
            String department = item.getDepartment();
            if (!TextUtils.isEmpty(department)) {
                viewHolder.tvDepartment.setVisibility(View.VISIBLE);
                viewHolder.tvDepartment.setText(department);
            } else {
                viewHolder.tvDepartment.setVisibility(View.GONE);
            }

            // 人员
            List<WorkRecordBean.Worker> workerList = item.getWorkerList();
            if (workerList != null && workerList.size() > 0) {

                int size = workerList.size();

                // Groups workers by team name in a HashMap, so groups come out in no fixed order,
                // while workers keep their list order within a group.
                Map<String, List<WorkRecordBean.Worker>> keyMap = new HashMap<>();
                for (WorkRecordBean.Worker worker:workerList) {
                    List<WorkRecordBean.Worker> list = keyMap.get(worker.getTeamName());
                    if (list == null) {
                        list = new ArrayList<>();
                        list.add(worker);
                        keyMap.put(worker.getTeamName(), list);
                    } else {
                        list.add(worker);
                    }
                }

                StringBuilder buffer = new StringBuilder();

                Set<String> keySet = keyMap.keySet();

                // Each group is written as the team name, a space, then worker names separated by
                // "、"; a single team A with workers X and Y gives "A X、Y".
                for (String s:keySet) {
                    List<WorkRecordBean.Worker> list = keyMap.get(s);
                    if (list != null && list.size() > 0) {
                        buffer.append(s);
                        buffer.append(" ");
                        for (int i = 0; i < list.size(); i++) {
                            WorkRecordBean.Worker worker = list.get(i);
                            if (worker != null) {
                                String userName = worker.getUserName();
                                buffer.append(userName);
                                if ((i != size -1) && !TextUtils.isEmpty(userName)) {
                                    buffer.append("、");
                                }
                            }
                        }
                    }
                }

                String workerName = buffer.toString();
                if (!TextUtils.isEmpty(workerName)) {
                    // A single trailing "、" is cut off before the text is displayed.
                    if (workerName.length() > 1 && workerName.endsWith("、")) {
                        workerName = workerName.substring(0, workerName.length() - 1);
                    }
                    viewHolder.tvPeople.setVisibility(View.VISIBLE);
                    viewHolder.tvPeople.setText(workerName);
                } else {
                    viewHolder.tvPeople.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tvPeople.setVisibility(View.GONE);
            }

            // 位置
            String wlType = item.getWlType();
            String address = item.getAddress();
            if (TextUtils.isEmpty(address)) {
                // An empty address falls back to the location name from getLbsName.
                address = item.getLbsName();
            }

            if ("5".equals(wlType)) { // 签到
                // Sign-in rows hide the photo grid and show the address line only when some
                // address exists.
                viewHolder.friendCircleView.setVisibility(View.GONE);

                viewHolder.tvAddress.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
                viewHolder.tvAddress.setText(StringUtil.getNotNullString(address));

            } else { // 其他类型
                // Other rows always show the location line, which falls back to the project name
                // when there is no other text.
                viewHolder.tvAddress.setVisibility(View.VISIBLE);
                viewHolder.friendCircleView.setWorkRecord(true);
                viewHolder.friendCircleView.setWorkRecordList(picList);
                viewHolder.friendCircleView.setOnItemClickListener(new FriendCircleView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int i) {
                        // The list is rebuilt from this row's picList on each tap, so the pager
                        // gets this row's URLs, opening at index i.
                        if (imagesList.size() > 0) {
                            imagesList.clear();
                        }
                        for (WorkRecordBean.Pic pic:picList) {
                            imagesList.add(pic.getPic());
                        }
                        ImagePagerActivity.launch((Activity) mContext, i, imagesList.toArray(new String[imagesList.size()]));
                    }

                    @Override
                    public void onItemLongClick(View view, int i) {

                    }
                });

                String pwName = item.getPwName();
                String ppwName = item.getpPwName();

                // With a point name the line is parent point + point + a space + address, so "A",
                // "B" and "C" give "AB C"; without one it is parent point + address, and with no
                // address it is the current project name.
                if (!TextUtils.isEmpty(pwName)) { // 巡检点位
                    viewHolder.tvAddress.setText(StringUtil.getNotNullString(ppwName) + pwName + " " + StringUtil.getNotNullString(address));
                } else {
                    if (!TextUtils.isEmpty(address)) {
                        viewHolder.tvAddress.setText(StringUtil.getNotNullString(ppwName) + StringUtil.getNotNullString(address));
                    } else {
                        String projectName = KtpApp.getProjectName();
                        viewHolder.tvAddress.setText(StringUtil.getNotNullString(projectName));
                    }
                }
            }

            // 类型，序号对应txArr
            if (!TextUtils.isEmpty(wlType)) {
                // wlType codes map to txArr indexes as "1"→0, "2"→2, "3"→1, "4"→3, "5"→4, so type
                // "2" shows 安全 with the red background.
                switch (wlType) {
                    case "1": // 质量
                        changeTx(viewHolder.tvType, 0, item.getState());
                        break;
                    case "2": // 安全
                        changeTx(viewHolder.tvType, 2, item.getState());
                        break;
                    case "3": // 行为
                        changeTx(viewHolder.tvType, 1, item.getState());
                        break;
                    case "4": // 考勤
                        changeTx(viewHolder.tvType, 3, item.getState());
                        break;
                    case "5": // 签到
                        changeTx(viewHolder.tvType, 4, item.getState());
                        break;
                }
            }
        }
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // Only one item view type exists.
        return 0;
    }

    /**
     * ButterKnife.bind in the constructor fills these fields, matching each field to its id.
     */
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
        @BindView(R.id.ll_normal)
        LinearLayout llNormal;

        // 签到layout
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

        // 第一条距离顶部margin值调整
        @BindView(R.id.v_top)
        View vTop;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Must come after bind, because friendCircleView is null until bind fills it.
            friendCircleView.setWorkRecord(true);
        }
    }

    public WorkRecordAdapter(Context context) {
        this.mContext = context;
        // createPopwindow inflates with mContext, so the context must be stored before it runs.
        this.mCurUid = UserInfoManager.getInstance().getUserId();
        createPopwindow();
    }

    /**
     * changeTx:设置类型、背景
     */
    private void changeTx(TextView textView, int type, String state) {
        // type must be 0 to 4; any other index throws ArrayIndexOutOfBoundsException.
        textView.setText(txArr[type]);
        textView.setCompoundDrawablesWithIntrinsicBounds(srcArr[type], 0, 0, 0);

        // Revoked entries (state "2") get the gray background but keep their type's text and icon.
        if ("2".equals(state)) {
            textView.setBackgroundResource(R.drawable.shape_corner_gary_bg);
        } else {
            textView.setBackgroundResource(bgArr[type]);
        }
    }

    /**
     * createPopwindow:创建删除弹窗
     */
    private void createPopwindow() {
        // The null checks make sure the popup and its view are built at most once per adapter.
        if (mPopupWindow == null) {
            if (mPopWindowView == null) {
                mPopWindowView = View.inflate(mContext, R.layout.layout_friend_circle_popwindow, null);
            }
            TextView tvDelete = (TextView) mPopWindowView.findViewById(R.id.tv_delete);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvDelete.getLayoutParams();
            // 10 dp is converted to pixels for the delete text's bottom margin.
            layoutParams.bottomMargin = DensityUtils.dipTopx(mContext, 10);
            tvDelete.setLayoutParams(layoutParams);

            mPopWindowView.findViewById(R.id.ll_pop).setBackgroundResource(R.drawable.ic_down_bg);

            // 创建PopuWindow对象
            mPopupWindow = new PopupWindow(mContext);
            // 指定弹框的背景
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setContentView(mPopWindowView);
            // 指定宽高
            mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置焦点
            mPopupWindow.setFocusable(true);
            // 设置可触
            mPopupWindow.setTouchable(true);

            // 点对返按钮，点击外部区域会消失，前提是需要设置Background 。
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setAnimationStyle(R.style.popup_window_anim);
        }
    }

    /**
     * showPopwindow:显示删除弹窗
     */
    private void showPopwindow(View view) {

        int[] location = new int[2];
        view.getLocationOnScreen(location); //获取这个view在整个屏幕上的位置值！
        Log.i("showPopwindow", "location[0]:"+ location[0] + " location[1]:"+location[1]);

        // The popup's left edge lines up with the anchor's left edge, and its y is the anchor's
        // top minus 1.9 times its height; an anchor at y 800 with height 100 puts the popup at y
        // 610.
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], (int) (location[1] - (view.getHeight() * 1.9)));
    }

    /**
     * May stay unset; a delete tap then only dismisses the popup.
     */
    public void setListenter(Listenter listenter) {
        this.listenter = listenter;
    }
}
