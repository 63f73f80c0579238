package de.fensario.qterminal.services.requests;

import de.fensario.qterminal.services.BaseRequest;

/**
 * Helper class to send/handle a request for transaction status data.
 */
public class TransactionStatusRequest extends BaseRequest {

    /**
     * TId is null and TOut is 0 until their setters run.
     */
    private String TId;
    private int TOut;

    public String getTransactionID() { return TId; }
    public int getTimeout() { return this.TOut; }

    public void setTransactionID(String transactionID) { this.TId = transactionID; }
    public void setTimeout(int timeout) { this.TOut = timeout; }

}
