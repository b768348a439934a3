package lib.visanet.com.pe.visanetlib.data.model;

/**
 * Saved card of a user, as the retrieve call lists it; cardNumber is the masked number.
 */
public class CardRetrieve {

    /**
     * Only getters: values come from the parsed reply, and keys it lacks leave null, false or 0.
     */
    private String tokenId;
    private String alias;
    private boolean requestCVV2;
    private String cardNumber;
    private String brand;
    private boolean hasInstallments;
    private int bin;

    public String getTokenId() {
        return tokenId;
    }

    public String getAlias() {
        return alias;
    }

    public boolean isRequestCVV2() {
        return requestCVV2;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getBrand() {
        return brand;
    }

    public boolean isHasInstallments() {
        return hasInstallments;
    }

    public int getBin() {
        return bin;
    }
}
