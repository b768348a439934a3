/*
 * Holds a recurring charge: the beneficiary's id and names, the type, the frequency, a maximum
 * amount and a charge amount.
 */
package lib.visanet.com.pe.visanetlib.data.model;

/**
 * Recurring charge of a subscription.
 */
public class Recurrence {

    private String beneficiaryId;
    private String beneficiaryFirstName;
    private String beneficiaryLastName;
    /**
     * type and frequency are free strings; no allowed values are checked here.
     */
    private String type;
    private String frequency;
    /**
     * Both amounts are Double, so each stays null until set; no rule here ties amount to
     * maxAmount.
     */
    private Double maxAmount;
    private Double amount;

    public void setBeneficiaryId(String beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }

    public void setBeneficiaryFirstName(String beneficiaryFirstName) {
        this.beneficiaryFirstName = beneficiaryFirstName;
    }

    public void setBeneficiaryLastName(String beneficiaryLastName) {
        this.beneficiaryLastName = beneficiaryLastName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setMaxAmount(Double maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }
}
