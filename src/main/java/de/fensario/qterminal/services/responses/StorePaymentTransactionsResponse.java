/*
 * Carries a list of PaymentTransaction entries with a RequestResult, a total item count and an
 * integer action code, each behind a getter and setter.
 */
package de.fensario.qterminal.services.responses;

import de.fensario.qterminal.data.PaymentTransaction;
import de.fensario.qterminal.data.RequestResult;
import de.fensario.qterminal.data.StorePaymentTransactionActions;
import de.fensario.qterminal.services.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field starts non-null.
 */
public class StorePaymentTransactionsResponse extends BaseResponse {

    /**
     * Holds the id from StorePaymentTransactionActions rather than the enum itself, starting at
     * UNDEFINED's id. setStorePaymentTransactionActions stores any int without checking it against
     * that enum.
     */
    private int SPTA = StorePaymentTransactionActions.UNDEFINED.getId();
    private RequestResult RR = new RequestResult();
    /**
     * TI is set on its own and is never computed from the size of PT.
     */
    private int TI = 0;

    List<PaymentTransaction> PT = new ArrayList<>();

    public RequestResult getRequestResult() {
        return RR;
    }

    public List<PaymentTransaction> getPaymentTransactions() {
        return PT;
    }

    public int getStorePaymentTransactionActions() {
        return SPTA;
    }

    public int getTotalItems() {
        return TI;
    }

    public void setRequestResult(RequestResult requestResult) {
        this.RR = requestResult;
    }

    public void setPaymentTransactions(List<PaymentTransaction> paymentTransactions) {
        this.PT = paymentTransactions;
    }

    public void setStorePaymentTransactionActions(int storePaymentTransactionActions) {
        this.SPTA = storePaymentTransactionActions;
    }

    public void setTotalItems(int totalItems) {
        this.TI = totalItems;
    }
}
