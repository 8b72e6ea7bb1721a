/*
 * Builds a group avatar by loading up to four member icon URLs with Glide, stitching them into one
 * 120x120 bitmap and showing it in an ImageView. showAvatar picks a cache key and checks a static
 * in-memory map. On a miss it starts a worker thread that loads each icon, calls getAvatar to
 * compose the tiles, caches the result and posts it to the main thread. The ImageView carries the
 * key as a tag, so a result is applied only if the view still expects that key. getAvatar lays out
 * one to four bitmaps as a full image, two halves, a half plus two quarters, or a 2x2 grid with
 * 6-pixel gaps.
 */
package com.evvodex.project.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.evvodex.project.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AvatarUtil {
        /**
         * Composed avatars keyed by the request key. Worker threads write to it and callers read
         * it, so every access synchronizes on the map itself.
         */
        private static HashMap<String, Bitmap> mBitmapHashMap = new HashMap<>();
        private static final int marginWhiteWidth = 6;
        /**
         * View tag id that holds the key of the latest request on an ImageView, so a late result
         * for an older key is not applied.
         */
        private static final int KEY = R.id.imageloder_uri;

        /**
         * Bound to the main looper, so every setImageBitmap posted through it runs on the UI
         * thread.
         */
        private static final Handler mHandler = new Handler(Looper.getMainLooper());

        public static void showAvatar(final Context context, final String uri, List<String> memberIcons, final ImageView imageView) {
                if (imageView != null) {
                        // The placeholder is set first and stays when there are no icons, when
                        // every load fails, or until the composed bitmap arrives.
                        imageView.setImageResource(R.drawable.ic_default_group);
                        if (memberIcons == null || memberIcons.size() == 0) {
                                return;
                        }
                        int size = memberIcons.size();
                        if (size > 4) {
                                // 最多只用4张头像
                                memberIcons = memberIcons.subList(0, 4);
                        }
                        // Without a uri the key uses the count taken before truncation plus the
                        // kept URLs. For example, six icons give "6[a, b, c, d]", which differs
                        // from the key for exactly those four icons.
                        final String key = TextUtils.isEmpty(uri) ? (size + memberIcons.toString()) : uri;
                        // Tagging before any lookup or load lets later checks tell whether a newer
                        // call has reused this view.
                        imageView.setTag(KEY, key);
                        final Bitmap cached;
                        synchronized (mBitmapHashMap) {
                                cached = mBitmapHashMap.get(key);
                        }
                        if (cached != null) {
                                // Even a cache hit is posted rather than set directly. The tag is
                                // re-checked inside because another call may retag the view before
                                // the post runs.
                                mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                                if (key.equals(imageView.getTag(KEY))) {
                                                        imageView.setImageBitmap(cached);
                                                }
                                        }
                                });
                        } else {
                                // Effectively final copy so the anonymous Runnable can capture the
                                // possibly truncated list.
                                final List<String> finalImages = memberIcons;

                                // A new thread per cache miss, because FutureTarget.get blocks
                                // until Glide finishes each load.
                                new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                                List<Bitmap> bitmapList = new ArrayList<>();
                                                for (String avatar : finalImages) {
                                                        // Icons load one after another. A failed or null
                                                        // load is skipped, so fewer tiles may be composed:
                                                        // if only three of four load, the three-tile layout
                                                        // is used.
                                                        FutureTarget<Bitmap> bitmapFutureTarget = Glide.with(context).asBitmap().load(avatar).submit();
                                                        try {
                                                                Bitmap bitmap = bitmapFutureTarget.get();
                                                                if (bitmap != null) {
                                                                        bitmapList.add(bitmap);
                                                                }
                                                        } catch (Exception e) {
                                                                e.printStackTrace();
                                                                LogUtil.d(key + " " + avatar + "加载图片异常：" + e.getMessage());
                                                        }
                                                        LogUtil.d(key + "Thread  size:" + bitmapList.size());
                                                }
                                                LogUtil.d(key + "加载图片完成：" + bitmapList.size());
                                                try {
                                                        // Output size is fixed at 120x120, which the tile
                                                        // arithmetic in getAvatar is sized around.
                                                        final Bitmap result = getAvatar(bitmapList, 120, 120);
                                                        // Null only when no bitmap loaded. In that case
                                                        // nothing is cached and the placeholder stays, so a
                                                        // later call tries again.
                                                        if (result != null) {
                                                                synchronized (mBitmapHashMap) {
                                                                        mBitmapHashMap.put(key, result);
                                                                }
                                                                // Checked here to skip the post when the view is
                                                                // already retagged, and again inside the Runnable
                                                                // because the view can be rebound before it runs.
                                                                if (key.equals(imageView.getTag(KEY))) {
                                                                        mHandler.post(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                        if (key.equals(imageView.getTag(KEY))) {
                                                                                                imageView.setImageBitmap(result);
                                                                                        }
                                                                                }
                                                                        });
                                                                }
                                                        }
                                                } catch (Exception e) {
                                                        e.printStackTrace();
                                                        LogUtil.e(e.getMessage());
                                                }
                                        }
                                }).start();
                        }
                }
        }

        /**
         * 拼接群头像
         */
        public static Bitmap getAvatar(List<Bitmap> avatars, int w, int h) {
                // Null for an empty list. Callers must handle that instead of getting a blank
                // image.
                if (avatars == null || avatars.size() == 0) {
                        return null;
                }
                // An ARGB_8888 bitmap starts fully transparent, so the gaps left between tiles
                // show whatever is behind the view.
                Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                switch (avatars.size()) {
                        case 1:
                                // A single avatar is stretched to the full size without filtering.
                                Bitmap avatar = Bitmap.createScaledBitmap(avatars.get(0), w, h, false);
                                if (!avatar.isRecycled()) {
                                        canvas.drawBitmap(avatar, 0, 0, null);
                                }
                                break;
                        case 2:
                                Bitmap avatarLeft = Bitmap.createScaledBitmap(avatars.get(0), w, h, false);
                                Bitmap avatarRight = Bitmap.createScaledBitmap(avatars.get(1), w, h, false);
                                // Each side is scaled to full size and then its middle strip is
                                // cropped. With w=120 the crop starts at x=33 and is 57 wide. The
                                // left strip is drawn at 0 and the right at 63, leaving a 6-pixel
                                // gap from 57 to 63.
                                Bitmap avatarLeftCenter = Bitmap.createBitmap(avatarLeft, w / 4 + 3, 0, w / 2 - 3, h);
                                Bitmap avatarRightCenter = Bitmap.createBitmap(avatarRight, w / 4 + 3, 0, w / 2 - 3, h);
                                if (!avatarLeftCenter.isRecycled()) {
                                        canvas.drawBitmap(avatarLeftCenter, 0, 0, null);
                                }
                                if (!avatarRightCenter.isRecycled()) {
                                        canvas.drawBitmap(avatarRightCenter, w / 2 + 3, 0, null);
                                }
                                break;
                        case 3:
                                avatarLeft = Bitmap.createScaledBitmap(avatars.get(0), w, h, false);
                                // The first avatar takes the same left strip as in the two-tile
                                // case. The other two are scaled to 57x57 quarters stacked on the
                                // right at y=0 and y=63.
                                avatarLeft = Bitmap.createBitmap(avatarLeft, w / 4 + 3, 0, w / 2 - 3, h);
                                Bitmap avatarRightTop = Bitmap.createScaledBitmap(avatars.get(1), w / 2 - 3, h / 2 - 3, false);
                                Bitmap avatarRightBottom = Bitmap.createScaledBitmap(avatars.get(2), w / 2 - 3, h / 2 - 3, false);
                                if (!avatarLeft.isRecycled()) {
                                        canvas.drawBitmap(avatarLeft, 0, 0, null);
                                }
                                if (!avatarRightTop.isRecycled()) {
                                        canvas.drawBitmap(avatarRightTop, w / 2 + 3, 0, null);
                                }
                                if (!avatarRightBottom.isRecycled()) {
                                        canvas.drawBitmap(avatarRightBottom, w / 2 + 3, h / 2 + 3, null);
                                }
                                break;
                        case 4:
                                Bitmap avatarLTop, avatarLBottom, avatarRTop, avatarRBottom;
                                // Four 57x57 tiles in a 2x2 grid at offsets 0 and 63 on each axis,
                                // with 6-pixel gaps between them.
                                avatarLTop = Bitmap.createScaledBitmap(avatars.get(0), w / 2 - 3, h / 2 - 3, false);
                                avatarRTop = Bitmap.createScaledBitmap(avatars.get(1), w / 2 - 3, h / 2 - 3, false);
                                avatarLBottom = Bitmap.createScaledBitmap(avatars.get(2), w / 2 - 3, h / 2 - 3, false);
                                avatarRBottom = Bitmap.createScaledBitmap(avatars.get(3), w / 2 - 3, h / 2 - 3, false);
                                if (!avatarLTop.isRecycled()) {
                                        canvas.drawBitmap(avatarLTop, 0, 0, null);
                                }
                                if (!avatarRTop.isRecycled()) {
                                        canvas.drawBitmap(avatarRTop, w / 2 + 3, 0, null);
                                }
                                if (!avatarLBottom.isRecycled()) {
                                        canvas.drawBitmap(avatarLBottom, 0, h / 2 + 3, null);
                                }
                                if (!avatarRBottom.isRecycled()) {
                                        canvas.drawBitmap(avatarRBottom, w / 2 + 3, h / 2 + 3, null);
                                }
                                break;
                }
                // More than four bitmaps match no case and return the blank transparent bitmap.
                // showAvatar never passes more than four.
                return result;
        }
}
