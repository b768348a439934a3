package lib.visanet.com.pe.visanetlib.data.model.response;

/**
 * Reply of the session token call.
 */
public class SessionTokenResponse {

    /**
     * Null when the reply carries no sessionKey.
     */
    private String sessionKey;

    public String getSessionKey() {
        return sessionKey;
    }
}
