/*
 * Shows one image full-screen, taking it from a base64 "data:image" string, from a URL or path
 * loaded with Glide (animated when it ends in ".gif"), or from a drawable resource id, checked in
 * that order. The static factories pack the source and flags into the arguments Bundle. onCreate
 * copies them into fields, onViewCreated binds the views and gestures, and onActivityCreated
 * starts the load once the views exist. A tap posts the image list on the EventBus when one is
 * held and closes the host activity. A long press opens an action sheet whose save option
 * downloads the image through Glide off the main thread and copies it into the app's external
 * image directory.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.util.BitMapsUtil;
import com.evvodex.project.util.FileUtils;
import com.evvodex.project.util.ImagePictureUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.view.photoview.PhotoView;
import com.evvodex.project.view.photoview.PhotoViewAttacher;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 通用图片展示界面
 */
public class GeneralPictureFragment extends BaseFragment {

    private PhotoView mPhotoView;
    private ProgressBar mLoadingView;

    /**
     * Image source: a value starting with "data:image" is decoded as base64, and any other
     * non-empty value is handed to Glide.
     */
    private String mUrl;
    /**
     * Drawable resource id, used only when mUrl is empty and the id is above zero; it stays 0 when
     * the arguments carry no id.
     */
    private int mResId;

    /**
     * 是否是相册
     */
    private boolean isPhotoAlbum = false;
    /**
     * 是否可删除
     */
    private boolean mCanDelete = false;
    /**
     * Set only when the delete flag is true and the list key is present; when non-null it is
     * posted as the event on each tap.
     */
    private ArrayList<String> mImageList;

