package com.mabeijianxi.smallvideorecord2;

/**
 * Stand-in for the small-video-record2 library's JianXiCamera: keeps the video cache folder
 * (there is no recorder here).
 */
public class JianXiCamera {
    private static String sVideoCachePath;

    public static void setVideoCachePath(String path) {
        sVideoCachePath = path;
    }

    public static String getVideoCachePath() {
        return sVideoCachePath;
    }
}
