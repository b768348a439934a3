/*
 * Provides the security token used to authorize later calls, either straight from
 * ZenroRen.securityToken or by a Basic-authenticated GET to the v1 security endpoint, whose
 * response body is returned unchanged. The result always reaches the handler as a string. Errors
 * map to a ZenroRenError with the server status, or 404 when no response came back.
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
import lib.visanet.com.pe.visanetlib.data.repository.ZenroRenSecurityAPI;
import lib.visanet.com.pe.visanetlib.util.VisaNetLog;

/**
 * Supplies a security token, reusing ZenroRen.securityToken when one is set instead of calling the
 * server.
 */
public class ZenroRenSecurityRestImpl implements ZenroRenSecurityAPI {
    @Override
    public void security(final ZenroRenStringResponseHandler handler) {
        // A non-empty preset token skips the network entirely. In that case onSuccess runs
        // synchronously before security() returns, rather than from the library's response
        // callback.
        if(!ZenroRen.securityToken.equals("")) {
            handler.onSuccess(ZenroRen.securityToken);
        }else {
            // These are the same Basic credentials as the keys call, so username and password must
            // be set before any request goes out on this path.
            String credentials = ZenroRen.username + ":" + ZenroRen.password;
            byte[] credentialBytes = credentials.getBytes();

            AndroidNetworking.get((!ZenroRen.endPointURL.equals("") ? ZenroRen.endPointURL : System.getProperty("tcs.gateway.url", "https://apitestenv.vnforapps.com/")) + "api.security/v1/security")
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

                            // A non-zero code means a server response exists, so its status and
                            // body are forwarded.
                            if (error.getErrorCode() != 0) {
                                VisaNetLog.log("onError errorCode : " + error.getErrorCode());
                                VisaNetLog.log("onError errorBody : " + error.getErrorBody());
                                VisaNetLog.log("onError errorDetail : " + error.getErrorDetail());

                                exception = new ZenroRenError(error.getErrorCode(), error.getErrorBody());
                            } else {
                                VisaNetLog.log("onError  : " + error);
                                exception = new ZenroRenError(404, error.getErrorDetail());
                            }
                            handler.onError(exception);
                        }
                    });
        }
    }

    @Override
    public void cancel() {
        // On the preset-token path no request was started, so this has nothing to cancel.
        AndroidNetworking.cancel(this);
    }
}
