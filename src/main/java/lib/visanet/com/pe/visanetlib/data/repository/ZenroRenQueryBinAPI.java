/*
 * Declares a card BIN lookup taking only the bin string, a context and a result handler.
 */
package lib.visanet.com.pe.visanetlib.data.repository;

import android.content.Context;

import lib.visanet.com.pe.visanetlib.data.config.ZenroRenObjectResponseHandler;

public interface ZenroRenQueryBinAPI extends ZenroRenBaseAPI {

    <T> void queryBin(Context context, String bin, ZenroRenObjectResponseHandler<T> handler);

}
