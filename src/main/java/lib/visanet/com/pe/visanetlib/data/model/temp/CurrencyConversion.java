/*
 * Holds one conversion offer, filled field by field through setters and read back through getters:
 * amount, markup, two rates, currency codes, rate date and time, source, signature, eligibility,
 * acceptance and status. No method checks or combines values: markup and the rates are never
 * applied to amount, and the two currency codes are never compared. toString is the only method
 * that reads all fields together, for log output.
 */
package lib.visanet.com.pe.visanetlib.data.model.temp;

/**
 * Conversion details in the temp package. Amounts and rates are doubles, so sums and comparisons
 * carry floating point rounding.
 */
public class CurrencyConversion {
    /**
     * Primitive fields default to 0 or false when never set, so a missing value cannot be told
     * apart from a real zero.
     */
    private double amount;
    /**
     * Stored as given with no unit fixed in this class, so whether it is a fraction or a
     * percentage is left to whoever sets it.
     */
    private double markup;
    /**
     * Kept as an opaque string; nothing here verifies it against the other fields.
     */
    private String signature;
    /**
     * rateTime and rateDate are plain text and never parsed, so any format is stored unchanged.
     */
    private String rateTime;
    private String eligibilityCode;
    /**
     * Defaults to false until setAccepted is called.
     */
    private boolean accepted;
    /**
     * Held apart from exchangeRate; no code here derives one from the other.
     */
    private double wholeSaleRate;
    private String rateDate;
    private String rateSource;
    private double exchangeRate;
    /**
     * currencyCode and currencyCodeAlpha are set independently, so nothing keeps the two
     * consistent.
     */
    private String currencyCode;
    private String currencyCodeAlpha;
    /**
     * Stored as an int with no range check; nothing in this class applies it to amount.
     */
    private int exponent;
    /**
     * Free text with no fixed set of allowed values.
     */
    private String status;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }

    public void setMarkup(double markup) {
        this.markup = markup;
    }

    public double getMarkup() {
        return markup;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }

    public void setRateTime(String rateTime) {
        this.rateTime = rateTime;
    }

    public String getRateTime() {
        return rateTime;
    }

    public void setEligibilityCode(String eligibilityCode) {
        this.eligibilityCode = eligibilityCode;
    }

    public String getEligibilityCode() {
        return eligibilityCode;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public void setWholeSaleRate(double wholeSaleRate) {
        this.wholeSaleRate = wholeSaleRate;
    }

    public double getWholeSaleRate() {
        return wholeSaleRate;
    }

    public void setRateDate(String rateDate) {
        this.rateDate = rateDate;
    }

    public String getRateDate() {
        return rateDate;
    }

    public void setRateSource(String rateSource) {
        this.rateSource = rateSource;
    }

    public String getRateSource() {
        return rateSource;
    }

    public void setExchangeRate(double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public double getExchangeRate() {
        return exchangeRate;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCodeAlpha(String currencyCodeAlpha) {
        this.currencyCodeAlpha = currencyCodeAlpha;
    }

    public String getCurrencyCodeAlpha() {
        return currencyCodeAlpha;
    }

    /**
     * Any int is accepted, negative values included; getExponent returns it unchanged.
     */
    public void setExponent(int exponent) {
        this.exponent = exponent;
    }

    public int getExponent() {
        return exponent;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Every value, numbers and booleans included, is wrapped in single quotes, e.g. amount =
     * '12.5'.
     */
    @Override
    public String toString() {
        // Null strings print as 'null' in quotes, which reads the same as the literal text null,
        // so logs cannot tell them apart.
        return
                "CurrencyConversion{" +
                        "amount = '" + amount + '\'' +
                        ",markup = '" + markup + '\'' +
                        ",signature = '" + signature + '\'' +
                        ",rateTime = '" + rateTime + '\'' +
                        ",eligibilityCode = '" + eligibilityCode + '\'' +
                        ",accepted = '" + accepted + '\'' +
                        ",wholeSaleRate = '" + wholeSaleRate + '\'' +
                        ",rateDate = '" + rateDate + '\'' +
                        ",rateSource = '" + rateSource + '\'' +
                        ",exchangeRate = '" + exchangeRate + '\'' +
                        ",currencyCode = '" + currencyCode + '\'' +
                        ",currencyCodeAlpha = '" + currencyCodeAlpha + '\'' +
                        ",exponent = '" + exponent + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
