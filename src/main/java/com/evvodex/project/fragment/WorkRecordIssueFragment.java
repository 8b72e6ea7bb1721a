/*
 * Builds and submits one site work record, with the page title and visible fields chosen by an
 * integer type read from the launch arguments: quality check, safety event, worker misconduct or
 * helping a worker clock in. onViewCreated shapes the form by type, and onActivityCreated sets up
 * the Qiniu upload manager and the two grid adapters for photos and recipients. Pickers for
 * photos, people, checkpoint nodes, map location and unsafe category are opened for a result, and
 * onActivityResult merges each reply into shared fields. Both the photo list and the recipient
 * list keep an "add" sentinel item that the add tile relies on. Pressing publish runs issueNew,
 * which validates and builds the recipient ids, then uploadPic, which uploads each photo. The
 * handler then posts the finished record to the presenter, and issueSuccess closes the page.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.activity.LocationActivity;
import com.evvodex.project.adapter.ExpandableBaseRecyclerAdapter;
import com.evvodex.project.adapter.FriendCircleIssueAdapter;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.CheckPointBean;
import com.evvodex.project.bean.ContactsInfoBean;
import com.evvodex.project.bean.SimpleGroupExpandItem;
import com.evvodex.project.bean.TeamBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.WorkRecordIssueContract;
import com.evvodex.project.presenter.WorkRecordIssuePresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.ImagePictureUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.PermissionUtil;
import com.evvodex.project.util.PhotoAlbumUtil.MultiImageSelector;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.CustomRatingBarView;
import com.evvodex.project.view.EmojiFilter;
import com.evvodex.project.view.recycleview.RecyclerItemDecoration;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * 新增现场质量检查
 */

public class WorkRecordIssueFragment extends BaseFragment<WorkRecordIssuePresenter, WorkRecordIssueContract.View> implements WorkRecordIssueContract.View {

	/**
	 * Root layout; touching it hides the soft keyboard, as wired in onViewCreated.
	 */
	@BindView(R.id.ll_parent)
	LinearLayout           mLlParent;
	@BindView(R.id.ll_select_node)
	LinearLayout           mRlSelectNode;
	@BindView(R.id.tv_select_node)
	TextView               mTvSelectNode; // 前检查点名称
	@BindView(R.id.rb_score)
	CustomRatingBarView    mRbScore;   //质量分数
	@BindView(R.id.edit_content)
	AppCompatEditText      mEtContent; // 问题内容
	@BindView(R.id.cb_serious)
	CheckBox               mCbSerious;  // 严重
	@BindView(R.id.cb_ordinary)
	CheckBox               mCbOrdinary;  // 一般
	@BindView(R.id.cb_warning)
	CheckBox               mCbWarning;  // 警告
	@BindView(R.id.et_location)
	AppCompatEditText      mEtLocation;  // 位置
	@BindView(R.id.rv_img)
	RecyclerView           mRvImg; // 被选择的图片
	@BindView(R.id.rv_img_personnel)
	RecyclerView           mRvImgPersonnel; // 选择接收人
	@BindView(R.id.rl_degree)
	RelativeLayout         mRlDegree;  // 严重程度
	@BindView(R.id.rl_quality_score)
	RelativeLayout         mRlQualityScore;  // 质量分数
	@BindView(R.id.tv_personnel)
	TextView               tvPersonnel; // 选择发送人
	@BindView(R.id.tv_wokr_pic)
	TextView               tvWorkPic;
	@BindView(R.id.ll_et)
	LinearLayout           mLlEt; // 选择位置或者选择不安全因素
	@BindView(R.id.tv_node_name)
	TextView               mTvNodeName; // 选择的名称 [选择节点]
	@BindView(R.id.tv_personnel_num)
	TextView               mTvPersonnelNum; // 接收人人数
	@BindView(R.id.rl_no_safe)    // 不安全因素——人的行为 物的行为 管理的缺陷
	RelativeLayout         mRlNoSafe;
	@BindView(R.id.tv_unsafe)
	TextView               mTvNoSafe;


	private View topView;
	/**
	 * Degree code sent with the record: "1" serious, "2" ordinary, "3" warning, set by the three
	 * checkbox listeners.
	 */
	private String mDegree = "1";// 默认严重程度
	/**
	 * 拍照相关
	 */
	private ArrayList<String> mSelectPicList  = new ArrayList<>();
	/**
	 * Each request code below selects one branch of onActivityResult, so the codes must stay
	 * distinct.
	 */
	private int               REQUEST_CODE_LOOK_IMG     = 0x902; // 浏览大图返回
	private int               REQUEST_CODE_SELECT_PHOTO = 0x900; // 选择照片
	private int               REQUEST_CODE_CAMERA       = 0x901; // 拍照
	private int               REQUEST_CODE_NODE         = 0x904;
	private int               REQUEST_CODE_SELECT_PEOPLE= 0x905;
    private final int REQUEST_CODE_MAP = 0x903;
    private final int REQUEST_CODE_SELECT_UNSAFE = 0x906;
	/**
	 * Form type from the launch bundle, 0 when no arguments are given; it indexes the title array,
	 * picks which fields show, and is sent to the server as mType + 1.
	 */
	private int               mType;
	/**
	 * Kept between takePicture and the camera result, because ImagePictureUtil.retrievePath needs
	 * the same intent to find the captured file.
	 */
	private Intent            mSourceIntent;


