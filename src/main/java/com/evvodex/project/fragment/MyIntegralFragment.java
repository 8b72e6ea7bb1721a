/*
 * Shows the user's points: a header with the total, a horizontal strip of activities and two tabs,
 * above one list whose TaskAdapter renders either task rows or ranking rows. The presenter loads
 * the total, activities and ranking once the activity exists, and the tasks on each resume. The
 * task list reaches the list only while the task tab shows; the ranking list arrives only through
 * clickTab and the Handler. Task buttons carry the task id as a tag, and onClick maps it to the
 * page or main tab that completes that task.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.IntegralActive;
import com.evvodex.project.bean.IntegralRanking;
import com.evvodex.project.bean.IntegralTask;
import com.evvodex.project.bean.PostEvent;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.MyIntegralContract;
import com.evvodex.project.presenter.MyIntegralPresenter;
import com.evvodex.project.util.PackageUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.UserIconView;
import com.evvodex.project.view.textview.autotextview.AutofitTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的积分
 */
public class MyIntegralFragment extends BaseRecycleViewFragment<MyIntegralPresenter, MyIntegralContract.MyIntegralView> implements MyIntegralContract.MyIntegralView {
    /**
     * Also used as the key of the PostEvent that callbackJf posts.
     */
    public static final String TAG = "MyIntegralFragment";
    /**
     * Argument key shared by launch and initBundle.
     */
    private static final String BUNDLE_NUMBER = "bundle_number";

    /**
     * Point total: it starts at the launch argument, or 0 when that is absent, and each callbackJf
     * value replaces it.
     */
    private int mNumber;

    /**
     * These header fields are looked up by id in addHeaderView, so they are null until that method
     * has run.
     */
    TextView mTvNumber; // 积分值
    TextView mTvMore;
    TextView mTvTask;
    TextView mTvRanking;
    RecyclerView mRecyclerActive;

    /**
     * mActiveAdapter feeds the header strip; the list itself is the TaskAdapter built in
     * getListAdapter.
     */
    private ActiveAdapter mActiveAdapter;
    private TaskAdapter mTaskAdapter;
    private RankingAdapter mRankingAdapter;

    /**
     * Latest lists from the presenter, kept so tab switches can show them again without a new
     * request; both stay null until their callback arrives.
     */
    private List<IntegralTask> mTaskList;
    private List<IntegralRanking> mRankingList;



