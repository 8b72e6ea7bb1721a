/*
 * Decodes image files, streams and raw resources into downsampled bitmaps, and derives thumbnails,
 * rounded-corner, merged and square-cropped bitmaps from them. Most decoders make two passes: a
 * bounds-only pass with inJustDecodeBounds reads the size, an inSampleSize is computed from the
 * width or longer edge against a limit, and a second pass decodes the pixels. Thumbnail saving
 * chains a decode, a rotation by resetRotate, JPEG compression to the thumb path and recycling of
 * the rotated bitmap. The static sPxInt caches a pixel size computed once from a Context and
 * reused by every later call.
 */
package com.evvodex.project.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BitMapsUtil {
    /**
     * -1 means not computed yet; it is filled from 75dp by DensityUtils on the first downsampled
     * decodeBitmap(Context, String) and then reused, whatever Context later calls pass.
     */
    private static int sPxInt = -1;

    private static final int IM_IMAGE_MAX_WIDTH = 200;

    private static final int SPECIAL_SIZE_200 = 200; //按比例处理时，高宽不能比较小的中间尺寸
    private static final int SPECIAL_SIZE_88 = 88; //按比例处理时，高宽不能比较小的中间尺寸
    /**
     * Aspect ratio above which calculateBitmapRect center-crops instead of scaling; for example
     * 1000x400 gives 2.5 and is cropped, while 800x400 gives 2.0 and is scaled.
     */
    private static final double RATIO = 2.27; //比例的阈值

    public static final int MAX_LENGTH = 1080;
    public static final int THUMB_MAX_LENGTH = 720;
    private static final int QUALITY = 90;

    /**
     * 解析本地数据，并生成缩略图
     */
    public static void decodeBitmapForPic(Context cx, String sourcePath, String thumbPath) {
        // Both paths must be non-empty or nothing is written; the source is decoded with its
        // longer edge held near MAX_LENGTH and saved as JPEG at QUALITY.
        if (!StringUtil.isEmpty(thumbPath) && !StringUtil.isEmpty(sourcePath)) {
            saveThumb(cx, thumbPath, decodeBitmap(sourcePath, MAX_LENGTH), sourcePath, QUALITY);
        }
    }

    // 单独处理图片的缩略图
    public static String savePicThumbnail(Context cx, String sourcePath, String thumbPath) {
        // thumbPath is returned even when nothing was written, for example when it is empty or the
        // thumbnail decode yields null.
        saveThumb(cx, thumbPath, decodeThumbBitmap(cx, sourcePath), sourcePath, QUALITY);
        return thumbPath;
    }

    /**
     * Writes nothing when thumbPath is empty, when the path exists but is not a regular file, or
     * when thumb is null. The bitmap is rotated using orignPath's orientation, compressed as JPEG,
     * and recycled in finally. When no rotation applies, createBitmap can hand back thumb itself,
     * so the caller's bitmap may be recycled too.
     */
    public static void saveThumb(Context cx, String thumbPath, Bitmap thumb, String orignPath, int quality) {
        if (StringUtil.isEmpty(thumbPath)) {
            return;
        }
        File thumbFile = new File(thumbPath);
        if (thumbFile.exists() && !thumbFile.isFile()) {
            return;
        }
        if (thumb != null) {
            Bitmap resizeBmp = null;
            resizeBmp = resetRotate(cx, thumb, orignPath);
            OutputStream out = null;
            try {
                out = new FileOutputStream(thumbFile);
                resizeBmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
                out.flush();
                LogUtil.d("resWidth = " + resizeBmp.getWidth() + " resHeight = " + resizeBmp.getHeight());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                FileUtils.close(out);
                recycleIfNeeded(resizeBmp);
            }

        }
    }

    /**
     * Null-safe and repeatable, so finally blocks can call it on bitmaps that may be missing or
     * already freed.
     */
    public static void recycleIfNeeded(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }


    /**
     * Samples by width against IM_IMAGE_MAX_WIDTH: 1000 wide gives 5, which the decoder rounds
     * down to a power of two, 4, so 250 wide. Images under 400 wide keep scale 1 and get radius-3
     * corners at decoded size; wider ones are scaled to sPxInt wide and get radius-6 corners.
     */
    public static Bitmap decodeBitmap(Context cx, String picFilePath) {
        if (StringUtil.isEmpty(picFilePath)) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 首先，读取图片的宽高，而不是读取图片本身
        opts.inJustDecodeBounds = true;
        // The bounds pass returns null and only fills outWidth/outHeight; an unreadable file
        // leaves outWidth at -1, which gives scale 1 and a null second decode.
        Bitmap tempBmp = BitmapFactory.decodeFile(picFilePath, opts);
        int scale = (int) (opts.outWidth / ((float) IM_IMAGE_MAX_WIDTH));
        if (scale <= 0) {
            scale = 1;
        }
        opts.inSampleSize = scale;
        opts.inJustDecodeBounds = false; // 这里一定要将其设置回false，因为之前我们将其设置成了true
        recycleIfNeeded(tempBmp);
        Bitmap resizeBmp = BitmapFactory.decodeFile(picFilePath, opts);
        if (resizeBmp == null) {
            return null;
        } else {
            int bmpWidth1 = resizeBmp.getWidth();
            int bmpHeight1 = resizeBmp.getHeight();
            if (scale == 1) {
                resizeBmp = drawRoundCornerForBitmap(resizeBmp, bmpWidth1, bmpHeight1, 3);
            } else {
                if (sPxInt == -1) {
                    sPxInt = DensityUtils.dipTopx(cx, 75);
                }

                // The same factor on both axes keeps the aspect ratio; with sPxInt 150 and width
                // 250, fX is 0.6 and a 250x180 bitmap becomes 150x108.
                float fX = (float) sPxInt / bmpWidth1;
                Matrix matrix1 = new Matrix();
                matrix1.postScale(fX, fX); //缩放比率
                Bitmap resize = Bitmap.createBitmap(resizeBmp, 0, 0, bmpWidth1, bmpHeight1, matrix1, false);
                // createBitmap may return its source unchanged, so the source is recycled only
                // when a new bitmap was made.
                if (resize != resizeBmp) {
                    recycleIfNeeded(resizeBmp);
                }
                resize = drawRoundCornerForBitmap(resize, resize.getWidth(), resize.getHeight(), 6);
                return resize;
            }
        }
        return resizeBmp;
    }

    // 按较长边缩放解码图片
    public static Bitmap decodeFixedBitmap(String picFilePath) {
        if (StringUtil.isEmpty(picFilePath)) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 首先，读取图片的宽高，而不是读取图片本身
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picFilePath, opts);
        float fw = opts.outWidth;
        float fh = opts.outHeight;
        float scale = (fh > fw ? fh : fw) / IM_IMAGE_MAX_WIDTH;
        int _scale = (int) scale;
        if (_scale <= 0) {
            _scale = 1;
        }
        opts.inSampleSize = _scale;// 最小的缩放比例
        opts.inJustDecodeBounds = false; // 这里一定要将其设置回false，因为之前我们将其设置成了true
        opts.inPurgeable = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inInputShareable = true;
        return BitmapFactory.decodeFile(picFilePath, opts);
    }

    /**
     * 给图片添加圆角
     */
    private static Bitmap drawRoundCornerForBitmap(Bitmap srcBmp, int bmpWidth, int bmpHeight, int roundPx) {
        if (srcBmp == null) {
            return null;
        }
        // 创建新的空位图
        Bitmap targetBmp = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_4444);
        // 创建canvas 用来绘画
        Canvas canvas = new Canvas(targetBmp);
        Paint paint = new Paint();

        // 创建原始矩阵
        Rect rect = new Rect(0, 0, srcBmp.getWidth(), srcBmp.getHeight());
        // 创建新的RectF
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        //进行放大
        Matrix mx = new Matrix();
        float fx = (float) bmpWidth / srcBmp.getWidth();
        float fy = (float) bmpHeight / srcBmp.getHeight();
        mx.setScale(fx, fy);
        canvas.setMatrix(mx);
        // 清除画布上下颜色
        canvas.drawARGB(0, 0, 0, 0);
        // Under SRC_IN only the mask's alpha matters; the color never shows.
        int color = 0xff424242;

        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(srcBmp, rect, rect, paint);
        recycleIfNeeded(srcBmp);
        return targetBmp;
    }

    public static Bitmap decodeFilePath(String path) {
        if (StringUtil.isEmpty(path)) {
            return null;
        }
        return decodeFile(new File(path));
    }

    //decodes image and scales it to reduce memory consumption
    public static Bitmap decodeFile(File f) {
        Bitmap b = null;
        if (f != null) {
            FileInputStream fis = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inDither = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inTempStorage = new byte[4 * 1024];
                fis = new FileInputStream(f);
                b = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                FileUtils.close(fis);
            }
        }
        return b;
    }

    /**
     * Samples by width only: 1600 wide with maxWidth 400 gives 4; results under 1 become 1. No
     * rounding or rotation follows.
     */
    private static Bitmap decodeBitmapOnWidth(Context cx, String picFilePath, int maxWidth) {
        if (StringUtil.isEmpty(picFilePath)) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 首先，读取图片的宽高，而不是读取图片本身
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picFilePath, opts);
        int scale = (int) (opts.outWidth / ((float) maxWidth));

        opts.inSampleSize = scale > 0 ? scale : 1;
        opts.inJustDecodeBounds = false; // 这里一定要将其设置回false，因为之前我们将其设置成了true
        return BitmapFactory.decodeFile(picFilePath, opts);
    }

    public static Bitmap decodeBitmap(String str) {
        return decodeBitmap(str, MAX_LENGTH);
    }

    /**
     * Returns null for an empty or missing path; the stream is opened and closed here, and the
     * stream overload does the decoding.
     */
    public static Bitmap decodeBitmap(String path, int maxLegth) {
        if (StringUtil.isEmpty(path)) {
            return null;
        }
        File f = new File(path);
        if (!f.exists()) {
            return null;
        }
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
            bitmap = decodeBitmap(fis, maxLegth);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            FileUtils.close(fis);
        }
        return bitmap;
    }

    public static Bitmap decodeBitmap(InputStream in) {
        return decodeBitmap(in, MAX_LENGTH);
    }

    /**
     * The whole stream is copied into memory so the same bytes can be decoded twice, once for
     * bounds and once for pixels. The sample is the longer edge over maxLength rounded to nearest,
     * so results can exceed the limit: 2500x1000 with 1080 gives 2.31, then 2, then 1250x500.
     * Errors such as OutOfMemoryError are caught too and yield null. The caller keeps ownership of
     * in and must close it.
     */
    public static Bitmap decodeBitmap(InputStream in, int maxLength) {
        if (in == null) {
            return null;
        }
        Bitmap res = null;
        try {
            BufferedInputStream bufIn = new BufferedInputStream(in);
            ByteArrayOutputStream boutput = new ByteArrayOutputStream();
            int len = 0;
            byte[] buffer = new byte[1024];
            while ((len = bufIn.read(buffer, 0, buffer.length)) > 0) {
                boutput.write(buffer, 0, len);
            }
            byte[] data = boutput.toByteArray();
            //计算图片缩放比例
            int realWidth;
            int realHeight;
            BitmapFactory.Options options = null;
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            res = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            realWidth = options.outWidth;
            realHeight = options.outHeight;
            float minScale = 0;
            //按较长边计算
            if (realHeight >= realWidth) {
                if (realHeight > maxLength) {
                    minScale = realHeight / (maxLength * 1.0f);
                }
            } else {
                if (realWidth > maxLength) {
                    minScale = realWidth / (maxLength * 1.0f);
                }
            }
            if (minScale <= 0) {
                minScale = 1;
            }
            int realMinScale = Math.round(minScale);
            LogUtil.d("BitmapsUtil decodeBitmap realScale = " + realMinScale);
            options.inSampleSize = realMinScale;
            options.inJustDecodeBounds = false;
            res = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Error | Exception e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }


    /**
     * 图片旋转
     */
    private static Bitmap resetRotate(Context context, Bitmap bitmap, String path) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        //旋转图片角度
        int degree = ImagePictureUtil.queryOrientation(context, path, System.currentTimeMillis());
        if (degree == -1) {
            String orientation = ImagePictureUtil.getOrientationFromFile(path);
            degree = Integer.parseInt(orientation);
        }
        if (degree == 3) {
            matrix.postRotate(180);
        } else if (degree == 6) {
            matrix.postRotate(90);
        } else if (degree == 8) {
            matrix.postRotate(270);
        }
        // Filtering smooths the pixels when the matrix rotates; a new bitmap of swapped size
        // results for 90 and 270.
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    /**
     * Full decode, reshaped by calculateBitmapRect with 200 and 88, then resampled against 200 in
     * decodeCalculateBitmap.
     */
    public static Bitmap decodeThumbBitmap(Context cx, String path) {
        return decodeCalculateBitmap(path, SPECIAL_SIZE_200, SPECIAL_SIZE_88, true);
    }


    /**
     * Decodes a raw resource at full size in RGB_565 and logs the heap free before and after; the
     * resource stream is closed even if decoding throws.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        long freeStart = Runtime.getRuntime().freeMemory();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap inBitmap;
        try {
            inBitmap = BitmapFactory.decodeStream(is, null, options);
        } finally {
            FileUtils.close(is);
        }
        long freeEnd = Runtime.getRuntime().freeMemory();
        LogUtil.i("decodeStream freeStart = " + freeStart + " freeEnd = " + freeEnd + " between = " + (freeStart - freeEnd));
        return inBitmap;
    }

    /**
     * After an optional reshape the bitmap is re-encoded as JPEG at quality 100 so its bytes can
     * be resampled. The sample is the longer edge over compareLength1, truncated: without
     * reshaping, 1000x600 against 200 gives 5, decoded at 4, so 250x150. After reshaping, the long
     * edge is usually at or below compareLength1, so the sample is 1. compareLength2 is only used
     * when reProportio is true.
     */
    public static Bitmap decodeCalculateBitmap(String path, int compareLength1, int compareLength2, boolean reProportio) {
        if (StringUtil.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = null;
        bitmap = decodeFilePath(path);
        if (reProportio) {
            bitmap = calculateBitmapRect(bitmap, compareLength1, compareLength2);
        }
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream boutput = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, boutput);
        InputStream is = new ByteArrayInputStream(boutput.toByteArray());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        int realWidth;
        int realHeight;
        Bitmap res;
        res = BitmapFactory.decodeStream(is, null, options);
        realWidth = options.outWidth;
        realHeight = options.outHeight;

        int realMinScale = 0;
        if (realHeight >= realWidth) {
            if (realHeight > compareLength1) {
                realMinScale = (int) ((realHeight * 1.0f) / compareLength1);
            }
        } else {
            if (realWidth > compareLength1) {
                realMinScale = (int) ((realWidth * 1.0f) / compareLength1);
            }
        }

        if (realMinScale <= 0) {
            realMinScale = 1;
        }
        options.inSampleSize = realMinScale;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inInputShareable = true;
        is = new ByteArrayInputStream(boutput.toByteArray());
        res = BitmapFactory.decodeStream(is, null, options);
        return res;

    }

    /**
     * 计算bitmap矩阵高宽,Modify 根据宽高比不同，分别进行等比例拉伸或压缩，以满足最佳实际显示(保存被调用处的一致性)
     */
    private static Bitmap calculateBitmapRect(Bitmap bitmap, int compareLength1, int compareLength2) {
        if (bitmap == null) {
            return null;
        }
        int bitmapwWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (bitmapHeight > bitmapwWidth && (((float) bitmapHeight / bitmapwWidth) > RATIO)) {
            int y = 0, newWidth, newHeight;
            if (bitmapHeight >= SPECIAL_SIZE_200) {
                y = bitmapHeight / 2 - SPECIAL_SIZE_200 / 2;
                newHeight = SPECIAL_SIZE_200;
            } else {
                newHeight = bitmapHeight;
            }

            int x = 0;
            if (bitmapwWidth >= SPECIAL_SIZE_88) {
                x = bitmapwWidth / 2 - SPECIAL_SIZE_88 / 2;
                newWidth = SPECIAL_SIZE_88;
            } else {
                newWidth = bitmapwWidth;
            }
            bitmap = Bitmap.createBitmap(bitmap, x, y, newWidth, newHeight);
        } else if (bitmapHeight < bitmapwWidth && ((float) bitmapwWidth / bitmapHeight) > RATIO) {
            int y = 0, newHeight, newWidth;
            if (bitmapHeight >= SPECIAL_SIZE_88) {
                y = bitmapHeight / 2 - SPECIAL_SIZE_88 / 2;
                newHeight = SPECIAL_SIZE_88;
            } else {
                newHeight = bitmapHeight;
            }

            int x = 0;
            if (bitmapwWidth >= SPECIAL_SIZE_200) {
                x = bitmapwWidth / 2 - SPECIAL_SIZE_200 / 2;
                newWidth = SPECIAL_SIZE_200;
            } else {
                newWidth = bitmapwWidth;
            }

            bitmap = Bitmap.createBitmap(bitmap, x, y, newWidth, newHeight);
        } else {
            int newWidth = bitmapwWidth;
            int newHeight = bitmapHeight;
            // Shrink checks come before enlarge checks, so 800x600 with 200 becomes 200x150;
            // 60x100 with 88 fails both shrink checks and grows to 88x146.
            if (bitmapwWidth >= bitmapHeight && bitmapwWidth >= compareLength1) {
                newWidth = compareLength1;
                newHeight = (newWidth * bitmapHeight) / bitmapwWidth;
            } else if (bitmapHeight > bitmapwWidth && bitmapHeight >= compareLength1) {
                newHeight = compareLength1;
                newWidth = (newHeight * bitmapwWidth) / bitmapHeight;
            } else if (bitmapwWidth <= bitmapHeight && bitmapwWidth <= compareLength2) {
                newWidth = compareLength2;
                newHeight = (newWidth * bitmapHeight) / bitmapwWidth;
            } else if (bitmapHeight < bitmapwWidth && bitmapHeight <= compareLength2) {
                newHeight = compareLength2;
                newWidth = (newHeight * bitmapwWidth) / bitmapHeight;
            }

            // 计算缩放比例.
            float scaleWidht = ((float) newWidth) / bitmapwWidth;
            float scaleHeight = ((float) newHeight) / bitmapHeight;
            // A new side truncated to 0 by integer division would give a zero factor; that axis
            // falls back to 1 and stays unscaled.
            scaleWidht = (scaleWidht <= 0) ? 1 : scaleWidht;
            scaleHeight = (scaleHeight <= 0) ? 1 : scaleHeight;

            // 取得想要缩放的matrix参数.
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidht, scaleHeight);
            // 得到新的图片.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapwWidth, bitmapHeight, matrix, true);
        }
        return bitmap;
    }

    /**
     * Saves as PNG under the external storage root in a folder named after the package, then
     * "Images", creating the folders if needed; an empty name becomes the current millis plus
     * ".png". A media-scanner broadcast lets other apps see the file. Returns the compress result,
     * or false on IOException.
     */
    public static boolean saveImage(Context context, Bitmap bitmap, String filename) {
        String mFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getPackageName() + File.separator + "Images";
        File mFileDirectory = new File(mFilePath);
        if (!mFileDirectory.exists()) {
            mFileDirectory.mkdirs();
        }
        if (TextUtils.isEmpty(filename)) {
            filename = System.currentTimeMillis() + ".png";
        }

        File file = new File(mFileDirectory, filename);
        try {
            FileOutputStream os = new FileOutputStream(file);
            boolean iSaveSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            os.close();
            Uri fileUri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
            return iSaveSuccess;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 两张图片合并在一起
     */
    public static Bitmap mergeBitmap(Bitmap firstBitmap, Bitmap secondBitmap) {
        int width = firstBitmap.getWidth();
        int height = firstBitmap.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(width, height, firstBitmap.getConfig());
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(firstBitmap, new Matrix(), null);
        canvas.drawBitmap(secondBitmap, width / 2 - secondBitmap.getWidth() / 2, height / 2 - secondBitmap.getHeight() / 2, null);
        return newBitmap;
    }

    /**
     * 先等比缩放，再居中裁剪正方形图片
     *
     * @param squareFixSize 输出正方形宽高
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int squareFixSize) {
        if (bitmap == null) {
            return null;
        }

        if (squareFixSize <= 0) {
            return null;
        }

        int w = bitmap.getWidth(), h = bitmap.getHeight();

        if (w <= squareFixSize || h <= squareFixSize) {
            return bitmap;
        }

        try {
            Bitmap scaledBmp = null;
            int maxLength = Math.max(w, h);
            int minLength = Math.min(w, h);
            int superSize = maxLength * squareFixSize / minLength;
            int wOut = w > h ? superSize : squareFixSize;
            int hOut = w > h ? squareFixSize : superSize;

            scaledBmp = Bitmap.createScaledBitmap(bitmap, wOut, hOut, true);

            int x = (wOut - squareFixSize) / 2;
            int y = (hOut - squareFixSize) / 2;

            Bitmap result = Bitmap.createBitmap(scaledBmp, x, y, squareFixSize, squareFixSize);
            scaledBmp.recycle();
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
