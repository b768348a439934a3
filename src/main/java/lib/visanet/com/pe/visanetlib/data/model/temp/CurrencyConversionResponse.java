/*
 * Groups the parts of a currency conversion reply (terms, header, conversion details, card and
 * order) with plain getters and setters and no checks.
 */
package lib.visanet.com.pe.visanetlib.data.model.temp;

import java.io.Serializable;

public class CurrencyConversionResponse implements Serializable {
    private Terms terms;
    private Header header;
    /**
     * Terms, Header, CurrencyConversion, Card and Order are not imported, so all of them resolve
     * to this temp package, not the model package.
     */
    private CurrencyConversion currencyConversion;
    private Card card;
    private Order order;

    public void setTerms(Terms terms) {
        this.terms = terms;
    }

    public Terms getTerms() {
        return terms;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public Header getHeader() {
        return header;
    }

    public void setCurrencyConversion(CurrencyConversion currencyConversion) {
        this.currencyConversion = currencyConversion;
    }

    public CurrencyConversion getCurrencyConversion() {
        return currencyConversion;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public Card getCard() {
        return card;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public Order getOrder() {
        return order;
    }

    @Override
    public String toString() {
        // Each part prints through its own toString inside quotes, so nested values appear as
        // their Terms{...} or Header{...} text, and a missing part prints as 'null'.
        return
                "CurrencyConversionResponse{" +
                        "terms = '" + terms + '\'' +
                        ",header = '" + header + '\'' +
                        ",currencyConversion = '" + currencyConversion + '\'' +
                        ",card = '" + card + '\'' +
                        ",order = '" + order + '\'' +
                        "}";
    }
}
