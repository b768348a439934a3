/*
 * Declares the security-keys call; it needs no context and reports through a string-based handler.
 */
package lib.visanet.com.pe.visanetlib.data.repository;

import lib.visanet.com.pe.visanetlib.data.config.ZenroRenStringResponseHandler;

public interface ZenroRenSecurityKeysAPI extends ZenroRenBaseAPI {
    /**
     * Seguridad
     *
     * @param handler
     */
    void securityKeys(ZenroRenStringResponseHandler handler);
}
