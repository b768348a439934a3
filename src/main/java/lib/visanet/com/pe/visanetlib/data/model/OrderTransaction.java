/*
 * Holds the order data for transaction and validation calls: token, external id, purchase number,
 * amount, currency, installment, product and billing address.
 */
package lib.visanet.com.pe.visanetlib.data.model;

/**
 * Order of a transaction or validation; an unset installment stays out of the JSON.
 */
public class OrderTransaction {

    private String tokenId;
    private String externalTransactionId;
    private String purchaseNumber;
    /**
     * amount is a primitive, so it is always present and defaults to 0.0, while installment is an
     * Integer that stays null when not set.
     */
    private double amount;
    private String currency;
    private Integer installment;
    private String productId;
    private Address billingAddress;

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setExternalTransactionId(String externalTransactionId) {
        this.externalTransactionId = externalTransactionId;
    }

    public void setPurchaseNumber(String purchaseNumber) {
        this.purchaseNumber = purchaseNumber;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setInstallment(Integer installment) {
        this.installment = installment;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Keeps the given Address reference, so later changes to that object show here too.
     */
    public void setBillingAddress(Address billingAddress) {
        this.billingAddress = billingAddress;
    }
}
