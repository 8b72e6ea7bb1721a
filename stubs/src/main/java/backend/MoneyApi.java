package backend;

/** Endpoints of the money part. */
class MoneyApi {
    static void register(Routes r) {
    }
}
