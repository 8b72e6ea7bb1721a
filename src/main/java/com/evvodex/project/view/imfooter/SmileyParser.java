/*
 * Turns smiley codes in chat text into inline images. SMILEY_VALUE and SMILEY_ARRAYS are parallel
 * arrays. The single instance built by getInstance maps each code to the drawable at the same
 * index and compiles one pattern that matches any code. textToSmileySpans runs that pattern over a
 * text and lays an ImageSpan of a fixed size over each match, so the characters stay in the text
 * while the picture is drawn in their place.
 */
package com.evvodex.project.view.imfooter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;

import com.evvodex.project.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chat smileys. A smiley is written in text as its code, e.g. "[微笑]", and shown as the image at
 * the same index of SMILEY_ARRAYS.
 */
public class SmileyParser {

    /**
     * Order matters: the code at index i is drawn with SMILEY_ARRAYS[i], so an entry added,
     * removed or moved here must be changed at the same index there.
     */
    public static final String[] SMILEY_VALUE = {
        "[微笑]", "[撇嘴]", "[色]", "[发呆]", "[得意]", "[流泪]", "[害羞]", "[闭嘴]", "[睡]", "[大哭]", "[尴尬]",
        "[发怒]", "[调皮]", "[呲牙]", "[惊讶]", "[难过]", "[酷]", "[冷汗]", "[抓狂]", "[吐]", "[偷笑]", "[可爱]",
        "[白眼]", "[傲慢]", "[饥饿]", "[困]", "[惊恐]", "[流汗]", "[憨笑]", "[大兵]", "[奋斗]", "[咒骂]", "[疑问]",
        "[嘘]", "[晕]", "[折磨]", "[衰]", "[骷髅]", "[敲打]", "[再见]", "[擦汗]", "[抠鼻]", "[鼓掌]", "[糗大了]",
        "[坏笑]", "[左哼哼]", "[右哼哼]", "[哈欠]", "[鄙视]", "[委屈]", "[快哭了]", "[阴险]", "[亲亲]", "[吓]",
        "[可怜]", "[菜刀]", "[西瓜]", "[啤酒]", "[篮球]", "[乒乓]", "[咖啡]", "[饭]", "[猪头]", "[玫瑰]", "[凋谢]",
        "[示爱]", "[爱心]", "[心碎]", "[蛋糕]", "[闪电]", "[炸弹]", "[刀]", "[足球]", "[瓢虫]", "[便便]", "[月亮]",
        "[太阳]", "[礼物]", "[拥抱]", "[强]", "[弱]", "[握手]", "[胜利]", "[抱拳]", "[勾引]", "[拳头]", "[差劲]",
        "[爱你]", "[NO]", "[OK]", "[爱情]", "[飞吻]", "[跳跳]", "[发抖]", "[怄火]", "[转圈]", "[磕头]", "[回头]",
        "[跳绳]", "[挥手]"
    };

    /**
     * Must be at least as long as SMILEY_VALUE, since the constructor reads SMILEY_ARRAYS[i] for
     * every index of SMILEY_VALUE; a shorter array throws ArrayIndexOutOfBoundsException on the
     * first getInstance call.
     */
    public static final int[] SMILEY_ARRAYS = {
        R.drawable.g3_smiley_000, R.drawable.g3_smiley_001, R.drawable.g3_smiley_002,
        R.drawable.g3_smiley_003, R.drawable.g3_smiley_004, R.drawable.g3_smiley_005,
        R.drawable.g3_smiley_006, R.drawable.g3_smiley_007, R.drawable.g3_smiley_008,
        R.drawable.g3_smiley_009, R.drawable.g3_smiley_010, R.drawable.g3_smiley_011,
        R.drawable.g3_smiley_012, R.drawable.g3_smiley_013, R.drawable.g3_smiley_014,
        R.drawable.g3_smiley_015, R.drawable.g3_smiley_016, R.drawable.g3_smiley_017,
        R.drawable.g3_smiley_018, R.drawable.g3_smiley_019, R.drawable.g3_smiley_020,
        R.drawable.g3_smiley_021, R.drawable.g3_smiley_022, R.drawable.g3_smiley_023,
        R.drawable.g3_smiley_024, R.drawable.g3_smiley_025, R.drawable.g3_smiley_026,
        R.drawable.g3_smiley_027, R.drawable.g3_smiley_028, R.drawable.g3_smiley_029,
        R.drawable.g3_smiley_030, R.drawable.g3_smiley_031, R.drawable.g3_smiley_032,
        R.drawable.g3_smiley_033, R.drawable.g3_smiley_034, R.drawable.g3_smiley_035,
        R.drawable.g3_smiley_036, R.drawable.g3_smiley_037, R.drawable.g3_smiley_038,
        R.drawable.g3_smiley_039, R.drawable.g3_smiley_040, R.drawable.g3_smiley_041,
        R.drawable.g3_smiley_042, R.drawable.g3_smiley_043, R.drawable.g3_smiley_044,
        R.drawable.g3_smiley_045, R.drawable.g3_smiley_046, R.drawable.g3_smiley_047,
        R.drawable.g3_smiley_048, R.drawable.g3_smiley_049, R.drawable.g3_smiley_050,
        R.drawable.g3_smiley_051, R.drawable.g3_smiley_052, R.drawable.g3_smiley_053,
        R.drawable.g3_smiley_054, R.drawable.g3_smiley_055, R.drawable.g3_smiley_056,
        R.drawable.g3_smiley_057, R.drawable.g3_smiley_058, R.drawable.g3_smiley_059,
        R.drawable.g3_smiley_060, R.drawable.g3_smiley_061, R.drawable.g3_smiley_062,
        R.drawable.g3_smiley_063, R.drawable.g3_smiley_064, R.drawable.g3_smiley_065,
        R.drawable.g3_smiley_066, R.drawable.g3_smiley_067, R.drawable.g3_smiley_068,
        R.drawable.g3_smiley_069, R.drawable.g3_smiley_070, R.drawable.g3_smiley_071,
        R.drawable.g3_smiley_072, R.drawable.g3_smiley_073, R.drawable.g3_smiley_074,
        R.drawable.g3_smiley_075, R.drawable.g3_smiley_076, R.drawable.g3_smiley_077,
        R.drawable.g3_smiley_078, R.drawable.g3_smiley_079, R.drawable.g3_smiley_080,
        R.drawable.g3_smiley_081, R.drawable.g3_smiley_082, R.drawable.g3_smiley_083,
        R.drawable.g3_smiley_084, R.drawable.g3_smiley_085, R.drawable.g3_smiley_086,
        R.drawable.g3_smiley_087, R.drawable.g3_smiley_088, R.drawable.g3_smiley_089,
        R.drawable.g3_smiley_090, R.drawable.g3_smiley_091, R.drawable.g3_smiley_092,
        R.drawable.g3_smiley_093, R.drawable.g3_smiley_094, R.drawable.g3_smiley_095,
        R.drawable.g3_smiley_096, R.drawable.g3_smiley_097, R.drawable.g3_smiley_098,
        R.drawable.g3_smiley_099
    };

