package backend;

/** Endpoints of the evaluation part. */
class EvaluationApi {
    static void register(Routes r) {
    }
}
