/*
 * Drives the card validation screen. It gathers card and card-holder fields into a
 * ValidationRequest, sends it through the validate API and passes the AuthorizationResponse or
 * error message to its nested View. The merchant must be set, through setMerchant or a successful
 * actionGetMerchantData, before actionValidate runs, because the order reads its currency. The
 * amount is also read then, so it should be set first. It also switches the app language and hands
 * the merchant plus screen customisation to the view.
 */
package lib.visanet.com.pe.visanetlib.presentation.presenter;

import android.content.res.Configuration;

import java.util.Locale;

import lib.visanet.com.pe.visanetlib.ZenroRen;
import lib.visanet.com.pe.visanetlib.data.config.ZenroRenError;
import lib.visanet.com.pe.visanetlib.data.config.ZenroRenObjectResponseHandler;
import lib.visanet.com.pe.visanetlib.data.model.Card;
import lib.visanet.com.pe.visanetlib.data.model.CardHolder;
import lib.visanet.com.pe.visanetlib.data.model.Merchant;
import lib.visanet.com.pe.visanetlib.data.model.OrderTransaction;
import lib.visanet.com.pe.visanetlib.data.model.request.ValidationRequest;
import lib.visanet.com.pe.visanetlib.data.model.response.AuthorizationResponse;
import lib.visanet.com.pe.visanetlib.data.repository.ZenroRenConfigurationAPI;
import lib.visanet.com.pe.visanetlib.data.repository.ZenroRenValidateAPI;
import lib.visanet.com.pe.visanetlib.data.rest.ZenroRenConfigurationRestImpl;
import lib.visanet.com.pe.visanetlib.data.rest.ZenroRenValidateRestImpl;
import lib.visanet.com.pe.visanetlib.presentation.custom.ZenroRenViewValidateCustom;

public class ZenroRenValidateActivityPresenter {

    /**
     * Read by actionValidate for the currency and by customView; it stays null until set.
     */
    Merchant merchant;
    /**
     * Sent as the order amount; 0.0 until setAmount is called.
     */
    double amount;
    View mView;
    ZenroRenValidateAPI zenroRenValidateAPI;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Passed unchanged to the view by customView; null if never set.
     */
    ZenroRenViewValidateCustom custom ;
    public ZenroRenViewValidateCustom getCustom() {
        return custom;
    }

    public void setCustom(ZenroRenViewValidateCustom custom) {
        this.custom = custom;
    }

    ZenroRenConfigurationAPI zenroRenConfigurationAPI;

    /**
     * The context is not read here; every request takes it from the view when the request is made.
     */
    public ZenroRenValidateActivityPresenter(View mView) {
        this.zenroRenValidateAPI = new ZenroRenValidateRestImpl();
        this.zenroRenConfigurationAPI = new ZenroRenConfigurationRestImpl();
        this.mView = mView;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    /**
     * Builds the request in this order: fixed channel, capture type and terminal id, then the
     * order from ZenroRen.purchaseNumber, amount and merchant currency, then card, then holder.
     * Only the expiry date is checked before sending.
     */
    public void actionValidate(String cardNumber, String expirationDate, String cvv2, String name, String lastName, String phoneNumber, String email, String documentType, String documentNumber) {
        mView.showProgressIndicator();
        ValidationRequest validationRequest = new ValidationRequest();
        validationRequest.setChannel("mobile");
        validationRequest.setCaptureType("contactless");
        validationRequest.setTerminalId("1");
        OrderTransaction order = new OrderTransaction();
        order.setPurchaseNumber(ZenroRen.purchaseNumber);
        order.setAmount(amount);
        order.setCurrency(merchant.getCurrency());
        Card card = new Card();
        // Dashes and spaces are stripped, so "1234-5678 9012" is sent as "123456789012".
        card.setCardNumber(cardNumber.replace("-", "").replace(" ",""));
        // Expects "MM/YY": characters 0-1 are the month and 3-4 the year, so "07/27" gives 7 and
        // 27; a shorter or non-numeric value hides the progress indicator and reports an error
        // before any request is sent.
        try {
            card.setExpirationMonth(Integer.parseInt(expirationDate.substring(0, 2)));
            // The character at index 2 is never checked, so "07-27" parses the same as "07/27".
            card.setExpirationYear(Integer.parseInt(expirationDate.substring(3, 5)));
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            mView.hideProgressIndicator();
            mView.onError(e.getMessage());
            return;
        }
        card.setCvv2(cvv2);
        CardHolder cardHolder = new CardHolder();
        cardHolder.setFirstName(name);
        cardHolder.setLastName(lastName);
        cardHolder.setEmail(email);
        cardHolder.setDocumentNumber(documentNumber);
        cardHolder.setDocumentType(documentType);
        cardHolder.setPhoneNumber(phoneNumber);
        validationRequest.setOrder(order);
        validationRequest.setCard(card);
        validationRequest.setCardHolder(cardHolder);
        // Both callbacks hide the indicator before telling the view, unlike the base presenter's
        // error path.
        zenroRenValidateAPI.validate(mView.getContext(), validationRequest, new ZenroRenObjectResponseHandler<AuthorizationResponse>() {
            @Override
            public void onSuccess(AuthorizationResponse response) {
                mView.hideProgressIndicator();
                mView.onValidateSuccess(response);
            }

            @Override
            public void onError(ZenroRenError zenroRenError) {
                mView.hideProgressIndicator();
                mView.onError(zenroRenError.getMessage());
            }

            @Override
            public Class getResponseClass() {
                return AuthorizationResponse.class;
            }
        });

    }

    public void validateAmount() {

    }

    /**
     * Same flow as the base presenter's merchant fetch: the view is notified first and the
     * merchant is stored afterwards.
     */
    public void actionGetMerchantData() {
        mView.showProgressIndicator();
        zenroRenConfigurationAPI.configurationMerchant(mView.getContext(), new ZenroRenObjectResponseHandler<Merchant>() {

            @Override
            public void onSuccess(Merchant merchant) {
                mView.hideProgressIndicator();
                mView.onGetMerchant(merchant);
                setMerchant(merchant);
            }

            @Override
            public void onError(ZenroRenError zenroRenError) {
                mView.hideProgressIndicator();
                mView.onError(zenroRenError.getMessage());
            }

            @Override
            public Class getResponseClass() {
                return Merchant.class;
            }
        });
    }

    /**
     * Forwards cancel() to the validate client.
     */
    public void cancel() {
        zenroRenValidateAPI.cancel();
    }

    /**
     * Adds the validation result callback to the shared base callbacks.
     */
    public interface View extends ZenroRenBaseView {
        void onValidateSuccess(AuthorizationResponse response);
    }

    /**
     * Only "es" and "en" change the JVM default locale. Any other value leaves the default as it
     * is and sets config.locale to null before the update.
     */
    public void changeLanguage(String language){
        Locale myLocale = null;
        switch (language){
            case "es":
                myLocale = new Locale("es", "ES");
                Locale.setDefault(myLocale);
                break;
            case "en":
                myLocale = new Locale("en", "EN");
                Locale.setDefault(myLocale);
                break;
        }
        Configuration config = mView.getContext().getResources().getConfiguration();
        config.locale = myLocale;
        // Applies the chosen locale to the resources of the view's context, so resources loaded
        // afterwards use it.
        mView.getContext().getResources().updateConfiguration(config, mView.getContext().getResources().getDisplayMetrics());
    }

    /**
     * Hands the current merchant, possibly null, and the custom settings to the view as its two
     * arguments.
     */
    public void customView(){
      mView.onActivityViewMerchant( merchant ,  this.custom);
    }
}
