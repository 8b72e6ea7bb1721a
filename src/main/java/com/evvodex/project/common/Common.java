package com.evvodex.project.common;

/**
 * Values the app learns from the server at run time.
 */
public class Common {
    /**
     * The incubator center page, set from the apply-status answer (IncubatorCenterPresenter).
     */
    public static String URL_INCUBATOR_CENTER = "";
}
