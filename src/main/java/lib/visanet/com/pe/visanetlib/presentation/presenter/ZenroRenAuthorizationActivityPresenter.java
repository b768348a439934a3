/*
 * Turns the payment screen's inputs into gateway requests and sends each asynchronous result back
 * to the view. actionCreateTransaction builds a transaction from either a saved card or a newly
 * typed card. The TransactionResponse and installment count it passes to
 * onCreateTransactionSuccess supply the token ID and installment that actionAuthorization needs.
 * Both calls read the amount and merchant fields, plus static ZenroRen settings, at the moment
 * they run. Changing those between the two calls therefore changes what each request carries.
 * Every REST call gets an anonymous handler whose onSuccess and onError each map to one specific
 * View callback.
 */
package lib.visanet.com.pe.visanetlib.presentation.presenter;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import java.util.Locale;
import java.util.UUID;

import lib.visanet.com.pe.visanetlib.R;
import lib.visanet.com.pe.visanetlib.ZenroRen;
import lib.visanet.com.pe.visanetlib.data.config.ZenroRenError;
import lib.visanet.com.pe.visanetlib.data.config.ZenroRenObjectResponseHandler;
import lib.visanet.com.pe.visanetlib.data.model.Address;
import lib.visanet.com.pe.visanetlib.data.model.Alias;
import lib.visanet.com.pe.visanetlib.data.model.Antifraud;
import lib.visanet.com.pe.visanetlib.data.model.CardConversion;
import lib.visanet.com.pe.visanetlib.data.model.CardHolder;
import lib.visanet.com.pe.visanetlib.data.model.CardRetrieve;
import lib.visanet.com.pe.visanetlib.data.model.CardTransaction;
import lib.visanet.com.pe.visanetlib.data.model.Customer;
import lib.visanet.com.pe.visanetlib.data.model.CyberSource;
import lib.visanet.com.pe.visanetlib.data.model.Merchant;
import lib.visanet.com.pe.visanetlib.data.model.OrderConversion;
import lib.visanet.com.pe.visanetlib.data.model.OrderTransaction;
import lib.visanet.com.pe.visanetlib.data.model.Recurrence;
import lib.visanet.com.pe.visanetlib.data.model.request.AuthorizationRequest;
import lib.visanet.com.pe.visanetlib.data.model.request.CurrencyConversionRequest;
import lib.visanet.com.pe.visanetlib.data.model.request.RemoveByTokenRequest;
import lib.visanet.com.pe.visanetlib.data.model.request.SessionTokenRequest;
import lib.visanet.com.pe.visanetlib.data.model.request.TransactionRequest;
import lib.visanet.com.pe.visanetlib.data.model.response.AuthorizationResponse;
import lib.visanet.com.pe.visanetlib.data.model.response.QueryBinResponse;
import lib.visanet.com.pe.visanetlib.data.model.response.RetrieveListResponse;
import lib.visanet.com.pe.visanetlib.data.model.response.SessionTokenResponse;
import lib.visanet.com.pe.visanetlib.data.model.response.TransactionResponse;
import lib.visanet.com.pe.visanetlib.data.model.temp.CurrencyConversion;
import lib.visanet.com.pe.visanetlib.data.repository.ZenroRenAuthorizationAPI;
import lib.visanet.com.pe.visanetlib.data.repository.ZenroRenCreateSessionTokenAPI;
import lib.visanet.com.pe.visanetlib.data.repository.ZenroRenCreateTransactionAPI;
import lib.visanet.com.pe.visanetlib.data.repository.ZenroRenCurrencyConversion;
import lib.visanet.com.pe.visanetlib.data.repository.ZenroRenQueryBinAPI;
import lib.visanet.com.pe.visanetlib.data.repository.ZenroRenRemoveByTokenAPI;
import lib.visanet.com.pe.visanetlib.data.repository.ZenroRenRetrieveTokenListAPI;
import lib.visanet.com.pe.visanetlib.data.rest.ZenroRenAuthorizationRestImpl;
import lib.visanet.com.pe.visanetlib.data.rest.ZenroRenCreateSessionTokenRestImpl;
import lib.visanet.com.pe.visanetlib.data.rest.ZenroRenCreateTransactionRestImpl;
import lib.visanet.com.pe.visanetlib.data.rest.ZenroRenCurrencyConversionImpl;
import lib.visanet.com.pe.visanetlib.data.rest.ZenroRenQueryBinRestImpl;
import lib.visanet.com.pe.visanetlib.data.rest.ZenroRenRemoveByTokenRestImpl;
import lib.visanet.com.pe.visanetlib.data.rest.ZenroRenRetrieveTokenListImpl;
import lib.visanet.com.pe.visanetlib.data.storage.ZenroRenStorage;
import lib.visanet.com.pe.visanetlib.presentation.custom.ZenroRenViewAuthorizationCustom;
import lib.visanet.com.pe.visanetlib.util.VisaNetLog;
import lib.visanet.com.pe.visanetlib.util.VisaNetUIHelper;

