/*
 * Displays one product passed in the launching Intent as a GoodsBean. It fills in the name, sales
 * count, prices and a vertical stack of images, and builds a tappable chip for each spec. The user
 * can then pick a quantity and either add to cart through the presenter or buy now, which hands
 * the bean to the order confirmation screen. Scrolling the PullScrollView fades the toolbar's back
 * icon and sends Handler messages that resize a middle info bar (counter mSubNum) and the bottom
 * area (counter mSumAllNum) in five steps each. The step heights are measured once in a global
 * layout listener. The chosen spec index mSelectPos is shared by the chip click handlers and the
 * cart and buy buttons.
 */
package com.evvodex.project.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseActivity;
import com.evvodex.project.bean.GoodsBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnDialogLoginListener;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.GoodsDeatilContract;
import com.evvodex.project.fragment.ConfirmationOrderFragment;
import com.evvodex.project.presenter.GoodsDeatilPresenter;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.FlowLayoutView;
import com.evvodex.project.view.PullScrollView;
import com.evvodex.project.view.ScoreModifyView;
import com.evvodex.project.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own contract view: the presenter calls back addShippingCartSuccess, and the activity
 * is the click listener for the bottom buttons and the show icon.
 */
public class GoodsDeatilActivity extends BaseActivity<GoodsDeatilPresenter, GoodsDeatilContract.View> implements GoodsDeatilContract.View {

    @BindView(R.id.tv_sale_num)
    TextView mTvSaleNum;
    @BindView(R.id.tv_goods_name)
    TextView mTvGoodsName;
    @BindView(R.id.tv_now_price)
    TextView mTvNowPrice;
    @BindView(R.id.tv_old_price)
    TextView mTvOldPrice;
    @BindView(R.id.actionBar)
    TitleBar mToolbar;
    private MenuItem mMenuItem;
    private View mMenuView;
    @BindView(R.id.iv_custom_service)
    ImageView mIvCustomService;
    @BindView(R.id.tv_add_car)
    TextView mTvAddCar;
    @BindView(R.id.tv_buy_now)
    TextView mTvBuyNow;
    @BindView(R.id.score_modify_view)
    ScoreModifyView mScoreModifyView;
    @BindView(R.id.ll_goods)
    LinearLayout mLlGoods;
    @BindView(R.id.flow_view)
    FlowLayoutView mFlowView;
    private List<TextView> mSpecificationsTxs;
    @BindView(R.id.ll_good_middlen)
    LinearLayout mLlGoodMiddlen;
    @BindView(R.id.fl_bottom)
    FrameLayout mFlBottom;
    /**
     * Toolbar height in pixels, read lazily in onScroll and used as the scroll distance over which
     * the back icon fades.
     */
    private float mToolHeight;
    /**
     * Scroll progress relative to the toolbar height, clamped to 1; 0.5 is the point where the
     * icon drawable is swapped.
     */
    private float mAlpha;
    @BindView(R.id.iv_show)
    ImageView mIvShow;
    /**
     * The bottom frame's own layout params, kept so the handler can change their height and
     * reapply them on each step.
     */
    private FrameLayout.LayoutParams mFrameParams;
    /**
     * The middle bar's own layout params, changed in place by DELAY_SHOW and DELAY_HIDE.
     */
    private LinearLayout.LayoutParams mParams;
    /**
     * One fifth of the middle bar's measured height; the show and hide steps set the height to a
     * multiple of this.
     */
    private int mSubHeight;
    /**
     * Bottom frame height minus the middle bar height, set in the global layout listener.
     */
    private int mBottomHeight;
    /**
     * Full measured height of the middle bar, restored exactly on the last show step.
     */
    private int mGoodMiddlenHeight;
    @BindView(R.id.sv_parent)
    PullScrollView mSvParent;
    /**
     * Index into mGoodSpecList of the selected spec, or -1 if none is selected. Add-to-cart
     * and buy-now both refuse to proceed while it is -1.
     */
    private int mSelectPos = -1;
    private int mImgSelectPos = 0;
    protected final float FLIP_DISTANCE = 50;
    /**
     * Message codes for the handler below; each case posts its own code again until its counter
     * reaches an end value.
     */
    private final int DELAY_SHOW = 291;
    private final int DELAY_HIDE = 292;
    private final int DELAY_HIDE_ALL = 293;
    private final int DELAY_SHOW_ITEM = 294;
    private GestureDetector mDetector;
    private Animation mExpandAnimation;
    private Animation mCollapseAnimation;
    private boolean mAniHideStart;
    /**
     * One fifth of mBottomHeight, the step size used when hiding or showing the bottom frame.
     */
    private int mBottomItemHeight;
    private int mBottomHideHeight;