    /**
     * Single-URL viewer: no flags or list are stored, so the album and delete flags keep their
     * false defaults.
     */
    public static GeneralPictureFragment newInstance(String url) {
        GeneralPictureFragment fragment = new GeneralPictureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_URL", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @param url          图片地址
     * @param photoAlbum   图片列表
     * @param isPhotoAlbum 是否是相册
     * @param canDelete    是否可删除
     */
    public static GeneralPictureFragment newInstance(String url, ArrayList<String> photoAlbum, boolean isPhotoAlbum, boolean canDelete) {
        GeneralPictureFragment fragment = new GeneralPictureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_URL", url);
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isPhotoAlbum);
        bundle.putBoolean("com.evvodex.project.INTENT_TYPE", canDelete);
        // The list key differs from the other keys in its prefix, and onCreate reads it with the
        // same string, so both places must change together.
        bundle.putStringArrayList("com.evvodex.projecto.INTENT_LIST", photoAlbum);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No delete flag is stored, so onCreate never takes a list and a tap only closes the activity.
     */
    public static GeneralPictureFragment newInstance(String url, boolean isPhotoAlbum) {
        GeneralPictureFragment fragment = new GeneralPictureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_URL", url);
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isPhotoAlbum);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No URL key is written, so mUrl stays null and onActivityCreated reaches the resource branch
     * when resId is above zero.
     */
    public static GeneralPictureFragment newInstance(int resId) {
        GeneralPictureFragment fragment = new GeneralPictureFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("com.evvodex.project.INTENT_CODE", resId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Each value is read only if its key is present, so fields keep their defaults (null, 0,
        // false) for anything a factory didn't write.
        if (bundle != null) {
            if (bundle.containsKey("com.evvodex.project.INTENT_URL")) {
                mUrl = bundle.getString("com.evvodex.project.INTENT_URL");
            }

            if (bundle.containsKey("com.evvodex.project.INTENT_CODE")) {
                mResId = bundle.getInt("com.evvodex.project.INTENT_CODE");
            }
            if (bundle.containsKey("com.evvodex.project.INTENT_BOOLEAN")) {
                isPhotoAlbum = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN");
            }
            if (bundle.containsKey("com.evvodex.project.INTENT_TYPE")) {
                mCanDelete = bundle.getBoolean("com.evvodex.project.INTENT_TYPE");
            }
            // The list is read only after the delete flag, so with canDelete false a stored list
            // is ignored and the tap posts nothing.
            if (mCanDelete) {
                if (bundle.containsKey("com.evvodex.projecto.INTENT_LIST")) {
                    mImageList = bundle.getStringArrayList("com.evvodex.projecto.INTENT_LIST");
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager.
        return inflater.inflate(R.layout.gallery_general_layout, container, false);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPhotoView = (PhotoView) view.findViewById(R.id.animation);
        mLoadingView = (ProgressBar) view.findViewById(R.id.loading);

        mPhotoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (mImageList != null) {
                    // The list itself is the event object, so subscribers receive it by its
                    // ArrayList type.
                    EventBus.getDefault().post(mImageList);
                }
                // This finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        mPhotoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                issueNew();
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
    }

    private void issueNew() {
        // The sheet has one other button, so index 0 means save; case 1 does nothing.
        ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("保存图片")
                .setCancelableOnTouchOutside(true).setListener(
                new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet,
                                                   int index) {
                        switch (index) {
                            case 0://保存图片
                                saveImg();
                                break;
                            case 1:
                                break;
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onCancelButtonClick(ActionSheet actionSheet) {

                    }
                }).show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i("GeneralPictureFragment", "mUrl:" + mUrl);
        //base64 图片数据
        if (StringUtil.getNotNullString(mUrl).startsWith("data:image")) {
            // Decoding happens right here on the calling thread, so the spinner can be hidden
            // straight away.
            Bitmap bitmap = BitMapsUtil.decodeBitmap(ImagePictureUtil.base64InputStream(mUrl));
            mPhotoView.setImageBitmap(bitmap);
            mLoadingView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(mUrl)) {
            // endsWith is case-sensitive, so a name ending in ".GIF" takes the static-image
            // branch.
            boolean isGif = mUrl.endsWith(".gif");
            if (isGif) {
                Glide.with(getActivity())
                        .asGif()
                        .load(mUrl)
                        .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<GifDrawable> target, boolean b) {
                                // Returning false leaves failure handling to Glide's target; the
                                // spinner is hidden only on success.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable drawable, Object o, Target<GifDrawable> target, DataSource dataSource, boolean b) {
                                mLoadingView.setVisibility(View.GONE);
                                // Returning false lets Glide still set the GifDrawable into
                                // mPhotoView as usual.
                                return false;
                            }
                        })
                        .into(mPhotoView);
            } else {
                Glide.with(getActivity())
                        .load(mUrl)
                        .into(new ImageViewTarget<Drawable>(mPhotoView) {
                            @Override
                            protected void setResource(@Nullable Drawable drawable) {
                                mPhotoView.setImageDrawable(drawable);
                                mLoadingView.setVisibility(View.GONE);
                            }
                        });
            }
        } else if (mResId > 0) {
            Glide.with(getActivity())
                    .load(mResId)
                    .into(new ImageViewTarget<Drawable>(mPhotoView) {
                        @Override
                        protected void setResource(@Nullable Drawable drawable) {
                            mPhotoView.setImageDrawable(drawable);
                            mLoadingView.setVisibility(View.GONE);
                        }
                    });
        }
    }

    @Override
    public boolean isShowNoNetworkPage() {
        return false;
    }

    private void saveImg() {
        final Activity activity = getActivity();
        final Context context = activity.getApplicationContext();
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> e) throws Exception {
                // get() blocks until the download finishes, which is why the source is subscribed
                // on the IO scheduler.
                File file = Glide.with(context)
                        .load(mUrl)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
                e.onNext(file);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file1) throws Exception {
                        File dir = KtpApp.getExternImageFilesDir();
                        // mkdirs creates any missing parent directories; the copy then targets a
                        // file directly inside dir.
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        String postfix = ".jpg";
                        // The name is the current time in milliseconds plus ".jpg"; the extension
                        // is the same whatever format was downloaded.
                        String name = System.currentTimeMillis() + postfix;
                        File file = new File(dir, name);
                        FileUtils.copy(file1, file);
                        // This runs on a background thread; a toast needs the main one.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showMessage("保存成功");
                            }
                        });
                        // The scan broadcast asks the media scanner to index the new file so
                        // gallery apps can list it.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(new File(file.getPath())));
                        context.sendBroadcast(intent);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Download and copy failures end here and are only logged; the user sees
                        // no message.
                        Log.e("GeneralPictureFragment", "saveImg failed", throwable);
                    }
                });
    }
}
