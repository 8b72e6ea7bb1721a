/*
 * Lets the user pick images from the device's media store without leaving the app. The
 * MultiImageSelector builder packs its options into Intent extras, which
 * MultiImageSelectorActivity reads back in onCreate. The activity then asks for read permission,
 * loads the images on a background task and groups them by directory for the folder popup. Every
 * tap, camera result and the done button work on one shared list of chosen paths. Back and a
 * refused permission both end the screen without result data.
 */
package com.evvodex.project.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.evvodex.project.adapter.FolderAdapter;
import com.evvodex.project.adapter.ImageGridAdapter;
import com.evvodex.project.bean.MultiImageFolderBean;
import com.evvodex.project.bean.MultiImageImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The in-app photo album: MultiImageSelector opens MultiImageSelectorActivity, which lists the
 * images of the device's media store by folder and returns the chosen file paths under
 * EXTRA_RESULT ("select_result").
 */
public class PhotoAlbumUtil {

    public static final String EXTRA_RESULT = "select_result";
    /**
     * These keys are only written by createIntent and read by MultiImageSelectorActivity.onCreate,
     * so both sides must change together; EXTRA_RESULT is the only key callers see.
     */
    private static final String EXTRA_SHOW_CAMERA = "show_camera";
    private static final String EXTRA_SELECT_COUNT = "max_select_count";
    private static final String EXTRA_SELECT_MODE = "select_count_mode";
    private static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    private static final int MODE_SINGLE = 0;
    private static final int MODE_MULTI = 1;
    private static final int DEFAULT_COUNT = 9;

    /**
     * Builder of the album request: create().showCamera(..).count(..).multi().start(activity, code).
     */
    public static class MultiImageSelector {

        /**
         * The defaults give a camera cell, up to 9 images and multi mode. They match the fallbacks
         * in onCreate, so the activity behaves the same when started without the builder.
         */
        private boolean mShowCamera = true;
        private int mMaxCount = DEFAULT_COUNT;
        private int mMode = MODE_MULTI;
        /**
         * It stays null unless origin() is called. In that case no preselection extra is written
         * and the album opens with nothing chosen.
         */
        private ArrayList<String> mOriginData;

        public static MultiImageSelector create() {
            return new MultiImageSelector();
        }

        private MultiImageSelector() {
        }

        /**
         * Whether the first cell takes a photo with the camera.
         */
        public MultiImageSelector showCamera(boolean show) {
            mShowCamera = show;
            return this;
        }

        /**
         * Most images that can be chosen in multi mode.
         */
        public MultiImageSelector count(int count) {
            mMaxCount = count;
            return this;
        }

        /**
         * A tap returns that one image.
         */
        public MultiImageSelector single() {
            mMode = MODE_SINGLE;
            return this;
        }

        public MultiImageSelector multi() {
            mMode = MODE_MULTI;
            return this;
        }

        /**
         * Images shown as chosen when the album opens.
         */
        public MultiImageSelector origin(ArrayList<String> images) {
            mOriginData = images;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(createIntent(activity), requestCode);
        }

        /**
         * The result comes back to the fragment's onActivityResult, while the Intent is built
         * against its host activity.
         */
        public void start(Fragment fragment, int requestCode) {
            fragment.startActivityForResult(createIntent(fragment.getActivity()), requestCode);
        }