    /**
     * Starts this screen for one product; the bean must be Serializable because onCreate reads it
     * back with getSerializableExtra under the same key.
     */
    public static void launch(Context context, GoodsBean goodsBean) {
        Intent intent = new Intent(context, GoodsDeatilActivity.class);
        intent.putExtra("com.evvodex.project.INTENT_MODEL", goodsBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected GoodsDeatilPresenter onCreatePresenter() {
        return new GoodsDeatilPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the @BindView fields would find no
        // views.
        setContentView(R.layout.activity_goods_deatil);
        setTitle("");
        ButterKnife.bind(this);
        setTheme(R.style.ActionSheetStyleIOS7);
        Intent mIntent = getIntent();
        if (mIntent != null) {
            // The key must match the one written in launch; if the extra is missing, no product
            // fields or spec chips are filled in.
            mGoods = (GoodsBean) mIntent.getSerializableExtra("com.evvodex.project.INTENT_MODEL");
            if (mGoods != null) {
                mTvSaleNum.setText(getString(R.string.has_sale_num, mGoods.getBuyCount()));
                mTvGoodsName.setText(StringUtil.getNotNullString(mGoods.getGoodName()));
                mTvNowPrice.setText(getString(R.string.how_many_price, StringUtil.convertTwoDecimal(mGoods.getGoodPrice())));
                // The original-price label is built here with a fixed prefix; a spec tap later
                // replaces it with that spec's origin price.
                mTvOldPrice.setText("原价¥ " + StringUtil.getNotNullString(mGoods.getGoodOriginPrice()));
                String goodPic = mGoods.getGoodPic();
                if (!TextUtils.isEmpty(goodPic)) {
                    // goodPic holds comma-separated URLs, and each one becomes a full-width image
                    // appended to mLlGoods in order; for example "a.jpg,b.jpg" gives two images.
                    // An empty string adds none.
                    String[] split = goodPic.split(",");
                    if (split != null && split.length > 0) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        for (String url : split) {
                            ImageView view = new ImageView(this);
                            view.setScaleType(ImageView.ScaleType.FIT_XY);
                            view.setAdjustViewBounds(true);
                            view.setLayoutParams(params);
                            mLlGoods.addView(view);
                            ViewUtil.initNormalImage(this, view, url);
                        }
                    }
                }
                // The field must be set before initSpecification runs, because that method reads
                // mGoodSpecList rather than taking a parameter.
                mGoodSpecList = mGoods.getGoodSpecList();
                initSpecification();
            }
        }
        // These casts assume the parents of the bottom frame and the middle bar are a FrameLayout
        // and a LinearLayout; the same params objects are later mutated by the handler.
        mFrameParams = (FrameLayout.LayoutParams) mFlBottom.getLayoutParams();
        mParams = (LinearLayout.LayoutParams) mLlGoodMiddlen.getLayoutParams();
        mExpandAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_expand);
        mCollapseAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_collapse);
        // The quantity starts at 1, and the listener below does the stepping itself.
        mScoreModifyView.setTxHitVisable(View.GONE);
        mScoreModifyView.setNumNotZero(true);
        mScoreModifyView.setAddListenerSub(true);
        mScoreModifyView.scoreChanged(String.valueOf(1));
        mScoreModifyView.setSubListener(new ScoreModifyView.SubToZeroListener() {
            @Override
            public void sub(int num) {
                // A decrement at 1 is ignored, so the quantity never drops below 1; for example 3
                // becomes 2, but 1 stays 1.
                if (num != 1) {
                    mScoreModifyView.scoreChanged(String.valueOf(num - 1));
                }
            }

            @Override
            public void add(int num) {
                mScoreModifyView.scoreChanged(String.valueOf(num + 1));
            }
        });
        initActionBar(mToolbar);
        // OR-ing the flag keeps the paint's existing flags and adds a strike-through to the old
        // price.
        mTvOldPrice.getPaint().setFlags(mTvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        mToolbar.setNavigationIcon(R.drawable.ic_goods_back_normal);

        mTvBuyNow.setOnClickListener(this);
        mTvAddCar.setOnClickListener(this);
        mIvCustomService.setOnClickListener(this);
        mIvShow.setOnClickListener(this);

        // When the collapse animation ends, the middle bar is removed from layout; the expand
        // listener makes it visible as soon as expansion starts.
        mCollapseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLlGoodMiddlen.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mExpandAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mLlGoodMiddlen.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Runs after the first layout, when real heights are known. It removes itself so later
        // relayouts, including those caused by the handler's height changes, do not overwrite the
        // step sizes. Example: a middle bar of 100 and a bottom frame of 600 give mBottomHeight
        // 500, mBottomItemHeight 100, mSubHeight 20 and mBottomHideHeight 400.
        mLlGoodMiddlen.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mLlGoodMiddlen.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mGoodMiddlenHeight = mLlGoodMiddlen.getHeight();
                mBottomHeight = mFlBottom.getHeight() - mGoodMiddlenHeight;
                mBottomItemHeight = mBottomHeight / 5;
                mSubHeight = mGoodMiddlenHeight / 5;
                mBottomHideHeight = mBottomHeight - mGoodMiddlenHeight;
                Log.i("onGlobalLayout", "mGoodMiddlenHeight:" + mGoodMiddlenHeight + " mBottomHeight:" + mFlBottom.getHeight() + " mBottomHeight:" + mBottomHeight);
            }
        });

        mSvParent.setOnTouchEventMoveListenre(new PullScrollView.OnTouchEventMoveListenre() {
            @Override
            public void onSlideUp(int dt) {
            }

            @Override
            public void onSlideDwon(int dt) {
                Log.i("mSvParent", "onSlideDwon  dt:" + dt + " mSubNum:" + mSubNum);
                // The middle bar is expanded only when it is fully collapsed and GONE with a small
                // dt. It is collapsed only when it is fully shown and VISIBLE with dt above 5. A
                // dt of exactly 5 triggers neither.
                if (mSubNum == 0 && dt < 5 && mLlGoodMiddlen.getVisibility() == View.GONE) {//纵向显示
                    handler.sendEmptyMessage(DELAY_SHOW);
                } else if (dt > 5 && mSubNum == 5 && mLlGoodMiddlen.getVisibility() == View.VISIBLE) {
                    //如果中间的纯文本条有高度,将当前的高度赋值给高度,然后把0做为高度赋值给滚动布局
                    handler.sendEmptyMessage(DELAY_HIDE);
                }
            }

            @Override
            public void onSlide(boolean isExpand) {
            }

            @Override
            public void onScroll(int scrollY) {
                // Near the top of the scroll, a collapsed middle bar is expanded again.
                if (scrollY < 10 && mSubNum == 0) {//滚动到顶部时 显示商品简介
                    handler.sendEmptyMessage(DELAY_SHOW);
                }
                // The toolbar may not have been measured yet, giving a height of 0, so the height
                // is re-read until it is at least 10 px.
                if (mToolHeight < 10) {
                    mToolHeight = mToolbar.getHeight();
                }
                // Example with a 100 px toolbar: scrollY 25 gives alpha 0.25, the normal icon and
                // icon alpha 127. scrollY 50 gives 0.5, the selected icon and icon alpha 0.
                // scrollY 75 gives the selected icon at 127. Past 100 the value is clamped and the
                // icon is left as it was.
                mAlpha = scrollY / mToolHeight;
                if (mAlpha > 1) {
                    mAlpha = 1;
                } else {
                    if (mAlpha >= 0.5) {
                        mToolbar.setNavigationIcon(R.drawable.ic_goods_back_select);
                    } else {
                        mToolbar.setNavigationIcon(R.drawable.ic_goods_back_normal);
                    }
                    mToolbar.getNavigationIcon().setAlpha((int) (255 * Math.abs(1 - mAlpha * 2)));
                }
            }

            @Override
            public void onScrollBottom() {
                // Reaching the bottom collapses the bottom area, but only when it is fully shown.
                if (mSumAllNum == 5 && mFlBottom.getVisibility() == View.VISIBLE) {
                    handler.sendEmptyMessage(DELAY_HIDE_ALL);
                }
            }

            @Override
            public void onActionUp() {
                Log.i("mSvParent", "onActionUp  mSumAllNum:" + mSumAllNum);
                // Lifting a finger restores the bottom area, but only when it is fully hidden.
                if (mSumAllNum == 0 && mFlBottom.getVisibility() == View.GONE) {
                    handler.sendEmptyMessage(DELAY_SHOW_ITEM);
                }
            }
        });

        // The toolbar background starts fully transparent over the images.
        mToolbar.getBackground().setAlpha(0);//0~255透明度值
        initTop();
    }

    private List<ImageView> mImgDatas;

    /**
     * Pages are the ImageViews in mImgDatas. instantiateItem returns the view itself as the page
     * key, which is why isViewFromObject compares by identity. A position past the list returns
     * null and adds nothing.
     */
    class ImgPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImgDatas == null ? 0 : mImgDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = null;
            if (mImgDatas.size() > position) {
                imageView = mImgDatas.get(position);
                container.addView(imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Builds six full-width image views, each half the screen height and center-cropped,
     * alternating between two image URLs, and stores them in mImgDatas for ImgPagerAdapter.
     */
    private void initTop() {
        mImgDatas = new ArrayList<>();

        float screenHeight = com.evvodex.project.util.Device.getScreenHeight();
        LinearLayout.LayoutParams mPagerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight / 2));

        LinearLayout.LayoutParams mRadioBtnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRadioBtnParams.setMargins(0, 0, DensityUtils.dipTopx(this, 8), 0);
        for (int i = 0; i < 6; i++) {
            String url;
            if (i % 2 == 0) {
                url = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1527063946&di=9f98dad7683275687ec499c530a7fb93&imgtype=jpg&er=1&src=http%3A%2F%2Fimg05.tooopen.com%2Fimages%2F20150820%2Ftooopen_sy_139205349641.jpg";
            } else {
                url = "http://bos.pgzs.com/rbpiczy/Wallpaper/2013/1/15/a304d4169ba34a929e14feb62df7f1d5-5.jpg";
            }
            ImageView imageView = new ImageView(this);
            mImgDatas.add(imageView);
            imageView.setLayoutParams(mPagerParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewUtil.initNormalImage(this, imageView, url);

            ImageView txyBgCircle = new ImageView(this);
            txyBgCircle.setBackgroundResource(R.drawable.bg_cycle_white);
            txyBgCircle.setLayoutParams(mRadioBtnParams);
        }
    }

    private List<GoodsBean.Spec> mGoodSpecList;
    private GoodsBean mGoods;

    /**
     * Builds one chip per non-null spec in mFlowView and shows the price range of those specs in
     * the now-price label, replacing the single price set in onCreate. Each chip's tag is its
     * index in mGoodSpecList, with null entries skipped but still counted, so a tag maps straight
     * back to the list. With prices 30, 10 and 20 the label shows "10.0 - 30.0"; an empty list
     * shows "0.0 - 0.0".
     */
    private void initSpecification() {
        float minPrice = 0;
        float maxPrice = 0;
        if (mGoodSpecList != null) {
            FlowLayoutView.LayoutParams params = new FlowLayoutView.LayoutParams(FlowLayoutView.LayoutParams.WRAP_CONTENT, FlowLayoutView.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 24, 24);
            mSpecificationsTxs = new ArrayList<>();
            TextView txItem;
            GoodsBean.Spec spec;
            float price;
            for (int i = 0; i < mGoodSpecList.size(); i++) {
                spec = mGoodSpecList.get(i);
                if (spec != null) {
                    price = spec.getPrice();
                    // Min and max are seeded from the first non-null spec (no chip added yet), so
                    // the range is correct even when all prices are above 0.
                    if (minPrice > price || mSpecificationsTxs.isEmpty()) {
                        minPrice = price;
                    }
                    if (maxPrice < price || mSpecificationsTxs.isEmpty()) {
                        maxPrice = price;
                    }
                    txItem = new TextView(this);
                    txItem.setText(StringUtil.getNotNullString(spec.getSpec()));
                    txItem.setTag(i);
                    txItem.setBackgroundResource(R.drawable.bg_goods_detail_tx_selector);
                    mSpecificationsTxs.add(txItem);
                    mFlowView.addView(txItem, params);
                    // Padding and margins here are raw pixels, not dp.
                    txItem.setPadding(48, 15, 48, 15);
                    txItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the selected chip deselects it and sets mSelectPos to -1;
                            // tapping another chip greys out the previous one, found by its tag.
                            // For example, with chip 2 selected, tapping chip 0 turns chip 2 grey,
                            // turns chip 0 white and sets mSelectPos to 0.
                            boolean selectTx = true;
                            int tag = (int) v.getTag();
                            if (mSelectPos != -1) {
                                if (mSelectPos == tag) {
                                    selectTx = false;
                                } else {
                                    TextView selected = mFlowView.findViewWithTag(mSelectPos);
                                    selected.setTextColor(getResources().getColor(R.color.gray_666666));
                                    selected.setSelected(false);
                                }
                            }
                            ((TextView) v).setTextColor(selectTx ? getResources().getColor(R.color.white) : getResources().getColor(R.color.gray_666666));
                            v.setSelected(selectTx);
                            mSelectPos = selectTx ? tag : -1;
                            GoodsBean.Spec spec1;
                            // The selected spec's price, origin price, spec id and description are
                            // written into mGoods, so buy-now passes the chosen spec to the order
                            // screen. Deselecting leaves the last values on mGoods and on screen.
                            if (selectTx && mGoodSpecList.size() > mSelectPos) {
                                spec1 = mGoodSpecList.get(mSelectPos);
                                if (spec1 != null) {
                                    float price = spec1.getPrice();
                                    String originPrice = spec1.getOriginPrice();
                                    if (mGoods != null) {
                                        mGoods.setGoodPrice(price);
                                        mGoods.setGoodOriginPrice(originPrice);
                                        mGoods.setSelectSpcId(spec1.getSpecId());
                                        mGoods.setGoodDec(spec1.getSpec());
                                    }
                                    mTvNowPrice.setText(getString(R.string.how_many_price, StringUtil.convertTwoDecimal(price)));
                                    mTvOldPrice.setVisibility(View.VISIBLE);
                                    mTvOldPrice.setText("原价¥ " + StringUtil.getNotNullString(originPrice));
                                }
                            }
                        }
                    });
                }
            }
            mTvNowPrice.setText(minPrice + " - " + maxPrice);
        }
    }

    @Override
    protected void initActionBar(Toolbar toolbar) {
        // On KitKat and later, content is laid out under the status bar; on Lollipop and later the
        // status bar is also given a color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(getResources().getColor(R.color.normal_border));
            }
        }
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The toolbar is made taller and given top padding equal to the status bar height,
                // so its contents sit below the status bar rather than under it.
                toolbar.getLayoutParams().height = Device.getAppBarHeight(this);
                toolbar.setPadding(toolbar.getPaddingLeft(), Device.getStatusBarHeight(), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        // Only the first item of the share menu is given the normal share icon.
        mMenuItem = menu.getItem(0);
        if (mMenuItem != null) {
            mMenuItem.setIcon(R.drawable.ic_normal_share);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_share://分享
                if (mGoods != null) {
                    // The share link combines the shop host, the current user id and the good id;
                    // nothing is shared when no product was loaded.
                    String product_uri = KtpApi.getShopServerHost() + "product.jsp?uid=" + UserInfoManager.getInstance().getUserId() + "&id=" + mGoods.getGoodId();
                    String goodPrePic = mGoods.getGoodPrePic();
                    shareToPlatform("示例商城", mGoods.getGoodName(), product_uri, goodPrePic);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void addShippingCartSuccess() {
        // Posts the Integer 1 on the default EventBus, so any subscriber for Integer events
        // receives it after a successful add to cart.
        EventBus.getDefault().post(1);
        ToastUtil.showSuccessView(this, "加入购物车成功");
    }

    /**
     * Step counters for the middle bar and the bottom frame: 5 means full height and 0 means GONE.
     * Both start at 5 because both views begin at their full layout height.
     */
    private int mSubNum = 5;
    private int mSumAllNum = 5;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_car://加入购物车
                // Without a login, only the login dialog is shown; its login action opens
                // LoginActivity and the add is not attempted.
                if (!LoginAccountManager.getInstance().isLogin()) {
                    DialogUtils.showLoginDialog(this, new OnDialogLoginListener() {
                        @Override
                        public void login() {
                            LoginActivity.launch(GoodsDeatilActivity.this, true);
                        }

                        @Override
                        public void close() {

                        }
                    });
                    break;
                }
                // Without a chosen spec, a collapsed middle bar is expanded again and a prompt is
                // shown instead of adding.
                if (mSelectPos == -1) {
                    if (mSubNum == 0) {
                        handler.sendEmptyMessage(DELAY_SHOW);
                    }
                    ToastUtil.showMessage("请选择规格");
                    return;
                }
                // The quantity is sent with the good id and spec id of the selected list entry.
                int score1 = mScoreModifyView.getScore();
                if (score1 > 0) {
                    if (mGoodSpecList != null && mGoodSpecList.size() > mSelectPos) {
                        GoodsBean.Spec spec1 = mGoodSpecList.get(mSelectPos);
                        if (spec1 != null) {
                            mPresenter.addToCar(spec1.getGoodId(), spec1.getSpecId(), String.valueOf(score1));
                        }
                    }
                } else {
                    ToastUtil.showMessage("数量至少大于0");
                }
                break;
            case R.id.tv_buy_now://立即购买
                // The same login gate as add to cart: nothing is bought until the user is logged
                // in.
                if (!LoginAccountManager.getInstance().isLogin()) {
                    DialogUtils.showLoginDialog(this, new OnDialogLoginListener() {
                        @Override
                        public void login() {
                            LoginActivity.launch(GoodsDeatilActivity.this, true);
                        }

                        @Override
                        public void close() {

                        }
                    });
                    break;
                }
                // The same spec check as add to cart, including expanding a collapsed middle bar.
                if (mSelectPos == -1) {
                    if (mSubNum == 0) {
                        handler.sendEmptyMessage(DELAY_SHOW);
                    }
                    ToastUtil.showMessage("请选择规格");
                    return;
                }
                int score = mScoreModifyView.getScore();
                if (score > 0) {
                    // The bean already carries the selected spec's price and id from the chip
                    // handler; only the quantity is added here before it is wrapped in a one-item
                    // list.
                    if (mGoods != null) {
                        mGoods.setBuyNum(score);
                        ArrayList<GoodsBean> mListGoods = new ArrayList<>();
                        mListGoods.add(mGoods);
                        ConfirmationOrderFragment.launch(GoodsDeatilActivity.this, mListGoods);
                    }
                } else {
                    ToastUtil.showMessage("数量至少大于0");
                }
                break;
            // The show icon only expands the middle bar when it is fully collapsed.
            case R.id.iv_show:
                if (mSubNum == 0) {
                    handler.sendEmptyMessage(DELAY_SHOW);
                }
                break;
        }
    }

    // Expands or collapses the middle info bar and the bottom area step by step
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DELAY_SHOW:
                    Log.i("mGoodMiddlenHeight", "DELAY_SHOWDELAY_SHOW -------mSubNum:" + mSubNum);
                    if (mSubNum > 5) {
                        return;
                    }
                    if (mSubNum == 0) {
                        mLlGoodMiddlen.setVisibility(View.VISIBLE);
                    }
                    // At step 5 the exact measured height is restored, because 5 * mSubHeight can
                    // lose the remainder; for example, a height of 103 gives steps of 20 and 5 *
                    // 20 = 100. Starting from 0, the heights go 20, 40, 60, 80, 100 and then the
                    // full 103.
                    if (mSubNum == 5) {
                        mParams.height = mGoodMiddlenHeight;
                    } else {
                        mSubNum++;
                        mParams.height = mSubNum * mSubHeight;
                        handler.sendEmptyMessage(DELAY_SHOW);
                    }

                    mLlGoodMiddlen.setLayoutParams(mParams);
                    break;
                case DELAY_HIDE://如果中间的纯文本条有高度,将当前的高度赋值给高度,然后把0做为高度赋值给滚动布局
                    mAniHideStart = true;
                    Log.i("mGoodMiddlenHeight", "DELAY_HIDEDELAY_HIDEDELAY_HIDE -------mSubNum:" + mSubNum);
                    // From 5, the heights shrink to 4, 3, 2 and 1 times mSubHeight. At 0 the bar
                    // is set to GONE and the chain ends without reapplying params, so mParams
                    // keeps its last step height.
                    if (mSubNum > 0) {
                        mSubNum--;
                        if (mSubNum == 0) {
                            mLlGoodMiddlen.setVisibility(View.GONE);
                            return;
                        }
                        mParams.height = mSubNum * mSubHeight;
                        mLlGoodMiddlen.setLayoutParams(mParams);
                        handler.sendEmptyMessage(DELAY_HIDE);
                    }
                    break;
                case DELAY_HIDE_ALL:
                    // The same countdown as DELAY_HIDE, applied to the bottom frame in steps of
                    // mBottomItemHeight until it is GONE.
                    if (mSumAllNum > 0) {
                        mSumAllNum--;
                        if (mSumAllNum == 0) {
                            mFlBottom.setVisibility(View.GONE);
                            return;
                        }
                        mFrameParams.height = mSumAllNum * mBottomItemHeight;
                        mFlBottom.setLayoutParams(mFrameParams);
                        handler.sendEmptyMessage(DELAY_HIDE_ALL);
                    }
                    break;
                case DELAY_SHOW_ITEM:
                    if (mSumAllNum > 5) {
                        return;
                    }
                    if (mSumAllNum == 0) {
                        mFlBottom.setVisibility(View.VISIBLE);
                    }
                    // At the last step the height goes back to WRAP_CONTENT rather than a fixed
                    // multiple, so the frame sizes itself to its content again.
                    if (mSumAllNum == 5) {
                        mFrameParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    } else {
                        mSumAllNum++;
                        mFrameParams.height = mSumAllNum * mBottomItemHeight;
                        handler.sendEmptyMessage(DELAY_SHOW_ITEM);
                    }

                    mFlBottom.setLayoutParams(mFrameParams);
                    break;
                default:
                    break;
            }
        }
    };
}
