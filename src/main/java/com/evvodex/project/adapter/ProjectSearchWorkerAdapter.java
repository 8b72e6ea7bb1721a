/*
 * Shows user search results in a RecyclerView, one row per User. Each row shows the name plus a
 * second line. If the current keyword is numeric, the second line is the phone number with the
 * match coloured. Otherwise the name is coloured and the department is shown if enabled.
 * setSearchKeyword sets both the highlight text and that mode, so it should run before rows are
 * bound. Tapping a row hides the soft keyboard and then opens a screen chosen by the
 * SearchWorkerType given at construction.
 */
package com.evvodex.project.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.User;
import com.evvodex.project.fragment.AttendanceStatisticsMyFragment;
import com.evvodex.project.fragment.ChatUserDetailFragment;
import com.evvodex.project.fragment.ProjectSearchWorkerFragment;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.UserIconView;

import java.util.Calendar;

public class ProjectSearchWorkerAdapter extends BaseRecycleAdapter {


    /**
     * Must be an Activity, because the row click listener casts it to Activity to reach the
     * window.
     */
    private Context mContext;

    private boolean isShowDepartment = true;

    int mMarginBottom;

    /**
     * 判断输入的是否为电话号码
     */
    private boolean mIsNumber;

    /**
     * Null until setSearchKeyword runs; while it is null or empty, getSearchSpanText adds no
     * colour.
     */
    private String mKeyword;
    private ProjectSearchWorkerFragment.SearchWorkerType mSearchWorkerType;

    /**
     * Returns the load-finished state on every call, whatever the data holds.
     */
    @Override
    public int getState() {
        return STATE_LOAD_FINISH;
    }

    public ProjectSearchWorkerAdapter(Context context, ProjectSearchWorkerFragment.SearchWorkerType searchWorkerType) {
        mContext = context;
        mMarginBottom = (int) mContext.getResources().getDimension(R.dimen.layout_margin);
        mSearchWorkerType = searchWorkerType;
    }


    /**
     * Also recomputes mIsNumber. That flag decides for each row bound afterwards whether the phone
     * or the department is shown. Rows already on screen change only when rebound.
     */
    public void setSearchKeyword(String keyword) {
        mKeyword = keyword;
        updateIsNumber(keyword);
    }


    public void setShowDepartment(boolean showDepartment) {
        isShowDepartment = showDepartment;
    }