        /**
         * It is called once per start, so changing the builder afterwards does not affect an album
         * that is already open.
         */
        private Intent createIntent(Activity activity) {
            Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
            intent.putExtra(EXTRA_SHOW_CAMERA, mShowCamera);
            intent.putExtra(EXTRA_SELECT_COUNT, mMaxCount);
            intent.putExtra(EXTRA_SELECT_MODE, mMode);
            if (mOriginData != null) {
                intent.putStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST, mOriginData);
            }
            return intent;
        }
    }

    /**
     * The album screen: a title bar with the done button, the image grid (with a camera cell
     * first when asked for) and a bar to switch between the folders.
     */
    public static class MultiImageSelectorActivity extends Activity {

        /**
         * The two request codes keep the camera result apart from the permission result. They are
         * checked in onActivityResult and onRequestPermissionsResult respectively.
         */
        private static final int REQUEST_CAMERA = 100;
        private static final int REQUEST_PERMISSION = 110;
        private static final int COLUMNS = 3;

        private ImageGridAdapter mImageAdapter;
        private FolderAdapter mFolderAdapter;
        private TextView mDoneButton;
        private TextView mFolderButton;
        private ListPopupWindow mFolderPopup;
        /**
         * Chosen paths in the order they were picked. It is final so the adapter and the result
         * Intent always see the same list. Every change goes through onImageClick or
         * onActivityResult.
         */
        private final ArrayList<String> mResultList = new ArrayList<>();
        /**
         * Both are replaced when loading finishes. mAllImages is kept so that picking the
         * all-images entry can restore the full list after a folder was shown.
         */
        private List<MultiImageImageBean> mAllImages = new ArrayList<>();
        private List<MultiImageFolderBean> mFolders = new ArrayList<>();
        private boolean mShowCamera;
        private int mMaxCount;
        private int mMode;
        /**
         * The camera Intent is kept between takePhoto and onActivityResult because retrievePath
         * needs it to find the photo. Some camera apps return no data Intent.
         */
        private Intent mCameraIntent;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent intent = getIntent();
            mShowCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
            mMaxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, DEFAULT_COUNT);
            mMode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
            ArrayList<String> origin = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
            if (origin != null) {
                // Preselected paths are copied before the views exist, so that updateDoneButton
                // can show their count at once.
                mResultList.addAll(origin);
            }
            // The order matters: createContentView assigns mDoneButton, which updateDoneButton
            // uses immediately.
            setContentView(createContentView());
            updateDoneButton();

            // On API 33 and later image access needs READ_MEDIA_IMAGES (passed as a literal
            // string); older versions use READ_EXTERNAL_STORAGE. Images load either here or after
            // the grant arrives in onRequestPermissionsResult.
            String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_IMAGES"
                    : Manifest.permission.READ_EXTERNAL_STORAGE;
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION);
            }
        }

        /**
         * Builds the whole layout in code. It is a vertical stack of a 48dp title bar, the grid
         * and a 48dp folder bar. The grid has height 0 and weight 1, so it takes whatever height
         * the two bars leave. The folder adapter starts empty until loadImages fills it.
         */
        private View createContentView() {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.BLACK);

            LinearLayout titleBar = new LinearLayout(this);
            titleBar.setGravity(Gravity.CENTER_VERTICAL);
            titleBar.setBackgroundColor(0xff21282c);
            TextView back = createBarText("返回");
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling puts no data Intent, so the caller sees no EXTRA_RESULT.
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
            TextView title = createBarText("图片");
            title.setGravity(Gravity.CENTER);
            mDoneButton = createBarText("完成");
            mDoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithResult();
                }
            });
            titleBar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
            titleBar.addView(title, new LinearLayout.LayoutParams(0, dp(48), 1));
            titleBar.addView(mDoneButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
            root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            GridView grid = new GridView(this);
            grid.setNumColumns(COLUMNS);
            grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            mImageAdapter = new ImageGridAdapter(this, mShowCamera, COLUMNS);
            mImageAdapter.showSelectIndicator(mMode == MODE_MULTI);
            grid.setAdapter(mImageAdapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 means the camera only while the adapter shows the camera cell,
                    // which is never the case inside a single folder. Other positions go to the
                    // adapter as they are.
                    if (mImageAdapter.isShowCamera() && position == 0) {
                        takePhoto();
                    } else {
                        onImageClick(mImageAdapter.getItem(position));
                    }
                }
            });
            root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

            mFolderButton = createBarText("所有图片");
            mFolderButton.setBackgroundColor(0xff21282c);
            mFolderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFolderPopup(v);
                }
            });
            root.addView(mFolderButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            mFolderAdapter = new FolderAdapter(this);
            return root;
        }

        private TextView createBarText(String text) {
            TextView view = new TextView(this);
            view.setText(text);
            view.setTextColor(Color.WHITE);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setPadding(dp(16), 0, dp(16), 0);
            return view;
        }

        private int dp(float value) {
            // Converts dp to pixels for the current density, truncating the result; at a density
            // of 2.0, dp(48) gives 96.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == REQUEST_PERMISSION) {
                // An empty grantResults, as when the request is interrupted, counts as a refusal.
                // The activity then finishes without setResult, so the caller receives
                // RESULT_CANCELED.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImages();
                } else {
                    ToastUtil.showMessage("没有读取相册的权限");
                    finish();
                }
            }
        }

        /**
         * Reads the images of the media store, newest first, off the main thread.
         */
        private void loadImages() {
            // The query runs in doInBackground, off the main thread, and onPostExecute applies the
            // result back on the main thread.
            new AsyncTask<Void, Void, List<MultiImageImageBean>>() {
                @Override
                protected List<MultiImageImageBean> doInBackground(Void... params) {
                    return queryImages();
                }

                @Override
                protected void onPostExecute(List<MultiImageImageBean> images) {
                    // A result that arrives after the user has left is dropped, so nothing touches
                    // the views of a finishing activity.
                    if (isFinishing()) {
                        return;
                    }
                    mAllImages = images;
                    mFolders = groupByFolder(images);
                    mImageAdapter.setData(images);
                    // The selection is applied after setData so that preselected paths are marked
                    // in the new data.
                    mImageAdapter.setDefaultSelected(mResultList);
                    mFolderAdapter.setData(mFolders);
                }
            }.execute();
        }

        private List<MultiImageImageBean> queryImages() {
            List<MultiImageImageBean> images = new ArrayList<>();
            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED};
            Cursor cursor = null;
            try {
                // The SIZE > 0 filter leaves out empty entries, and the DATE_ADDED DESC order puts
                // the newest image first; groupByFolder depends on that order. Column indexes 0, 1
                // and 2 follow the order of the projection.
                cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                        MediaStore.Images.Media.SIZE + ">0", null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        // Rows whose file is no longer on disk are skipped, so the grid only lists
                        // paths that exist at query time.
                        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                            continue;
                        }
                        String name = cursor.getString(1);
                        long time = cursor.getLong(2);
                        images.add(new MultiImageImageBean(path, name, time, MultiImageImageBean.TYPE_IMAGE));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return images;
        }

        /**
         * One folder per directory, in the order the newest image of each appears; the newest
         * image is the cover.
         */
        private static List<MultiImageFolderBean> groupByFolder(List<MultiImageImageBean> images) {
            // Each folder is found by a linear search by absolute path. For example, images a/1,
            // b/2, a/3 give folder a with [1, 3] and folder b with [2], and a/1 becomes a's cover.
            // An image whose path has no parent directory is left out of every folder.
            List<MultiImageFolderBean> folders = new ArrayList<>();
            for (MultiImageImageBean image : images) {
                File dir = new File(image.path).getParentFile();
                if (dir == null) {
                    continue;
                }
                MultiImageFolderBean folder = null;
                for (MultiImageFolderBean f : folders) {
                    if (f.path.equals(dir.getAbsolutePath())) {
                        folder = f;
                        break;
                    }
                }
                if (folder == null) {
                    folder = new MultiImageFolderBean();
                    folder.path = dir.getAbsolutePath();
                    folder.name = dir.getName();
                    folder.cover = image;
                    folder.images = new ArrayList<>();
                    folders.add(folder);
                }
                folder.images.add(image);
            }
            return folders;
        }

        private void showFolderPopup(View anchor) {
            // The popup is built on the first tap and reused after that. Its height is 5/8 of the
            // screen; on a 1920-pixel screen that is 1200 pixels.
            if (mFolderPopup == null) {
                mFolderPopup = new ListPopupWindow(this);
                mFolderPopup.setAdapter(mFolderAdapter);
                mFolderPopup.setAnchorView(anchor);
                mFolderPopup.setModal(true);
                mFolderPopup.setHeight(getResources().getDisplayMetrics().heightPixels * 5 / 8);
                mFolderPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        mFolderAdapter.setSelectIndex(position);
                        MultiImageFolderBean folder = mFolderAdapter.getItem(position);
                        // A null item is treated as the all-images entry. Only that entry brings
                        // back the camera cell; a single folder never shows it. The selection is
                        // reapplied after each data switch so marks survive the change.
                        if (folder == null) {
                            mImageAdapter.setData(mAllImages);
                            mImageAdapter.setShowCamera(mShowCamera);
                            mFolderButton.setText("所有图片");
                        } else {
                            mImageAdapter.setData(folder.images);
                            mImageAdapter.setShowCamera(false);
                            mFolderButton.setText(folder.name);
                        }
                        mImageAdapter.setDefaultSelected(mResultList);
                        mFolderPopup.dismiss();
                    }
                });
            }
            mFolderPopup.show();
        }

        private void onImageClick(MultiImageImageBean image) {
            if (image == null) {
                return;
            }
            // In single mode a tap replaces any preselection and returns that one path at once.
            if (mMode == MODE_SINGLE) {
                mResultList.clear();
                mResultList.add(image.path);
                finishWithResult();
                return;
            }
            if (mResultList.contains(image.path)) {
                mResultList.remove(image.path);
            } else {
                // At the limit a new image is refused with a toast and nothing changes; removing
                // an image is always allowed. For example, with 9 of 9 chosen, tapping a tenth
                // image does nothing.
                if (mResultList.size() >= mMaxCount) {
                    ToastUtil.showMessage("最多只能选择" + mMaxCount + "张图片");
                    return;
                }
                mResultList.add(image.path);
            }
            // Reached only after mResultList has changed, which keeps the adapter's mark in step
            // with the list.
            mImageAdapter.select(image);
            updateDoneButton();
        }

        private void updateDoneButton() {
            if (mMode == MODE_MULTI) {
                // The label shows the count against the limit; for example, 2 chosen with a limit
                // of 9 gives "完成(2/9)". The button is disabled while nothing is chosen. In single
                // mode it is hidden because a tap already finishes the screen.
                mDoneButton.setText(mResultList.isEmpty() ? "完成"
                        : "完成(" + mResultList.size() + "/" + mMaxCount + ")");
                mDoneButton.setEnabled(!mResultList.isEmpty());
            } else {
                mDoneButton.setVisibility(View.GONE);
            }
        }

        private void takePhoto() {
            mCameraIntent = ImagePictureUtil.takeBigPicture(null);
            try {
                // Without a camera app, starting the activity throws. The exception is caught and
                // a toast is shown instead of crashing.
                startActivityForResult(mCameraIntent, REQUEST_CAMERA);
            } catch (Exception e) {
                ToastUtil.showMessage("无法打开相机");
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A cancelled capture, or a path that is empty or missing on disk, leaves the album
            // open with the selection unchanged.
            if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
                String path = ImagePictureUtil.retrievePath(this, mCameraIntent, data);
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    // The new photo is returned at once, with whatever was chosen before it in multi mode.
                    if (mMode == MODE_SINGLE) {
                        mResultList.clear();
                    } else if (mResultList.size() >= mMaxCount) {
                        ToastUtil.showMessage("最多只能选择" + mMaxCount + "张图片");
                        return;
                    }
                    mResultList.add(path);
                    finishWithResult();
                }
            }
        }

        private void finishWithResult() {
            Intent data = new Intent();
            // In single mode this list holds exactly one path; in multi mode it holds the paths in
            // the order they were picked.
            data.putStringArrayListExtra(EXTRA_RESULT, mResultList);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