    /**
     * Packs the point total into the arguments and opens this screen as the MY_INTEGRAL
     * simple-back page; initBundle reads it back.
     */
    public static void launch(Context context, int number) {
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_NUMBER, number);
        ViewUtil.showSimpleBack(context, SimpleBackPage.MY_INTEGRAL, bundle);
    }


    @Override
    protected MyIntegralPresenter onCreatePresenter() {
        // The presenter gets this fragment as its view and reports back through the callback
        // methods below.
        return new MyIntegralPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments before any view exists, so mNumber holds the passed total from the
        // start.
        initBundle();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds this fragment with ButterKnife; the header views are found by hand in
        // addHeaderView instead.
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Horizontal, so the activities scroll sideways inside the header.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mActiveAdapter = new ActiveAdapter();

        // mRecyclerActive comes from addHeaderView, so that method must have run before this point
        // or this call throws NullPointerException.
        mRecyclerActive.setAdapter(mActiveAdapter);
        mRecyclerActive.setLayoutManager(layoutManager);



    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These three load once per activity creation; the task list loads in onResume instead.
        mPresenter.requestJfByUserId();
        mPresenter.requestIntegralActiveList();
        mPresenter.requestIntegralRankingList();
    }

    @Override
    protected void addHeaderView() {
        // Inflated without a parent, since the list adapter takes it over through addHeaderView
        // below.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_my_integral, null, false);
        mTvNumber = (TextView) headerView.findViewById(R.id.tv_number);
        mTvMore = (TextView) headerView.findViewById(R.id.tv_more);
        mTvTask = (TextView) headerView.findViewById(R.id.tv_task);
        mTvRanking = (TextView) headerView.findViewById(R.id.tv_ranking);
        mRecyclerActive = (RecyclerView) headerView.findViewById(R.id.recycler_active);

        // All three clicks arrive in this fragment's onClick and are told apart by view id.
        mTvMore.setOnClickListener(this);
        mTvTask.setOnClickListener(this);
        mTvRanking.setOnClickListener(this);
        mAdapter.addHeaderView(headerView);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the record entry that onOptionsItemSelected handles.
        inflater.inflate(R.menu.menu_my_integral_record, menu);
    }

    /**
     * menu的监听方法
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, so the selection counts as handled even for ids not matched
        // here.
        switch (item.getItemId()) {
            case R.id.menu_my_integral_record:
                MyIntegralRecordFragment.launch(getActivity());
                return true;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so task progress reloads after the user comes back from a page
        // opened for a task.
        mPresenter.requestIntegralTaskList();
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public boolean isCanShowNoContentPage() {
        return false;
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without the key, mNumber keeps its default of 0.
            if (bundle.containsKey(BUNDLE_NUMBER)) {
                mNumber = bundle.getInt(BUNDLE_NUMBER);
            }
        }
    }

    @Override
    public void callbackJf(int jf) {
        // Overwrites the launch value with the server total and shows it; mTvNumber must already
        // be set by addHeaderView.
        mNumber = jf;
        mTvNumber.setText(String.valueOf(mNumber));

        // 通知加分
        PostEvent postEvent = new PostEvent();
        // Broadcasts the new total on the default EventBus, keyed by TAG with the total as value.
        postEvent.setKey(TAG);
        postEvent.setValue(mNumber);
        EventBus.getDefault().post(postEvent);
    }

    /**
     * True until the Handler first runs; while it is true, clickTab shows the loading view and
     * waits 1500 ms instead of 100.
     */
    private boolean mIsFirst = true;

    @Override
    public void callbackIntegralTaskList(List<IntegralTask> list) {
        mTaskList = list;
        // Only the task tab (type 0) takes the new list at once; on the ranking tab the list is
        // kept and shown when clickTab(true) runs.
        if (((TaskAdapter) mAdapter).getType() == 0) {
            mAdapter.setData((ArrayList) mTaskList);
        }
    }

    @Override
    public void callbackIntegralActiveList(List<IntegralActive> list) {
        // The activity strip has no tabs, so its list is always applied at once.
        mActiveAdapter.setData((ArrayList) list);
    }

    @Override
    public void callbackIntegralRankingList(List<IntegralRanking> list) {
        // Stored only; the list reaches the adapter when the ranking tab is picked in clickTab or
        // when the Handler message runs.
        mRankingList = list;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm:
                // 跳转
                int id = (int) v.getTag();
                final String userId = UserInfoManager.getInstance().getUserId();
                final Context context = v.getContext();
                // Ids not listed fall through with no action. Example: 182 and 214 both select
                // main tab 1, while 211 and 212 both select tab 2.
                switch (id) {
                    case 184: // 实名认证
                        RealNameVerifyFragment.launch(context, userId);
                        break;
                    case 183: // 去邀请
                        ShareFragment.launch(context);
                        break;
                    case 182: // 去打卡
                    case 214: // 去打卡
                        actionToMainActivity(1);
                        break;
                    case 200: // 去完善头像
                    case 202: // 去完善简介
                    case 201:  // 去完善昵称
                        MyPersonalInfoFragment.launch(context);
                        break;
                    case 203: // 去捐赠
                    case 206:   // 去许愿
                    case 204: // 去分享
                        PublicWelfareDefaultFragment.lauch(context);
                        break;
                    case 207: // 去说说发布,点赞,评论等
                    case 208:
                    case 209:
                    case 210:
                        FriendCircleTabFragment.launch(context);
                        break;
                    case 211: // 去发布
                    case 212: // 去发布
                        actionToMainActivity(2);
                        break;
                    case 213: // 去学习
                        DiscoverTrainFragment.launch(context);
                        break;
                }
                break;
            case R.id.tv_more:
                IntegralActiveFragment.launch(getActivity());
                break;
            case R.id.tv_task:
                clickTab(true);
                break;
            case R.id.tv_ranking:
                clickTab(false);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Drops pending ranking messages so handleMessage cannot touch the list or the loading
        // view after the views are gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        mTaskAdapter = new TaskAdapter();
        // Task button clicks go to this fragment's onClick, which reads the task id from the
        // button tag.
        mTaskAdapter.setOnClickListener(this);
        return mTaskAdapter;
    }

    private void actionToMainActivity(int type) {
        // Only posts an event on the default EventBus; whichever subscriber handles
        // OnSelectMainTabEvent picks the tab.
        EventBus.getDefault().post(new ChatEventBean.OnSelectMainTabEvent(type));
    }

    /**
     * The Handler uses the Looper of the thread that creates the fragment, so handleMessage runs
     * there. The message code is not checked, so any message sets the ranking list again while the
     * ranking tab shows.
     */
    private Handler mHandler = new Handler() {
        // The first message also clears mIsFirst and hides the loading view that clickTab showed.
        // If the user went back to the task tab before the delay ended, type is 0 and the ranking
        // list is not applied.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mIsFirst) {
                mIsFirst = false;
                hideLoading();
            }
            if (((TaskAdapter) mAdapter).getType() == 1) {
                mAdapter.setData((ArrayList) mRankingList);
            }
        }
    };



    private void clickTab(boolean isLeft) {
        // isLeft true means the task tab: it gets the primary background and white text, while the
        // ranking tab gets a white background and normal text; false swaps the two.
        mTvTask.setBackgroundColor(isLeft ? PackageUtil.getColor(R.color.colorPrimary) : PackageUtil.getColor(R.color.white));
        mTvRanking.setBackgroundColor(!isLeft ? PackageUtil.getColor(R.color.colorPrimary) : PackageUtil.getColor(R.color.white));

        mTvTask.setTextColor(isLeft ? PackageUtil.getColor(R.color.white) : PackageUtil.getColor(R.color.normal_text));
        mTvRanking.setTextColor(!isLeft ? PackageUtil.getColor(R.color.white) : PackageUtil.getColor(R.color.normal_text));

        if (isLeft) {
            ((TaskAdapter) mAdapter).setType(0);
            mAdapter.setData((ArrayList) mTaskList);
        } else {
            // Loading shows only on the first ranking visit; the Handler clears mIsFirst, not this
            // method.
            if (mIsFirst) {
                showLoading();
            }
            ((TaskAdapter) mAdapter).setType(1);
            mAdapter.setData((ArrayList) mRankingList);
            // Example: the first ranking click sets type 1 and applies whatever mRankingList
            // holds, possibly null. After 1500 ms the Handler applies it again and hides loading;
            // later clicks re-apply it after 100 ms.
            mHandler.sendEmptyMessageDelayed(123, mIsFirst ? 1500 : 100);
        }
    }

    /**
     * 积分排行的adapter
     */
    public static class RankingAdapter extends BaseRecycleAdapter {
        @Override
        public int getState() {
            return STATE_LESS_ONE_PAGE;
        }

        @Override
        protected int getOtherItemViewType(int position) {
            return 0;
        }

        @Override
        protected View onCreateItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_integral_ranking, parent, false);
        }

        @Override
        protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
            return new ViewHolder(viewType, itemView);
        }

        @Override
        protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
            super.onBindItemViewHolder(holder, position);
            ViewHolder vh = (ViewHolder) holder;
            // Hidden first so a recycled row whose item is null does not keep a crown from earlier
            // data.
            vh.ivCrown.setVisibility(View.GONE);

            IntegralRanking ranking = (IntegralRanking) getItem(position);
            if (ranking != null) {
                int num = ranking.getId();
                int score = ranking.getTatel();

                vh.ivCrown.setVisibility(num == 1 ? View.VISIBLE : View.GONE);
                // A rank shows unless it is 0, or unless the row is the first one and its score is
                // 0 or less. Example: id 5 at position 0 with score 0 gives 未上榜; id 5 at position
                // 2 with score 0 gives 5.
                vh.tvRank.setText((num != 0 && (position != 0 || score > 0)) ? String.valueOf(num) : "未上榜");
                // Ranks 1 to 3 use yellow_ec841c and all others black_070707; only rank 1 also
                // gets the crown above.
                vh.tvRank.setTextColor(num == 1 || num == 2 || num == 3 ? PackageUtil.getColor(R.color.yellow_ec841c) : PackageUtil.getColor(R.color.black_070707));

                vh.userIconView.load(ranking.getU_pic());
                vh.tvName.setText(ranking.getU_realname());
                // The score gets the 分 suffix, so 120 becomes 120分.
                vh.tvScore.setText(score + "分");
            }
        }

        public static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
            @BindView(R.id.tv_rank)
            AutofitTextView tvRank;
            @BindView(R.id.iv_crown)
            ImageView ivCrown;
            @BindView(R.id.iv_icon)
            UserIconView userIconView;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_score)
            TextView tvScore;

            /**
             * Binding happens here, so building a holder from a layout that lacks any of these ids
             * fails at once.
             */
            public ViewHolder(int type, View itemView) {
                super(type, itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * 任务积分的adapter
     */
    public static class TaskAdapter extends BaseRecycleAdapter {
        /**
         * 0 renders task rows and any other value renders ranking rows; clickTab sets it.
         */
        private int mType = 0;
        private View.OnClickListener mOnClickListener;

        public int getType() {
            return mType;
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            mOnClickListener = onClickListener;
        }

        @Override
        public int getState() {
            return STATE_LESS_ONE_PAGE;
        }

        @Override
        protected int getOtherItemViewType(int position) {
            // Every position returns mType, so all rows share the view type chosen by the last
            // setType and one list never mixes the two.
            return mType;
        }

        @Override
        protected View onCreateItemView(ViewGroup parent, int viewType) {
            // Any type other than 0 gets the ranking layout.
            if (viewType == 0) {
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_integral_task, parent, false);
            } else {
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_integral_ranking, parent, false);
            }
        }

        @Override
        protected BaseRecycleAdapter.ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
            if (viewType == 0) {
                return new ViewHolder(viewType, itemView);
            } else {
                return new RankViewHolder(viewType, itemView);
            }
        }

        @Override
        protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
            super.onBindItemViewHolder(holder, position);
            // Branches on mType rather than on the holder, so the cast below assumes the holder
            // was created under the current type.
            if (mType == 0) {
                final ViewHolder vh = (ViewHolder) holder;
                IntegralTask task = (IntegralTask) getItem(position);
                if (task != null) {
                    int num = task.getTaskNum();
                    int total = task.getTaskTatolNum();
                    int id = task.getId();
                    boolean isFinish = task.isFinish();

                    vh.btnConfirm.setEnabled(!isFinish);
                    vh.tvTitle.setText(task.getKey_name());
                    // Text and logo are cleared before the switch because holders are recycled; an
                    // id the switch does not list shows an empty button and no logo.
                    vh.btnConfirm.setText("");
                    vh.ivLogo.setImageResource(0);
                    // The tag carries the task id that the fragment's onClick switches on.
                    vh.btnConfirm.setTag(id);
                    vh.tvCost.setText(task.getReward());

                    switch (id) {
                        case 184:
                            // Only 184 changes its wording by state; the other ids always show
                            // progress through appendTaskNum.
                            vh.btnConfirm.setText(isFinish ? "已认证" : "去认证");
                            vh.ivLogo.setImageResource(R.drawable.ic_integral_task_shiming);
                            break;
                        case 183:
                            vh.btnConfirm.setText("去邀请");
                            vh.ivLogo.setImageResource(R.drawable.ic_integral_task_yaoqing);
                            break;
                        case 202:
                            vh.btnConfirm.setText(appendTaskNum("去完善", num, total));
                            vh.ivLogo.setImageResource(R.drawable.ic_integral_task_jianjie);
                            break;
                        case 200:
                            vh.btnConfirm.setText(appendTaskNum("去完善", num, total));
                            vh.ivLogo.setImageResource(R.drawable.ic_integral_task_touxiang);
                            break;
                        case 201:
                            vh.btnConfirm.setText(appendTaskNum("去完善", num, total));
                            vh.ivLogo.setImageResource(R.drawable.ic_integral_task_nicheng);
                            break;
                        case 182:
                            vh.btnConfirm.setText(appendTaskNum("去打卡", num, total));
                            vh.ivLogo.setImageResource(R.drawable.ic_integral_task_daka);
                            break;
                        case 214:
                            vh.btnConfirm.setText(appendTaskNum("去打卡", num, total));
                            vh.ivLogo.setImageResource(R.drawable.ic_integral_task_bangdaka);
                            break;
                        case 208:
                            vh.btnConfirm.setText(appendTaskNum("去点赞", num, total));
                            vh.ivLogo.setImageResource(R.drawable.ic_integral_task_shuoshuo_like);
                            break;
                        case 209:
                            vh.btnConfirm.setText(appendTaskNum("去评论", num, total));
                            vh.ivLogo.setImageResource(R.drawable.ic_integral_task_shuoshuo_comment);
                            break;
                        case 207:
                            vh.btnConfirm.setText(appendTaskNum("去发布", num, total));
                            vh.ivLogo.setImageResource(R.drawable.ic_integral_task_shuoshuo);
                            break;
                        case 210:
                            vh.btnConfirm.setText(appendTaskNum("去分享", num, total));
                            vh.ivLogo.setImageResource(R.drawable.ic_integral_task_shuoshuo_share);
                            break;
                        case 212:
                            vh.btnConfirm.setText(appendTaskNum("去发布", num, total));
                            vh.ivLogo.setImageResource(R.drawable.ic_integral_task_zhaogong);
                            break;
                        case 211:
                            vh.btnConfirm.setText(appendTaskNum("去发布", num, total));
                            vh.ivLogo.setImageResource(R.drawable.ic_integral_task_zhaogong);
                            break;
                        case 213:
                            vh.btnConfirm.setText(appendTaskNum("去学习", num, total));
                            vh.ivLogo.setImageResource(R.drawable.ic_integral_task_xuexi);
                            break;
                        case 203:
                            vh.btnConfirm.setText(appendTaskNum("去捐赠", num, total));
                            vh.ivLogo.setImageResource(R.drawable.ic_integral_task_juanzeng);
                            break;
                        case 204:
                            vh.btnConfirm.setText(appendTaskNum("去分享", num, total));
                            vh.ivLogo.setImageResource(R.drawable.ic_integral_task_gongyi);
                            break;
                        case 206:
                            vh.btnConfirm.setText(appendTaskNum("去许愿", num, total));
                            vh.ivLogo.setImageResource(R.drawable.ic_integral_task_xinyuan);
                            break;
                    }
                    if (mOnClickListener != null) {
                        vh.btnConfirm.setOnClickListener(mOnClickListener);
                    }
                }

            } else {
                RankViewHolder vh = (RankViewHolder) holder;
                // Same rank rules as RankingAdapter; the crown is hidden first so a null item
                // leaves no crown from a recycled row.
                vh.ivCrown.setVisibility(View.GONE);

                IntegralRanking ranking = (IntegralRanking) getItem(position);
                if (ranking != null) {
                    int num = ranking.getId();
                    int score = ranking.getTatel();

                    vh.ivCrown.setVisibility(num == 1 ? View.VISIBLE : View.GONE);
                    vh.tvRank.setText((num != 0 && (position != 0 || score > 0)) ? String.valueOf(num) : "未上榜");
                    vh.tvRank.setTextColor(num == 1 || num == 2 || num == 3 ? PackageUtil.getColor(R.color.yellow_ec841c) : PackageUtil.getColor(R.color.black_070707));

                    vh.userIconView.load(ranking.getU_pic());
                    vh.tvName.setText(ranking.getU_realname());
                    vh.tvScore.setText(score + "分");
                }
            }
        }


        /**
         * 给任务追加任务后缀
         */
        private String appendTaskNum(String title, int num, int total) {
            // Example: ("去打卡", 2, 5) gives 去打卡(2/5); no bounds are checked, so a num above total
            // prints as it is.
            StringBuilder builder = new StringBuilder();
            builder.append(title);
            builder.append("(");
            builder.append(num);
            builder.append("/");
            builder.append(total);
            builder.append(")");
            return builder.toString();
        }

        /**
         * Changes only the stored type; the caller sets data afterwards, as clickTab does.
         */
        public void setType(int type) {
            mType = type;
        }

        public static class RankViewHolder extends BaseRecycleAdapter.ViewHolder {
            @BindView(R.id.tv_rank)
            AutofitTextView tvRank;
            @BindView(R.id.iv_crown)
            ImageView ivCrown;
            @BindView(R.id.iv_icon)
            UserIconView userIconView;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_score)
            TextView tvScore;

            public RankViewHolder(int type, View itemView) {
                super(type, itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
            @BindView(R.id.iv_logo)
            ImageView ivLogo;
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_cost)
            TextView tvCost;
            @BindView(R.id.btn_confirm)
            Button btnConfirm;

            public ViewHolder(int type, View itemView) {
                super(type, itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * 活动专区的adapter
     */
    public static class ActiveAdapter extends BaseRecycleAdapter {
        @Override
        public int getState() {
            return STATE_LESS_ONE_PAGE;
        }

        @Override
        protected int getOtherItemViewType(int position) {
            return 0;
        }

        @Override
        protected View onCreateItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_integral_active_horian, parent, false);
        }

        @Override
        protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
            return new ViewHolder(viewType, itemView);
        }

        @Override
        protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
            super.onBindItemViewHolder(holder, position);
            final ViewHolder vh = (ViewHolder) holder;
            final Context context = vh.itemView.getContext();
            final IntegralActive active = (IntegralActive) getItem(position);
            if (active != null) {
                ViewUtil.initNormalRoundImage(context, vh.image, active.getAct_picture(), 0, false, 5);
                // The listener captures this item's URL and is attached only when the item is
                // non-null.
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the activity's act_url in a web view page from the row's context.
                        WebViewFragment.launch(context, active.getAct_url());
                    }
                });
            }
        }

        public static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
            @BindView(R.id.iv_image)
            ImageView image;

            public ViewHolder(int type, View itemView) {
                super(type, itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
