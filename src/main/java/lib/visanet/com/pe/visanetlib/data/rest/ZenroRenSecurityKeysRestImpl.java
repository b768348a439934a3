/*
 * Asks the security keys endpoint for keys using HTTP Basic credentials built from
 * ZenroRen.username and ZenroRen.password, and returns the raw response body as a string through
 * the handler. The base URL follows the same endPointURL-or-system-property choice as the other
 * calls. The request is tagged with this instance so cancel() can abort it.
 */
package lib.visanet.com.pe.visanetlib.data.rest;

import android.util.Base64;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import lib.visanet.com.pe.visanetlib.ZenroRen;
import lib.visanet.com.pe.visanetlib.data.config.ZenroRenError;
import lib.visanet.com.pe.visanetlib.data.config.ZenroRenStringResponseHandler;
import lib.visanet.com.pe.visanetlib.data.repository.ZenroRenSecurityKeysAPI;
import lib.visanet.com.pe.visanetlib.util.VisaNetLog;

public class ZenroRenSecurityKeysRestImpl implements ZenroRenSecurityKeysAPI {

    @Override
    public void securityKeys(final ZenroRenStringResponseHandler handler) {
        // Basic auth takes user:password in Base64, so user u and password p give the header Basic
        // dTpw. NO_WRAP keeps the value on one line, because a line break would corrupt the
        // header.
        String credentials = ZenroRen.username + ":" + ZenroRen.password;
        byte[] credentialBytes = credentials.getBytes();

        AndroidNetworking.get((!ZenroRen.endPointURL.equals("") ? ZenroRen.endPointURL : System.getProperty("tcs.gateway.url", "https://apitestenv.vnforapps.com/")) + "api.security/v2/security/keys")
                .addHeaders("Authorization", "Basic " + Base64.encodeToString(credentialBytes, Base64.NO_WRAP))
                .setTag(this)
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {

                    @Override
                    public void onResponse(String response) {
                        handler.onSuccess(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        ZenroRenError exception = null;

                        if(error.getErrorCode() !=0) {
                            VisaNetLog.log("onError errorCode : " + error.getErrorCode());
                            VisaNetLog.log("onError errorBody : " + error.getErrorBody());
                            VisaNetLog.log("onError errorDetail : " + error.getErrorDetail());

                            // Unlike the token list call, this keeps the server's real HTTP
                            // status; only a missing response falls back to 404.
                            exception = new ZenroRenError(error.getErrorCode(), error.getErrorBody());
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
