package backend;

/** Endpoints of the contacts part. */
class ContactsApi {
    static void register(Routes r) {
    }
}
