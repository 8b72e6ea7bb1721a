package backend;

/** Endpoints of the friend_circle part. */
class FriendCircleApi {
    static void register(Routes r) {
    }
}
