/*
 * Collects what an authorization needs: terminal and channel, capture and unattended flags, an
 * optional currency conversion, a recurrence, the card holder, the order and anti-fraud data.
 * Setters fill it, and toString turns the whole object into JSON with Gson, so printing or logging
 * it gives its JSON form.
 */
package lib.visanet.com.pe.visanetlib.data.model.request;

import com.google.gson.Gson;

import lib.visanet.com.pe.visanetlib.data.model.CardHolder;
import lib.visanet.com.pe.visanetlib.data.model.CyberSource;
import lib.visanet.com.pe.visanetlib.data.model.OrderTransaction;
import lib.visanet.com.pe.visanetlib.data.model.Recurrence;
import lib.visanet.com.pe.visanetlib.data.model.temp.CurrencyConversion;

/**
 * Body of the authorization call.
 */
public class AuthorizationRequest {

    private String terminalId;
    private String channel;
    private boolean terminalUnattended;
    private String captureType;
    private boolean countable;
    /**
     * This CurrencyConversion comes from the temp package, not the model package.
     */
    private CurrencyConversion currencyConversion;
    private Recurrence recurrence;
    private CardHolder cardHolder;
    private OrderTransaction order;
    private CyberSource antifraud;

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setTerminalUnattended(boolean terminalUnattended) {
        this.terminalUnattended = terminalUnattended;
    }

    public void setCaptureType(String captureType) {
        this.captureType = captureType;
    }

    public void setCountable(boolean countable) {
        this.countable = countable;
    }

    public void setCurrencyConversion(CurrencyConversion currencyConversion) {
        this.currencyConversion = currencyConversion;
    }

    public void setRecurrence(Recurrence recurrence) {
        this.recurrence = recurrence;
    }

    public void setCardHolder(CardHolder cardHolder) {
        this.cardHolder = cardHolder;
    }

    public void setOrder(OrderTransaction order) {
        this.order = order;
    }

    public void setAntifraud(CyberSource antifraud) {
        this.antifraud = antifraud;
    }

    @Override
    public String toString() {
        // A new Gson is made on each call; by default Gson leaves null fields out, so unset nested
        // objects do not appear, while the primitive booleans always do.
        return new Gson().toJson(this);
    }
}
