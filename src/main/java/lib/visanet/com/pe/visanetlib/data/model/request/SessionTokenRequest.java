/*
 * Holds the channel, amount, a recurrence maximum and anti-fraud data of a session token request.
 */
package lib.visanet.com.pe.visanetlib.data.model.request;

import lib.visanet.com.pe.visanetlib.data.model.Antifraud;

/**
 * Body of the session token call.
 */
public class SessionTokenRequest {

    private String channel;
    /**
     * amount is a Double that can stay null, while recurrenceMaxAmount is a primitive that
     * defaults to 0.0 when never set.
     */
    private Double amount;
    private double recurrenceMaxAmount;
    private Antifraud antifraud;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setRecurrenceMaxAmount(double recurrenceMaxAmount) {
        this.recurrenceMaxAmount = recurrenceMaxAmount;
    }

    public void setAntifraud(Antifraud antifraud) {
        this.antifraud = antifraud;
    }
}
