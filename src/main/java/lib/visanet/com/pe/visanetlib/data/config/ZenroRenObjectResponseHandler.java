/*
 * Callback that names the expected response class, then receives a typed success or an error.
 */
package lib.visanet.com.pe.visanetlib.data.config;

public interface ZenroRenObjectResponseHandler<T> {

    Class getResponseClass();

    void onSuccess(T response);

    void onError(ZenroRenError error);

}
