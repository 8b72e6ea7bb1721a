package backend;

import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend replacement's in-memory state: named tables of rows (JSON objects), seeded from
 * backend/seed.json, plus issued tokens, generated codes and uploaded files. What is posted is
 * stored here, and later answers are computed from it.
 */
public class State {
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    /** token -> id of the user logged in with it ("" while nobody is). */
    final Map<String, String> tokens = new HashMap<>();
    /** Generated verification codes, by key (e.g. "sms:<phone>", "img:<token>"). */
    public final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long nextId = 1000;
    /** The server's base URL, which "{server}" in a seed string stands for. */
    private final String server;

    public State(String server) {
        this.server = server;
        load("/backend/seed.json");
        for (String part : Routes.PARTS) {
            load("/backend/seed-" + part + ".json");
        }
    }

    /**
     * Adds a seed file's rows to their tables. A row with "_merge": "<key>" is not added: its
     * fields go into the existing row whose key has the same value. Dates in the rows may be
     * written relative to the day the seeds load (see {@link #DATE}), and links relative to the
     * server: "{server}fc/page/1" is the page this server serves at fc/page/1.
     */
    private void load(String resource) {
        java.io.InputStream stream = State.class.getResourceAsStream(resource);
        if (stream == null) {
            return;
        }
        String text;
        try (java.io.InputStream in = stream) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        Map<String, List<Map<String, Object>>> seed = StubServer.GSON.fromJson(text.replace("{server}", server),
                new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() {
                }.getType());
        for (Map.Entry<String, List<Map<String, Object>>> e : seed.entrySet()) {
            for (Map<String, Object> row : e.getValue()) {
                row.replaceAll((k, v) -> dated(v));
                Object key = row.remove("_merge");
                if (key == null) {
                    table(e.getKey()).add(row);
                } else {
                    get(e.getKey(), (String) key, row.get(key), "no row to merge").putAll(row);
                }
            }
        }
    }

    /**
     * A date in a seed string, relative to the day the seeds load, so that "today's", "this
     * month's" or "3 days ago" rows stay so whenever the tests run: "{today}" is today,
     * "{month}" the first day of this month, each followed by offsets in days, weeks, months or
     * years ("{today-3d}", "{month-1m+4d}"), then optionally a time ("{today-3d 08:30:00}") and a
     * java.time pattern after "|" ("{today 09:00|yyyy/MM/dd HH:mm}"). The default pattern is
     * yyyy-MM-dd, with the time as written. Pattern "ms" gives the epoch milliseconds, a number
     * when the placeholder is the whole value.
     */
    static final Pattern DATE = Pattern.compile(
            "\\{(today|month)((?:[+-]\\d+[dwmy])*)(?: (\\d{2}:\\d{2}(?::\\d{2})?))?(?:\\|([^}]+))?}");
    private static final Pattern OFFSET = Pattern.compile("([+-]\\d+)([dwmy])");

    @SuppressWarnings("unchecked")
    private static Object dated(Object v) {
        if (v instanceof Map) {
            ((Map<String, Object>) v).replaceAll((k, x) -> dated(x));
        } else if (v instanceof List) {
            ((List<Object>) v).replaceAll(State::dated);
        } else if (v instanceof String) {
            Matcher m = DATE.matcher((String) v);
            if (m.matches() && "ms".equals(m.group(4))) {
                return ((Long) date(m)).doubleValue();
            }
            m.reset();
            StringBuffer out = new StringBuffer();
            while (m.find()) {
                m.appendReplacement(out, Matcher.quoteReplacement(String.valueOf(date(m))));
            }
            return m.appendTail(out).toString();
        }
        return v;
    }

    /** The text (or, for pattern "ms", the epoch milliseconds) of a matched date placeholder. */
    private static Object date(Matcher m) {
        LocalDate day = LocalDate.now();
        if ("month".equals(m.group(1))) {
            day = day.withDayOfMonth(1);
        }
        Matcher o = OFFSET.matcher(m.group(2));
        while (o.find()) {
            long n = Long.parseLong(o.group(1));
            switch (o.group(2)) {
                case "d": day = day.plusDays(n); break;
                case "w": day = day.plusWeeks(n); break;
                case "m": day = day.plusMonths(n); break;
                default: day = day.plusYears(n); break;
            }
        }
        String time = m.group(3);
        LocalDateTime at = day.atTime(time == null ? LocalTime.MIDNIGHT : LocalTime.parse(time));
        String pattern = m.group(4);
        if ("ms".equals(pattern)) {
            return at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }
        if (pattern == null) {
            pattern = time == null ? "yyyy-MM-dd" : time.length() == 5 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd HH:mm:ss";
        }
        return at.format(DateTimeFormatter.ofPattern(pattern));
    }

    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row of the table whose key equals value (compared as strings), or null. */
    public Map<String, Object> find(String table, String key, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(key), value)) {
                return row;
            }
        }
        return null;
    }

    /** Like find, but a business error (404) with msg when there is no such row. */
    public Map<String, Object> get(String table, String key, Object value, String msg) {
        Map<String, Object> row = find(table, key, value);
        if (row == null) {
            throw ApiException.business(404, msg);
        }
        return row;
    }

    public List<Map<String, Object>> where(String table, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(key), value)) {
                out.add(row);
            }
        }
        return out;
    }

    /** Adds the row, giving it a new id under idKey when it has none; returns the row. */
    public Map<String, Object> insert(String table, String idKey, Map<String, Object> row) {
        if (idKey != null && row.get(idKey) == null) {
            row.put(idKey, newId());
        }
        table(table).add(row);
        return row;
    }

    public boolean delete(String table, String key, Object value) {
        return table(table).removeIf(r -> same(r.get(key), value));
    }

    public String newId() {
        return String.valueOf(++nextId);
    }

    public static boolean same(Object a, Object b) {
        return a != null && b != null && Objects.equals(str(a), str(b));
    }

    /** A value as the app sees it in a string field: numbers without a trailing ".0". */
    public static String str(Object v) {
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v == null ? null : String.valueOf(v);
    }

    /** A new row from name, value pairs. */
    public static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    /** Issues a new token, bound to nobody yet. */
    public String issueToken() {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, "");
        return t;
    }

    /** Binds the token to the user (login), or to nobody (userId null: logout). */
    public void bind(String token, String userId) {
        tokens.put(token, userId == null ? "" : userId);
    }

    /** A status 45 answer unless the request carries an issued token; sets req.user when bound. */
    void checkToken(Request req) {
        String t = req.str("token", req.headers.get("token"));
        if (t == null || !tokens.containsKey(t)) {
            throw ApiException.status(45, "token invalid");
        }
        String uid = tokens.get(t);
        req.user = uid.isEmpty() ? null : find("users", "userId", uid);
    }

    public String token(Request req) {
        return req.str("token", req.headers.get("token"));
    }

    public void putFile(String key, byte[] data) {
        files.put(key, data);
    }

    /** An uploaded file, or else a seeded one (backend/qiniu/<key>). */
    public byte[] file(String key) {
        byte[] data = files.get(key);
        if (data != null || key.contains("..")) {
            return data;
        }
        try (java.io.InputStream in = State.class.getResourceAsStream("/backend/qiniu/" + key)) {
            return in == null ? null : in.readAllBytes();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
