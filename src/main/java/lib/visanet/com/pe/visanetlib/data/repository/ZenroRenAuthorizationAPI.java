package lib.visanet.com.pe.visanetlib.data.repository;

import android.content.Context;

import lib.visanet.com.pe.visanetlib.data.config.ZenroRenObjectResponseHandler;
import lib.visanet.com.pe.visanetlib.data.model.request.AuthorizationRequest;

/**
 * Contract for the call that posts an AuthorizationRequest; the result or a ZenroRenError goes to
 * the handler.
 */
public interface ZenroRenAuthorizationAPI extends ZenroRenBaseAPI {

    /**
     * Construccion de la llamada al Servicio de autorizacion
     *
     * @param context
     * @param body
     * @param handler
     * @param <T>
     */
    <T> void authorization(Context context, AuthorizationRequest body, ZenroRenObjectResponseHandler<T> handler);
}
