/*
 * Holds a reply header: a transaction date as a long, a millis count and a transaction UUID
 * string, with getters, setters and a toString.
 */
package lib.visanet.com.pe.visanetlib.data.model.temp;

public class Header {
    /**
     * Stored as a raw long; no conversion to a date object happens here.
     */
    private long ecoreTransactionDate;
    private int millis;
    private String ecoreTransactionUUID;

    public void setEcoreTransactionDate(long ecoreTransactionDate) {
        this.ecoreTransactionDate = ecoreTransactionDate;
    }

    public long getEcoreTransactionDate() {
        return ecoreTransactionDate;
    }

    public void setMillis(int millis) {
        this.millis = millis;
    }

    public int getMillis() {
        return millis;
    }

    public void setEcoreTransactionUUID(String ecoreTransactionUUID) {
        this.ecoreTransactionUUID = ecoreTransactionUUID;
    }

    public String getEcoreTransactionUUID() {
        return ecoreTransactionUUID;
    }

    @Override
    public String toString() {
        // A header that was never filled prints 0 for both numbers and null for the UUID.
        return
                "Header{" +
                        "ecoreTransactionDate = '" + ecoreTransactionDate + '\'' +
                        ",millis = '" + millis + '\'' +
                        ",ecoreTransactionUUID = '" + ecoreTransactionUUID + '\'' +
                        "}";
    }
}
