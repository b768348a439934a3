/*
 * Bundles one currency conversion reply from five types imported from the model package, not the
 * same-named types in the temp package, and stores and returns each part as given. toString joins
 * the parts through their own toString, so a null part prints as null.
 */
package lib.visanet.com.pe.visanetlib.data.model.response;

import lib.visanet.com.pe.visanetlib.data.model.CardConversion;
import lib.visanet.com.pe.visanetlib.data.model.CurrencyConversion;
import lib.visanet.com.pe.visanetlib.data.model.Header;
import lib.visanet.com.pe.visanetlib.data.model.OrderConversion;
import lib.visanet.com.pe.visanetlib.data.model.Terms;

/**
 * Holds the parts of a currency conversion reply from the model package; plain accessors, no
 * validation.
 */
public class CurrencyConversionResponse {
    /**
     * Each field stays null until its setter runs.
     */
    private Header header;
    private CardConversion card;
    private OrderConversion order;
    private CurrencyConversion currencyConversion;
    private Terms terms;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public CardConversion getCard() {
        return card;
    }

    public void setCard(CardConversion card) {
        this.card = card;
    }

    public OrderConversion getOrder() {
        return order;
    }

    public void setOrder(OrderConversion order) {
        this.order = order;
    }

    public CurrencyConversion getCurrencyConversion() {
        return currencyConversion;
    }

    public void setCurrencyConversion(CurrencyConversion currencyConversion) {
        this.currencyConversion = currencyConversion;
    }

    public Terms getTerms() {
        return terms;
    }

    public void setTerms(Terms terms) {
        this.terms = terms;
    }

    /**
     * The label printed is "Terms", not this class name, so log lines for this object begin with
     * "Terms{".
     */
    @Override
    public String toString() {
        // Header and Terms in the model package declare no toString, so those parts print in
        // Object's default form, class name and hash code, rather than their field values.
        return
                "Terms{" +
                        "header=" + header +
                        ", card=" + card +
                        ", order=" + order +
                        ", currencyConversion=" + currencyConversion +
                        ", terms=" + terms +
                        "}";
    }
}
