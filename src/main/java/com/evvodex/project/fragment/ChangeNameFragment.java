/*
 * Shows one profile field for editing (real name, nickname, sex or birthday), chosen by the type
 * integer passed in the fragment arguments, and returns the saved value to the caller. lauch packs
 * the type and the prefill text into a Bundle. onViewCreated reads them back, shows the widgets
 * for that type and sets the title, and onActivityCreated fills in the text box. The confirm
 * button added to the title bar runs issueNew, which validates the input and hands the value to
 * the presenter; changeNickNameSuccess then posts an EventBus event, sets RESULT_OK with the value
 * under the INTENT_TEXT key and finishes. mType, mSex and mSelectTime carry the state between
 * these steps.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ChangeNameContract;
import com.evvodex.project.presenter.ChangeNamePresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.EmojiFilter;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.topbar.ITopBar;
import org.jaaksi.pickerview.util.Util;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * 我的-编辑姓名，昵称 fragment
 */
public class ChangeNameFragment extends BaseFragment<ChangeNamePresenter, ChangeNameContract.View>
        implements ChangeNameContract.View, TimePicker.OnTimeSelectListener {
    /**
     * Type codes passed to lauch and stored in mType; onViewCreated, issueNew and
     * changeNickNameSuccess each switch on them, and a value matching none of them sets no title
     * and submits nothing.
     */
    private final int TYPE_NAME = 201;        //真实姓名
    private final int TYPE_NICK_NAME = 202;   //昵称 username
    private final int TYPE_SEX = 203;         //性别
    private final int TYPE_BIRTHDAY = 204;    //出生日期
    private final int TYPE_NATIVE_PLACE = 205; //籍贯

    /**
     * Shared by the name and nickname types: onViewCreated sets its filters per type, and
     * changeNickNameSuccess reads its trimmed text back as the result.
     */
    @BindView(R.id.et_name)
    EditText mEditTextName; //输入框
    @BindView(R.id.rl_birthday)
    RelativeLayout mRlBirthday; //出生日期
    @BindView(R.id.v_birthday)
    View mVBirthday; //出生日期
    @BindView(R.id.rl_man)
    RelativeLayout mRlMan; //男
    @BindView(R.id.rl_woman)
    RelativeLayout mRlWoman; //女
    @BindView(R.id.tv_man)
    TextView mTvMan; //男
    @BindView(R.id.tv_woman)
    TextView mTvWoman; //女
    @BindView(R.id.v_sex_man)
    View mVSexMan; //男
    @BindView(R.id.v_sex_woman)
    View mVSexWoman; //女
    @BindView(R.id.cb_man)
    CheckBox mCbMan; //男 cb
    @BindView(R.id.cb_woman)
    CheckBox mCbWoman; //女 cb
    @BindView(R.id.ll_head)
    LinearLayout mLlHead; //头 linear
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday; //出生日期

    /**
     * Built only for the birthday type, so it stays null otherwise; onClick and the top bar's
     * cancel button both check for null before using it.
     */
    private TimePicker mTimePicker;

    /**
     * Prefill text from the arguments; when null or empty, onActivityCreated leaves the edit box
     * untouched.
     */
    private String mInputText; //设置输入框文本
    /**
     * Holds one of the TYPE_ constants, or 0 when no arguments were given, which matches no case.
     */
    private int mType;
    /**
     * Birthday formatted as yyyy-MM-dd by onTimeSelect; it stays null until a date is picked, and
     * issueNew rejects a null or empty value with a toast.
     */
    private String mSelectTime; //选中的时间
    /**
     * 1 for male and 2 for female, set by onClick; sent as a string to the presenter and mapped
     * back to a label in changeNickNameSuccess.
     */
    private int mSex = 1; //选中的性别,默认为男 1
    public ChangeNameFragment() {
        super();
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    public static void lauch(final Activity context, final int type, final int resultCode) {
        lauch(context, type, "", resultCode);
    }

    /**
     * Stores type and text under the keys onViewCreated reads, then opens the CHANGE_NAME page
     * through ViewUtil.showSimpleBackForResult with resultCode passed on; the edited value comes
     * back under the same INTENT_TEXT key set in changeNickNameSuccess.
     */
    public static void lauch(final Activity context, final int type, final String text, final int resultCode) {
        final Bundle bundle = new Bundle();
        bundle.putInt("com.evvodex.project.INTENT_TYPE", type);
        bundle.putString("com.evvodex.project.INTENT_TEXT", text);
        ViewUtil.showSimpleBackForResult(context, SimpleBackPage.CHANGE_NAME, bundle, resultCode);
    }

    @Override
    protected ChangeNamePresenter onCreatePresenter() {
        return new ChangeNamePresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_change_name;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initNetWorkErrView(view);
        // Binding has to happen before the switch below, which touches the bound views.
        ButterKnife.bind(this, view);

        // Adds the confirm button that triggers issueNew.
        initMenuItems();
        final Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("com.evvodex.project.INTENT_TYPE");
            if (bundle.containsKey("com.evvodex.project.INTENT_TEXT")) {
                mInputText = bundle.getString("com.evvodex.project.INTENT_TEXT");
            }
        }

        switch (mType) {
            case TYPE_NAME:
                mEditTextName.setVisibility(View.VISIBLE);
                // Name input drops whatever EmojiFilter rejects and is capped at 10 characters.
                mEditTextName.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(10)});
                getBaseActivity().setTitle("编辑姓名");
                break;
            case TYPE_NICK_NAME:
                mEditTextName.setVisibility(View.VISIBLE);
                // Nickname length is limited by MaxByteLengthInputFilter with 20, not by a
                // character count.
                mEditTextName.setFilters(new InputFilter[]{new ViewUtil.MaxByteLengthInputFilter(getContext(), 20)});
                getBaseActivity().setTitle("编辑昵称");
                break;
            case TYPE_SEX:
                // Sex mode hides the head area and shows both option rows; the male box is checked
                // to match mSex's initial 1, so confirming without a tap sends "1".
                mLlHead.setVisibility(View.GONE);
                mRlMan.setVisibility(View.VISIBLE);
                mRlWoman.setVisibility(View.VISIBLE);
                mRlMan.setOnClickListener(this);
                mRlWoman.setOnClickListener(this);
                mCbMan.setChecked(true); //默认为男
                mVSexMan.setVisibility(View.VISIBLE);
                mVSexWoman.setVisibility(View.VISIBLE);

                getBaseActivity().setTitle("设置性别");
                break;
            case TYPE_BIRTHDAY:
                // initDefaultPicker writes the picker library's static defaults, so it runs before
                // the builder that follows.
                initDefaultPicker();
                mRlBirthday.setVisibility(View.VISIBLE);
                mVBirthday.setVisibility(View.VISIBLE);

                getBaseActivity().setTitle("选择出生日期");
                //时间选择器
                mTimePicker = new TimePicker.Builder(mActivity, 7, this)
                        .setRangDate(-378720000000L, 3124108800000L)
                        .setInterceptor(new BasePicker.Interceptor() {
                            @Override
                            public void intercept(PickerView pickerView) {
                                // Each wheel shows 5 rows instead of the 7 set in
                                // initDefaultPicker; only wheels tagged 1 or 2 are set to
                                // circulate here.
                                pickerView.setVisibleItemCount(5);
                                //根据view的tag来区分
                                int tag = (Integer) pickerView.getTag();
                                if (tag == 1 || tag == 2) {
                                    pickerView.setIsCirculation(true);
                                }
                            }
                        })
                        .create();
                break;
            case TYPE_NATIVE_PLACE:
                getBaseActivity().setTitle("编辑籍贯");
                break;
            default:
                break;
        }

        // Registered for every type, though the row is made visible only for the birthday type.
        mRlBirthday.setOnClickListener(this);

    }

    /**
     * Prefill runs here, after onViewCreated has bound the views and read mInputText.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //回显编辑框的数据
        if (!TextUtils.isEmpty(mInputText)) {
            mEditTextName.setText(mInputText);
        }
    }

    /**
     * Inflates the commit layout, relabels its text view and attaches it to the activity's title
     * bar; the click listener sits on the whole inflated view, not only on tv_commit.
     */
    private void initMenuItems() {
        View rightView = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        TextView tvConfirm = (TextView) rightView.findViewById(R.id.tv_commit);
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText("确定");

        getBaseActivity().getTitleBar().addRightView(rightView);

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                issueNew();
            }
        });
    }

    //提交修改
    private void issueNew() {
        // Each type is checked before the presenter call. Both text types reject blank trimmed
        // input, sex always submits, and birthday needs a picked date. Native place and unknown
        // types submit nothing.
        switch (mType) {
            case TYPE_NAME: //修改姓名
                String name = mEditTextName.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    // Name goes through editUserInfo with mType as the field selector, whereas
                    // nickname below has its own presenter call.
                    mPresenter.editUserInfo(name, mType);
                } else {
                    ToastUtil.showMessage(R.string.pls_input_real_name);
                }
                break;
            case TYPE_NICK_NAME://修改昵称
                String nickName = mEditTextName.getText().toString().trim();
                if (!TextUtils.isEmpty(nickName)) {
                    mPresenter.editNickname(nickName);
                } else {
                    ToastUtil.showMessage(R.string.pls_input_nick_name);
                }
                break;
            case TYPE_SEX: //修改性别
                // Sends "1" or "2"; for example, tapping the female row first makes this send "2".
                mPresenter.editUserInfo(String.valueOf(mSex), mType);
                break;
            case TYPE_NATIVE_PLACE://修改籍贯
                break;
            case TYPE_BIRTHDAY: //修改生日
                if (!TextUtils.isEmpty(mSelectTime)) {
                    mPresenter.editUserInfo(mSelectTime, mType);
                } else {
                    ToastUtil.showMessage("请选择出生日期");
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Handles clicks from the rows registered in onViewCreated; any other id falls through
        // with no effect.
        switch (view.getId()) {
            case R.id.rl_birthday: //选择生日
                // The null check is needed because rl_birthday's listener is set for every type
                // but the picker exists only for the birthday type.
                if (mTimePicker != null) {
                    mTimePicker.show();
                }
                break;
            case R.id.rl_man: //选男
                mCbMan.setChecked(true);
                mCbWoman.setChecked(false);
                mSex = 1;
                break;
            case R.id.rl_woman: //选女
                mCbMan.setChecked(false);
                mCbWoman.setChecked(true);
                mSex = 2;
                break;
        }
    }


    @Override
    public void onTimeSelect(TimePicker picker, Date date) {
        //picker获取年月日值，date获取全部
        String time = DateUtil.getFormatDateTime(date, "yyyy-MM-dd");
        // Stores the picked date as yyyy-MM-dd (5 March 1990 becomes 1990-03-05) and shows it in
        // the birthday row; an empty result is still stored, so issueNew then rejects it.
        mSelectTime = time;
        if (!TextUtils.isEmpty(time)) {
            mTvBirthday.setText(time);
        }
    }


    /**
     * Writes static defaults shared by every picker in the process, so pickers built later
     * anywhere inherit these sizes, colours, padding and the custom top bar.
     */
    private void initDefaultPicker() {
        PickerView.sDefaultVisibleItemCount = 7;
        PickerView.sDefaultItemSize = 50;
        PickerView.sDefaultIsCirculation = true;
        PickerView.sOutTextSize = 18;
        PickerView.sCenterTextSize = 18;
        PickerView.sCenterColor = getResources().getColor(R.color.normal_text);
        PickerView.sOutColor = getResources().getColor(R.color.gray_b8b8b8);

        DefaultCenterDecoration.sDefaultLineWidth = 1f;
        DefaultCenterDecoration.sDefaultLineColor = getResources().getColor(R.color.gray_eeeeee);

        // 20dp of padding on every side, converted to pixels for the current screen density.
        int margin = Util.dip2px(getActivity(), 20);
        BasePicker.sDefaultPaddingRect = new Rect(margin, margin, margin, margin);
        BasePicker.sDefaultPickerBackgroundColor = Color.WHITE;
        // Every picker built after this call gets a CustomTopBar in place of the library's own
        // bar.
        BasePicker.sDefaultTopBarCreator = new BasePicker.IDefaultTopBarCreator() {
            @Override
            public ITopBar createDefaultTopBar(LinearLayout frameLayout) {
                return new CustomTopBar(frameLayout);
            }
        };

    }

    /**
     * 自定义topbar
     */
    public class CustomTopBar implements ITopBar {
        private Context mContext;
        private View mTopBar;
        private View mDivider;
        private TextView mTvCancel;
        private TextView mBtnConfirm;

        /**
         * Inflates the bar with the picker's container as parent but does not attach it; the view
         * is handed out through getTopBarView. Only the cancel button gets a listener here.
         */
        public CustomTopBar(ViewGroup frameLayout) {
            mContext = frameLayout.getContext();
            mTopBar = LayoutInflater.from(mContext)
                    .inflate(R.layout.layout_pickerview_topbar_custom, frameLayout, false);
            mDivider = mTopBar.findViewById(R.id.divider);
            mTvCancel = (TextView) mTopBar.findViewById(R.id.btn_cancel);
            mBtnConfirm = (TextView) mTopBar.findViewById(R.id.btn_confirm);

            mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bar acts on the fragment's mTimePicker field, not on the picker that
                    // owns it, so it checks for null first.
                    if (mTimePicker != null) {
                        mTimePicker.onCancel();
                    }
                }
            });


        }

        public CustomTopBar setDividerColor(@ColorInt int color) {
            mDivider.setBackgroundColor(color);
            return this;
        }

        public CustomTopBar setDividerHeight(float height) {
            // Height is given in dp and converted through the fragment's activity, so the fragment
            // must be attached.
            mDivider.getLayoutParams().height = Util.dip2px(getActivity(), height);
            mDivider.requestLayout();
            return this;
        }

        public View getDivider() {
            return mDivider;
        }

        @Override
        public View getTopBarView() {
            return mTopBar;
        }

        @Override
        public TextView getBtnCancel() {
            return mTvCancel;
        }

        @Override
        public TextView getBtnConfirm() {
            return mBtnConfirm;
        }

        @Override
        public TextView getTitleView() {
            // Returns null, so the bar has no title view.
            return null;
        }
    }

    /**
     * 更新昵称，性别绑定回调
     *
     * @param result true 返回结果，编辑姓名
     */
    @Override
    public void changeNickNameSuccess(boolean result) {
        // Success posts a Boolean true on the default EventBus and shows a toast. The edited types
        // then return the new value under INTENT_TEXT and close, while native place and unknown
        // types stay open.
        if (result) {
            EventBus.getDefault().post(true);
            ToastUtil.showMessage("修改成功");
            Intent intent = new Intent();
            switch (mType) {
                case TYPE_NICK_NAME: //返回修改的昵称
                case TYPE_NAME: //返回修改的姓名
                    // Both text types return the trimmed edit box content, the same text issueNew
                    // submitted.
                    intent.putExtra("com.evvodex.project.INTENT_TEXT", mEditTextName.getText().toString().trim());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                    break;

                case TYPE_SEX: //返回修改的性别
                    // Converts mSex back to a label: 2 gives 女 and anything else gives 男.
                    intent.putExtra("com.evvodex.project.INTENT_TEXT", (mSex==2)?"女":"男");
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                    break;

                case TYPE_BIRTHDAY: //返回修改的出生日期
                    intent.putExtra("com.evvodex.project.INTENT_TEXT", mSelectTime);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                    break;
                default:
                    break;
            }

        } else {
            // On failure the page stays open so the user can confirm again.
            ToastUtil.showMessage("修改失败，请重试");
        }
    }
}
