package backend;

/** Endpoints of the welfare part. */
class WelfareApi {
    static void register(Routes r) {
    }
}
