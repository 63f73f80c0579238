/*
 * Carries the result of a retailer payment-options request: transaction id, creation time, result,
 * description, an item count and a list of PaymentOption entries, each read and replaced through a
 * plain getter and setter.
 */
package de.fensario.qterminal.services.responses;

import de.fensario.qterminal.data.PaymentOption;
import de.fensario.qterminal.services.BaseResponse;

import java.util.List;

public class GetRetailerPaymentOptionsResponse extends BaseResponse {

    private String TId = "";
    private String CT = "";
    private String TR = "";
    private int IC = 0;
    private String RD = "";

    /**
     * Starts as null, unlike the string fields, which start empty, so callers of getPaymentOptions
     * must handle null until setPaymentOptions runs. Nothing keeps IC equal to this list's size;
     * IC can read 3 while the list is still null.
     */
    List<PaymentOption> PO = null;

    public String getResultDescription() {
        return RD;
    }

    public String getTransactionID() {
        return TId;
    }

    public String getTransactionResult() {
        return TR;
    }

    public String getCreationTime() {
        return CT;
    }

    public int getItemsCount() {
        return IC;
    }

    public List<PaymentOption> getPaymentOptions() {
        return PO;
    }

    public void setPaymentOptions(List<PaymentOption> paymentOptions) {
        this.PO = paymentOptions;
    }

    public void setResultDescription(String resultDescription) {
        this.RD = resultDescription;
    }

    public void setTransactionID(String transactionId) {
        this.TId = transactionId;
    }

    public void setTransactionResult(String transactionResult) {
        this.TR = transactionResult;
    }

    public void setItemsCount(int itemsCount) {
        this.IC = itemsCount;
    }

    public void setCreationTime(String creationTime) {
        this.CT = creationTime;
    }
}
