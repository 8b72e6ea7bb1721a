package backend;

/** Endpoints of the home_project part. */
class HomeProjectApi {
    static void register(Routes r) {
    }
}
