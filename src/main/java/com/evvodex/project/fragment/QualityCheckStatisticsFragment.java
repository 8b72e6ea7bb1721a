/*
 * Lists per-team check statistics for one check type and time range, under the same ring-chart
 * header as the team detail page. sendRequestData asks the presenter for the summary, parseList or
 * readList stores the model, and getResponseList gives the model's team list to the base class.
 * After each load, executeOnLoadFinish clears the legend and calls showTopView, which fills the
 * chart from the model's star or severity proportions. Tapping a team opens
 * QualityCheckStatisticsDetailFragment for that team, passing on this page's type and time bounds.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.QualityCheckStatisticsAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ProjectWeeklyContract;
import com.evvodex.project.model.QualityCheckStatisticsModel;
import com.evvodex.project.presenter.ProjectWeeklyPresenter;
import com.evvodex.project.util.ColorUtil;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.FlowLayoutView;
import com.evvodex.project.view.RingStatisticsView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QualityCheckStatisticsFragment
        extends BaseRecycleViewFragment<ProjectWeeklyPresenter, ProjectWeeklyContract.View>
        implements ProjectWeeklyContract.View {
    private String mType;
    private TextView mTvName;

    private RingStatisticsView rsView;
    private List<Float> mStarloats = new ArrayList<>();
    private List<Integer> colors;
    private FlowLayoutView mFlowView;
    private float mSceenW;

    private QualityCheckStatisticsModel qualityCheckStatisticsModel;
    private RelativeLayout mRlTitle;
    private String mStartTime, mEndTime;

    /**
     * Type codes: "1" means quality star ratings and "2" means safety severity; any type other
     * than "1" gets the safety titles.
     */
    private final String INTENT_TYPE_SAFE = "2", INTENT_TYPE_QUALITY = "1";
    private String[] mSerious={"严重:","普通:","警示:"};

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public boolean isCanShowNoContentPage() {
        return false;
    }

    /**
     * Opens this page through the simple-back container, with the type and time bounds stored
     * under the keys that onViewCreated reads.
     */
    public static void lauch(Context context, String type, String startTime, String endtime) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_TYPE", type);
        bundle.putString("intent_start_time", startTime);
        bundle.putString("intent_end_time", endtime);
        ViewUtil.showSimpleBack(context, SimpleBackPage.QUALITY_CHECK_STATISTICS, bundle);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onViewCreated, so the type and time bounds are set
        // before the base-class setup runs.
        Bundle arg = getArguments();
        if (arg != null) {
            mType = arg.getString("com.evvodex.project.INTENT_TYPE");
            mStartTime = arg.getString("intent_start_time");
            mEndTime = arg.getString("intent_end_time");
        }
        mSceenW = Device.getScreenWidth();
        super.onViewCreated(view, savedInstanceState);


        // mTvName comes from addHeaderView, so this relies on the header existing once
        // super.onViewCreated returns.
        if (INTENT_TYPE_QUALITY.equals(mType)) {
            mTvName.setText("质量检查星评");
            getBaseActivity().setTitle("质量检查记录统计");
        } else {
            getBaseActivity().setTitle("安全文明检查记录统计");
            mTvName.setText("安全文明检查\n记录统计");
            mTvName.setGravity(Gravity.CENTER);
        }
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new QualityCheckStatisticsAdapter();
    }

    @Override
    protected void addHeaderView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View headerView = layoutInflater.inflate(R.layout.layout_head_quality_check_statistics, null, false);
        mAdapter.addHeaderView(headerView);
        mFlowView = (FlowLayoutView) headerView.findViewById(R.id.flow_view);
        mTvName = (TextView) headerView.findViewById(R.id.tv_name);
        rsView = (RingStatisticsView) headerView.findViewById(R.id.rsView);
        // Title row of the header; executeOnLoadFinish shows it only when more than one data item
        // has loaded.
        mRlTitle = (RelativeLayout) headerView.findViewById(R.id.rl_title);
        rsView.setRadius((float) (Device.getScreenWidth() * 0.28));
    }

    @Override
    protected ProjectWeeklyPresenter onCreatePresenter() {
        return new ProjectWeeklyPresenter(this);
    }

    @Override
    protected void sendRequestData() {
        // No page number or limit is sent here, unlike the per-team detail request.
        mPresenter.requestDetailList(mStartTime, mEndTime, mType);
    }

    @Override
    public BaseBean readList(Serializable serializable) {
        qualityCheckStatisticsModel = (QualityCheckStatisticsModel) serializable;
        return qualityCheckStatisticsModel;
    }

    @Override
    public BaseBean parseList(String s) throws Exception {
        qualityCheckStatisticsModel = QualityCheckStatisticsModel.parse(s, QualityCheckStatisticsModel.class);
        return qualityCheckStatisticsModel;
    }

    @Override
    public List<?> getResponseList() {
        if (qualityCheckStatisticsModel != null && qualityCheckStatisticsModel.getContent() != null) {
            // Returns null when nothing was parsed or the content is missing.
            return qualityCheckStatisticsModel.getContent().getTeamList();
        }
        return null;
    }

    /*
     * 显示顶部View
     * */
    private void showTopView() {
        QualityCheckStatisticsModel.Star star = null;
        QualityCheckStatisticsModel.Seriousproportion seriousproportion = null;

        // Without content both blocks stay null, so the chart falls back to zeros below.
        if (qualityCheckStatisticsModel != null && qualityCheckStatisticsModel.getContent() != null) {
            star = qualityCheckStatisticsModel.getContent().getStart();
            seriousproportion=qualityCheckStatisticsModel.getContent().getSeriousproportion();
        }
        // Colours are cached on the first call: 3 for type "2" and 5 otherwise. Their count sets
        // how many legend entries are drawn.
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

        // The values must match the colours in count for the ring; the zero fill covers a missing
        // star or severity block with one 0 per colour.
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
        for (int i = 0; i < colors.size(); i++) {
            final View attendanceView = LayoutInflater.from(getActivity()).inflate(R.layout.item_attendance_teams, null);
            TextView teamName = (TextView) attendanceView.findViewById(R.id.tv_team_name);
            TextView round = (TextView) attendanceView.findViewById(R.id.tv_round);
            GradientDrawable myGrad = (GradientDrawable) round.getBackground();
            float progress = mStarloats.get(i);

            // 0 and 100 print as integers, e.g. "2星：100%"; other values keep their decimals, e.g.
            // 33.3 at i = 0 gives "1星：33.3%".
            if(INTENT_TYPE_QUALITY.equals(mType))
                if (progress == 0.0f || progress == 100.0f) {
                    teamName.setText((i + 1) + "星：" + (int) progress + "%");
                }else{
                    teamName.setText((i + 1) + "星：" + progress + "%");
                }
            else {
                if (progress == 0.0f || progress == 100.0f) {
                    teamName.setText(mSerious[i] + (int) progress + "%");
                }else{
                    teamName.setText(mSerious[i] + progress + "%");
                }
            }
            myGrad.setColor(colors.get(i));
            teamName.setTextColor(getResources().getColor(R.color.gray_666666));
            FlowLayoutView.LayoutParams ll = new FlowLayoutView.LayoutParams(
                    FlowLayoutView.LayoutParams.WRAP_CONTENT, FlowLayoutView.LayoutParams.WRAP_CONTENT);
            // Entry width is 85% of a third of the screen, e.g. 1080 / 3 × 0.85 = 306 px.
            float width = (float) (mSceenW / 3.00000000);
            ll.width = (int) (width * 0.85);
            mFlowView.addView(attendanceView, ll);

        }

        rsView.initSrc(mStarloats, colors, new RingStatisticsView.OnItemClickListener() {
            @Override
            public void click(int position) {
            }
        });
    }

    @Override
    public void executeOnLoadFinish() {
        super.executeOnLoadFinish();
        // getDataSize must exceed 1 before the header title row is made visible; nothing here
        // hides it again.
        if (mAdapter.getDataSize() > 1)
            mRlTitle.setVisibility(View.VISIBLE);

        // Clearing here, before showTopView, keeps legend entries from piling up across reloads.
        if (mFlowView.getChildCount() > 0)
            mFlowView.removeAllViews();

        showTopView();
    }

    @Override
    public void deleteSuccess(boolean success) {
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View itemView, int position) {
        super.onRecycleViewItemClick(parent, itemView, position);
        QualityCheckStatisticsModel.Team team = (QualityCheckStatisticsModel.Team) mAdapter.getItem(position);
        if (team != null) {
            // Passes this page's type and time range so the detail page filters the same way; the
            // team name becomes the detail page's title.
            QualityCheckStatisticsDetailFragment.lauch(getActivity(), team.getTeamid(), team.getTeamname(), mType, mStartTime, mEndTime);
        }
    }
}
