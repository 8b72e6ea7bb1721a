package com.evvodex.project.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers. Parsers return 0 for text that is not a number; null strings are treated as
 * empty.
 */
public class StringUtil {

    /**
     * Splits a Chinese address into province, city, county, town and village, e.g.
     * "广东省深圳市南山区粤海街道" gives 广东省 / 深圳市 / 南山区 / 粤海街道 / "".
     */
    private static final Pattern ADDRESS_PATTERN = Pattern.compile(
            "([^省]+自治区|.*?省|.*?行政区|.*?市)"
                    + "([^市]+自治州|.*?地区|.*?行政单位|.+盟|市辖区|.*?市|.*?县)"
                    + "([^县]+县|.+?区|.+?市|.+?旗|.+?海域|.+?岛)?"
                    + "([^区]+?街道|[^区]+?镇|[^区]+?乡)?"
                    + "(.*)");

    public static String getNotNullString(String str) {
        return str == null ? "" : str;
    }

    /**
     * Like getNotNullString, with all spaces removed.
     */
    public static String getNotNullSpaceString(String str) {
        return str == null ? "" : str.replace(" ", "");
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean equalsNotNull(String str1, String str2) {
        return str1 != null && str1.equals(str2);
    }

    public static boolean equalsNotNullInArray(String str, String[] array) {
        if (str == null || array == null) {
            return false;
        }
        for (String item : array) {
            if (str.equals(item)) {
                return true;
            }
        }
        return false;
    }

    public static int parseToInt(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static float parseToFloat(String str) {
        try {
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    public static double parseDouble(String str) {
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0d;
        }
    }

    /**
     * The shortest plain form of a number: 12.0 gives "12", 12.50 gives "12.5".
     */
    public static String parseToString(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0";
        }
        BigDecimal decimal = new BigDecimal(String.valueOf(value)).stripTrailingZeros();
        return decimal.compareTo(BigDecimal.ZERO) == 0 ? "0" : decimal.toPlainString();
    }

    /**
     * Rounded half up to two decimals, e.g. 2.675 gives "2.68". Not-a-number counts as 0.
     */
    public static String convertTwoDecimal(double value) {
        return round(Double.isNaN(value) || Double.isInfinite(value) ? "0" : String.valueOf(value), 2);
    }

    public static String convertTwoDecimal(float value) {
        return round(Float.isNaN(value) || Float.isInfinite(value) ? "0" : String.valueOf(value), 2);
    }

    public static String convertOneDecimal(float value) {
        return round(Float.isNaN(value) || Float.isInfinite(value) ? "0" : String.valueOf(value), 1);
    }

    private static String round(String value, int scale) {
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * part / total as a whole percentage, e.g. ("200", "50") gives "25%". A zero total gives "0%".
     */
    public static String getPercent(String total, String part) {
        double t = parseDouble(total);
        if (t <= 0) {
            return "0%";
        }
        return (int) (parseDouble(part) * 100 / t) + "%";
    }

    public static boolean isMobileNum(String mobile) {
        return mobile != null && mobile.matches("^1\\d{10}$");
    }

    /**
     * 15 digits, or 17 digits followed by a digit or X.
     */
    public static boolean isIdentity(String idCard) {
        return idCard != null && idCard.matches("^\\d{15}$|^\\d{17}[\\dXx]$");
    }

    public static boolean isNumeric(String str) {
        return str != null && str.matches("\\d+");
    }

    /**
     * A number with at most two decimals, e.g. "12" or "12.5", as a price is entered.
     */
    public static boolean isOnlyPointNumber(String str) {
        return str != null && str.matches("^\\d+(\\.\\d{1,2})?$");
    }

    /**
     * Keys province, city, county, town and village. Returns null when the text is not an address
     * starting with a province or municipality.
     */
    public static Map<String, String> addressResolution(String address) {
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        Matcher m = ADDRESS_PATTERN.matcher(address.replace(" ", ""));
        if (!m.matches()) {
            return null;
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("province", getNotNullString(m.group(1)));
        row.put("city", getNotNullString(m.group(2)));
        row.put("county", getNotNullString(m.group(3)));
        row.put("town", getNotNullString(m.group(4)));
        row.put("village", getNotNullString(m.group(5)));
        return row;
    }

    /**
     * Drops the placeholder district of the region list ("市辖区", "市辖县") and spaces.
     */
    public static String formatAddressWithoutArea(String address) {
        if (address == null) {
            return "";
        }
        return address.replace("市辖区", "").replace("市辖县", "").replace(" ", "");
    }

    /**
     * Qiniu thumbnail of an image url, scaled to fit 100 x 100.
     */
    public static String getThumb100(String url) {
        return getThumb(url, 100);
    }

    public static String getThumb400(String url) {
        return getThumb(url, 400);
    }

    private static String getThumb(String url, int size) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url + "?imageView2/2/w/" + size + "/h/" + size;
    }

    /**
     * Qiniu frame of a video url taken at its first second, as a jpg.
     */
    public static String getVideoThumb(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url + "?vframe/jpg/offset/1";
    }

    /**
     * The extension without its dot, e.g. "a/b.jpg" gives "jpg"; "" when there is none.
     */
    public static String getSuffixName(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        return dot > slash ? path.substring(dot + 1) : "";
    }

    /**
     * The last path segment of a url or path, e.g. "http://h/app/ktp.apk" gives "ktp.apk".
     */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static String delHTMLTag(String html) {
        if (html == null) {
            return "";
        }
        String text = html.replaceAll("(?is)<script[^>]*?>.*?</script>", "")
                .replaceAll("(?is)<style[^>]*?>.*?</style>", "")
                .replaceAll("<[^>]+>", "");
        return text.trim();
    }

    /**
     * Removes the tags and turns "&nbsp;" into spaces; other text, separators included, is kept.
     */
    public static String delHTMLTagNew(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("<[^>]+>", "").replace("&nbsp;", " ");
    }

    /**
     * Paragraph tags become line breaks: "<p>a</p><p>b</p>" gives "a\nb\n".
     */
    public static String replaceP(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("(?i)<p[^>]*>", "").replaceAll("(?i)</p>", "\n");
    }

    /**
     * Keeps the first 4 and last 4 characters, e.g. "6222020200112233" gives
     * "6222********2233". Numbers of 8 or fewer characters are returned unchanged.
     */
    public static String hideCardNo(String cardNo) {
        if (cardNo == null) {
            return "";
        }
        if (cardNo.length() <= 8) {
            return cardNo;
        }
        return getStarStr(cardNo, 4, cardNo.length() - 4);
    }

    /**
     * Replaces the characters from start (inclusive) to end (exclusive) with '*'.
     */
    public static String getStarStr(String str, int start, int end) {
        if (str == null || start < 0 || end > str.length() || start >= end) {
            return getNotNullString(str);
        }
        StringBuilder sb = new StringBuilder(str.substring(0, start));
        for (int i = start; i < end; i++) {
            sb.append('*');
        }
        return sb.append(str.substring(end)).toString();
    }

    public static String append(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * Empty parts are dropped, so "a,,b" with "," gives [a, b].
     */
    public static List<String> splitToList(String str, String separator) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return list;
        }
        for (String item : str.split(Pattern.quote(separator))) {
            if (!TextUtils.isEmpty(item)) {
                list.add(item);
            }
        }
        return list;
    }

    public static String listToStringForSprit(List<String> list, String separator) {
        if (list == null) {
            return "";
        }
        return TextUtils.join(separator, list);
    }

    public static String[] splitForSpace(String str) {
        if (str == null || str.trim().length() == 0) {
            return new String[0];
        }
        return str.trim().split("\\s+");
    }
}
