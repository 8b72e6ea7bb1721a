package com.luck.picture.lib.config;

/** Stand-in for PictureSelector's PictureMimeType: what the gallery lists, and the kind of a MIME type. */
public final class PictureMimeType {
    private PictureMimeType() {
    }

    /** Images and videos. */
    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    /** 1 for an image, 2 for a video, 3 for audio (an unknown type counts as an image). */
    public static int isPictureType(String pictureType) {
        if (pictureType != null) {
            if (pictureType.startsWith("video")) {
                return 2;
            }
            if (pictureType.startsWith("audio")) {
                return 3;
            }
        }
        return 1;
    }
}
