/*
 * Holds the data of a card validation: channel, capture type, terminal, order, card and card
 * holder, set only through setters.
 */
package lib.visanet.com.pe.visanetlib.data.model.request;

import lib.visanet.com.pe.visanetlib.data.model.Card;
import lib.visanet.com.pe.visanetlib.data.model.CardHolder;
import lib.visanet.com.pe.visanetlib.data.model.OrderTransaction;

/**
 * Body of the card validation call.
 */
public class ValidationRequest {

    private String channel;
    private String captureType;
    private String terminalId;
    /**
     * order reuses OrderTransaction, the same type that transactions and authorizations use.
     */
    private OrderTransaction order;
    /**
     * card is the model package's Card, not the temp package's Card with its bin and last four
     * digits.
     */
    private Card card;
    private CardHolder cardHolder;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCaptureType(String captureType) {
        this.captureType = captureType;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setOrder(OrderTransaction order) {
        this.order = order;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public void setCardHolder(CardHolder cardHolder) {
        this.cardHolder = cardHolder;
    }
}
