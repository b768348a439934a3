/*
 * Collects payment-form settings from a caller's key/value map into public static fields, then
 * hands off to an authorization or validation screen. Each public entry point runs parseData
 * first, then sets formulario to 1 (authorization) or 2 (validation), then calls the matching
 * activity's startZenroRen with the freshly parsed amount. parseData overwrites each settings
 * field, either with the map's value or with a default, so every call replaces whatever an earlier
 * call stored. The nested enums turn the map's text values into typed choices by trimming and
 * lowercasing the input before comparing.
 */
package lib.visanet.com.pe.visanetlib;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import lib.visanet.com.pe.visanetlib.presentation.custom.ZenroRenViewAuthorizationCustom;
import lib.visanet.com.pe.visanetlib.presentation.custom.ZenroRenViewValidateCustom;
import lib.visanet.com.pe.visanetlib.presentation.ui.ZenroRenAuthorizationActivity;
import lib.visanet.com.pe.visanetlib.presentation.ui.ZenroRenValidateActivity;
import lib.visanet.com.pe.visanetlib.util.ValidationType;
import lib.visanet.com.pe.visanetlib.util.VisaNetUIHelper;

public class ZenroRen {
    /**
     * Map keys that parseData looks up; callers must use these exact strings, including the
     * spelling registeDocumentId used for the register document id key.
     */
    public static final String ZENROREN_CHANNEL = "channel";
    public static final String ZENROREN_MERCHANT = "merchant";
    public static final String ZENROREN_COUNTABLE = "countable";

    public static final String ZENROREN_ENDPOINT_URL = "endPointURL";
    public static final String ZENROREN_CARD_NUMBER = "cardNumber";
    public static final String ZENROREN_PURCHASE_NUMBER = "purchaseNumber";

    public static final String ZENROREN_USERNAME = "username";
    public static final String ZENROREN_PASSWORD = "password";
    public static final String ZENROREN_USER_TOKEN = "userToken";
    public static final String ZENROREN_SECURITY_TOKEN = "securityToken";
    public static final String ZENROREN_SECURITY_KEYS = "securityKeys";

    public static final String ZENROREN_VALIDATION_TYPE = "validationType";
    public static final String ZENROREN_AMOUNT = "amount";
    public static final String ZENROREN_SHOW_AMOUNT = "showAmount";
    public static final String ZENROREN_PRODUCT_ID = "productID";
    public static final String ZENROREN_MDD = "mdd";

    public static final String ZENROREN_RECURRENCE = "recurrence";
    public static final String ZENROREN_RECURRENCE_TYPE = "recurrenceType";
    public static final String ZENROREN_RECURRENCE_FREQUENCY = "frequency";
    public static final String ZENROREN_RECURRENCE_MAX_AMOUNT = "recurrenceMaxAmount";
    public static final String ZENROREN_RECURRENCE_AMOUNT = "recurrenceAmount";
    public static final String ZENROREN_RECURRENCE_DOCUMENT_ID = "recurrenceDocumentId";
    public static final String ZENROREN_RECURRENCE_DOCUMENT_TYPE = "recurrenceDocumentType";
    public static final String ZENROREN_RECURRENCE_PHONE = "recurrencePhone";
    public static final String ZENROREN_RECURRENCE_PRODUCT_ID = "recurrenceProductId";
    public static final String ZENROREN_RECURRENCE_BENEFICIARY_ID = "recurrenceBeneficiaryId";
    public static final String ZENROREN_RECURRENCE_BENEFICIARY_NAME = "recurrenceBeneficiaryName";
    public static final String ZENROREN_RECURRENCE_BENEFICIARY_LASTNAME = "recurrenceBeneficiaryLastname";
    public static final String ZENROREN_REGISTER_NAME = "registerName";
    public static final String ZENROREN_REGISTER_LASTNAME= "registerLastname";
    public static final String ZENROREN_REGISTER_DOCUMENT_ID = "registeDocumentId";
    public static final String ZENROREN_REGISTER_PHONE = "registerPhone";
    public static final String ZENROREN_REGISTER_EMAIL =  "registerEmail";
    public static final String ZENROREN_REGISTER_DOCUMENT_TYPE =  "registerDocumentType";

    public static final String ZENROREN_KEY_ERROR = "keyError";
    public static final String ZENROREN_KEY_SUCCESS = "keySuccess";

    public static final int ZENROREN_AUTHORIZATION = 58937;
    public static final int ZENROREN_VALIDATION = 58939;

