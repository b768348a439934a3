/*
 * Mutable holder of a card's BIN and last four digits, both kept as strings.
 */
package lib.visanet.com.pe.visanetlib.data.model;

/**
 *
 * Class
 * CardConversion
 *
 * This class contains the Card information for card type conversion.
 *
 */

public class CardConversion {

    private String binNumber;
    private String last4Digits;

    public CardConversion() {
    }

    public void setBinNumber(String binNumber) {
        this.binNumber = binNumber;
    }

    public String getBinNumber() {
        return binNumber;
    }

    public void setLast4Digits(String last4Digits) {
        this.last4Digits = last4Digits;
    }

    public String getLast4Digits() {
        return last4Digits;
    }

    /**
     * Each value is wrapped in single quotes as is, so an unset BIN prints as binNumber = 'null'.
     */
    @Override
    public String toString() {
        return
                "CardConversion{" +
                        "binNumber = '" + binNumber + '\'' +
                        ",last4Digits = '" + last4Digits + '\'' +
                        "}";
    }
}
