package com.evvodex.project.sdk.tencent.weixin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.evvodex.project.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shares a web page (or, after setVideo(true), a video page) to a WeChat chat or to the moments
 * through the WeChat open SDK.
 */
public class WeixinHelper {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final int THUMB_SIZE = 150;
    private static final int TITLE_MAX_LENGTH = 100;
    private static final int DESCRIPTION_MAX_LENGTH = 200;

    private final Context mContext;
    private final IWXAPI mApi;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mIsVideo;

    public WeixinHelper(Context context) {
        mContext = context.getApplicationContext();
        mApi = WXAPIFactory.createWXAPI(mContext, APP_ID, true);
        mApi.registerApp(APP_ID);
    }

    /**
     * Shares the address as a video instead of a web page.
     */
    public void setVideo(boolean isVideo) {
        mIsVideo = isVideo;
    }

    /**
     * Sends the page with its title, summary and thumbnail (the picture at imageUrl, else the app
     * icon). Tells the user when WeChat is not installed.
     *
     * @param isTimeline true for the moments, false for a chat
     */
    public void sendWebpage(Activity activity, final String title, final String content, final String url,
                            final String imageUrl, final boolean isTimeline) {
        if (!mApi.isWXAppInstalled()) {
            ToastUtil.showMessage("您还没有安装微信");
            return;
        }
        // The thumbnail may have to be downloaded, which must not happen on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap thumb = loadThumb(imageUrl);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        send(title, content, url, thumb, isTimeline);
                    }
                });
            }
        }).start();
    }

    private void send(String title, String content, String url, Bitmap thumb, boolean isTimeline) {
        WXMediaMessage message;
        if (mIsVideo) {
            WXVideoObject video = new WXVideoObject();
            video.videoUrl = url;
            message = new WXMediaMessage(video);
        } else {
            message = new WXMediaMessage(new WXWebpageObject(url));
        }
        message.title = limit(title, TITLE_MAX_LENGTH);
        message.description = limit(content, DESCRIPTION_MAX_LENGTH);
        if (thumb != null) {
            message.thumbData = toJpeg(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = (mIsVideo ? "video" : "webpage") + System.currentTimeMillis();
        req.message = message;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mApi.sendReq(req);
    }

    private Bitmap loadThumb(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            try {
                return Glide.with(mContext).asBitmap().load(imageUrl).submit(THUMB_SIZE, THUMB_SIZE).get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Drawable icon = mContext.getApplicationInfo().loadIcon(mContext.getPackageManager());
        if (icon instanceof BitmapDrawable) {
            return Bitmap.createScaledBitmap(((BitmapDrawable) icon).getBitmap(), THUMB_SIZE, THUMB_SIZE, true);
        }
        Bitmap bitmap = Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, THUMB_SIZE, THUMB_SIZE);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * JPEG bytes below the 32 KB WeChat allows for a thumbnail.
     */
    private static byte[] toJpeg(Bitmap bitmap) {
        int quality = 90;
        byte[] bytes;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            quality -= 10;
        } while (bytes.length > WXMediaMessage.THUMB_LENGTH_LIMIT && quality > 10);
        return bytes;
    }

    private static String limit(String text, int max) {
        if (text == null) {
            return "";
        }
        return text.length() > max ? text.substring(0, max) : text;
    }
}