    public static final int ZENROREN_CARD_IO = 55656;

    /**
     * Stays false until the first parseData call; after that it is true whenever the map omits the
     * showAmount key.
     */
    public static boolean showAmount;
    public static String merchantID = "";
    public static boolean countable = true;
    public static String userTokenID = "";
    public static String securityToken = "";
    public static String cardNumber = "";
    public static String purchaseNumber = "";
    public static String username = "";
    public static String password = "";
    /**
     * This initial value only lasts until the first parseData call, which sets the field to null
     * when the map has no validationType key.
     */
    public static ValidationType validationType = ValidationType.MICRO_DEPOSIT;
    /**
     * Null until the first parse; afterwards it always holds a number: 0, 1, or the parsed map
     * value.
     */
    public static Double amount;
    public static String productID="";

    public static boolean recurrence = false;
    /**
     * Null when the map omits the key or parse does not recognize the text; the same holds for
     * frequency below.
     */
    public static RecurrenceType recurrenceType;
    public static RecurrenceFrequency frequency;
    public static Double recurrenceAmount;
    public static Double recurrenceMaxAmount;
    public static String recurrenceDocumentId;
    public static String recurrenceDocumentType;
    public static String recurrencePhone;
    public static String recurrenceProductId;
    public static String recurrenceBeneficiaryId;
    public static String recurrenceBeneficiaryName;
    public static String recurrenceBeneficiaryLastname;

    public static String registerName="";
    public static String registerLastname="";
    public static String registerDocumentType="";
    public static String registeDocumentId="";
    public static String registerPhone="";
    public static String registerEmail="";

    public static String endPointURL = "";

    /**
     * Holds the caller's own map object, because a cast does not copy it; null when the mdd key is
     * absent.
     */
    public static HashMap<String, String> mdds;

    public static  boolean securityKeys = false;

    /**
     * 1 after an authorization call and 2 after a validation call; it is set only after parseData
     * succeeds, so it keeps its old value when parsing throws.
     */
    public static int formulario;

    /**
     * Null when the map has no channel key or its text matches no Channel constant.
     */
    public static Channel channel;

    /**
     * The overloads differ only in the host (Activity or Fragment) and in whether a custom view
     * object is passed along. They all parse first, because startZenroRen receives the static
     * amount that parseData has just computed.
     */
    public static void authorization(final Activity activity, Map<String, Object> purchaseParams,ZenroRenViewAuthorizationCustom custom) throws Exception {
        ZenroRen.parseData(purchaseParams);
        formulario = 1;
        ZenroRenAuthorizationActivity.startZenroRen(activity, amount, custom);
    }

    public static void authorization(final Activity activity, Map<String, Object> purchaseParams) throws Exception {
        ZenroRen.parseData(purchaseParams);
        formulario = 1;
        ZenroRenAuthorizationActivity.startZenroRen(activity, amount);
    }

    public static void authorization(final Fragment fragment, Map<String, Object> purchaseParams) throws Exception{
        ZenroRen.parseData(purchaseParams);
        formulario = 1;
        ZenroRenAuthorizationActivity.startZenroRen(fragment, amount);
    }

    /**
     * The validation variant sets formulario to 2 but otherwise follows the same parse-then-start
     * order as authorization.
     */
    public static void validate(final Fragment fragment, Map<String, Object> purchaseParams) throws Exception {
        ZenroRen.parseData(purchaseParams);
        formulario = 2;
        ZenroRenValidateActivity.startZenroRen(fragment, amount);
    }

    public static void validate(final Activity activity, Map<String, Object> purchaseParams, ZenroRenViewValidateCustom custom) throws Exception{
        ZenroRen.parseData(purchaseParams);
        formulario = 2;
        ZenroRenValidateActivity.startZenroRen(activity, amount,custom);
    }

