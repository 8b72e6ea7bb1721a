/*
 * Encodes text into a black QR code bitmap, with an optional logo, through QRCodeEncoder. One
 * overload encodes on a new background thread and passes the bitmap to a callback on the main
 * thread. The other encodes on the calling thread and writes the result to a file as a JPEG.
 */
package com.evvodex.project.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import java.io.FileOutputStream;
import java.io.IOException;

public class QRCodeUtil {
    public static final String QR_PREFIX_ADD_FRIEND = "KTP-infriend:";
    public static final String QR_PREFIX_JOIN_CHAT_GROUP = "KTP-inqun:";
    public static final String QR_PREFIX_JOIN_ORG = "KTP-inbumen:";

    public static void createQRImage(String content, int size, int heightPix, Bitmap logoBitmap, OnCreateQRImageCallback callback) {
        final String finalContent = content;
        final int finalQrWidth = size;
        final Bitmap finalLogoBm = logoBitmap;
        final OnCreateQRImageCallback finalCallback = callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap finalBitmap = QRCodeEncoder.syncEncodeQRCode(finalContent, finalQrWidth, Color.BLACK, finalLogoBm);
                if (finalCallback != null) {
                    // 回到主线程回调告知二维码已经生成
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            finalCallback.onCreateQRImage(finalBitmap != null, finalBitmap);
                        }
                    });
                }
            }
        }).start();
    }

    public interface OnCreateQRImageCallback {
        void onCreateQRImage(boolean isSuccess, Bitmap bitmap);
    }

    /**
     * 创建 QRImage
     *
     * @param content   内容
     * @param widthPix  宽度
     * @param heightPix 高度
     * @param bmp       logo 可为空
     * @param path      文件写入的路径
     * @return 是否写入成功
     */
    public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap bmp, String path) {
        boolean isSuccess = false;
        try {
            // Encodes on the calling thread, which stays blocked until the bitmap is ready.
            Bitmap finalBitmap = QRCodeEncoder.syncEncodeQRCode(content, widthPix, Color.BLACK, bmp);
            if (finalBitmap != null) {
                // try-with-resources closes the stream even if compress throws. A failure to open
                // or write lands in the catch, and the method then returns false.
                try (FileOutputStream stream = new FileOutputStream(path)) {
                    // The result is the success flag from compress, written at the highest JPEG
                    // quality of 100.
                    isSuccess = finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

}
