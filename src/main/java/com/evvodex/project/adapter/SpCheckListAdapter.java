/*
 * Lists score check records, each row showing a score, its date, the checked nodes and a link to
 * the record's detail. The row layout and holder class depend on KtpApp.isForeMan().
 * onCreateItemView, onCreateItemViewHolder and onBindItemViewHolder each query it separately, so
 * the casts in bind assume the answer does not change. Bind stores the record's el_id on the
 * detail container, whose click listener passes it to SpotManageCheckDetailFragment.launch. The
 * non-foreman row also shows the team name and, after setShowScorePerson(true), a scorer line.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.bean.SpCheckListBean;
import com.evvodex.project.fragment.SpotManageCheckDetailFragment;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.ScoreUtils;

import java.util.List;

public class SpCheckListAdapter extends BaseRecycleAdapter {

    /**
     * Read only during bind, so a change shows on rows as they are next bound.
     */
    private boolean isShowScorePerson = false;//是否需要显示评分人员信息，默认不显示

    public boolean isShowScorePerson() {
        return isShowScorePerson;
    }

    public void setShowScorePerson(boolean showScorePerson) {
        isShowScorePerson = showScorePerson;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {

        if (KtpApp.isForeMan()){
            return getLayoutInflater(parent.getContext())
                    .inflate(R.layout.list_item_sp_check_list_foreman, parent, false);
        }else{
            return getLayoutInflater(parent.getContext())
                    .inflate(R.layout.list_item_sp_check_list, parent, false);
        }
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {

        // Must agree with the layout chosen in onCreateItemView and with the cast in
        // onBindItemViewHolder, since all three test isForeMan() on their own.
        return KtpApp.isForeMan() ? new CheckListViewFormanHolder(view) : new CheckListViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position) {

        SpCheckListBean.EvaListBean checkItem = (SpCheckListBean.EvaListBean) getItem(position);
        // parseDouble throws on a null or non-numeric e_fen, and nothing here catches it. The raw
        // value drives the colour, while the shown text goes through ScoreUtils.getHalfStar.
        double e_fen = Double.parseDouble(checkItem.getE_fen());// 总评分

        // Keeps only the yyyy-MM-dd part of e_intime, which is parsed as yyyy/MM/dd HH:mm:ss.
        String scoreTime = DateUtil.getFormatDateTime(DateUtil.getFormatDate(checkItem.getE_intime(), "yyyy/MM/dd HH:mm:ss"), "yyyy-MM-dd");
        List<SpCheckListBean.EvaListBean.WorkListBean> work_list = checkItem.getWork_list();
        // With two entries (A, a) and (B, b), this yields "检查节点: A a,B b"; a null or empty
        // work_list leaves only the prefix.
        StringBuilder sb = new StringBuilder("检查节点: ");
        if (work_list != null) {
            for (int i = 0; i < work_list.size(); i++) {//顶级节点 子节点;
                sb.append(work_list.get(i).getF_pw_name() + " " + work_list.get(i).getPw_name());
                if (i < work_list.size() - 1) {//不是最后一条
                    sb.append(",");

                }
            }
        }

        final String short_main_process = sb.toString();//关键工序

        Context context = holder.itemView.getContext();
        if (KtpApp.isForeMan()){
            final CheckListViewFormanHolder checkListViewHolder = (CheckListViewFormanHolder) holder;

            checkListViewHolder.tv_score.setText("" + ScoreUtils.getHalfStar(e_fen));
            checkListViewHolder.tv_date.setText(scoreTime);//评分时间
            checkListViewHolder.tv_project_names.setText(short_main_process);

            // The detail container's click listener reads this el_id as the record to open.
            checkListViewHolder.rl_detail_container.setTag(checkItem.getEl_id());//id

            // Below 60 is red, 60 up to under 80 is yellow, and 80 and above is blue, so 79.9
            // shows yellow.
            if (e_fen < 60) {
                checkListViewHolder.tv_score.setTextColor(context.getResources().getColor(R.color.red_ec4727));
            } else if (e_fen < 80) {
                checkListViewHolder.tv_score.setTextColor(context.getResources().getColor(R.color.yellow_ecbc25));
            } else {
                checkListViewHolder.tv_score.setTextColor(context.getResources().getColor(R.color.blue_0d6cf7));
            }

        }else{
            final CheckListViewHolder checkListViewHolder = (CheckListViewHolder) holder;
            checkListViewHolder.tv_class_name.setText(checkItem.getPo_name());//班组名称
            checkListViewHolder.tv_score.setText("" + ScoreUtils.getHalfStar(e_fen));
            checkListViewHolder.tv_date.setText("评分日期 "+scoreTime);
            checkListViewHolder.tv_project_names.setText(short_main_process);
            checkListViewHolder.rl_detail_container.setTag(checkItem.getEl_id());//id

            // 项目身份时显示检查人信息
            if (isShowScorePerson) {
                // Even with the flag on, the person line is visible only under the project
                // identity; its text and size are set either way.
                if (KtpApp.isProject()){
                    checkListViewHolder.tv_score_person.setVisibility(View.VISIBLE);
                }else{
                    checkListViewHolder.tv_score_person.setVisibility(View.GONE);
                }
                // Fills the sp_check_list_person string with the scorer's real name.
                String text = context.getString(R.string.sp_check_list_person, checkItem.getU_realname());
                checkListViewHolder.tv_score_person.setText(text);
                float dimension = context.getResources().getDimension(R.dimen.font_36);
                checkListViewHolder.tv_score_person.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
            } else {
                // Hiding it explicitly matters because a recycled row may still have the line
                // visible from an earlier bind.
                checkListViewHolder.tv_score_person.setVisibility(View.GONE);
            }

            if (e_fen < 60) {
                checkListViewHolder.tv_score.setTextColor(context.getResources().getColor(R.color.red_ec4727));
            } else if (e_fen < 80) {
                checkListViewHolder.tv_score.setTextColor(context.getResources().getColor(R.color.yellow_ecbc25));
            } else {
                checkListViewHolder.tv_score.setTextColor(context.getResources().getColor(R.color.blue_0d6cf7));
            }

        }
    }

    /**
     * Holder for the non-foreman layout; its views are looked up once by id and reused on every
     * bind.
     */
    private static class CheckListViewHolder extends ViewHolder {
        TextView tv_class_name;
        TextView tv_score;
        TextView tv_date;
        TextView tv_project_names;
        RelativeLayout rl_detail_container;
        TextView tv_score_person;
        View view_line;

        public CheckListViewHolder(View itemView) {
            super(itemView);
            tv_class_name = (TextView) itemView.findViewById(R.id.tv_class_name);
            tv_score = (TextView) itemView.findViewById(R.id.tv_score);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_project_names = (TextView) itemView.findViewById(R.id.tv_project_names);
            rl_detail_container = (RelativeLayout) itemView.findViewById(R.id.rl_detail_container);
            tv_score_person = (TextView) itemView.findViewById(R.id.tv_score_person);
            view_line = itemView.findViewById(R.id.view_line);


            // Opens the record whose el_id the current bind stored on the container, so a recycled
            // row opens the record it now shows.
            rl_detail_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    SpotManageCheckDetailFragment.launch(v.getContext(), tag);
                }
            });
        }
    }

    /**
     * Holder for the foreman layout, which has no team name or scorer views; its container click
     * works as in CheckListViewHolder.
     */
    private static class CheckListViewFormanHolder extends ViewHolder {

        TextView tv_score;
        TextView tv_date;
        TextView tv_project_names;
        RelativeLayout rl_detail_container;

        public CheckListViewFormanHolder(View itemView) {
            super(itemView);
            tv_score = (TextView) itemView.findViewById(R.id.tv_score);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_project_names = (TextView) itemView.findViewById(R.id.tv_project_names);
            rl_detail_container = (RelativeLayout) itemView.findViewById(R.id.rl_detail_container);
            rl_detail_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    SpotManageCheckDetailFragment.launch(v.getContext(), tag);
                }
            });
        }
    }


}
