/*
 * Sends a GET for the merchant's configuration and passes the parsed reply, or a ZenroRenError, to
 * the caller's handler. By default the stored token is sent as the Authorization value. In
 * securityKeys mode the stored string is JSON, and only its access token is sent. A failed
 * exchange keeps its HTTP status when there is one; otherwise it is reported as 404. cancel()
 * drops pending requests tagged with this instance.
 */
package lib.visanet.com.pe.visanetlib.data.rest;

import android.content.Context;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;

import lib.visanet.com.pe.visanetlib.ZenroRen;
import lib.visanet.com.pe.visanetlib.data.config.ZenroRenError;
import lib.visanet.com.pe.visanetlib.data.config.ZenroRenObjectResponseHandler;
import lib.visanet.com.pe.visanetlib.data.model.response.SecurityKeysResponse;
import lib.visanet.com.pe.visanetlib.data.repository.ZenroRenConfigurationAPI;
import lib.visanet.com.pe.visanetlib.data.storage.ZenroRenStorage;
import lib.visanet.com.pe.visanetlib.util.VisaNetLog;

/**
 * Fetches the merchant configuration; the token sent depends on ZenroRen.securityKeys.
 */
public class ZenroRenConfigurationRestImpl implements ZenroRenConfigurationAPI {
    /**
     * Log tag for the Log.i call in the securityKeys branch; nothing else in this class uses it.
     */
    private static final String TAG = "ZenroRenConfigurationRes";
    /**
     * Set again on each call made in securityKeys mode and read only within that call, right after
     * parsing.
     */
    private SecurityKeysResponse response;

    @Override
    public <T> void configurationMerchant(final Context context, final ZenroRenObjectResponseHandler<T> handler) {

        // The raw stored value is sent verbatim unless the securityKeys branch below replaces it.
        String token = ZenroRenStorage.getToken(context);
        // An empty ZenroRen.endPointURL falls back to the test host; a null one would throw here.
        String endPointURL = (!ZenroRen.endPointURL.equals("")) ? ZenroRen.endPointURL : System.getProperty("tcs.gateway.url", "https://apitestenv.vnforapps.com/");
        if (ZenroRen.securityKeys) {
            // With security keys the stored token is a JSON SecurityKeysResponse
            String securityKeysJson = ZenroRenStorage.getToken(context);
            // A stored string that is not valid JSON makes fromJson throw JsonSyntaxException.
            // That exception is not caught here, so it leaves this method instead of reaching the
            // handler.
            Gson gson = new Gson();
            // If nothing is stored, Gson returns null and an error is reported instead.
            response = gson.fromJson(securityKeysJson, SecurityKeysResponse.class);
            // Returning here means no request is sent, and this error is the handler's only
            // callback for this call.
            if (response == null) {
                handler.onError(new ZenroRenError(404, "No security keys stored"));
                return;
            }
            // Only a fixed message is logged; the key values are never written out.
            Log.i(TAG, "configurationMerchant: security keys loaded");
            // In this mode the stored string is JSON, not a header value, so the parsed access
            // token takes its place.
            token = response.getAccessToken();
        }

        // The merchant ID is appended directly to the base. A base ending in '/' plus merchant ID
        // 123 gives ...configuration/merchant/123, and without the slash the segments run
        // together.
        AndroidNetworking.get(endPointURL + "api.ecommerce/v2/configuration/merchant/" + ZenroRen.merchantID)
                .addHeaders("Authorization", token)
                .setTag(this)
                .setPriority(Priority.HIGH)
                .build()
                .getAsObject(handler.getResponseClass(), new ParsedRequestListener<T>() {
                    // The library has already parsed the body into handler.getResponseClass(), so
                    // the object is passed on unchanged.
                    @Override
                    public void onResponse(T object) {
                        handler.onSuccess(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        ZenroRenError zenroRenError;
                        // A non-zero code means the server answered with an HTTP status. For
                        // example, a 401 reply becomes ZenroRenError(401, error body).
                        if (anError.getErrorCode() != 0) {
                            VisaNetLog.log("onError errorCode : " + anError.getErrorCode());
                            VisaNetLog.log("onError errorBody : " + anError.getErrorBody());
                            VisaNetLog.log("onError errorDetail : " + anError.getErrorDetail());
                            zenroRenError = new ZenroRenError(anError.getErrorCode(), anError.getErrorBody());
                        } else {
                            // Code 0 means no HTTP status was received, such as on a connection
                            // failure. The library's detail text is reported under 404 instead.
                            VisaNetLog.log("onError  : " + anError);
                            zenroRenError = new ZenroRenError(404, anError.getErrorDetail());
                        }

                        handler.onError(zenroRenError);
                    }
                });
    }

    /**
     * Every call tags its request with this same instance, so one cancel() drops all of them still
     * pending.
     */
    @Override
    public void cancel() {
        AndroidNetworking.cancel(this);
    }
}
