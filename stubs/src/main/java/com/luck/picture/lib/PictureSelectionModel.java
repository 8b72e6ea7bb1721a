/*
 * Stores each setting it uses as an extra on one intent aimed at PictureSelectorActivity, and
 * forResult starts that activity from the given activity with the request code; the setters with
 * no effect just return this, so the same call chains still compile and run.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector's PictureSelectionModel: the gallery settings. Those that change what
 * PictureSelectorActivity does are passed to it (counts, single or multiple mode, columns, GIFs, longest video,
 * compression, preselected media); the look-and-feel ones (theme, previews, zoom, click sound, Glide size,
 * camera tile, camera path, compress grade and mode) have no effect in the stand-in.
 */
public class PictureSelectionModel {
    static final String MIME_TYPE = "mimeType";
    static final String MAX_SELECT = "maxSelectNum";
    static final String MIN_SELECT = "minSelectNum";
    static final String SPAN_COUNT = "imageSpanCount";
    static final String SELECTION_MODE = "selectionMode";
    static final String GIF = "isGif";
    static final String VIDEO_SECOND = "videoSecond";
    static final String COMPRESS = "compress";
    static final String COMPRESS_MAX_KB = "compressMaxKB";
    static final String MIN_COMPRESS_KB = "minimumCompressSize";
    static final String SELECTED = "selectionMedia";

    private final Activity activity;
    private final Intent intent;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(MIME_TYPE, mimeType);
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        intent.putExtra(MAX_SELECT, maxSelectNum);
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        intent.putExtra(MIN_SELECT, minSelectNum);
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        intent.putExtra(SPAN_COUNT, imageSpanCount);
        return this;
    }

    /** 1 single (a tap returns it), 2 multiple. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        intent.putExtra(SELECTION_MODE, selectionMode);
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel setOutputCameraPath(String outputCameraPath) {
        return this;
    }

    public PictureSelectionModel compress(boolean isCompress) {
        intent.putExtra(COMPRESS, isCompress);
        return this;
    }

    public PictureSelectionModel compressMode(int compressMode) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        intent.putExtra(GIF, isGif);
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        intent.putExtra(SELECTED, selectionMedia == null ? new ArrayList<LocalMedia>() : new ArrayList<>(selectionMedia));
        return this;
    }

    public PictureSelectionModel compressGrade(int compressGrade) {
        return this;
    }

    public PictureSelectionModel compressMaxKB(int kb) {
        intent.putExtra(COMPRESS_MAX_KB, kb);
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        intent.putExtra(MIN_COMPRESS_KB, kb);
        return this;
    }

    /** Longest video listed, in seconds. */
    public PictureSelectionModel videoSecond(int videoSecond) {
        intent.putExtra(VIDEO_SECOND, videoSecond);
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
