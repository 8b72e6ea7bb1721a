package backend;

import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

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

    public State() {
        load("/backend/seed.json");
        for (String part : Routes.PARTS) {
            load("/backend/seed-" + part + ".json");
        }
    }

    /**
     * Adds a seed file's rows to their tables. A row with "_merge": "<key>" is not added: its
     * fields go into the existing row whose key has the same value.
     */
    private void load(String resource) {
        java.io.InputStream stream = State.class.getResourceAsStream(resource);
        if (stream == null) {
            return;
        }
        Reader in = new InputStreamReader(stream, StandardCharsets.UTF_8);
        Map<String, List<Map<String, Object>>> seed = StubServer.GSON.fromJson(in,
                new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() {
                }.getType());
        for (Map.Entry<String, List<Map<String, Object>>> e : seed.entrySet()) {
            for (Map<String, Object> row : e.getValue()) {
                Object key = row.remove("_merge");
                if (key == null) {
                    table(e.getKey()).add(row);
                } else {
                    get(e.getKey(), (String) key, row.get(key), "no row to merge").putAll(row);
                }
            }
        }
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

    public byte[] file(String key) {
        return files.get(key);
    }
}
