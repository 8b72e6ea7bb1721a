package backend;

/** An answer other than success: a business error (status ok) or a status error such as 45, token invalid. */
public class ApiException extends RuntimeException {
    final int statusCode;
    final int businessCode;

    private ApiException(int statusCode, int businessCode, String msg) {
        super(msg);
        this.statusCode = statusCode;
        this.businessCode = businessCode;
    }

    /** The request was understood, but the business rule refused it; the app shows msg. */
    public static ApiException business(int code, String msg) {
        return new ApiException(200, code, msg);
    }

    /** The request itself failed (45 = the token is missing or invalid). */
    public static ApiException status(int code, String msg) {
        return new ApiException(code, code, msg);
    }

    StubServer.Envelope envelope() {
        return StubServer.Envelope.of(statusCode, statusCode == 200 ? "" : getMessage(), businessCode, getMessage());
    }
}
