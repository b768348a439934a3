package lib.visanet.com.pe.visanetlib.data.repository;

/**
 * Common base of every API here, so each request in flight can be cancelled.
 */
public interface ZenroRenBaseAPI {
    /**
     * Cancelacion de peticion por API
     */
    void cancel();
}
