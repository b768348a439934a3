/*
 * Declares the currency-conversion request. The handler is a raw type, so whatever it receives is
 * not checked against T.
 */
package lib.visanet.com.pe.visanetlib.data.repository;

import android.content.Context;

import lib.visanet.com.pe.visanetlib.data.config.ZenroRenObjectResponseHandler;
import lib.visanet.com.pe.visanetlib.data.model.request.CurrencyConversionRequest;

public interface ZenroRenCurrencyConversion extends ZenroRenBaseAPI {

    <T> void conversion(Context context, CurrencyConversionRequest body, ZenroRenObjectResponseHandler handler);
}
