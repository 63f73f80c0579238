/*
 * Holds the data for registering a terminal: client info, create time, transaction ID, company and
 * department IDs, terminal name, terminal ident number and IMEI, each with a plain getter and
 * setter. No field has an initializer, so unset strings and the client info stay null and unset
 * IDs stay 0 until a caller assigns them.
 */
package de.fensario.qterminal.services.requests;

import de.fensario.qterminal.data.ClientInfo;
import de.fensario.qterminal.services.BaseRequest;

public class RegisterGo4QTerminalRequest extends BaseRequest {
    private ClientInfo CI;
    private String CT;
    private String TId;
    /**
     * CId backs getCompanyId and DId backs getDepartmentID; both are 0 until set.
     */
    private int CId;
    private int DId;
    private String TIN;
    private String TN;
    private String IMEI;

    public String getCreateTime(){
        return CT;
    }
    public void setCreateTime(String value){
        CT = value;
    }

    public String getTransactionID(){
        return TId;
    }

    public void setTransactionID(String value){
        TId = value;
    }

    public int getDepartmentID(){
        return DId;
    }

    public void setDepartmentID(int value){
        DId = value;
    }

    public int getCompanyId() {
        return CId;
    }

    public void setCompanyId(int value){
        CId = value;
    }

    public ClientInfo getClientInfo() {
        return CI;
    }

    public void setClientInfo(ClientInfo value){
        CI = value;
    }

    public String getTerminalName(){
        return TN;
    }

    public void setTerminalName(String value){
        TN = value;
    }

    public String getTerminalIdentNumber(){
        return TIN;
    }

    public void setTerminalIdentNumber(String value){
        TIN = value;
    }

    public void setImei(String value){
        IMEI = value;
    }

    public String getImei(){
        return IMEI;
    }
}
