// Stand-in for the Facebook SDK's GraphResponse: the answer of a stand-in GraphRequest.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject objeto;
    private final FacebookException error;

    GraphResponse(JSONObject objeto, FacebookException error) {
        this.objeto = objeto;
        this.error = error;
    }

    /**
     * The SDK's getError returns a FacebookRequestError, not an exception.
     */
    public FacebookException getError() {
        return error;
    }

    @Override
    public String toString() {
        return "{GraphResponse: " + objeto + ", error: " + error + "}";
    }
}
