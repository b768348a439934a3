package lib.visanet.com.pe.visanetlib.data.model;

import java.io.Serializable;

/**
 * Header of a gateway reply.
 */
public class Header implements Serializable {

    private long ecoreTransactionDate;
    private int millis;
    private String ecoreTransactionUUID;
}
