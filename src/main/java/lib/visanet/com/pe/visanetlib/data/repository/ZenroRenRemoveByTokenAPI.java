package lib.visanet.com.pe.visanetlib.data.repository;

import android.content.Context;

import lib.visanet.com.pe.visanetlib.data.config.ZenroRenObjectResponseHandler;
import lib.visanet.com.pe.visanetlib.data.model.request.RemoveByTokenRequest;

/**
 * Contract for deleting a stored card by token; the handler is raw-typed because the result comes
 * back as a string.
 */
public interface ZenroRenRemoveByTokenAPI extends ZenroRenBaseAPI {
    /**
     * Eliminacion de tarjeta por TOKEN
     *
     * @param context
     * @param body
     * @param handler
     * @param <T>
     */
    <T> void removeByToken(Context context, RemoveByTokenRequest body, ZenroRenObjectResponseHandler handler);


}
