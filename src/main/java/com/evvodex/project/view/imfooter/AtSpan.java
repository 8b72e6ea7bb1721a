package com.evvodex.project.view.imfooter;

import android.text.style.ForegroundColorSpan;

/**
 * Colours an "@name " mention typed into the chat input.
 */
public class AtSpan extends ForegroundColorSpan {

    public AtSpan(int color) {
        super(color);
    }
}
