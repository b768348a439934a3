/*
 * Holds a flat set of string properties, grouped by name prefix into billing, bank, travel, fund
 * transfer, invoice header and shipping values, plus a free-form string map and a list of
 * CyberSourceItem objects. Callers build an instance with the no-argument constructor, fill it
 * through the setters, and read the same values back through the matching getters. No method
 * checks, trims or converts a value, so null, empty or malformed strings pass through unchanged.
 * The map and the list start empty and are handed out by reference, so callers may fill them in
 * place. toString renders every field except the item list on one line.
 */
package lib.visanet.com.pe.visanetlib.data.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fully mutable, with no synchronization, so an instance that is written while another thread
 * reads it needs outside coordination; there is no equals or hashCode override, so two instances
 * with identical values still compare unequal.
 */
public class CyberSource {

    /**
     * Like every String field here it starts as null and stays null until its setter runs;
     * toString then prints it inside quotes, e.g. deviceFingerprintId='null', so an unset value
     * cannot be told apart from the literal text null in that output.
     */
    private String deviceFingerprintId;
    /**
     * The first five billTo_ values; toString emits fields strictly in declaration order, so city
     * appears before street1 and state closes this run.
     */
    private String billTo_city;
    private String billTo_street1;
    private String billTo_country;
    private String billTo_postalCode;
    private String billTo_state;

    /**
     * Second run of billTo_ values; in toString they follow billTo_state and come before the
     * bankInfo_ group, matching this declaration order.
     */
    private String billTo_customerID;
    private String billTo_customerPassword;
    private String billTo_dateOfBirth;
    private String billTo_domainName;
    private String billTo_hostname;
    private String billTo_httpBrowserCookiesAccepted;
    private String billTo_httpBrowserEmail;
    private String billTo_httpBrowserType;
    private String billTo_ipNetworkAddress;
    private String billTo_personalID;
    private String billTo_phoneNumber;
    private String billTo_street2;

    /**
     * Seven bankInfo_ values with no relation enforced among them; setting one leaves the others
     * null.
     */
    private String bankInfo_address;
    private String bankInfo_bankCode;
    private String bankInfo_name;
    private String bankInfo_branchCode;
    private String bankInfo_city;
    private String bankInfo_country;
    private String bankInfo_swiftCode;

    /**
     * Five values under one decisionManager_travelData_ prefix; with a single leg origin field and
     * a single leg destination field, one instance holds at most one leg.
     */
    private String decisionManager_travelData_completeRoute;
    private String decisionManager_travelData_departureDateTime;
    private String decisionManager_travelData_journeyType;
    private String decisionManager_travelData_leg_destination;
    private String decisionManager_travelData_leg_origin;

    /**
     * accountNumber, bankCheckDigit and iban are stored independently; nothing here derives one
     * from another or checks that they agree.
     */
    private String fundTransfer_accountName;
    private String fundTransfer_accountNumber;
    private String fundTransfer_bankCheckDigit;
    private String fundTransfer_iban;

    /**
     * Held as a String, not a boolean, so any text is accepted and callers must agree on which
     * values they use.
     */
    private String invoiceHeader_isGitt;

    /**
     * Ten shipTo_ values, set independently of the billTo_ group; no value is copied from billing
     * to shipping inside this class.
     */
    private String shipTo_firstName;
    private String shipTo_lastName;
    private String shipTo_phoneNumber;
    private String shipTo_city;
    private String shipTo_country;
    private String shipTo_postalCode;
    private String shipTo_state;
    private String shipTo_street1;
    private String shipTo_street2;
    private String shipTo_shippingMethod;


    /**
     * Created at construction so getMerchantDefineData returns a usable empty map before any
     * setter call; a repeated key replaces the earlier value under HashMap rules, and HashMap also
     * accepts a null key or null values.
     */
    private HashMap<String,String> merchantDefineData = new HashMap<>();
    /**
     * Also created empty at construction; ArrayList keeps insertion order and allows duplicates.
     * Unlike the map, this list is left out of toString.
     */
    private ArrayList<CyberSourceItem> items = new ArrayList<>();


