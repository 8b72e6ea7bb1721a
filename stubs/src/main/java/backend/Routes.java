package backend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The one routing table of the backend replacement: path -> handler. Each part of the app adds its
 * endpoints in a file of its own (backend/*Api.java), registered in {@link #registerAll}.
 * A path ending in "*" matches every path with that prefix.
 */
public class Routes {
    /** Answers one endpoint; returns the envelope's content, an Envelope or a Raw body. */
    public interface Handler {
        Object handle(Request req, State state);
    }

    private final Map<String, Handler> exact = new HashMap<>();
    private final Map<String, Handler> prefixes = new HashMap<>();
    private final Set<String> open = new HashSet<>();

    /** The parts, in the order their seed files (backend/seed-<part>.json) load. */
    static final String[] PARTS = {"start", "org", "home_project", "attendance", "money", "recruit", "chat",
            "contacts", "friend_circle", "work_record", "evaluation", "welfare", "me_content"};

    static void registerAll(Routes r) {
        StartApi.register(r);
        OrgApi.register(r);
        HomeProjectApi.register(r);
        AttendanceApi.register(r);
        MoneyApi.register(r);
        RecruitApi.register(r);
        ChatApi.register(r);
        ContactsApi.register(r);
        FriendCircleApi.register(r);
        WorkRecordApi.register(r);
        EvaluationApi.register(r);
        WelfareApi.register(r);
        MeContentApi.register(r);
    }

    /** An endpoint that needs a valid token. */
    public void add(String path, Handler h) {
        path = Request.normalize(path);
        if (path.endsWith("*")) {
            prefixes.put(path.substring(0, path.length() - 1), h);
        } else {
            exact.put(path, h);
        }
    }

    /** An endpoint that answers without a token. */
    public void addOpen(String path, Handler h) {
        add(path, h);
        open.add(Request.normalize(path));
    }

    Handler find(String path) {
        Handler h = exact.get(path);
        if (h != null) {
            return h;
        }
        String best = null;
        for (String p : prefixes.keySet()) {
            if (path.startsWith(p) && (best == null || p.length() > best.length())) {
                best = p;
            }
        }
        return best == null ? null : prefixes.get(best);
    }

    boolean isOpen(String path) {
        if (open.contains(path)) {
            return true;
        }
        for (String p : open) {
            if (p.endsWith("*") && path.startsWith(p.substring(0, p.length() - 1))) {
                return true;
            }
        }
        return false;
    }
}
