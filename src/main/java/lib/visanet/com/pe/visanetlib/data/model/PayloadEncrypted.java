package lib.visanet.com.pe.visanetlib.data.model;

/**
 * Body of an encrypted request: the key token and the encrypted payload.
 */
public class PayloadEncrypted {

    /**
     * Stored as given; nothing here encodes or checks key or payload.
     */
    private String key;
    private String payload;

    public void setKey(String key) {
        this.key = key;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