    /**
     * Each key is handled the same way: if it is present, its value is cast or parsed into the
     * static field; if it is absent, the field gets a fixed default. Fields are written in order,
     * so when a later check throws, the earlier fields already hold their new values and no screen
     * is started. A key that is present but mapped to null throws a NullPointerException on
     * toString or Boolean unboxing, and a value of the wrong type throws a ClassCastException.
     */
    private static void parseData(Map<String, Object> parameterDictionary)throws Exception {
        if(parameterDictionary==null) throw new Exception("Se ha producido una excepción con el mensaje: ");

        // Channel.parse returns null for unknown text, so an unrecognized channel is stored as
        // null and no error is raised.
        if (parameterDictionary.containsKey(ZENROREN_CHANNEL)) {
            channel = Channel.parse(parameterDictionary.get(ZENROREN_CHANNEL).toString());
        } else {
            channel = null;
        }
        //MARK: Countable
        if (parameterDictionary.containsKey(ZENROREN_COUNTABLE)) {
            // The value must be a Boolean object; a String such as "false" fails the cast.
            countable = (Boolean) parameterDictionary.get(ZENROREN_COUNTABLE);
        } else {
            countable = true;
        }

        //MARK: MerchantID
        if (parameterDictionary.containsKey(ZENROREN_MERCHANT)) {
            merchantID = (String) parameterDictionary.get(ZENROREN_MERCHANT);
            if (merchantID.length() >= 40) {throw new Exception("Longitud máxima de 40 caracteres");}
        } else {
            merchantID = "";
        }

        if (parameterDictionary.containsKey(ZENROREN_MERCHANT)) {
            merchantID = (String) parameterDictionary.get(ZENROREN_MERCHANT);
        } else {
            merchantID = "";
        }

        if (parameterDictionary.containsKey(ZENROREN_USER_TOKEN)) {
            userTokenID = (String) parameterDictionary.get(ZENROREN_USER_TOKEN);
        } else {
            userTokenID = "";
        }

        if (parameterDictionary.containsKey(ZENROREN_SECURITY_TOKEN)) {
            securityToken = (String) parameterDictionary.get(ZENROREN_SECURITY_TOKEN);
        } else {
            securityToken = "";
        }

        // The check short-circuits: a 17-character value throws without luhnCheck being called,
        // while a value of 16 or fewer characters must also pass luhnCheck.
        if (parameterDictionary.containsKey(ZENROREN_CARD_NUMBER)) {
            cardNumber = (String) parameterDictionary.get(ZENROREN_CARD_NUMBER);
            if (cardNumber.length() > 16||!VisaNetUIHelper.luhnCheck(cardNumber)) {throw new Exception("Número de Tarjeta Inválido");}
        } else {
            cardNumber = "";
        }

        if (parameterDictionary.containsKey(ZENROREN_PURCHASE_NUMBER)) {
            purchaseNumber = (String) parameterDictionary.get(ZENROREN_PURCHASE_NUMBER);
        } else {
            purchaseNumber = "";
        }

        // Uses the same length rule as the merchant id: 40 or more characters throws.
        if (parameterDictionary.containsKey(ZENROREN_PRODUCT_ID)) {
            productID = (String) parameterDictionary.get(ZENROREN_PRODUCT_ID);
            if (productID.length() >= 40) {throw new Exception("Longitud máxima de 40 caracteres");}
        } else {
            productID = "";
        }

        if (parameterDictionary.containsKey(ZENROREN_USERNAME)) {
            username = (String) parameterDictionary.get(ZENROREN_USERNAME);
        } else {
            username = "";
        }

        if (parameterDictionary.containsKey(ZENROREN_PASSWORD)) {
            password = (String) parameterDictionary.get(ZENROREN_PASSWORD);
        } else {
            password = "";
        }

        // When the key is absent, the field becomes null, not the MICRO_DEPOSIT default from its
        // declaration.
        if (parameterDictionary.containsKey(ZENROREN_VALIDATION_TYPE)) {
            validationType = ValidationType.parse(parameterDictionary.get(ZENROREN_VALIDATION_TYPE).toString());
        } else {
            validationType = null;
        }

        // This block depends on validationType having been parsed just above. With ZERO_AMOUNT the
        // amount key is ignored and the amount is forced to 0. Otherwise String.valueOf accepts
        // numbers or text: Integer 25 gives "25", then 25.0, and "12.50" gives 12.5. Unparseable
        // text, or a null value (which becomes "null"), is caught and falls back to 1.0, as does
        // an absent key.
        if (ValidationType.ZERO_AMOUNT == validationType) {
            amount = (double) 0;
        } else if (parameterDictionary.containsKey(ZENROREN_AMOUNT)) {
            try {
                amount = Double.parseDouble(String.valueOf(parameterDictionary.get(ZENROREN_AMOUNT)));
            } catch (Exception e) {
                amount = (double) 1;
                e.printStackTrace();
            }
        } else {
            amount = (double)1;
        }

        // Defaults to true when the key is absent, unlike the field's initial false.
        if (parameterDictionary.containsKey(ZENROREN_SHOW_AMOUNT)) {
            showAmount = (Boolean) parameterDictionary.get(ZENROREN_SHOW_AMOUNT);
        } else {
            showAmount = true;
        }

        //RECURRENCE
        if (parameterDictionary.containsKey(ZENROREN_RECURRENCE)) {
            // Defaults to false; recurrenceType and frequency are parsed regardless of this flag.
            recurrence = (Boolean) parameterDictionary.get(ZENROREN_RECURRENCE);
        } else {
            recurrence = false;
        }

        if (parameterDictionary.containsKey(ZENROREN_RECURRENCE_TYPE)) {
            recurrenceType = RecurrenceType.parse(parameterDictionary.get(ZENROREN_RECURRENCE_TYPE).toString());
        } else {
            recurrenceType = null;
        }

        if (parameterDictionary.containsKey(ZENROREN_RECURRENCE_FREQUENCY)) {
            frequency = RecurrenceFrequency.parse(parameterDictionary.get(ZENROREN_RECURRENCE_FREQUENCY).toString());
        } else {
            frequency = null;
        }

        // Uses the same String.valueOf-then-parseDouble path as amount, but any failure or absence
        // yields 0 instead of 1; recurrenceMaxAmount below follows the same rule.
        if (parameterDictionary.containsKey(ZENROREN_RECURRENCE_AMOUNT)) {
            try {
                recurrenceAmount = Double.parseDouble(String.valueOf(parameterDictionary.get(ZENROREN_RECURRENCE_AMOUNT)));
            } catch (Exception e) {
                recurrenceAmount = (double) 0;
                e.printStackTrace();
            }
        } else {
            recurrenceAmount = (double) 0;
        }
        if (parameterDictionary.containsKey(ZENROREN_RECURRENCE_MAX_AMOUNT)) {
            try {
                recurrenceMaxAmount = Double.parseDouble(String.valueOf(parameterDictionary.get(ZENROREN_RECURRENCE_MAX_AMOUNT)));
            } catch (Exception e) {
                recurrenceMaxAmount = (double) 0;
                e.printStackTrace();
            }
        } else {
            recurrenceMaxAmount = (double) 0;
        }
        // The stored text is the matched DocumentType's code rather than its name. For example,
        // "1" matches CARNET_EXTRANJERIA and stores "1". Input such as "dni" matches nothing,
        // because comparison is against the codes, so DEFAULT's text is stored instead.
        if (parameterDictionary.containsKey(ZENROREN_RECURRENCE_DOCUMENT_TYPE)) {
            RecurrenceType.parse(String.valueOf(parameterDictionary.get(ZENROREN_RECURRENCE_TYPE)));
            DocumentType.parse(parameterDictionary.get(ZENROREN_RECURRENCE_DOCUMENT_TYPE).toString());
            recurrenceDocumentType = DocumentType.parse(parameterDictionary.get(ZENROREN_RECURRENCE_DOCUMENT_TYPE).toString()).value;
        } else {
            recurrenceDocumentType = "";
        }

        // The recurrence and register string fields below are plain casts that default to an empty
        // string when the key is absent.
        if (parameterDictionary.containsKey(ZENROREN_RECURRENCE_DOCUMENT_ID)) {
            recurrenceDocumentId = (String) parameterDictionary.get(ZENROREN_RECURRENCE_DOCUMENT_ID);
        } else {
            recurrenceDocumentId = "";
        }

        if (parameterDictionary.containsKey(ZENROREN_RECURRENCE_PHONE)) {
            recurrencePhone = (String) parameterDictionary.get(ZENROREN_RECURRENCE_PHONE);
        } else {
            recurrencePhone = "";
        }

        if (parameterDictionary.containsKey(ZENROREN_RECURRENCE_PRODUCT_ID)) {
            recurrenceProductId = (String) parameterDictionary.get(ZENROREN_RECURRENCE_PRODUCT_ID);
        } else {
            recurrenceProductId = "";
        }

        if (parameterDictionary.containsKey(ZENROREN_RECURRENCE_BENEFICIARY_ID)) {
            recurrenceBeneficiaryId = (String) parameterDictionary.get(ZENROREN_RECURRENCE_BENEFICIARY_ID);
        } else {
            recurrenceBeneficiaryId = "";
        }

        if (parameterDictionary.containsKey(ZENROREN_RECURRENCE_BENEFICIARY_NAME)) {
            recurrenceBeneficiaryName = (String) parameterDictionary.get(ZENROREN_RECURRENCE_BENEFICIARY_NAME);
        } else {
            recurrenceBeneficiaryName = "";
        }

        if (parameterDictionary.containsKey(ZENROREN_RECURRENCE_BENEFICIARY_LASTNAME)) {
            recurrenceBeneficiaryLastname = (String) parameterDictionary.get(ZENROREN_RECURRENCE_BENEFICIARY_LASTNAME);
        } else {
            recurrenceBeneficiaryLastname = "";
        }

        if (parameterDictionary.containsKey(ZENROREN_REGISTER_NAME)) {
            registerName = (String) parameterDictionary.get(ZENROREN_REGISTER_NAME);
        } else {
            registerName = "";
        }

        if (parameterDictionary.containsKey(ZENROREN_REGISTER_LASTNAME)) {
            registerLastname = (String) parameterDictionary.get(ZENROREN_REGISTER_LASTNAME);
        } else {
            registerLastname = "";
        }

        // Uses the same DocumentType code mapping as the recurrence document type; the stored
        // value is the code text or DEFAULT's text.
        if (parameterDictionary.containsKey(ZENROREN_REGISTER_DOCUMENT_TYPE)) {
            RecurrenceType.parse(parameterDictionary.get(ZENROREN_REGISTER_DOCUMENT_TYPE).toString());
            DocumentType.parse(parameterDictionary.get(ZENROREN_REGISTER_DOCUMENT_TYPE).toString());
            registerDocumentType = DocumentType.parse(parameterDictionary.get(ZENROREN_REGISTER_DOCUMENT_TYPE).toString()).value;
        } else {
            registerDocumentType = "";
        }

        if (parameterDictionary.containsKey(ZENROREN_REGISTER_DOCUMENT_ID)) {
            registeDocumentId = (String) parameterDictionary.get(ZENROREN_REGISTER_DOCUMENT_ID);
        } else {
            registeDocumentId = "";
        }

        if (parameterDictionary.containsKey(ZENROREN_REGISTER_PHONE)) {
            registerPhone = (String) parameterDictionary.get(ZENROREN_REGISTER_PHONE);
        } else {
            registerPhone = "";
        }

        if (parameterDictionary.containsKey(ZENROREN_REGISTER_EMAIL)) {
            registerEmail = (String) parameterDictionary.get(ZENROREN_REGISTER_EMAIL);
        } else {
            registerEmail = "";
        }

        if (parameterDictionary.containsKey(ZENROREN_ENDPOINT_URL)) {
            endPointURL = (String) parameterDictionary.get(ZENROREN_ENDPOINT_URL);
        } else {
            endPointURL = "";
        }

        // The cast is unchecked: any HashMap passes, whatever its entry types, but a Map of
        // another class throws a ClassCastException.
        if (parameterDictionary.containsKey(ZENROREN_MDD)) {
            mdds = (HashMap<String, String>) parameterDictionary.get(ZENROREN_MDD);
        } else {
            mdds = null;
        }

        // The value must be a Boolean object; absence yields false.
        if (parameterDictionary.containsKey(ZENROREN_SECURITY_KEYS)) {
            securityKeys = (Boolean) parameterDictionary.get(ZENROREN_SECURITY_KEYS);
        } else {
            securityKeys = false;
        }

    }

