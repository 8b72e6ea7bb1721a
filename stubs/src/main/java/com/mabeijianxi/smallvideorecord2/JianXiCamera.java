package com.mabeijianxi.smallvideorecord2;

/**
 * Stand-in for the small-video-record2 library's JianXiCamera: takes the video cache folder; there
 * is no recorder here to write into it.
 */
public class JianXiCamera {
    public static void setVideoCachePath(String path) {
    }
}
