/*
 * Serializable holder for the parameters of one payment, carried in an Intent extra. Callers set
 * the language, currency, ids, amount, customer data, test flag, endpoint and access credentials
 * through setters, and fill the two maps through their getters. Because the object is serialized,
 * every field, including the nested enums and the HashMaps, must remain serializable.
 */
package pe.com.zenroren.lib;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Parameters of one payment for ZenroRenPaymentActivity, passed as the Intent extra
 * "pe.com.zenroren.lib.ZenroRenConfigurationContext". transactionId and merchantId are 1 to 9 digits.
 */
public class ZenroRenConfigurationContext implements Serializable {

    /**
     * Each currency carries a fixed int code that getValue returns; enums serialize by name, so
     * renaming a constant breaks values passed in extras.
     */
    public enum ZenroRenCurrency {
        PEN(604), USD(840);

        private final int value;

        ZenroRenCurrency(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * DEFAULT is a third choice besides SPANISH and ENGLISH; nothing in this class chooses between
     * them.
     */
    public enum ZenroRenLanguage { SPANISH, ENGLISH, DEFAULT }

    /**
     * Null until setLanguage is called, like every object field here that has no initializer.
     */
    private ZenroRenLanguage language;
    private ZenroRenCurrency currency;
    /**
     * Both ids are kept as text; the one-to-nine-digit rule in the class comment is not checked
     * here.
     */
    private String transactionId;
    private String merchantId;
    /**
     * A double, so callers pass the amount in currency units with decimals, such as 25.5.
     */
    private double amount;
    private String externalTransactionId;
    private String comment;
    private String customerFirstName;
    private String customerLastName;
    private String customerEmail;
    /**
     * False unless set, which means a non-test configuration by default.
     */
    private boolean testing;
    private String endPointURL;
    private String userTokenId;
    /**
     * Credentials for the gateway, kept in plain fields of this Serializable object.
     */
    private String accessKeyId;
    private String secretAccess;
    /**
     * Both maps are created here and have no setters, so they are never null and are filled only
     * by adding to the map that the getter returns.
     */
    private HashMap<String, String> merchantDefinedData = new HashMap<>();
    private HashMap<String, String> data = new HashMap<>();

    public ZenroRenLanguage getLanguage() {
        return language;
    }

    public void setLanguage(ZenroRenLanguage language) {
        this.language = language;
    }

    public ZenroRenCurrency getCurrency() {
        return currency;
    }

    public void setCurrency(ZenroRenCurrency currency) {
        this.currency = currency;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getExternalTransactionId() {
        return externalTransactionId;
    }

    public void setExternalTransactionId(String externalTransactionId) {
        this.externalTransactionId = externalTransactionId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCustomerFirstName() {
        return customerFirstName;
    }

    public void setCustomerFirstName(String customerFirstName) {
        this.customerFirstName = customerFirstName;
    }

    public String getCustomerLastName() {
        return customerLastName;
    }

    public void setCustomerLastName(String customerLastName) {
        this.customerLastName = customerLastName;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public boolean isTesting() {
        return testing;
    }

    public void setTesting(boolean testing) {
        this.testing = testing;
    }

    public String getEndPointURL() {
        return endPointURL;
    }

    public void setEndPointURL(String endPointURL) {
        this.endPointURL = endPointURL;
    }

    public String getUserTokenId() {
        return userTokenId;
    }

    public void setUserTokenId(String userTokenId) {
        this.userTokenId = userTokenId;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getSecretAccess() {
        return secretAccess;
    }

    public void setSecretAccess(String secretAccess) {
        this.secretAccess = secretAccess;
    }

    /** Merchant defined data, copied into the antifraud data of each payment. */
    public HashMap<String, String> getMerchantDefinedData() {
        // Returns the same map, not a copy, so entries added by the caller stay with this object.
        return merchantDefinedData;
    }

    public HashMap<String, String> getData() {
        return data;
    }
}
