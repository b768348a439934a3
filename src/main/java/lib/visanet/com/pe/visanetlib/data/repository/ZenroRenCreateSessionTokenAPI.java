package lib.visanet.com.pe.visanetlib.data.repository;

import android.content.Context;

import lib.visanet.com.pe.visanetlib.data.config.ZenroRenObjectResponseHandler;
import lib.visanet.com.pe.visanetlib.data.model.request.SessionTokenRequest;

/**
 * Contract for requesting a session token; the stored session token is later sent when a
 * transaction is created.
 */
public interface ZenroRenCreateSessionTokenAPI extends ZenroRenBaseAPI {
    /**
     * Construccion de la llamada al Servicio de session
     *
     * @param context
     * @param body
     * @param handler
     * @param <T>
     */
    <T> void createSessionToken(Context context, SessionTokenRequest body, ZenroRenObjectResponseHandler<T> handler);

}
