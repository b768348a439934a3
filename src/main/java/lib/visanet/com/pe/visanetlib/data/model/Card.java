/*
 * Plain holder for one card's data, with a getter and setter per field and no validation, defaults
 * or links between fields. Callers choose which form to fill: plain values, encrypted values with
 * ksnDukpt, or a tokenId with an alias for a stored card. Nothing here stops several forms being
 * set on the same object.
 */
package lib.visanet.com.pe.visanetlib.data.model;

/**
 * Card data in two forms: plain fields (cardNumber, track2, emv, cvv2) and encrypted fields (*Enc,
 * with ksnDukpt), plus tokenId and cardAliasName for a stored card.
 */
public class Card {

    /**
     * Kept as text, so leading zeros and any separators the caller includes are stored as given
     * and never checked.
     */
    private String  cardNumber;
    /**
     * Integer, not int, so an unset month or year stays null instead of 0.
     */
    private Integer expirationMonth;
    private Integer expirationYear;
    private String  cardHolderName;
    /**
     * A String, so a code such as 012 keeps its leading zero.
     */
    private String  cvv2;
    private String  track2;
    private String  emv;
    private String  cardNumberEnc;
    private String  track2Enc;
    private String  emvEnc;
    /**
     * pinBlockEnc has no plain counterpart in this class, unlike the other encrypted fields.
     */
    private String  pinBlockEnc;
    /**
     * Stored on its own; no method ties it to any one of the *Enc fields.
     */
    private String  ksnDukpt;
    private String  tokenId;
    private String  cardAliasName;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public Integer getExpirationMonth() {
        return expirationMonth;
    }

    public void setExpirationMonth(Integer expirationMonth) {
        this.expirationMonth = expirationMonth;
    }

    public Integer getExpirationYear() {
        return expirationYear;
    }

    public void setExpirationYear(Integer expirationYear) {
        this.expirationYear = expirationYear;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public String getTrack2() {
        return track2;
    }

    public void setTrack2(String track2) {
        this.track2 = track2;
    }

    public String getEmv() {
        return emv;
    }

    public void setEmv(String emv) {
        this.emv = emv;
    }

    public String getCardNumberEnc() {
        return cardNumberEnc;
    }

    public void setCardNumberEnc(String cardNumberEnc) {
        this.cardNumberEnc = cardNumberEnc;
    }

    public String getTrack2Enc() {
        return track2Enc;
    }

    /**
     * The parameter is named trackEnc, but it is stored in track2Enc, the value getTrack2Enc
     * returns.
     */
    public void setTrack2Enc(String trackEnc) {
        this.track2Enc = trackEnc;
    }

    public String getEmvEnc() {
        return emvEnc;
    }

    public void setEmvEnc(String emvEnc) {
        this.emvEnc = emvEnc;
    }

    public String getPinBlockEnc() {
        return pinBlockEnc;
    }

    public void setPinBlockEnc(String pinBlockEnc) {
        this.pinBlockEnc = pinBlockEnc;
    }

    public String getKsnDukpt() {
        return ksnDukpt;
    }

    public void setKsnDukpt(String ksnDukpt) {
        this.ksnDukpt = ksnDukpt;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getCardAliasName() {
        return cardAliasName;
    }

    public void setCardAliasName(String cardAliasName) {
        this.cardAliasName = cardAliasName;
    }
}