    /**
     * Leaves every String field null; only the two field initializers above run, so a fresh
     * instance has an empty map and an empty list.
     */
    public CyberSource() {
    }

    /**
     * Returns the stored value, or null when the setter was never called; no getter in this class
     * substitutes a default.
     */
    public String getDeviceFingerprintId() {
        return deviceFingerprintId;
    }

    /**
     * Stores the argument as given; like every setter here it accepts null or empty text and does
     * no format check.
     */
    public void setDeviceFingerprintId(String deviceFingerprintId) {
        this.deviceFingerprintId = deviceFingerprintId;
    }

    public String getBillTo_city() {
        return billTo_city;
    }

    public void setBillTo_city(String billTo_city) {
        this.billTo_city = billTo_city;
    }

    public String getBillTo_street1() {
        return billTo_street1;
    }

    public void setBillTo_street1(String billTo_street1) {
        this.billTo_street1 = billTo_street1;
    }

    public String getBillTo_country() {
        return billTo_country;
    }

    public void setBillTo_country(String billTo_country) {
        this.billTo_country = billTo_country;
    }

    public String getBillTo_postalCode() {
        return billTo_postalCode;
    }

    public void setBillTo_postalCode(String billTo_postalCode) {
        this.billTo_postalCode = billTo_postalCode;
    }

    public String getBillTo_state() {
        return billTo_state;
    }

    public void setBillTo_state(String billTo_state) {
        this.billTo_state = billTo_state;
    }

    public String getBillTo_customerID() {
        return billTo_customerID;
    }

    public void setBillTo_customerID(String billTo_customerID) {
        this.billTo_customerID = billTo_customerID;
    }

    public String getBillTo_customerPassword() {
        return billTo_customerPassword;
    }

    public void setBillTo_customerPassword(String billTo_customerPassword) {
        this.billTo_customerPassword = billTo_customerPassword;
    }

    public String getBillTo_dateOfBirth() {
        return billTo_dateOfBirth;
    }

    public void setBillTo_dateOfBirth(String billTo_dateOfBirth) {
        this.billTo_dateOfBirth = billTo_dateOfBirth;
    }

    public String getBillTo_domainName() {
        return billTo_domainName;
    }

    public void setBillTo_domainName(String billTo_domainName) {
        this.billTo_domainName = billTo_domainName;
    }

    public String getBillTo_hostname() {
        return billTo_hostname;
    }

    public void setBillTo_hostname(String billTo_hostname) {
        this.billTo_hostname = billTo_hostname;
    }

    public String getBillTo_httpBrowserCookiesAccepted() {
        return billTo_httpBrowserCookiesAccepted;
    }

    public void setBillTo_httpBrowserCookiesAccepted(String billTo_httpBrowserCookiesAccepted) {
        this.billTo_httpBrowserCookiesAccepted = billTo_httpBrowserCookiesAccepted;
    }

    public String getBillTo_httpBrowserEmail() {
        return billTo_httpBrowserEmail;
    }

    public void setBillTo_httpBrowserEmail(String billTo_httpBrowserEmail) {
        this.billTo_httpBrowserEmail = billTo_httpBrowserEmail;
    }

    public String getBillTo_httpBrowserType() {
        return billTo_httpBrowserType;
    }

    public void setBillTo_httpBrowserType(String billTo_httpBrowserType) {
        this.billTo_httpBrowserType = billTo_httpBrowserType;
    }

    public String getBillTo_ipNetworkAddress() {
        return billTo_ipNetworkAddress;
    }

    public void setBillTo_ipNetworkAddress(String billTo_ipNetworkAddress) {
        this.billTo_ipNetworkAddress = billTo_ipNetworkAddress;
    }

    public String getBillTo_personalID() {
        return billTo_personalID;
    }

    public void setBillTo_personalID(String billTo_personalID) {
        this.billTo_personalID = billTo_personalID;
    }

    public String getBillTo_phoneNumber() {
        return billTo_phoneNumber;
    }

