/*
 * Holds the answer to a transaction user lookup: create time, transaction ID, transaction result,
 * a TD value and the customer's UserData, each with a getter and setter. It extends no other class
 * and has no Parcelable support.
 */
package de.fensario.qterminal.services.responses;

import de.fensario.qterminal.data.UserData;

public class FindTransactionUserResponse {

    private String CT              = "";
    private String TId             = "";
    private String TR              = "";
    private String TD              = "";
    /**
     * Starts as a new UserData, so getCustomerData returns non-null until setCustomerData is given
     * null.
     */
    private UserData customerData  = new UserData();

    public String getCT() {
        return this.CT;
    }
    public void setCT(String value) {
        this.CT = value;
    }
    public void setTR(String value) {
        this.TR = value;
    }
    public String getTId() {
        return this.TId;
    }
    public String getTD() {
        return this.TD;
    }
    public void setTId(String value) {
        this.TId = value;
    }
    public UserData getCustomerData() {
        return this.customerData;
    }
    public void setCustomerData(UserData value) {
        this.customerData = value;
    }
    public String getTransactionResult() {
        return this.TR;
    }
    public void setTD(String value) {
        this.TD = value;
    }

}
