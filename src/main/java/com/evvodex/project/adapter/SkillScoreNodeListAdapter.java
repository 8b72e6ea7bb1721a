/*
 * Shows one row per team with the scores from five reviewer positions and, once all five are in, a
 * weighted team score. Each bind resets the five node views, then walks the team's fen_list,
 * matching each entry's position type to a node view and recording its score in the shared
 * scoreArray. A weighted total, rounded to one decimal, is shown only when every slot is positive;
 * otherwise the row shows 正在评分. Tapping a node that carries an entry id opens that entry's check
 * detail.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.PositionType;
import com.evvodex.project.bean.SkillScoreNodeDetailBean;
import com.evvodex.project.fragment.SpotManageCheckDetailFragment;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.view.SkillScoreNodeView;

import java.math.BigDecimal;
import java.util.List;

/**
 * 节点评分adapter
 */
public class SkillScoreNodeListAdapter extends BaseRecycleAdapter {
    private Context mContext;

    /** 每个班组各节点得分情况*/
    int[] scoreArray;

    public SkillScoreNodeListAdapter(Context context) {
        mContext = context;

        // Five slots in the order 施工员, 综合工长, 生产经理, 项目经理, 项目负责人, matching the indices written
        // during bind. One array serves every row, so it only ever holds the row being bound.
        scoreArray = new int[]{0,0,0,0,0};
    }

    /**重置所有得分项为 0*/
    private void initScoreArray() {
        if (scoreArray == null) {
            scoreArray = new int[]{0,0,0,0,0};
        } else {
            for (int i = 0; i < scoreArray.length; i++) scoreArray[i] = 0;

        }
    }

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
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_score_node, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // Must run before the loop so that a position missing from this team's fen_list stays 0
        // instead of keeping the previous row's score.
        initScoreArray();

        SkillScoreNodeDetailBean.ContentBean.BanzuListBean banzu_detail = (SkillScoreNodeDetailBean.ContentBean.BanzuListBean) getItem(position);
        viewHolder.mTvClassName.setText(banzu_detail.getPo_name());

        viewHolder.mNodeShigongyuan.setName("施工员");
        viewHolder.mNodeZhgz.setName("综合工长");
        viewHolder.mNodeScjl.setName("生产经理");
        viewHolder.mNodeXmjl.setName("项目经理");
        viewHolder.mNodeXmfzr.setName("项目负责人");

        // Rows are recycled, so every node is first reset to unscored with no date and no tag.
        // Otherwise a node with no matching entry would keep a previous team's data.
        viewHolder.mNodeShigongyuan.setScore(false, 0);
        viewHolder.mNodeScjl.setScore(false, 0);
        viewHolder.mNodeXmfzr.setScore(false, 0);
        viewHolder.mNodeXmjl.setScore(false, 0);
        viewHolder.mNodeZhgz.setScore(false, 0);

        viewHolder.mNodeShigongyuan.setDate("");
        viewHolder.mNodeScjl.setDate("");
        viewHolder.mNodeXmfzr.setDate("");
        viewHolder.mNodeXmjl.setDate("");
        viewHolder.mNodeZhgz.setDate("");

        viewHolder.mNodeShigongyuan.setTag(null);
        viewHolder.mNodeScjl.setTag(null);
        viewHolder.mNodeXmfzr.setTag(null);
        viewHolder.mNodeXmjl.setTag(null);
        viewHolder.mNodeZhgz.setTag(null);

