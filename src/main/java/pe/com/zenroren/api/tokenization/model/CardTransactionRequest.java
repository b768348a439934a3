/*
 * Request body for a card payment. Setters fill either the new-card fields (number, expiry, names,
 * email, createAlias) or aliasName with cvv2Code, and toJSON serializes the object through Gson,
 * with each field name used as its JSON key. antifraud and data start out non-null and are filled
 * in place through their getters.
 */
package pe.com.zenroren.api.tokenization.model;

import com.google.gson.Gson;

import java.util.HashMap;

import lib.visanet.com.pe.visanetlib.data.model.CyberSource;

/**
 * Payment sent to the gateway, with a new card or with a saved alias; the field names are the
 * JSON names. cvv2Code -1 means no CVV2.
 */
public class CardTransactionRequest {
    private String merchantId;
    private String purchaseNumber;
    private String externalTransactionId;
    private String comment;
    private int currencyId;
    /**
     * Serialized as a JSON number, so 10.5 is sent as 10.5.
     */
    private double amount;
    private String aliasName;
    /**
     * An int that starts at 0, so the "-1 means no CVV2" rule holds only when a caller sets -1
     * explicitly.
     */
    private int cvv2Code;
    private String firstName;
    private String lastName;
    private String email;
    private String cardNumber;
    private int expirationMonth;
    private int expirationYear;
    private boolean createAlias;
    /**
     * Created up front, so getAntifraud and getData never return null and callers add to these
     * objects directly.
     */
    private CyberSource antifraud = new CyberSource();
    private HashMap<String, String> data = new HashMap<>();

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setPurchaseNumber(String purchaseNumber) {
        this.purchaseNumber = purchaseNumber;
    }

    public void setExternalTransactionId(String externalTransactionId) {
        this.externalTransactionId = externalTransactionId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public void setCvv2Code(int cvv2Code) {
        this.cvv2Code = cvv2Code;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setExpirationMonth(int expirationMonth) {
        this.expirationMonth = expirationMonth;
    }

    public void setExpirationYear(int expirationYear) {
        this.expirationYear = expirationYear;
    }

    public void setCreateAlias(boolean createAlias) {
        this.createAlias = createAlias;
    }

    public CyberSource getAntifraud() {
        return antifraud;
    }

    public HashMap<String, String> getData() {
        return data;
    }

    /**
     * A new Gson is built on each call. By default, Gson leaves out String fields that are still
     * null, while numbers and booleans always appear, with 0 or false when unset. Renaming a field
     * renames its JSON key.
     */
    public String toJSON() {
        return new Gson().toJson(this);
    }
}