/**
 * Presenter for the authorization screen. It builds the request bodies from the amount, the
 * merchant and the static ZenroRen settings, calls the REST layer, and reports every result back
 * through View. The amount and merchant must be set before any action that reads them; a null
 * merchant fails inside the create, authorize and conversion requests.
 */
public class ZenroRenAuthorizationActivityPresenter {


    /**
     * Log tag used by the Log.i call in actionCurrencyConversion.
     */
    private static final String TAG = "ZenroRenAuthorizationAct";


    private static String SPONSORED_NAME = "ZenroRen Peru";
    private static String SPONSORED_MCCI = "5211";
    private static String SPONSORED_PHONE_NUMBER = "90000000";
    private static String SPONSORED_ADDRESS = "Lima Peru";
    /**
     * Capture type sent with every authorization request.
     */
    private static String CAPTURETYPE = "manual";
    /**
     * The same terminal ID goes into both the authorization request and the currency conversion
     * request.
     */
    private static String TERMINAL_ID = "1";

    /**
     * Amount in the merchant's currency, set through setAmount. It is copied into the order by
     * actionCreateTransaction and actionAuthorization, and validateAmount checks it.
     */
    double amount;
    Merchant merchant;
    ZenroRenViewAuthorizationCustom custom;
    /**
     * Callbacks through which results reach the screen. showProgressIndicator,
     * hideProgressIndicator, onError, getContext, onGetSessionTokenSuccess and
     * onActivityViewMerchant are called but not declared here, so they come from ZenroRenBaseView.
     */
    public interface View extends ZenroRenBaseView {
        void onCreateTransactionSuccess(TransactionResponse transactionResponse, int installment);

        void onAuthorizationSuccess(AuthorizationResponse authorizationResponse);

        void onAuthorizationError(ZenroRenError zenroRenError);

        void onRetrieveList(RetrieveListResponse retrieveList);


        void onCurrencyConversionSuccess(String amount);

        void onQueryBinSuccess(QueryBinResponse queryBinResponse);

        void onQueryBinError();


        /**
         * Receives the same bin and last four digits that were given to
         * actionQueryBinCurrencyConversion, so the view does not have to keep them between the
         * call and the failure.
         */
        void onQueryBinCurrencyConversionError(String bin, String last4digits);

        void onRemoveByToken(String response);

    }


    View mView;
    /**
     * Taken once from the view in the constructor and passed to every REST call, so later context
     * changes on the view are not seen here.
     */
    Context context;

    ZenroRenAuthorizationAPI zenroRenAuthorizationAPI;
    ZenroRenCreateTransactionAPI zenroRenCreateTransactionAPI;
    ZenroRenRetrieveTokenListAPI zenroRenRetrieveTokenListAPI;
    ZenroRenQueryBinAPI zenroRenQueryBinAPI;
    ZenroRenCreateSessionTokenAPI zenroRenCreateSessionTokenAPI;
    ZenroRenRemoveByTokenAPI zenroRenRemoveByTokenAPI;
    ZenroRenCurrencyConversion zenroRenCurrencyConversion;


