package com.evvodex.project.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that drops emoji and other pictographic characters from what is typed or pasted.
 */
public class EmojiFilter implements InputFilter {

    /**
     * Ready-made filter list for setFilters.
     */
    public static final InputFilter[] EMOJIFILTER = new InputFilter[]{new EmojiFilter()};

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; ) {
            int codePoint = Character.codePointAt(source, i);
            int length = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.appendCodePoint(codePoint);
            }
            i += length;
        }
        // null keeps the source as it is.
        return kept == null ? null : kept.toString();
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)     // emoticons, pictographs, flags
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)   // miscellaneous symbols, dingbats
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)   // arrows and stars
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)   // variation selectors
                || codePoint == 0x200D || codePoint == 0x20E3     // joiner, keycap
                || (codePoint >= 0xE0000 && codePoint <= 0xE007F); // tags
    }
}