    /**
     * Every row uses the one item type 0, so a single layout and holder class serve the whole
     * list.
     */
    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_project_search_worker, parent, false);
    }

    @Override
    protected BaseRecycleAdapter.ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        User item = (User) getItem(position);
        // A null item is skipped, so a recycled holder keeps whatever the previous row put in its
        // views.
        if (item != null) {
            bindItems(item, (ViewHolder) holder);
        }
    }


    private void bindItems(final User item, ViewHolder holder) {
        String name = item.getUserName();
        String phone = item.getMobile();
        String departmentName = item.getPoGzidName();
        // Numeric keyword: the search is by phone, so the name stays plain and only the phone gets
        // the highlight. The phone line is hidden when the user has no number.
        if (mIsNumber) {
            holder.tvName.setText(StringUtil.getNotNullString(name));
            if (!TextUtils.isEmpty(phone)) {
                holder.tvPhone.setVisibility(View.VISIBLE);
                holder.tvPhone.setText(getSearchSpanText(phone));
            } else {
                holder.tvPhone.setVisibility(View.GONE);
            }
        } else {
            if (TextUtils.isEmpty(departmentName)) {
                // Users with no department fall back to a fixed label so the line is never blank.
                departmentName = "其他";
            }
            holder.tvName.setText(getSearchSpanText(name));
            if (isShowDepartment) {
                holder.tvPhone.setVisibility(View.VISIBLE);
                holder.tvPhone.setText(departmentName);
            } else {
                holder.tvPhone.setVisibility(View.GONE);

            }
        }

        String userFaceUrl = item.getUserFace();
        holder.ivHead.loadWithSexFace(item.getSex(), userFaceUrl);

        // Each bind installs a fresh listener, so a recycled row always acts on the item it
        // currently shows.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // peekDecorView does not create the decor, so the keyboard is hidden only when a
                // decor view with a live window token exists.
                View decorView = ((Activity) mContext).getWindow().peekDecorView();
                if (decorView != null && decorView.getWindowToken() != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                }
                if (mSearchWorkerType == ProjectSearchWorkerFragment.SearchWorkerType.Attendance) {
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, so adding 1 gives 1–12; in March get returns 2
                    // and month becomes 3.
                    int month = calendar.get(Calendar.MONTH) + 1;
                    AttendanceStatisticsMyFragment.launch(mContext, item.getUserId(), year, month);
                } else if (mSearchWorkerType == ProjectSearchWorkerFragment.SearchWorkerType.Credit) {
                    ChatUserDetailFragment.luanch(mContext, item.getUserId(), ChatUserDetailFragment.PageType.FriendDetail, true);
                }
            }
        });

    }


    /**
     * Colours only the first occurrence of the trimmed keyword, matched case-sensitively. For name
     * "Li Ming" and keyword " Ming ", the trimmed "Ming" is found at index 3, so characters 3 to 7
     * are coloured. A name without the keyword comes back uncoloured.
     */
    private SpannableString getSearchSpanText(String name) {
        SpannableString spannableString = new SpannableString(name);
        if (!TextUtils.isEmpty(mKeyword)) {
            if (name.indexOf(mKeyword.trim()) > -1) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue_ff1d95bf));
                spannableString.setSpan(colorSpan, name.indexOf(mKeyword.trim()), name.indexOf(mKeyword.trim()) + mKeyword.trim().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }


    /**
     * 判断输入的是否为电话号码
     */
    public void updateIsNumber(String keyWord) {
        // Sets mIsNumber to whatever StringUtil.isNumeric returns for the keyword. This flag
        // switches the row layout in bindItems.
        mIsNumber = StringUtil.isNumeric(keyWord);
    }


    /**
     * Its two fields are filled by ButterKnife.bind through the generated ParentViewHolder binding
     * class.
     */
    public static class ParentViewHolder extends BaseRecycleAdapter.ViewHolder {

        @BindView(R.id.tv_class_name)
        TextView mTvClassName;
        @BindView(R.id.ll_group_container)
        LinearLayout mLlGroupContainer;


        public ParentViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }

    /**
     * Holder for search rows. It looks up its views with findViewById instead of ButterKnife, so a
     * missing id leaves a field null rather than failing at creation.
     */
    public static class ViewHolder extends BaseRecycleAdapter.ViewHolder {

        TextView mTvClassName;
        RelativeLayout item;
        // 头像
        UserIconView ivHead;
        // 黑名单遮罩
        ImageView ivHeadBlack;
        TextView tvName;
        TextView tvPhone;
        ImageView ivHeadSuperBlack;
        ImageView ivHeadSuperBlackBg;
        //底部的线
        View viewLine;
        //右边的箭头
        ImageView iv_arrow;

        public ViewHolder(View v) {
            super(v);
            mTvClassName = (TextView) v.findViewById(R.id.tv_class_name);
            item = (RelativeLayout) v.findViewById(R.id.ll_item);
            ivHead = (UserIconView) v.findViewById(R.id.iv_head);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            tvPhone = (TextView) v.findViewById(R.id.tv_phone);
            ivHeadBlack = (ImageView) v.findViewById(R.id.iv_head_black);
            ivHeadSuperBlack = (ImageView) v.findViewById(R.id.iv_black_bg);
            ivHeadSuperBlackBg = (ImageView) v.findViewById(R.id.iv_head_super_black);
            viewLine = v.findViewById(R.id.view_line);
            iv_arrow = (ImageView) v.findViewById(R.id.iv_arrow);
            // The arrow is hidden once per holder, and no bind step shows it again. The layout
            // must contain iv_arrow, or this call fails on a null view.
            iv_arrow.setVisibility(View.GONE);
        }

    }

    /**
     * Header holder whose single tvName field is filled by ButterKnife.bind through its generated
     * binding class.
     */
    public static class ViewHolderHead extends BaseRecycleAdapter.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;

        public ViewHolderHead(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
