/*
 * Fills each recycled row of the home recruit list from a JobIssueRecordBean. onBindItemViewHolder
 * first sets the title, content, distance and address, then takes one of three paths. In
 * onlyHasFindJob mode it shows raw title, content and salary and returns early. Recommended items
 * get badges and no salary. Other items get a salary and an icon chosen by the logged-in role. A
 * last step shows welfare tags for type 1 or a size or work-age line otherwise. Rows are reused,
 * so each branch sets the visibility of every view it depends on instead of relying on defaults.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.bean.JobIssueRecordBean;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.fragment.BaiduMapFragment;
import com.evvodex.project.util.StringUtil;

/**
 * 项目首页招工列表
 */
public class HomeRecruitFindAdapter extends BaseRecycleAdapter {
  /**
   * Used only to launch the map screen from an address click; the no-argument constructor leaves
   * it unset.
   */
  private Context mContext;

  public HomeRecruitFindAdapter() {
  }

  public HomeRecruitFindAdapter(Context context) {
    mContext = context;
  }

  /**
   * Every row uses the same view type, so a single layout serves the whole list.
   */
  @Override protected int getOtherItemViewType(int position) {
    return 0;
  }

  @Override
  protected View onCreateItemView(ViewGroup parent, int viewType) {
    // attachToRoot is false because the RecyclerView attaches the row itself.
    return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_home_recruit_find, parent, false);
  }

  @Override
  protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
    return new HomeRecruitFindAdapter.ViewHolder(view);
  }

  /**
   * Badge labels for highQualityType "1" to "3", stored at indexes 0 to 2 in that order.
   */
  private String[] hightTypes = {"优质企业", "优质班组", "优质工人"};

  @Override protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
    super.onBindItemViewHolder(holder, position);
    ViewHolder viewHolder = (ViewHolder) holder;
    // A missing item leaves the recycled row showing whatever it showed before.
    final JobIssueRecordBean bean = (JobIssueRecordBean) getItem(position);
    if (bean == null) return;

    int type = bean.getType();

    String title = StringUtil.getNotNullString(bean.getGzName());
    // For type 1 the trade name gets a prefix, e.g. gzName "木工" becomes "招木工"; other types show
    // the name as given, or an empty string when it is null.
    if (type == 1) {
      //--招工
      title = String.format("招%s", title);
    }
    viewHolder.tvTitle.setText(title);

    String content = StringUtil.getNotNullString(bean.getJobContent());
    if (type == 1) {
      content = "工作需求：" + content;
    }
    viewHolder.tvContent.setText(content);

    //--距离
    String distant = bean.getDistance();
    viewHolder.tvDistant.setText(StringUtil.getNotNullString(distant));

    String jobType = bean.getJobType();
    String address = bean.getAddress();
    String jl = bean.getJobLocation();

    // The job location is preferred; the plain address is the fallback, and the line is hidden
    // when both are empty.
    if (!TextUtils.isEmpty(jl)) {
      viewHolder.tvAddress.setVisibility(View.VISIBLE);
      viewHolder.tvAddress.setText(jl);
    } else {
      if (!TextUtils.isEmpty(address)) {
        viewHolder.tvAddress.setVisibility(View.VISIBLE);
        viewHolder.tvAddress.setText(address);
      } else {
        viewHolder.tvAddress.setVisibility(View.GONE);
      }
    }

    // A new listener is set on each bind so that it captures the current bean and not the one from
    // the row's earlier use.
    viewHolder.rlAddress.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The map opens only when both coordinate strings are non-empty; otherwise the click does
        // nothing.
        if (!TextUtils.isEmpty(bean.getJobAddw()) && !TextUtils.isEmpty(bean.getJobAddh())) {
          BaiduMapFragment.launch(mContext, bean.getJobAddw(), bean.getJobAddh());
        }
      }
    });

    // In this mode the prefixed title and content set above are overwritten with the raw values,
    // and the row returns before the recommendation and welfare logic.
    if (onlyHasFindJob) {
      if ("8".equals(jobType)) {
        //--找班组
        viewHolder.ivIcon.setVisibility(View.VISIBLE);
        viewHolder.ivIcon.setImageResource(R.drawable.ic_recruit_team);
      } else {
        viewHolder.ivIcon.setVisibility(View.GONE);
      }
      viewHolder.tvContent.setVisibility(View.VISIBLE);
      viewHolder.tvContent.setText(StringUtil.getNotNullString(bean.getJobContent()));
      viewHolder.llWorkWelfare.setVisibility(View.GONE);
      viewHolder.tvTitle.setText(StringUtil.getNotNullString(bean.getGzName()));

      //--show money
      String jSMin = bean.getJobSalaryMin();
      String jSMax = bean.getJobSalaryMax();
      if (!TextUtils.isEmpty(jSMin) && !TextUtils.isEmpty(jSMax)) {
        int min = StringUtil.parseToInt(jSMin);
        int max = StringUtil.parseToInt(jSMax);
        String jobSalaryType = bean.getJobSalaryType();
        // When the unit is "0" or missing it is inferred and written back into the bean, so later
        // binds of the same item skip the guess. For example, 200 and 300 become "1" (per day),
        // while 800 and 1200 become "2" (per month).
        if ("0".equals(jobSalaryType) || TextUtils.isEmpty(jobSalaryType)) {
          //--未指定单位时按金额推断：都小于1000按日，否则按月
          jobSalaryType = (min < 1000 && max < 1000) ? "1" : "2";
          bean.setJobSalaryType(jobSalaryType);
        }
        String unit = "1".equals(jobSalaryType) ? "元/天" : "元/月";//--1日/2月
        viewHolder.tvUnit.setText(unit);

        viewHolder.mLlMoney.setVisibility(View.VISIBLE);
        // The amounts are shown as the original strings, e.g. "800-1200", not the parsed ints.
        viewHolder.tvMoney.setText(jSMin + "-" + jSMax);
      } else {
        viewHolder.mLlMoney.setVisibility(View.GONE);
      }

      //--实名认证
      viewHolder.tvAuth.setVisibility(bean.getCert() == 2 ? View.VISIBLE : View.GONE);
      return;
    }

    // Recommended items show the incubation and quality badges and the recommend icon, and always
    // hide the salary block.
    if ("1".equals(bean.getIsRecommend())) {
      //--后台推荐职位
      String isHatch = bean.getIsHatch();//--孵化中心
      viewHolder.tvIncubationCenter.setVisibility("1".equals(isHatch) ? View.VISIBLE : View.GONE);
      String highQualityType = bean.getHighQualityType();//--1优质企业 2优质班组 3优质工人
      // An empty or "0" type hides the quality badge; "1" to "3" pick a label from hightTypes.
      if (TextUtils.isEmpty(highQualityType) || "0".equals(highQualityType)) {
        viewHolder.tvQualityTeam.setVisibility(View.GONE);
      } else {
        viewHolder.tvQualityTeam.setVisibility(View.VISIBLE);
        switch (highQualityType) {
          case "1":
            viewHolder.tvQualityTeam.setText(hightTypes[0]);
            break;
          case "2":
            viewHolder.tvQualityTeam.setText(hightTypes[1]);
            break;
          case "3":
            viewHolder.tvQualityTeam.setText(hightTypes[2]);
            break;
        }
      }
      viewHolder.llWorkWelfare.setVisibility(View.GONE);
      viewHolder.ivIcon.setVisibility(View.VISIBLE);
      viewHolder.ivIcon.setImageResource(R.drawable.ic_recommend);
      //--规模
      if ("1".equals(highQualityType) && !TextUtils.isEmpty(bean.getProScale())) {
        viewHolder.tvFormanSize.setVisibility(View.VISIBLE);
        viewHolder.tvFormanSize.setText("项目规模：" + bean.getProScale());
      } else if ("2".equals(highQualityType) && !TextUtils.isEmpty(bean.getJobTeamSize())) {
        viewHolder.tvFormanSize.setVisibility(View.VISIBLE);
        viewHolder.tvFormanSize.setText("班组规模：" + bean.getJobTeamSize());
      } else {
        viewHolder.tvFormanSize.setVisibility(View.GONE);
      }

      //--show money
      viewHolder.mLlMoney.setVisibility(View.GONE);
    } else {
      // Salary parsing and unit inference here match the onlyHasFindJob path, including the
      // write-back into the bean.
      String jSMin = bean.getJobSalaryMin();
      String jSMax = bean.getJobSalaryMax();
      //--show money
      if (!TextUtils.isEmpty(jSMin) && !TextUtils.isEmpty(jSMax)) {
        int min = StringUtil.parseToInt(jSMin);
        int max = StringUtil.parseToInt(jSMax);
        String jobSalaryType = bean.getJobSalaryType();

        if ("0".equals(jobSalaryType) || TextUtils.isEmpty(jobSalaryType)) {
          //--未指定单位时按金额推断：都小于1000按日，否则按月
          jobSalaryType = (min < 1000 && max < 1000) ? "1" : "2";
          bean.setJobSalaryType(jobSalaryType);
        }
        String unit = "1".equals(jobSalaryType) ? "元/天" : "元/月";//--1日/2月
        viewHolder.tvUnit.setText(unit);

        viewHolder.mLlMoney.setVisibility(View.VISIBLE);
        viewHolder.tvMoney.setText(jSMin + "-" + jSMax);
      } else {
        viewHolder.mLlMoney.setVisibility(View.GONE);
      }
      // Both badges are hidden explicitly because a recycled row may have shown them for a
      // recommended item.
      viewHolder.tvQualityTeam.setVisibility(View.GONE);
      viewHolder.tvIncubationCenter.setVisibility(View.GONE);

      // The icon depends on both login and role. A logged-in project account sees the team icon
      // for jobType "8", a logged-in foreman sees the worker icon for type 1, and everyone else
      // gets no icon.
      boolean isLogin = LoginAccountManager.getInstance().isLogin();
      if (isLogin && KtpApp.isProject()) {
        if ("8".equals(jobType)) {
          //--找班组
          viewHolder.ivIcon.setVisibility(View.VISIBLE);
          viewHolder.ivIcon.setImageResource(R.drawable.ic_recruit_team);
        } else {
          viewHolder.ivIcon.setVisibility(View.GONE);
        }
      } else if (isLogin && KtpApp.isForeMan()) {
        if (type == 1) {
          //--工人 招工
          viewHolder.ivIcon.setVisibility(View.VISIBLE);
          viewHolder.ivIcon.setImageResource(R.drawable.ic_recruit_worker);
        } else {
          viewHolder.ivIcon.setVisibility(View.GONE);
        }
      } else {
        viewHolder.ivIcon.setVisibility(View.GONE);
      }
    }

    // This final step runs for both recommended and plain items and decides the size line and the
    // welfare tags.
    if (type == 1) {
      viewHolder.tvFormanSize.setVisibility(View.GONE);

      //--工作福利
      String jw = bean.getJobWelfare();
      if (!TextUtils.isEmpty(jw)) {
        viewHolder.llWorkWelfare.setVisibility(View.VISIBLE);
        // All five tags are hidden first so that tags from the row's earlier use do not linger.
        viewHolder.tvWorkWelfare1.setVisibility(View.GONE);
        viewHolder.tvWorkWelfare2.setVisibility(View.GONE);
        viewHolder.tvWorkWelfare3.setVisibility(View.GONE);
        viewHolder.tvWorkWelfare4.setVisibility(View.GONE);
        viewHolder.tvWorkWelfare5.setVisibility(View.GONE);
        String[] ws = jw.split(",");
        if (ws != null && ws.length > 0) {
          TextView[] wsTvs =
              {viewHolder.tvWorkWelfare1, viewHolder.tvWorkWelfare2, viewHolder.tvWorkWelfare3, viewHolder.tvWorkWelfare4,
                  viewHolder.tvWorkWelfare5};
          // Comma-separated values fill the tags in order, up to five, and any extra values are
          // dropped. An empty piece leaves its slot hidden, so "包吃,,包住" shows tags 1 and 3.
          for (int i = 0; i < ws.length && i < wsTvs.length; i++) {
            if (!TextUtils.isEmpty(ws[i])) {
              wsTvs[i].setText(ws[i]);
              wsTvs[i].setVisibility(View.VISIBLE);
            }
          }
        }
      } else {
        viewHolder.llWorkWelfare.setVisibility(View.GONE);
      }
    } else {
      // jobType "4" with a work age shows that age. Otherwise a team size is shown if one is
      // present, and the line is hidden when neither applies.
      if ("4".equals(jobType) && !TextUtils.isEmpty(bean.getJobWorkAge())) {
        //--工头
        viewHolder.tvFormanSize.setVisibility(View.VISIBLE);
        viewHolder.tvFormanSize.setText("工作年龄：" + bean.getJobWorkAge());
      } else if (!TextUtils.isEmpty(bean.getJobTeamSize())) {
        viewHolder.tvFormanSize.setVisibility(View.VISIBLE);
        viewHolder.tvFormanSize.setText("班组规模：" + bean.getJobTeamSize());
      } else {
        viewHolder.tvFormanSize.setVisibility(View.GONE);
      }
      viewHolder.llWorkWelfare.setVisibility(View.GONE);
    }

    //--实名认证
    viewHolder.tvAuth.setVisibility(bean.getCert() == 2 ? View.VISIBLE : View.GONE);
  }

  static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
    @BindView(R.id.iv_icon) ImageView ivIcon;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_auth) TextView tvAuth;
    @BindView(R.id.tv_incubation_center) TextView tvIncubationCenter;
    @BindView(R.id.tv_quality_team) TextView tvQualityTeam;
    @BindView(R.id.tv_forman_size) TextView tvFormanSize;
    @BindView(R.id.tv_content) TextView tvContent;
    @BindView(R.id.iv_line) View mVLine;
    @BindView(R.id.tv_work_welfare1) TextView tvWorkWelfare1;
    @BindView(R.id.tv_work_welfare2) TextView tvWorkWelfare2;
    @BindView(R.id.tv_work_welfare3) TextView tvWorkWelfare3;
    @BindView(R.id.tv_work_welfare4) TextView tvWorkWelfare4;
    @BindView(R.id.tv_work_welfare5) TextView tvWorkWelfare5;
    @BindView(R.id.ll_work_welfare) LinearLayout llWorkWelfare;
    @BindView(R.id.rl_address) RelativeLayout rlAddress;
    @BindView(R.id.tv_address) TextView tvAddress;
    @BindView(R.id.tv_distant) TextView tvDistant;
    @BindView(R.id.ll_money) LinearLayout mLlMoney;
    @BindView(R.id.tv_money) TextView tvMoney;
    @BindView(R.id.tv_unit) TextView tvUnit;

    /**
     * ButterKnife.bind fills the annotated fields before they are used; the divider is made
     * visible once, when the holder is created.
     */
    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      mVLine.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Read only during binding; the setter triggers no refresh, so a change shows up on the next
   * bind.
   */
  private boolean onlyHasFindJob;

  public void setOnlyHasFindJob(boolean only) {
    onlyHasFindJob = only;
  }
}
