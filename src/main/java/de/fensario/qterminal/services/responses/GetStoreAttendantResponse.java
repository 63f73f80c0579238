/*
 * Carries a list of StoreAttendant entries and a list of integers, plus a creation time,
 * transaction id, result and description, each exposed through a getter and setter pair.
 */
package de.fensario.qterminal.services.responses;

import de.fensario.qterminal.data.StoreAttendant;

import java.util.List;

public class GetStoreAttendantResponse {

    /**
     * SAS and ST have no initializer, so getStoreAttendants and getST return null until their
     * setters run.
     */
    private List<StoreAttendant> SAS;
    private List<Integer> ST;
    private String CT = "";
    private String TId = "";
    /**
     * TR starts as "NOK", so a response whose result is never set reads as that value rather than
     * as an empty string.
     */
    private String TR = "NOK";
    private String RD = "";

    public String getCreateTime() {
        return CT;
    }

    public void setCreateTime(String createTime) {
        this.CT = createTime;
    }

    public String getTransactionID() {
        return TId;
    }

    public void setTransactionID(String transactionId) {
        this.TId = transactionId;
    }

    public String getTransactionResult() {
        return TR;
    }

    public void setTransactionResult(String transactionResult) {
        this.TR = transactionResult;
    }

    public String getResultDescription() {
        return RD;
    }

    public void setResultDescription(String resultDescription) {
        this.RD = resultDescription;
    }

    public List<StoreAttendant> getStoreAttendants() {
        return SAS;
    }

    public void setStoreAttendants(List<StoreAttendant> storeAttendants) {
        this.SAS = storeAttendants;
    }

    public List<Integer> getST() {
        return ST;
    }

    public void setST(List<Integer> settings) {
        this.ST = settings;
    }
}
