/*
 * Holds the data for registering a retailer: transaction ID, create time, client info, a
 * register-retailer transaction value and the value read through getEmail. No field has an
 * initializer, so anything not set stays null.
 */
package de.fensario.qterminal.services.requests;

import de.fensario.qterminal.data.ClientInfo;
import de.fensario.qterminal.services.BaseRequest;

public class RegisterRetailerRequest extends BaseRequest {
    private String CT;
    private String TId;
    private ClientInfo CI;
    private String RRT;
    /**
     * UN is the field behind getEmail and setEmail; its format is not checked.
     */
    private String UN;

    public String getTransactionID(){
        return TId;
    }
    public void setTransactionID(String value){
        TId = value;
    }

    public String getCreateTime(){
        return CT;
    }

    public void setCreateTime(String value){
        CT = value;
    }

    public ClientInfo getClientInfo() {
        return CI;
    }

    public void setClientInfo(ClientInfo value){
        CI = value;
    }

    public String getRegisterRetailerTransaction(){
        return RRT;
    }

    public void setRegisterRetailerTransaction(String value){
        RRT = value;
    }

    public String getEmail(){
        return UN;
    }

    public void setEmail(String value){
        UN = value;
    }
}
