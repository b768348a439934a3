package lib.visanet.com.pe.visanetlib.data.model;

/**
 * Card of a transaction: a saved card by its token, or a new card; unset values stay out of the JSON.
 */
public class CardTransaction {

    private String tokenId;
    private String alias;
    private String cvv2;
    private String cardNumber;
    /**
     * Boxed, not int or boolean, so an unset month, year or verify stays null and out of the JSON
     * instead of going as 0 or false.
     */
    private Integer expirationMonth;
    private Integer expirationYear;
    private Boolean verify;

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setExpirationMonth(Integer expirationMonth) {
        this.expirationMonth = expirationMonth;
    }

    public void setExpirationYear(Integer expirationYear) {
        this.expirationYear = expirationYear;
    }

    public void setVerify(Boolean verify) {
        this.verify = verify;
    }
}
