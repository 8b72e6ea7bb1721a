package com.evvodex.project.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Makes the web addresses in a text clickable: a tap opens the address in the browser.
 */
public class UrlSpan extends ClickableSpan {

    private static final Pattern URL_PATTERN = Pattern.compile(
            "((https?|ftp)://|www\\.)[\\w\\-]+(\\.[\\w\\-]+)+([\\w\\-.,@?^=%&:/~+#]*[\\w\\-@?^=%&/~+#])?",
            Pattern.CASE_INSENSITIVE);

    private final Context mContext;
    private final String mUrl;

    private UrlSpan(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    /**
     * Returns the text with every address it contains turned into a link. Null gives "".
     */
    public static CharSequence getTextStyle(Context context, String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content == null ? "" : content);
        // The builder is created first, so null and empty input both return an empty text with no
        // spans.
        if (TextUtils.isEmpty(content)) {
            return builder;
        }
        Matcher matcher = URL_PATTERN.matcher(content);
        while (matcher.find()) {
            builder.setSpan(new UrlSpan(context, matcher.group()), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * True when the text contains at least one web address.
     */
    public static boolean getMatcher(String content) {
        return !TextUtils.isEmpty(content) && URL_PATTERN.matcher(content).find();
    }

    @Override
    public void onClick(View widget) {
        String url = mUrl;
        if (!url.toLowerCase().matches("^(https?|ftp)://.*")) {
            url = "http://" + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the intent start from a Context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Keeps the link colour set by super but drops the underline.
        ds.setUnderlineText(false);
    }
}
