package lib.visanet.com.pe.visanetlib.data.rest;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;

import lib.visanet.com.pe.visanetlib.ZenroRen;
import lib.visanet.com.pe.visanetlib.data.config.ZenroRenError;
import lib.visanet.com.pe.visanetlib.data.config.ZenroRenObjectResponseHandler;
import lib.visanet.com.pe.visanetlib.data.model.request.AuthorizationRequest;
import lib.visanet.com.pe.visanetlib.data.repository.ZenroRenAuthorizationAPI;
import lib.visanet.com.pe.visanetlib.data.storage.ZenroRenStorage;
import lib.visanet.com.pe.visanetlib.util.VisaNetLog;

/**
 * Posts an authorization for ZenroRen.merchantID and parses the reply into the handler's response
 * class.
 */
public class ZenroRenAuthorizationRestImpl implements ZenroRenAuthorizationAPI {

    private static final String TAG = "ZenroRenAuthorizationRes";

    @Override
    public <T> void authorization(final Context context, AuthorizationRequest body, final ZenroRenObjectResponseHandler<T> handler) {

        // An empty ZenroRen.endPointURL falls back to the test host; a null one would throw here,
        // because equals is called on it.
        String endPointURL = (!ZenroRen.endPointURL.equals("")) ? ZenroRen.endPointURL : System.getProperty("tcs.gateway.url", "https://apitestenv.vnforapps.com/");
        // This writes the whole request body to the log.
        VisaNetLog.log("Cybert  : " + body.toString());

        // Tagging with this instance is what lets cancel() find the request; the access token is
        // sent as the Authorization header.
        AndroidNetworking.post(endPointURL + "api.authorization/v3/authorization/mobile/" + ZenroRen.merchantID)
                .addHeaders("Authorization", ZenroRenStorage.getAccessToken(context))
                .setTag(this)
                .addApplicationJsonBody(body).setPriority(Priority.HIGH).build()
                .getAsObject(handler.getResponseClass(), new ParsedRequestListener<T>() {
                    @Override
                    public void onResponse(T object) {
                        handler.onSuccess(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        ZenroRenError zenroRenError;
                        // A code of 0 means no HTTP status came back, as with a network failure,
                        // so there is no error body to pass on.
                        if (anError.getErrorCode() != 0) {
                            zenroRenError = new ZenroRenError(anError.getErrorCode(), anError.getErrorBody());
                        } else {
                            VisaNetLog.log("onError  : " + anError);
                            // Failures without a status are reported as 404 carrying the error
                            // detail, so callers cannot tell them apart from a real 404.
                            zenroRenError = new ZenroRenError(404, anError.getErrorDetail());
                        }
                        handler.onError(zenroRenError);
                    }
                });
    }


    /**
     * Cancels only the requests tagged with this instance.
     */
    @Override
    public void cancel() {
        AndroidNetworking.cancel(this);
    }
}
