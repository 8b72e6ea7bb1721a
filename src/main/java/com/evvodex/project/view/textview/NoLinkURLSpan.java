package com.evvodex.project.view.textview;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

/**
 * Keeps an address in the text but shows it as plain text and opens nothing when tapped.
 */
public class NoLinkURLSpan extends URLSpan {

    public NoLinkURLSpan(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
    }
}
