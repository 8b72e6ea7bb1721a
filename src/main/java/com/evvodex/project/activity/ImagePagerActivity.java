/*
 * Full-screen image viewer that pages through a URL array, a string list (album or deletable
 * images), or a single drawable resource. Static launch and actionToView helpers put the source
 * and start page into intent extras. initBundle reads them in onCreate, lets a saved page index
 * win, and finishes when no source is present. ImageFragmentPagerAdapter supplies a
 * GeneralPictureFragment per page, caches many in mFragmentMap, and a page listener keeps the
 * title as "n/total". With deletion enabled, a title-bar icon confirms and removes the current
 * list entry, then rebuilds the pager. Back returns the list as the result.
 */
package com.evvodex.project.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseActivity;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.common.SimplePageChangeListener;
import com.evvodex.project.fragment.GeneralPictureFragment;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 点击查看大图界面
 */

public class ImagePagerActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.actionBar)
    TitleBar mTitleBar;

    @BindView(R.id.tv_indicator)
    TextView mIndicator;

    /**
     * Images when launched with a String array; read only when both the album and delete flags are
     * false.
     */
    private String[]            mImageUrls;
    /**
     * Page to open; it comes from the intent and is overridden by saved state.
     */
    private int                 mPosition;
    /**
     * Drawable id for single-image mode; 0 means none.
     */
    private int                 mSingleResId;
    private boolean             mIsFromAlbum;
    /**
     * Images when the album or delete flag is set; delete() shortens this list in place.
     */
    private ArrayList<String>   mImageList;
    private boolean             mCanDelete;

    /**
     * Fragments by page index, filled by getItem and setPrimaryItem and cleared by delete()
     * because indices shift after a removal.
     */
    private HashMap<Integer, GeneralPictureFragment> mFragmentMap = new HashMap<>();
    private ImageFragmentPagerAdapter fragmentPagerAdapter;

    /**
     * Single-image mode passes only a resource id, so getCount gives 1 when it is positive.
     */
    public static void launch(Activity activity, int resId) {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("com.evvodex.project.INTENT_CODE", resId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_zoom_in_enter, R.anim.dummy);
    }

    public static void launch(Activity activity, int position, String[] imageUrls) {
        activity.startActivity(actionToView(activity, position, imageUrls));
        activity.overridePendingTransition(R.anim.anim_zoom_in_enter, R.anim.dummy);
    }

    /**
     * Started for a result, so the caller gets the list back on back press, or RESULT_OK with an
     * empty intent when the last image is deleted.
     */
    public static void launch(Activity activity, int position, ArrayList<String> imageList, boolean isFromAlbum, boolean canDelete, int requestCode) {
        activity.startActivityForResult(actionToView(activity, position, imageList, isFromAlbum, canDelete), requestCode);
        activity.overridePendingTransition(R.anim.anim_zoom_in_enter, R.anim.dummy);
    }

    public static Intent actionToView(Context context, int position, String[] imageUrls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // The array goes under the same key as the list form. initBundle tells them apart by the
        // flags, and this form sets neither, so both read as false.
        intent.putExtra("com.evvodex.projecto.INTENT_LIST", imageUrls);
        intent.putExtra("com.evvodex.project.INTENT_POSITION", position);
        return intent;
    }

    public static Intent actionToView(Context context, int position, ArrayList<String> imageList, boolean isFromAlbum, boolean canDelete) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("com.evvodex.projecto.INTENT_LIST", imageList);
        intent.putExtra("com.evvodex.project.INTENT_POSITION", position);
        intent.putExtra("com.evvodex.project.INTENT_BOOLEAN", isFromAlbum);
        intent.putExtra("com.evvodex.project.INTENT_TYPE", canDelete);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initBundle runs before the layout is set; it may call finish(), but onCreate still goes
        // on to build the views.
        initBundle(savedInstanceState);
        // Rotation follows the sensor; a rotation recreates the activity, and onSaveInstanceState
        // keeps the current page.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        setContentView(R.layout.activity_image_viewpger);
        ButterKnife.bind(this);
        mTitleBar.setTitle("");
        // The title bar acts as the support action bar with an up button and no built-in title;
        // the position is shown with setCenterTitle instead.
        setSupportActionBar(mTitleBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // Adds the translucent-status flag to the existing window flags on KitKat and later
            // only.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        fragmentPagerAdapter = new ImageFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(fragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTitleBar.setCenterTitle(appendString(position));
            }
        });
        // The title is also set by hand for the first page, since moving to a page that is already
        // current does not call onPageSelected.
        mViewPager.setCurrentItem(mPosition);
        mTitleBar.setCenterTitle(appendString(mPosition));
        initMenuItems();
    }

    private void initMenuItems() {
        // Only in delete mode: the text indicator is hidden and a delete icon is added to the
        // title bar.
        if(mCanDelete) {
            mIndicator.setVisibility(View.GONE);
            setTheme(R.style.ActionSheetStyleIOS7);
            mTitleBar.setVisibility(View.VISIBLE);
            View view = View.inflate(this, R.layout.layout_feedback_commit_tx, null);
            ImageView ivAdd = (ImageView) view.findViewById(R.id.iv_add);
            ivAdd.setVisibility(View.VISIBLE);
            ivAdd.setImageResource(R.drawable.ic_white_del);
            mTitleBar.addRightView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only one of the dialog's actions gets a listener, and it calls delete().
                    DialogUtils.showDialogV2(ImagePagerActivity.this, "放弃上传这张照片", "", "放弃", "保留", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            delete();
                        }
                    }, null);
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key as the intent, so initBundle's restore replaces the intent's start
        // page after recreation.
        outState.putInt("com.evvodex.project.INTENT_POSITION", mViewPager.getCurrentItem());
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation pairs with the zoom-in used by every launch helper.
        overridePendingTransition(R.anim.dummy, R.anim.anim_zoom_out_exit);
    }

    /**
     *
     * check is available
     *
     * @param savedInstanceState savedInstanceState
     */
    private void initBundle(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Each extra is read only if present, so missing ones keep their defaults of 0, false or
        // null.
        if (null != intent) {
            if (intent.hasExtra("com.evvodex.project.INTENT_POSITION"))
                mPosition = intent.getIntExtra("com.evvodex.project.INTENT_POSITION", 0);

            if (intent.hasExtra("com.evvodex.project.INTENT_CODE"))
                mSingleResId = intent.getIntExtra("com.evvodex.project.INTENT_CODE", 0);

            if (intent.hasExtra("com.evvodex.project.INTENT_BOOLEAN"))
                mIsFromAlbum = intent.getBooleanExtra("com.evvodex.project.INTENT_BOOLEAN", false);

            if (intent.hasExtra("com.evvodex.project.INTENT_TYPE"))
                mCanDelete = intent.getBooleanExtra("com.evvodex.project.INTENT_TYPE", false);

            if(intent.hasExtra("com.evvodex.projecto.INTENT_LIST")) {
                // The list key holds an ArrayList or a String[], and the flags pick the getter.
                // Example: launch(activity, 2, list, false, true, code) has canDelete true, so the
                // list is read.
                if(mIsFromAlbum || mCanDelete) {
                    mImageList = intent.getStringArrayListExtra("com.evvodex.projecto.INTENT_LIST");
                } else {
                    mImageUrls = intent.getStringArrayExtra("com.evvodex.projecto.INTENT_LIST");
                }
            }
        }

        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey("com.evvodex.project.INTENT_POSITION"))
                mPosition = savedInstanceState.getInt("com.evvodex.project.INTENT_POSITION");
        }

        // Finishes when there is nothing to show: no resource id and both collections null or
        // empty, for example when an empty list is passed.
        if (0 == mSingleResId && (null == mImageUrls || mImageUrls.length <= 0) && (null == mImageList || mImageList.size() <= 0)) {
            finish();
        }
    }

    /**
     * 设置标题
     *
     * @param position position
     * @return "current/total", or an empty string when there are no images
     */
    private String appendString(int position) {
        // The array wins over the list. Example: position 0 with 5 URLs gives "1/5".
        String str = "";
        if (null != mImageUrls && mImageUrls.length > 0) {
            str += position + 1;
            str += "/";
            str += mImageUrls.length;
        } else if (null != mImageList && mImageList.size() > 0) {
            str += position + 1;
            str += "/";
            str += mImageList.size();
        }
        return str;
    }

    private class ImageFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public ImageFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            GeneralPictureFragment fragment = null;
            // In album mode with an in-range position, each call builds a new fragment that gets
            // the whole list and both flags, and it is not cached.
            if (mIsFromAlbum && (null != mImageList && mImageList.size() > position)) {
                return GeneralPictureFragment.newInstance(mImageList.get(position), mImageList, mIsFromAlbum, mCanDelete);
            } else {
                // Otherwise the cache is tried first, then a fragment is built from the array,
                // then the list, then the resource id.
                fragment = mFragmentMap.get(position);
                if(fragment != null){
                    return fragment;
                }

                if (null != mImageUrls && mImageUrls.length > 0) {
                    fragment = GeneralPictureFragment.newInstance(mImageUrls[position], mIsFromAlbum);
                } else if (null != mImageList && mImageList.size() > 0) {
                    fragment = GeneralPictureFragment.newInstance(mImageList.get(position), mIsFromAlbum);
                } else {
                    fragment = GeneralPictureFragment.newInstance(mSingleResId);
                }
                // Cached so later requests for this index reuse the fragment until delete() clears
                // the map.
                mFragmentMap.put(position,fragment);
                return fragment;
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Records the page being shown, including album-mode fragments that getItem did not
            // cache. The cast holds because getItem only returns GeneralPictureFragment.
            if(object instanceof  Fragment ){
                mFragmentMap.put(position, (GeneralPictureFragment)object);
            }
        }

        @Override
        public int getCount() {
            // Order is array, then list, then single resource. Example: null array and a list of 3
            // gives 3; neither plus a positive id gives 1; otherwise 0.
            return null != mImageUrls ? mImageUrls.length : (null != mImageList ? mImageList.size() : (mSingleResId > 0 ? 1 : 0));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Asks the runtime for a collection each time a page fragment is destroyed.
            System.gc();
        }

    }

    private void delete() {
        // Deletion always targets the page on screen.
        int position = mViewPager.getCurrentItem();
        if (null != mImageList) {
            // With more than one image, the current one is removed and the pager rebuilt. With one
            // image, the activity returns RESULT_OK with an empty intent and closes without
            // removing it.
            if(mImageList.size() > 1){
                if (mImageList.size() > position) {
                    Log.i("delete",""+position);
                    mImageList.remove(position);
                    // Cached fragments are keyed by the old indices, so they are dropped. Setting
                    // the same adapter again makes the pager request every page anew.
                    mFragmentMap.clear();
                    mViewPager.setAdapter(this.fragmentPagerAdapter);
                    mTitleBar.setCenterTitle(appendString(mViewPager.getCurrentItem()));
                    // Returns to the same index, which now holds the next image; ViewPager clamps
                    // a past-the-end index, so deleting index 3 of 4 lands on index 2.
                    mViewPager.setCurrentItem(position);
                }
            }else {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Returns the current list, possibly shortened by deletions and null when launched without
        // one, under the list key.
        intent.putExtra("com.evvodex.projecto.INTENT_LIST", mImageList);
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }
}
