/*
 * Carries the result of a currency conversion for a transaction amount: converted amount, markup,
 * rates, rate source and time, currency codes, exponent, acceptance and status. Each field has a
 * plain getter and setter with no checks, and toString prints every field for logging.
 */
package lib.visanet.com.pe.visanetlib.data.model;

/**
 *
 * Class
 * CurrencyConversion
 *
 * This class contains the information of the currency conversion made for the amount in the transaction.
 *
 */

public class CurrencyConversion {

    /**
     * Primitive doubles, ints and booleans default to 0 or false when never set, so a zero amount
     * cannot be told apart from a missing one.
     */
    private double amount;
    private double markup;
    /**
     * Kept as an opaque string; nothing here checks or verifies it.
     */
    private String signature;
    private String rateTime;
    private String eligibilityCode;
    private boolean accepted;
    private double wholeSaleRate;
    private String rateDate;
    private String rateSource;
    /**
     * exchangeRate and wholeSaleRate are stored separately; neither is derived from the other or
     * from markup here.
     */
    private double exchangeRate;
    /**
     * currencyCode and currencyCodeAlpha are separate strings, and this class does not keep them
     * consistent.
     */
    private String currencyCode;
    private String currencyCodeAlpha;
    /**
     * No scaling by exponent happens in this class; amount is stored exactly as given.
     */
    private int exponent;
    private String status;

    /**
     * Leaves every field at its default, so an instance can be made before any value is known:
     * null for strings, zero or false for the rest.
     */
    public CurrencyConversion() {
    }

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

    @Override
    public String toString() {
        // Fields print in declaration order, each in quotes and joined by commas without spaces;
        // numbers and booleans print through string concatenation, so an unset status shows as
        // null and an unset amount as 0.0, e.g. amount 12.5 gives amount = '12.5'.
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
