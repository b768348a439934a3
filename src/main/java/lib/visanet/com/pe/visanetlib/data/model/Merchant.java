/*
 * Read-only view of a merchant's settings: currency and its symbol, pay and subscribe button
 * labels in Spanish and English, a logo string, and feature flags for recurrence, multimarca,
 * showing names, tokenization and installments. Only the logo has a setter, so every other value
 * must be filled without the setters.
 */
package lib.visanet.com.pe.visanetlib.data.model;

/**
 * Merchant configuration: currency, button labels, enabled features and logo.
 */
public class Merchant {

    private String currency;
    private String currencySymbol;
    private String payButtonEs;
    private String payButtonEn;
    private String subscribeButtonEs;
    private String subscribeButtonEn;
    private String commerceLogo;
    private boolean recurrencyEnabled;
    private boolean multimarca;
    private boolean showFirstNameLastNameEnabled;
    private boolean tokenizationEnabled;
    /**
     * The boolean flags are read through get-prefixed methods rather than is-prefixed ones, and
     * they are false when never filled.
     */
    private boolean installments;

    public String getCurrency() {
        return currency;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getPayButtonEs() {
        return payButtonEs;
    }

    public String getPayButtonEn() {
        return payButtonEn;
    }

    public String getSubscribeButtonEs() {
        return subscribeButtonEs;
    }

    public String getSubscribeButtonEn() {
        return subscribeButtonEn;
    }

    public String getCommerceLogo() {
        return commerceLogo;
    }

    /**
     * The only mutator, letting a caller replace the logo string after the other values are
     * loaded.
     */
    public void setCommerceLogo(String commerceLogo) {
        this.commerceLogo = commerceLogo;
    }

    public boolean getRecurrencyEnabled() {
        return recurrencyEnabled;
    }

    public boolean getMultimarca() {
        return multimarca;
    }

    public boolean getShowFirstNameLastNameEnabled() {
        return showFirstNameLastNameEnabled;
    }

    public boolean getTokenizationEnabled() {
        return tokenizationEnabled;
    }

    public boolean getInstallments() {
        return installments;
    }
}