        List<SkillScoreNodeDetailBean.ContentBean.BanzuListBean.FenListBean> nodes = banzu_detail.getFen_list();
        if (nodes != null && nodes.size() > 0) {
            for (SkillScoreNodeDetailBean.ContentBean.BanzuListBean.FenListBean node : nodes) {
                String type = node.getE_ptype();
                // Reparses e_intime from yyyy/MM/dd HH:mm:ss and keeps only the yyyy-MM-dd part
                // for display.
                String date1 = DateUtil.getFormatDateTime(DateUtil.getFormatDate(node.getE_intime(), "yyyy/MM/dd HH:mm:ss"), "yyyy-MM-dd");
                String tag = node.getEl_id();
                int score = 0;
                // A null or non-integer e_fen, such as "85.5", throws here and leaves score at 0,
                // so the node shows unscored and the team stays incomplete.
                try {
                    score = Integer.parseInt(node.getE_fen());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Types matching none of the five keys are skipped; if two entries share a type,
                // the later one overwrites the node and its slot.
                if (PositionType.PositionType_ShiGongYuan.getKey().equals(type)) {
                    viewHolder.mNodeShigongyuan.setDate(date1);
                    viewHolder.mNodeShigongyuan.setScore(score > 0, score);
                    viewHolder.mNodeShigongyuan.setTag(tag);
                    scoreArray[0] = score;
                } else if (PositionType.PositionType_ZhongHeGongZhang.getKey().equals(type)) {
                    viewHolder.mNodeZhgz.setDate(date1);
                    viewHolder.mNodeZhgz.setScore(score > 0, score);
                    viewHolder.mNodeZhgz.setTag(tag);
                    scoreArray[1] = score;
                } else if (PositionType.PositionType_ShengChanJingli.getKey().equals(type)) {
                    viewHolder.mNodeScjl.setDate(date1);
                    viewHolder.mNodeScjl.setScore(score > 0, score);
                    viewHolder.mNodeScjl.setTag(tag);
                    scoreArray[2] = score;
                } else if (PositionType.PositionType_XiangMuJingli.getKey().equals(type)) {
                    viewHolder.mNodeXmjl.setDate(date1);
                    viewHolder.mNodeXmjl.setScore(score > 0, score);
                    viewHolder.mNodeXmjl.setTag(tag);

                    scoreArray[3] = score;
                } else if (PositionType.PositionType_XiangMuZeRenRen.getKey().equals(type)) {
                    viewHolder.mNodeXmfzr.setDate(date1);
                    viewHolder.mNodeXmfzr.setScore(score > 0, score);
                    viewHolder.mNodeXmfzr.setTag(tag);
                    scoreArray[4] = score;
                }
            }
        }

        /** 判断各项是否评分完整*/
        boolean isScore = true;
        // Any slot at 0 or below, whether from a missing entry or a failed parse, marks the team
        // incomplete.
        for (int score : scoreArray) {
            if (score<=0) {
                isScore = false;
                break;
            }
        }

        if (isScore) {
            // Worked example with scores 80, 80, 80, 90, 70: the first three give 80 × 0.35 + 80 ×
            // 0.35 + 80 × 0.30 = 80.
            float classScore =                          /** 项目控制 服务管控*/
                    scoreArray[0] * 0.35f          //施工员 占比0.35
                            + scoreArray[1] * 0.35f   //综合工长 占比0.35
                            + scoreArray[2] * 0.30f;  // 生产经理 占比0.3

            // Continuing the example: 80 × 0.70 = 56, plus (90 × 0.6 + 70 × 0.4) × 0.30 = 82 ×
            // 0.30 = 24.6, for a team score of 80.6.
            classScore = classScore             * 0.70f     // 项目控制占比0.7
                            +  (scoreArray[3] * 0.6f + scoreArray[4] * 0.4f) * 0.30f;    // 项目经理 占比0.6, 项目负责人占比0.4

            // new BigDecimal(float) keeps the float's exact binary value, so setScale(1,
            // ROUND_HALF_UP) turns float noise such as 80.5999 back into 80.6 before display.
            BigDecimal score = new BigDecimal(classScore);
            classScore = score.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

            /** 设置班组评分*/
            setTvClassScoreColor(viewHolder, classScore, isScore);

        } else{
            // Shown until all five positions are scored; passing isScore false makes the helper
            // only reset the text style.
            viewHolder.mTvClassScore.setText("正在评分");
            setTvClassScoreColor(viewHolder, 0, isScore);
        }
    }

    /**
     * Colours a finished score red below 60, yellow from 60 up to under 80 and green from 80, so
     * 59.9 is red and 80.0 is green. For an unfinished team it only applies the
     * Content_description text appearance, and the caller sets the text.
     */
    private void setTvClassScoreColor(ItemViewHolder viewHolder, float score, boolean isScore) {
        Resources res = mContext.getResources();

        if (isScore) {
            // String concatenation prints the float as is, for example 80.6 as "80.6" and 80 as
            // "80.0".
            viewHolder.mTvClassScore.setText(score + "");
            if (score < 60) {
                viewHolder.mTvClassScore.setTextColor(res.getColor(R.color.score_red));
            } else if (score < 80) {
                viewHolder.mTvClassScore.setTextColor(res.getColor(R.color.score_yellow));
            } else {
                viewHolder.mTvClassScore.setTextColor(res.getColor(R.color.score_green));
            }
            // getDimension already returns pixels, hence COMPLEX_UNIT_PX.
            viewHolder.mTvClassScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.font_36));
        } else{
            viewHolder.mTvClassScore.setTextAppearance(mContext, R.style.Content_description);
        }
    }

    /**
     * 节点评分 item holder
     */
    class ItemViewHolder extends ViewHolder {

        @BindView(R.id.tv_class_name)
        TextView mTvClassName;
        @BindView(R.id.tv_class_score)
        TextView mTvClassScore;
        @BindView(R.id.node_shigongyuan)
        SkillScoreNodeView mNodeShigongyuan;
        @BindView(R.id.node_zhgz)
        SkillScoreNodeView mNodeZhgz;
        @BindView(R.id.node_scjl)
        SkillScoreNodeView mNodeScjl;
        @BindView(R.id.node_xmjl)
        SkillScoreNodeView mNodeXmjl;
        @BindView(R.id.node_xmfzr)
        SkillScoreNodeView mNodeXmfzr;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Binding must come first: the node fields are null until this call, and the listener
            // lines below need them.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            mNodeShigongyuan.setOnClickListener(nodeClickListen);
            mNodeZhgz.setOnClickListener(nodeClickListen);
            mNodeScjl.setOnClickListener(nodeClickListen);
            mNodeXmjl.setOnClickListener(nodeClickListen);
            mNodeXmfzr.setOnClickListener(nodeClickListen);
            mNodeXmfzr.hideBottomSplitView();
        }

        /**
         * As an instance field initializer, this is set before the constructor body runs, so it is
         * non-null when attached above. It reads the el_id stored during bind; a null or empty
         * tag, meaning the node has no entry, does nothing.
         */
        View.OnClickListener nodeClickListen = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tag = (String) view.getTag();
                if (!TextUtils.isEmpty(tag)) {
                    /** 进入查看节点信息*/
                    SpotManageCheckDetailFragment.launch(view.getContext(), tag);
                }
            }
        };
    }
}
