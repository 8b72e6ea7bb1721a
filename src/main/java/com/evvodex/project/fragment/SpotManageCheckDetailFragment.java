/*
 * Shows one spot-check score record, picked by a score id passed in the fragment arguments. launch
 * packs the id into a Bundle and opens the page in the simple-back container, and onCreate reads
 * it back. Once the views are bound, the presenter is asked for the record, and the values come
 * back through the contract's bind methods below. The header layout depends on the app role:
 * project users see class name, date and scoring person, while for a foreman the date moves into
 * the class name line and the other two are hidden. Score strings are parsed here, and parse
 * failures are only logged.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.PhotoEntry;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.SpotManageCheckDetailContract;
import com.evvodex.project.presenter.SpotManageCheckDetailPresenter;
import com.evvodex.project.util.ScoreUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.CustomRatingBarView;
import com.evvodex.project.view.PhotoRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SpotManageCheckDetailFragment extends BaseFragment<SpotManageCheckDetailPresenter, SpotManageCheckDetailContract.View>
		implements SpotManageCheckDetailContract.View {

	@BindView(R.id.tv_class_name)
	TextView       tv_class_name;
	@BindView(R.id.tv_date)
	TextView       tv_date;
	@BindView(R.id.tv_score)
	TextView       tv_score;
	@BindView(R.id.tv_project_names)
	TextView       tv_project_names;
	@BindView(R.id.tv_score_person)
	TextView       tv_score_person;
	@BindView(R.id.rating_bar_process)
	CustomRatingBarView mRatingBarProcess;
	@BindView(R.id.rating_bar_quality)
	CustomRatingBarView mRatingBarQuality;
	@BindView(R.id.rating_bar_civilized)
	CustomRatingBarView mRatingBarCivilized;
	@BindView(R.id.rating_bar_cooperate)
	CustomRatingBarView mRatingBarCooperate;
	@BindView(R.id.tv_content)
	TextView            mTvContent;
	@BindView(R.id.tv_phone_num)
	TextView            mTvPhoneNum;
	@BindView(R.id.recycler_view)
	PhotoRecyclerView   mRecyclerView;

	private String mScoreId;

	public static void launch(Context context, String scoreId) {
		Bundle bundle = new Bundle();
		// The key must match the one onCreate looks for, or mScoreId stays null when the request
		// is sent.
		bundle.putString("com.evvodex.project.INTENT_ID", scoreId);
		ViewUtil.showSimpleBack(context, SimpleBackPage.SP_CHECKDETAIL, bundle);
	}

	@Override
	protected SpotManageCheckDetailPresenter onCreatePresenter() {
		return new SpotManageCheckDetailPresenter(this);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_spot_manage_check_detail;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey("com.evvodex.project.INTENT_ID")) {
				// The default also covers a key mapped to null, which then gives an empty id
				// rather than null.
				mScoreId = bundle.getString("com.evvodex.project.INTENT_ID", "");
			}
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initNetWorkErrView(view);
		// Views are bound before initViews, because initViews uses the annotated fields, which are
		// null until this call.
		ButterKnife.bind(this, view);
		initViews();
		requestDetail();
	}

	@Override
	protected void onNetWorkRefresh(View view) {
		super.onNetWorkRefresh(view);
		// Retries the same request when the network error view asks for a refresh, reusing the
		// stored score id.
		requestDetail();
	}

	private void initViews() {
		// A high line cap lets a long project name list wrap instead of being cut off.
		tv_project_names.setMaxLines(100);
		// Clearing all four compound drawables leaves the score as plain text.
		tv_score.setCompoundDrawables(null, null, null, null);
		// In foreman mode the scoring person and date are hidden, and the class name is centered
		// vertically in its RelativeLayout; bindCheckDate later puts the date text there.
		if (KtpApp.isForeMan()) {
			tv_score_person.setVisibility(View.GONE);
			tv_date.setVisibility(View.GONE);
			((RelativeLayout.LayoutParams) tv_class_name.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
		}
	}

	private void requestDetail() {
		mPresenter.requestDetail(mScoreId);
	}

	@Override
	public void bindProjectClassName(String projectClassName) {
		// Only project users get the class name; for a foreman this view is kept for the date
		// text.
		if (KtpApp.isProject()) {
			tv_class_name.setText(projectClassName);
		}
	}

	@Override
	public void bindTotalScore(String totalScore) {
		try {
			// Only whole numbers parse: "85" works, while "85.5", an empty string or null throws
			// and is caught below, leaving the score view as it was.
			int score = Integer.parseInt(totalScore);
			tv_score.setTextColor(ScoreUtils.getScoreColor(getContext(), score));
			float hasHalfStar = ScoreUtils.getHalfStar(score);
			// Concatenating a float gives its decimal form, so a result of 4 shows as 4.0.
			tv_score.setText(hasHalfStar + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void bindCheckDate(String checkdate) {
		// The role picks the target view: project users get a labelled date line, and foremen get
		// the date plus a suffix in the class name view, since initViews hid their date view.
		if (KtpApp.isProject()) {
			tv_date.setText("评分日期 " + checkdate);
		} else if (KtpApp.isForeMan()) {
			tv_class_name.setText(checkdate + " 技能评分");
		}
	}

	@Override
	public void bindProjectNames(String projectNames) {
		tv_project_names.setText(projectNames);
	}

	@Override
	public void bindScorePerson(String scorePerson) {
		tv_score_person.setText(scorePerson);
	}

	@Override
	public void bindProcessCheckScore(String processScore) {
		// All four rating bars go through bindCheckScore; only the process section also fills
		// content text and images.
		bindCheckScore(mRatingBarProcess, processScore);
	}

	@Override
	public void bindProcessCheckContent(String processContent) {
		bindContent(mTvContent, processContent);
	}

	@Override
	public void bindQualityCheckScore(String qualityScore) {
		bindCheckScore(mRatingBarQuality, qualityScore);
	}

	@Override
	public void bindQualityCheckContent(String qualityContent) {
	}

	@Override
	public void bindCivilizedCheckScore(String civilizedScore) {
		bindCheckScore(mRatingBarCivilized, civilizedScore);
	}

	@Override
	public void bindCivilizedCheckContent(String civilizedContent) {
	}

	@Override
	public void bindCooperateCheckScore(String cooperateScore) {
		bindCheckScore(mRatingBarCooperate, cooperateScore);
	}

	private void bindCheckScore(CustomRatingBarView mRatingBar, String score) {
		try {
			// Unlike the total score, decimals parse here, e.g. "3.5"; null or non-numeric text
			// throws, and the bar keeps its previous stars.
			float parseFloat = Float.parseFloat(score);
			float contractorLeader = ScoreUtils.getHalfStar(parseFloat);
			mRatingBar.setStar(contractorLeader);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void bindCooperateCheckContent(String cooperateContent) {
	}

	@Override
	public void bindProcessImages(List<String> processImages) {
		bindImage(mRecyclerView, processImages);
		// The count uses the full list size, blank entries included, while bindImage skips blanks;
		// a null list leaves the count text untouched.
		if (processImages != null){
			setImageNum(mTvPhoneNum,processImages.size());
		}

	}

	@Override
	public void bindQualityImages(List<String> qualityImages) {
	}

	@Override
	public void bindCivilizedImages(List<String> civilizedImages) {
	}

	@Override
	public void bindCooperateImages(List<String> cooperateImages) {
	}

	private void bindContent(TextView mTv, String qualityContent) {
		// Null or empty content shows a hint sentence in the hint style instead of leaving the
		// view blank.
		if (TextUtils.isEmpty(qualityContent)) {
			mTv.setText("没有填写评分详情");
			mTv.setTextAppearance(getContext(), R.style.Content_hint);
		} else {
			mTv.setText(qualityContent);
		}
	}

	private void bindImage(PhotoRecyclerView mRecyclerView, List<String> processImages) {
		// A null or empty list returns without touching the grid or its click listener.
		if (processImages != null && processImages.size() > 0) {
			List<PhotoEntry> datas = new ArrayList<>();
			List<String> urls = new ArrayList<>();
			for(int i = 0; i<processImages.size();i ++){
				// datas and urls get the same non-blank entries in the same order, so a clicked
				// grid position indexes the matching URL in mImgUrls.
				if (!StringUtil.isEmpty(processImages.get(i))){
					PhotoEntry data = new PhotoEntry(processImages.get(i));
					datas.add(data);
					urls.add(processImages.get(i));
				}
			}
			mRecyclerView.setData(datas,true);
			String[] mImgUrls = urls.toArray(new String[urls.size()]);

			// Each call replaces the listener, so a click opens the pager at the tapped position
			// over the latest URL array.
			mRecyclerView.setOnItmeClickListener(new PhotoRecyclerView.OnItmeClickListener() {
				@Override
				public void onItemClicked(int position) {
					ImagePagerActivity.launch(getActivity(), position, mImgUrls);
				}
			});
		}
	}
	
	private void setImageNum(TextView tv ,int count){
		// A count of zero or below shows the no-images text; a positive count, e.g. 3, shows the
		// number followed by a unit suffix.
		if (count>0){
			tv.setText(count+"张");
		}else {
			tv.setText("没有上传图片");
		}
	}

}
