package lib.visanet.com.pe.visanetlib.data.model;

/**
 * Buyer of a new-card transaction: the same data as a card holder.
 */
public class Customer extends CardHolder {
}
