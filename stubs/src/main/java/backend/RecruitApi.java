package backend;

/** Endpoints of the recruit part. */
class RecruitApi {
    static void register(Routes r) {
    }
}
