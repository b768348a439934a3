/*
 * Serializable result of a payment. It holds the transaction id and date, the status and its
 * description, the customer name and email, and an extra map. The status, the description and the
 * map have getters; the other fields are only set here.
 */
package pe.com.zenroren.lib;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Result of ZenroRenPaymentActivity, returned as the Intent extra
 * "pe.com.zenroren.lib.ZenroRenConfigurationContext"; paymentStatus "0" is an approved payment.
 */
public class ZenroRenPaymentInfo implements Serializable {
    private String transactionId;
    /**
     * A long; the unit is whatever the caller stores.
     */
    private long transactionDate;
    /**
     * Kept as text, so an approved payment is found by comparing with "0" as a string, not as a
     * number.
     */
    private String paymentStatus;
    private String paymentDescription;
    private String firstName;
    private String lastName;
    private String email;
    /**
     * Created here and has no setter, so getData is never null and the returned map is filled in
     * place.
     */
    private HashMap<String, String> data = new HashMap<>();

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionDate(long transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getPaymentDescription() {
        return paymentDescription;
    }

    public void setPaymentDescription(String paymentDescription) {
        this.paymentDescription = paymentDescription;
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

    public HashMap<String, String> getData() {
        return data;
    }
}
