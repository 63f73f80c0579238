package de.fensario.qterminal.services.responses;

public class TransactionStatusResponse {

    /**
     * Setters store whatever they are given, null included, so these empty defaults last only
     * until a setter replaces them.
     */
    private String transactionID = "";
    private String transactionStatus = "";
    private String statusDescription = "";
    private String paymentMethod = "";

    public String getTransactionID() {
        return transactionID;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}