    /**
     * parse trims and lowercases the input, then compares it with each constant's text, so "
     * FixedInitial " resolves to FIXED_INITIAL. Null or unmatched input returns null.
     */
    public enum RecurrenceType {
        FIXED("fixed"),
        FIXED_INITIAL("fixedinitial"),
        VARIABLE("variable"),
        VARIABLE_INITIAL("variableinitial");

        private final String value;

        RecurrenceType(String pValue) {
            value = pValue;
        }

        /**
         * Returns the text value rather than the constant name, and parse relies on this when
         * comparing.
         */
        public String toString() {
            return String.valueOf(this.value);
        }

        @Nullable
        public static RecurrenceType parse(String pValue) {
            if(pValue!=null){
                String lowerValue = pValue.trim().toLowerCase();
                if (lowerValue.equals(FIXED.toString().toLowerCase())) {
                    return FIXED;
                } else if (lowerValue.equals(FIXED_INITIAL.toString().toLowerCase())) {
                    return FIXED_INITIAL;
                } else if (lowerValue.equals(VARIABLE.toString().toLowerCase())){
                    return VARIABLE;
                } else if (lowerValue.equals(VARIABLE_INITIAL.toString().toLowerCase())) {
                    return VARIABLE_INITIAL;
                }
            }
            return null;
        }
    }

