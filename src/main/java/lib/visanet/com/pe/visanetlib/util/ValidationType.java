package lib.visanet.com.pe.visanetlib.util;

/**
 * Kind of card validation; ZERO_AMOUNT validates with amount 0.
 */
public enum ValidationType {
    MICRO_DEPOSIT, ZERO_AMOUNT;

    /**
     * Matches the constant name ignoring case and surrounding spaces; null when none matches.
     */
    public static ValidationType parse(String value) {
        for (ValidationType type : values()) {
            // value must not be null; " zero_amount " matches ZERO_AMOUNT.
            if (type.name().equalsIgnoreCase(value.trim())) {
                return type;
            }
        }
        return null;
    }
}
