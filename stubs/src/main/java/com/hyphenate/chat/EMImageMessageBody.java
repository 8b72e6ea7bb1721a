package com.hyphenate.chat;

import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Stand-in for the Easemob (Hyphenate) IM SDK's EMImageMessageBody: an image with its pixel size; the thumbnail
 * is the image itself.
 */
public class EMImageMessageBody extends EMFileMessageBody {
    private int width;
    private int height;
    String thumbnailLocalPath;

    EMImageMessageBody() {
    }

    public EMImageMessageBody(File imageFile) {
        super(imageFile);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        width = Math.max(options.outWidth, 0);
        height = Math.max(options.outHeight, 0);
        thumbnailLocalPath = localUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Gives the full image's remote URL, since this stub keeps no separate thumbnail; the SDK
     * returns the thumbnail's own remote URL.
     */
    public String getThumbnailUrl() {
        return remoteUrl;
    }

    public String thumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    @Override
    EMFileMessageBody newOfSameKind() {
        EMImageMessageBody body = new EMImageMessageBody();
        body.width = width;
        body.height = height;
        return body;
    }
}
