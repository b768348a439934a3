/*
 * Sends an authorized GET for the cards stored under ZenroRen.merchantID and ZenroRen.userTokenID,
 * and hands the body, parsed into handler.getResponseClass(), to handler.onSuccess. The base URL
 * is ZenroRen.endPointURL when it is not empty; otherwise it is the tcs.gateway.url system
 * property or its built-in default. Each request is tagged with this instance, which is what lets
 * cancel() abort it. Failures are logged and reported to handler.onError.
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
import lib.visanet.com.pe.visanetlib.data.repository.ZenroRenRetrieveTokenListAPI;
import lib.visanet.com.pe.visanetlib.data.storage.ZenroRenStorage;
import lib.visanet.com.pe.visanetlib.util.VisaNetLog;
import lib.visanet.com.pe.visanetlib.util.VisaNetUIHelper;

/**
 * Fetches the stored card tokens for the configured merchant and user, delivering the parsed body
 * or a ZenroRenError to the handler.
 */
public class ZenroRenRetrieveTokenListImpl implements ZenroRenRetrieveTokenListAPI {

    @Override
    public <T> void retrieveTokenList(Context context, final ZenroRenObjectResponseHandler<T> handler) {

        // With endPointURL empty and no property set, merchant M and user U give the default host
        // followed by api.ecommerce/v2/card/management/retrieve/M/U.
        AndroidNetworking.get((!ZenroRen.endPointURL.equals("")  ? ZenroRen.endPointURL : System.getProperty("tcs.gateway.url", "https://apitestenv.vnforapps.com/")) + "api.ecommerce/v2/card/management/retrieve/" + VisaNetUIHelper.noNullString(ZenroRen.merchantID) + "/" + VisaNetUIHelper.noNullString(ZenroRen.userTokenID))
                .addHeaders("Authorization", ZenroRenStorage.getAccessToken(context))
                .setTag(this)
                .setPriority(Priority.HIGH)
                .build()
                .getAsObject(handler.getResponseClass(),new ParsedRequestListener<T>() {

                    @Override
                    public void onResponse(T response) {
                        handler.onSuccess(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        ZenroRenError exception = null;

                        // A non-zero code is the HTTP status of a response the server did send, so
                        // its body is kept. Zero means no response arrived, and only the library's
                        // detail text is available.
                        if(error.getErrorCode() !=0) {
                            VisaNetLog.log("onError errorCode : " + error.getErrorCode());
                            VisaNetLog.log("onError errorBody : " + error.getErrorBody());
                            VisaNetLog.log("onError errorDetail : " + error.getErrorDetail());

                            // The status is logged but not passed on, so both branches report 404.
                            exception = new ZenroRenError(404, error.getErrorBody());
                        }

                        else {
                            VisaNetLog.log("onError  : " + error);
                            exception = new ZenroRenError(404, error.getErrorDetail());
                        }
                        handler.onError(exception);
                    }
                });
    }

    @Override
    public void cancel() {
        AndroidNetworking.cancel(this);
    }
}
