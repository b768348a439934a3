package lib.visanet.com.pe.visanetlib.data.model;

/**
 * Billing address of an order or of the anti-fraud data.
 */
public class Address {

    /**
     * Values are stored as given, null included.
     */
    private String city;
    private String country;

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
