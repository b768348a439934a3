/*
 * Mutable holder of alias ID and name, CVV2, user token and a CVV2-request flag; the strings stay
 * null and the flag false until set.
 */
package lib.visanet.com.pe.visanetlib.data.model;

public class Alias {

    private String aliasId;
    private String aliasName;
    private String cvv2;
    private boolean requestCVV2Active;
    private String userToken;

    public String getAliasId() {
        return aliasId;
    }

    public void setAliasId(String aliasId) {
        this.aliasId = aliasId;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    /**
     * The getter and setter use the name requestCVV2 while the field is requestCVV2Active, so
     * bean-style introspection sees a property named requestCVV2.
     */
    public boolean isRequestCVV2() {
        return requestCVV2Active;
    }

    public void setRequestCVV2(boolean requestCVV2) {
        this.requestCVV2Active = requestCVV2;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

}
