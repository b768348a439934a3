/*
 * Declares a security call without context or body whose result reaches a string-based handler.
 */
package lib.visanet.com.pe.visanetlib.data.repository;

import lib.visanet.com.pe.visanetlib.data.config.ZenroRenStringResponseHandler;

public interface ZenroRenSecurityAPI extends ZenroRenBaseAPI {
    /**
     * Seguridad
     *
     * @param handler
     */
    void security(ZenroRenStringResponseHandler handler);
}