    public void setBillTo_phoneNumber(String billTo_phoneNumber) {
        this.billTo_phoneNumber = billTo_phoneNumber;
    }

    public String getBillTo_street2() {
        return billTo_street2;
    }

    public void setBillTo_street2(String billTo_street2) {
        this.billTo_street2 = billTo_street2;
    }

    public String getBankInfo_address() {
        return bankInfo_address;
    }

    public void setBankInfo_address(String bankInfo_address) {
        this.bankInfo_address = bankInfo_address;
    }

    public String getBankInfo_bankCode() {
        return bankInfo_bankCode;
    }

    public void setBankInfo_bankCode(String bankInfo_bankCode) {
        this.bankInfo_bankCode = bankInfo_bankCode;
    }

    public String getBankInfo_name() {
        return bankInfo_name;
    }

    public void setBankInfo_name(String bankInfo_name) {
        this.bankInfo_name = bankInfo_name;
    }

    public String getBankInfo_branchCode() {
        return bankInfo_branchCode;
    }

    public void setBankInfo_branchCode(String bankInfo_branchCode) {
        this.bankInfo_branchCode = bankInfo_branchCode;
    }

    public String getBankInfo_city() {
        return bankInfo_city;
    }

    public void setBankInfo_city(String bankInfo_city) {
        this.bankInfo_city = bankInfo_city;
    }

    public String getBankInfo_country() {
        return bankInfo_country;
    }

    public void setBankInfo_country(String bankInfo_country) {
        this.bankInfo_country = bankInfo_country;
    }

    public String getBankInfo_swiftCode() {
        return bankInfo_swiftCode;
    }

    public void setBankInfo_swiftCode(String bankInfo_swiftCode) {
        this.bankInfo_swiftCode = bankInfo_swiftCode;
    }

    public String getDecisionManager_travelData_completeRoute() {
        return decisionManager_travelData_completeRoute;
    }

    public void setDecisionManager_travelData_completeRoute(String decisionManager_travelData_completeRoute) {
        this.decisionManager_travelData_completeRoute = decisionManager_travelData_completeRoute;
    }

    public String getDecisionManager_travelData_departureDateTime() {
        return decisionManager_travelData_departureDateTime;
    }

    /**
     * Kept as plain text, not parsed into a date type, so its format is whatever the caller
     * supplies and nothing here compares or validates it.
     */
    public void setDecisionManager_travelData_departureDateTime(String decisionManager_travelData_departureDateTime) {
        this.decisionManager_travelData_departureDateTime = decisionManager_travelData_departureDateTime;
    }

    public String getDecisionManager_travelData_journeyType() {
        return decisionManager_travelData_journeyType;
    }

    public void setDecisionManager_travelData_journeyType(String decisionManager_travelData_journeyType) {
        this.decisionManager_travelData_journeyType = decisionManager_travelData_journeyType;
    }

    public String getDecisionManager_travelData_leg_destination() {
        return decisionManager_travelData_leg_destination;
    }

    public void setDecisionManager_travelData_leg_destination(String decisionManager_travelData_leg_destination) {
        this.decisionManager_travelData_leg_destination = decisionManager_travelData_leg_destination;
    }

    public String getDecisionManager_travelData_leg_origin() {
        return decisionManager_travelData_leg_origin;
    }

    public void setDecisionManager_travelData_leg_origin(String decisionManager_travelData_leg_origin) {
        this.decisionManager_travelData_leg_origin = decisionManager_travelData_leg_origin;
    }

    public String getFundTransfer_accountName() {
        return fundTransfer_accountName;
    }

    public void setFundTransfer_accountName(String fundTransfer_accountName) {
        this.fundTransfer_accountName = fundTransfer_accountName;
    }

    public String getFundTransfer_accountNumber() {
        return fundTransfer_accountNumber;
    }

    public void setFundTransfer_accountNumber(String fundTransfer_accountNumber) {
        this.fundTransfer_accountNumber = fundTransfer_accountNumber;
    }

    public String getFundTransfer_bankCheckDigit() {
        return fundTransfer_bankCheckDigit;
    }