    /**
     * The view's getContext is called immediately, so the view must be able to return a context
     * before the presenter exists. All seven API objects are concrete REST implementations created
     * here. Swapping one out means changing these assignments.
     */
    public ZenroRenAuthorizationActivityPresenter(View view) {
        this.mView = view;
        this.context = this.mView.getContext();

        this.zenroRenAuthorizationAPI = new ZenroRenAuthorizationRestImpl();
        this.zenroRenCreateTransactionAPI = new ZenroRenCreateTransactionRestImpl();
        this.zenroRenQueryBinAPI = new ZenroRenQueryBinRestImpl();
        this.zenroRenRetrieveTokenListAPI = new ZenroRenRetrieveTokenListImpl();
        this.zenroRenCreateSessionTokenAPI = new ZenroRenCreateSessionTokenRestImpl();
        this.zenroRenRemoveByTokenAPI = new ZenroRenRemoveByTokenRestImpl();
        this.zenroRenCurrencyConversion = new ZenroRenCurrencyConversionImpl();

    }


    public double getAmount() {
        return amount;
    }

    public Merchant getMerchant() {
        return merchant;
    }


    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }


    /**
     * Only reports the problem through onError. Nothing is returned and no later action is
     * blocked. Zero and negative values trigger the message, for example 0.0 or -5.0, while 0.01
     * passes.
     */
    public void validateAmount() {
        if (this.amount <= 0) {
            this.mView.onError(this.mView.getContext().getString(R.string.zenroren_validation_error_amount));
        }
    }

    public ZenroRenViewAuthorizationCustom getCustom() {
        return custom;
    }

    public void setCustom(ZenroRenViewAuthorizationCustom custom) {
        this.custom = custom;
    }

    /**
     * transactionResponse must not be null, since its token ID is read right away. The request is
     * built from constants, ZenroRen settings and the amount and merchant fields, then sent once.
     */
    public void actionAuthorization(final TransactionResponse transactionResponse,
                                    final int installment, CurrencyConversion currencyConversion, Antifraud antifraud, CyberSource cyberSource) {

        this.mView.showProgressIndicator();

        AuthorizationRequest authorizationRequest = new AuthorizationRequest();
        authorizationRequest.setTerminalId(TERMINAL_ID);
        authorizationRequest.setChannel(ZenroRen.channel.toString());
        // Every authorization is marked as attended, with terminal ID "1" and a manual capture
        // type.
        authorizationRequest.setTerminalUnattended(false);
        authorizationRequest.setCaptureType(CAPTURETYPE);
        authorizationRequest.setCountable(ZenroRen.countable);

        OrderTransaction order = new OrderTransaction();
        order.setTokenId(transactionResponse.getTokenId());
        // A fresh random UUID is made on each call, so retrying an authorization for the same
        // transaction sends a different external transaction ID each time.
        order.setExternalTransactionId(UUID.randomUUID().toString());
        order.setPurchaseNumber(ZenroRen.purchaseNumber);
        order.setAmount(this.amount);
        order.setCurrency(this.merchant.getCurrency());

        // Only counts above one are sent. With installment 3 the order carries 3, while 0 or 1
        // leaves the field unset.
        if(installment > 1) {
            order.setInstallment(installment);
        }

        // The conversion block is attached only when a conversion result was supplied. A null
        // value leaves the request without one.
        if(currencyConversion != null){
            authorizationRequest.setCurrencyConversion(currencyConversion);
        }

        // Here the recurrence max amount comes from ZenroRen.recurrenceMaxAmount, while
        // actionCreateTransaction takes it as a parameter. Changing one does not change the other.
        if (ZenroRen.recurrence){
            order.setProductId(ZenroRen.recurrenceProductId);

            Recurrence recurrence = new Recurrence();
            recurrence.setBeneficiaryId(ZenroRen.recurrenceBeneficiaryId);
            recurrence.setBeneficiaryFirstName(ZenroRen.recurrenceBeneficiaryName);
            recurrence.setBeneficiaryLastName(ZenroRen.recurrenceBeneficiaryLastname);
            recurrence.setType(ZenroRen.recurrenceType.toString());
            recurrence.setFrequency(ZenroRen.frequency.toString());
            recurrence.setMaxAmount(ZenroRen.recurrenceMaxAmount);
            recurrence.setAmount(ZenroRen.recurrenceAmount);
            authorizationRequest.setRecurrence(recurrence);

            // In this request the document type and number travel in a CardHolder only when
            // recurrence is on. actionCreateTransaction puts the same values on the customer
            // whatever the recurrence setting.
            CardHolder cardHolder = new CardHolder();
            cardHolder.setDocumentType(ZenroRen.recurrenceDocumentType);
            cardHolder.setDocumentNumber(ZenroRen.recurrenceDocumentId);
            authorizationRequest.setCardHolder(cardHolder);
        }

        authorizationRequest.setOrder(order);
        authorizationRequest.setAntifraud(cyberSource);

        // Both outcomes hide the progress indicator before notifying the view. The error case
        // hands over the whole ZenroRenError rather than just its message.
        this.zenroRenAuthorizationAPI.authorization(this.context, authorizationRequest, new ZenroRenObjectResponseHandler<AuthorizationResponse>() {
            @Override
            public void onSuccess(AuthorizationResponse authorizationResponse) {
                mView.hideProgressIndicator();
                mView.onAuthorizationSuccess(authorizationResponse);
            }

            @Override
            public void onError(ZenroRenError error) {
                mView.hideProgressIndicator();
                mView.onAuthorizationError(error);
            }

            @Override
            public Class getResponseClass() {
                return AuthorizationResponse.class;
            }
        });

    }

    /**
     * Two paths: a non-null cardRetrieve sends the saved card's token and alias, and null sends
     * the typed card number, expiry date and customer data. country must not be null on either
     * path. name, cardNumber and expiryDate must not be null on the new-card path. installment is
     * handed back unchanged through onCreateTransactionSuccess.
     */
    public void actionCreateTransaction(
            final CardRetrieve cardRetrieve, final String cardNumber, final String expiryDate,
            final String cvv2, String name, String lastname , String email, String alias, String country, String city, String phoneNumber, double maxAmount, int installment) {

        this.mView.showProgressIndicator();

        String clientIp = VisaNetUIHelper.getIPAddress(true);
        TransactionRequest transactionRequest = new TransactionRequest();
        transactionRequest.setChannel(ZenroRen.channel.toString());
        transactionRequest.setMerchantId(ZenroRen.merchantID);
        transactionRequest.setClientIp(clientIp);

        OrderTransaction order = new OrderTransaction();
        order.setPurchaseNumber(ZenroRen.purchaseNumber);
        order.setAmount(this.amount);
        order.setCurrency(this.merchant.getCurrency());

        if(installment > 1) {
            order.setInstallment(installment);
        }

        Address address = new Address();
        String countryVar = country;

        // the country is sent without the tilde
        if (country.equalsIgnoreCase("ESPAÑA")){
            // The match ignores case, so "españa" and "España" both become "Espana". Any other
            // country, accented or not, is sent exactly as given.
            countryVar = "Espana";
        }

        // Recurrence data is added here too when ZenroRen.recurrence is on, built the same way as
        // in actionAuthorization apart from the max amount.
        if (ZenroRen.recurrence){
            order.setProductId(ZenroRen.recurrenceProductId);

            Recurrence recurrence = new Recurrence();
            recurrence.setBeneficiaryId(ZenroRen.recurrenceBeneficiaryId);
            recurrence.setBeneficiaryFirstName(ZenroRen.recurrenceBeneficiaryName);
            recurrence.setBeneficiaryLastName(ZenroRen.recurrenceBeneficiaryLastname);
            recurrence.setType(ZenroRen.recurrenceType.toString());
            recurrence.setFrequency(ZenroRen.frequency.toString());
            // Uses the maxAmount argument, not ZenroRen.recurrenceMaxAmount.
            recurrence.setMaxAmount(maxAmount);
            recurrence.setAmount(ZenroRen.recurrenceAmount);
            transactionRequest.setRecurrence(recurrence);
        }



        // The billing address carries only country and city. The phone number goes on the
        // customer, and only on the new-card path.
        address.setCountry(countryVar);
        address.setCity(city);

        order.setBillingAddress(address);

        transactionRequest.setOrder(order);


        // Saved-card path. The card token and alias come from the retrieved entry, and no customer
        // block is set.
        if (cardRetrieve != null) {

            Alias ali = new Alias();
            ali.setAliasId(cardRetrieve.getTokenId());
            ali.setAliasName(cardRetrieve.getAlias());
            ali.setUserToken(ZenroRen.userTokenID);
            // The alias CVV is always empty, while the CVV the user typed goes into the
            // CardTransaction below. Whether CVV is required is copied from the retrieved card.
            ali.setCvv2("");
            ali.setRequestCVV2(cardRetrieve.isRequestCVV2());

            transactionRequest.setAlias(ali);

            CardTransaction card = new CardTransaction();
            card.setTokenId(cardRetrieve.getTokenId());
            card.setAlias(cardRetrieve.getAlias());
            card.setCvv2(cvv2);

            transactionRequest.setCard(card);

        } else {
            // New-card path. The alias block is sent with empty IDs and requestCVV2 false, and the
            // alias argument is placed on the card instead.
            Alias ali = new Alias();
            ali.setAliasId("");
            ali.setAliasName("");
            ali.setCvv2("");
            ali.setRequestCVV2(false);

            transactionRequest.setAlias(ali);

            Customer customer = new Customer();

            // An empty name falls back to all three ZenroRen.register* values. The lastname and
            // email arguments are then ignored, even when they are filled in.
            if (name.equals("")){
                customer.setFirstName(ZenroRen.registerName);
                customer.setLastName(ZenroRen.registerLastname);
                customer.setEmail(ZenroRen.registerEmail);
            } else{
                customer.setFirstName(name);
                customer.setLastName(lastname);
                customer.setEmail(email);
            }

            customer.setPhoneNumber(phoneNumber);
            // Document type and number come from the recurrence settings even when recurrence is
            // off.
            customer.setDocumentType(ZenroRen.recurrenceDocumentType);
            customer.setDocumentNumber(ZenroRen.recurrenceDocumentId);

            transactionRequest.setCustomer(customer);

            CardTransaction card = new CardTransaction();
            card.setTokenId("");
            // Only dashes are stripped, so "1234-5678" becomes "12345678". Spaces or other
            // separators are left in.
            card.setCardNumber(cardNumber.replace("-", ""));
            card.setCvv2(cvv2);

            // Expects the month in characters 0–1 and a two-digit year in characters 3–4, for
            // example "07/28" gives month 7 and year 28. The year is sent as 28, not expanded. An
            // empty string leaves both fields unset. A shorter or non-numeric value throws before
            // any request is sent.
            if(!expiryDate.equals("")) {
                card.setExpirationMonth(Integer.parseInt(expiryDate.substring(0, 2)));
                card.setExpirationYear(Integer.parseInt(expiryDate.substring(3, 5)));
            }

            card.setVerify(false);
            card.setAlias(alias);

            transactionRequest.setCard(card);
        }

        // Every transaction carries this same fixed callback URL, whatever the merchant.
        transactionRequest.setCallbackUrl("https://demo1.gateway.example/boton/");

        // On failure only the error's message reaches the view, through the generic onError.
        this.zenroRenCreateTransactionAPI.createTransaction(this.context, transactionRequest, new ZenroRenObjectResponseHandler<TransactionResponse>() {
            @Override
            public void onSuccess(TransactionResponse transactionResponse) {
                mView.hideProgressIndicator();
                mView.onCreateTransactionSuccess(transactionResponse, installment);
            }

            @Override
            public void onError(ZenroRenError error) {
                mView.hideProgressIndicator();
                mView.onError(error.getMessage());
            }

            @Override
            public Class getResponseClass() {
                return TransactionResponse.class;
            }
        });

    }

    /**
     * Hides the progress indicator on either outcome but never shows one itself. A failure reaches
     * the view as onQueryBinError with no error details.
     */
    public void actionQueryBin(String bin) {
        this.zenroRenQueryBinAPI.queryBin(this.context, bin, new ZenroRenObjectResponseHandler<QueryBinResponse>() {
            @Override
            public void onSuccess(QueryBinResponse queryBinResponse) {
                mView.hideProgressIndicator();
                mView.onQueryBinSuccess(queryBinResponse);
            }

            @Override
            public void onError(ZenroRenError error) {
                mView.hideProgressIndicator();
                mView.onQueryBinError();
            }

            @Override
            public Class getResponseClass() {
                return QueryBinResponse.class;
            }
        });
    }

    /**
     * The amount comes from ZenroRen.amount, not from this presenter's amount field. Unlike the
     * other actions, no progress indicator is shown or hidden here.
     */
    public void actionCurrencyConversion(String bin, String last4digits){

        // The card is identified to the conversion service only by its BIN and last four digits.
        CardConversion cardConversion = new CardConversion();
        cardConversion.setBinNumber(bin);
        cardConversion.setLast4Digits(last4digits);

        OrderConversion orderConversion = new OrderConversion();
        orderConversion.setCurrency(merchant.getCurrency());
        orderConversion.setAmount(ZenroRen.amount);

        CurrencyConversionRequest currencyConversionRequest =  new CurrencyConversionRequest();
        currencyConversionRequest.setChannel(ZenroRen.channel.toString());
        currencyConversionRequest.setTerminalId(TERMINAL_ID);
        currencyConversionRequest.setCard(cardConversion);
        currencyConversionRequest.setOrder(orderConversion);

        Log.i(TAG, "actionCurrencyConversion ******: " + currencyConversionRequest.toString());
        // The converted amount is passed to the view as the raw String the service returns. Errors
        // are only logged through VisaNetLog, so the view gets no callback when conversion fails.
        this.zenroRenCurrencyConversion.conversion(this.context, currencyConversionRequest, new ZenroRenObjectResponseHandler<String>() {
            @Override
            public void onSuccess(String amount) {
                mView.onCurrencyConversionSuccess(amount);
            }

            @Override
            public void onError(ZenroRenError error) {
                VisaNetLog.log(error);
            }

            @Override
            public Class getResponseClass() {
                return String.class;
            }
        });
    }

    /**
     * Sends the same query as actionQueryBin and reports success the same way. Only the error path
     * differs, giving the bin and digits back through onQueryBinCurrencyConversionError.
     */
    public void actionQueryBinCurrencyConversion(String bin, String last4digits) {
        this.zenroRenQueryBinAPI.queryBin(this.context, bin, new ZenroRenObjectResponseHandler<QueryBinResponse>() {
            @Override
            public void onSuccess(QueryBinResponse queryBinResponse) {
                mView.hideProgressIndicator();
                mView.onQueryBinSuccess(queryBinResponse);
            }

            @Override
            public void onError(ZenroRenError error) {
                mView.hideProgressIndicator();
                mView.onQueryBinCurrencyConversionError(bin, last4digits);
            }

            @Override
            public Class getResponseClass() {
                return QueryBinResponse.class;
            }
        });
    }

    /**
     * The merchant ID is sent as vault and the user token as block, with the card token to delete
     * as attribute. No progress indicator is shown, though both outcomes hide one.
     */
    public void actionRemoveByToken(String token) {

        RemoveByTokenRequest removeByTokenRequest =  new RemoveByTokenRequest();
        removeByTokenRequest.setVault(ZenroRen.merchantID);
        removeByTokenRequest.setBlock(ZenroRen.userTokenID);
        removeByTokenRequest.setAttribute(token);

        this.zenroRenRemoveByTokenAPI.removeByToken(this.context, removeByTokenRequest, new ZenroRenObjectResponseHandler<String>() {
            @Override
            public void onSuccess(String string) {
                mView.hideProgressIndicator();
                mView.onRemoveByToken(string);
            }

            @Override
            public void onError(ZenroRenError error) {
                mView.hideProgressIndicator();
                mView.onError(error.getMessage());
            }

            @Override
            public Class getResponseClass() {
                return String.class;
            }
        });
    }

    /**
     * The session key is stored in ZenroRenStorage before onGetSessionTokenSuccess is called. Code
     * in that callback can therefore already read it from storage.
     */
    public void actionGetSessionToken(SessionTokenRequest sessionTokenRequest) {
        this.mView.showProgressIndicator();

        this.zenroRenCreateSessionTokenAPI.createSessionToken(this.context, sessionTokenRequest, new ZenroRenObjectResponseHandler<SessionTokenResponse>() {
            @Override
            public void onError(ZenroRenError error) {
                mView.hideProgressIndicator();
                mView.onError(error.getMessage());
            }

            @Override
            public void onSuccess(SessionTokenResponse sessionTokenResponse) {
                mView.hideProgressIndicator();
                ZenroRenStorage.saveSessionToken(mView.getContext(), sessionTokenResponse.getSessionKey());
                mView.onGetSessionTokenSuccess(sessionTokenResponse);
            }

            @Override
            public Class getResponseClass() {
                return SessionTokenResponse.class;
            }
        });
    }

    /**
     * Takes no arguments and shows no progress indicator. Success passes the whole list response
     * to onRetrieveList, and failure passes only the message to onError.
     */
    public void actionRetrieveList() {

        this.zenroRenRetrieveTokenListAPI.retrieveTokenList(this.context, new ZenroRenObjectResponseHandler<RetrieveListResponse>() {
            @Override
            public void onSuccess(RetrieveListResponse retrieveList) {
                mView.hideProgressIndicator();
                mView.onRetrieveList(retrieveList);
            }

            @Override
            public void onError(ZenroRenError error) {
                mView.hideProgressIndicator();
                mView.onError(error.getMessage());
            }

            @Override
            public Class getResponseClass() {
                return RetrieveListResponse.class;
            }
        });
    }

    /**
     * Null becomes DEFAULT. The switch compares the enum's toString against "ES" and "EN", so
     * DEFAULT and any other value fall through to Spanish. The JVM default locale changes as well
     * as the view context's resources.
     */
    public void changeLanguage(ZenroRenViewAuthorizationCustom.ZenroRenLanguage language){
        if(language == null) {
            language = ZenroRenViewAuthorizationCustom.ZenroRenLanguage.DEFAULT;
        }

        Locale locale;

        switch (language.toString()) {
            case "ES": {
                locale = new Locale("es", "ES");
                Locale.setDefault(locale);
                break;
            }
            case "EN": {
                locale = new Locale("en", "EN");
                Locale.setDefault(locale);
                break;
            }
            default: {
                locale = new Locale("es", "ES");
                Locale.setDefault(locale);
            }
        }

        // Only resources loaded after this update use the new locale. Text already on screen is
        // not reloaded by this method.
        Configuration config = this.mView.getContext().getResources().getConfiguration();
        config.locale = locale;
        this.mView.getContext().getResources().updateConfiguration(config, this.mView.getContext().getResources().getDisplayMetrics());
    }


    /**
     * Passes the current merchant and custom fields as they are. Either is null if its setter was
     * never called.
     */
    public void customView(){
        this.mView.onActivityViewMerchant(merchant, custom);
    }

    /**
     * Cancels only through the authorization API. Requests started by the other actions are not
     * touched here.
     */
    public void cancel(){
        this.zenroRenAuthorizationAPI.cancel();
    }

}
