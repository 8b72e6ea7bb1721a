/*
 * Lists credit or skill grade records in a ListView, reusing row views through a tagged holder.
 * setIsSkill picks the mode, and setData supplies the records and refreshes. The mode is only read
 * inside getView, so setIsSkill has to come before setData, or be followed by a refresh. In skill
 * mode a row shows project name and content, a star value, and a background colour chosen by score
 * band. In credit mode it shows the event with a signed grade; state '2' rows are red, show the
 * detail view and open a detail page when clicked.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.bean.WorkerCreditGradeBean;
import com.evvodex.project.fragment.CreditEventRecordDetailFragment;
import com.evvodex.project.util.ScoreUtils;
import com.evvodex.project.util.StringUtil;

import java.util.List;

public class MyGradeRecordAdapter extends BaseAdapter {

    private Context context;
    private List<WorkerCreditGradeBean.Credit> creditList;
    private boolean isSkill;

    public MyGradeRecordAdapter(Context ctx) {
        context = ctx;
    }

    @Override
    public int getCount() {
        return creditList == null ? 0 : creditList.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null check. Positions below getCount are safe, because getCount is 0 when
        // the list is null.
        return creditList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so layout parameters on the layout's root are not
            // applied.
            convertView = View.inflate(context, R.layout.list_item_my_grade, null);
            holder.ivLine = (ImageView) convertView.findViewById(R.id.iv_line);
            holder.tvScore = (TextView) convertView.findViewById(R.id.tv_score);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvDetail = (TextView) convertView.findViewById(R.id.tv_detail);

            // 默认不可用，有数据再设置背景颜色
            holder.tvScore.setEnabled(false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final WorkerCreditGradeBean.Credit item = (WorkerCreditGradeBean.Credit) getItem(position);
        if (item != null) {
            String title = null;
            String time = null;
            // When the grade or state is empty, the score background is not changed, so a recycled
            // row keeps the colour it had.
            if (isSkill) {
                time = item.getSkillTime();
                title = item.getProName() + " " + item.getProContent();
                holder.tvDetail.setVisibility(View.GONE);
                String grade = item.getSkillGrade();
                if (!TextUtils.isEmpty(grade)) {
                    // The grade must be a whole-number string. It is parsed as a float for the
                    // star value and again with parseInt for the band, so '85.5' throws
                    // NumberFormatException at parseInt.
                    holder.tvScore.setText(ScoreUtils.getHalfStar(Float.parseFloat(grade)) + "");
                    int score = Integer.parseInt(grade);
                    // Bands: 85 gives blue (0), 70 gives yellow (1), and 50 gives red (2).
                    if (score >= 80) {
                        setBgColor(holder.tvScore, 0);
                    } else if (score >= 60) {
                        setBgColor(holder.tvScore, 1);
                    } else {
                        setBgColor(holder.tvScore, 2);
                    }
                }
            } else {
                time = item.getCreditTime();
                title = item.getCreditEventContent();
                final String state = item.getState();
                if (!TextUtils.isEmpty(state)) {
                    String grade = item.getGrade();
                    // State '2' is shown as a deduction: grade '5' renders '-5' on red with the
                    // detail view shown. Any other non-empty state renders '+5' on blue.
                    if ("2".equals(state)) {
                        setBgColor(holder.tvScore, 2);
                        holder.tvScore.setText("-" + grade);
                        holder.tvDetail.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvDetail.setVisibility(View.GONE);
                        setBgColor(holder.tvScore, 0);
                        holder.tvScore.setText("+" + grade);
                    }
                } else {
                    holder.tvScore.setText("");
                    holder.tvDetail.setVisibility(View.GONE);
                }
                // Only credit-mode binds set a click listener here, and the check inside means
                // only state '2' rows open the detail page.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(state) && "2".equals(state)) {
                            // Opens the credit event detail using the record's credit id and an
                            // empty second argument.
                            CreditEventRecordDetailFragment.launch(v.getContext(), item.getCreditId(), "");
                        }
                    }
                });
            }

            holder.tvTime.setText(StringUtil.getNotNullString(time));

            holder.tvTitle.setText(StringUtil.getNotNullString(title));
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView ivLine;
        TextView tvScore;
        TextView tvTitle;
        TextView tvTime;
        TextView tvDetail;
    }

    public void setData(List<WorkerCreditGradeBean.Credit> list) {
        creditList = list;
        notifyDataSetChanged();
    }

    /**
     * Takes effect on the next getView. No refresh is triggered here.
     */
    public void setIsSkill(boolean boo) {
        isSkill = boo;
    }

    /**
     * @param i 0: 蓝色背景， 1: 黄色背景，2：红色背景
     */
    private void setBgColor(TextView textView, int i) {
        // Any value other than 0, 1 or 2 leaves the background unchanged.
        switch (i) {
            case 0:
                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_tx_shadow_blue));
                break;
            case 1:
                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_tx_round_yellow));
                break;
            case 2:
                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_tx_shadow_red));
                break;
        }
    }
}
