/*
 * Carries a query for store payment transactions: company, department and terminal IDs, a start
 * and an end date held as strings, an action code and client info. It does not extend BaseRequest,
 * and each value is read and written through a plain getter and setter.
 */
package de.fensario.qterminal.services.requests;

import de.fensario.qterminal.data.ClientInfo;
import de.fensario.qterminal.data.StorePaymentTransactionActions;

/**
 * Helper class to send/handle a request for store payment transactions.
 */
public class StorePaymentTransactionsRequest {

    private int CId        =  0;
    private int DId        =  0;
    private String TId     = "";
    private String SDATE   = "";
    private String EDATE   = "";
    /**
     * Holds the integer ID of a StorePaymentTransactionActions value, and defaults to the ID of
     * UNDEFINED until setStorePaymentTransactionActions is called.
     */
    private int SPTA       = StorePaymentTransactionActions.UNDEFINED.getId();
    private ClientInfo CI;

    public int getCompanyId() { return this.CId; }
    public int getDepartmentId() { return this.DId; }
    public String getTerminalId() { return this.TId; }
    public String getStartDate() { return this.SDATE; }
    public String getEndDate() { return this.EDATE; }
    public int getStorePaymentTransactionActions() { return this.SPTA; }
    public ClientInfo getClientInfo() {
        return CI;
    }

    public void setCompanyId(int value) { this.CId = value; }
    public void setDepartmentId(int value) { this.DId = value; }
    public void setTerminalId(String value) { this.TId = value; }
    public void setStartDate(String value) { this.SDATE = value; }
    public void setEndDate(String value) {this.EDATE = value; }
    public void setStorePaymentTransactionActions(int value) {this.SPTA = value; }
    /**
     * Client info is set through setCI; without that call CI stays null.
     */
    public void setCI(ClientInfo value) { this.CI = value; }
}
