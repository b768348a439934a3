package lib.visanet.com.pe.visanetlib.data.model.response;

import java.util.List;

/**
 * Reply of the security keys call: an access token and the payload encryption keys.
 */
public class SecurityKeysResponse {

    private String accessToken;
    /**
     * Null when the reply has no keys entry.
     */
    private List<KeysItem> keys;

    public String getAccessToken() {
        return accessToken;
    }

    public List<KeysItem> getKeys() {
        return keys;
    }
}
