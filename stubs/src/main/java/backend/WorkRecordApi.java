package backend;

/** Endpoints of the work_record part. */
class WorkRecordApi {
    static void register(Routes r) {
    }
}
