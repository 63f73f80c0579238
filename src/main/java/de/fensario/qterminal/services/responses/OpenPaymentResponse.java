/*
 * Carries the outcome of opening a payment: transaction id, result, description, a payment code
 * and the offered PaymentOption list, all behind plain getters and setters.
 */
package de.fensario.qterminal.services.responses;

import de.fensario.qterminal.data.PaymentOption;

import java.util.ArrayList;
import java.util.List;

public class OpenPaymentResponse {

    private String TId = "";
    private String TR = "";
    private String RD = "";
    private String PC = "";
    /**
     * Starts as an empty list, so getPaymentOptions can be iterated without a null check. That
     * holds only until setPaymentOptions is given null.
     */
    List<PaymentOption> PO = new ArrayList<PaymentOption>();

    public String getResultDescription() {
        return RD;
    }

    public String getPaymentCode() {
        return PC;
    }

    public String getTransactionId() {
        return TId;
    }

    public String getTransactionResult() {
        return TR;
    }

    public List<PaymentOption> getPaymentOptions() {
        return PO;
    }

    public void setResultDescription(String resultDesc) {
        this.RD = resultDesc;
    }

    public void setPaymentCode(String paymentCode) {
        this.PC = paymentCode;
    }

    public void setTransactionId(String trxnID) {
        this.TId = trxnID;
    }

    public void setTransactionResult(String trxnRes) {
        this.TR = trxnRes;
    }

    public void setPaymentOptions(List<PaymentOption> paymentOptions) {
        this.PO = paymentOptions;
    }
}
