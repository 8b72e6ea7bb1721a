package com.evvodex.project.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.evvodex.project.KtpApp;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Taking, choosing, cropping and compressing pictures. The intents are started by the callers
 * with startActivityForResult; retrievePath then gives the file the result refers to. New files
 * go to the app's image folder.
 */
public class ImagePictureUtil {

    private static final int COMPRESS_MAX_WIDTH = 1080;
    private static final int COMPRESS_MAX_HEIGHT = 1920;
    private static final int COMPRESS_QUALITY = 80;

    /**
     * Camera intent that writes the photo to path, or to a new picture path when path is empty.
     */
    public static Intent takeBigPicture(String path) {
        String output = TextUtils.isEmpty(path) ? newPicturePath() : path;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(output)));
        return intent;
    }

    /**
     * Gallery intent for one image.
     */
    public static Intent choosePicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * Crop intent: the image at uri is cropped to the aspect aspectX:aspectY, scaled to
     * outputX x outputY and written as JPEG to outputPath.
     */
    public static Intent cropPicture(Uri uri, int aspectX, int aspectY, int outputX, int outputY, String outputPath) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outputPath)));
        return intent;
    }

    /**
     * The file of a picture result: the content the result points at (a gallery pick), else the
     * output file the starting intent asked for (camera and crop). Null when there is neither.
     */
    public static String retrievePath(Activity activity, Intent sourceIntent, Intent data) {
        if (data != null && data.getData() != null) {
            String path = PhotoClipperUtil.getPath(activity, data.getData());
            if (!TextUtils.isEmpty(path)) {
                return path;
            }
        }
        if (sourceIntent != null) {
            Parcelable output = sourceIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output instanceof Uri) {
                return ((Uri) output).getPath();
            }
        }
        return null;
    }

    /**
     * A new, not yet existing JPEG path in the image folder, named by the current time.
     */
    public static String newPicturePath() {
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return getPicturePath(name);
    }

    /**
     * The JPEG path of this name in the image folder.
     */
    public static String getPicturePath(String name) {
        return new File(getPictureDir(), name + ".jpg").getAbsolutePath();
    }

    private static File getPictureDir() {
        File dir = KtpApp.getExternImageFilesDir();
        if (dir == null) {
            // No shared storage: the app's own cache folder is used.
            dir = new File(KtpApp.getInstance().getCacheDir(), "image");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Writes a smaller JPEG copy of the picture to a new path and returns that path, or the
     * source path when it cannot be compressed.
     */
    public static String generateCompressedPicture(Context context, String sourcePath) {
        String target = newPicturePath();
        generateCompressedPicture(context, sourcePath, target);
        return new File(target).exists() ? target : sourcePath;
    }

    /**
     * Writes a smaller JPEG copy of the picture to targetPath.
     */
    public static void generateCompressedPicture(Context context, String sourcePath, String targetPath) {
        if (TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(targetPath)) {
            return;
        }
        File target = new File(targetPath);
        try {
            new id.zelory.compressor.Compressor(context)
                    .setMaxWidth(COMPRESS_MAX_WIDTH)
                    .setMaxHeight(COMPRESS_MAX_HEIGHT)
                    .setQuality(COMPRESS_QUALITY)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(target.getParent())
                    .compressToFile(new File(sourcePath), target.getName());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stream of an inline image ("data:image/...;base64,..."), or null for any other source.
     */
    public static InputStream base64InputStream(String source) {
        if (source == null || !source.startsWith("data:image")) {
            return null;
        }
        int comma = source.indexOf("base64,");
        if (comma < 0) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(source.substring(comma + "base64,".length()), Base64.DEFAULT);
            return new ByteArrayInputStream(bytes);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Opens the address for reading; null when it cannot be reached.
     */
    public static InputStream inputStream(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("GET");
            return connection.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Whether the address is an image, by its data type or file extension (query and fragment
     * left out).
     */
    public static boolean isImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("data:image")) {
            return true;
        }
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        end = path.indexOf('#');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        path = path.toLowerCase(Locale.US);
        return path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png") || path.endsWith(".gif")
                || path.endsWith(".bmp") || path.endsWith(".webp");
    }

    /**
     * The EXIF orientation code (1 normal, 6 = 90, 3 = 180, 8 = 270 degrees) the media store
     * records for the image file, or -1 when it does not know the file. The time is not used.
     */
    public static int queryOrientation(Context context, String path, long time) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns.ORIENTATION},
                    MediaStore.Images.ImageColumns.DATA + "=?", new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                switch (cursor.getInt(0)) {
                    case 90:
                        return ExifInterface.ORIENTATION_ROTATE_90;
                    case 180:
                        return ExifInterface.ORIENTATION_ROTATE_180;
                    case 270:
                        return ExifInterface.ORIENTATION_ROTATE_270;
                    default:
                        return ExifInterface.ORIENTATION_NORMAL;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * The EXIF orientation code written in the file, as text; "1" (normal) when it has none.
     */
    public static String getOrientationFromFile(String path) {
        try {
            return String.valueOf(new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL));
        } catch (IOException e) {
            return String.valueOf(ExifInterface.ORIENTATION_NORMAL);
        }
    }
}
