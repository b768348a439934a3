package lib.visanet.com.pe.visanetlib.data.model;

/**
 * Item of the anti-fraud data.
 */
public class CyberSourceItem {
}
