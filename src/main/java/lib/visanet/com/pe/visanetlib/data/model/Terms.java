package lib.visanet.com.pe.visanetlib.data.model;

/**
 * Terms of a currency conversion reply.
 */
public class Terms {
}
