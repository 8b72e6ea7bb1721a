/*
 * Shows one project experience in detail and lets the user edit or delete it unless it is
 * platform-provided. The model and the platform flag come from the launch arguments; bindView
 * fills the texts, the image grid and the image list, and asks the presenter for the work type
 * name. The options menu opens an action sheet with edit and delete: edit opens the add-experience
 * screen, and a successful delete posts a delete event and closes. Edit events for the same id
 * rebind the page.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.IncubatorProjectExperience;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.IncubatorExperienceContract;
import com.evvodex.project.presenter.IncubatorExperiencePresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.FriendCircleView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with EventBus from onViewCreated until onDestroy, and acts as the click listener for
 * the action-sheet buttons.
 */
public class IncubatorExperienceFragment extends BaseFragment<IncubatorExperiencePresenter, IncubatorExperienceContract.View> implements IncubatorExperienceContract.View {
    @BindView(R.id.tv_project)
    TextView mTvProject;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.fcv_img)
    FriendCircleView fcvView;
    @BindView(R.id.tv_prosize)
    TextView mTvProsize;
    /**
     * These buttons are not bound from the layout; showMore finds them in the inflated menu view.
     * mBtnCancel is never assigned.
     */
    TextView mBtnEdit;
    TextView mBtnDelete;
    TextView mBtnCancel;
    private IncubatorProjectExperience mProjectExperience;
    private boolean mIsKtpExp=false;//是否为平台提供的经验，是则不显示更多菜单
    private Resources mResources;
    /**
     * Labels for project scale. The experience's scale value is used directly as the index into
     * this array.
     */
    private final String[] mProjectSize = {"50人以下","50-100人","100-500人","500-1000人","1000-1500人","1500以上"};
    private ActionSheet mActionSheet;
    /**
     * Inflated once and reused for every later action sheet.
     */
    private View moreView;//底部弹框view
    /**
     * Holds the URLs currently shown, so the pager opens with the same images as the grid.
     */
    private List<String> mImageList = new ArrayList<>();
    /**
     * The isKtpExp flag decides whether the options menu is added.
     */
    public static void launch(Context context, IncubatorProjectExperience exp,boolean isKtpExp) {
        Bundle bd = new Bundle();
        bd.putSerializable("com.evvodex.project.INTENT_MODEL", exp);
        bd.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isKtpExp);
        ViewUtil.showSimpleBack(context, SimpleBackPage.INCUBATOR_EXP_DETAIL, bd);
    }

    @Override
    protected IncubatorExperiencePresenter onCreatePresenter() {
        return new IncubatorExperiencePresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_incubator_experience;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The menu must be requested here for onCreateOptionsMenu to be called.
        setHasOptionsMenu(true);
        EventBus.getDefault().register(this);
        mResources = getResources();
        // Without arguments nothing is bound, mProjectExperience stays null, and delete does
        // nothing.
        Bundle bd = getArguments();
        if (bd != null) {
            mProjectExperience = (IncubatorProjectExperience) bd.getSerializable("com.evvodex.project.INTENT_MODEL");
            mIsKtpExp = bd.getBoolean("com.evvodex.project.INTENT_BOOLEAN");
            bindView(mProjectExperience);
        }
        initListener();
    }
    private void initListener(){
        // Tapping an image opens the pager at that position over the whole list; long presses are
        // ignored.
        fcvView.setOnItemClickListener(new FriendCircleView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ImagePagerActivity.launch(getActivity(),position, mImageList.toArray(new String[mImageList.size()]));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }
    /**
     * Can run more than once, both on first display and after a matching edit event, so everything
     * it fills is overwritten rather than appended.
     */
    private void bindView(IncubatorProjectExperience exp) {
        if (exp != null) {
            mTvProject.setText(exp.getProjectName());//项目名称
            mTvCity.setText(mResources.getString(R.string.incubator_exp_detail_city, exp.getCity()));//城市
            mTvAddress.setText(mResources.getString(R.string.incubator_exp_detail_address, exp.getAddress()));//地址
            int index = exp.getScale();//项目规模
            // A scale of 6 or more shows an empty size; for example, 2 shows the third label.
            String size = index < mProjectSize.length ? mProjectSize[index] : "";
            mTvProsize.setText(mResources.getString(R.string.incubator_exp_detail_prosize,size));
            String stringDate = exp.getJoinDate();//工作日期
            // Join dates here are parsed with a time part, yyyy-MM-dd HH:mm:ss, and shown as
            // year/month/day.
            String dateStr = DateUtil.getFormatDateTime(DateUtil.getFormatDate(stringDate, "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日");
            mTvDate.setText(mResources.getString(R.string.incubator_exp_detail_finish_date, dateStr));//完成日期

            // The description is rendered as HTML, so tags in it are shown as formatting.
            mTvDesc.setText(Html.fromHtml(exp.getProjectDescribe()));//内容

            // The images are one comma-separated string; for example, "a.jpg,b.jpg" becomes two
            // URLs. An empty or null string gives an empty grid.
            String images = exp.getWorkPic();
            List<String> imgs = new ArrayList<>();
            if (!TextUtils.isEmpty(images)) {
                String[] imageArray = images.split(",");
                if (imageArray != null && imageArray.length > 0) {
                    for (String url : imageArray) {
                        imgs.add(url);
                    }
                }
            }
            // The list is cleared before refilling so that rebinding after an edit does not add
            // duplicate URLs.
            mImageList.clear();
            mImageList.addAll(imgs);
            fcvView.setUrlList(imgs);//图片

            // The work type name comes back asynchronously through bindWorkType.
            mPresenter.requestWorkType(String.valueOf(exp.getGzId()));//展示职能
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Platform-provided experiences get no menu, so edit and delete cannot be reached for
        // them.
        if (!mIsKtpExp){
            inflater.inflate(R.menu.menu_more, menu);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the more item opens the sheet, but true is returned for every item.
        int itemId = item.getItemId();
        if (itemId == R.id.menu_more) {
            showMore();
        }
        return true;
    }
    private void showMore(){
        // The first call inflates the menu view and wires both buttons.
        if (moreView == null) {
            moreView = LayoutInflater.from(getContext()).inflate(R.layout.view_incubator_exp_more_menu, null);
            mBtnEdit = (TextView) moreView.findViewById(R.id.btn_edit);
            mBtnDelete = (TextView) moreView.findViewById(R.id.btn_delete);
            mBtnDelete.setOnClickListener(this);
            mBtnEdit.setOnClickListener(this);
        } else {
            // A view can have only one parent, so the reused menu view is detached from the
            // earlier sheet before being added to a new one.
            if (moreView != null && moreView.getParent() != null) {
                ((ViewGroup) moreView.getParent()).removeView(moreView);
            }
        }
        // The sheet shows only the custom edit/delete view and closes on an outside touch.
        mActionSheet = ActionSheet.createBuilder(getContext(), getFragmentManager()).setCancelButtonShow(false)//取消按钮
                .setCancelableOnTouchOutside(true)
                .setTag(this.getClass().getName())
                .addView(moreView)
                .show();
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.btn_delete://删除
                // The sheet is dismissed before either action so that it does not stay over the
                // next screen.
                if (mActionSheet!=null){
                    mActionSheet.dismiss();
                }
                delExp();
                break;
            case R.id.btn_edit://编辑
                if (mActionSheet!=null){
                    mActionSheet.dismiss();
                }
                // Changes made there are expected back as an edit event, which
                // onEditIncubatorExperienceEvent handles.
                IncubatorAddExpFragment.launch(getContext(),mProjectExperience);
                break;
        }
    }

    /**
     * 删除经历
     */
    private void delExp(){
        // Without a model there is no id, so no request is sent.
        if (mProjectExperience!=null){
            mPresenter.delExp(String.valueOf(mProjectExperience.getId()));
        }
    }
    @Override
    public void delExpBack(boolean isSucess, String msg) {
        if (isSucess){
            // The deleted id goes into the event; the data-input page reloads its list when it
            // receives the event.
            String expId = mProjectExperience!=null?String.valueOf(mProjectExperience.getId()):"";
            EventBus.getDefault().post(new ChatEventBean.OnDelIncubatorExperienceEvent(expId));
            getActivity().finish();
        }
    }

    @Override
    public void bindWorkType(String result) {
        // A null result shows an empty type instead of "null".
        mTvType.setText(mResources.getString(R.string.incubator_exp_detail_type,result==null?"":result));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditIncubatorExperienceEvent(ChatEventBean.OnEditIncubatorExperienceEvent event){
        // Only an edit to the experience shown here rebinds the page; events for other ids are
        // ignored.
        if (event!=null && event.getExperience()!=null && mProjectExperience!=null){
            if (mProjectExperience.getId()==event.getExperience().getId()){
                mProjectExperience = event.getExperience();
                bindView(mProjectExperience);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check means unregister is only called when the earlier registration
        // actually happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
