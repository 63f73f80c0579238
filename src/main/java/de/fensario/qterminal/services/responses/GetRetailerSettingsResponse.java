/*
 * Carries the result of a retailer-settings request as plain fields with getters and setters;
 * unlike most neighbouring responses it does not extend BaseResponse.
 */
package de.fensario.qterminal.services.responses;

import java.util.List;

public class GetRetailerSettingsResponse {

    private String TId = "";
    private String CT = "";
    private String TR = "";
    private int IC = 0;
    private String RD = "";

    /**
     * The settings list of Integer values is null until setSettings is called. IC is stored
     * separately and is never derived from this list, so the two can disagree.
     */
    List<Integer> ST = null;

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

    public List<Integer> getSettings() {
        return ST;
    }

    public void setSettings(List<Integer> paymentOptions) {
        this.ST = paymentOptions;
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
