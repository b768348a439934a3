/*
 * Plain bean for a gateway user. It holds the user token id, the name and the email, plus the
 * saved cards as a list of CardSummaryToken reached through getAliases and setAliases.
 */
package pe.com.zenroren.api.tokenization.model;

import java.util.ArrayList;

/**
 * User of the gateway with the cards saved under its aliases.
 */
public class UserToken {
    private String userTokenId;
    private String firstName;
    private String lastName;
    private String email;
    /**
     * Null until setAliases is called. getAliases returns this same list object, so changes a
     * caller makes to it change this user.
     */
    private ArrayList<CardSummaryToken> aliases;

    public void setUserTokenId(String userTokenId) {
        this.userTokenId = userTokenId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public ArrayList<CardSummaryToken> getAliases() {
        return aliases;
    }

    public void setAliases(ArrayList<CardSummaryToken> aliases) {
        this.aliases = aliases;
    }
}
