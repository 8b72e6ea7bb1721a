package com.evvodex.project.common;

/**
 * The interface On back pressed listener.
 *
 */

public interface OnBackPressedListener {
    @SuppressWarnings("unused")
    boolean onBack();
}
