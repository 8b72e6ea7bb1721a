/*
 * Builds a view intent for a url, limited to activities that accept browsable links; the caller
 * starts it.
 */
package com.evvodex.project.util;

import android.content.Intent;
import android.net.Uri;

public class IntentUtil {

    /**
     * Opens the url in the system browser.
     */
    public static Intent getBrowserIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        return intent;
    }
}
