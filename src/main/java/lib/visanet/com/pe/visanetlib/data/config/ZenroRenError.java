package lib.visanet.com.pe.visanetlib.data.config;

/**
 * Error of a gateway call: the HTTP status and its reply body (or the failure detail when no reply
 * came).
 */
public class ZenroRenError extends Exception {

    private final int code;

    public ZenroRenError(int code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public String toString() {
        // Gives both the HTTP status and the message, e.g. ZenroRenError{code=500, message='...'}.
        return "ZenroRenError{code=" + code + ", message='" + getMessage() + "'}";
    }
}
