package lib.visanet.com.pe.visanetlib.data.repository;

import android.content.Context;

import lib.visanet.com.pe.visanetlib.data.config.ZenroRenObjectResponseHandler;
import lib.visanet.com.pe.visanetlib.data.model.request.ValidationRequest;

/**
 * Contract for validating a token with a ValidationRequest, with the outcome delivered to the
 * handler.
 */
public interface ZenroRenValidateAPI extends ZenroRenBaseAPI {
    /**
     * Validacion de TOKEN
     *
     * @param context
     * @param body
     * @param handler
     * @param <T>
     */
    <T> void validate(Context context, ValidationRequest body, ZenroRenObjectResponseHandler<T> handler);


}