	/**
	 * Photo list size including the add sentinel; pickPicture uses it to work out how many more
	 * photos may be chosen.
	 */
	private int mSelectPicListSize;

	private float mStarNum;//质量分数
	/**
	 * Recipients, with a trailing "add" sentinel bean for the add tile; the real count is held in
	 * mSelectPeopleNum.
	 */
	private ArrayList<ContactsInfoBean> mSelectedContactsList = new ArrayList<ContactsInfoBean>();//发送消息给指定的人员
	private List<CheckPointBean.PwListBean> mAllCheckPoinList = new ArrayList<>();
	/**
	 * Cache of the flattened node picker data, filled on the first non-empty build in
	 * buildCheckPointGroupPopData.
	 */
	private ArrayList<SimpleGroupExpandItem> mCurrentCheckPointGroupList = new ArrayList<>();
	/**
	 * Checkpoint node id from the node picker; for types other than 3, either this or typed
	 * location text is required.
	 */
	private String         mNodeId;
	private UploadManager  mUploadManager;
	private String         mCurrentRoleType;


	/**
	 * Upload token from the presenter; uploadPic falls back to the value saved in
	 * SharedPreferences when this is still empty.
	 */
	private String mPicToken;


	/*
	 * 发送成功
	 */
	private final int SEND_OK  = 0X123;
	/**
	 * SEND_OK and SEND_FAIL are the two message codes the handler acts on; a failure re-enables
	 * the publish button.
	 */
	private final int SEND_FAIL = 0X124;// 发送失败

	/**
	 * 接收人人数
	 */
	private int mSelectPeopleNum=0;

	/**
	 * Recipient grid adapter, set to draw items as circles.
	 */
	private FriendCircleIssueAdapter peopleAdapter;

	/**
	 * Sentinel stored as a photo path and as contact and user id, marking the add tile in both
	 * lists.
	 */
	private final String ID_TYPE_ADD = "add"; // 添加时的标志

    /**
     * Address text chosen on the map; required for type 3 and sent in place of the typed location.
     */
    private String jobLocation; //工作记录的位置

    /**
     * Index into mUnSafeList, with -1 for none; it is sent as mSelectPos + 1, so an unset value
     * goes out as "0".
     */
    private int mSelectPos = -1;//不安全问题，当mType=1时使用

	/*
      * 上传图片相关
      */
	/**
	 * 上传图片的个数
	 */
	private int imgSize;
	/*
	 * 图片被上传成功的数量
	 */
	private int imgTag = 0;

	/**
	 * 所有要上传图片的个数
	 */
	private int picNum;

	/**
	 * Photo grid adapter; its data is replaced with mSelectPicList after each change from a
	 * picker.
	 */
	private FriendCircleIssueAdapter imgAdapter;
	/**
	 * Uploaded photo URLs joined with "|"; null until the first successful upload in a publish
	 * attempt.
	 */
	StringBuilder mPicBuilder;

	/**
	 * Recipient user ids joined with "|", rebuilt on each publish in issueNew.
	 */
	StringBuilder mWorkIdBuilder;
    /**
     * Coordinates from the map picker; they stay 0 unless a location was returned.
     */
    private double latitude,longitude;

    /**
     * Unsafe factor categories; built only for type 1 and null for every other type.
     */
    private ArrayList<TeamBean> mUnSafeList;

    /**
     * Puts the type under the key that onViewCreated reads, then opens this page in the
     * simple-back host so the caller gets a result.
     */
    public static void lauch(Activity context, int type, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.evvodex.project.INTENT_TYPE", type);
        ViewUtil.showSimpleBackForResult(context, SimpleBackPage.WORK_RECORD_ISSUE, bundle, requestCode);
    }

	/**
	 * Keeps the base fragment from swapping this form for a data error page.
	 */
	@Override
	public boolean isCanShowDataErrorPage() {
		return false;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_work_record_issue;
	}

	/**
	 * The steps bind views, shape the form by type, seed both lists with their add sentinels and
	 * wire the degree checkboxes; ButterKnife must bind before any view field is used.
	 */
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initUnAuthorizedView(view);
		initNetWorkErrView(view);
		ButterKnife.bind(this, view);
		// Asked for early so the token is usually ready before the first upload.
		mPresenter.getUpLoadPicToken();

