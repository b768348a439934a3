/*
 * Turns a JSON response text into a plain object holding an error code and message, transaction
 * identifiers and timing, merchant, user token and alias, plus a string map taken from the nested
 * "data" object. All parsing happens in the constructor, which fills the fields through the public
 * setters. After that the class is a mutable holder whose getters and setters can be called in any
 * order.
 */
package pe.com.zenroren.api.tokenization.model;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CardTransactionResponse {
    private int errorCode;
    private String errorMessage;
    private String externalTransactionId;
    /**
     * Holds each key of the nested "data" object with its value as text; setData can replace the
     * whole map, null included.
     */
    private HashMap<String, String> data;
    private long transactionDateTime;
    private long transactionDuration;
    private String transactionUUID;

    private String merchantId;
    private String userTokenId;
    private String aliasName;

    /**
     * Parses the whole response in one pass. A missing or mistyped field among the nine read
     * with opt* keeps its own default (0 or null) without stopping the others; only a malformed
     * document throws JSONException, which is printed.
     */
    public CardTransactionResponse(String jsonString) {
        // Created before the try, so getData returns an empty map rather than null when the input
        // is malformed or has no data object.
        this.data = new HashMap<>();
        try {
            // This is the only call in the try that throws, and it runs before any setter, so a
            // malformed string leaves every field at 0 or null and the map empty.
            JSONObject json = new JSONObject(jsonString);
            this.setErrorCode(json.optInt("errorCode"));
            // The null fallback makes an absent key read as null rather than as the empty string
            // that the one-argument optString would give.
            this.setErrorMessage(json.optString("errorMessage", null));
            this.setTransactionUUID(json.optString("transactionUUID", null));
            this.setExternalTransactionId(json.optString("externalTransactionId", null));
            this.setTransactionDateTime(json.optLong("transactionDateTime"));
            this.setTransactionDuration(json.optLong("transactionDuration"));
            this.setMerchantId(json.optString("merchantId", null));
            this.setUserTokenId(json.optString("userTokenId", null));
            this.setAliasName(json.optString("aliasName", null));

            // Aqui se piensa crear / parsear el DataMap
            JSONObject dataObject = json.optJSONObject("data");
            // optJSONObject returns null when "data" is absent or is not an object, such as an
            // array or a string, and then the map simply stays empty.
            if(dataObject != null) {
                Iterator<String> it = dataObject.keys();
                while(it.hasNext()) {
                    String key = it.next();
                    // optString turns numeric or nested values into text, so the whole map is filled.
                    String value = dataObject.optString(key, null);
                    // Keys are unique within a JSON object, so no entry overwrites another here.
                    this.getData().put(key, value);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getExternalTransactionId() {
        return externalTransactionId;
    }

    public void setExternalTransactionId(String externalTransactionId) {
        this.externalTransactionId = externalTransactionId;
    }

    public long getTransactionDateTime() {
        return transactionDateTime;
    }

    public void setTransactionDateTime(long transactionDateTime) {
        this.transactionDateTime = transactionDateTime;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public HashMap<String, String> getData() {
        return data;
    }

    public void setData(HashMap<String, String> data) {
        this.data = data;
    }

    public String getUserTokenId() {
        return userTokenId;
    }

    public void setUserTokenId(String userTokenId) {
        this.userTokenId = userTokenId;
    }

    public long getTransactionDuration() {
        return transactionDuration;
    }

    public void setTransactionDuration(long transactionDuration) {
        this.transactionDuration = transactionDuration;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getTransactionUUID() {
        return transactionUUID;
    }

    public void setTransactionUUID(String transactionUUID) {
        this.transactionUUID = transactionUUID;
    }
}