    public void setFundTransfer_bankCheckDigit(String fundTransfer_bankCheckDigit) {
        this.fundTransfer_bankCheckDigit = fundTransfer_bankCheckDigit;
    }

    public String getFundTransfer_iban() {
        return fundTransfer_iban;
    }

    public void setFundTransfer_iban(String fundTransfer_iban) {
        this.fundTransfer_iban = fundTransfer_iban;
    }

    public String getInvoiceHeader_isGitt() {
        return invoiceHeader_isGitt;
    }

    public void setInvoiceHeader_isGitt(String invoiceHeader_isGitt) {
        this.invoiceHeader_isGitt = invoiceHeader_isGitt;
    }

    public String getShipTo_firstName() {
        return shipTo_firstName;
    }

    /**
     * Setting a name here does not touch any billTo_ value; billing and shipping are filled
     * separately.
     */
    public void setShipTo_firstName(String shipTo_firstName) {
        this.shipTo_firstName = shipTo_firstName;
    }

    public String getShipTo_lastName() {
        return shipTo_lastName;
    }

    public void setShipTo_lastName(String shipTo_lastName) {
        this.shipTo_lastName = shipTo_lastName;
    }

    public String getShipTo_phoneNumber() {
        return shipTo_phoneNumber;
    }

    public void setShipTo_phoneNumber(String shipTo_phoneNumber) {
        this.shipTo_phoneNumber = shipTo_phoneNumber;
    }

    public String getShipTo_city() {
        return shipTo_city;
    }

    public void setShipTo_city(String shipTo_city) {
        this.shipTo_city = shipTo_city;
    }

    public String getShipTo_country() {
        return shipTo_country;
    }

    /**
     * Any string is accepted; no country code list or length rule is applied here or in the
     * billTo_country setter.
     */
    public void setShipTo_country(String shipTo_country) {
        this.shipTo_country = shipTo_country;
    }

    public String getShipTo_postalCode() {
        return shipTo_postalCode;
    }

    public void setShipTo_postalCode(String shipTo_postalCode) {
        this.shipTo_postalCode = shipTo_postalCode;
    }

    public String getShipTo_state() {
        return shipTo_state;
    }

    public void setShipTo_state(String shipTo_state) {
        this.shipTo_state = shipTo_state;
    }

    public String getShipTo_street1() {
        return shipTo_street1;
    }

    public void setShipTo_street1(String shipTo_street1) {
        this.shipTo_street1 = shipTo_street1;
    }

    public String getShipTo_street2() {
        return shipTo_street2;
    }

    public void setShipTo_street2(String shipTo_street2) {
        this.shipTo_street2 = shipTo_street2;
    }

    public String getShipTo_shippingMethod() {
        return shipTo_shippingMethod;
    }

    /**
     * Free-form text like every other field; nothing restricts it to a fixed set of methods.
     */
    public void setShipTo_shippingMethod(String shipTo_shippingMethod) {
        this.shipTo_shippingMethod = shipTo_shippingMethod;
    }

    /**
     * Returns the live map, not a copy: entries put through this reference change this object and
     * show up in toString. After setMerchantDefineData(null) it returns null.
     */
    public HashMap<String, String> getMerchantDefineData() {
        return merchantDefineData;
    }

    /**
     * Replaces the reference outright, so the earlier map is dropped rather than merged; passing
     * null removes the empty-map default, and a later getMerchantDefineData().put then throws
     * NullPointerException.
     */
    public void setMerchantDefineData(HashMap<String, String> merchantDefineData) {
        this.merchantDefineData = merchantDefineData;
    }

    /**
     * Returns the live list, so adding through it grows this object's items without replacing the
     * list; changes made here do not appear in toString.
     */
    public ArrayList<CyberSourceItem> getItems() {
        return items;
    }