		// Applies the style that the ActionSheet in showSelect draws with.
		getActivity().setTheme(R.style.ActionSheetStyleIOS7);

		Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("com.evvodex.project.INTENT_TYPE");
        }

		// Returns false so the touch still reaches child views after the keyboard is hidden.
		mLlParent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Device.hideSoftKeyboard(getActivity());
				return false;
			}
		});
		// Strips emoji and caps the description at 800 characters.
		mEtContent.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(800)});

		String titleName[] = new String[]{"新增现场质量检查", "新增现场安全事件", "新增工人不当行为", "帮工人打卡"};
		// Titles exist for types 0 to 3 only; for example type 4 fails 4 < 4 and keeps the host's
		// current title.
		if (mType < titleName.length) {
			getBaseActivity().setTitle(titleName[mType]);
		}


		// Safety events add the unsafe category row; list positions 0, 1 and 2 become codes 1, 2
		// and 3 when sent.
		if (mType == 1) {
            mUnSafeList = new ArrayList<>();
            TeamBean teamBean = new TeamBean();
            teamBean.setName("人的不安全行为");
            mUnSafeList.add(teamBean);
            teamBean = new TeamBean();
            teamBean.setName("物的不安全行为");
            mUnSafeList.add(teamBean);
            teamBean = new TeamBean();
            teamBean.setName("管理的缺陷");
            mUnSafeList.add(teamBean);
            mRlNoSafe.setVisibility(View.VISIBLE);
            mRlNoSafe.setOnClickListener(this);
			mRlDegree.setVisibility(View.VISIBLE);
			mEtContent.setHint("请详细描述事件起因、经过及处理结果");
		} else if (mType == 4) {
			mLlEt.setVisibility(View.GONE);
		}else if (mType ==3 ){
            tvPersonnel.setText("人员");
            mEtLocation.setVisibility(View.GONE);
			mRlDegree.setVisibility(View.GONE);
			mTvNodeName.setText("位置");
			mEtContent.setVisibility(View.GONE);
			tvWorkPic.setVisibility(View.VISIBLE);
            mTvSelectNode.setHint("请选择位置");
        } else if (mType == 0) {
			mEtContent.setHint("请详细描述质量问题及其相关内容");
			mRlQualityScore.setVisibility(View.VISIBLE);
		}else if (mType == 2) {
			mRlDegree.setVisibility(View.VISIBLE);
		}

		// Adds the publish button to the title bar.
		initMenuItems();


		// Seeds the photo list with only the add tile, which later inserts keep as the last item.
		mSelectPicList.add(ID_TYPE_ADD);

		// The recipient sentinel has both ids set to the marker, which is the pair the click and
		// delete handlers test for.
		ContactsInfoBean contactBean = new ContactsInfoBean();
		contactBean.setContactId(ID_TYPE_ADD);
		contactBean.setUserId(ID_TYPE_ADD);
		mSelectedContactsList.add(contactBean); // 初始化第一条数据


		// Matches the default mDegree of "1".
		mCbSerious.setChecked(true);//默认选中严重

		// Each listener checks its own box and unchecks the other two, so exactly one degree is
		// ever checked.
		mCbSerious.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDegree = "1";
				mCbSerious.setChecked(true);
				mCbOrdinary.setChecked(false);
				mCbWarning.setChecked(false);
			}
		});
		mCbOrdinary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDegree = "2";
				mCbSerious.setChecked(false);
				mCbOrdinary.setChecked(true);
				mCbWarning.setChecked(false);
			}
		});
		mCbWarning.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDegree = "3";
				mCbSerious.setChecked(false);
				mCbOrdinary.setChecked(false);
				mCbWarning.setChecked(true);
			}
		});
	}

	/**
	 * Sets up the uploader, requests checkpoints, and builds both grids over the shared lists.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Files above 1 MB are sent in 512 KB chunks, so a 3 MB photo goes in 6 pieces.
		Configuration config = new Configuration.Builder().chunkSize(512 * 1024)  //分片上传时，每片的大小

				.putThreshhold(1024 * 1024)   // 启用分片上传阀值

				.connectTimeout(10) // 链接超时，单位秒

				.useHttps(true)         // 是否使用https上传域名
				.responseTimeout(60)      // 服务器响应超时，单位秒

				.build();
		mUploadManager = new UploadManager(config);
		// The reply arrives in requestProCheckPointCallback and fills mAllCheckPoinList.
		mPresenter.getProCheckPointList();

		mCurrentRoleType = KtpApp.sPositionType;
		mRlSelectNode.setOnClickListener(this);//选择前检查点节点

		//设置RecyclerView的显示方式
		mRvImg.setLayoutManager(new GridLayoutManager(getActivity(), 5));
		mRvImgPersonnel.setLayoutManager(new GridLayoutManager(getActivity(), 5));
		mRvImgPersonnel.addItemDecoration(new RecyclerItemDecoration(18, 5));

		imgAdapter = new FriendCircleIssueAdapter(getActivity());
		// The add tile opens the camera or album sheet; any other photo opens the pager for a
		// result, so deletions come back through REQUEST_CODE_LOOK_IMG.
		imgAdapter.setLisenter(new FriendCircleIssueAdapter.OnTouchLisenter() {
			@Override
			public void OnClick(int position) {
				String path = mSelectPicList.get(position);
				if (!TextUtils.isEmpty(path)) {
					if (ID_TYPE_ADD.equals(path)) {  //动态添加图片按钮，点击进入选择图片页面
						showSelect();
					} else {
						//点击进入查看大图页面
						ImagePagerActivity.launch(getActivity(), position, mSelectPicList, true, false, REQUEST_CODE_LOOK_IMG);
					}
				}
			}

			@Override
			public void OnDelete(int position) {
				// After a removal, the add tile is appended again if the last item is a photo; for
				// example, 10 photos with no tile, minus one, become 9 photos plus the tile.
				if (mSelectPicList != null && mSelectPicList.size() > position) {
					imgAdapter.getData().remove(position);
					imgAdapter.notifyItemRemoved(position);
					String lastItem = (String) imgAdapter.getItem(imgAdapter.getDataSize() - 1);
					if (!ID_TYPE_ADD.equals(lastItem)) {  //最后一条数据为添加功能的图标
						imgAdapter.getData().add(ID_TYPE_ADD);
						imgAdapter.notifyItemInserted(imgAdapter.getDataSize() - 1);
					}
					// 刷新删除位置之后的item
					imgAdapter.notifyItemRangeChanged(position, imgAdapter.getItemCount());
				}
			}
		});
		mRvImg.setAdapter(imgAdapter);
		imgAdapter.setData(mSelectPicList);

		peopleAdapter = new FriendCircleIssueAdapter(getActivity());
		peopleAdapter.setCircle(true);
		// The sentinel tile opens the people picker with the current list; a real contact opens
		// that user's detail page.
		peopleAdapter.setLisenter(new FriendCircleIssueAdapter.OnTouchLisenter() {
			@Override
			public void OnClick(int position) {
				if (mSelectedContactsList != null && mSelectedContactsList.size() > position) {
					ContactsInfoBean bean = mSelectedContactsList.get(position);
					if (bean != null) {
						String userId = bean.getUserId();
						String contactId = bean.getContactId();

						if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(contactId) &&
								ID_TYPE_ADD.equals(userId) && ID_TYPE_ADD.equals(contactId)) {
							// add

							SelectPersonGroupFragment.launchForResult(mActivity, "选择人员", "",
									false, mSelectedContactsList, REQUEST_CODE_SELECT_PEOPLE);

						} else {
							ChatUserDetailFragment.luanch(getActivity(), bean.getUserId(), ChatUserDetailFragment.PageType.FriendDetail, true);
						}

					}
				}
			}

			@Override
			public void OnDelete(int position) {
				// Removes the contact, lowers the count without going below 0, and puts the add
				// sentinel back at the end if it is missing.
				peopleAdapter.getData().remove(position);
				peopleAdapter.notifyItemRemoved(position);
				if (mSelectPeopleNum > 0) {
					mSelectPeopleNum = mSelectPeopleNum - 1;
				}

				mTvPersonnelNum.setText(mSelectPeopleNum + "人");

				ContactsInfoBean lastItem = (ContactsInfoBean) peopleAdapter.getItem(peopleAdapter.getDataSize() - 1);
				if (lastItem != null) {
					String userId = lastItem.getUserId();
					String contactId = lastItem.getContactId();
					if (!(ID_TYPE_ADD.equals(userId) && ID_TYPE_ADD.equals(contactId))) {
						// 如果不是添加的样式,把添加样式还原到最后
						ContactsInfoBean bean = new ContactsInfoBean();
						bean.setContactId(ID_TYPE_ADD);
						bean.setUserId(ID_TYPE_ADD);

						peopleAdapter.getData().add(bean);
						peopleAdapter.notifyItemInserted(peopleAdapter.getDataSize() - 1);
					}
				}
				// 刷新删除位置之后的item
				peopleAdapter.notifyItemRangeChanged(position, peopleAdapter.getItemCount());

			}
		});
		mRvImgPersonnel.setAdapter(peopleAdapter);
		peopleAdapter.setData(mSelectedContactsList);

	}

	@Override
	protected WorkRecordIssuePresenter onCreatePresenter() {
		return new WorkRecordIssuePresenter(this);
	}

	/**
	 * The node row opens the map for type 3 and the checkpoint picker otherwise; with no
	 * checkpoint data it asks the user to type a location instead.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_select_node: {
                if (mType == 3) {
                    LocationActivity.launch(getActivity(), "确定", REQUEST_CODE_MAP);
                } else {
                    ArrayList<SimpleGroupExpandItem> optionalDatas = buildCheckPointGroupPopData();
                    if (optionalDatas != null && optionalDatas.size() > 0) {
                        SimpleGroupExpandFragment.launchForResult(getActivity(), "选择项目节点", optionalDatas, true, REQUEST_CODE_NODE);
                    } else {
                        ToastUtil.showMessage("未获取到项目节点信息，请在下面填写");
                    }
                }
            }
            break;
            // Passes the current mSelectPos so the picker can show the earlier choice.
            case R.id.rl_no_safe: { //不安全因素类别选择
                SelectTeamFragment.luanchForResult(getActivity(), mUnSafeList, "选择不安全因素类别", true,
                        REQUEST_CODE_SELECT_UNSAFE, true, mSelectPos);
            }

			default:
				break;
		}
	}

	/**
	 * 初始化按钮
	 */
	private void initMenuItems() {
		// topView is also disabled while uploading and sending, and enabled again on failure to
		// prevent double posting.
		topView = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
		TextView   topComplete = (TextView) topView.findViewById(R.id.tv_commit);
		topComplete.setVisibility(View.VISIBLE);
		topComplete.setText("发布");
		getBaseActivity().getTitleBar().addRightView(topView);
		topView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				issueNew();

			}
		});

	}

	// 发布
	private void issueNew() {
		// Checks run in order: recipients, then the type-specific field, then location; the first
		// failure shows a toast and stops the publish.
		if (mSelectPeopleNum <= 0) {
			ToastUtil.showMessage("请选择人员");
			return;
		}

		// Type 0 needs a star score, type 3 a map location and type 1 an unsafe category.
		if (mType == 0) {
			mStarNum = mRbScore.getStarStep();
			if (mStarNum <= 0) {
				ToastUtil.showMessage("质量检查必须评星！");
				return;
			}
		}else if (mType == 3) {
            if (TextUtils.isEmpty(jobLocation)) {
                ToastUtil.showMessage("请选择位置");
                return;
            }
        }else if (mType == 1) {
            if (mSelectPos == -1) {
                ToastUtil.showMessage("请选择不安全因素类别");
                return;
            }
		}


		String location = mEtLocation.getText().toString();
		// Except for type 3, which uses the map location, either a selected checkpoint node or
		// typed location text is required.
		if (mType != 3 && TextUtils.isEmpty(mNodeId) && TextUtils.isEmpty(location)) {
			ToastUtil.showMessage("所在位置不能为空");
			return;
		}

		// Rebuilt each time so ids from a previous attempt are not repeated.
		mWorkIdBuilder = new StringBuilder();

		if (mSelectedContactsList != null && mSelectedContactsList.size() > 0) {
			// 拼接接收人字段
			int len = mSelectedContactsList.size();
			int disNum = len;
			// The trailing sentinel is excluded from the id string; for example, [A, B, add] gives
			// disNum 2 and "A|B".
			ContactsInfoBean lastItem = mSelectedContactsList.get(len - 1);
			if (lastItem != null) {
				if (ID_TYPE_ADD.equals(lastItem.getUserId())) {
					if (len == 1) {
						ToastUtil.showMessage("请选择人员");
						return;
					} else if (len > 1) {
						disNum = len - 1;
					} else {
						disNum = 0;
					}
				}
			} else {
				disNum = 0;
			}
			for (int i = 0; i < disNum; i++) {
				ContactsInfoBean contactsInfoBean = mSelectedContactsList.get(i);
				if (contactsInfoBean != null && !ID_TYPE_ADD.equals(contactsInfoBean.getUserId())) {
					//非添加按钮的数据
					mWorkIdBuilder.append(contactsInfoBean.getUserId());
					if (i != disNum - 1) {
						mWorkIdBuilder.append("|");
					}
				}
			}
		}


        // Uploads photos first; the record itself is sent from the handler once uploads finish.
        uploadPic();


	}

	/**
	 * Button index 0 takes a picture and index 1 picks from the album.
	 */
	private void showSelect() {
		ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles(getString(R.string.take_picture), getString(R.string.chose_from_phone_album))
				.setCancelableOnTouchOutside(true)
				.setListener(new ActionSheet.ActionSheetListener() {
					@Override
					public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

					}

					@Override
					public void onOtherButtonClick(ActionSheet actionSheet, int index) {
						switch (index) {
							case 0://take picture
								takePicture();
								break;
							case 1://chose from phone album
								pickPicture();
								break;
							default:
								break;
						}
					}

					@Override
					public void onCancelButtonClick(ActionSheet actionSheet) {

					}
				}).show();

	}


	/**
	 * Takes a picture only when the camera is usable; any exception message is shown as a toast.
	 */
	private void takePicture() {
		try {
			if (PermissionUtil.isCameraCanUse()) {
				mSourceIntent = ImagePictureUtil.takeBigPicture(null);
				ViewUtil.showSimpleBackForResult(getActivity(), mSourceIntent, REQUEST_CODE_CAMERA);
			} else {
				ToastUtil.showMessage(R.string.camera_not_has_permission);
			}
		} catch (Exception e) {
			ToastUtil.showMessage(e.getMessage());
		}
	}

	/**
	 * 从相册选择图片
	 */
	private void pickPicture() {
		// The count below includes the add tile, so with only the tile (size 1) up to 10 can be
		// picked, and with 4 photos plus the tile (size 5) up to 6.
		if (mSelectPicList != null) {
			mSelectPicListSize = mSelectPicList.size();
		}

		// 最多添加11-1=10张
		MultiImageSelector selector = MultiImageSelector.create().showCamera(false).count(11 - mSelectPicListSize);
		selector.multi();
		selector.start(getActivity(), REQUEST_CODE_SELECT_PHOTO);
	}

	/**
	 * 图片处理返回
	 */

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch handles one request code and runs only on RESULT_OK.
		if (requestCode == REQUEST_CODE_SELECT_PHOTO && resultCode == Activity.RESULT_OK) { //成功获得照片
			// 获取返回的图片列表
			ArrayList<String> path = data.getStringArrayListExtra("select_result");

			if (mSelectPicList == null) {
				mSelectPicList = new ArrayList<>();
			}
			// sizeList includes the add tile when it is present.
			int sizeList = mSelectPicList.size();

			if (path != null && path.size() > 0) {
				// When the list already holds 10 items or exactly 10 were picked, the last item
				// (normally the tile) is dropped and the picks are appended, leaving no add tile.
				if (sizeList == 10 || path.size() == 10) {
					// 替换最后一项后追加
					mSelectPicList.remove(sizeList - 1);
					mSelectPicList.addAll(path);
				} else {
					// 插入到添加按钮之前
					if (sizeList > 1) {
						// Picks go in before the tile; for example, [p1, p2, add] plus 3 becomes
						// [p1, p2, a, b, c, add].
						mSelectPicList.addAll(sizeList - 1, path);
					} else {
						mSelectPicList.addAll(0, path);
					}

					int sizeLists = mSelectPicList.size();
					// At 11 items the last one, the tile, is dropped, leaving 10 photos.
					if (sizeLists > 10) {
						mSelectPicList.remove(sizeLists - 1);
					}
				}

			}


			if (mSelectPicList.size() > 0) {
				mRvImg.setVisibility(View.VISIBLE);
				imgAdapter.setData(mSelectPicList);
			}
			mSelectPicListSize = mSelectPicList.size();
		} else if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {

			//We have a picture now to send
			String sourcePath = ImagePictureUtil.retrievePath(getActivity(), mSourceIntent, data);
			if (!StringUtil.isEmpty(sourcePath) && new File(sourcePath).exists()) {
				String destPath = ImagePictureUtil.generateCompressedPicture(getActivity(), sourcePath);
				if (!StringUtil.isEmpty(destPath) && new File(destPath).exists()) {

					if (mSelectPicList == null) {
						mSelectPicList = new ArrayList<>();
					}

					int size = mSelectPicList.size();
					// Uses the same 10-item cap as album picks: at 10 the last item is replaced;
					// otherwise the photo goes before the tile.
					if (size == 10) {
						mSelectPicList.remove(size - 1);
						mSelectPicList.add(destPath);
					} else {
						if (size > 1) {
							mSelectPicList.add(size - 1, destPath);
						} else {
							mSelectPicList.add(0, destPath);
						}
						size = mSelectPicList.size();
						if (size > 10) {
							mSelectPicList.remove(size - 1);
						}
					}

					if (mSelectPicList.size() > 0) {
						mRvImg.setVisibility(View.VISIBLE);
						imgAdapter.setData(mSelectPicList);
					}
					mSelectPicListSize = mSelectPicList.size();

				} else {
					LogUtil.d("path empty or not exists.");
				}
			} else {
				LogUtil.d("sourcePath empty or not exists.");
			}

		} else if (requestCode == REQUEST_CODE_LOOK_IMG && resultCode == Activity.RESULT_OK) {  //查看大图后图片被删除
			// The pager returns the edited list, which replaces the current one completely.
			mSelectPicList = (ArrayList<String>) data.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
			if (mSelectPicList == null) {
				mSelectPicList = new ArrayList<>();
				mRvImg.setVisibility(View.GONE);
			} else if (mSelectPicList.size() > 0) {
				mRvImg.setVisibility(View.VISIBLE);

			}
			imgAdapter.setData(mSelectPicList);

			if (mSelectPicList != null) {
				mSelectPicListSize = mSelectPicList.size();
			}

		} else if (requestCode == REQUEST_CODE_NODE && resultCode == Activity.RESULT_OK) {
			// Only the first selected node is used; the shown text joins the parent name and the
			// node name.
			ArrayList<SimpleGroupExpandItem> list = (ArrayList<SimpleGroupExpandItem>)data.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
			if (list != null && list.size() > 0) {
				SimpleGroupExpandItem item = list.get(0);
				if (item != null) {
					mNodeId = item.getId();
					mTvSelectNode.setText(item.getParentName() + item.getName());
				}
			}
		} else if (requestCode == REQUEST_CODE_SELECT_PEOPLE && resultCode == Activity.RESULT_OK) {
			// New contacts go in before the sentinel at index size - 1, or at 0 when only the
			// sentinel exists; for example, [A, add] plus [B, C] becomes [A, B, C, add], counted
			// as 3 people.
			ArrayList<ContactsInfoBean> contactsInfoBeanList = (ArrayList<ContactsInfoBean>) data.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
			int len = mSelectedContactsList.size();
			if (len > 1) {
				len = len - 1;
			} else {
				len = 0;
			}
			if (contactsInfoBeanList != null) {
				mSelectedContactsList.addAll(len, contactsInfoBeanList);
			}

			if (mSelectedContactsList != null && !mSelectedContactsList.isEmpty()) {
				//选择人员
				mSelectPeopleNum = mSelectedContactsList.size() - 1;
				mTvPersonnelNum.setText(mSelectPeopleNum + "人");
				mRvImgPersonnel.setVisibility(View.VISIBLE);
				peopleAdapter.setData(mSelectedContactsList);
			}
        } else if (requestCode == REQUEST_CODE_MAP && resultCode == Activity.RESULT_OK && data != null) {
            // Coordinates default to 0 when missing; the address shown and sent is the detail text
            // followed by the description.
            latitude = data.getDoubleExtra("com.evvodex.project.INTENT_LATITUDE", 0);
            longitude = data.getDoubleExtra("com.evvodex.project.INTENT_LONGITUDE", 0);
            String atv_AddrDetail = data.getStringExtra("com.evvodex.project.INTENT_POSITION");
            String tv_AddrDesc = data.getStringExtra("com.evvodex.project.INTENT_CONTENT");
            if (atv_AddrDetail != null && !atv_AddrDetail.equals("")) {
                jobLocation = atv_AddrDetail + tv_AddrDesc;
                mTvSelectNode.setText(jobLocation);
                Log.i("onActivityResult", "latitude:" + latitude + "  longitude:" + longitude);
            } else {
                ToastUtil.showMessage("无法获取到您的位置信息！");
            }
        } else if (requestCode == REQUEST_CODE_SELECT_UNSAFE && resultCode == Activity.RESULT_OK && data != null) {
            // A missing extra reads as 0, the first category; the bounds check keeps the label
            // lookup inside the list.
            mSelectPos = data.getIntExtra("com.evvodex.project.INTENT_POSITION", 0);
            if (mUnSafeList != null && mSelectPos >=0 && mSelectPos < mUnSafeList.size()) {
                TeamBean teamBean = mUnSafeList.get(mSelectPos);
                if (teamBean != null) {
                    mTvNoSafe.setText(StringUtil.getNotNullString(teamBean.getName()));
                }
            }
        }

	}


	/**
	 * Flattens checkpoints into a group header for each area followed by its child nodes, each
	 * child carrying its parent id and name and a score flag when pingfen_type is "2". Only a
	 * non-empty result is cached, so data that arrives later is still picked up.
	 */
	private ArrayList<SimpleGroupExpandItem> buildCheckPointGroupPopData() {
		if (mCurrentCheckPointGroupList.isEmpty()) {
			ArrayList<SimpleGroupExpandItem> optionalData = new ArrayList<>();
			//第一级区域
			for (CheckPointBean.PwListBean itemBean : mAllCheckPoinList) {
				SimpleGroupExpandItem   item      = new SimpleGroupExpandItem(ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER);
				item.setId(itemBean.getTop_pw_id());
				item.setName(itemBean.getTop_pw_name());
				optionalData.add(item);
				if (itemBean.getPw_jcd_list() == null) {
					continue;
				}
				//第二级前检查点
				for (CheckPointBean.PwJcdListBean subItemBean : itemBean.getPw_jcd_list()) {
					SimpleGroupExpandItem subItem = new SimpleGroupExpandItem(ExpandableBaseRecyclerAdapter.TYPE_CHILD);
					subItem.setId(subItemBean.getPw_id());
					subItem.setName(subItemBean.getPw_name());

					subItem.setParentId(itemBean.getTop_pw_id());
					subItem.setParentName(itemBean.getTop_pw_name());
					SimpleGroupExpandItem.DataItem subExt = new SimpleGroupExpandItem.DataItem();
					subExt.setScore("2".equals(subItemBean.getPingfen_type())); // 2为质量评分
					subItem.setDataObject(subExt);
					optionalData.add(subItem);

				}

			}
			mCurrentCheckPointGroupList.addAll(optionalData);
			return optionalData;
		} else {
			return mCurrentCheckPointGroupList;
		}
	}

	/**
	 * Appends to mAllCheckPoinList without clearing it, and casts each element to PwListBean.
	 */
	@Override
	public void requestProCheckPointCallback(List<?> checkPointBeanList) {
		if (checkPointBeanList != null) {
			mAllCheckPoinList.addAll((Collection<? extends CheckPointBean.PwListBean>) checkPointBeanList);
		}
	}

	/**
	 * On success, returns RESULT_OK to the caller and closes; on failure, only re-enables
	 * publishing.
	 */
	@Override
	public void issueSuccess(boolean result) {
		hideLoading();
		if (result) {
				ToastUtil.showMessage("发布成功");
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
		} else {
			topView.setEnabled(true);
		}
	}

	/**
	 * Keeps the latest token for uploadPic.
	 */
	@Override
	public void getUploadPicTokenResult(String disUploadTokenBean) {
		mPicToken = disUploadTokenBean;
	}

	/*
		开始上传图片
	 */
	private void uploadPic() {

		// With only the add tile, the record can be sent without photos if the description is
		// non-empty; otherwise each real photo is compressed and uploaded, and the last success
		// triggers sending.
		if (mSelectPicList != null && mSelectPicList.size() > 0) {
			if (mSelectPicList.size() == 1) {
				String picPath = mSelectPicList.get(0);
				// 如果只是上传了添加图片的样式
				if (!TextUtils.isEmpty(picPath) && ID_TYPE_ADD.equals(picPath)) {
					String content = mEtContent.getText().toString().trim();
					if (TextUtils.isEmpty(content)) {//图片为空，问题描述也为空
						if (mType == 3) {
							ToastUtil.showMessage("图片不为空");
						} else {
							ToastUtil.showMessage("图片或内容至少一个不为空");
						}
						return;
					} else {
						showLoading();
                        handler.sendEmptyMessage(SEND_OK);

						return;
					}

				}
			}

			// imgSize counts the add tile and picNum does not; picNum is the number of successes
			// needed before sending.
			imgSize = mSelectPicList.size();
			if (TextUtils.isEmpty(mPicToken)) {
				mPicToken = (String) SharedPrefenencesUtils.getInstance(getActivity()).getData
						("upload_pic_token", "");
			}
			String UPLOAD_PIC_TOKEN = mPicToken.replace("\n", "").replace
					("", "");

			boolean isAddItem = mSelectPicList.contains(ID_TYPE_ADD);
			if (isAddItem) {
				picNum = imgSize - 1;
			} else {
				picNum = imgSize;
			}


			// Counters and the URL builder are reset so that a retry starts from zero.
			imgTag = 0;
			mPicBuilder = null;
			showLoading();
			topView.setEnabled(false);

			for (int i = 0; i < imgSize; i++) {
				String picPath = mSelectPicList.get(i);
				if (!TextUtils.isEmpty(picPath) && !ID_TYPE_ADD.equals(picPath)) {
					Random rand = new Random();
					// nextInt(9999) gives 0 to 9998, and % 9000 + 1000 maps that to 1000 to 9999,
					// a four-digit suffix that keeps same-millisecond names apart.
					int randNum = rand.nextInt(9999) % (9999 - 1000 + 1) + 1000;
					//图片名称
					String pictureName = "images/pic/" + DateUtil.getFormatCurrentTime("yyyyMMddHHmmssSSS") + UserInfoManager
							.getInstance().getUserId() + randNum + "." + StringUtil.
							getSuffixName(picPath);
					final File sourcePicFile = new File(picPath);
					try {
						Compressor compressor = new Compressor(getActivity());
						File newFile = compressor.compressToFile(sourcePicFile);
						if (newFile != null && newFile.exists()) {
							UpCompletionHandler completionHandler = new UpCompletionHandler() {
								@Override
								public void complete(String key, ResponseInfo info, JSONObject response) {
									// Successful keys are appended in the order callbacks arrive,
									// separated by "|" until the count reaches picNum; for
									// example, 3 photos give "u1|u2|u3" and SEND_OK on the third
									// success.
									if (info.isOK()) {
										imgTag++;
										if (mPicBuilder == null) {
											mPicBuilder = new StringBuilder();
										}

										// Keys without a scheme get the upload domain prepended to
										// form a full URL.
										if (!key.contains("http")) {
											key = KtpApi.getUpLoadPicDomainName() + key;
										}

										// 拼接字符串
										mPicBuilder.append(key);
										if (imgTag < picNum) {
											mPicBuilder.append("|");   //图片上传完成后字符串添加切割的"|"
										}
										if (imgTag == picNum) {
                                            handler.sendEmptyMessage(SEND_OK);
										}

									} else {
										// Each failed upload posts its own SEND_FAIL message.
										handler.sendEmptyMessage(SEND_FAIL);
									}
								}
							};
							//开始上传图片
							mUploadManager.put(newFile, pictureName, UPLOAD_PIC_TOKEN, completionHandler, null);
						}

					} catch (Exception e) {
						// A compression or upload setup error reports failure the same way a
						// failed upload does.
						handler.sendEmptyMessage(SEND_FAIL);
						Log.i("complete", "Exception:" + e.toString());
						e.printStackTrace();
					}
				}
			}

		} else {
			// With an empty photo list, the description alone must be non-empty.
			String content = mEtContent.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				ToastUtil.showMessage("图片或内容至少一个不为空");
				return;
			} else {
				showLoading();
				handler.sendEmptyMessage(SEND_OK);
			}
		}
	}
	/**
	 * Runs on the looper of the thread that built the fragment, so upload callbacks reach views
	 * and the presenter through messages. SEND_OK sends type mType + 1, the star score cut to an
	 * int, the map location for type 3 and the typed one otherwise, and the unsafe code mSelectPos
	 * + 1.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SEND_OK) {
                String location = mType == 3?jobLocation:mEtLocation.getText().toString().trim();
                String content = mEtContent.getText().toString().trim();
                String pic = null;
                if (mPicBuilder != null) {
                    pic = mPicBuilder.toString();
                }
                // Stays disabled until issueSuccess reports a failure.
                topView.setEnabled(false);
					mPresenter.issueWorkRecord(String.valueOf(mType + 1), StringUtil.getNotNullString(content),
							(int) mStarNum, mDegree,
							location, mWorkIdBuilder.toString(), mNodeId,
                            pic, StringUtil.parseToString(latitude), StringUtil.parseToString(longitude), String.valueOf(mSelectPos + 1));
			} else if (msg.what == SEND_FAIL) {
				topView.setEnabled(true);
				hideLoading();
				ToastUtil.showMessage("发送失败,请重试");
			}

			super.handleMessage(msg);
		}

    };
}
