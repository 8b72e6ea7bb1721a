/*
 * Shows one team's check records for a time range as a paged list, under a header that holds a
 * ring chart and a legend of percentages. The launch arguments give the team id, team name, check
 * type ("1" for quality stars, "2" for safety severity) and the time bounds, and sendRequestData
 * passes them to the presenter. parseList or readList keeps the returned model, so getResponseList
 * can hand its work log list to the base class. After each load, showTopView rebuilds the header
 * from the same model. mCurPosition links a row click or a delete request to the later
 * deleteSuccess or onActivityResult callback, and both of those edit the adapter's data in place.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.QualityCheckStatisticsDetailAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.WorkRecordBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ProjectWeeklyContract;
import com.evvodex.project.model.QualityCheckStatisticsDetailModel;
import com.evvodex.project.model.QualityCheckStatisticsModel;
import com.evvodex.project.presenter.ProjectWeeklyPresenter;
import com.evvodex.project.util.ColorUtil;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.FlowLayoutView;
import com.evvodex.project.view.RingStatisticsView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QualityCheckStatisticsDetailFragment
        extends BaseRecycleViewFragment<ProjectWeeklyPresenter, ProjectWeeklyContract.View>
        implements ProjectWeeklyContract.View {
    private String mTeamId;
    private String mType;

    private RingStatisticsView rsView;
    /**
     * Percentages fed to the ring chart and the legend, one per slice; cleared and refilled on
     * every showTopView.
     */
    private List<Float> mStarloats = new ArrayList<>();//星级
    /**
     * Slice colours, built on the first showTopView and reused after that; their count (3 for type
     * "2", 5 otherwise) sets how many legend entries are drawn.
     */
    private List<Integer> colors;
    private FlowLayoutView mFlowView;
    private float mSceenW;
    private TextView mTvName;
    private String title; //顶部标题
    private QualityCheckStatisticsDetailModel mQualityCheckStatisticsDetailModel;
    private String mStartTime, mEndTime;
    /**
     * Legend labels for the three severity slices, in the same order as the severity values added
     * in showTopView.
     */
    private String[] mSerious={"严重:","普通:","警示:"};

    @Override
    public BaseBean readList(Serializable serializable) {
        // Keeps the model in a field so that getResponseList and showTopView read the same data.
        mQualityCheckStatisticsDetailModel = (QualityCheckStatisticsDetailModel) serializable;
        return mQualityCheckStatisticsDetailModel;
    }

    @Override
    public BaseBean parseList(String s) throws Exception {
        mQualityCheckStatisticsDetailModel = QualityCheckStatisticsDetailModel.parse(s, QualityCheckStatisticsDetailModel.class);
        return mQualityCheckStatisticsDetailModel;
    }

    @Override
    public List<?> getResponseList() {
        // Returns null when nothing was parsed or the response has no content.
        if (mQualityCheckStatisticsDetailModel != null && mQualityCheckStatisticsDetailModel.getContent() != null) {
            return mQualityCheckStatisticsDetailModel.getContent().getWorkLogList();
        }
        return null;
    }

    @Override
    public boolean isCanShowNoContentPage() {
        return false;
    }

    /**
     * Type codes compared against the launch argument: "1" selects star ratings and "2" selects
     * severity proportions.
     */
    private final String INTENT_TYPE_SAFE = "2", INTENT_TYPE_QUALITY = "1";

    /**
     * Packs the team and the time range into a bundle under the keys that onViewCreated reads
     * back, then opens this page through the simple-back container.
     */
    public static void lauch(Context context, String teamId, String teamName, String type, String starttime, String endtime) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", teamId);
        bundle.putString("com.evvodex.project.INTENT_TEXT", teamName);
        bundle.putString("com.evvodex.project.INTENT_TYPE", type);
        bundle.putString("intent_start_time", starttime);
        bundle.putString("intent_end_time", endtime);
        ViewUtil.showSimpleBack(context, SimpleBackPage.QUALITY_CHECK_STATISTICS_DETAIL, bundle);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onViewCreated, so mType, mTeamId and the time bounds are
        // already set when the base-class setup runs.
        Bundle arg = getArguments();
        if (arg != null) {
            mTeamId = arg.getString("com.evvodex.project.INTENT_ID");
            mType = arg.getString("com.evvodex.project.INTENT_TYPE");
            mStartTime = arg.getString("intent_start_time");
            mEndTime = arg.getString("intent_end_time");
            // Defaults to an empty title when the key is absent.
            title = arg.getString("com.evvodex.project.INTENT_TEXT", "");
        }
        mSceenW = Device.getScreenWidth();
        super.onViewCreated(view, savedInstanceState);
        getBaseActivity().setTitle(title);

        // mTvName is assigned only in addHeaderView, so this relies on the header having been
        // built by the time super.onViewCreated returns.
        if (INTENT_TYPE_QUALITY.equals(mType)) {
            mTvName.setText("质量检查评星");
        } else {
            mTvName.setText("安全文明检查\n记录统计");
            mTvName.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((QualityCheckStatisticsDetailAdapter) mAdapter).setListenter(new QualityCheckStatisticsDetailAdapter.Listenter() {
            @Override
            public void onDelete(QualityCheckStatisticsDetailModel.WorkRecordItem item, int position) {
                // Remembers the row before asking the presenter to delete it, so that
                // deleteSuccess knows which adapter entry to drop.
                if (item != null) {
                    mCurPosition = position;
                    mPresenter.delete(item.getId());
                }
            }
        });
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new QualityCheckStatisticsDetailAdapter(getActivity());
    }

    @Override
    protected ProjectWeeklyPresenter onCreatePresenter() {
        return new ProjectWeeklyPresenter(this);
    }

    @Override
    protected void sendRequestData() {
        // Requests one page of this team's records; the page number and limit come from mPage,
        // which the base class holds.
        mPresenter.requestDetailByTeamList(mTeamId, mStartTime, mEndTime, mType, mPage.getP(), mPage.getLimit());
    }

    /*
     * 添加自定义HeaderView
     */
    @Override
    protected void addHeaderView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View headerView = layoutInflater.inflate(R.layout.layout_head_quality_check_statistics, null, false);
        mAdapter.addHeaderView(headerView);
        mFlowView = (FlowLayoutView) headerView.findViewById(R.id.flow_view);
        mTvName = (TextView) headerView.findViewById(R.id.tv_name);
        rsView = (RingStatisticsView) headerView.findViewById(R.id.rsView);
        // The ring radius is 28% of the screen width, e.g. 1080 × 0.28 = 302.4 on a
        // 1080-pixel-wide screen.
        rsView.setRadius((float) (Device.getScreenWidth() * 0.28));
    }

    @Override
    public void executeOnLoadFinish() {
        super.executeOnLoadFinish();
        // The header is redrawn after every load so its chart reflects the newest model.
        showTopView();
    }

    /*
     * 显示顶部View
     * */
    private void showTopView() {
        QualityCheckStatisticsModel.Star star = null;
        QualityCheckStatisticsModel.Seriousproportion seriousproportion = null;

        // Clears the legend entries from the previous load so they are not appended twice.
        if (mFlowView.getChildCount() > 0)
            mFlowView.removeAllViews();

        if (mQualityCheckStatisticsDetailModel != null && mQualityCheckStatisticsDetailModel.getContent() != null) {
            star = mQualityCheckStatisticsDetailModel.getContent().getStart();
            seriousproportion=mQualityCheckStatisticsDetailModel.getContent().getSeriousproportion();
        }
        // Colours are chosen only once; mType is not changed after onViewCreated, so the cached
        // list keeps matching the type.
        if (colors == null) {
            colors = new ArrayList<>();
            if(INTENT_TYPE_SAFE.equals(mType)) {
                colors.add(ColorUtil.hex2Int("#EF589F"));
                colors.add(ColorUtil.hex2Int("#3CB7E3"));
                colors.add(ColorUtil.hex2Int("#6683F0"));
            }else {
                colors.add(ColorUtil.hex2Int("#3984CA"));
                colors.add(ColorUtil.hex2Int("#3CB7E3"));
                colors.add(ColorUtil.hex2Int("#E3743C"));
                colors.add(ColorUtil.hex2Int("#6683F0"));
                colors.add(ColorUtil.hex2Int("#EF589F"));
            }
        }

        if (mStarloats.size() > 0)
            mStarloats.clear();

        // Five star percentages for quality, three severity percentages for safety. If the
        // matching block is missing, one zero per colour keeps the value and colour lists the same
        // length for the ring chart.
        if (INTENT_TYPE_QUALITY.equals(mType) && star != null) {
            mStarloats.add(star.getOnestarp());
            mStarloats.add(star.getTwostarp());
            mStarloats.add(star.getThreestarp());
            mStarloats.add(star.getFourstarp());
            mStarloats.add(star.getFivestarp());
        } else if (INTENT_TYPE_SAFE.equals(mType) && seriousproportion != null) {
            mStarloats.add(seriousproportion.getSerious());
            mStarloats.add(seriousproportion.getOrdinary());
            mStarloats.add(seriousproportion.getCaution());
        } else {
            for (int i = 0; i < colors.size(); i++)
                mStarloats.add(0.0f);
        }

        float allDegree = 0;
        for (int i = 0; i < mStarloats.size(); i++) {
            allDegree = allDegree + mStarloats.get(i);
        }
        // One legend entry per colour, each made of a coloured dot and a label.
        for (int i = 0; i < colors.size(); i++) {
            final View attendanceView = LayoutInflater.from(getActivity()).inflate(R.layout.item_attendance_teams, null);
            TextView teamName = (TextView) attendanceView.findViewById(R.id.tv_team_name);
            TextView round = (TextView) attendanceView.findViewById(R.id.tv_round);

            GradientDrawable myGrad = (GradientDrawable) round.getBackground();
            float progress = mStarloats.get(i);
            // Exactly 0 and 100 are printed without a decimal, e.g. "1星：0%". Other values keep
            // their decimals, e.g. progress 12.5 at i = 2 gives "3星：12.5%".
            if (INTENT_TYPE_QUALITY.equals(mType))
                if (progress == 0.0f || progress == 100.0f) {
                    teamName.setText((i + 1) + "星：" + (int) progress + "%");
                } else {
                    teamName.setText((i + 1) + "星：" + progress + "%");
                }
            else {
                if (progress == 0.0f || progress == 100.0f) {
                    teamName.setText(mSerious[i] + (int) progress + "%");
                } else {
                    teamName.setText(mSerious[i] + progress + "%");
                }
            }
            myGrad.setColor(colors.get(i));
            teamName.setTextColor(getResources().getColor(R.color.gray_666666));
            FlowLayoutView.LayoutParams ll = new FlowLayoutView.LayoutParams(
                    FlowLayoutView.LayoutParams.WRAP_CONTENT, FlowLayoutView.LayoutParams.WRAP_CONTENT);
            // Each entry takes 85% of a third of the screen width, e.g. 1080 / 3 = 360 and 360 ×
            // 0.85 = 306 px.
            float width = (float) (mSceenW / 3.00000000);
            ll.width = (int) (width * 0.85);
            mFlowView.addView(attendanceView, ll);

        }

        // Hands the values and colours to the ring chart; slice clicks are ignored.
        rsView.initSrc(mStarloats, colors, new RingStatisticsView.OnItemClickListener() {
            @Override
            public void click(int position) {
            }
        });
    }

    /**
     * Row index of the last clicked or delete-requested item; -1 until one is set.
     */
    private int mCurPosition = -1;
    @Override
    public void deleteSuccess(boolean success) {
        if (success) {
            int position;
            // Shifts the index back by one when that is still inside the adapter's item count,
            // otherwise uses the stored index as is. For example, 3 removes data index 2, while 0
            // removes index 0.
            if (mCurPosition - 1 >= 0 && mCurPosition - 1 < mAdapter.getItemCount())
                position = mCurPosition - 1;
            else
                position = mCurPosition;
            mAdapter.getData().remove(position);
            mAdapter.notifyItemRemoved(position);
            // Rebinds the rows from the removed index onward so their positions refresh.
            mAdapter.notifyItemRangeChanged(position, mAdapter.getItemCount());
        } else {
            ToastUtil.showMessage("删除失败");
        }
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View itemView, int position) {
        super.onRecycleViewItemClick(parent, itemView, position);
        // Stored so that onActivityResult can update or remove this row later.
        mCurPosition = position;

        QualityCheckStatisticsDetailModel.WorkRecordItem item = (QualityCheckStatisticsDetailModel.WorkRecordItem) mAdapter.getItem(position);
        if (item != null) {
            // Copies the list item into the work record type that the map page and the detail page
            // take.
            WorkRecordBean.WorkRecordItem task = new WorkRecordBean.WorkRecordItem();
            task.setState(item.getState());
            task.setUserId(item.getUserId());
            task.setId(item.getId());
            task.setUserFace(item.getUserFace());
            task.setWlType(item.getWlType());
            task.setState(item.getState());
            task.setCreateTime(item.getCreateTime());
            task.setUserName(item.getUserName());
            task.setAddress(item.getAddress());
            task.setDepartment(item.getDepartment());
            task.setContent(item.getContent());
            task.setpPwName(item.getpPwName());
            task.setPwName(item.getPwName());
            task.setStarNum(item.getStarNum());
            task.setSeverity(item.getSeverity());
            task.setWorkerList(item.getWorkerList());
            String wlType = item.getWlType();

            List<WorkRecordBean.Pic> mPicList;
            // Picture URLs are wrapped into Pic objects only when there is at least one; an empty
            // or null list leaves the task's pictures unset.
            if (item.getPicList() != null && item.getPicList().size() > 0) {
                mPicList = new ArrayList<>();
                WorkRecordBean.Pic bean;
                List<String> list = item.getPicList();
                for (int i = 0; i < list.size(); i++) {
                    bean = new WorkRecordBean.Pic();
                    bean.setPic(list.get(i));
                    mPicList.add(bean);
                }
                task.setPicList(mPicList);
            }

            // Records of type "5" open on a map, and only when both coordinates are non-empty;
            // otherwise the click does nothing. All other types open the record detail page.
            if ("5".equals(wlType)) {
                String latitude = item.getLatitude();
                String longitude = item.getLongitude();

                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude))
                    ChatLocationMapFragment.launch(getActivity(), longitude, latitude, task);
            } else {
                WorkRecordDetailFragment.lauch(getActivity(),task, false);
            }
        }
    }

    /**
     * Request code whose result carries the delete flag for the row at mCurPosition.
     */
    private final int REQUEST_CODE_DETAIL= 2308;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == Activity.RESULT_OK && data != null) {
            // A missing extra counts as not deleted.
            boolean isDelete = data.getBooleanExtra("com.evvodex.project.INTENT_BOOLEAN",false);
            // Skips the update when mCurPosition is unset (-1) or past the end of the adapter.
            if (mAdapter.getItemCount() > mCurPosition && mCurPosition >= 0) {
                if (isDelete) {
                    mAdapter.getData().remove(mCurPosition);
                    mAdapter.notifyItemRemoved(mCurPosition);
                    // Rebinds from the top, since every later row has shifted up by one.
                    mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
                } else {
                    QualityCheckStatisticsDetailModel.WorkRecordItem item = (QualityCheckStatisticsDetailModel.WorkRecordItem) mAdapter.getItem(mCurPosition);
                    if (item != null) {
                        // When the record was not deleted, the row's state is set to "2" and only
                        // that row is rebound.
                        item.setState("2");
                        mAdapter.notifyItemChanged(mCurPosition);
                    }
                }
            }
        }
    }
}