    /**
     * Unlike the other enums, parse returns null only for null input; any unmatched text returns
     * DEFAULT. Since the codes are digits, lowercasing has no effect on them, and only surrounding
     * spaces are ignored: " 2 " resolves to PASAPORTE.
     */
    public enum DocumentType {
        DNI("0"),
        CARNET_EXTRANJERIA("1"),
        PASAPORTE("2"),
        DEFAULT("Código invalido");

        private final String value;

        DocumentType(String pValue) {
            value = pValue;
        }

        public String toString() {
            return String.valueOf(this.value);
        }

        @Nullable
        public static DocumentType parse(String pValue) {
            if(pValue!=null){
                String lowerValue = pValue.trim().toLowerCase();
                if (lowerValue.equals(DNI.toString().toLowerCase())) {
                    return DNI;
                } else if (lowerValue.equals(CARNET_EXTRANJERIA.toString().toLowerCase())) {
                    return CARNET_EXTRANJERIA;
                } else if (lowerValue.equals(PASAPORTE.toString().toLowerCase())){
                    return PASAPORTE;
                }
            }else{
                return null;
            }
            return DEFAULT;
        }
    }

    /**
     * Matching works as in RecurrenceType: "Quarterly" is lowercased to "quarterly" and returns
     * QUARTERLY, while unknown text returns null.
     */
    public enum RecurrenceFrequency {
        MONTHLY("monthly"),
        QUARTERLY("quarterly"),
        BIANNUAL("biannual"),
        ANNUAL("annual");

