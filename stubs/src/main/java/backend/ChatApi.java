package backend;

/** Endpoints of the chat part. */
class ChatApi {
    static void register(Routes r) {
    }
}
