/*
 * Single no-argument callback notifying implementers of a project change.
 */
package com.evvodex.project.common;

public interface OnProjectChangedListener {
    void onProjectChanged();
}
