/*
 * Plain bean for one saved card. It holds the alias name, the last four digits, the card token id
 * and the flag that tells whether paying with this card asks for the CVV2. All values are filled
 * in through setters.
 */
package pe.com.zenroren.api.tokenization.model;

/**
 * Saved card (alias) of a user, as listed in the user's aliasList.
 */
public class CardSummaryToken {
    private String alias;
    private String last4Digits;
    private String cardTokenId;
    /**
     * Defaults to false, so the CVV2 is not requested unless it is set explicitly.
     */
    private boolean requestCVV2Active;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getLast4Digits() {
        return last4Digits;
    }

    public void setLast4Digits(String last4Digits) {
        this.last4Digits = last4Digits;
    }

    public void setCardTokenId(String cardTokenId) {
        this.cardTokenId = cardTokenId;
    }

    public boolean isRequestCVV2Active() {
        return requestCVV2Active;
    }

    public void setRequestCVV2Active(boolean requestCVV2Active) {
        this.requestCVV2Active = requestCVV2Active;
    }
}
