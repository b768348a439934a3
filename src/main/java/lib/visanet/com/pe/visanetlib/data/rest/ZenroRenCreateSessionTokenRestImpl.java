/*
 * Requests a session token and passes the reply, parsed into the handler's response class, to
 * handler.onSuccess. Any failure becomes a ZenroRenError. The error keeps the server's status and
 * body when the server answered. When it did not, the error carries 404 and the library's detail
 * text. Because requests are tagged with this instance, cancel() stops any still pending.
 */
package lib.visanet.com.pe.visanetlib.data.rest;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;

import lib.visanet.com.pe.visanetlib.ZenroRen;
import lib.visanet.com.pe.visanetlib.data.config.ZenroRenError;
import lib.visanet.com.pe.visanetlib.data.config.ZenroRenObjectResponseHandler;
import lib.visanet.com.pe.visanetlib.data.model.request.SessionTokenRequest;
import lib.visanet.com.pe.visanetlib.data.repository.ZenroRenCreateSessionTokenAPI;
import lib.visanet.com.pe.visanetlib.data.storage.ZenroRenStorage;
import lib.visanet.com.pe.visanetlib.util.VisaNetLog;

/**
 * Requests a session token for ZenroRen.merchantID using the stored Authorization token.
 */
public class ZenroRenCreateSessionTokenRestImpl implements ZenroRenCreateSessionTokenAPI {

    /**
     * The stored access token is sent without any check. If the server rejects it, that status
     * comes back through onError.
     */
    @Override
    public <T> void createSessionToken(Context context, SessionTokenRequest body, final ZenroRenObjectResponseHandler<T> handler) {

        // An empty ZenroRen.endPointURL falls back to the test host; a null one would throw here.
        String endPointURL = (!ZenroRen.endPointURL.equals("")) ? ZenroRen.endPointURL : System.getProperty("tcs.gateway.url", "https://apitestenv.vnforapps.com/");

        // Merchant ID 123 and a base ending in '/' give ...ecommerce/token/session/123. The body
        // is sent as JSON, and Content-Type is also set explicitly.
        AndroidNetworking.post(endPointURL + "api.ecommerce/v2/ecommerce/token/session/" + ZenroRen.merchantID)
                .setTag(this)
                .addHeaders("Authorization", ZenroRenStorage.getAccessToken(context))
                .addHeaders("Content-Type", "application/json")
                .addApplicationJsonBody(body).setPriority(Priority.HIGH).build()
                .getAsObject(handler.getResponseClass(), new ParsedRequestListener<T>() {
                    @Override
                    public void onResponse(T object) {
                        // The object arrives already converted to handler.getResponseClass() by
                        // the library.
                        handler.onSuccess(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        ZenroRenError zenroRenError;
                        // A non-zero code is the HTTP status the server returned. For example, a
                        // 400 reply yields ZenroRenError(400, error body).
                        if (anError.getErrorCode() != 0) {
                            VisaNetLog.log("onError errorCode : " + anError.getErrorCode());
                            VisaNetLog.log("onError errorBody : " + anError.getErrorBody());
                            VisaNetLog.log("onError errorDetail : " + anError.getErrorDetail());
                            zenroRenError = new ZenroRenError(anError.getErrorCode(), anError.getErrorBody());
                        } else {
                            // Code 0 means no response status was received. The library's detail
                            // text stands in as the message, under 404.
                            VisaNetLog.log("onError  : " + anError);
                            zenroRenError = new ZenroRenError(404, anError.getErrorDetail());
                        }

                        // Both branches converge here, so the handler gets one onError per failed
                        // request.
                        handler.onError(zenroRenError);
                    }
                });
    }

    /**
     * Drops every pending request that this instance tagged.
     */
    @Override
    public void cancel() {
        AndroidNetworking.cancel(this);
    }
}
