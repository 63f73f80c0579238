/*
 * Carries the result of a terminal registration: creation time, transaction id, result,
 * description, an integer terminal id and a terminal ident string, each behind a getter and
 * setter.
 */
package de.fensario.qterminal.services.responses;

import de.fensario.qterminal.services.BaseResponse;

public class RegisterGo4QTerminalResponse extends BaseResponse {

    private String CT = "";
    private String TId = "";
    /**
     * Defaults to "NOK", so an unset result does not read as an empty string.
     */
    private String TR = "NOK";
    private String RD = "";
    /**
     * Has no initializer, so getTerminalID returns 0 until setTerminalID runs.
     */
    private int TRID;
    private String TIN = "";

    public String getCreateTime() {
        return CT;
    }

    public void setCreateTime(String createTime) {
        this.CT = createTime;
    }

    public String getTransactionID() {
        return TId;
    }

    public void setTransactionId(String transactionId) {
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

    public int getTerminalID() {
        return TRID;
    }

    public void setTerminalID(int terminalId) {
        this.TRID = terminalId;
    }

    public String getTerminalIdentNumber() {
        return TIN;
    }

    public void setTerminalIdentNumber(String terminalIdentNumber) {
        this.TIN = terminalIdentNumber;
    }
}
