package backend;

/** Endpoints of the attendance part. */
class AttendanceApi {
    static void register(Routes r) {
    }
}
