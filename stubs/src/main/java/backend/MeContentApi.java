package backend;

/** Endpoints of the me_content part. */
class MeContentApi {
    static void register(Routes r) {
    }
}
