/*
 * Posts a validation request to the validate endpoint for ZenroRen.merchantID and parses the reply
 * into the handler's response class. When ZenroRen.securityKeys is off, the request goes as plain
 * JSON with the stored token as Authorization. When it is on, the stored token is read as a keys
 * JSON and its access token authorizes the call. The request JSON is then encrypted with the first
 * key and wrapped in a PayloadEncrypted. The request is tagged with this instance so cancel() can
 * abort it.
 */
package lib.visanet.com.pe.visanetlib.data.rest;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;

import lib.visanet.com.pe.visanetlib.ZenroRen;
import lib.visanet.com.pe.visanetlib.data.config.ZenroRenError;
import lib.visanet.com.pe.visanetlib.data.config.ZenroRenObjectResponseHandler;
import lib.visanet.com.pe.visanetlib.data.model.PayloadEncrypted;
import lib.visanet.com.pe.visanetlib.data.model.request.ValidationRequest;
import lib.visanet.com.pe.visanetlib.data.model.response.SecurityKeysResponse;
import lib.visanet.com.pe.visanetlib.data.repository.ZenroRenValidateAPI;
import lib.visanet.com.pe.visanetlib.data.storage.ZenroRenStorage;
import lib.visanet.com.pe.visanetlib.util.VisaNetEncryp;
import lib.visanet.com.pe.visanetlib.util.VisaNetLog;

public class ZenroRenValidateRestImpl implements ZenroRenValidateAPI {

    private static final String TAG = ZenroRenValidateRestImpl.class.getSimpleName();

    private Gson GSON = new Gson();
    /**
     * Each validate call with security keys on overwrites both fields, so calls on one instance
     * share them.
     */
    private PayloadEncrypted encryptedRequest;
    private SecurityKeysResponse response;

    @Override
    public <T> void validate(Context context, ValidationRequest request, final ZenroRenObjectResponseHandler<T> handler) {

        // This defaults to the plain request; only the securityKeys branch swaps in the encrypted
        // envelope.
        Object object = request;

        // With securityKeys off, this stored value is sent unchanged as the Authorization header.
        String token = ZenroRenStorage.getToken(context);
        String url = (!ZenroRen.endPointURL.equals("") ? ZenroRen.endPointURL :System.getProperty("tcs.gateway.url", "https://apitestenv.vnforapps.com/"))+"api.validate/v1/validate/oct/" + ZenroRen.merchantID;

        if (ZenroRen.securityKeys) {
            String gsonRequest = GSON.toJson(request);
            String securityKeysSessionJson = ZenroRenStorage.getToken(context);
            // Nothing stored reports an error; JSON that lacks keys throws, because the keys are
            // used without checks.
            response=GSON.fromJson(securityKeysSessionJson, SecurityKeysResponse.class);
            if (response == null) {
                handler.onError(new ZenroRenError(404, "No security keys stored"));
                return;
            }
            token=response.getAccessToken();
            // Only the first key entry is used: its baseKey and iv encrypt the whole request JSON.
            String encrypted = VisaNetEncryp.encrypt(response.getKeys().get(0).getBaseKey(), response.getKeys().get(0).getIv(), gsonRequest);
            encryptedRequest = new PayloadEncrypted();
            // The key's token is sent with the ciphertext in the envelope, and the envelope, not
            // the request, becomes the body.
            encryptedRequest.setKey(response.getKeys().get(0).getToken());
            encryptedRequest.setPayload(encrypted);
            object = encryptedRequest;
        }

        // Serializes whichever object was chosen above as the JSON body.
        AndroidNetworking.post(url)
                .addHeaders("Authorization", token)
                .addHeaders("Content-Type", "application/json")
                .setTag(this)
                .addApplicationJsonBody(object)
                .setPriority(Priority.HIGH)
                .build()
                .getAsObject(handler.getResponseClass(),new ParsedRequestListener<T>() {

                    @Override
                    public void onResponse(T response) {
                        handler.onSuccess(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        ZenroRenError exception;

                        // Server responses keep their HTTP status and body; a missing response
                        // reports 404 with the library's detail.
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

    @Override
    public void cancel() {
        AndroidNetworking.cancel(this);
    }
}
