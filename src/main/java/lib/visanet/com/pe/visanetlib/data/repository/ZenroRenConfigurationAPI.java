/*
 * Declares the merchant-configuration request. The result or a failure goes to the given handler,
 * and cancel() comes from ZenroRenBaseAPI.
 */
package lib.visanet.com.pe.visanetlib.data.repository;

import android.content.Context;

import lib.visanet.com.pe.visanetlib.data.config.ZenroRenObjectResponseHandler;

public interface ZenroRenConfigurationAPI extends ZenroRenBaseAPI {
    /**
     * Configuracion comercio
     *
     * @param context
     * @param handler
     * @param <T>
     */
    <T> void configurationMerchant(Context context, ZenroRenObjectResponseHandler<T> handler);
}
