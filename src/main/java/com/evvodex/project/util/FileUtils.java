/*
 * Static file helpers for the rest of the app: storage checks, temporary photo files, copying,
 * conversion between bitmaps, JPEG bytes and Base64, opening a file in another app through
 * FileProvider, and listing a folder for a file picker. Listing works with FileSelectFilter to
 * pick entries and wraps each result in a FileEntity. The class keeps no state. copy and
 * createTmpFile throw IOException, while the other helpers log errors or return null or empty
 * values instead.
 */
package com.evvodex.project.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.evvodex.project.model.FileEntity;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FileUtils {

    public static boolean isSDCardReady() {
        // True only in the mounted, read-write state.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean checkFileExists(String path) {
        // A null or empty path gives false without touching the file system.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // Only regular files are deleted; folders and missing paths are ignored, and the
            // result of delete() is not checked.
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * Puts an empty ".nomedia" file into the folder so the gallery does not index it.
     */
    public static void setNoMediaFlag(File dir) {
        File flag = new File(dir, ".nomedia");
        if (!flag.exists()) {
            try {
                flag.createNewFile();
            } catch (IOException e) {
                LogUtil.e("FileUtils", "setNoMediaFlag: " + e);
            }
        }
    }

    /**
     * The file the camera and the ID-card recogniser write the current photo to. It is reused for
     * every shot.
     */
    public static File getSaveFile(Context context) {
        // Lives in the app's internal files folder, which needs no storage permission. A second
        // shot replaces the first.
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /**
     * A new empty jpg file named by the current time, in the app's external pictures folder (the
     * internal files folder when there is no external storage).
     */
    public static File createTmpFile(Context context) throws IOException {
        // getExternalFilesDir can return null even when storage is mounted, hence the second check
        // below.
        File dir = isSDCardReady() ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : null;
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond in the name keeps names apart between calls; the fixed locale keeps the
        // digits ASCII on any device locale.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        // If a file with this name already exists, createNewFile returns false and the existing
        // file is returned.
        file.createNewFile();
        return file;
    }

    public static void copy(File source, File target) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            // An existing target is truncated and overwritten.
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read() returns -1 at the end of the source.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            // Both streams are closed even when the copy fails; errors from close are logged, not
            // thrown.
            close(in);
            close(out);
        }
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogUtil.e("FileUtils", "close: " + e);
            }
        }
    }

    public static boolean isImageFile(String path) {
        // Lower-casing with Locale.US lets "JPG" match "jpg" on any device locale.
        String suffix = StringUtil.getSuffixName(path).toLowerCase(Locale.US);
        return Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp").contains(suffix);
    }

    /**
     * JPEG at quality 100, as Base64 without line breaks. A null bitmap gives "".
     */
    public static String BitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        return Base64.encodeToString(bitmapToBytes(bitmap), Base64.NO_WRAP);
    }

    public static Bitmap base64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        try {
            // DEFAULT decoding accepts line breaks. Malformed input throws
            // IllegalArgumentException, and bytes that are not an image make decodeByteArray
            // return null.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            LogUtil.e("FileUtils", "base64ToBitmap: " + e);
            return null;
        }
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * Opens the file in an app that handles its type (chosen by extension).
     */
    public static void openFile(File file, Activity activity) {
        String suffix = StringUtil.getSuffixName(file.getName()).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // getUriForFile throws IllegalArgumentException for a file outside the paths configured
        // for this authority.
        intent.setDataAndType(FileProvider.getUriForFile(activity, "com.evvodex.project.fileprovider", file),
                type != null ? type : "*/*");
        // Without this grant the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showMessage("没有可以打开该文件的应用");
        }
    }

    /**
     * The entries of a folder that pass the filter: folders first, then files, each by name.
     * An unreadable folder gives an empty list.
     */
    public static List<FileEntity> getFileListByDirPath(String path, FileSelectFilter filter) {
        List<FileEntity> list = new ArrayList<>();
        // listFiles returns null when the path is not a folder or cannot be read.
        File[] files = new File(path).listFiles(filter);
        if (files == null) {
            return list;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                if (f1.isDirectory() != f2.isDirectory()) {
                    return f1.isDirectory() ? -1 : 1;
                }
                return f1.getName().compareToIgnoreCase(f2.getName());
            }
        });
        for (File file : files) {
            list.add(new FileEntity(file.getAbsolutePath(), file));
        }
        return list;
    }
}
