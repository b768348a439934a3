package lib.visanet.com.pe.visanetlib.data.model;

/**
 * Order of a currency conversion: currency and amount.
 */
public class OrderConversion {

    private String currency;
    /**
     * Boxed, so an unset amount stays null rather than 0.
     */
    private Double amount;

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }
}
