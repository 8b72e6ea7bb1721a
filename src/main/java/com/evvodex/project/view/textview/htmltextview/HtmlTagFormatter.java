package com.evvodex.project.view.textview.htmltextview;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Pattern;

/**
 * Turns the rich-text HTML of articles into styled text: style and script blocks are dropped,
 * list items get bullets or numbers, struck-out text is struck through, images come from the
 * ImageGetter and the trailing blank lines of the last paragraph are removed.
 */
public class HtmlTagFormatter {

    private static final Pattern HIDDEN_BLOCKS = Pattern.compile("(?is)<(style|script)[^>]*>.*?</\\1\\s*>");

    public CharSequence handlerHtmlContent(Context context, String html, Html.ImageGetter imageGetter) {
        String cleaned = HIDDEN_BLOCKS.matcher(html == null ? "" : html).replaceAll("");
        // Html handles list and strike tags itself only from Android 7.0, so they are renamed to
        // tags that only the handler below knows.
        cleaned = cleaned.replaceAll("(?i)<(/?)(ul|ol|li|del|s|strike)(\\s[^>]*)?>", "<$1x$2>");
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(cleaned, Html.FROM_HTML_MODE_LEGACY, imageGetter, new TagHandler());
        } else {
            spanned = Html.fromHtml(cleaned, imageGetter, new TagHandler());
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        int end = builder.length();
        while (end > 0 && builder.charAt(end - 1) == '\n') {
            end--;
        }
        builder.delete(end, builder.length());
        return builder;
    }

    private static class TagHandler implements Html.TagHandler {

        /** Per open list: 0 for a bullet list, else the number of the next item. */
        private final Deque<Integer> mLists = new ArrayDeque<>();
        private final Deque<Integer> mStrikeStarts = new ArrayDeque<>();

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            switch (tag.toLowerCase()) {
                case "xul":
                case "xol":
                    if (opening) {
                        mLists.push("xol".equalsIgnoreCase(tag) ? 1 : 0);
                    } else if (!mLists.isEmpty()) {
                        mLists.pop();
                    }
                    newLine(output);
                    break;
                case "xli":
                    if (opening) {
                        newLine(output);
                        for (int i = 1; i < mLists.size(); i++) {
                            output.append("    ");
                        }
                        int number = mLists.isEmpty() ? 0 : mLists.pop();
                        if (number > 0) {
                            output.append(String.valueOf(number)).append(". ");
                            mLists.push(number + 1);
                        } else {
                            output.append("• ");
                            mLists.push(0);
                        }
                    } else {
                        newLine(output);
                    }
                    break;
                case "xdel":
                case "xs":
                case "xstrike":
                    if (opening) {
                        mStrikeStarts.push(output.length());
                    } else if (!mStrikeStarts.isEmpty()) {
                        int start = mStrikeStarts.pop();
                        if (start < output.length()) {
                            output.setSpan(new StrikethroughSpan(), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        private static void newLine(Editable output) {
            if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                output.append('\n');
            }
        }
    }
}
