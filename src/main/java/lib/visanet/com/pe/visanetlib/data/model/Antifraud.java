/*
 * Mutable holder of anti-fraud data: client IP, device fingerprint ID, a billing Address and
 * merchant key/value pairs, with toString joining all four.
 */
package lib.visanet.com.pe.visanetlib.data.model;

import java.util.HashMap;

public class Antifraud {

    private String                 clientIp;
    private String                 deviceFingerprintId;
    private Address                billingAddress;
    private HashMap<String,String> merchantDefineData;

    /**
     * The map starts empty rather than null so callers can put entries straight into it without a
     * null check; setMerchantDefineData can still replace it, even with null.
     */
    public Antifraud() {
        this.merchantDefineData = new HashMap<>();
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getDeviceFingerprintId() {
        return deviceFingerprintId;
    }

    public void setDeviceFingerprintId(String deviceFingerprintId) {
        this.deviceFingerprintId = deviceFingerprintId;
    }

    public Address getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(Address billingAddress) {
        this.billingAddress = billingAddress;
    }

    /**
     * Returns the stored map itself, so entries a caller adds or removes change this object.
     */
    public HashMap<String, String> getMerchantDefineData() {
        return merchantDefineData;
    }

    public void setMerchantDefineData(HashMap<String, String> merchantDefineData) {
        this.merchantDefineData = merchantDefineData;
    }

    @Override
    public String toString() {
        // billingAddress prints through its own toString, and any null field prints as null.
        return "Antifraud{" +
            "clientIp='" + clientIp + '\'' +
            ", deviceFingerprintId='" + deviceFingerprintId + '\'' +
            ", billingAddress=" + billingAddress +
            ", merchantDefineData=" + merchantDefineData +
            '}';
    }

}