    /**
     * Swaps in the given list by reference, discarding the previous one; passing null leaves
     * getItems returning null, and any later add through it throws NullPointerException.
     */
    public void setItems(ArrayList<CyberSourceItem> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation in declaration order, wrapping each String field in
        // single quotes; the map is rendered by HashMap.toString with no fixed entry order, and
        // items is left out. Example: a new instance with only billTo_city set to Lima yields text
        // starting CyberSource{deviceFingerprintId='null', billTo_city='Lima', and ending
        // merchantDefineData={}}.
        return "CyberSource{" +
                "deviceFingerprintId='" + deviceFingerprintId + '\'' +
                ", billTo_city='" + billTo_city + '\'' +
                ", billTo_street1='" + billTo_street1 + '\'' +
                ", billTo_country='" + billTo_country + '\'' +
                ", billTo_postalCode='" + billTo_postalCode + '\'' +
                ", billTo_state='" + billTo_state + '\'' +
                ", billTo_customerID='" + billTo_customerID + '\'' +
                ", billTo_customerPassword='" + billTo_customerPassword + '\'' +
                ", billTo_dateOfBirth='" + billTo_dateOfBirth + '\'' +
                ", billTo_domainName='" + billTo_domainName + '\'' +
                ", billTo_hostname='" + billTo_hostname + '\'' +
                ", billTo_httpBrowserCookiesAccepted='" + billTo_httpBrowserCookiesAccepted + '\'' +
                ", billTo_httpBrowserEmail='" + billTo_httpBrowserEmail + '\'' +
                ", billTo_httpBrowserType='" + billTo_httpBrowserType + '\'' +
                ", billTo_ipNetworkAddress='" + billTo_ipNetworkAddress + '\'' +
                ", billTo_personalID='" + billTo_personalID + '\'' +
                ", billTo_phoneNumber='" + billTo_phoneNumber + '\'' +
                ", billTo_street2='" + billTo_street2 + '\'' +
                ", bankInfo_address='" + bankInfo_address + '\'' +
                ", bankInfo_bankCode='" + bankInfo_bankCode + '\'' +
                ", bankInfo_name='" + bankInfo_name + '\'' +
                ", bankInfo_branchCode='" + bankInfo_branchCode + '\'' +
                ", bankInfo_city='" + bankInfo_city + '\'' +
                ", bankInfo_country='" + bankInfo_country + '\'' +
                ", bankInfo_swiftCode='" + bankInfo_swiftCode + '\'' +
                ", decisionManager_travelData_completeRoute='" + decisionManager_travelData_completeRoute + '\'' +
                ", decisionManager_travelData_departureDateTime='" + decisionManager_travelData_departureDateTime + '\'' +
                ", decisionManager_travelData_journeyType='" + decisionManager_travelData_journeyType + '\'' +
                ", decisionManager_travelData_leg_destination='" + decisionManager_travelData_leg_destination + '\'' +
                ", decisionManager_travelData_leg_origin='" + decisionManager_travelData_leg_origin + '\'' +
                ", fundTransfer_accountName='" + fundTransfer_accountName + '\'' +
                ", fundTransfer_accountNumber='" + fundTransfer_accountNumber + '\'' +
                ", fundTransfer_bankCheckDigit='" + fundTransfer_bankCheckDigit + '\'' +
                ", fundTransfer_iban='" + fundTransfer_iban + '\'' +
                ", invoiceHeader_isGitt='" + invoiceHeader_isGitt + '\'' +
                ", shipTo_firstName='" + shipTo_firstName + '\'' +
                ", shipTo_lastName='" + shipTo_lastName + '\'' +
                ", shipTo_phoneNumber='" + shipTo_phoneNumber + '\'' +
                ", shipTo_city='" + shipTo_city + '\'' +
                ", shipTo_country='" + shipTo_country + '\'' +
                ", shipTo_postalCode='" + shipTo_postalCode + '\'' +
                ", shipTo_state='" + shipTo_state + '\'' +
                ", shipTo_street1='" + shipTo_street1 + '\'' +
                ", shipTo_street2='" + shipTo_street2 + '\'' +
                ", shipTo_shippingMethod='" + shipTo_shippingMethod + '\'' +
                ", merchantDefineData=" + merchantDefineData +
                '}';
    }

}
