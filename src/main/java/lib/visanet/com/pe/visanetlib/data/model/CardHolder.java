/*
 * Holds a card holder's identity and contact data; it has setters only, so the values are read by
 * whatever serializes it, such as Gson through AuthorizationRequest.
 */
package lib.visanet.com.pe.visanetlib.data.model;

/**
 * Card holder data sent with an authorization or a validation.
 */
public class CardHolder {

    /**
     * Document type and number are kept as the strings given; no format is checked here.
     */
    private String documentType;
    private String documentNumber;
    private String firstName;
    private String lastName;
    private String email;
    private String phoneNumber;

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
