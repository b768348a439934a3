/*
 * Removes a stored card by sending a DELETE with a JSON RemoveByTokenRequest body for
 * ZenroRen.merchantID. The handler's onSuccess receives the reply as a plain String. Failures
 * become a ZenroRenError. That error keeps the server's status and body, or carries 404 and the
 * library's detail text when no status came back. cancel() drops pending requests tagged with this
 * instance.
 */
package lib.visanet.com.pe.visanetlib.data.rest;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import lib.visanet.com.pe.visanetlib.ZenroRen;
import lib.visanet.com.pe.visanetlib.data.config.ZenroRenError;
import lib.visanet.com.pe.visanetlib.data.config.ZenroRenObjectResponseHandler;
import lib.visanet.com.pe.visanetlib.data.model.request.RemoveByTokenRequest;
import lib.visanet.com.pe.visanetlib.data.repository.ZenroRenRemoveByTokenAPI;
import lib.visanet.com.pe.visanetlib.data.storage.ZenroRenStorage;
import lib.visanet.com.pe.visanetlib.util.VisaNetLog;

public class ZenroRenRemoveByTokenRestImpl implements ZenroRenRemoveByTokenAPI {
    /**
     * The handler is raw and T is unused, so onSuccess gets the response String whatever type the
     * handler declares.
     */
    @Override
    public <T> void removeByToken(Context context, RemoveByTokenRequest body, final ZenroRenObjectResponseHandler handler) {

        // An empty ZenroRen.endPointURL falls back to the test host; a null one would throw here.
        String endPointURL = (!ZenroRen.endPointURL.equals("")) ? ZenroRen.endPointURL : System.getProperty("tcs.gateway.url", "https://apitestenv.vnforapps.com/");

        // Unlike a plain DELETE, this request carries a JSON body identifying the card. With
        // merchant 123 and a base ending in '/', the URL ends in remove/123.
        AndroidNetworking.delete(endPointURL + "api.ecommerce/v2/card/management/remove/" + ZenroRen.merchantID)
                .addHeaders("Authorization", ZenroRenStorage.getAccessToken(context))
                .addHeaders("Content-Type", "application/json")
                .setTag(this)
                .addApplicationJsonBody(body).setPriority(Priority.HIGH).build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // The raw response text is passed on without parsing.
                        handler.onSuccess(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        ZenroRenError zenroRenError;
                        // A non-zero code is the server's HTTP status. For example, a 401 reply
                        // becomes ZenroRenError(401, error body).
                        if (anError.getErrorCode() != 0) {
                            VisaNetLog.log("onError errorCode : " + anError.getErrorCode());
                            VisaNetLog.log("onError errorBody : " + anError.getErrorBody());
                            VisaNetLog.log("onError errorDetail : " + anError.getErrorDetail());
                            zenroRenError = new ZenroRenError(anError.getErrorCode(), anError.getErrorBody());
                        } else {
                            // Code 0 means no status was received. The library's detail text is
                            // reported under code 404.
                            VisaNetLog.log("onError  : " + anError);
                            zenroRenError = new ZenroRenError(404, anError.getErrorDetail());
                        }

                        // The handler gets exactly this one error callback for the failed request.
                        handler.onError(zenroRenError);
                    }
                });
    }

    /**
     * Drops every pending removal this instance has tagged.
     */
    @Override
    public void cancel() {
        AndroidNetworking.cancel(this);
    }
}