    /**
     * Side of a smiley drawn inside text, in dp.
     */
    private static final int SMILEY_SIZE_DP = 20;

    /**
     * Created on the first getInstance call and then kept in this static field.
     */
    private static SmileyParser sInstance;

    private final Context mContext;
    private final Pattern mPattern;
    /**
     * Maps a code to its drawable id; if a code appeared twice in SMILEY_VALUE, the later index
     * would win.
     */
    private final Map<String, Integer> mSmileyToRes = new HashMap<>();
    /**
     * Smiley side in pixels for the screen density seen when the instance was built, e.g. 20 dp at
     * density 2.0 gives 40.0.
     */
    private final float mSmileyFixedSize;

    private SmileyParser(Context context) {
        mContext = context;
        mPattern = buildPattern(context);
        for (int i = 0; i < SMILEY_VALUE.length; i++) {
            mSmileyToRes.put(SMILEY_VALUE[i], SMILEY_ARRAYS[i]);
        }
        mSmileyFixedSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SMILEY_SIZE_DP,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Synchronized so two threads calling at the same moment cannot build two instances; the
     * context of any later call is ignored.
     */
    public static synchronized SmileyParser getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept rather than the caller's, so the static instance
            // does not hold on to an activity.
            sInstance = new SmileyParser(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Matches any smiley code.
     */
    public static Pattern buildPattern(Context context) {
        // The capacity is only a starting size; the builder grows as needed.
        StringBuilder patternString = new StringBuilder(SMILEY_VALUE.length * 4);
        for (String smiley : SMILEY_VALUE) {
            if (patternString.length() > 0) {
                patternString.append('|');
            }
            // Pattern.quote makes the brackets and any other regex characters in a code literal.
            // Every code ends with its only ']', so no code is a prefix of another and the order
            // of the alternatives does not change what matches.
            patternString.append(Pattern.quote(smiley));
        }
        // The pattern finds codes anywhere in a text, with no word boundaries, e.g. "hi[微笑]"
        // matches at offset 2.
        return Pattern.compile(patternString.toString());
    }

    public Pattern getPattern() {
        return mPattern;
    }

    /**
     * Drawable of a smiley code, 0 for an unknown code.
     */
    public int getSmileImageId(String smiley) {
        // A missing key gives null, which is mapped to 0 rather than unboxed.
        Integer resId = mSmileyToRes.get(smiley);
        return resId == null ? 0 : resId;
    }

    public float getSmileyFixedSize() {
        return mSmileyFixedSize;
    }

    /**
     * The text, keeping its own spans, with every smiley code covered by its image.
     */
    public CharSequence textToSmileySpans(CharSequence text) {
        // A null text yields an empty string, not null, so the result can be set on a view
        // directly.
        if (text == null) {
            return "";
        }
        // Copying into a builder keeps spans already on the text, such as an AtSpan, and leaves
        // every character at the same offset, so match positions found on text apply to the
        // builder.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = mPattern.matcher(text);
        // Rounded once for all matches, e.g. 30.0 stays 30 and 52.5 becomes 53.
        int size = Math.round(mSmileyFixedSize);
        while (matcher.find()) {
            // Every match comes from mPattern, which is built from SMILEY_VALUE, so the lookup
            // here always finds a drawable id.
            Drawable drawable = mContext.getResources().getDrawable(getSmileImageId(matcher.group()));
            // An ImageSpan measures and draws its drawable by its bounds, so each smiley is made a
            // square of the fixed size.
            drawable.setBounds(0, 0, size, size);
            // ALIGN_BOTTOM sits the image on the line's bottom; EXCLUSIVE_EXCLUSIVE keeps text
            // typed right before or after a code out of the span, e.g. in "a[微笑]b" the span covers
            // offsets 1 to 5.
            builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
