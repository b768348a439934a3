/*
 * Holds the data of a token transaction: channel, merchant, client IP, recurrence, order, alias,
 * card, customer and callback URL, filled only through setters.
 */
package lib.visanet.com.pe.visanetlib.data.model.request;

import lib.visanet.com.pe.visanetlib.data.model.Alias;
import lib.visanet.com.pe.visanetlib.data.model.CardTransaction;
import lib.visanet.com.pe.visanetlib.data.model.Customer;
import lib.visanet.com.pe.visanetlib.data.model.OrderTransaction;
import lib.visanet.com.pe.visanetlib.data.model.Recurrence;

/**
 * Body of the token transaction call.
 */
public class TransactionRequest {

    private String channel;
    private String merchantId;
    private String clientIp;
    private Recurrence recurrence;
    private OrderTransaction order;
    private Alias alias;
    /**
     * A CardTransaction either names a saved card by its token or carries a new card's number,
     * expiry and CVV2.
     */
    private CardTransaction card;
    /**
     * A Customer has the same fields as a CardHolder.
     */
    private Customer customer;
    /**
     * Stored as given; nothing here checks the URL's form.
     */
    private String callbackUrl;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setRecurrence(Recurrence recurrence) {
        this.recurrence = recurrence;
    }

    public void setOrder(OrderTransaction order) {
        this.order = order;
    }

    public void setAlias(Alias alias) {
        this.alias = alias;
    }

    public void setCard(CardTransaction card) {
        this.card = card;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
}
