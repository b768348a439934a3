/*
 * Callbacks a screen implements so presenters can drive its progress indicator, report errors and
 * hand over a token, session-token, merchant or customisation result; getContext supplies the
 * Android context presenters use for storage and requests.
 */
package lib.visanet.com.pe.visanetlib.presentation.presenter;

import android.content.Context;

import lib.visanet.com.pe.visanetlib.data.model.CyberSource;
import lib.visanet.com.pe.visanetlib.data.model.Merchant;
import lib.visanet.com.pe.visanetlib.data.model.response.SessionTokenResponse;

public interface ZenroRenBaseView {

    Context getContext();

    void showProgressIndicator();

    void hideProgressIndicator();

    void onError(String message);

    void onGetJWTSuccess();

    void onGetSessionTokenSuccess(SessionTokenResponse sessionTokenResponse);

    void onGetMerchant(Merchant merchant);

    /**
     * The second argument carries screen customisation; the validate presenter passes its
     * ZenroRenViewValidateCustom.
     */
    void onActivityViewMerchant(Merchant merchant , Object object);

    /**
     * ZenroRenBaseActivity returns an empty CyberSource here until device profiling has succeeded.
     */
    CyberSource getAntifraud();

}
