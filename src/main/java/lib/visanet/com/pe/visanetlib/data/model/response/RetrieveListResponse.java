/*
 * Holds the reply of a saved-card lookup, read-only: a response code and the list of cards, which
 * stays null if never filled.
 */
package lib.visanet.com.pe.visanetlib.data.model.response;

import java.util.List;

import lib.visanet.com.pe.visanetlib.data.model.CardRetrieve;

/**
 * Reply of the saved-card list; responseCode 0 means found.
 */
public class RetrieveListResponse {

    private int responseCode;
    private List<CardRetrieve> cards;

    public int getResponseCode() {
        return responseCode;
    }

    public List<CardRetrieve> getCards() {
        return cards;
    }
}