        private final String value;

        RecurrenceFrequency(String pValue) {
            value = pValue;
        }

        public String toString() {
            return String.valueOf(this.value);
        }

        @Nullable
        public static RecurrenceFrequency parse(String pValue) {
            if(pValue!=null){
                String lowerValue = pValue.trim().toLowerCase();
                if (lowerValue.equals(MONTHLY.toString().toLowerCase())) {
                    return MONTHLY;
                } else if (lowerValue.equals(QUARTERLY.toString().toLowerCase())) {
                    return QUARTERLY;
                } else if (lowerValue.equals(BIANNUAL.toString().toLowerCase())){
                    return BIANNUAL;
                } else if (lowerValue.equals(ANNUAL.toString().toLowerCase())) {
                    return ANNUAL;
                }
            }
            return null;
        }
    }


    /**
     * The constant texts are mobile, callcenter, recurrent and "2"; parse maps "2" to the constant
     * named PASAPORTE and returns null for anything else.
     */
    public enum Channel {

        MOBILE("mobile"),
        CALLCENTER("callcenter"),
        RECURRENT("recurrent"),
        PASAPORTE("2");

        private final String value;

        Channel(String pValue) {
            value = pValue;
        }

        public String toString() {
            return String.valueOf(this.value);
        }

        @Nullable
        public static Channel parse(String pValue) {
            if(pValue!=null){
                String lowerValue = pValue.trim().toLowerCase();
                if (lowerValue.equals(MOBILE.toString().toLowerCase())) {
                    return MOBILE;
                } else if (lowerValue.equals(CALLCENTER.toString().toLowerCase())) {
                    return CALLCENTER;
                } else if (lowerValue.equals(RECURRENT.toString().toLowerCase())){
                    return RECURRENT;
                } else if (lowerValue.equals(PASAPORTE.toString().toLowerCase())) {
                    return PASAPORTE;
                }
            }
            return null;
        }
    }

    /**
     * Both sides are lowercased before comparing, so "usd", "USD" and " Usd " all return USD;
     * other text returns null.
     */
    public enum ZenroRenCurrency {
        PEN("PEN"),USD("USD");
        private final String value;

        ZenroRenCurrency(String pValue) {
            value = pValue;
        }

        public String toString() {
            return String.valueOf(this.value);
        }

        @Nullable
        public static ZenroRenCurrency parse(String pValue) {
            if(pValue!=null){
                String lowerValue = pValue.trim().toLowerCase();
                if (lowerValue.equals(PEN.toString().toLowerCase())) {
                    return PEN;
                } else if (lowerValue.equals(USD.toString().toLowerCase())) {
                    return USD;
                }
            }
            return null;
        }
    }
}
