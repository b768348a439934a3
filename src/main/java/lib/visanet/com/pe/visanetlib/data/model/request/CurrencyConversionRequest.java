/*
 * Holds the channel, terminal id, card and order of a currency conversion; toString renders it as
 * JSON with Gson, leaving out any field that is still null.
 */
package lib.visanet.com.pe.visanetlib.data.model.request;

import com.google.gson.Gson;

import lib.visanet.com.pe.visanetlib.data.model.CardConversion;
import lib.visanet.com.pe.visanetlib.data.model.OrderConversion;

/**
 * Body of the currency conversion call.
 */
public class CurrencyConversionRequest {

    private String channel;
    private String terminalId;
    /**
     * card uses the CardConversion type and order the OrderConversion type, both from the model
     * package.
     */
    private CardConversion card;
    private OrderConversion order;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setCard(CardConversion card) {
        this.card = card;
    }

    public void setOrder(OrderConversion order) {
        this.order = order;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
