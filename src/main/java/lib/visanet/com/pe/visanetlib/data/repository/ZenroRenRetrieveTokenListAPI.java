/*
 * Declares a token-list fetch with no request body; the outcome reaches the handler.
 */
package lib.visanet.com.pe.visanetlib.data.repository;

import android.content.Context;

import lib.visanet.com.pe.visanetlib.data.config.ZenroRenObjectResponseHandler;

public interface ZenroRenRetrieveTokenListAPI extends ZenroRenBaseAPI {

    <T> void retrieveTokenList(Context context, ZenroRenObjectResponseHandler<T> handler);


}
