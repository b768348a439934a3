package lib.visanet.com.pe.visanetlib.data.model.response;

/**
 * Reply of the token transaction call.
 */
public class TransactionResponse {

    /**
     * Null when the reply carries no tokenId.
     */
    private String tokenId;

    public String getTokenId() {
        return tokenId;
    }
}
