/*
 * Runs the base screen's startup requests: it gets a JWT from either the security or the
 * security-keys endpoint, saves it with ZenroRenStorage, and loads the merchant configuration.
 * Each action shows the view's progress indicator before calling its REST client. The callbacks
 * hide the indicator and pass success or the error message back to the same view. The view also
 * supplies the Context used for storage and configuration requests. The hosting activity calls
 * cancel() when it is destroyed.
 */
package lib.visanet.com.pe.visanetlib.presentation.presenter;

import android.content.Context;

import lib.visanet.com.pe.visanetlib.data.config.ZenroRenError;
import lib.visanet.com.pe.visanetlib.data.config.ZenroRenObjectResponseHandler;
import lib.visanet.com.pe.visanetlib.data.config.ZenroRenStringResponseHandler;
import lib.visanet.com.pe.visanetlib.data.model.Merchant;
import lib.visanet.com.pe.visanetlib.data.repository.ZenroRenConfigurationAPI;
import lib.visanet.com.pe.visanetlib.data.repository.ZenroRenCreateSessionTokenAPI;
import lib.visanet.com.pe.visanetlib.data.repository.ZenroRenSecurityAPI;
import lib.visanet.com.pe.visanetlib.data.repository.ZenroRenSecurityKeysAPI;
import lib.visanet.com.pe.visanetlib.data.rest.ZenroRenConfigurationRestImpl;
import lib.visanet.com.pe.visanetlib.data.rest.ZenroRenCreateSessionTokenRestImpl;
import lib.visanet.com.pe.visanetlib.data.rest.ZenroRenSecurityKeysRestImpl;
import lib.visanet.com.pe.visanetlib.data.rest.ZenroRenSecurityRestImpl;
import lib.visanet.com.pe.visanetlib.data.storage.ZenroRenStorage;

public class ZenroRenBaseActivityPresenter {

    private static final String TAG = "ZenroRenBaseActivityPres";
    /**
     * Receives every progress, success and error callback, and is the only source of Context in
     * this presenter.
     */
    ZenroRenBaseView mView;
    protected ZenroRenConfigurationAPI zenroRenConfigurationAPI;
    protected ZenroRenSecurityAPI zenroRenSecurityAPI;
    protected ZenroRenSecurityKeysAPI zenroRenSecurityKeysAPI;
    protected Merchant merchant;
    Context context;

    protected ZenroRenCreateSessionTokenAPI zenroRenCreateSessionTokenAPI;
    private int form;

    /**
     * Reads the context from the view at once, so the view must already return one during
     * construction; ZenroRenBaseActivity passes itself.
     */
    public ZenroRenBaseActivityPresenter(ZenroRenBaseView mView) {
        this.mView = mView;
        this.context = this.mView.getContext();
        this.zenroRenSecurityAPI = new ZenroRenSecurityRestImpl();
        this.zenroRenSecurityKeysAPI = new ZenroRenSecurityKeysRestImpl();
        this.zenroRenConfigurationAPI = new ZenroRenConfigurationRestImpl();
        this.zenroRenCreateSessionTokenAPI = new ZenroRenCreateSessionTokenRestImpl();
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    /**
     * On success the order is: hide the indicator, save the token, then notify the view, so
     * onGetJWTSuccess can read the new token from storage.
     */
    public void actionGetJWT() {
        mView.showProgressIndicator();
        zenroRenSecurityAPI.security(new ZenroRenStringResponseHandler() {
                    @Override
                    public void onSuccess(String jwt) {
                        mView.hideProgressIndicator();
                        ZenroRenStorage.saveToken(mView.getContext(), jwt);
                        mView.onGetJWTSuccess();
                    }

                    @Override
                    public void onError(ZenroRenError zenroRenError) {
                        // The message reaches the view before the indicator is hidden; in
                        // ZenroRenBaseActivity onError finishes the activity.
                        mView.onError(zenroRenError.getMessage());
                        mView.hideProgressIndicator();
                    }
                }
        );
    }

    /**
     * Same flow as actionGetJWT against the security-keys client, except the indicator is hidden
     * only after the view has been notified.
     */
    public void actionGetJWTKeys() {
        mView.showProgressIndicator();
        zenroRenSecurityKeysAPI.securityKeys(new ZenroRenStringResponseHandler() {
                    @Override
                    public void onSuccess(String jwt) {
                        ZenroRenStorage.saveToken(mView.getContext(), jwt);
                        mView.onGetJWTSuccess();
                        mView.hideProgressIndicator();
                    }

                    @Override
                    public void onError(ZenroRenError zenroRenError) {
                        mView.onError(zenroRenError.getMessage());
                        mView.hideProgressIndicator();
                    }
                }
        );
    }

    public void actionGetMerchantData() {
        mView.showProgressIndicator();
        // The view's context is read again here rather than using the field set in the
        // constructor.
        zenroRenConfigurationAPI.configurationMerchant(mView.getContext(), new ZenroRenObjectResponseHandler<Merchant>() {


            @Override
            public void onSuccess(Merchant merchant) {
                mView.hideProgressIndicator();
                mView.onGetMerchant(merchant);
                // The view is notified before the merchant is stored, so code inside onGetMerchant
                // still sees the previous value of this.merchant.
                setMerchant(merchant);
            }

            @Override
            public void onError(ZenroRenError zenroRenError) {
                mView.onError(zenroRenError.getMessage());
                mView.hideProgressIndicator();
            }

            // Tells the handler which class the response is expected as.
            @Override
            public Class getResponseClass() {
                return Merchant.class;
            }


        });
    }

    /**
     * Forwards cancel() to the security, configuration and session-token clients.
     */
    public void cancel() {
        this.zenroRenSecurityAPI.cancel();
        this.zenroRenConfigurationAPI.cancel();
        this.zenroRenCreateSessionTokenAPI.cancel();
    }
}
