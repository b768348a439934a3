/*
 * Callback receiving either a raw string response or an error.
 */
package lib.visanet.com.pe.visanetlib.data.config;

public interface ZenroRenStringResponseHandler {

    void onSuccess(String response);

    void onError(ZenroRenError error);

}
