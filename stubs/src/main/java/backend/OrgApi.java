package backend;

/** Endpoints of the org part. */
class OrgApi {
    static void register(Routes r) {
    }
}
