package lib.visanet.com.pe.visanetlib.data.model.temp;

/**
 * Order of a currency conversion reply.
 */
public class Order {
}
