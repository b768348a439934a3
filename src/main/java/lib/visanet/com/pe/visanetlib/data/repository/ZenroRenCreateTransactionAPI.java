package lib.visanet.com.pe.visanetlib.data.repository;

import android.content.Context;

import lib.visanet.com.pe.visanetlib.data.config.ZenroRenObjectResponseHandler;
import lib.visanet.com.pe.visanetlib.data.model.request.TransactionRequest;

/**
 * Contract for creating a transaction from a TransactionRequest, with the outcome delivered to the
 * handler.
 */
public interface ZenroRenCreateTransactionAPI extends ZenroRenBaseAPI {
    /**
     * Servicio para crear las transacciones
     *
     * @param context
     * @param body
     * @param handler
     * @param <T>
     */
    <T> void createTransaction(Context context, TransactionRequest body, ZenroRenObjectResponseHandler<T> handler);


}
