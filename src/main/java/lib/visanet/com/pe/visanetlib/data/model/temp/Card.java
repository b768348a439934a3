/*
 * Holds a card's bin number and last four digits as strings, with plain getters and setters and a
 * toString for logging.
 */
package lib.visanet.com.pe.visanetlib.data.model.temp;

public class Card {
    private String binNumber;
    private String last4Digits;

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

    @Override
    public String toString() {
        // Prints both fields in quotes; e.g. bin 123456 and last digits 7890 give Card{binNumber =
        // '123456',last4Digits = '7890'}.
        return
                "Card{" +
                        "binNumber = '" + binNumber + '\'' +
                        ",last4Digits = '" + last4Digits + '\'' +
                        "}";
    }
}
