package com.evvodex.project.util;

import cn.jzvd.JZMediaSystem;

/**
 * Media engines for the Jzvd video players.
 */
public class MediaPlay {

    /**
     * The app's player engine. ExoPlayer is not available to this build, so it plays through
     * Android's MediaPlayer (JZMediaSystem), which also loops when the data source asks for it.
     */
    public static class JZExoPlayer extends JZMediaSystem {
    }
}
